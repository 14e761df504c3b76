/*
 * Shows a centered dialog with one button, and the OK press reaches the caller only when a flag
 * allows it. buide inflates the layout, finds the button and two text views, and creates the
 * Dialog. The text setters and setBindFlag are chained after that, and show comes last. The
 * setters use views that exist only after buide. bindFlag is read at click time, not when the
 * listener is attached.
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

import androidx.annotation.NonNull;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class BindCreditDialog {

    public interface OnClickOkListener {
        void handleOk();
    }

    private Button okButton;
    private TextView titleText;
    private TextView msgText;
    private Dialog dialog;
    private OnClickOkListener listener;
    /**
     * Starts false, so until setBindFlag(true) is called the OK button only closes the dialog.
     */
    private boolean bindFlag = false;

    private @NonNull Dialog createDialog(Activity context, View v) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        //将布局设置给Dialog
        dialog.setContentView(v);//添加布局
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public BindCreditDialog buide(Activity context, OnClickOkListener listener) {
        this.listener = listener;

        // Dismisses and replaces any Dialog left from an earlier buide.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View parentView = View.inflate(context, R.layout.bind_credit_view_dialog, null);

        okButton = parentView.findViewById(R.id.btn_ok);
        titleText = parentView.findViewById(R.id.bing_credit_title);
        msgText = parentView.findViewById(R.id.tv_msg);

        initListener();
        dialog = createDialog(context, parentView);
        return this;
    }

    private void initListener() {
        okButton.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                // handleOk runs only when bindFlag is true at the moment of the click; the dialog
                // closes in both cases.
                if (bindFlag) {
                    if (listener != null) {
                        listener.handleOk();
                    }
                }
                close();
            }
        });
    }


    /**
     * 点击空白位置 Dialog是否消失
     */
    public BindCreditDialog setCanceledOnTouchOutside(boolean isCancelable) {
        // Before buide, dialog is null; the resulting exception is caught and logged, so the call
        // has no effect.
        try {
            dialog.setCanceledOnTouchOutside(isCancelable);
            dialog.setCancelable(isCancelable);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public BindCreditDialog setBindFlag(boolean flag) {
        this.bindFlag = flag;
        return this;
    }


    public BindCreditDialog setConfirmText(String text) {

        // A null or empty label falls back to the literal "Ok", not to a string resource.
        if (TextUtils.isEmpty(text)) {
            okButton.setText("Ok");
        } else {
            okButton.setText(text);
        }
        return this;
    }

    public BindCreditDialog setTitleMsg(String msg) {

        // Null or empty text clears the title but leaves the view visible.
        if (TextUtils.isEmpty(msg)) {
            titleText.setText("");
        } else {
            titleText.setText(msg);
        }
        return this;
    }

    public BindCreditDialog setMsg(String msg) {

        if (TextUtils.isEmpty(msg)) {
            msgText.setText("");
        } else {
            msgText.setText(msg);
        }
        return this;
    }


    public BindCreditDialog close() {
        try {
            // close and show check isShowing first, so repeated calls do nothing, and both return
            // this for chaining.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public BindCreditDialog show() {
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
