/*
 * Shows a centred confirm/cancel dialog that holds a ring id and token given at build time and
 * passes them back to the listener on confirm. buide stores those values and the listener,
 * inflates the layout, binds both buttons and creates the Dialog; the setters and show/close act
 * on what it built. Cancel calls cancelCloseLock and confirm calls closeLock, and both then close
 * the dialog. The listener can be swapped after building, because the click handlers read the
 * field when they are tapped.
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

public class FindRingDialog {
    public Dialog dialog;
    public Button cancelButton;
    public Button confirmButton;
    public TextView msgView;
    public OnClickCloseLockListener listener;

    public String ringId;
    public String ringToken;

    /**
     * ringId and ringToken are only held here until confirm, and are passed on unchanged.
     */
    public FindRingDialog buide(Activity context, String ringId, String ringToken, OnClickCloseLockListener listener) {
        this.ringId = ringId;
        this.ringToken = ringToken;
        this.listener = listener;

        // A rebuild on the same instance first dismisses the previous dialog so it is not left on
        // screen.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View view = View.inflate(context, R.layout.find_ring_layout_dialog, null);
        // for initialize view
        cancelButton = view.findViewById(R.id.btn_cancle_lock);
        confirmButton = view.findViewById(R.id.btn_ok_lock);
        msgView = view.findViewById(R.id.tv_msg);
        //for bind listener
        bindClickListeners();
        createDialog(context, view);
        return this;
    }

    public final Dialog createDialog(Activity context, View view) {
        // The window gets a transparent background and centre gravity; the attributes are written
        // back unchanged.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public FindRingDialog setMsg(String msg) {
        // A null or empty message clears the text.
        if (TextUtils.isEmpty(msg)) {
            msgView.setText("");
        } else {
            msgView.setText(msg);
        }
        return this;
    }

    public FindRingDialog setConfirmText(String name) {
        // A null or empty label falls back to the shared confirm or cancel string resource.
        if (TextUtils.isEmpty(name)) {
            confirmButton.setText(R.string.common_text_confirm);
        } else {
            confirmButton.setText(name);
        }
        return this;
    }

    public FindRingDialog setCancelText(String name) {
        if (TextUtils.isEmpty(name)) {
            cancelButton.setText(R.string.common_btn_cancel);
        } else {
            cancelButton.setText(name);
        }
        return this;
    }

    public FindRingDialog show() {
        try {
            // The dialog is shown only when it exists and is hidden. Exceptions are logged under
            // request_error and swallowed.
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public FindRingDialog close() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Before buide the dialog is null, so the call throws, and the exception is caught and logged
     * without changing anything.
     */
    public FindRingDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindClickListeners() {
        // Both buttons use AbstractCustomClickListener2 with 200L and delegate to onClickCancel
        // and onClickConfirm.
        cancelButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                onClickCancel();
            }
        });
        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                onClickConfirm();
            }
        });
    }

    public final void onClickCancel() {
        if(listener != null){
            listener.cancelCloseLock();
        }
        close();
    }

    /**
     * ringId goes into the parameter named cmd and ringToken into bleDeviceName. Both are Strings,
     * so swapping them would still compile.
     */
    public final void onClickConfirm() {
        if(listener != null){
            listener.closeLock(ringId, ringToken);
        }
        close();
    }

    public interface OnClickCloseLockListener {
        void closeLock(String cmd, String bleDeviceName);

        void cancelCloseLock();
    }


    /**
     * A listener set here replaces the one given to buide, and it takes effect from the next tap.
     */
    public void setOnClickCloseLockListener(OnClickCloseLockListener onClickCloseLockListener) {
       listener = onClickCloseLockListener;
    }
}
