/*
 * Ad listener that shows or hides the dialog's ad card by load outcome: a failed load sets it to
 * GONE so it takes no space, and a successful load makes it visible.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.dalnenex.magicvideostatus.R;
import com.google.android.gms.ads.AdListener;

class CardAdListener extends AdListener {
    final ExitActivity exitActivity;
    final Dialog dialog;

    CardAdListener(ExitActivity exitActivity, Dialog dialog) {
        this.exitActivity = exitActivity;
        this.dialog = dialog;
    }

    public void onAdFailedToLoad(int errorcode) {
        // The card is looked up in the dialog, not the activity, so the dialog must already hold a
        // layout with adCardView.
        CardView cardView = this.dialog.findViewById(R.id.adCardView);
        cardView.setVisibility(View.GONE);
        Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorcode);
    }

    public void onAdLoaded() {
        super.onAdLoaded();
        ((CardView) this.dialog.findViewById(R.id.adCardView)).setVisibility(View.VISIBLE);
    }
}
