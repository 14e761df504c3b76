/*
 * Builds a centred confirmation dialog from a view-binding layout with two tappable views and
 * forwards their taps to a caller-supplied listener. show inflates and wires the layout and
 * creates the Dialog, setCancelable adjusts it, and showDialog displays it. The dialog, binding
 * and listener fields tie these calls together, so show must come first. Each handled tap notifies
 * the listener and then dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;
import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.RigsterTipRedeemDialogLayoutBinding;

public class CenterConfirmDialog {
    public interface CenterDialogListener {
        void onConfirm();
        void onCancel();
    }

    public CenterDialogListener listener;
    public Dialog dialog;
    public RigsterTipRedeemDialogLayoutBinding binding;

    /**
     * Dismisses and drops any dialog from an earlier call before inflating a new binding, so
     * repeated show calls on one instance replace the old window instead of stacking. Nothing is
     * displayed until showDialog.
     */
    public CenterConfirmDialog show(Activity context, CenterDialogListener listener) {
        this.listener = listener;

        // 确保只显示一个
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        binding = RigsterTipRedeemDialogLayoutBinding.inflate(LayoutInflater.from(context));

        bindClicks();

        createDialog(context, binding.getRoot());

        return this;
    }

    /**
     * 创建dialog
     * @return 返回创建的dialog实例
     */
    public final Dialog createDialog(Activity context, View contentView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);

        // 设置对话框窗口参数
        Window dialogWindow = dialog.getWindow();
        // Centre gravity places this window in the middle of the screen rather than at the bottom.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    /**
     * 关闭对话框
     */
    public CenterConfirmDialog dismissDialog() {
        // Skips a null or hidden dialog and only logs failures, so a second call does nothing
        // extra.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindClicks() {
        binding.ivCancel.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                confirmClicked();
            }
        });
        binding.btnRedeem.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                cancelClicked();
            }
        });
    }

    public final void confirmClicked() {
        // The listener is optional; the dismiss runs regardless.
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

    /**
     * Before show the dialog field is null; the exception that raises is caught and logged, and
     * nothing changes.
     */
    public CenterConfirmDialog setCancelable(boolean isCancel) {
        try {
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return this;
    }

    public CenterConfirmDialog showDialog() {
        try {
            // Displays the dialog only if show has built one and it is not already on screen.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return this;
    }
}
