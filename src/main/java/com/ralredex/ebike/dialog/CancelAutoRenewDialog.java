/*
 * Shows a centered confirm dialog with a title, a message, and cancel and confirm buttons
 * separated by a divider. buide inflates the layout, finds the views, wires the buttons and
 * creates the Dialog. The text and visibility setters are chained after that, and show comes last.
 * Each button calls its listener method and then closes the window. The setters and hide methods
 * use views that exist only after buide has run.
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

import androidx.annotation.NonNull;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class CancelAutoRenewDialog {

    /**
     * onClickCancle fires only from the cancel button. Closing the dialog by an outside touch or
     * the back key, when that is allowed, calls neither method.
     */
    public interface OnClickCommonListener {
        void onClickCancle();
        void onClickConfirm();
    }

    private Button cancelButton;
    private View divider;
    private Button confirmButton;
    private TextView titleText;
    private TextView msgText;
    private Dialog dialog;
    private OnClickCommonListener listener;

    private @NonNull Dialog createDialog(Activity context, View v) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        //将布局设置给Dialog
        dialog.setContentView(v);//添加布局
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public CancelAutoRenewDialog buide(Activity context, OnClickCommonListener listener) {
        this.listener = listener;

        // Dismisses and replaces any Dialog left from an earlier buide, so one instance owns at
        // most one window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View parentView = View.inflate(context, R.layout.cancel_auto_renew_dialog_layout, null);

        cancelButton = parentView.findViewById(R.id.btn_cancel);
        divider = parentView.findViewById(R.id.line);
        confirmButton = parentView.findViewById(R.id.btn_confirm);
        msgText = parentView.findViewById(R.id.tv_msg);
        titleText = parentView.findViewById(R.id.tv_title);

        initListener();
        dialog = createDialog(context, parentView);
        return this;
    }

    private void initListener() {
        cancelButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });

        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                notifyConfirm();
            }
        });
    }

    /**
     * The listener runs while the dialog is still showing and close follows, so an isShowing call
     * from inside the callback returns true.
     */
    private void notifyCancel(){
        if(listener!=null){
            listener.onClickCancle();
        }
        close();
    }

    private void notifyConfirm(){
        if(listener!=null){
            listener.onClickConfirm();
        }
        close();
    }

    /**
     * Hides the cancel button together with the shared divider, which leaves a single confirm
     * button. hideConfirmBtn does the reverse, and calling both hides every button.
     */
    public CancelAutoRenewDialog hideCancelBtn(){
        cancelButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    public CancelAutoRenewDialog hideConfirmBtn(){
        confirmButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    /**
     * Returns false when buide has not run, when the window is dismissed, or when the check
     * throws.
     */
    public boolean isShowing() {
        try {
            if(dialog != null && dialog.isShowing()) {
                return true;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return false;
    }

    /**
     * 点击空白位置 Dialog是否消失
     */
    public CancelAutoRenewDialog setCanceledOnTouchOutside(boolean isCancelable) {
        try {
            dialog.setCanceledOnTouchOutside(isCancelable);
            dialog.setCancelable(isCancelable);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
       return this;
    }

    /**
     * Null or empty text restores the default cancel label from the string resources instead of
     * leaving the button blank.
     */
    public CancelAutoRenewDialog setCancelText(String text) {
        if (TextUtils.isEmpty(text)) {
            cancelButton.setText(R.string.common_btn_cancel);
        } else {
            cancelButton.setText(text);
        }
        return this;
    }

    public CancelAutoRenewDialog setConfirmText(String text) {

        if (TextUtils.isEmpty(text)) {
            confirmButton.setText(R.string.common_text_confirm);
        } else {
            confirmButton.setText(text);
        }
        return this;
    }

    public CancelAutoRenewDialog setTitleMsg(String msg) {
        // An empty title removes the view with GONE so it takes no space, and a non-empty one
        // makes it VISIBLE again. setMsg applies the same rule to the message.
        if (TextUtils.isEmpty(msg)) {
            titleText.setText("");
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(msg);
            titleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CancelAutoRenewDialog setMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msgText.setText("");
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setText(msg);
            msgText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CancelAutoRenewDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Shows only an existing Dialog that is not already visible, so repeated calls do nothing.
     */
    public CancelAutoRenewDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }

}
