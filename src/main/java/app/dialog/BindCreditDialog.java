/*
 * Builds and shows a centred confirmation dialog with a title, a message and one OK button, and
 * can report the OK press to a caller. A caller first calls build, which inflates the layout,
 * looks up the views, wires the button and creates the Dialog. The setters and show only work on
 * what build created. Pressing OK goes through confirm, which calls the listener only when
 * setConfirmRequired(true) was set, and then dismisses. All setters return this so calls can be
 * chained.
 */
package app.dialog;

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

public class BindCreditDialog {

    public Dialog dialog;
    public Button okButton;
    public TextView titleText;
    public TextView messageText;

    /**
     * Calling build again first dismisses and drops any dialog from an earlier build, so each
     * instance holds at most one Dialog at a time.
     */
    public BindCreditDialog build(final Activity context, OnConfirmListener listener) {
        this.listener = listener;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View view = View.inflate(context, R.layout.bind_credit_view_dialog, null);
        okButton = (Button) view.findViewById(R.id.btn_ok);
        titleText = (TextView) view.findViewById(R.id.bing_credit_title);
        messageText = (TextView) view.findViewById(R.id.tv_msg);

        // Listeners are bound before the Dialog exists; that works because they only touch
        // okButton, which has already been found above.
        bindClickListeners();

        createDialog(context, view);
        return this;
    }

    public final Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        dialogWindow.setAttributes(layoutParams);
        return dialog;
    }

    public BindCreditDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindClickListeners() {
        okButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                confirm();
            }
        });
    }

    /**
     * With confirmRequired left at its default of false, OK only closes the dialog and the
     * listener is never called; when it is called, it runs before the dismissal.
     */
    public final void confirm() {
        if (confirmRequired) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        dismiss();
    }

    public boolean confirmRequired = false;

    public BindCreditDialog setConfirmRequired(boolean confirmRequired) {
        this.confirmRequired = confirmRequired;
        return this;
    }

    public BindCreditDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Null and empty strings both end up as an empty message. This must run after build, because
     * messageText is only assigned there.
     */
    public BindCreditDialog setMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {

            messageText.setText("");
            return this;
        }
        messageText.setText(msg);
        return this;
    }

    public BindCreditDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {

            titleText.setText("");
            return this;
        }
        titleText.setText(title);
        return this;
    }

    /**
     * Shows only when a dialog exists and is not already visible, so a repeated call does nothing;
     * failures from Dialog.show are logged and swallowed.
     */
    public BindCreditDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }
}
