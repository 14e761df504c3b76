/*
 * Confirmation bottom sheet that asks whether to refund the deposit, with tip text that depends on
 * the amount. build inflates the views, binds both buttons and creates the Dialog; setDepositFee
 * and show need it done first. Each button logs its own analytics event, but only the confirm
 * button notifies the listener; both close the dialog.
 */
package com.ralredex.ebike.protablebattery.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager;

/**
 * CDB可退退款保证金提示弹框
 */
public class CdbRefundDepositTipDialog {

    private Context context;
    private Dialog dialog;

    private TextView thinkButton;
    private TextView refundDepositButton;
    private TextView refundTipView;

    private OnClickRefundDepositListener listener;

    /**
     * A fee of zero or less shows a fixed message; a positive fee, e.g. 5, becomes symbol + "5.00"
     * inserted into the template. context and refundTipView are set only by build, and this call
     * has no try/catch.
     */
    public CdbRefundDepositTipDialog setDepositFee(double depositFee){
        String depositFeeText = "";
        if(depositFee <= 0.0){
            //退款保证金的说明
            depositFeeText = context.getString(R.string.common_text_depositrefundtipscon);
            refundTipView.setText(depositFeeText);
        }else{
            //退款保证金的说明
            String depositFeeVal = String.format("%s%.2f", RegionConfigManager.getInstance().getMoneySymbol(),depositFee);
            // The resource string is used as a format pattern, and its placeholder receives the
            // formatted amount.
            depositFeeText = String.format(context.getString(R.string.common_text_depositrefundtipscontent),depositFeeVal);
            refundTipView.setText(depositFeeText);
        }

        return this;
    }

    /**
     * Dismisses any dialog from an earlier build, so one instance can be rebuilt; the listener
     * passed here replaces any set before.
     */
    public CdbRefundDepositTipDialog build(Activity activity, OnClickRefundDepositListener listener) {
        this.listener = listener;
        this.context = activity;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            // A failed dismiss is only logged; the field is overwritten by createDialog anyway.
            L.e("request_error", e.getMessage(), e);
        }

        View view = View.inflate(activity, R.layout.layout_refund_tip, null);
        //再考虑下
        thinkButton = view.findViewById(R.id.tv_think);
        //退款保证金
        refundDepositButton = view.findViewById(R.id.tv_refund_deposit);
        //退款保证金的说明
        refundTipView = view.findViewById(R.id.tv_refund_tip);

        bindClickListeners();

        createDialog(activity, view);

        return this;
    }

    private Dialog createDialog(Activity activity, View view) {
        // Bottom gravity and a transparent default ColorDrawable make this a bottom sheet, like
        // the refund dialog.
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    /**
     * Dismisses without releasing the Dialog, so show() can reopen it.
     */
    public CdbRefundDepositTipDialog close() {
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

    private void bindClickListeners() {
        //再考虑下
        thinkButton.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                onMaybeNotRefund();
            }
        });
        //退款保证金
        refundDepositButton.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                onConfirmRefund();
            }
        });
    }

    /**
     * 再考虑下，弹框关闭，不做处理
     */
    private void onMaybeNotRefund(){
        // context is set only by build, so without build no event is logged.
        if(context != null){
            DataAnalysisServiceManager.getInstance().logEvent(context, "SURE_DEPOSIT_REFUND_MAYBENOT",null);
        }
        close();
    }

    /**
     * 退款保证金，通知监听者后关闭弹框
     */
    private void onConfirmRefund(){
        if(context != null){
            DataAnalysisServiceManager.getInstance().logEvent(context, "SURE_DEPOSIT_REFUND_YES",null);
        }
        //退款
        if(listener != null){
            // Runs before close, while the dialog is still on screen.
            listener.onClickRefundDeposit();
        }
        close();
    }

    public interface OnClickRefundDepositListener {
        void onClickRefundDeposit();
    }

    public void setOnClickRefundDepositListener(
            OnClickRefundDepositListener listener) {
        this.listener = listener;
    }

    /**
     * The same flag controls both outside-touch and back-key cancel; before build the null dialog
     * throws, and the exception is only logged.
     */
    public CdbRefundDepositTipDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        try {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(canceledOnTouchOutside);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Ignored before build or when already showing.
     */
    public CdbRefundDepositTipDialog show() {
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
