/*
 * Handles the positive button: calls the Builder's positive listener with BUTTON_POSITIVE, then,
 * if an input listener is set, passes it the text field's content with surrounding whitespace
 * trimmed, and finally dismisses the dialog.
 */
package com.daldenex.youmuya.myview;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class PositiveButtonListener implements android.view.View.OnClickListener {
    final EditTextDialog.Builder builder;
    private final EditTextDialog dialog;
    private final EditText editText;

    PositiveButtonListener(EditTextDialog.Builder builder, EditTextDialog dialog, EditText editText) {
        this.builder = builder;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        if (builder.inputListener != null) {
            // Example: typed "  abc " arrives as "abc".
            builder.inputListener.onInput(editText.getText().toString().trim());
        }
        dialog.dismiss();
    }
}
