/*
 * Builds a centred tip dialog from a generated view binding, with a confirm button, a cancel icon
 * and a tappable row that flips a checkbox. build inflates the binding, attaches click handlers
 * and creates the Dialog; show, dismiss and setCancelable act on that Dialog afterwards. Each user
 * action goes to the OnClickDialogListener. Confirm and cancel close the dialog before calling it,
 * while a tap on the row reports the checkbox's new state and leaves the dialog open.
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
import com.ralredex.ebike.databinding.LayoutBindEzlinkTipBinding;

public class BindEzlinkTipDialog {

    public Dialog dialog;
    public Context context;
    public LayoutBindEzlinkTipBinding binding;

    public final Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        // 获取窗口属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Any dialog from an earlier build is dismissed and dropped first; an exception while doing so
     * is logged, and building continues with a fresh binding.
     */
    public BindEzlinkTipDialog build(final Activity context, OnClickDialogListener listener) {
        this.listener = listener;
        this.context = context;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        binding = LayoutBindEzlinkTipBinding.inflate(LayoutInflater.from(context));

        bindClickListeners();

        createDialog(context, binding.getRoot());

        return this;
    }

    public BindEzlinkTipDialog dismiss() {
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
     * Dismisses first, so the listener's onCancel runs with the dialog already closed; with a null
     * listener the dialog just closes.
     */
    public final void cancel() {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public final void confirm() {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Flips the checkbox, then reads it back so the listener gets the state after the flip:
     * checked becomes false and unchecked becomes true.
     */
    public final void toggleCheckbox() {
        binding.tipCheck.setChecked(!binding.tipCheck.isChecked());
        if (listener != null) {
            listener.onCheckedChanged(binding.tipCheck.isChecked());
        }
    }

    public final void bindClickListeners() {
        binding.okButton.setOnClickListener(new ThrottledClickListener(500) {
            @Override
            public void onThrottledClick() {
                confirm();
            }
        });

        // Taps anywhere on the tip row go to toggleCheckbox, so the whole row changes the
        // checkbox.
        binding.tipLayout.setOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onThrottledClick() {
                toggleCheckbox();
            }
        });

        binding.cancelIcon.setOnClickListener(new ThrottledClickListener(500) {
            @Override
            public void onThrottledClick() {
                cancel();
            }
        });
    }

    public BindEzlinkTipDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public BindEzlinkTipDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public OnClickDialogListener listener;

    /**
     * Replaces the listener given to build; the handlers read the field on each click, so the
     * change applies to later clicks.
     */
    public void setOnClickDialogListener(OnClickDialogListener listener) {
        this.listener = listener;
    }

    public interface OnClickDialogListener {
        void onConfirm();
        void onCheckedChanged(boolean status);
        void onCancel();
    }
}
