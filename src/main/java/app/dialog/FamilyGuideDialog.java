/*
 * Centered informational dialog with a tip line showing a family bike fee from AppConfigStore, and
 * a single commit button that closes it. show sets context first because setFeeText needs it for
 * the string template. It then inflates the binding, wires the button, fills the fee text and
 * builds the dialog without showing it. showDialog displays the dialog afterwards.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.clicks.ThrottledClickListener;
import app.config.AppConfigStore;
import app.util5.Logger;
import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.FamilyGuideDialogLayoutBinding;

public class FamilyGuideDialog {
    public interface FamilyGuideCallback { }

    public Dialog dialog;
    public FamilyGuideDialogLayoutBinding binding;
    public Context context;

    public FamilyGuideDialog show(Activity activity, final FamilyGuideCallback listener) {
        this.context = activity;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        binding = FamilyGuideDialogLayoutBinding.inflate(LayoutInflater.from(activity));
        setupClickListeners();
        // Runs after the binding is inflated and context is stored, since setFeeText writes into
        // tvTip1 and reads the template through context.
        setFeeText();
        dialog = createDialog(activity, binding.getRoot());
        return this;
    }

    public final Dialog createDialog(Activity activity, View contentView) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);
        android.view.Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public FamilyGuideDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
            return this;
        }
    }

    public final void setupClickListeners() {
        // The only button just dismisses; nothing is reported back to the caller.
        binding.btnCommit.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                dismissDialog();
            }
        });
    }

    public final void dismissDialog() {
        dismiss();
    }

    /**
     * Needs the dialog from show. Otherwise the caught exception is logged and the call does
     * nothing.
     */
    public FamilyGuideDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
            return this;
        }
    }

    /**
     * Shows only an existing, hidden dialog, so calling it twice or before show has no effect.
     */
    public FamilyGuideDialog showDialog() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    /**
     * The fee is read once, at show time. TextUtils.isEmpty treats null and "" alike, so either
     * fills the template with "-". A price text such as "12" is substituted as is.
     */
    public final void setFeeText() {
        String priceText = AppConfigStore.getInstance().getFamilyBikePrice();
        if (TextUtils.isEmpty(priceText)) {
            binding.tvTip1.setText(String.format(context.getString(R.string.common_text_familyfee), "-"));
        } else {
            binding.tvTip1.setText(String.format(context.getString(R.string.common_text_familyfee), priceText));
        }
    }
}
