/*
 * Shows a centred tip dialog with an optional title and message and up to two buttons, and
 * forwards the button taps to an OnClickCommonListener. buide stores the listener, inflates the
 * layout, finds the views, wires both buttons and creates the Dialog. The text and visibility
 * setters then configure the views, and show() displays the dialog. Each setter returns this so
 * calls can be chained, but every one touches views or the dialog and therefore needs buide first.
 * Either button calls its listener method and then closes the dialog.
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

public class ServiceLockTipDialog {
    public Button cancelButton;
    public Button confirmButton;
    public TextView messageView;
    public TextView titleView;
    public View divider;
    public Dialog dialog;
    public OnClickCommonListener listener;

    //提示 dialog
    public ServiceLockTipDialog buide(Activity activity, OnClickCommonListener listener) {
        // The listener is saved before anything else. A null listener is allowed and makes both
        // buttons simply close the dialog.
        this.listener = listener;
        // Any dialog from an earlier build is dismissed and dropped so that windows do not stack.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        View v = View.inflate(activity, R.layout.service_lock_tip_dialog_layout, null);
        cancelButton = v.findViewById(R.id.btn_cancel);
        divider = v.findViewById(R.id.line);
        confirmButton = v.findViewById(R.id.btn_confirm);
        messageView = v.findViewById(R.id.tv_msg);
        titleView = v.findViewById(R.id.tv_title);
        bindClick();
        createDialog(activity, v);
        return this;
    }

    public final Dialog createDialog(Activity context, View contentview) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentview);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The attributes are written back unchanged, so the style alone sets the size.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public ServiceLockTipDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }


    public final void bindClick() {
        cancelButton.setOnClickListener(new AbstractCustomClickListener2(200) {

            @Override
            public void onSingleClickListener() {
                dispatchCancel();
            }
        });
        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200) {

            @Override
            public void onSingleClickListener() {
                dispatchConfirm();
            }
        });
    }

    /**
     * The listener runs before close, so it sees the dialog still showing. close runs even when no
     * listener was given.
     */
    public final void dispatchCancel() {
        if (null != listener) {
            listener.onClickCancle();
        }
        close();
    }

    public final void dispatchConfirm() {
        if (null != listener) {
            listener.onClickConfirm();
        }
        close();
    }

    /**
     * The divider sits between the two buttons, so hiding either button hides it too. If both
     * buttons are hidden, the dialog can only be dismissed by cancelling, and only if that is
     * enabled.
     */
    public ServiceLockTipDialog hideCancelBtn() {
        cancelButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    public ServiceLockTipDialog hideConfirmBtn() {
        confirmButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    /**
     * This returns false before buide, and also when isShowing throws, because the exception is
     * caught and falls through.
     */
    public boolean isShowing() {
        try {
            return null != dialog && dialog.isShowing();
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Null or empty text falls back to the default cancel string resource instead of leaving the
     * button blank.
     */
    public ServiceLockTipDialog setCancelText(String cancelStr) {
        if (TextUtils.isEmpty(cancelStr)) {
            cancelButton.setText(R.string.common_btn_cancel);
        } else {
            cancelButton.setText(cancelStr);
        }

        return this;
    }

    /**
     * This controls both outside-touch and back-key cancelling. Calling it before buide hits a
     * null dialog, and that exception is caught.
     */
    public ServiceLockTipDialog setCanceledOnTouchOutside(boolean isCancel) {
        try {
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }

    /**
     * Null or empty text falls back to the default confirm string resource.
     */
    public ServiceLockTipDialog setConfirmText(String confirmStr) {
        if (TextUtils.isEmpty(confirmStr)) {
            confirmButton.setText(R.string.common_text_confirm);
        } else {
            confirmButton.setText(confirmStr);
        }

        return this;
    }

    /**
     * A null or empty message clears the text and sets the view to GONE so it takes no space. Any
     * other text sets it back to VISIBLE, which matters when the same instance is configured more
     * than once.
     */
    public ServiceLockTipDialog setMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(msg);
            messageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The title follows the same rule as the message: empty hides it, and non-empty shows it
     * again.
     */
    public ServiceLockTipDialog setTitleMsg(String titleMsg) {
        if (TextUtils.isEmpty(titleMsg)) {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleMsg);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ServiceLockTipDialog show() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }

    /**
     * The callback for the two buttons: onClickConfirm comes from the confirm button and
     * onClickCancle from the cancel button, and each is followed by closing the dialog.
     */
    public interface OnClickCommonListener {

        void onClickConfirm();

        void onClickCancle();
    }

}
