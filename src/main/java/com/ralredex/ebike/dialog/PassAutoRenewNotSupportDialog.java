/*
 * Shows a bottom-anchored sheet explaining that auto-renew is not supported, closed by its cancel
 * button. build inflates the binding, wires the button and creates the Dialog. After that,
 * setNotSupportDesOne swaps the first description line, and show, close and
 * setCanceledOnTouchOutside act on the stored dialog.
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

import androidx.annotation.StringRes;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.databinding.PassAutoRenewNotSupportDialogBinding;
import com.ralredex.ebike.utils.L;

public class PassAutoRenewNotSupportDialog {
    public Context context;
    public Dialog dialog;
    public PassAutoRenewNotSupportDialogBinding binding;

    /**
     * An empty ColorDrawable replaces the theme's window background, and BOTTOM gravity anchors
     * the window to the lower screen edge.
     */
    public final Dialog createDialog(Activity context, View customView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(customView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public final void setupClicks() {
        // Cancel runs through the onSingleClickListener hook of AbstractCustomClickListener2 and
        // only closes the dialog.
        binding.btnCancel.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                close();
            }
        });
    }

    /**
     * Any earlier dialog is dismissed first, and a failure there is only logged. Clicks are wired
     * on the new binding before the dialog wraps its root view.
     */
    public PassAutoRenewNotSupportDialog build(Activity context) {
        this.context = context;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        binding = PassAutoRenewNotSupportDialogBinding.inflate(LayoutInflater.from(context));
        setupClicks();
        createDialog(context, binding.getRoot());
        return this;
    }

    public PassAutoRenewNotSupportDialog close() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public PassAutoRenewNotSupportDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Takes a string resource id, not text. build must run first, because this reads binding.
     */
    public PassAutoRenewNotSupportDialog setNotSupportDesOne(@StringRes int resource){
        binding.tvDesOne.setText(resource);
        return this;
    }

    /**
     * Does nothing before build or while already showing. Failures are logged, not thrown.
     */
    public PassAutoRenewNotSupportDialog show() {
        try {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }
}
