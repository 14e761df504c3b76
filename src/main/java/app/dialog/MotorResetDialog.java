/*
 * Shows a bottom-anchored notice with a Lottie animation, a description and a single button, and
 * reports the button tap to a listener. show looks up the views by id in an inflated layout, wires
 * the button and creates the Dialog. Setters then fill in the button and description text, and
 * showDialog displays the notice. Every setter uses the view fields that show assigns, so show
 * must run first. Dismissing cancels the animation before closing the window.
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
import android.widget.Button;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;
import com.airbnb.lottie.LottieAnimationView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public class MotorResetDialog {

    public interface MotorResetListener {
        void onConfirm();
    }

    public MotorResetListener listener;

    public Dialog dialog;
    public Button okButton;
    public LottieAnimationView lottieView;
    public AppTextView descText;
    public Context context;

    public MotorResetDialog show(Activity context, MotorResetListener listener) {
        this.listener = listener;
        this.context = context;

        // The dismiss of a leftover dialog is wrapped in try, so a failure there is logged and a
        // new dialog is still built.
        try {
            // 确保只显示一个
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        // The layout is inflated with no parent. The three ids looked up below must exist in it;
        // otherwise findViewById leaves the field null and bindClicks fails on okButton.
        View contentView = View.inflate(context, R.layout.layout_motor_reset, null);
        okButton = contentView.findViewById(R.id.next_ok);
        lottieView = contentView.findViewById(R.id.iv_lock_gif);
        descText = contentView.findViewById(R.id.tv_des);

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
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    /**
     * 关闭对话框
     */
    public MotorResetDialog dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                // Cancels the animation only when the dialog is actually showing; a hidden or null
                // dialog skips both steps.
                if (lottieView != null) {
                    lottieView.cancelAnimation();
                }
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindClicks() {
        okButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                confirmClicked();
            }
        });
    }

    public final void confirmClicked() {
        // The listener is told first, then the dialog closes along with its animation.
        if (listener != null) {
            listener.onConfirm();
        }

        dismissDialog();
    }

    /**
     * Needs show first; otherwise the exception from the null dialog is logged and ignored.
     */
    public MotorResetDialog setCancelable(boolean isCancel) {
        try {
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return this;
    }

    public MotorResetDialog setButtonText(String btnMsg) {
        // Null or empty text clears the button label rather than keeping the layout's default
        // text.
        if (TextUtils.isEmpty(btnMsg)) {
            okButton.setText("");
        } else {
            okButton.setText(btnMsg);
        }
        return this;
    }

    public MotorResetDialog setDescText(String msg) {
        // As with the button, null or empty text clears the description rather than keeping the
        // layout's default text.
        if (TextUtils.isEmpty(msg)) {
            descText.setText("");
        } else {
            descText.setText(msg);
        }

        return this;
    }

    public MotorResetDialog showDialog() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return this;
    }

    /**
     * Replaces the listener given to show. confirmClicked reads the field at tap time, so later
     * taps go to the new listener.
     */
    public void setOnClickOkListener(MotorResetListener listener) {
        this.listener = listener;
    }
}
