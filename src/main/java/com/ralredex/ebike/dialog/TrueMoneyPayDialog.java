/*
 * Asks for a number of exactly 10 characters starting with 0 in a bottom sheet. When the enabled
 * confirm button is tapped, the number goes to OnClickButtonListener.getPhoneNum; tapping the
 * cancel area reports cancel instead. buide inflates the layout and wires the text watcher and
 * click handlers. show() opens the sheet and schedules the keyboard on a main-thread handler after
 * 300 ms, while close() drops any pending keyboard request, hides the keyboard and dismisses.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.SingleLineEditText;
import com.ralredex.ebike.utils.L;

public class TrueMoneyPayDialog {
    private Context context;
    private Dialog dialog;

    private Button confirmButton;

    private SingleLineEditText phoneEdit;

    private FrameLayout cancelLayout;

    private OnClickButtonListener listener;

    /**
     * Bound to the main looper, so the delayed showSoft runs on the UI thread. close() clears its
     * queue so that request cannot run after the sheet is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Calling this again dismisses the old Dialog and inflates new views, so any typed number and
     * custom confirm text are discarded.
     */
    public TrueMoneyPayDialog buide(Activity activity, OnClickButtonListener listener){
        this.context = activity;
        this.listener = listener;
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        View view = View.inflate(activity, R.layout.true_money_dialog, null);

        confirmButton = view.findViewById(R.id.btn_ok);

        cancelLayout = view.findViewById(R.id.fl_cancle);

        phoneEdit = view.findViewById(R.id.et_num);

        bindClickListeners();

        bindTextWatcher();

        createDialog(activity,view);
        return this;
    }


    private Dialog createDialog(Activity activity,View view){
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    private void bindTextWatcher(){
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                if(TextUtils.isEmpty(phone)){
                    confirmButton.setEnabled(false);
                    return;
                }
                if(!TextUtils.isEmpty(phone)){

                    if(phone.length() > 10){
                        s.delete(10, s.toString().length());
                        return;
                    }
                }
                if(phone.startsWith("0") && phone.length() == 10){
                    confirmButton.setEnabled(true);
                } else{
                    confirmButton.setEnabled(false);
                }
            }

        });
    }

    private void bindClickListeners() {
        cancelLayout.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                onCancelClick();
            }
        });

        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                onConfirmClick();
            }
        });

    }

    private void onCancelClick(){
        if(null != listener){
            listener.cancel();
        }
        close();
    }

    /**
     * Passes the text exactly as the edit box holds it. The listener is called before close()
     * hides the keyboard and dismisses.
     */
    private void onConfirmClick(){
        if(null != listener){
            listener.getPhoneNum(phoneEdit.getText().toString());
        }
        close();
    }

    /**
     * Setting empty text runs the watcher, which disables the confirm button.
     */
    public TrueMoneyPayDialog clearData(){
        phoneEdit.setText("");
        return this;
    }

    /**
     * 关闭dialog
     */
    public TrueMoneyPayDialog close(){
        try {
            // Pending callbacks are removed first, so a showSoft queued by show() less than 300 ms
            // earlier never runs. hideSoft then runs while the edit box is still in the showing
            // window.
            if(null != dialog && dialog.isShowing()){
                if(null != handler){
                    handler.removeCallbacksAndMessages(null);
                }
                hideSoft();
                dialog.dismiss();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * 显示dialog
     */
    public TrueMoneyPayDialog show(){
        try {
            if(null != dialog && !dialog.isShowing()){
                // The keyboard request is deferred 300 ms after the dialog is shown, and close()
                // can cancel it before it runs.
                dialog.show();
                if(null == handler){
                    return this;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSoft();
                    }
                },300);
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * 设置外部可点击
     * @param isOutSide 是否外部可点
     */
    public TrueMoneyPayDialog setCanceledOnTouchOutside(boolean isOutSide){
        // Passing false also blocks the back key, since setCancelable gets the same flag. Called
        // before buide, the exception is only logged.
        try {
            dialog.setCanceledOnTouchOutside(isOutSide);
            dialog.setCancelable(isOutSide);
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    public TrueMoneyPayDialog setConfirmText(String confirmMsg){
        // Null or empty text falls back to the literal Ok.
        if(TextUtils.isEmpty(confirmMsg)){
            confirmButton.setText("Ok");
        } else{
            confirmButton.setText(confirmMsg);
        }
        return this;
    }

    /**
     * Replaces the listener given to buide. The field is read at click time, so the new listener
     * applies to later taps.
     */
    public void setonBindEmailListener(OnClickButtonListener onClickButtonListener){
        this.listener = onClickButtonListener;
    }

    /**
     * Needs buide to have run, because context and phoneEdit are used without null checks.
     */
    public TrueMoneyPayDialog hideSoft() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(null == imm){
            return this;
        }
        imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return this;
    }

    public TrueMoneyPayDialog showSoft(){
        // Focus is moved to the edit box first, so the keyboard request targets the view that will
        // receive the typed digits.
        phoneEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(null == imm){
            return this;
        }
        imm.showSoftInput(phoneEdit, InputMethodManager.SHOW_IMPLICIT);
        return this;
    }

    public interface OnClickButtonListener{
        void cancel();
        void getPhoneNum(String phoneNum);
    }
}
