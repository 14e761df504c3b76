/*
 * Builds a bottom-anchored rules sheet from a generated view binding, fills its description from a
 * string resource and closes on either of two tap targets. build inflates the binding, wires the
 * cancel area and the cancel button, sets the text and only then creates the Dialog around the
 * root view. No listener is involved, so closing is never reported to the caller.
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

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.PassAutoRenewRuleDialogBinding;

public class PassAutoRenewRuleDialog {

    public Dialog dialog;
    public Context context;
    public PassAutoRenewRuleDialogBinding binding;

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
     * context is stored first because setupText reads the field rather than the argument. An
     * earlier dialog is dismissed and dropped, and a failure there is only logged.
     */
    public PassAutoRenewRuleDialog build(final Activity context) {
        this.context = context;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        binding = PassAutoRenewRuleDialogBinding.inflate(LayoutInflater.from(context));

        bindClickListeners();
        setupText();

        createDialog(context, binding.getRoot());
        return this;
    }

    public PassAutoRenewRuleDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * The text is fixed at build time; no method here changes creditDes later.
     */
    public final void setupText(){
        binding.creditDes.setText(context.getString(R.string.common_text_pwnoteligible));
    }

    /**
     * The cancel area and the cancel button both run the same dismiss, so either tap closes the
     * sheet the same way.
     */
    public final void bindClickListeners() {
        binding.cancelLayout.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                dismiss();
            }
        });

        binding.cancelButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                dismiss();
            }
        });
    }

    public PassAutoRenewRuleDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * A second call while the sheet is visible is ignored, and an exception from Dialog.show is
     * logged instead of thrown.
     */
    public PassAutoRenewRuleDialog show() {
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
