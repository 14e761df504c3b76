/*
 * Bottom-sheet dialog that shows the deposit, the CDB rental fee, any unsettled balance and the
 * refund amount worked out from them. build must run first, because it inflates the views and
 * creates the Dialog that setDepositMsg, show and setCanceledOnTouchOutside use. The refund button
 * logs an analytics event, notifies the listener and closes the dialog; cancel only closes it.
 */
package com.ralredex.ebike.protablebattery.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager;
import com.ralredex.lib_base.utils.KeepDecimalPoint;

/**
 * CDB退款保证金
 */
public class CdbRefundDepositDialog {

    private Context context;

    private Dialog dialog;

    private FrameLayout cancelButton;
    private TextView refundButton;
    private TextView depositAmountView;
    private TextView cdbFeeView;
    private LinearLayout cdbFeeLayout;
    private LinearLayout balanceLayout;
    private TextView balanceView;
    private LinearLayout returnAmountLayout;
    private TextView returnAmountView;

    private OnClickRefundDepositListener listener;

    /**
     * Refund = deposit − CDB fee, plus the cached balance when that balance is negative, floored
     * at zero. Example: money 10, cdbFee 2, balance −3 gives 8, then 5, shown as symbol + "5.00".
     * A balance of −9 gives −1, shown as "0.00".
     */
    public CdbRefundDepositDialog setDepositMsg(double money , double cdbFee){
        String moneySymbol = RegionConfigManager.getInstance().getMoneySymbol();
        String depositAmount = String.format("%s%.2f",moneySymbol,money);
        if(TextUtils.isEmpty(depositAmount)){
            depositAmountView.setText("-");
        }else{
            depositAmountView.setText(depositAmount);
        }
        //Cdb租赁费用
        if(cdbFee > 0.0){
            // A fee of zero or less hides the row, but its text is still set below.
            cdbFeeLayout.setVisibility(View.VISIBLE);
        }else{
            cdbFeeLayout.setVisibility(View.GONE);
        }
        String cdbFeeAmount = String.format("-%s%.2f",moneySymbol,cdbFee);
        if(TextUtils.isEmpty(cdbFeeAmount)){
            cdbFeeView.setText("-");
        }else{
            cdbFeeView.setText(cdbFeeAmount);
        }
        //获取未结清余额
        double uncleared = UserInfoDepositCacheData.newInstance().getCacheBalance();
        if (uncleared >= 0.0) {
            //【未结清余额】未结清金额不小于0，则不用显示；
            balanceLayout.setVisibility(View.GONE);
        } else {
            //【未结清余额】未结清金额小于0，则需要显示，取负数显示；
            balanceLayout.setVisibility(View.VISIBLE);
            // The amount is shown with a leading minus, so a balance of −3 reads "-" + symbol +
            // "3.00".
            String limitMoneyText = String.format("-%s%.2f", moneySymbol, Math.abs(uncleared));
            if (TextUtils.isEmpty(limitMoneyText)) {
                balanceView.setText("-");
            } else {
                balanceView.setText(limitMoneyText);
            }
        }
        String returnAmount = "";//返还金额
        //【退款金额】=（实缴保证金-CDB费用）-未结清金额
        double limitMoney = KeepDecimalPoint.subBetweenDouble(money,cdbFee);
        // Only debt is added; a positive balance never raises the refund above deposit minus fee.
        if (uncleared < 0.0) {
            limitMoney = KeepDecimalPoint.addBetweenDouble(limitMoney, uncleared);
        }
        // A result of zero or less is shown as exactly zero, never as a negative refund.
        if (limitMoney <= 0.0) {
            returnAmount = moneySymbol + "0.00";
        }else{
            returnAmount = String.format("%s%.2f", moneySymbol, limitMoney);
        }
        returnAmountView.setText(returnAmount);

        return this;
    }

    /**
     * Overload with no CDB fee. With a balance of zero or more, the refund equals the deposit
     * text. Otherwise it is deposit + balance, floored at zero: 10 and −4 gives 6.00.
     */
    public CdbRefundDepositDialog setDepositMsg(double depositAmount){
        String moneySymbol = RegionConfigManager.getInstance().getMoneySymbol();
        String depositAmountStr = String.format("%s%.2f",moneySymbol,depositAmount);
        if(TextUtils.isEmpty(depositAmountStr)){
            depositAmountView.setText("-");
        }else{
            depositAmountView.setText(depositAmountStr);
        }
        //获取未结清余额
        double uncleared = UserInfoDepositCacheData.newInstance().getCacheBalance();
        if (uncleared >= 0.0) {
            //【未结清余额】未结清金额不小于0，则不用显示；
            balanceLayout.setVisibility(View.GONE);
        } else {
            //【未结清余额】未结清金额小于0，则需要显示，取负数显示；
            balanceLayout.setVisibility(View.VISIBLE);
            String limitMoneyText = String.format("-%s%.2f", moneySymbol, Math.abs(uncleared));
            if (TextUtils.isEmpty(limitMoneyText)) {
                balanceView.setText("-");
            } else {
                balanceView.setText(limitMoneyText);
            }
        }
        String returnAmount = "";
        if(uncleared >= 0.0){
            if(TextUtils.isEmpty(depositAmountStr)){
                returnAmountView.setText("-");
            }else {
                returnAmountView.setText(depositAmountStr);
            }
        }else{
            //【退款金额】= 保证金 - 未结清金额
            double limitMoney = KeepDecimalPoint.addBetweenDouble(depositAmount,uncleared);
            if (limitMoney <= 0.0) {
                returnAmount = moneySymbol + "0.00";
            }else{
                returnAmount = String.format("%s%.2f", moneySymbol, limitMoney);
            }
            returnAmountView.setText(returnAmount);
        }
        return this;
    }

    /**
     * The listener passed here replaces any listener set earlier. Building again dismisses the
     * previous dialog before creating a new one, and the new one is not shown until show() is
     * called.
     */
    public CdbRefundDepositDialog build(Activity activity, OnClickRefundDepositListener listener) {
        this.listener = listener;
        this.context = activity;
        // dismiss can throw when the old window is gone. The exception is only logged, and
        // createDialog replaces the field anyway.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        View view = View.inflate(activity, R.layout.layout_refund_deposit_dialog, null);
        //取消
        cancelButton = view.findViewById(R.id.btn_cancle);
        //退款
        refundButton = view.findViewById(R.id.tv_refund);
        //保证金金额
        depositAmountView = view.findViewById(R.id.tv_deposit_amount);
        //CDB租赁费用
        cdbFeeView = view.findViewById(R.id.tv_cdb_fee);
        cdbFeeLayout = view.findViewById(R.id.ll_cdb_fee);
        //未结清余额
        balanceLayout = view.findViewById(R.id.ll_balance);
        balanceView = view.findViewById(R.id.tv_balance);
        //退款金额
        returnAmountLayout = view.findViewById(R.id.ll_return_amount);
        returnAmountView = view.findViewById(R.id.tv_return_amount);

        bindClickListeners();

        createDialog(activity, view);

        return this;
    }

    private Dialog createDialog(Activity activity, View view) {
        // The action-sheet style plus bottom gravity makes a bottom sheet, and a default
        // ColorDrawable gives the window a transparent background.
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
     * Only dismisses; the Dialog is kept, so show() can display it again.
     */
    public CdbRefundDepositDialog close() {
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
        //取消
        cancelButton.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                onCancel();
            }
        });
        //退款
        refundButton.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                onRefund();
            }
        });
    }

    private void onCancel(){
        close();
    }

    /**
     * The event is logged and the listener runs while the dialog is still showing; close comes
     * last.
     */
    private void onRefund(){
        if(context != null){
            DataAnalysisServiceManager.getInstance().logEvent(context, "DEPOSIT_REFUND_POPUP_CONFIRM",null);
        }
        //退款
        if(listener != null){
            listener.onClickRefundDeposit();
        }
        close();
    }

    public interface OnClickRefundDepositListener {
        void onClickRefundDeposit();
    }

    /**
     * Replaces the listener given to build.
     */
    public void setOnClickRefundDepositListener(
            OnClickRefundDepositListener listener) {
        this.listener = listener;
    }

    /**
     * One flag controls both outside-touch cancel and back-key cancel. Called before build, the
     * null dialog throws, and the exception is only logged.
     */
    public CdbRefundDepositDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        try {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(canceledOnTouchOutside);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Does nothing before build or while already showing.
     */
    public CdbRefundDepositDialog show() {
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
