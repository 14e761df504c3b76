/*
 * Shows a centered dialog with a message and cancel and confirm buttons, and reports the choice
 * through cancelCloseLock or closeLock on an OnClickCloseLockListener. buide inflates the layout,
 * wires both buttons and creates the Dialog. The text setters edit those inflated views, so they
 * need buide first. Each button calls its listener method and then closes the dialog.
 */
package com.ralredex.ebike.dialog;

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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class CloseLockDialog {

    public Button cancelButton;
    public Button confirmButton;
    public Dialog dialog;
    public TextView msgText;
    public OnClickCloseLockListener listener;

    public CloseLockDialog buide(Activity context, OnClickCloseLockListener listener) {
        this.listener = listener;

        // A repeat buide dismisses and drops the earlier dialog before inflating a new view. An
        // exception from that dismiss is not caught here.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View view = View.inflate(context, R.layout.close_lock_dialog, null);
        cancelButton = (Button) view.findViewById(R.id.btn_cancle_lock);
        confirmButton = (Button) view.findViewById(R.id.btn_ok_lock);
        msgText = (TextView) view.findViewById(R.id.tv_msg);

        bindClickListeners();
        createDialog(context, view);
        return this;
    }

    public CloseLockDialog setMsg(String msg) {
        // An empty or null message only clears the text; the view stays visible and keeps its
        // space, unlike setMsg in ChargeOtherResultDialog.
        if (TextUtils.isEmpty(msg)) {
            msgText.setText("");
        }else {
            msgText.setText(msg);
        }
        return this;
    }

    public CloseLockDialog setCancelText(String msg) {
        // Null or empty falls back to the common_btn_cancel resource; setConfirmText does the same
        // with common_text_confirm.
        if (TextUtils.isEmpty(msg)) {
            cancelButton.setText(R.string.common_btn_cancel);
        }else {
            cancelButton.setText(msg);
        }
        return this;
    }

    public CloseLockDialog setConfirmText(String msg) {
        if (TextUtils.isEmpty(msg)) {
            confirmButton.setText(R.string.common_text_confirm);
        }else {
            confirmButton.setText(msg);
        }
        return this;
    }

    public final void bindClickListeners() {
        // The handlers read the listener field when clicked. Replacing it with
        // setOnClickCloseLockListener after buide still changes who is notified.
        cancelButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });
        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyConfirm();
            }
        });

    }

    public final Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public CloseLockDialog show() {
        try {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public CloseLockDialog close() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public CloseLockDialog setCanceledOnTouchOutside(boolean touchOutside) {
        try {
            // One flag sets both touch-outside and back-key cancelling. Before buide, dialog is
            // null; that exception is caught here and the method still returns this.
            dialog.setCanceledOnTouchOutside(touchOutside);
            dialog.setCancelable(touchOutside);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void notifyCancel() {
        // The listener is told before close runs, so it sees the dialog still showing. With no
        // listener, the dialog is only dismissed.
        if (listener != null) {
            listener.cancelCloseLock();
        }
        close();
    }

    public final void notifyConfirm() {
        if (listener != null) {
            listener.closeLock();
        }
        close();
    }

    public interface OnClickCloseLockListener {
        void cancelCloseLock();
        void closeLock();
    }

    public void setOnClickCloseLockListener(OnClickCloseLockListener listener) {
        this.listener = listener;
    }
}
