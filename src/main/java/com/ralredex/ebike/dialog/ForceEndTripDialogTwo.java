/*
 * Shows a centred confirm/cancel dialog that reports an int to its listener on confirm. build
 * stores the listener, inflates the layout, binds the two buttons and creates the Dialog.
 * setDeviceData supplies the int, which defaults to 0 if it is never called. Unlike the similar
 * dialogs, the click handlers are written inline, and each one notifies the listener before
 * closing. All setters return this for chaining.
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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class ForceEndTripDialogTwo {

    public Dialog dialog;
    public Button cancelButton;
    public Button confirmButton;
    public OnClickCloseLockListener listener;
    /**
     * This keeps the value 0 until setDeviceData is called. Confirm sends whatever it holds at the
     * moment of the tap.
     */
    public int deviceData;


    public ForceEndTripDialogTwo build(Activity context, OnClickCloseLockListener listener) {
        this.listener = listener;

        // A repeated build on the same instance dismisses the older dialog before a new one
        // replaces it.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View view = View.inflate(context, R.layout.force_end_trip_dialog_two, null);
        // for initialize view
        cancelButton = view.findViewById(R.id.btn_cancle_lock);
        confirmButton = view.findViewById(R.id.btn_ok_lock);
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


    public ForceEndTripDialogTwo setDeviceData(int deviceData) {
        this.deviceData = deviceData;
        return this;
    }

    public ForceEndTripDialogTwo setConfirmText(String name) {
        // A null or empty label falls back to the shared confirm string resource.
        if (TextUtils.isEmpty(name)) {
            confirmButton.setText(R.string.common_text_confirm);
        } else {
            confirmButton.setText(name);
        }
        return this;
    }

    public ForceEndTripDialogTwo setCancelText(String name) {
        if (TextUtils.isEmpty(name)) {
            cancelButton.setText(R.string.common_btn_cancel);
        } else {
            cancelButton.setText(name);
        }
        return this;
    }

    public ForceEndTripDialogTwo show() {
        try {
            // The dialog is shown only if built and not visible. Exceptions are logged and
            // swallowed.
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public ForceEndTripDialogTwo close() {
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
     * Before build the dialog is null, so this throws, and the exception is caught and logged.
     */
    public ForceEndTripDialogTwo setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindClickListeners() {
        // These listeners use AbstractCustomClickListener2's no-argument constructor, unlike the
        // 200L used in the sibling dialogs.
        cancelButton.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                if (listener != null) {
                    listener.cancelCloseLock();
                }
                close();
            }
        });
        confirmButton.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                if (listener != null) {
                    // deviceData is read at click time, so calling setDeviceData after show still
                    // changes what is sent.
                    listener.closeLock(deviceData);
                }
                close();
            }
        });
    }

    public interface OnClickCloseLockListener {
        void closeLock(int cmd);

        void cancelCloseLock();
    }

    public void setOnClickCloseLockListener(OnClickCloseLockListener onClickCloseLockListener) {
        listener = onClickCloseLockListener;
    }
}
