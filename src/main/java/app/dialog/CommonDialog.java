/*
 * Builds a centered message dialog with cancel and confirm buttons and drives it through chained
 * calls. init must run first: it inflates the layout, looks up the buttons, divider and message
 * text, wires their clicks and creates the Dialog. Every setter and showDialog works on the fields
 * init fills. A tap on either button goes to notifyCancel or notifyConfirm, which tell the
 * CommonDialogListener and then close the dialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;

public class CommonDialog {

    public Dialog dialog;

    public Button cancelButton;
    public View divider;
    public Button confirmButton;
    public TextView messageText;

    public CommonDialogListener listener;

    /**
     * Wraps the view in a new dialog styled with ActionSheetDialogStyle on a blank ColorDrawable
     * background and centers its window. The dialog is stored in the field as well as returned.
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

    /**
     * A repeated call dismisses and drops the earlier dialog, then rebuilds the views and replaces
     * the listener, so the instance always refers to the newest layout. The dialog is created here
     * but not shown; callers chain setters and then showDialog.
     */
    public CommonDialog init(Activity context, CommonDialogListener listener) {
        this.listener = listener;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        @SuppressLint("InflateParams") View customView = View.inflate(context, R.layout.common_dialog_layout, null);
        cancelButton = customView.findViewById(R.id.btn_cancel);
        divider = customView.findViewById(R.id.line);
        confirmButton = customView.findViewById(R.id.btn_confirm);
        messageText = customView.findViewById(R.id.tv_msg);
        bindClicks();
        createDialog(context, customView);
        return this;
    }

    /**
     * Dismisses only a dialog that exists and is showing, and keeps the object, so showDialog can
     * display it again. Exceptions are logged, not rethrown.
     */
    public CommonDialog dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch(Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Leaves only the confirm button by hiding cancel and its divider; both views come from init,
     * so init must run first.
     */
    public CommonDialog hideButtons() {
        cancelButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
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
     * The listener runs before the dismiss, so the dialog is still showing during onCancel. With
     * no listener the tap just closes the dialog.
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

    public interface CommonDialogListener {

        void onCancel();

        void onConfirm();

    }

    /**
     * Null or empty text falls back to the common_btn_cancel resource, so setCancelText("") shows
     * the default label.
     */
    public CommonDialog setCancelText(String cancelStr) {
        if (TextUtils.isEmpty(cancelStr)) {
            cancelButton.setText(R.string.common_btn_cancel);
        } else {
            cancelButton.setText(cancelStr);
        }
        return this;
    }
    /**
     * One flag controls both back-key and outside-touch cancelling. Before init the dialog is
     * null, and the resulting exception is caught and logged.
     */
    public CommonDialog setCancelableOnTouch(boolean touch) {
        try {
            dialog.setCanceledOnTouchOutside(touch);
            dialog.setCancelable(touch);
        } catch(Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public CommonDialog setConfirmText(String confirmStr) {
        if (TextUtils.isEmpty(confirmStr)) {
            confirmButton.setText(R.string.common_text_confirm);
        } else {
            confirmButton.setText(confirmStr);
        }
        return this;
    }

    /**
     * Null or empty input sets an empty message instead of keeping the old text.
     */
    public CommonDialog setMessage(String msgStr) {
        if (TextUtils.isEmpty(msgStr)) {
            messageText.setText("");
        } else {
            messageText.setText(msgStr);
        }
        return this;
    }

    /**
     * Shows the dialog only if it is not already showing, so repeated calls are harmless.
     */
    public CommonDialog showDialog() {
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
