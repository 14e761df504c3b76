/*
 * Shows a centered dialog with an optional title, an optional message and two buttons. buide
 * stores the listener, dismisses any earlier dialog, inflates common_dialog_layout_3, finds the
 * buttons, divider, message and title, wires the clicks, then creates the Dialog. The title and
 * message setters hide their views when given empty text and show them again when given text, so
 * the layout collapses around missing parts. Each button calls its listener method before the
 * dialog closes. isShowing lets callers check the state without touching the Dialog field.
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

public class CommonDialog3 {
    public Dialog dialog;
    public Button cancelButton,confirmButton;
    public View line;
    public TextView msgText;
    public TextView titleText;

    public OnClickCommonListener listener;

    /**
     * The view fields must be assigned before setupClickListeners, which dereferences the buttons;
     * createDialog runs last.
     */
    public CommonDialog3 buide(Activity activity, OnClickCommonListener listener){
        this.listener=listener;
        if(dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
        View skipPaymentDialog = View.inflate(activity, R.layout.common_dialog_layout_3, null);
        cancelButton = skipPaymentDialog.findViewById(R.id.btn_cancel);
        line = skipPaymentDialog.findViewById(R.id.line);
        confirmButton = skipPaymentDialog.findViewById(R.id.btn_confirm);
        msgText = skipPaymentDialog.findViewById(R.id.tv_msg);
        titleText = skipPaymentDialog.findViewById(R.id.tv_title);
        setupClickListeners();
        createDialog(activity, skipPaymentDialog);
        return this;
    }

    /**
     * The ColorDrawable background is transparent, and CENTER gravity places the dialog in the
     * middle of the screen.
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
     * Skipped when the dialog is not built or is already visible; an exception is logged.
     */
    public CommonDialog3 show(){
        try{
            if(dialog!=null&&!dialog.isShowing())
                dialog.show();
        }catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * Dismiss only. The Dialog object and its texts survive for a later show().
     */
    public CommonDialog3 close(){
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
     * Clicks go through handleCancel and handleConfirm, so each listener callback is followed by a
     * close.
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
     * The listener is called before close; a null listener just closes the dialog.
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
     * Null or "" restores the common_text_confirm label.
     */
    public CommonDialog3 setConfirmText(String msg){
        if(TextUtils.isEmpty(msg)){
            confirmButton.setText(R.string.common_text_confirm);
        }else {
            confirmButton.setText(msg);
        }
        return this;
    }

    /**
     * Null or "" restores the common_btn_cancel label.
     */
    public CommonDialog3 setCancelText(String msg){
        if(TextUtils.isEmpty(msg)){
            cancelButton.setText(R.string.common_btn_cancel);
        }else {
            cancelButton.setText(msg);
        }
        return this;
    }


    /**
     * Empty text sets the message to GONE so it takes no space; non-empty text makes it VISIBLE
     * again. For example, setMsg(null) followed by setMsg("Done") shows "Done".
     */
    public CommonDialog3 setMsg(String text){
        if(TextUtils.isEmpty(text)){
            msgText.setText("");
            msgText.setVisibility(View.GONE);
        }else {
            msgText.setText(text);
            msgText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Same rule as setMsg: an empty title is removed from the layout, and any text brings it back.
     */
    public CommonDialog3 setTitleMsg(String text){
        if(TextUtils.isEmpty(text)){
            titleText.setText("");
            titleText.setVisibility(View.GONE);
        }else {
            titleText.setText(text);
            titleText.setVisibility(View.VISIBLE);
        }
        return this;
    }


    /**
     * Hides the divider as well, leaving only the confirm button.
     */
    public CommonDialog3 hideCancelBtn(){
        cancelButton.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        return this;
    }
    public CommonDialog3 hideConfirmBtn(){
        confirmButton.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        return this;
    }

    public interface OnClickCommonListener{
        void onClickCancle();
        void onClickConfirm();
    }

    /**
     * Both cancel paths get one value. Before buide, dialog is null, and the exception is logged.
     */
    public CommonDialog3 setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * Returns false when the dialog was never built, is not visible, or the check throws; a thrown
     * exception is also logged.
     */
    public boolean isShowing(){
        try{
            if(dialog!=null&&dialog.isShowing()){
                return true;
            }
        }catch(Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return false;
    }
}
