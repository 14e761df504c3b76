/*
 * Shows a centered dialog with an optional title, an optional message and cancel and confirm
 * buttons, and reports which button was tapped. buide inflates the layout, wires both buttons and
 * creates the Dialog. The text setters and the hide methods edit those inflated views, so they
 * need buide first. Either button calls its listener method and then closes the dialog. isShowing
 * lets callers check the state without reaching into the Dialog field.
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

public class ChargeOtherResultDialog {

    public Button cancelButton;
    public Button confirmButton;
    public Dialog dialog;
    public TextView msgText;
    public TextView titleText;
    public View divider;
    public ChargeOtherResultDialog.OnClickCommonListener listener;

    /**
     * A repeat call dismisses and drops the earlier dialog before inflating a fresh view. Text set
     * on the old views does not carry over.
     */
    public ChargeOtherResultDialog buide(Activity context, ChargeOtherResultDialog.OnClickCommonListener listener) {
        this.listener = listener;

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View view = View.inflate(context, R.layout.dialog_layout_charge_other, null);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        divider = view.findViewById(R.id.line);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        msgText = (TextView) view.findViewById(R.id.tv_msg);
        titleText = (TextView)view.findViewById(R.id.tv_title);

        bindClickListeners();
        createDialog(context,view);
        return this;
    }

    public ChargeOtherResultDialog setMsg(String msg) {
        // TextUtils.isEmpty covers both null and "". In that case the message is cleared and set
        // to GONE, so it takes no space and the title and buttons close up. Any other text makes
        // the view visible again, even if an earlier call hid it.
        if (TextUtils.isEmpty(msg)) {
            msgText.setText("");
            msgText.setVisibility(View.GONE);
        }else {
            msgText.setText(msg);
            msgText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ChargeOtherResultDialog setTitleMsg(String msg) {
        // Works like setMsg, but for the title view.
        if (TextUtils.isEmpty(msg)) {
            titleText.setText("");
            titleText.setVisibility(View.GONE);
        }else {
            titleText.setText(msg);
            titleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ChargeOtherResultDialog setCancelText(String msg) {
        // Null or empty falls back to the common_btn_cancel string resource. Any other value is
        // shown as given.
        if (TextUtils.isEmpty(msg)) {
            cancelButton.setText(R.string.common_btn_cancel);
        }else {
            cancelButton.setText(msg);
        }
        return this;
    }

    public ChargeOtherResultDialog setConfirmText(String msg) {
        // Null or empty falls back to the common_text_confirm string resource.
        if (TextUtils.isEmpty(msg)) {
            confirmButton.setText(R.string.common_text_confirm);
        }else {
            confirmButton.setText(msg);
        }
        return this;
    }

    public final void bindClickListeners() {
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

    public ChargeOtherResultDialog hideConfirmBtn(){
        // One divider sits between the two buttons, so hiding either button also hides it. Calling
        // this makes the cancel button stand alone with no line beside it.
        confirmButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    public ChargeOtherResultDialog hideCancelBtn(){
        cancelButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    public final Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Centered, while the other dialogs in this package sit at the bottom of the screen.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public ChargeOtherResultDialog show() {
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

    public ChargeOtherResultDialog close() {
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

    public ChargeOtherResultDialog setCanceledOnTouchOutside(boolean touchOutside) {
        try {
            dialog.setCanceledOnTouchOutside(touchOutside);
            dialog.setCancelable(touchOutside);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }


    public final void notifyCancel() {
        // The listener runs first, while the dialog is still showing, and close follows whether or
        // not a listener is set.
        if (listener != null) {
            listener.onClickCancel();
        }
        close();
    }

    public final void notifyConfirm() {
        if (listener != null) {
            listener.onClickConfirm();
        }
        close();
    }

    public interface OnClickCommonListener {
        void onClickCancel();
        void onClickConfirm();
    }

    public boolean isShowing(){
        try {
            // Returns false before buide, after dismissal, and if isShowing throws; in that last
            // case the exception goes to L.e.
            return dialog != null && dialog.isShowing();
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return false;
    }
}
