/*
 * Shows a centered dialog, built through view binding, that offers two choices: subscribe or
 * unsubscribe. build inflates the binding, wires the two text views and creates the Dialog,
 * replacing any earlier one; show then displays it. Each choice calls its listener method first
 * and then closes the window. Nothing here records which choice was made.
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
import com.ralredex.ebike.databinding.BrazeEmailSubDialogBinding;
import com.ralredex.ebike.utils.L;

public class BrazeEmailSubDialog {

    public interface OnClickSubAndUnSubListener {
        void onClickSub();
        void onClickUnSub();
    }

    private Dialog dialog;
    private OnClickSubAndUnSubListener listener;
    private BrazeEmailSubDialogBinding binding;
    private Context context;

    private @NonNull Dialog createDialog(Activity context, View v) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(v);//添加布局
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public BrazeEmailSubDialog build(Activity context, OnClickSubAndUnSubListener listener) {
        this.context = context;
        this.listener = listener;

        // Dismisses and drops a Dialog left from an earlier build so repeated builds do not stack
        // windows. A failure in this step is logged, and building continues.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        // Listeners are bound right after inflation, before the Dialog exists, because they only
        // need the binding's views.
        binding = BrazeEmailSubDialogBinding.inflate(LayoutInflater.from(context));
        bindListeners();

        dialog = createDialog(context, binding.getRoot());
        return this;
    }

    private void bindListeners() {
        binding.tvSubEmail.setOnClickListener(new AbstractCustomClickListener2(1500) {
            @Override
            public void onSingleClickListener() {
                // The listener is optional; with none set, tapping either option only closes the
                // dialog.
                if(listener!=null){
                    listener.onClickSub();
                }
                close();
            }
        });

        binding.tvUnsubEmail.setOnClickListener(new AbstractCustomClickListener2(1500) {
            @Override
            public void onSingleClickListener() {
                if(listener!=null){
                    listener.onClickUnSub();
                }
                close();
            }
        });
    }

    /**
     * One flag controls both outside touches and the back key. Before build, the exception from
     * the null dialog is caught and logged.
     */
    public BrazeEmailSubDialog setCanceledOnTouchOutside(boolean isCancelable) {
        try {
            dialog.setCanceledOnTouchOutside(isCancelable);
            dialog.setCancelable(isCancelable);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
       return this;
    }
    

    public BrazeEmailSubDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Displays the dialog only if a Dialog exists and is not already visible, so extra calls do
     * nothing.
     */
    public BrazeEmailSubDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

}
