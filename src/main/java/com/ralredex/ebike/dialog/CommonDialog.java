/*
 * Shows a centered confirmation dialog with a message, a cancel button, a confirm button and a
 * divider line between them. buide stores the listener, dismisses any earlier dialog, inflates
 * common_dialog_layout, finds the child views, wires both buttons, then creates the Dialog. The
 * setters change those inflated views and return this for chaining, so they must be called after
 * buide. Each button calls its listener method and then closes the dialog. The Dialog is kept
 * after closing, so show can display it again with the same texts.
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

public class CommonDialog {
    public Dialog dialog;
    public Button cancelButton,confirmButton;
    public View line;
    public TextView msgText;

    public OnClickCommonListener listener;

    /**
     * The order matters: setupClickListeners dereferences the button fields, so they are assigned
     * first, and createDialog runs last with the fully wired view.
     */
    public CommonDialog buide(Activity activity, OnClickCommonListener listener){
        this.listener=listener;
        if(dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
        View skipPaymentDialog = View.inflate(activity, R.layout.common_dialog_layout, null);
        cancelButton = skipPaymentDialog.findViewById(R.id.btn_cancel);
        line = skipPaymentDialog.findViewById(R.id.line);
        confirmButton = skipPaymentDialog.findViewById(R.id.btn_confirm);
        msgText = skipPaymentDialog.findViewById(R.id.tv_msg);
        setupClickListeners();
        createDialog(activity, skipPaymentDialog);
        return this;
    }

    /**
     * An empty ColorDrawable makes the window background transparent, and CENTER gravity places
     * the dialog in the middle of the screen.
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
     * Skipped when the dialog is not built or is already visible; any exception is logged and this
     * is returned.
     */
    public CommonDialog show(){
        try{
            if(dialog!=null&&!dialog.isShowing())
                dialog.show();
        }catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * Only dismisses. The Dialog and its texts stay, so a later show() displays the same content
     * again.
     */
    public CommonDialog close(){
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
     * Both buttons go through the handle methods, so the listener call and the close stay paired.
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
     * The listener runs before close, while the dialog is still showing. With a null listener the
     * tap only closes the dialog.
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
     * Null or "" falls back to the common_text_confirm resource, so passing null restores the
     * default label.
     */
    public CommonDialog setConfirmText(String msg){
        if(TextUtils.isEmpty(msg)){
            confirmButton.setText(R.string.common_text_confirm);
        }else {
            confirmButton.setText(msg);
        }
        return this;
    }

    public CommonDialog setCancelText(String msg){
        if(TextUtils.isEmpty(msg)){
            cancelButton.setText(R.string.common_btn_cancel);
        }else {
            cancelButton.setText(msg);
        }
        return this;
    }

    /**
     * Null or empty clears the text, but the TextView stays visible, so its space in the layout
     * remains.
     */
    public CommonDialog setMsg(String text){
        if(TextUtils.isEmpty(text)){
            msgText.setText("");
        }else {
            msgText.setText(text);
        }
        return this;
    }

    /**
     * The divider is hidden along with the button, leaving only the confirm button.
     */
    public CommonDialog hideCancelBtn(){
        cancelButton.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        return this;
    }
    public CommonDialog hideConfirmBtn(){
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
    public CommonDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }
}
