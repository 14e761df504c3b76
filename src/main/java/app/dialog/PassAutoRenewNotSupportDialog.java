/*
 * Builds a bottom-anchored notice from a generated view binding; its description can be set from a
 * string resource, and its cancel button closes it. build inflates the binding, wires the button
 * and creates the Dialog. setMessage, show, dismiss and setCancelable only work after that, since
 * they use the binding or the Dialog that build created. Nothing is reported back to the caller.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StringRes;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.PassAutoRenewNotSupportDialogBinding;

public class PassAutoRenewNotSupportDialog {

    public Dialog dialog;
    public Context context;
    public PassAutoRenewNotSupportDialogBinding binding;

    public final Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获取窗口属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * An earlier dialog is dismissed and dropped first, and an exception from that is logged
     * rather than stopping the new build.
     */
    public PassAutoRenewNotSupportDialog build(final Activity context) {
        this.context = context;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        binding = PassAutoRenewNotSupportDialogBinding.inflate(LayoutInflater.from(context));

        bindClickListeners();

        createDialog(context, binding.getRoot());
        return this;
    }

    public PassAutoRenewNotSupportDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindClickListeners() {
        binding.cancelButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                dismiss();
            }
        });
    }

    /**
     * The two calls are separate: one covers touches outside the window and the other the back
     * key. An exception, for instance before build, is only logged.
     */
    public PassAutoRenewNotSupportDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Takes a string resource id, not text, and the TextView resolves it. binding is null before
     * build, so the call must come after it.
     */
    public PassAutoRenewNotSupportDialog setMessage(@StringRes int msg) {
        binding.desText.setText(msg);
        return this;
    }

    /**
     * Does nothing when the dialog is already showing or not yet built; errors from Dialog.show
     * are logged and swallowed so the chain can go on.
     */
    public PassAutoRenewNotSupportDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }
}
