/*
 * Shows a bottom-anchored two-button dialog whose views come from the generated
 * CommonDialogLayout4Binding instead of findViewById. buide stores the listener, dismisses any
 * earlier dialog, inflates the binding, wires btnCancel and btnConfirm, then creates the Dialog
 * with the binding's root. The labels live in separate text views, tvCancle and tvConfirm, and
 * each button has an icon whose visibility can be set. Each button calls its listener method
 * before closing. The setters use viewBinding, so buide must run first.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.databinding.CommonDialogLayout4Binding;
import com.ralredex.ebike.utils.L;

public class CommonDialog4 {
    public Dialog dialog;

    public CommonDialogLayout4Binding viewBinding;


    public OnClickCommonListener listener;

    /**
     * setupClickListeners reads viewBinding, so the binding is inflated before it; createDialog
     * runs last with the root view.
     */
    public CommonDialog4 buide(Activity activity, OnClickCommonListener listener) {
        this.listener = listener;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        viewBinding = CommonDialogLayout4Binding.inflate(inflater);

        setupClickListeners();
        createDialog(activity, viewBinding.getRoot());
        return this;
    }

    /**
     * A transparent ColorDrawable background, and BOTTOM gravity pins the dialog to the lower
     * screen edge.
     */
    public final Dialog createDialog(Activity activity, View skipPaymentDialog) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(skipPaymentDialog);
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Dismiss only. The Dialog and binding survive, so show() can display them again.
     */
    public CommonDialog4 close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Both buttons go through the handle methods, so each callback is followed by a close.
     */
    public final void setupClickListeners() {
        viewBinding.btnCancel.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                handleCancel();
            }
        });
        viewBinding.btnConfirm.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                handleConfirm();
            }
        });
    }

    /**
     * The listener runs while the dialog is still showing. A null listener just closes it.
     */
    public final void handleCancel() {
        if (listener != null) {
            listener.onClickCancle();
        }
        close();
    }

    public final void handleConfirm() {
        if (listener != null) {
            listener.onClickConfirm();
        }
        close();
    }

    /**
     * The argument goes straight to setVisibility, so View.VISIBLE, INVISIBLE or GONE all apply.
     */
    public CommonDialog4 hideBtnLeftIcon(int visibility) {
        viewBinding.ivIconLeft.setVisibility(visibility);
        return this;
    }

    public CommonDialog4 hideBtnRightIcon(int visibility) {
        viewBinding.ivIconRight.setVisibility(visibility);
        return this;
    }

    /**
     * The label is written to tvConfirm, not to the clickable btnConfirm; null or "" restores
     * common_text_confirm.
     */
    public CommonDialog4 setConfirmText(String text) {
        if (TextUtils.isEmpty(text)) {
            viewBinding.tvConfirm.setText(R.string.common_text_confirm);
        } else {
            viewBinding.tvConfirm.setText(text);
        }
        return this;
    }

    /**
     * Writes to tvCancle; null or "" restores common_btn_cancel.
     */
    public CommonDialog4 setCancelText(String text) {
        if (TextUtils.isEmpty(text)) {
            viewBinding.tvCancle.setText(R.string.common_btn_cancel);
        } else {
            viewBinding.tvCancle.setText(text);
        }
        return this;
    }

    /**
     * An empty title is set to GONE so it takes no layout space; any text makes it VISIBLE again.
     */
    public CommonDialog4 setTitleMsg(String text) {
        if (TextUtils.isEmpty(text)) {
            viewBinding.tvTitle.setText("");
            viewBinding.tvTitle.setVisibility(View.GONE);
        } else {
            viewBinding.tvTitle.setText(text);
            viewBinding.tvTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Skipped when the dialog is not built or is already visible; an exception is logged.
     */
    public CommonDialog4 show() {
        try {
            if (dialog != null && !dialog.isShowing())
                dialog.show();
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public interface OnClickCommonListener {
        void onClickCancle();

        void onClickConfirm();
    }

    /**
     * Before buide, dialog is null, and the exception is logged instead of thrown.
     */
    public CommonDialog4 setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * False when the dialog was never built, is hidden, or the check throws.
     */
    public boolean isShowing() {
        try {
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return false;
    }
}
