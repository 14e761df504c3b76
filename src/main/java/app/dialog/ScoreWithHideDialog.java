/*
 * Shows a bottom-anchored dialog with cancel, confirm and a third "no show" text action, and
 * forwards each tap to a ScoreWithHideListener. create stores the listener and the activity,
 * clears any earlier dialog, finds the views, binds all three actions, and builds the Dialog
 * without showing it. Each action calls its own listener method and then dismisses. After create,
 * setTitle and setNoShowVisible adjust the title and the visibility of the third action, and show
 * displays the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

public class ScoreWithHideDialog {
    public Dialog dialog;
    public Context context;
    public ScoreWithHideListener listener;

    public LinearLayout cancelLayout;
    public TextView cancelText;
    public View divider;
    public LinearLayout confirmLayout;
    public TextView confirmText;
    public TextView titleText;
    public AppTextView noShowText;

    public ScoreWithHideDialog() {
        // 构造时不直接创建，等待 create()
    }

    // 按钮点击回调
    public interface ScoreWithHideListener {
        void onCancel();
        void onConfirm();
        void onNoShow();
    }

    /**
     * The listener may be null; each action then only dismisses. The views must be found before
     * bindClicks, which attaches handlers to them.
     */
    public ScoreWithHideDialog create(Activity activity, ScoreWithHideListener listener) {
        this.listener = listener;

        // 清理旧 Dialog
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        this.context = activity;

        View contentView = View.inflate(activity, R.layout.dialog_layout_to_score_s, null);

        cancelLayout = contentView.findViewById(R.id.btn_cancel);
        cancelText = contentView.findViewById(R.id.tv_cancle);
        divider = contentView.findViewById(R.id.line);
        confirmLayout = contentView.findViewById(R.id.btn_confirm);
        confirmText = contentView.findViewById(R.id.tv_confirm);
        titleText = contentView.findViewById(R.id.tv_title);
        noShowText = contentView.findViewById(R.id.tv_no_show);

        // 绑定事件
        bindClicks();

        // 创建 Dialog
        createDialog(activity, contentView);

        return this;
    }

    /**
     * The window background is transparent and gravity is bottom, so the layout sits at the bottom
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
    public ScoreWithHideDialog show() {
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
    public ScoreWithHideDialog dismiss() {
        // The Dialog is kept after hiding, so show can display it again.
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

    public ScoreWithHideDialog setCancelable(boolean cancelable) {
        // Before create, dialog is null; the exception is caught and logged, and this is returned.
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
        // All three actions pass 200L to ThrottledClickListener and route to the matching
        // on-method.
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

        noShowText.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                onNoShow();
            }
        });
    }

    /**
     * In each handler the callback runs before dismiss, so the listener sees the dialog still
     * open.
     */
    public final void onCancel() {
        if (listener != null) listener.onCancel();
        dismiss();
    }

    public final void onConfirm() {
        if (listener != null) listener.onConfirm();
        dismiss();
    }

    public final void onNoShow() {
        if (listener != null) listener.onNoShow();
        dismiss();
    }

    /**
     * A null or empty title clears the text and sets the view to GONE so it takes no space; any
     * other text is set and shown. Calling this before create throws on the null titleText, which
     * is not caught.
     */
    public ScoreWithHideDialog setTitle(String title){
        if (TextUtils.isEmpty(title)) {
            titleText.setText("");
            titleText.setVisibility(View.GONE);
        }else {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Passing false removes the third action from the layout with GONE, and true shows it again.
     * This requires create first.
     */
    public ScoreWithHideDialog setNoShowVisible(boolean isShow){
        if (isShow) {
            noShowText.setVisibility(View.VISIBLE);
        }else {
            noShowText.setVisibility(View.GONE);
        }
        return this;
    }
}
