/*
 * Shows a centered confirmation dialog from common_dialog_layout_5 with a message, a cancel
 * button, a confirm button and a divider line. buide stores the listener, dismisses any earlier
 * dialog, inflates the layout, finds the child views, wires both buttons and then creates the
 * Dialog. The text and visibility setters change the inflated views and return this, so they must
 * follow buide. A tap on either button calls the matching listener method and then closes the
 * dialog, which stays available for a later show().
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

public class CommonDialog5 {
    public Dialog dialog;
    public Button cancelButton,confirmButton;
    public View line;
    public TextView msgText;

    public OnClickCommonListener listener;

    /**
     * The button fields must be set before setupClickListeners dereferences them. createDialog
     * runs last with the wired view.
     */
    public CommonDialog5 buide(Activity activity, OnClickCommonListener listener){
        this.listener=listener;
        if(dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
        View skipPaymentDialog = View.inflate(activity, R.layout.common_dialog_layout_5, null);
        cancelButton = skipPaymentDialog.findViewById(R.id.btn_cancel);
        line = skipPaymentDialog.findViewById(R.id.line);
        confirmButton = skipPaymentDialog.findViewById(R.id.btn_confirm);
        msgText = skipPaymentDialog.findViewById(R.id.tv_msg);
        setupClickListeners();
        createDialog(activity, skipPaymentDialog);
        return this;
    }

    /**
     * The ColorDrawable gives a transparent window background, and CENTER gravity places the
     * dialog in the middle of the screen.
     */
    public final Dialog createDialog(Activity activity,View skipPaymentDialog){
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(skipPaymentDialog);
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Skipped when the dialog is not built or is already visible; an exception is logged and this
     * is returned.
     */
    public CommonDialog5 show(){
        try{
            if(dialog!=null&&!dialog.isShowing())
                dialog.show();
        }catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * Only dismisses. The Dialog and its texts stay for a later show().
     */
    public CommonDialog5 close(){
        try{
            if(dialog !=null&& dialog.isShowing()){
                dialog.dismiss();
            }
        }catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * Routing through the handle methods keeps each callback paired with a close.
     */
    public final void setupClickListeners() {
        cancelButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                handleCancel();
            }
        });
        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                handleConfirm();
            }
        });
    }

    /**
     * The listener runs before close, while the dialog is still showing. A null listener just
     * closes it.
     */
    public final void handleCancel() {
        if(listener!=null){
            listener.onClickCancle();
        }
        close();
    }

    public final void handleConfirm() {
        if(listener!=null){
            listener.onClickConfirm();
        }
        close();
    }

    /**
     * Null or "" falls back to common_text_confirm, so passing null restores the default label.
     */
    public CommonDialog5 setConfirmText(String msg){
        if(TextUtils.isEmpty(msg)){
            confirmButton.setText(R.string.common_text_confirm);
        }else {
            confirmButton.setText(msg);
        }
        return this;
    }

    /**
     * Null or "" falls back to common_btn_cancel.
     */
    public CommonDialog5 setCancelText(String msg){
        if(TextUtils.isEmpty(msg)){
            cancelButton.setText(R.string.common_btn_cancel);
        }else {
            cancelButton.setText(msg);
        }
        return this;
    }

    /**
     * An empty message clears the text, but the TextView stays visible and keeps its place in the
     * layout.
     */
    public CommonDialog5 setMsg(String text){
        if(TextUtils.isEmpty(text)){
            msgText.setText("");
        }else {
            msgText.setText(text);
        }
        return this;
    }

    /**
     * The divider is hidden together with the button, leaving only the confirm button.
     */
    public CommonDialog5 hideCancelBtn(){
        cancelButton.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        return this;
    }
    public CommonDialog5 hideConfirmBtn(){
        confirmButton.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        return this;
    }

    public interface OnClickCommonListener{
        void onClickCancle();
        void onClickConfirm();
    }

    /**
     * Both cancel paths get one value. Before buide, dialog is null, and the exception is logged
     * instead of thrown.
     */
    public CommonDialog5 setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }
}
