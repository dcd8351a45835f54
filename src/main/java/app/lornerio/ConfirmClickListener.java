/*
 * Click handler forwarding every click to the dialog's onConfirm, which reports the start, then
 * dismisses.
 */
package app.lornerio;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final LorneRioFragment dialog;

    ConfirmClickListener(LorneRioFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onConfirm();
    }
}
