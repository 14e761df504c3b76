/*
 * Shows a centered dialog with a message and two buttons, cancel and ok, reported through
 * CloseLockListener. build inflates the layout, finds the buttons and message view, binds clicks
 * and creates the Dialog, so it must run before the setters, show or dismiss. Each click calls its
 * listener method and then dismisses. The click handlers read the listener field when clicked, so
 * setOnClickCloseLockListener can swap it after build.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;

public class CloseLockDialog {

    public TextView messageView;
    public Dialog dialog;
    public Button cancelButton;
    public Button okButton;
    /**
     * Set by build or setOnClickCloseLockListener; when null, clicks only dismiss.
     */
    public CloseLockListener listener;

    public interface CloseLockListener {
        void onCancel();
        void onOk();
    }

    public CloseLockDialog build(Activity context, CloseLockListener listener) {
        this.listener = listener;

        // Rebuilding dismisses and discards the previous dialog before a new layout is inflated.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View inflate = View.inflate(context, R.layout.close_lock_dialog, null);

        cancelButton = inflate.findViewById(R.id.btn_cancle_lock);
        okButton = inflate.findViewById(R.id.btn_ok_lock);
        messageView = inflate.findViewById(R.id.tv_msg);

        bindListeners();
        createDialog(context, inflate);
        return this;
    }

    public final Dialog createDialog(Activity context, View inflate) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // A colorless ColorDrawable is transparent, leaving only the layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(window.getAttributes());
        return dialog;
    }

    public CloseLockDialog dismiss() {
        try {
            // Only a showing dialog is dismissed, so extra calls do nothing; exceptions are
            // logged.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindListeners() {
        cancelButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                notifyCancel();
            }
        });

        okButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                notifyOk();
            }
        });
    }

    public final void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
        // The listener is notified while the dialog is still up, then it is closed.
        dismiss();
    }

    public final void notifyOk() {
        if (listener != null) {
            listener.onOk();
        }
        dismiss();
    }

    public CloseLockDialog setCancelText(String text) {
        // Null or empty text falls back to the default cancel label; needs build first.
        if (TextUtils.isEmpty(text)) {
            cancelButton.setText(R.string.common_btn_cancel);
        } else {
            cancelButton.setText(text);
        }
        return this;
    }

    public CloseLockDialog setCancelable(boolean cancelable) {
        try {
            // Sets both cancel modes together; a call before build throws on the null dialog and
            // is logged.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public CloseLockDialog setOkText(String text) {
        if (TextUtils.isEmpty(text)) {
            // Null or empty text falls back to the shared confirm label.
            okButton.setText(R.string.common_text_confirm);
        } else {
            okButton.setText(text);
        }
        return this;
    }

    public CloseLockDialog setMessage(String message) {
        // Empty or null text only clears the message; the view stays visible.
        if (TextUtils.isEmpty(message)) {
            messageView.setText("");
        } else {
            messageView.setText(message);
        }
        return this;
    }

    public CloseLockDialog show() {
        try {
            // A dialog already showing is left alone, so repeated calls are no-ops.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public void setOnClickCloseLockListener(CloseLockListener listener) {
        // Takes effect on the next click, since the handlers bound in build read this field each
        // time.
        this.listener = listener;
    }
}
