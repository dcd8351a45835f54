/*
 * Click handler that forwards every click to the dialog's onCancel, which dismisses it.
 */
package app.lornerio;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final LorneRioFragment dialog;
    CancelClickListener(LorneRioFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onCancel();
    }
}
