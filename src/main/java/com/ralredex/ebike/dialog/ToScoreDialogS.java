/*
 * Builds a bottom-anchored prompt with cancel, confirm and a third "no show" action, and tells an
 * OnClickCommonListener which one was tapped before it dismisses itself. buide must run first: it
 * inflates the layout, stores the views in fields, wires the click handlers and creates the
 * Dialog. The setters then change those views, and show() displays the result. Each setter returns
 * this, so calls can be chained after buide.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.utils.L;

public class ToScoreDialogS {
    private Context context;
    private Dialog dialog;

    private LinearLayout cancelLayout;
    private TextView cancelText;
    private View divider;
    private LinearLayout confirmLayout;
    private TextView confirmText;
    private TextView titleText;
    private AppTextView noShowText;

    private OnClickCommonListener listener;

    /**
     * Calling this again dismisses the previous Dialog and replaces every view field with a newly
     * inflated layout, so any setter applied earlier is lost and must be repeated. The listener
     * may be null, because each click handler checks it before calling out.
     */
    public ToScoreDialogS buide(Activity activity, OnClickCommonListener listener){
        this.listener = listener;
        this.context = activity;

        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        View view = View.inflate(activity, R.layout.dialog_layout_to_score_s, null);
        cancelLayout = view.findViewById(R.id.btn_cancel);
        cancelText = view.findViewById(R.id.tv_cancle);

        divider = view.findViewById(R.id.line);

        confirmLayout = view.findViewById(R.id.btn_confirm);
        confirmText = view.findViewById(R.id.tv_confirm);

        titleText = view.findViewById(R.id.tv_title);
        noShowText = view.findViewById(R.id.tv_no_show);

        bindClickListeners();

        createDialog(activity,view);
        return this;
    }


    /**
     * A blank ColorDrawable replaces the window's default background, so only the inflated layout
     * is drawn. Bottom gravity pins the sheet to the lower edge of the screen. The Dialog is both
     * stored in the field and returned.
     */
    private Dialog createDialog(Activity activity,View view){
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

        return dialog;
    }



    private void bindClickListeners() {
        cancelLayout.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                onCancelClick();
            }
        });

        confirmLayout.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                onConfirmClick();
            }
        });

        noShowText.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                onNoShowClick();
            }
        });
    }

    /**
     * The listener is told first and close() runs afterwards, so the callback still sees the
     * dialog as showing. Confirm and no-show use the same order.
     */
    private void onCancelClick(){
        if(null != listener){
            listener.onClickCancle();
        }
        close();
    }

    private void onConfirmClick(){
        if(null != listener){
            listener.onClickConfirm();
        }
        close();
    }

    private void onNoShowClick(){
        if(null != listener){
            listener.onClickNoShow();
        }
        close();
    }

    /**
     * 关闭dialog
     */
    public ToScoreDialogS close(){
        // Dismisses only when the dialog exists and is visible, so calling close() before buide or
        // twice in a row does nothing. An exception from dismiss is logged rather than thrown.
        try {
            if(null != dialog && dialog.isShowing()){
                dialog.dismiss();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * 显示dialog
     */
    public ToScoreDialogS show(){
        try {
            // Skips when the dialog is already visible, so repeated show() calls do nothing extra.
            // Before buide the dialog is null and nothing happens.
            if(null != dialog && !dialog.isShowing()){
                dialog.show();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * Returns false both when the dialog was never built and when the check throws.
     */
    public boolean isShowing(){
        try {
            if(null != dialog && dialog.isShowing()){
                return true;
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }

        return false;
    }

    /**
     * 设置外部可点击
     * @param isOutSide 是否外部可点
     */
    public ToScoreDialogS setCanceledOnTouchOutside(boolean isOutSide){
        // The same flag also drives setCancelable, so passing false stops the back key from
        // closing the dialog too. If this is called before buide, the null dialog throws and the
        // exception is only logged.
        try {
            dialog.setCanceledOnTouchOutside(isOutSide);
            dialog.setCancelable(isOutSide);
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * Requires buide to have run, because confirmText is used without a null check. Null or empty
     * text falls back to the shared confirm string resource.
     */
    public ToScoreDialogS setConfirmText(String confirmMsg){
        if(TextUtils.isEmpty(confirmMsg)){
            confirmText.setText(R.string.common_text_confirm);
        } else{
            confirmText.setText(confirmMsg);
        }
        return this;
    }

    public ToScoreDialogS setCancelText(String cancelMsg){
        if(TextUtils.isEmpty(cancelMsg)){
            cancelText.setText(R.string.common_btn_cancel);
        } else{
            cancelText.setText(cancelMsg);
        }
        return this;
    }

    /**
     * An empty title hides the title view entirely rather than leaving a blank line. Any non-empty
     * title makes the view visible again.
     */
    public ToScoreDialogS setTitleMsg(String title){
        if(TextUtils.isEmpty(title)){
            titleText.setText("");
            titleText.setVisibility(View.GONE);
        }else{
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);

        }
        return this;
    }

    public ToScoreDialogS showNoTipTag(boolean isShow){
        if(isShow){
            noShowText.setVisibility(View.VISIBLE);
        } else{
            noShowText.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The divider sits between the two buttons, so it is hidden along with either one.
     */
    public ToScoreDialogS hideCancelBtn(){
        cancelLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    public ToScoreDialogS hideConfirmBtn(){
        confirmLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    /**
     * Implemented by callers. Each method fires for a handled tap, just before the dialog closes.
     */
    public interface OnClickCommonListener{
        /**
         * 点击取消
         */
        void onClickCancle();

        /**
         * 点击确定
         */
        void onClickConfirm();

        /**
         * 点击不再提示
         */
        void onClickNoShow();


    }
}
