/*
 * Wraps a centered Android Dialog with a title, a message and cancel/confirm buttons, configured
 * through chained setters that each return this. buide must run first: it caches the views into
 * the public fields, wires the buttons and creates the Dialog, and every setter then writes to
 * those views or to the dialog. A cancel tap notifies the listener and closes the dialog, while a
 * confirm tap only notifies it.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class CommonDialog6 {

    //1.声明dialog
    public Dialog dialog;
    /**
     * These stay null until buide runs, and the setters use them without a null check, so calling
     * a setter before buide throws.
     */
    public TextView titleView, msgView;
    public Button cancelButton, confirmButton;
    public View divider;
    /**
     * Can be null, and both notify methods check for that before calling it.
     */
    public OnClickCommonListener listener;


    public interface OnClickCommonListener {
        void onClickCancle();

        void onClickConfirm();

    }

    //2.将布局资源转化为view
    public CommonDialog6 buide(Activity activity, OnClickCommonListener listener) {
        this.listener = listener;
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }

        View dialog_view = View.inflate(activity, R.layout.common_dialog_layout_3, null);
        cancelButton = dialog_view.findViewById(R.id.btn_cancel);
        divider = dialog_view.findViewById(R.id.line);
        confirmButton = dialog_view.findViewById(R.id.btn_confirm);
        msgView = dialog_view.findViewById(R.id.tv_msg);
        titleView = dialog_view.findViewById(R.id.tv_title);
        // This call has to come after the findViewById calls, because it sets listeners on the
        // button fields.
        bindClickListeners();

        createDialog(activity, dialog_view);
        return this;
    }

    //3.创建Dialog
    public final Dialog createDialog(Activity mActivity, View dialog_view) {
        // Uses the ActionSheetDialogStyle theme, and the window background is replaced by a bare
        // ColorDrawable.
        dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(dialog_view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    //4.关闭dialog
    public CommonDialog6 close() {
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
        cancelButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });

        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyConfirm();
            }
        });
    }

    public final void notifyCancel() {
        if (listener != null) {
            listener.onClickCancle();
        }
        // The listener runs first, so inside its callback the dialog is still showing.
        close();
    }

    /**
     * Nothing here closes the dialog, so the listener or the caller has to call close.
     */
    public final void notifyConfirm() {
        if (listener != null) {
            listener.onClickConfirm();
        }
    }

    public CommonDialog6 hideCancelBtn() {
        // The divider is shared, so hiding either button also removes it.
        cancelButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    public CommonDialog6 hideConfirmBtn() {
        confirmButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    public boolean isShowing() {
        try {
            // Returns false if buide never ran, if the dialog was dismissed, or if isShowing
            // throws.
            return null != dialog && dialog.isShowing();
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return false;
    }

    public CommonDialog6 setCancelText(String cancelStr) {
        // TextUtils.isEmpty is true for both null and "", so either one restores the default
        // cancel label.
        if (TextUtils.isEmpty(cancelStr)) {
            cancelButton.setText(R.string.common_btn_cancel);
        } else {
            cancelButton.setText(cancelStr);
        }
        return this;
    }

    public CommonDialog6 setCanceledOnTouchOutside(boolean cancelable) {
        try {
            // Outside-touch cancel and back-key cancel both get the same value. If buide has not
            // run, the null dialog throws here and the error is only logged.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }

    public CommonDialog6 setConfirmText(String confirmStr) {
        if (TextUtils.isEmpty(confirmStr)) {
            confirmButton.setText(R.string.common_text_confirm);
        } else {
            confirmButton.setText(confirmStr);
        }

        return this;
    }

    public CommonDialog6 setMsg(String message) {
        // A null or empty message sets the view to GONE instead of leaving a blank line.
        if (TextUtils.isEmpty(message)) {
            msgView.setText("");
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setText(message);
            msgView.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public CommonDialog6 setTitleMsg(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        } else {

            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);

        }

        return this;
    }

    public CommonDialog6 show() {
        try {
            // Nothing happens if the dialog is already showing, so calling show again is harmless.
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }
}
