/*
 * Centered cancel/confirm dialog that carries a name and code pair and hands it back on confirm.
 * show stores the pair and the listener, dismisses any earlier dialog, inflates the layout, binds
 * the buttons and message view, wires the clicks and builds the dialog. The dialog appears only
 * when showDialog is called. Each button notifies the listener and then dismisses.
 */
package app.dialog;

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

public class FindRingDialog {
    public Dialog dialog;
    /**
     * Captured by show and passed unchanged to onConfirm; each show call overwrites them.
     */
    public String ringName, ringCode;
    public TextView messageText;
    public Button cancelButton, confirmButton;
    public FindRingListener listener;

    public interface FindRingListener {
        void onCancel();
        void onConfirm(String name, String code);
    }

    /**
     * The empty ColorDrawable replaces the default window background, and CENTER gravity keeps the
     * dialog mid-screen.
     */
    public final Dialog createDialog(Activity activity, View contentView) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public FindRingDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
            return this;
        }
    }

    /**
     * Depends on the dialog from show. Before that, the exception is caught and logged and nothing
     * changes.
     */
    public FindRingDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
            return this;
        }
    }

    /**
     * Displays only an existing, hidden dialog, so calling it again while it is showing does
     * nothing.
     */
    public FindRingDialog showDialog() {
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

    /**
     * A second call replaces the pair, the listener and all views, and dismisses the previous
     * window before building a new one.
     */
    public FindRingDialog show(Activity activity, String ringName, String ringCode, FindRingListener listener) {
        this.ringName = ringName;
        this.ringCode = ringCode;
        this.listener = listener;

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View viewShareSuccess = View.inflate(activity, R.layout.find_ring_layout_dialog, null);
        this.cancelButton = viewShareSuccess.findViewById(R.id.btn_cancle_lock);
        this.confirmButton = viewShareSuccess.findViewById(R.id.btn_ok_lock);
        this.messageText = viewShareSuccess.findViewById(R.id.tv_msg);

        setupClickListeners();

        dialog = createDialog(activity, viewShareSuccess);
        return this;
    }

    public final void setupClickListeners() {
        // Both buttons pass 200L to ThrottledClickListener.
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

    public final void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    /**
     * Sends the name and code stored by show, or whatever the public fields were last set to.
     */
    public final void notifyConfirm() {
        if (listener != null) {
            listener.onConfirm(ringName, ringCode);
        }
        dismiss();
    }

    public void setOnClickCloseLockListener(FindRingListener listener) {
        this.listener = listener;
    }
}
