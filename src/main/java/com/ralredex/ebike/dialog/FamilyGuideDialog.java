/*
 * Shows a centered notice with the family bike fee taken from cached app config and one confirm
 * button that notifies OnClickCommonListener and then closes. buide stores the activity as context
 * before showFamilyPrice reads strings through it, so that order must hold. The dialog is created
 * last, around the bound root view. show, close and setCanceledOnTouchOutside work on the dialog
 * that buide creates, so they only take effect after it.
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
import com.ralredex.ebike.databinding.FamilyGuideDialogLayoutBinding;
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData;
import com.ralredex.ebike.utils.L;

public class FamilyGuideDialog {

    private Context context;
    private Dialog dialog;
    private FamilyGuideDialogLayoutBinding binding;
    private OnClickCommonListener listener;

    public FamilyGuideDialog() {
    }

    /**
     * Dismisses any dialog from an earlier call before inflating a new binding, so one instance
     * never shows two notices.
     */
    public FamilyGuideDialog buide(Activity activity, OnClickCommonListener listener){
        this.context = activity;
        this.listener = listener;
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        binding = FamilyGuideDialogLayoutBinding.inflate(LayoutInflater.from(activity));

        bindClickListeners();
        showFamilyPrice();
        createDialog(activity,binding.getRoot());

        return this;
    }



    //关闭Dialog
    public FamilyGuideDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * The window gravity is CENTER, unlike the bottom sheets in this package. The theme and the
     * no-argument ColorDrawable background are the same.
     */
    private Dialog createDialog(Activity context,View contentView) {
        dialog = new Dialog(context,R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
        dialogWindow.setAttributes(lp);

        return dialog;
    }





    //设置点击外部是否能取消
    public FamilyGuideDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    //弹窗完成，显示dialog
    public FamilyGuideDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }



    private void bindClickListeners() {
        binding.btnCommit.setOnClickListener(new AbstractCustomClickListener2(200) {

            @Override
            public void onSingleClickListener() {
                notifyConfirm();
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so a missing price puts "-" into
     * the common_text_familyfee format. A cached price of "20" is passed in unchanged.
     */
    private void showFamilyPrice(){
        String familyPrice = AppConfigCacheData.newIstance().getFamilyBikePrice();
        if (TextUtils.isEmpty(familyPrice)){
            binding.tvTip1.setText(String.format(context.getString(R.string.common_text_familyfee),"-"));
        } else{
            binding.tvTip1.setText(String.format(context.getString(R.string.common_text_familyfee),familyPrice));
        }
    }

    /**
     * The listener runs while the notice is still showing, and close then dismisses it. A null
     * listener just closes.
     */
    private void notifyConfirm() {
        if (listener != null) {
            listener.onClickConfirm();
        }
        close();
    }

    public interface OnClickCommonListener {
        void onClickConfirm();
    }

}
