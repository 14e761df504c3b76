/*
 * Builds a contact sheet that sits at the bottom of the screen from a view binding and sends taps
 * on its four controls to one OnClickCommonListener. buide must run first: it inflates the
 * binding, wires the taps, creates the Dialog and picks which messaging app row to show. show,
 * close, isShowing, hideJoin and setCanceledOnTouchOutside all work on the dialog and binding that
 * buide leaves in the fields. Each tap handler calls the listener first and then closes the sheet.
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
import com.ralredex.ebike.databinding.ContactUsDialogLayoutBinding;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.strategy.AppTypeTag;
import com.ralredex.ebike.utils.L;

public class ContactUsDialog {

    private Context context;
    private Dialog dialog;
    private ContactUsDialogLayoutBinding binding;
    private OnClickCommonListener listener;

    public ContactUsDialog() {
    }

    /**
     * Dismisses any dialog left from an earlier call before inflating, so reusing one instance
     * does not stack two sheets. The binding must exist before bindClickListeners and createDialog
     * run, because both read it.
     */
    public ContactUsDialog buide(Activity activity, OnClickCommonListener listener){
        this.listener = listener;
        context = activity;
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        binding = ContactUsDialogLayoutBinding.inflate(LayoutInflater.from(activity));

        bindClickListeners();
        createDialog(activity,binding.getRoot());
        updateAppButton();

        return this;
    }

    //关闭Dialog
    public ContactUsDialog close() {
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
     * Stores the new dialog in the field as well as returning it. It uses the
     * ActionSheetDialogStyle theme, replaces the window background with a no-argument
     * ColorDrawable and anchors the window to the bottom.
     */
    private Dialog createDialog(Activity context,View contentView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    /**
     * When the partner id equals AppTypeTag.Thailand's id, the Line icon and label show and the
     * WhatsApp icon is removed from the layout. Any other id gives the reverse.
     */
    private void updateAppButton() {
        if (RegionConfigManager.getInstance().getPartnerId() == AppTypeTag.Thailand.getParintId()) {
            binding.ivLineIcon.setVisibility(View.VISIBLE);
            binding.ivWaIcon.setVisibility(View.GONE);
            binding.tvAppName.setText("Line");
        } else {
            binding.ivLineIcon.setVisibility(View.GONE);
            binding.ivWaIcon.setVisibility(View.VISIBLE);
            binding.tvAppName.setText("WhatsApp");
        }
    }

    //设置点击外部是否能取消
    public ContactUsDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    //弹窗完成，显示dialog
    public ContactUsDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }
    //是否显示
    public boolean isShowing(){
        try {
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }

        return false;
    }

    private void bindClickListeners() {
        binding.ivCancel.setOnClickListener(new AbstractCustomClickListener2() {

            @Override
            public void onSingleClickListener() {

                notifyCancel();
            }
        });

        binding.llEmail.setOnClickListener(new AbstractCustomClickListener2() {

            @Override
            public void onSingleClickListener() {
                notifyEmail();
            }
        });

        binding.llApp.setOnClickListener(new AbstractCustomClickListener2() {

            @Override
            public void onSingleClickListener() {
                notifyApp();
            }
        });

        binding.tvJoin.setOnClickListener(new AbstractCustomClickListener2() {

            @Override
            public void onSingleClickListener() {

                notifyJoin();
            }
        });
    }

    /**
     * Reads binding with no null check, so it must follow buide. true removes the join row with
     * GONE, and false shows it.
     */
    public ContactUsDialog hideJoin(boolean isHiden){
        if (isHiden){
            binding.llJoin.setVisibility(View.GONE);
        } else {
            binding.llJoin.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The listener runs while the sheet is still showing, then close dismisses it. A null listener
     * just closes. The other notify methods follow the same order.
     */
    private void notifyCancel() {
        if (listener != null) {
            listener.onClickCancel();
        }
        close();
    }

    private void notifyEmail() {
        if (listener != null) {
            listener.onClickEmail("");
        }
        close();
    }

    private void notifyApp() {
        if (listener != null) {
            listener.onClickApp("");
        }
        close();
    }

    private void notifyJoin() {
        if (listener != null) {
            listener.onClickJoin("");
        }
        close();
    }

    public interface OnClickCommonListener {
        void onClickCancel();

        void onClickEmail(String email);

        void onClickApp(String app);

        void onClickJoin(String join);
    }

}
