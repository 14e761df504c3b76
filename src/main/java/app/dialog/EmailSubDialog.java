/*
 * Centered two-button prompt whose buttons map to onPositiveClick and onNegativeClick, each
 * followed by dismissal. show inflates the view binding, wires the clicks and builds the dialog
 * but does not display it, so callers must follow with showDialog. Any dialog the instance already
 * holds is dismissed first, so reuse does not stack windows.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;
import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.BrazeEmailSubDialogBinding;

public class EmailSubDialog {
    public interface EmailSubListener {
        void onPositiveClick();
        void onNegativeClick();
    }

    public Dialog dialog;
    public BrazeEmailSubDialogBinding binding;
    public EmailSubListener listener;
    public Context context;

    /**
     * The old dialog is dismissed inside a try, so a failure there is logged and the new dialog is
     * still built.
     */
    public EmailSubDialog show(Activity activity, EmailSubListener listener) {
        this.context = activity;
        this.listener = listener;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        binding = BrazeEmailSubDialogBinding.inflate(LayoutInflater.from(activity));
        setupClickListeners();
        // createDialog already assigns dialog; this assignment stores the same object again.
        dialog = createDialog(activity, binding.getRoot());
        return this;
    }

    /**
     * The empty ColorDrawable replaces the default window background, and CENTER gravity places
     * the window mid-screen.
     */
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

    public EmailSubDialog dismiss() {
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

    /**
     * Both buttons notify the listener before dismissing. With a null listener only the dismissal
     * happens.
     */
    public final void setupClickListeners() {
        binding.tvSubEmail.setOnClickListener(new ThrottledClickListener(1500L) {
            @Override
            public void onThrottledClick() {
                if (listener != null) {
                    listener.onPositiveClick();
                }
                dismiss();
            }
        });

        binding.tvUnsubEmail.setOnClickListener(new ThrottledClickListener(1500L) {
            @Override
            public void onThrottledClick() {
                if (listener != null) {
                    listener.onNegativeClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Must follow show. With no dialog yet, the exception is logged and the call has no effect.
     */
    public EmailSubDialog setCancelable(boolean cancelable) {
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
     * Only shows a dialog that exists and is hidden, so a repeated call, or a call before show,
     * does nothing.
     */
    public EmailSubDialog showDialog() {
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
}
