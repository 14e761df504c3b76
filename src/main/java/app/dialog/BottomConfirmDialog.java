/*
 * Builds a bottom-anchored two-button confirmation sheet from a view-binding layout and passes its
 * button taps to a caller-supplied listener. A caller first calls show, which inflates the layout,
 * wires the clicks and creates the Dialog without displaying it. Optional setters then fill in the
 * message, button texts and icon visibility, and showDialog puts the sheet on screen. The binding,
 * dialog and listener fields are shared by all these methods, so every setter needs show to have
 * run first. Each handled tap notifies the listener and then dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;
import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.CommonDialogLayout4Binding;

public class BottomConfirmDialog {
    public interface BottomDialogListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Holds the Dialog built by the latest show, and is null until then.
     */
    public Dialog dialog;
    public CommonDialogLayout4Binding binding;
    public BottomDialogListener listener;

    /**
     * Stores the listener and dismisses any dialog left from an earlier call, so one instance
     * never holds two windows, then inflates a fresh binding. It returns this for chaining but
     * displays nothing; showDialog does that.
     */
    public BottomConfirmDialog show(Activity context, BottomDialogListener listener) {
        this.listener = listener;

        // 确保只显示一个
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        binding = CommonDialogLayout4Binding.inflate(LayoutInflater.from(context));

        bindClicks();
        createDialog(context, binding.getRoot());
        return this;
    }

    /**
     * 创建dialog
     */
    public final Dialog createDialog(Activity context, View contentView) {
        // Applies the ActionSheetDialogStyle theme; the empty ColorDrawable replaces the window
        // background with a transparent one, so only the layout's own background is drawn.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);

        // 设置对话框窗口参数
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity pins the window to the lower edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    /**
     * 关闭对话框
     */
    public BottomConfirmDialog dismissDialog() {
        // Dismisses only a dialog that exists and is showing, and logs any exception instead of
        // passing it to the caller, so repeated calls or calls before show do nothing.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public BottomConfirmDialog setCancelVisibility(int visibility) {
        // Needs show to have run first, because binding is null until then and this call is not
        // guarded.
        binding.ivIconLeft.setVisibility(visibility);
        return this;
    }

    public BottomConfirmDialog setConfirmVisibility(int visibility) {
        binding.ivIconRight.setVisibility(visibility);
        return this;
    }

    public final void bindClicks() {
        binding.btnCancel.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                confirmClicked();
            }
        });

        binding.btnConfirm.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                cancelClicked();
            }
        });
    }

    public final void confirmClicked() {
        // The listener may be null; the dialog is dismissed either way.
        if (listener != null) {
            listener.onConfirm();
        }

        dismissDialog();
    }

    public final void cancelClicked() {
        if (listener != null) {
            listener.onCancel();
        }

        dismissDialog();
    }

    public BottomConfirmDialog setCancelText(String cancel) {
        // A null or empty text falls back to the shared cancel string resource rather than leaving
        // the label blank.
        if (TextUtils.isEmpty(cancel)) {
            binding.tvCancle.setText(R.string.common_btn_cancel);
        } else {
            binding.tvCancle.setText(cancel);
        }
        return this;
    }

    public BottomConfirmDialog setCancelable(boolean isCancel) {
        // If this is called before show, dialog is null and the resulting exception is logged; the
        // call still returns this.
        try {
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return this;
    }

    public BottomConfirmDialog setConfirmText(String confirm) {
        if (TextUtils.isEmpty(confirm)) {
            binding.tvConfirm.setText(R.string.common_text_confirm);
        } else {
            binding.tvConfirm.setText(confirm);
        }
        return this;
    }

    public BottomConfirmDialog setMessage(String message) {
        // A null or empty message hides the title view with GONE, so the layout closes up instead
        // of keeping a blank line.
        if (TextUtils.isEmpty(message)) {
            binding.tvTitle.setText("");
            binding.tvTitle.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setText(message);
            binding.tvTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BottomConfirmDialog showDialog() {
        try {
            // The isShowing check keeps repeated calls from showing the dialog twice, and the null
            // check turns a call before show into a no-op.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return this;
    }
}
