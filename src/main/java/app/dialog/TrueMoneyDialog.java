/*
 * Bottom-anchored dialog that collects a number and enables OK only when the text is exactly 10
 * characters long and starts with 0. init stores the activity as the context used by the keyboard
 * helpers, wires the two clicks and the text watcher, then builds the dialog. show opens the
 * dialog and schedules the soft keyboard 300 ms later on a main-thread handler. dismissDialog
 * first removes that pending callback and hides the keyboard, so a scheduled showKeyboard cannot
 * run after the dialog has closed. Both buttons notify the listener before dismissing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.SingleLineEditText;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

public class TrueMoneyDialog {

    public Dialog dialog;
    public Button okButton;
    public FrameLayout cancelLayout;
    public TrueMoneyListener listener;
    public SingleLineEditText numberEdit;
    public Context context;
    /**
     * Bound to the main looper, so the delayed keyboard call runs on the UI thread; show posts to
     * it and dismissDialog clears it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Can be called again: the old dialog is dismissed and all views and the listener are
     * replaced.
     */
    public TrueMoneyDialog init(Activity activity, TrueMoneyListener listener) {

        context=activity;

        this.listener = listener;

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View view = View.inflate(activity, R.layout.true_money_dialog, null);

        okButton = (Button) view.findViewById(R.id.btn_ok);

        cancelLayout = (FrameLayout) view.findViewById(R.id.fl_cancle);

        numberEdit = (SingleLineEditText) view.findViewById(R.id.et_num);

        bindClicks();

        watchNumberInput();

        createDialog(activity, view);

        return this;
    }

    public final Dialog createDialog(Activity mActivity, View view) {
        dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public TrueMoneyDialog dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                // Removes the keyboard callback posted by show, in case the dialog is closed
                // within 300 ms of opening.
                if(handler!=null){
                    handler.removeCallbacksAndMessages(null);
                }
                hideKeyboard();
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public TrueMoneyDialog hideKeyboard() {
        // context is set only by init, so this and showKeyboard both need init to have run.
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(manager==null){
            return this;
        }
        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
        manager.hideSoftInputFromWindow(numberEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return this;
    }


    public final void watchNumberInput() {

        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing an 11th character turns "01234567891" into "0123456789", which
                // enables OK; "1234567890" keeps it disabled because it does not start with 0. The
                // delete edits the same Editable, so this method is called again for the shortened
                // text.
                String str = editable.toString();
                if (TextUtils.isEmpty(str)) {
                    okButton.setEnabled(false);
                    return;
                }
                if (!TextUtils.isEmpty(str) && str.length() > 10) {
                    editable.delete(10, editable.toString().length());
                    // check the truncated text, not the original input
                    str = editable.toString();
                }

                if (str.startsWith("0") && str.length() == 10) {
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                }
            }
        });
    }


    public final void bindClicks() {

        cancelLayout.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                onCancelClick();
            }
        });

        okButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                onConfirmClick();
            }
        });
    }

    public final void onCancelClick() {
        if (listener != null) {
            listener.cancel();
        }
        dismissDialog();
    }

    /**
     * The listener gets the raw text; the 10-character, leading-zero rule is enforced only through
     * the enabled state of OK.
     */
    public final void onConfirmClick() {
        if (listener != null) {
            listener.onConfirm(numberEdit.getText().toString());
        }

        dismissDialog();
    }

    public TrueMoneyDialog setCancelable(boolean mCancelable) {
        try {
            dialog.setCanceledOnTouchOutside(mCancelable);
            dialog.setCancelable(mCancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public TrueMoneyDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
                if(handler!=null){
                    // Runs 300 ms after the dialog is shown; dismissDialog removes it if the
                    // dialog closes first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showKeyboard();
                        }
                    },300);
                }
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public TrueMoneyDialog showKeyboard(){
        numberEdit.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(manager==null){
            return this;
        }
        // The flag value 1 is InputMethodManager.SHOW_IMPLICIT.
        manager.showSoftInput(numberEdit, 1);
        return this;
    }

    /**
     * Only swaps the listener; the views and the dialog stay as they are.
     */
    public void setonBindEmailListener(TrueMoneyListener onBindPhoneListener) {
        listener = onBindPhoneListener;
    }


    public interface TrueMoneyListener {
        void cancel();

        void onConfirm(String number);
    }
}
