/*
 * Shows a bottom-anchored sheet with a Lottie animation view and a single OK button. build stores
 * the listener and context, dismisses any earlier dialog, binds the views, wires the button and
 * creates the Dialog; the OK click calls the listener and then closes. close cancels the Lottie
 * animation before dismissing, and setOnClickOkListener can swap the listener without rebuilding.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class MotorResetDialog {
    private Dialog dialog;
    private LottieAnimationView lottieView;
    private Button okButton;
    private OnClickOkListener listener;

    private Context context;

    public MotorResetDialog build(Activity activity, OnClickOkListener listener){
        this.listener = listener;
        this.context = activity;
        View view;
        // An exception while dismissing the old dialog is logged and the rebuild continues.
        try {
            if (dialog != null){
                dialog.dismiss();
                dialog = null;
            }
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }

        view = View.inflate(activity, R.layout.layout_motor_reset,null);
        okButton = view.findViewById(R.id.next_ok);
        lottieView = view.findViewById(R.id.iv_lock_gif);

        bindListeners();
        createDialog(activity,view);
        return this;
    }

    private Dialog createDialog(Activity activity, View view){
        dialog = new Dialog(activity,R.style.ActionSheetDialogStyle);
        // The empty ColorDrawable makes the window background transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setAttributes(lp);
        return dialog;
    }

    private void bindListeners(){
        okButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyOk();
            }
        });
    }

    /**
     * The animation is cancelled before dismiss so it does not keep running after the sheet
     * closes.
     */
    public MotorResetDialog close(){
        try {
            if (dialog != null && dialog.isShowing()){
                if (lottieView != null){
                    lottieView.cancelAnimation();
                }
                dialog.dismiss();
            }
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Same value for outside-touch and back-key cancelling; before build the null dialog throws
     * and is logged.
     */
    public MotorResetDialog setCanceledOnTouchOutside(boolean value){
        try {
            dialog.setCanceledOnTouchOutside(value);
            dialog.setCancelable(value);
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public MotorResetDialog show(){
        try {
            if (dialog != null && !dialog.isShowing()){
                dialog.show();
            }
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * The listener is called before closing, and close runs even with no listener.
     */
    private void notifyOk(){
        if (listener != null){
            listener.onClickOk();
        }
        close();
    }

    /**
     * Replaces the listener given to build; takes effect on the next OK click.
     */
    public void setOnClickOkListener(OnClickOkListener clickOkListener){
        this.listener = clickOkListener;
    }

    public interface OnClickOkListener{
        void onClickOk();
    }
}
