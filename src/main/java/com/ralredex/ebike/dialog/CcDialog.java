/*
 * Shows a bottom-anchored dialog whose single clickable text calls onClickOk on the listener and
 * then dismisses the dialog. build must run first: it drops any earlier dialog, inflates the
 * layout, wires the click and creates the Dialog that show, close and setCanceledOnTouchOutside
 * then act on.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class CcDialog {

    public Context context;
    public Dialog dialog;
    public OnclickCcOkListener listener;

    public TextView cancelText;

    /**
     * Calling build again replaces the old dialog. The earlier one is dismissed first so two
     * windows are not left open. An exception from that dismiss goes to L.e and does not stop the
     * rebuild.
     */
    public CcDialog build(Activity context, OnclickCcOkListener listener){
        this.listener = listener;
        this.context = context;

        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }

        View view = View.inflate(context, R.layout.layout_cc_register_dialog, null);
        cancelText = (TextView) view.findViewById(R.id.tv_cancel_cc);

        bindClickListener();
        createDialog(context,view);
        return this;
    }

    public final void bindClickListener(){
        // This text reports through confirm, and so through onClickOk; the listener offers no
        // separate cancel callback.
        cancelText.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                confirm();
            }
        });
    }

    public final Dialog createDialog(Activity context, View view){
        // ColorDrawable() holds color value 0, which is fully transparent, so only the inflated
        // layout's own background shows.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public CcDialog show(){
        try {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    public CcDialog close(){
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    public CcDialog setCanceledOnTouchOutside(boolean touchOutside ) {
        try {
            // One flag sets both touch-outside and back-key cancelling. Before build, dialog is
            // null; that exception is caught here and the method still returns this.
            dialog.setCanceledOnTouchOutside(touchOutside);
            dialog.setCancelable(touchOutside);
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    public final void confirm(){
        // The listener runs before close, so it sees the dialog still showing. With no listener,
        // the dialog is simply dismissed.
        if (listener != null) {
            listener.onClickOk();
        }
        close();
    }
    
    public interface OnclickCcOkListener{
        void onClickOk();
    }
}
