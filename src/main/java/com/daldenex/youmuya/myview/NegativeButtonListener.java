/*
 * Forwards a click on the dialog's negative button to the Builder's negative listener with
 * BUTTON_NEGATIVE, then dismisses the dialog.
 */
package com.daldenex.youmuya.myview;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements android.view.View.OnClickListener {
    final EditTextDialog.Builder builder;

    private final EditTextDialog dialog;

    NegativeButtonListener(EditTextDialog.Builder builder, EditTextDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it still sees the dialog open.
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
}
