/*
 * Asks the user to confirm a points redemption, holding the redeem id and showing the point count.
 * buide inflates the view binding, wires both buttons and creates the centered Dialog. setData has
 * to come after buide, because it writes to the binding and reads the stored context. Cancel and
 * confirm each notify the listener and then close the dialog, and confirm also passes the stored
 * redeemId.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.databinding.ConfirmRedeemTipDialogLayoutBinding;
import com.ralredex.ebike.utils.L;

public class ConfirmRedeemTipDialog {

    //1.声明dialog
    public Dialog dialog;
    /**
     * Set only by buide, so that setData can load the format string; it is null before then.
     */
    public Context context;

    public OnClickCommonListener listener;
    public ConfirmRedeemTipDialogLayoutBinding binding;

    /**
     * Only setData assigns these fields, so if it is never called, confirm reports the int default
     * of 0.
     */
    public int redeemId;
    public int points;


    public interface OnClickCommonListener {
        void onClickCancel();

        void onClickConfirm(int redeemId);

    }

    //2.将布局资源转化为view
    public ConfirmRedeemTipDialog buide(Activity activity, OnClickCommonListener listener) {
        // Rebuilding reuses this instance: the listener is replaced and any earlier dialog is
        // dismissed and dropped.
        this.listener = listener;
        this.context = activity;
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }

        // The view binding exposes btnCancel, btnConfirm and tvMsg, which the methods below use
        // directly.
        binding = ConfirmRedeemTipDialogLayoutBinding.inflate(LayoutInflater.from(activity));
        bindClickListeners();
        createDialog(activity, binding.getRoot());
        return this;
    }

    //3.创建Dialog
    public final Dialog createDialog(Activity mActivity, View dialog_view) {
        dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(dialog_view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    //4.关闭dialog
    public ConfirmRedeemTipDialog close() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindClickListeners() {

        // Both buttons pass 200L to AbstractCustomClickListener2 and respond in
        // onSingleClickListener.
        binding.btnCancel.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });

        binding.btnConfirm.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyConfirm();
            }
        });
    }

    public final void notifyCancel() {
        if (listener != null) {
            listener.onClickCancel();
        }
        close();
    }

    public final void notifyConfirm() {
        if (listener != null) {
            // The listener runs before close, so the dialog is still showing while it handles the
            // id.
            listener.onClickConfirm(redeemId);
        }

        close();
    }


    public boolean isShowing() {
        try {
            return null != dialog && dialog.isShowing();
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return false;
    }

    public ConfirmRedeemTipDialog setCanceledOnTouchOutside(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            // If this is called before buide, the null dialog throws here and the error is only
            // logged.
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }

    public ConfirmRedeemTipDialog setData(int redeemID, int points) {
        this.redeemId = redeemID;
        this.points = points;
        // The points value is inserted as text: setData(7, 150) stores 7 and 150, then fills the
        // common_text_conpoint format with "150".
        binding.tvMsg.setText(String.format(context.getString(R.string.common_text_conpoint), String.valueOf(points)));
        return this;
    }


    public ConfirmRedeemTipDialog show() {
        try {
            // Showing is skipped when the dialog is already visible, so calling show again does
            // nothing.
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }
}
