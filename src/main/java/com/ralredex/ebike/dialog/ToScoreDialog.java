/*
 * Bottom-sheet prompt with a title and optional cancel and confirm buttons. buide inflates the
 * layout, keeps its views, wires both buttons and creates the Dialog. The text setters and hide
 * methods then adjust labels and visibility, and show displays it. Each button reports to the
 * listener first and closes the dialog afterwards.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class ToScoreDialog {

    /**
     * cancelBtn and confirmBtn are the clickable rows; cancelText and confirmText are the labels
     * inside them that the setters change.
     */
    public LinearLayout cancelBtn;
    public TextView cancelText;
    /**
     * Separator between the two buttons, hidden whenever either button is hidden.
     */
    public View divider;
    public LinearLayout confirmBtn;
    public TextView confirmText;
    public TextView titleText;

    public Dialog mDialog;

    public OnClickCommonListener myListener;

    /**
     * An earlier dialog is dismissed first and every view field is rebound to the new layout, so
     * the setters must be called after this.
     */
    public ToScoreDialog buide(Activity contextView, OnClickCommonListener listener) {
        this.myListener = listener;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        View view = View.inflate(contextView, R.layout.dialog_layout_to_score, null);
        cancelBtn = view.findViewById(R.id.btn_cancel);
        cancelText = view.findViewById(R.id.tv_cancle);
        divider = view.findViewById(R.id.line);
        confirmBtn = view.findViewById(R.id.btn_confirm);
        confirmText = view.findViewById(R.id.tv_confirm);
        titleText = view.findViewById(R.id.tv_title);
        bindListeners();

        createDialog(contextView, view);
        return this;
    }

    public final Dialog createDialog(Activity contextView, View dialogView) {
        mDialog = new Dialog(contextView, R.style.ActionSheetDialogStyle);
        // The transparent background and bottom gravity turn the window into a sheet pinned to the
        // screen's bottom edge.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        mDialog.setContentView(dialogView);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        ViewGroup.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes((WindowManager.LayoutParams) lp);

        return mDialog;
    }

    public final void bindListeners() {
        cancelBtn.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                // Cancel is reported too, before the dialog closes, so the listener can tell it
                // apart from dismissal by back key or outside tap, which call neither method.
                if (myListener != null)
                    myListener.onClickCancle();
                close();
            }
        });

        confirmBtn.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                if (myListener != null)
                    myListener.onClickConfirm();

                close();
            }
        });
    }

    /**
     * 是否可以点击外部关闭页面
     */
    public ToScoreDialog setCanceledOnTouchOutside(boolean cancelable) {
        // Before buide the null mDialog throws; the exception is caught and the call does nothing.
        try {
            mDialog.setCanceledOnTouchOutside(cancelable);
            mDialog.setCancelable(cancelable);
        }catch (Exception e){
            L.e("request_error",e.getMessage(), e);
        }

        return this;
    }

    public ToScoreDialog setTitleMsg(String msg){
        // An empty title removes the title view from the layout rather than leaving a blank row.
        if(TextUtils.isEmpty(msg)){
            titleText.setText("");
            titleText.setVisibility(View.GONE);
        }else{
            titleText.setText(msg);
            titleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ToScoreDialog setConfirmText(String text){
        // Null or empty text restores the default confirm label.
        if(TextUtils.isEmpty(text)){
            confirmText.setText(R.string.common_text_confirm);
        }else{
            confirmText.setText(text);
        }
        return this;
    }

    public ToScoreDialog setCancelText(String text){
        // Null or empty text restores the default cancel label.
        if(TextUtils.isEmpty(text)){
            cancelText.setText(R.string.common_btn_cancel);
        }else{
            cancelText.setText(text);
        }
        return this;
    }

    /**
     * Also hides the divider and leaves confirm visible; hideConfirmBtn mirrors this. Calling both
     * leaves no button, so only close, or back and outside taps when cancelable, can dismiss it.
     */
    public ToScoreDialog hideCancelBtn(){
        cancelBtn.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    public ToScoreDialog hideConfirmBtn(){
        confirmBtn.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    /**
     * Does nothing when already showing or before buide.
     */
    public ToScoreDialog show() {
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(), e);
        }

        return this;
    }

    public ToScoreDialog close() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(), e);
        }

        return this;
    }

    /**
     * Returns false before buide or if the check throws.
     */
    public boolean isShowing() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                return true;
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(), e);
        }

        return false;
    }


    /**
     * onClickCancle fires only from the cancel button; dismissing by back key or outside tap calls
     * neither method.
     */
    public interface OnClickCommonListener {
        void onClickConfirm();

        void onClickCancle();
    }


}
