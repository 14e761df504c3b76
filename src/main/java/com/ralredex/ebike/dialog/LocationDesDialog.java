/*
 * Shows a centred two-button dialog with a title, a message and confirm and cancel buttons. buide
 * dismisses any earlier dialog, inflates the shared layout, wires both buttons and creates the
 * Dialog; the setters then fill the texts, each falling back to blank text or a default button
 * label on null or empty input. A click on either button calls the matching listener method first
 * and then closes the dialog.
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

public class LocationDesDialog {
    private Dialog dialog;
    private TextView msgView;
    private TextView titleView;
    private OnClickCommonListener listener;
    private Button confirmButton,cancelButton;

    /**
     * Must run before the setters, which dereference the views it binds.
     */
    public LocationDesDialog buide(Activity activity, OnClickCommonListener listener){
        View view;
        this.listener = listener;
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }

        view = View.inflate(activity, R.layout.common_dialog_layout_2,null);
        cancelButton = view.findViewById(R.id.btn_cancel);
        confirmButton = view.findViewById(R.id.btn_confirm);
        msgView = view.findViewById(R.id.tv_msg);
        titleView = view.findViewById(R.id.tv_title);

        bindListeners();
        createDialog(activity,view);
        return this;
    }

    /**
     * Null or empty clears the message instead of leaving earlier text.
     */
    public LocationDesDialog setMsg(String msg){
        if (TextUtils.isEmpty(msg)){
            msgView.setText("");
        }else {
            msgView.setText(msg);
        }
        return this;
    }

    /**
     * Null or empty restores the default confirm label from resources.
     */
    public LocationDesDialog setConfirmText(String msg){
        if (TextUtils.isEmpty(msg)){
            confirmButton.setText(R.string.common_text_confirm);
        }else {
            confirmButton.setText(msg);
        }
        return this;
    }

    /**
     * Null or empty clears the title.
     */
    public LocationDesDialog setTitleMsg(String msg){
        if (TextUtils.isEmpty(msg)){
            titleView.setText("");
        }else {
            titleView.setText(msg);
        }
        return this;
    }

    /**
     * Null or empty restores the default cancel label.
     */
    public LocationDesDialog setCancelText(String msg){
        if (TextUtils.isEmpty(msg)){
            cancelButton.setText(R.string.common_btn_cancel);
        }else {
            cancelButton.setText(msg);
        }
        return this;
    }

    /**
     * Dismisses only when showing; an exception is logged and swallowed.
     */
    public LocationDesDialog close(){
        try {
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * One value controls both outside-touch and back-key cancelling; before buide the null dialog
     * throws, and that is logged.
     */
    public LocationDesDialog setCanceledOnTouchOutside(boolean value){
        try {
            dialog.setCanceledOnTouchOutside(value);
            dialog.setCancelable(value);
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public LocationDesDialog show(){
        try{
            if (dialog != null && !dialog.isShowing()){
                dialog.show();
            }
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    private Dialog createDialog(Activity activity, View view){
        // The empty ColorDrawable gives the window a transparent background.
        dialog = new Dialog(activity,R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setAttributes(lp);
        return dialog;
    }

    /**
     * Both buttons use the same 200 ms click listener wrapper.
     */
    private void bindListeners(){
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

    /**
     * The listener runs while the dialog is still showing, and close follows whether or not a
     * listener is set.
     */
    private void notifyCancel(){
        if (listener != null){
            listener.onClickCancle();
        }
        close();
    }

    /**
     * Same order as cancel: notify, then close.
     */
    private void notifyConfirm(){
        if (listener != null){
            listener.onClickConfirm();
        }
        close();
    }
    public interface OnClickCommonListener{
        void onClickCancle();
        void onClickConfirm();
    }
}
