/*
 * Bottom-anchored prompt built from LayoutBalanceNotEnoughTipBinding, with a message line and
 * cancel and OK buttons. build stores the listener and context, drops any earlier dialog, inflates
 * the binding, wires both buttons and creates the Dialog; the caller then sets the message and
 * calls show. Each button reports to the listener first and then closes the dialog. binding and
 * dialog are set only by build, so setTipMsg and setCanceledOnTouchOutside must be called after
 * it.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.databinding.LayoutBalanceNotEnoughTipBinding;
import com.ralredex.ebike.utils.L;

public class BalanceNotEnoughTipDialog {

    public Dialog dialog;
    public Context context;
    public LayoutBalanceNotEnoughTipBinding binding;
    /**
     * Set by build and replaceable through setOnClickDialogListener; null is allowed and only
     * skips the callbacks.
     */
    public BalanceNotEnoughTipDialog.OnClickDialogListener listener;


    public BalanceNotEnoughTipDialog build(Activity context, BalanceNotEnoughTipDialog.OnClickDialogListener listener) {
        this.listener = listener;
        this.context = context;
        try {
            // A dialog from a previous build is dismissed inside a try block, so a failure there
            // is logged and building continues.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        // Inflated without a parent; setContentView in createDialog later places the view in the
        // dialog's window.
        binding = LayoutBalanceNotEnoughTipBinding.inflate(LayoutInflater.from(context));
        bindClickListeners();
        createDialog(context, binding.getRoot());
        return this;
    }

    public final Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Pins the window to the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The attributes are read and written back unchanged, so the window keeps the values its
        // style gives it.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Dismissal errors are logged rather than thrown, so the chained return still reaches the
     * caller.
     */
    public BalanceNotEnoughTipDialog close() {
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
        binding.btnCancel.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });
        binding.btnOk.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyOk();
            }
        });
    }

    public final void notifyCancel() {
        // The listener runs before close, so it is called while the dialog is still showing.
        if (null != listener) {
            listener.onClickCancel();
        }
        close();
    }

    public final void notifyOk() {
        if (null != listener) {
            listener.onClickOk();
        }
        close();
    }

    public BalanceNotEnoughTipDialog setCanceledOnTouchOutside(boolean isCancel) {
        try {
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public void setOnClickDialogListener(BalanceNotEnoughTipDialog.OnClickDialogListener listener) {
        this.listener = listener;
    }

    public BalanceNotEnoughTipDialog setTipMsg(String tipMsg) {
        // Null or empty text clears the message line instead of leaving earlier text in place.
        if (TextUtils.isEmpty(tipMsg)) {
            binding.tvMsg.setText("");
        } else {
            binding.tvMsg.setText(tipMsg);
        }
        return this;
    }

    public BalanceNotEnoughTipDialog show() {
        try {
            // Guarded so that a second show call on a visible dialog does nothing.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * One callback for each button; either one is followed by close.
     */
    public interface OnClickDialogListener {
        void onClickCancel();

        void onClickOk();
    }
}
