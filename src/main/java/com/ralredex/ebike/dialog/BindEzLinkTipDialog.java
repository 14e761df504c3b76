/*
 * Shows a centered tip dialog, built through view binding, with an OK button, a close icon and a
 * tappable row that holds a checkbox. build inflates the binding, attaches the click handlers and
 * creates the Dialog, replacing any earlier one; show then displays it. OK and the close icon both
 * dismiss the window before they call the listener. The tip row keeps the window open and reports
 * the checkbox's new state.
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

import androidx.annotation.NonNull;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.databinding.LayoutBindEzlinkTipBinding;
import com.ralredex.ebike.utils.L;

public class BindEzLinkTipDialog {

    /**
     * neverTip receives the checkbox state after each toggle. onClickOk and onClickCancel arrive
     * after the dialog has already been dismissed.
     */
    public interface OnClickDialogListener {
        void onClickOk();
        void onClickCancel();
        void neverTip(boolean checked);
    }
    private Dialog dialog;
    private OnClickDialogListener listener;
    private LayoutBindEzlinkTipBinding binding;
    private Context context;
    private @NonNull Dialog createDialog(Activity context, View v) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }
    public BindEzLinkTipDialog build(Activity context, OnClickDialogListener listener) {
        this.listener = listener;
        this.context = context;
        // Dismisses and drops a Dialog left from an earlier build, so each instance has only one
        // window.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        // The binding is inflated without a parent view. bindListeners must run after this line
        // because it reads the binding's views.
        binding = LayoutBindEzlinkTipBinding.inflate(LayoutInflater.from(context));
        bindListeners();
        dialog = createDialog(context, binding.getRoot());
        return this;
    }
    public void setOnClickDialogListener(OnClickDialogListener listener) {
        this.listener = listener;
    }
    /**
     * If build has not run, the exception from the null dialog is caught and logged, and nothing
     * changes.
     */
    public BindEzLinkTipDialog setCanceledOnTouchOutside(boolean isCancelable) {
        try {
            dialog.setCanceledOnTouchOutside(isCancelable);
            dialog.setCancelable(isCancelable);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }
    public BindEzLinkTipDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }
    public BindEzLinkTipDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    private void notifyOk(){
        // The dialog is dismissed before the callback runs, which is the reverse of the order used
        // by the other dialogs in this package.
        close();
        if(listener!=null){
            listener.onClickOk();
        }
    }

    private void notifyCancel(){
        close();
        if(listener!=null){
            listener.onClickCancel();
        }
    }

    private void toggleTip(){
        // Flips the checkbox when the row is clicked and passes the resulting value, so a click on
        // an unchecked box reports true. The dialog stays open.
        binding.cbTip.setChecked(!binding.cbTip.isChecked());
        if(listener!=null){
            listener.neverTip(binding.cbTip.isChecked());
        }
    }
    private void bindListeners() {
        binding.btnOk.setOnClickListener(new AbstractCustomClickListener2(500) {
            @Override
            public void onSingleClickListener() {
                notifyOk();
            }
        });
        binding.llTip.setOnClickListener(new AbstractCustomClickListener2(300) {
            @Override
            public void onSingleClickListener() {
                toggleTip();
            }
        });
        binding.ivCancel.setOnClickListener(new AbstractCustomClickListener2(500) {
            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });
    }
}
