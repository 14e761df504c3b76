/*
 * Builds a centered dialog with a title, a message, and cancel and confirm buttons. init inflates
 * common_dialog_layout_2, keeps the four views in public fields, wires the buttons and creates the
 * dialog without showing it. Callers fill titleText and messageText directly and then call
 * showDialog. Each button tells the TitledDialogListener and then dismisses.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;

public class TitledDialog {

    public Dialog dialog;

    public Button cancelButton;
    public Button confirmButton;
    public TextView messageText;
    public TextView titleText;

    public TitledDialogListener listener;

    /**
     * Wraps the view in a dialog styled with ActionSheetDialogStyle on a blank background, centers
     * it and stores it in the dialog field.
     */
    public final Dialog createDialog(Activity context, View customView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(customView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setAttributes(params);
        return dialog;
    }

    @SuppressLint("InflateParams")
    public TitledDialog init(Activity context, TitledDialogListener listener) {
        this.listener = listener;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View customView = View.inflate(context, R.layout.common_dialog_layout_2, null);
        cancelButton = customView.findViewById(R.id.btn_cancel);
        confirmButton = customView.findViewById(R.id.btn_confirm);
        messageText = customView.findViewById(R.id.tv_msg);
        titleText = customView.findViewById(R.id.tv_title);
        bindClicks();
        createDialog(context, customView);
        return this;
    }

    /**
     * Dismisses only a dialog that exists and is showing, and keeps the object so showDialog can
     * bring it back. Exceptions are logged.
     */
    public TitledDialog dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch(Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindClicks() {
        cancelButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                notifyCancel();
            }
        });
        confirmButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                notifyConfirm();
            }
        });
    }
    /**
     * The listener is called while the dialog is still up, and the dismiss follows. A null
     * listener just closes the dialog.
     */
    public final void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
        dismissDialog();
    }

    public final void notifyConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismissDialog();
    }

    public interface TitledDialogListener {

        void onCancel();

        void onConfirm();

    }
    /**
     * One flag drives both back-key and outside-touch cancelling. Before init the dialog is null,
     * and the resulting exception is caught and logged.
     */
    public TitledDialog setCancelableOnTouch(boolean touch) {
        try {
            dialog.setCanceledOnTouchOutside(touch);
            dialog.setCancelable(touch);
        } catch(Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Shows the dialog only when it is not already showing, so repeated calls do nothing extra.
     */
    public TitledDialog showDialog() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch(Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

}
