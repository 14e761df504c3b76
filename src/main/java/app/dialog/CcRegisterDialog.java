/*
 * Shows a bottom sheet dialog whose only action is a cancel text; tapping it notifies an optional
 * CancelListener and then closes the dialog. setupDialog must be called first: it inflates the
 * layout, wires the click, and builds the Dialog that show, dismiss and setCancelable act on.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;

public class CcRegisterDialog {
    public Dialog dialog;
    public Context context;
    public TextView cancelText;
    public CancelListener listener;


    /**
     * A dialog left from an earlier call is dismissed and dropped, so only the newest one remains
     * reachable. Returns this for chaining.
     */
    public CcRegisterDialog setupDialog(Activity context, CancelListener listener) {
        this.listener = listener;
        this.context = context;
        if (null != dialog) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
                Logger.logError("request_error", e.getMessage(), e);
            }
        }
        View view = View.inflate(context, R.layout.layout_cc_register_dialog, null);
        cancelText = (TextView) view.findViewById(R.id.tv_cancel_cc);

        bindListeners();
        dialog = createDialog(context, view);
        return this;
    }

    public final void bindListeners() {
        cancelText.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                handleCancel();
            }
        });

    }


    /**
     * The listener runs before dismiss, and dismiss still happens when no listener is set.
     */
    public final void handleCancel() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Leaves the dialog field set, so show can display the same dialog again. Errors are logged
     * instead of thrown.
     */
    public CcRegisterDialog dismiss() {
        if (dialog == null) {
            return this;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public CcRegisterDialog show() {
        if (dialog == null) {
            return this;
        }
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Before setupDialog the dialog is null. The exception that follows is caught and only logged.
     */
    public CcRegisterDialog setCancelable(boolean cancelable) {
        try {
            this.dialog.setCanceledOnTouchOutside(cancelable);
            this.dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Creates a bottom-anchored window with a bare ColorDrawable background, so the layout draws
     * the visible sheet. The attributes are written back unchanged.
     */
    public final Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        ColorDrawable background = new ColorDrawable();
        dialog.getWindow().setBackgroundDrawable(background);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

}
