/*
 * Builds a centered two-button dialog whose title, message and button labels are filled in through
 * chained setters after buide. buide inflates the layout, binds the two click handlers and creates
 * the Dialog; each handler calls its listener method and then closes the dialog. Text setters fall
 * back to default strings or hide empty views, and the hide methods remove one button together
 * with the shared divider.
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

public class CancelPayNowPayDialog {

    private Dialog dialog; // 菜单dialog
    private Button cancelButton;
    private View divider;
    private Button confirmButton;
    private TextView msgText;
    private TextView titleText;

    /**
     * May be null; the dispatch methods then only close the dialog.
     */
    private OnClickCommonListener listener;

    public interface OnClickCommonListener {
        void onClickCancle();
        void onClickConfirm();
    }

    public CancelPayNowPayDialog buide(Activity context, OnClickCommonListener listener) {
        this.listener = listener;

        // Rebuilding the same instance dismisses the previous Dialog first so only the new one can
        // be shown.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        final View layout = View.inflate(context, R.layout.cancel_pay_now_pay_dialog_layout, null);
        cancelButton = layout.findViewById(R.id.btn_cancel);
        divider = layout.findViewById(R.id.line);
        confirmButton = layout.findViewById(R.id.btn_confirm);
        msgText = layout.findViewById(R.id.tv_msg);
        titleText = layout.findViewById(R.id.tv_title);

        bindListeners();

        createDialog(context, layout);

        return this;
    }

    private Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // A ColorDrawable created without a color is transparent, so the layout's own background
        // is what shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams mParams = window.getAttributes();
        window.setAttributes(mParams);
        return dialog;
    }

    public CancelPayNowPayDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * Controls outside-touch and back-key cancelling together; before buide the null dialog throws
     * inside the try and the exception is only logged.
     */
    public CancelPayNowPayDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    private void bindListeners() {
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
     * Listener first, then close: the callback sees the dialog still showing, and the dialog is
     * dismissed afterwards unless the callback throws.
     */
    private void dispatchCancel() {
        if (listener != null) {
            listener.onClickCancle();
        }
        close();
    }

    private void dispatchConfirm() {
        if (listener != null) {
            listener.onClickConfirm();
        }
        close();
    }

    /**
     * Null or empty input restores the default cancel label instead of leaving a blank button;
     * must follow buide, since the button field is null until then.
     */
    public CancelPayNowPayDialog setCancelText(String cancelStr) {
        if (TextUtils.isEmpty(cancelStr)) {
            cancelButton.setText(R.string.common_btn_cancel);
        } else {
            cancelButton.setText(cancelStr);
        }
        return this;
    }

    /**
     * Same fallback rule as setCancelText, using the default confirm label.
     */
    public CancelPayNowPayDialog setConfirmText(String confirmStr) {
        if (TextUtils.isEmpty(confirmStr)) {
            confirmButton.setText(R.string.common_text_confirm);
        } else {
            confirmButton.setText(confirmStr);
        }
        return this;
    }

    /**
     * An empty message hides the view so it takes no space; a non-empty one sets the text and
     * makes the view visible again.
     */
    public CancelPayNowPayDialog setMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msgText.setText("");
            msgText.setVisibility(View.GONE);
        } else {
            msgText.setText(msg);
            msgText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CancelPayNowPayDialog setTitleMsg(String title) {
        if (TextUtils.isEmpty(title)) {
            titleText.setText("");
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The divider is shared, so hiding either button also hides it, and nothing here shows it
     * again.
     */
    public CancelPayNowPayDialog hideCancelBtn() {
        cancelButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    public CancelPayNowPayDialog hideConfirmBtn() {
        confirmButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return this;
    }

    public CancelPayNowPayDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * False when buide has not run or the dialog was closed; an exception from the Dialog is
     * logged and reported as false.
     */
    public boolean isShowing() {
        try {
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }

        return false;
    }
}
