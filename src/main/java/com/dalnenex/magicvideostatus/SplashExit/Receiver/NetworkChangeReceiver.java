/*
 * Passes connectivity broadcasts on to the activity given at construction, choosing the call by
 * that activity's type: onNetworkChanged for the first splash and exit screens, and loadAds for
 * the second splash.
 */
package com.dalnenex.magicvideostatus.SplashExit.Receiver;

import android.content.BroadcastReceiver;

import android.content.Context;
import android.content.Intent;

import com.dalnenex.magicvideostatus.SplashExit.activities.ExitActivity;
import com.dalnenex.magicvideostatus.SplashExit.activities.FirstSplashActivity;
import com.dalnenex.magicvideostatus.SplashExit.activities.SecondSplashActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {

    Context context;

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    /**
     * Built this way, the stored context is null, so no instanceof branch in onReceive matches and
     * broadcasts are ignored.
     */
    public NetworkChangeReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if(this.context instanceof FirstSplashActivity) {
            ((FirstSplashActivity) this.context).onNetworkChanged();
        } else if(this.context instanceof SecondSplashActivity) {
            ((SecondSplashActivity) this.context).loadAds();
        } else if(this.context instanceof ExitActivity) {
            ((ExitActivity) this.context).onNetworkChanged();
        }
    }
}
