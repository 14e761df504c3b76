/*
 * Shows a centred version-update dialog with a scrollable description and one update button whose
 * taps go to a listener. show fills the description from the update info, wires the button and
 * builds the Dialog, and createDialog displays it at once, so no separate show call is needed. The
 * dialog field is static, so all instances share one window slot. A new show dismisses whatever
 * any instance left open, and dismissDialog clears the slot for all of them. A tap only notifies
 * the listener and leaves the dialog open.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.VersionUpdateInfo;

public class VersionUpdateDialog2 {

    public interface ForceUpdateListener {
        void onConfirm();
    }

    public ForceUpdateListener listener;

    /**
     * Static, so every instance reads and replaces the same dialog; dismissDialog sets it to null.
     */
    public static Dialog dialog;
    public TextView descText;
    public Button updateButton;

    public VersionUpdateDialog2 show(Activity context, VersionUpdateInfo versionUpdateBean, ForceUpdateListener listener) {
        this.listener = listener;
        try {
            // 确保只显示一个
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        View contentView = View.inflate(context, R.layout.layout_version_update, null);

        descText = contentView.findViewById(R.id.tv_list);
        updateButton = contentView.findViewById(R.id.btn_update);

        // A null info object leaves the description empty instead of failing.
        if (versionUpdateBean != null) {
            String descStr = versionUpdateBean.getDesc();
            descText.setText(descStr);
        } else {
            descText.setText("");
        }
        // ScrollingMovementMethod lets a long description scroll inside the text view.
        descText.setMovementMethod(ScrollingMovementMethod.getInstance());

        bindClicks();
        createDialog(context, contentView);
        return this;
    }

    /**
     * 创建dialog
     */
    public final Dialog createDialog(Activity context, View contentView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);

        // 设置对话框窗口参数
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With centre gravity, y moves the window 20 pixels away from the centre position.
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);

        // Unlike the other dialogs here, creating the window also displays it.
        dialog.show();
        return dialog;
    }

    /**
     * 关闭对话框
     */
    public VersionUpdateDialog2 dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so a later setCancelable finds null
            // and only logs the exception.
            dialog = null;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return this;
    }

    public final void bindClicks() {
        updateButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                confirmClicked();
            }
        });
    }

    /**
     * Does not dismiss: the dialog stays up after the tap until dismissDialog is called.
     */
    public final void confirmClicked() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public VersionUpdateDialog2 setCancelable(boolean isCancel) {
        try {
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public void setOnClickForceUpGradeListener(ForceUpdateListener listener) {
        this.listener = listener;
    }
}
