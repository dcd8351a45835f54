/*
 * Shows or hides the soft keyboard for the text field on tap, then gives the field focus.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardToggleListener implements View.OnClickListener{
    final AddTextActivity activity;
    KeyboardToggleListener(AddTextActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInputFromWindow flips the current state: a shown keyboard is hidden, and a
        // hidden one is forced open.
        imm.toggleSoftInputFromWindow(activity.editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        activity.editText.requestFocus();
    }
}
