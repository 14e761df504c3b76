/*
 * Shows a centered tip dialog with a cancel icon and a redeem button; each reports to an
 * OnClickCommonListener and then closes the dialog. Callers chain buide, optional
 * setCanceledOnTouchOutside, and show. buide inflates the view binding, wires its buttons and
 * builds the Dialog in that order, and the other methods act on the dialog field it sets.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.databinding.RigsterTipRedeemDialogLayoutBinding;
import com.ralredex.ebike.utils.L;

public class RegisterTipRedeemDialog {
    private Dialog   dialog;

    private RigsterTipRedeemDialogLayoutBinding viewBinding;

    private OnClickCommonListener listener;

    /**
     * Any dialog from an earlier buide on this instance is dismissed and dropped before a new
     * binding and Dialog replace it.
     */
    public RegisterTipRedeemDialog buide(Activity context, OnClickCommonListener listener) {
        this.listener = listener;
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        viewBinding=RigsterTipRedeemDialogLayoutBinding.inflate(LayoutInflater.from(context));

        setClickListeners();
        dialog = createDialog(context, viewBinding.getRoot());
        return this;
    }

    private Dialog createDialog(Activity activity, View view_item) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        // A ColorDrawable built with no color is transparent, so only the bound layout draws
        // anything.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view_item);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The attributes are written back unchanged; size or offset changes would go on lp before
        // this call.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public RegisterTipRedeemDialog close() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }


    private void setClickListeners() {
        viewBinding.ivCancel.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });

        viewBinding.btnRedeem.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                notifyConfirm();
            }
        });
    }

    /**
     * The listener runs before close(), so the callback is made while the dialog is still showing.
     * With a null listener the tap only closes the dialog.
     */
    private void notifyCancel() {
        if (listener != null) {
            listener.onClickCancle();
        }
        close();
    }

    private void notifyConfirm() {
        if (listener != null) {
            listener.onClickConfirm();
        }
        close();
    }

    /**
     * One flag covers both outside touch and the back key. Called before buide, the null dialog's
     * exception is caught and passed to L.e.
     */
    public RegisterTipRedeemDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        try {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(canceledOnTouchOutside);
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }

    /**
     * Does nothing if the dialog was never built or is already showing; exceptions from show are
     * caught and passed to L.e.
     */
    public RegisterTipRedeemDialog show() {
        try {
            if (null != dialog) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }


    public interface OnClickCommonListener {
        void onClickConfirm();
        void onClickCancle();
    }
}
