/*
 * Centered cancel/confirm tip dialog with title and message views and a divider between the
 * buttons. show stores the listener, dismisses any earlier dialog, inflates the layout, binds the
 * views, wires the buttons and builds the dialog. showDialog then displays it. Each button reports
 * to the listener, if one is set, and then dismisses.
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

public class ServiceLockTipDialog {

    public interface ServiceLockListener {

        void onCancel();
        void onConfirm();
    }

    public Dialog dialog;
    /**
     * Bound by show. This class never sets their text, so any title or message comes from the
     * layout or from callers after show.
     */
    public TextView messageText, titleText;
    public Button cancelButton, confirmButton;
    public ServiceLockListener listener;
    public View divider;

    /**
     * The empty ColorDrawable replaces the default window background, and CENTER gravity keeps the
     * dialog mid-screen.
     */
    public final Dialog createDialog(Activity context, View contentView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Does nothing once the dialog is hidden. Exceptions from dismissal are logged, and the
     * builder is still returned.
     */
    public ServiceLockTipDialog dismiss() {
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
     * Needs the dialog from show. Otherwise the caught exception is logged and the flags stay
     * unchanged.
     */
    public ServiceLockTipDialog setCancelable(boolean cancelable) {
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
     * Shows only an existing, hidden dialog, so calling it twice or before show does nothing.
     */
    public ServiceLockTipDialog showDialog() {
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
     * A second call replaces the listener and all views, and dismisses the previous window first.
     */
    public ServiceLockTipDialog show(Activity activity, final ServiceLockListener listener) {
        this.listener = listener;

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View viewShareSuccess = View.inflate(activity, R.layout.service_lock_tip_dialog_layout, null);
        this.cancelButton = viewShareSuccess.findViewById(R.id.btn_cancel);
        this.divider = viewShareSuccess.findViewById(R.id.line);
        this.confirmButton = viewShareSuccess.findViewById(R.id.btn_confirm);

        this.messageText = viewShareSuccess.findViewById(R.id.tv_msg);
        this.titleText = viewShareSuccess.findViewById(R.id.tv_title);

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

    /**
     * The listener runs first, then dismiss, so the callback fires while the dialog is still on
     * screen. With no listener the dialog just closes.
     */
    public final void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public final void notifyConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }
}
