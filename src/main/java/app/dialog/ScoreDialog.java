/*
 * Shows a bottom-anchored dialog with cancel and confirm buttons and forwards each tap to a
 * ScoreDialogListener. The constructor does nothing; create finds the views, binds both buttons,
 * and builds the Dialog without showing it, so show must follow create. Each button calls its
 * listener method and then dismisses. The title, texts and divider are kept as public fields after
 * create, but in the code shown only the two button layouts get handlers.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

public class ScoreDialog {
    public Dialog dialog;
    public ScoreDialogListener listener;

    public LinearLayout cancelLayout;
    public TextView cancelText;
    public View divider;
    public LinearLayout confirmLayout;
    public TextView confirmText;
    public TextView titleText;

    public ScoreDialog() {
        // 构造时不直接创建，等待 create()
    }

    // 按钮点击回调
    public interface ScoreDialogListener {
        void onCancel();
        void onConfirm();
    }

    /**
     * The listener is replaced before any old dialog is cleared. A null listener is allowed; the
     * buttons then only dismiss.
     */
    public ScoreDialog create(Activity activity, ScoreDialogListener listener) {
        this.listener = listener;

        // 清理旧 Dialog
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View contentView = View.inflate(activity, R.layout.dialog_layout_to_score, null);

        cancelLayout = contentView.findViewById(R.id.btn_cancel);
        cancelText = contentView.findViewById(R.id.tv_cancle);
        divider = contentView.findViewById(R.id.line);
        confirmLayout = contentView.findViewById(R.id.btn_confirm);
        confirmText = contentView.findViewById(R.id.tv_confirm);
        titleText = contentView.findViewById(R.id.tv_title);

        // 绑定事件
        bindClicks();

        // 创建 Dialog
        createDialog(activity, contentView);

        return this;
    }

    /**
     * A transparent window background and bottom gravity place the layout at the screen's bottom
     * edge.
     */
    public final Dialog createDialog(Activity activity, View dialogView) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(dialogView);

        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = win.getAttributes();
        win.setAttributes(params);

        return dialog;
    }

    // ========== 链式方法：show/dismiss/setCancelable ==========

    // 公共方法：显示 Dialog
    public ScoreDialog show() {
        // Shows only when a dialog exists and is not already visible; exceptions are logged and
        // swallowed.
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

    // 公共方法：隐藏 Dialog
    public ScoreDialog dismiss() {
        // The Dialog is kept after hiding, so show can reuse it until the next create.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public ScoreDialog setCancelable(boolean cancelable) {
        // Before create, dialog is null; the exception is caught and logged, and this is still
        // returned.
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    // 点击事件
    public final void bindClicks() {
        // Both buttons use ThrottledClickListener with 200L and route to onCancel or onConfirm.
        cancelLayout.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                onCancel();
            }
        });

        confirmLayout.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                onConfirm();
            }
        });
    }

    /**
     * The callback runs first, while the dialog is still showing, then the dialog is dismissed.
     */
    public final void onCancel() {
        if (listener != null) listener.onCancel();
        dismiss();
    }

    public final void onConfirm() {
        if (listener != null) listener.onConfirm();
        dismiss();
    }
}
