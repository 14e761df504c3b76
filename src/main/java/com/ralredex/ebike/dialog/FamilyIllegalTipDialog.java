/*
 * Builds a centred dialog with confirm and cancel buttons whose message tells the user a
 * punishment amount, prefixed by the region's money symbol. buide must run first. It stores the
 * context and listener, inflates the layout, finds the views, wires both buttons, formats the
 * message and then creates the Dialog. The text setters and setCanceledOnTouchOutside depend on
 * the views and dialog that buide creates. Each button notifies the optional listener and then
 * closes the dialog. Every public setter returns this, so calls can be chained after buide.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.utils.KeepDecimalPoint;

public class FamilyIllegalTipDialog {

    public Dialog dialog;
    public AppTextView cancelButton;
    public AppTextView confirmButton;
    public TextView msgView;
    public TextView titleView;
    public Context context;
    public OnClickCommonListener listener;
    /**
     * The context is stored before anything else because fillPunishMessage reads it to load the
     * template string.
     */
    public FamilyIllegalTipDialog buide(Activity context, OnClickCommonListener listener) {
        this.context = context;
        this.listener = listener;
        // Calling buide again on the same instance dismisses the earlier dialog before replacing
        // it, so the old window does not stay on screen.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View view = View.inflate(context, R.layout.family_illegal_dialog_layout, null);
        // for initialize view
        cancelButton = view.findViewById(R.id.btn_cancel);
        confirmButton = view.findViewById(R.id.btn_confirm);
        msgView  = view.findViewById(R.id.tv_msg);
        titleView = view.findViewById(R.id.tv_title);

        //for bind listener
        bindClickListeners();
        //for bind data
        fillPunishMessage();
        createDialog(context, view);
        return this;
    }

    public final Dialog createDialog(Activity context, View view) {
        // The ColorDrawable built with no colour is transparent, so only the inflated layout's own
        // background is drawn.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The attributes are read and written back unchanged, so this pair only reapplies the
        // window's current layout params.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public FamilyIllegalTipDialog setTitleMsg(String name){
        // A null or empty title clears the view rather than leaving the layout's placeholder text.
        if(TextUtils.isEmpty(name)){
            titleView.setText("");
        }else {
            titleView.setText(name);
        }
        return this;
    }
    public FamilyIllegalTipDialog setMsg(String msg){
        if(TextUtils.isEmpty(msg)){
            msgView.setText("");
        }else{
            msgView.setText(msg);
        }
        return this;
    }
    public FamilyIllegalTipDialog setConfirmText(String name){
        // A null or empty label falls back to the shared confirm string resource.
        if(TextUtils.isEmpty(name)){
            confirmButton.setText(R.string.common_text_confirm);
        }else{
            confirmButton.setText(name);
        }
        return this;
    }
    public FamilyIllegalTipDialog setCancelText(String name){
        if(TextUtils.isEmpty(name)){
            cancelButton.setText(R.string.common_btn_cancel);
        }else{
            cancelButton.setText(name);
        }
        return this;
    }
    public FamilyIllegalTipDialog show() {
        try {
            // The dialog is shown only if buide has created it and it is not already visible. Any
            // exception is logged under request_error and swallowed, so callers never see it.
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public FamilyIllegalTipDialog close() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }
    /**
     * This sets both touch-outside and back-key cancellation from the same flag. Before buide the
     * dialog is null, so the call throws, and the exception is caught and logged with nothing
     * changed.
     */
    public FamilyIllegalTipDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindClickListeners() {
        // Each button uses AbstractCustomClickListener2 with 200L, and its onSingleClickListener
        // hands off to the click handlers below.
        cancelButton. setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                onClickCancel();
            }
        });
        confirmButton. setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                onClickConfirm();
            }
        });
    }

    /**
     * for bind punish data
     */
    public final void fillPunishMessage() {
        // The single argument is the money symbol joined directly to remain2's string for the
        // amount. The template therefore needs at most one placeholder, because a second one would
        // make String.format throw.
        Object[] args = new Object[1];
        String symbol = RegionConfigManager.getInstance().getMoneySymbol();
        double amount = AppConfigCacheData.newIstance().getFamilyBikePunishAmount();
        TextView msgView = this.msgView;
        String templateString = context.getString(R.string.common_text_prohibitedtips);
        args[0] = symbol + KeepDecimalPoint.remain2(amount);
        msgView.setText( String.format(templateString, args));
    }

    /**
     * The listener is called while the dialog is still showing, and close runs afterwards. With a
     * null listener the tap only closes the dialog.
     */
    public final void onClickCancel(){
        if(listener != null){
            listener.onClickCancle();
        }
        close();
    }

    public final void onClickConfirm(){
        if(listener != null){
            listener.onClickConfirm();
        }
        close();
    }

    public interface OnClickCommonListener{
        void onClickConfirm();
        void onClickCancle();
    }
}
