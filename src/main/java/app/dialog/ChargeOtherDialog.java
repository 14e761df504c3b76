/*
 * Shows a centered confirm dialog with an optional title and message and two buttons, reported
 * through ChargeOtherListener. build must run first: it inflates the layout, finds the views that
 * the text setters change, wires both buttons and creates the Dialog that show, dismiss and
 * setCancelable act on. A click on either button calls the matching listener method and then
 * dismisses the dialog. Each setter returns this, so calls can be chained after build.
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

public class ChargeOtherDialog {

    public TextView titleView;
    public TextView messageView;
    public Dialog dialog;
    public Button cancelButton;
    public View divider;
    public Button confirmButton;
    /**
     * May be null; clicks then still dismiss the dialog but notify no one.
     */
    public ChargeOtherListener listener;

    public interface ChargeOtherListener {
        void onCancel();

        void onConfirm();
    }

    public ChargeOtherDialog build(Activity context, ChargeOtherListener listener) {
        this.listener = listener;

        // Building again on the same instance dismisses and drops the earlier dialog, so only the
        // newest one stays referenced.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View inflate = View.inflate(context, R.layout.dialog_layout_charge_other, null);

        cancelButton = inflate.findViewById(R.id.btn_cancel);
        divider = inflate.findViewById(R.id.line);
        confirmButton = inflate.findViewById(R.id.btn_confirm);
        messageView = inflate.findViewById(R.id.tv_msg);
        titleView = inflate.findViewById(R.id.tv_title);

        // The listeners are bound before the Dialog exists; they reach the dialog field only when
        // clicked, and createDialog has set it by then.
        bindListeners();
        createDialog(context, inflate);
        return this;
    }

    public final Dialog createDialog(Activity context, View inflate) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // A ColorDrawable made with no color is fully transparent, so only the inflated layout's
        // own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(window.getAttributes());
        return dialog;
    }

    public ChargeOtherDialog dismiss() {
        try {
            // Dismisses only a showing dialog, so repeated calls and calls before build do
            // nothing; any exception is logged and swallowed.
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
        // The listener runs first, while the dialog is still showing; the dialog is then dismissed
        // whether or not a listener is set.
        dismiss();
    }

    public final void notifyConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public ChargeOtherDialog setCancelText(String text) {
        // Null or empty text restores the default cancel label instead of leaving the button
        // blank. cancelButton is set only in build, so this needs build first.
        if (TextUtils.isEmpty(text)) {
            cancelButton.setText(R.string.common_btn_cancel);
        } else {
            cancelButton.setText(text);
        }
        return this;
    }

    public ChargeOtherDialog setCancelable(boolean cancelable) {
        try {
            // One flag drives both outside-touch and back-press cancelling; before build the null
            // dialog throws, and that is caught and logged.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public ChargeOtherDialog setConfirmText(String text) {
        if (TextUtils.isEmpty(text)) {
            confirmButton.setText(R.string.common_text_confirm);
        } else {
            confirmButton.setText(text);
        }
        return this;
    }

    public ChargeOtherDialog setMessage(String message) {
        // Empty or null text hides the view, so the layout closes up instead of showing an empty
        // line.
        if (TextUtils.isEmpty(message)) {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
        } else {

            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ChargeOtherDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ChargeOtherDialog show() {
        try {
            // Skipping a dialog that is already showing makes repeated show calls harmless.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }
}
