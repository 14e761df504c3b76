/*
 * Shows a centred prompt about redeeming points, with a cancel button and a confirm button, and
 * passes the selected point value back to a listener. show inflates the binding, wires both
 * buttons and creates the Dialog. setPoints stores the selected and available points and writes a
 * formatted message, and showDialog displays the prompt. A confirm tap reports the stored
 * selectedPoint, so setPoints has to run before that value means anything.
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
import com.ralredex.ebike.databinding.ConfirmRedeemTipDialogLayoutBinding;

public class RedeemTipDialog {
    public interface RedeemTipListener {
        void onRedeem(int point);
        void onClose();
    }

    /**
     * Value passed to onRedeem; it stays 0 until setPoints sets it.
     */
    public int selectedPoint;
    public int availablePoints;
    public RedeemTipListener listener;
    public Dialog dialog;
    public Context context;
    public ConfirmRedeemTipDialogLayoutBinding binding;

    /**
     * The context is kept because setPoints needs it to load the message string.
     */
    public RedeemTipDialog show(Activity context, RedeemTipListener listener) {
        this.context = context;
        this.listener = listener;

        // 确保只显示一个
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        binding = ConfirmRedeemTipDialogLayoutBinding.inflate(LayoutInflater.from(context));
        bindClicks();
        createDialog(context, binding.getRoot());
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
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    /**
     * 关闭对话框
     */
    public RedeemTipDialog dismissDialog() {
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
        binding.cancelButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                closeClicked();
            }
        });
        binding.confirmButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                redeemClicked();
            }
        });
    }

    public final void closeClicked() {
        // Both buttons notify the listener, if one is set, and then dismiss; neither changes the
        // stored points.
        if (listener != null) {
            listener.onClose();
        }

        dismissDialog();
    }

    public final void redeemClicked() {
        if (listener != null) {
            // Sends selectedPoint, not availablePoints.
            listener.onRedeem(selectedPoint);
        }

        dismissDialog();
    }

    public RedeemTipDialog setCancelable(boolean isCancel) {
        try {
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return this;
    }

    /**
     * Needs show first, because context and binding both come from it. Only available appears in
     * the message, as decimal text in the format string's placeholder; selected is only stored for
     * onRedeem. Example: setPoints(100, 350) shows 350 and a later confirm sends 100.
     */
    public RedeemTipDialog setPoints(int selected, int available) {
        selectedPoint = selected;
        availablePoints = available;
        String formatText = String.format(context.getString(R.string.common_text_conpoint), String.valueOf(available));
        binding.messageText.setText(formatText);
        return this;
    }

    public RedeemTipDialog showDialog() {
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
