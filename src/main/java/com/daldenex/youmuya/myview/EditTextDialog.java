/*
 * Builds a themed dialog that shows either a read-only message or a single text field, with an
 * optional title and up to two buttons. A caller chains Builder setters, then calls create(),
 * which inflates the layout, hides the views for unset parts and wires the buttons to
 * PositiveButtonListener and NegativeButtonListener. Those listeners keep the Builder and read its
 * listener fields at click time, so listeners changed on the Builder after create() still take
 * effect. The dialog adds a back-press callback and replaces the default touch handling.
 */
package com.daldenex.youmuya.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daldenex.youmuya.R;

public class EditTextDialog extends Dialog {

    public EditTextDialog(Context context) {
        super(context);
    }

    public EditTextDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true while showing without calling super, so touches reaching the dialog are
        // reported as handled and the base Dialog's cancel-on-touch-outside handling never runs.
        return this.isShowing();
    }


    /**
     * Stays null unless setBackListener is called; back presses then get only the base handling.
     */
    private OnBackListener backListener;

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    public interface OnBackListener {
        void onBack();
    }

    @Override
    public void onBackPressed() {
        // The base handling runs before the listener, so the listener sees the dialog after any
        // cancel the base class performed.
        super.onBackPressed();
        if (backListener != null) {
            backListener.onBack();
        }
    }

    public static class Builder {
        private String hint = "";//输入框提示
        /**
         * create() compares against this same literal and skips setInputType when they match, so
         * setInputType(291) has the same effect as never calling it.
         */
        private int inputType = 291;//输入框类型，291表示保持布局中的类型
        private String message;
        private String title;
        private String positiveText;
        /**
         * Defaults to true, which in create() shows the message and hides the text field; pass
         * false to get an input box.
         */
        private boolean editable = true;
        private String inputText = "";//输入框文字
        private String negativeText;
        /**
         * Package-private so PositiveButtonListener and NegativeButtonListener can read these
         * listeners when a button is clicked.
         */
        OnClickListener positiveListener;
        OnClickListener negativeListener;
        OnInputListener inputListener;
        private Context context;
        private View customView;

        public interface OnInputListener {
            void onInput(String inString);
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置输入框输入
         */
        public Builder setInputText(String inputText) {
            this.inputText = inputText;
            return this;
        }


        /**
         * Set the Dialog message from resource
         */
        public Builder setMessageRes(int message) {
            this.message = (String) context.getText(message);
            return this;
        }


        /**
         * Set the Dialog title from resource
         */
        public Builder setTitleRes(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Store a custom content view; create() does not use it.
         */
        public Builder setCustomView(View v) {
            this.customView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButtonRes(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }


        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the listener that receives the trimmed input when the positive button is clicked
         */
        public Builder setInputListener(OnInputListener listener) {
            // Only reached when a positive listener is also set, because create() attaches the
            // positive click handler only in that case.
            this.inputListener = listener;
            return this;
        }


        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButtonRes(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         */
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 设置该输入对话框是否可输入
         *
         * @param editable true=不可输入，显示message
         */
        public Builder setEditable(boolean editable) {
            this.editable = editable;
            return this;
        }

        /**
         * 设置输入提示
         */
        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * Any value other than 291 is passed to EditText.setInputType in create(), and only when
         * the text field is shown.
         */
        public Builder setInputType(int type) {
            this.inputType = type;
            return this;
        }


        /**
         * Create the custom Dialog
         */
        public EditTextDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the Dialog with the custom Theme
            final EditTextDialog dialog = new EditTextDialog(context, R.style.mengDialogBg);
            // Inflated without a parent; the width and height come from the MATCH_PARENT and
            // WRAP_CONTENT params given to addContentView.
            View layout = inflater.inflate(R.layout.edittext_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tvTitle = (TextView) layout.findViewById(R.id.dialogTitle);
            // An empty or null title removes the title view from the layout rather than leaving a
            // blank row.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // The divider between the buttons is hidden when either button is missing, since both
            // button branches below can hide it.
            View centerLine = layout.findViewById(R.id.dialogCenterLine);
            Button positiveButton = (Button) layout.findViewById(R.id.dialogPositiveButton);
            Button negativeButton = (Button) layout.findViewById(R.id.dialogNegativeButton);
            TextView tvMessage = (TextView) layout.findViewById(R.id.dialogMessage);
            EditText editText = (EditText) layout.findViewById(R.id.dialogEditText1);


            //设置positive按钮
            if (positiveText != null) {
                // Only a null text hides the button; an empty string still shows a blank button.
                positiveButton.setText(positiveText);
                // Without a listener the button shows but gets no handler, so clicking it neither
                // dismisses the dialog nor delivers the input.
                if (positiveListener != null) {
                    positiveButton.setOnClickListener(new PositiveButtonListener(this, dialog, editText));
                }
            } else {
                positiveButton.setVisibility(View.GONE);
                centerLine.setVisibility(View.GONE);
            }


            if (negativeText != null) {
                negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    negativeButton.setOnClickListener(new NegativeButtonListener(this, dialog));
                }
            } else {
                negativeButton.setVisibility(View.GONE);
                centerLine.setVisibility(View.GONE);

            }


            // true selects message mode, where the EditText is hidden and the message, if set, is
            // shown; false selects input mode.
            if (editable) {
                editText.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
                if (message != null) {
                    tvMessage.setText(message);
                }
            } else {
                tvMessage.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);

                // Hint and initial text default to empty strings, so an unconfigured builder still
                // shows an empty field.
                editText.setHint(hint);
                editText.setText(inputText);
                if (inputType != 291) {
                    editText.setInputType(inputType);
                }

            }

            dialog.setContentView(layout);

            // The dialog is returned unshown; the caller must call show().
            return dialog;
        }

    }
}
