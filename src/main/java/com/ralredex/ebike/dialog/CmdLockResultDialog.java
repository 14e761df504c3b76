/*
 * Shows a bottom-anchored result sheet with one OK button and reports the tap through
 * OnClickOkListener. build stores the listener and the activity, dismisses any earlier dialog,
 * inflates layout_cmd_lock_result_dialog, wires the button, then creates the Dialog. show and
 * close toggle the same Dialog instance. A tap on OK calls the listener first and then closes the
 * dialog.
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
import android.widget.Button;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class CmdLockResultDialog {
    public Context context;
    public Dialog dialog;
    public Button okButton;
    public OnClickOkListener listener;

    /**
     * A ColorDrawable with no color is transparent, so only the layout's own background shows.
     * BOTTOM gravity pins the sheet to the lower screen edge.
     */
    public final Dialog createDialog(Activity activity, View view){
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        mWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * okButton must be assigned before setupClickListener, because that method dereferences it.
     * The click handler reads the listener field only at click time, so setOnClickOkListener can
     * replace it after build.
     */
    public CmdLockResultDialog build(Activity activity, OnClickOkListener listener){
        this.listener=listener;
        context=activity;
        try{
            if(dialog!=null){
                dialog.dismiss();
                dialog=null;
            }
        }catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        View skipPaymentDialog = View.inflate(activity, R.layout.layout_cmd_lock_result_dialog, null);
        okButton = skipPaymentDialog.findViewById(R.id.next_ok);
        setupClickListener();
        createDialog(activity, skipPaymentDialog);
        return this;
    }

    public final void setupClickListener(){
        // Each tap goes through invokeOkListener, so the listener call and the close stay
        // together.
        okButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                invokeOkListener();
            }
        });
    }

    public CmdLockResultDialog show(){
        try{
            if(dialog!=null&&!dialog.isShowing())
                dialog.show();
        }catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    public CmdLockResultDialog close(){
        try{
            if(dialog !=null&& dialog.isShowing()){
                dialog.dismiss();
            }
        }catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * A null listener is allowed, and then the dialog just closes. The listener runs while the
     * dialog is still showing.
     */
    public final void invokeOkListener() {
        if (listener != null)
            listener.onClickOk();
        close();
    }

    public void setOnClickOkListener(OnClickOkListener listener){
        this.listener=listener;
    }

    public interface OnClickOkListener{
        void onClickOk();
    }

    /**
     * Before build, dialog is null, and the exception is logged instead of thrown.
     */
    public CmdLockResultDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }
}
