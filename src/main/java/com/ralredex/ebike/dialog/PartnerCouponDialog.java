/*
 * Shows a bottom-anchored sheet displaying a partner promo code, closed by its cancel button.
 * build inflates the PartnerCouponDialogBinding, wires the button, writes the promo line and then
 * creates the Dialog. show, close and setCanceledOnTouchOutside act on the dialog that build
 * stored, and each returns this.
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
import com.ralredex.ebike.databinding.PartnerCouponDialogBinding;
import com.ralredex.ebike.utils.L;

public class PartnerCouponDialog {
    public Context context;
    public Dialog dialog;
    public PartnerCouponDialogBinding binding;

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
     * The code is formatted into the common_text_promocode4 string with String.format. Both
     * context and binding must already be set, and build sets them before calling this.
     */
    public final void setPromoText(String promoCode){
        String msg = String.format(context.getString(R.string.common_text_promocode4), promoCode);
        binding.tvFour.setText(msg);
    }

    /**
     * The earlier dialog is dismissed inside a try, so a failure there is logged and building
     * still continues with a fresh binding and dialog.
     */
    public PartnerCouponDialog build(Activity context, String promoCode) {
        this.context = context;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        binding = PartnerCouponDialogBinding.inflate(LayoutInflater.from(context));
        setupClicks();
        setPromoText(promoCode);
        createDialog(context, binding.getRoot());
        return this;
    }

    public final void setupClicks(){
        // This is a plain OnClickListener, so every tap calls close directly.
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public PartnerCouponDialog close() {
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
     * Before build the dialog is null, so the exception is logged and nothing changes.
     */
    public PartnerCouponDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * close keeps the dialog, so this can display it again after it was dismissed.
     */
    public PartnerCouponDialog show() {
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
