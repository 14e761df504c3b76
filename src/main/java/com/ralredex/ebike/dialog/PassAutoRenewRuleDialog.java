/*
 * Shows a bottom-anchored sheet of auto-renew rules whose credit line depends on the current
 * region partner. build inflates the binding, wires two close targets, picks the credit text and
 * creates the Dialog. show, close and setCanceledOnTouchOutside then act on the stored dialog and
 * return this.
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
import com.ralredex.ebike.databinding.PassAutoRenewRuleDialogBinding;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.strategy.AppTypeTag;
import com.ralredex.ebike.utils.L;

public class PassAutoRenewRuleDialog {
    public Context context;
    public Dialog dialog;
    public PassAutoRenewRuleDialogBinding binding;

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

    /**
     * Compares RegionConfigManager's current partner id with the id of AppTypeTag.Thailand. A
     * match shows common_text_omisenoteligible, and any other partner shows
     * common_text_pwnoteligible. The choice is made once per build, so a region change appears
     * only after rebuilding.
     */
    public final void setCreditDescription(){
        if (RegionConfigManager.getInstance().getPartnerId() == AppTypeTag.Thailand.getParintId()) {
            binding.tvCreditDes.setText(context.getString(R.string.common_text_omisenoteligible));
        } else{
            binding.tvCreditDes.setText(context.getString(R.string.common_text_pwnoteligible));
        }
    }

    /**
     * context and binding are both set before setCreditDescription, which reads both. An earlier
     * dialog is dismissed first, and a failure there is only logged.
     */
    public PassAutoRenewRuleDialog build(Activity context) {
        this.context = context;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        binding = PassAutoRenewRuleDialogBinding.inflate(LayoutInflater.from(context));
        setupClicks();
        setCreditDescription();
        createDialog(context, binding.getRoot());
        return this;
    }

    /**
     * flCancel and btnCancel both just close the dialog. Neither reports to a caller, since this
     * class holds no listener.
     */
    public final void setupClicks() {
        binding.flCancel.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                close();
            }
        });

        binding.btnCancel.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                close();
            }
        });
    }

    public PassAutoRenewRuleDialog close() {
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

    /**
     * Before build the exception from the null dialog is logged and nothing changes.
     */
    public PassAutoRenewRuleDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * close keeps the dialog, so this can show it again.
     */
    public PassAutoRenewRuleDialog show() {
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
