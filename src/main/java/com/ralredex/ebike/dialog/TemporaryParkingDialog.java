/*
 * Bottom-sheet yes/no prompt built from a view binding. buide inflates the binding, wires the two
 * buttons and creates the Dialog, after which setConfirmText, setCanceledOnTouchOutside and show
 * can be chained. Confirm notifies the listener and then closes; the other button only closes.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.databinding.ParkingDialogLayoutViewBinding;
import com.ralredex.ebike.utils.L;

/**
 * desc   :临时泊车
 */

public class TemporaryParkingDialog {
    /**
     * Replaced on each buide call; setConfirmText reads it, so it needs buide first.
     */
    public ParkingDialogLayoutViewBinding binding;

    public Dialog mDialog;

    public OnClickCommonListener myListener;

    /**
     * Any dialog from an earlier call is dismissed before a new binding is inflated, so one
     * instance can be rebuilt for another Activity.
     */
    public TemporaryParkingDialog buide(Activity contextView, OnClickCommonListener listener) {
        this.myListener = listener;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        binding = ParkingDialogLayoutViewBinding.inflate(LayoutInflater.from(contextView));

        bindListeners();

        createDialog(contextView, binding.getRoot());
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

        // The decline button closes without telling the listener.
        binding.btnNo.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                close();
            }
        });

        binding.btnConfirm.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                // The listener runs before close, so during the callback isShowing still returns
                // true.
                if (myListener != null)
                    myListener.onClickConfirm();
                close();
            }
        });
    }

    /**
     * 是否可以点击外部关闭页面
     */
    public TemporaryParkingDialog setCanceledOnTouchOutside(boolean cancelable) {
        // Before buide the null mDialog throws; the exception is caught and the call does nothing.
        // Outside taps and the back key follow the same flag.
        try {
            mDialog.setCanceledOnTouchOutside(cancelable);
            mDialog.setCancelable(cancelable);
        }catch (Exception e){
            L.e("request_error",e.getMessage(), e);
        }

        return this;
    }

    public TemporaryParkingDialog setConfirmText(String text){
        // Null or empty text restores the default confirm label from the string resources.
        if(TextUtils.isEmpty(text)){
            binding.btnConfirm.setText(R.string.common_text_confirm);
        }else{
            binding.btnConfirm.setText(text);
        }
        return this;
    }


    /**
     * Does nothing when already showing or before buide.
     */
    public TemporaryParkingDialog show() {
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(), e);
        }

        return this;
    }

    public TemporaryParkingDialog close() {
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
     * Only confirm is reported; closing by the other button, back key or outside tap calls
     * nothing.
     */
    public interface OnClickCommonListener {
        void onClickConfirm();
    }

}
