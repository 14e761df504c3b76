/*
 * Builds a centered confirm/cancel Android dialog with optional title and button texts. init
 * inflates the layout, looks up its views, binds throttled click handlers and creates the Dialog;
 * the text setters, setCancelable and show then act on those objects. Each button notifies the
 * matching method of the optional callback and then closes through dismiss. Like show, dismiss
 * returns early when the dialog is absent or already in the wanted state, and logs exceptions
 * instead of throwing.
 */
package app.dialog;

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

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;

/**
 * 取消 pay now dialog
 */
public class CancelPayNowDialog {

    //取消与确定按钮  标签
    private Button  cancelButton,confirmButton;

    //分界线
    private View divider;

    //标题内容
    private TextView titleView,messageView;

    /**
     * Null until init; a later init dismisses it and builds a replacement.
     */
    private Dialog dialog;

    //回调
    private CancelPayNowCallback listener;

    /**
     * 初始化
     */
    public CancelPayNowDialog init(Activity activity, CancelPayNowCallback listener) {
        this.listener = listener;
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }

        //取消与确定按钮  标签
        View button = View.inflate(activity, R.layout.cancel_pay_now_pay_dialog_layout, null);
        cancelButton = button.findViewById(R.id.btn_cancel);
        divider = button.findViewById(R.id.line);
        confirmButton = button.findViewById(R.id.btn_confirm);

        messageView = button.findViewById(R.id.tv_msg);
        titleView = button.findViewById(R.id.tv_title);

        bindClicks();

        buildDialog(activity, button);
        return this;
    }

    /**
     * 创建dialog
     */
    private Dialog buildDialog(Activity activity, View button) {
        // 实例化dialog
        this.dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        // The default transparent ColorDrawable lets only the inflated layout's own background
        // show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(button);//设置dialog显示的view

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 取消dialog
     */
    public CancelPayNowDialog dismiss() {
        // Returns this on every path for chaining; exceptions from dismissing are logged, not
        // thrown.
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            } else {
                return this;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(),e);
        }
        return this;
    }

    /**
     * 监听各个view的点击时间
     */
    private void bindClicks() {
        cancelButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                dismissWithCancel();
            }
        });
        confirmButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                dismissWithConfirm();
            }
        });
    }

    /**
     * 关闭dialog
     */
    private void dismissWithConfirm() {
        // Callback before dismiss: the listener runs while the dialog is still showing, and a null
        // listener only closes it.
        if (null != listener) {
            listener.onConfirm();
        }
        dismiss();
    }
    /**
     * 关闭dialog
     */
    private void dismissWithCancel() {
        if (null != listener) {
            listener.onCancel();
        }
        dismiss();
    }

    // 设置弹窗取消按钮的文案信息
    public CancelPayNowDialog setCancelText(String msg){
        // Call after init: unlike setCancelable this is not wrapped in try, so before init the
        // null button throws. Null or empty text restores the shared default cancel string.
        if(TextUtils.isEmpty(msg)){
            cancelButton.setText(R.string.common_btn_cancel);
        }else{
            cancelButton.setText(msg);
        }
        return this;
    }

    public CancelPayNowDialog setConfirmText(String msg){
        if(TextUtils.isEmpty(msg)){
            confirmButton.setText(R.string.common_text_confirm);
        }else{
            confirmButton.setText(msg);
        }
        return this;
    }

    /**
     * Empty text hides the title with GONE so it takes no space; non-empty text makes it visible
     * again, so a reused dialog can switch between the two.
     */
    public CancelPayNowDialog setTitleText(String msg){
        if(TextUtils.isEmpty(msg)){
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setText(msg);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }
    /**
     * 设置是否可点击取消  不可取消时   点击返回键也不能关闭dialog
     */
    public CancelPayNowDialog setCancelable(boolean cancelable) {
        try {
            // Before init the dialog is null; that exception is caught and logged and the flag is
            // not applied.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(),e);
        }
        return this;
    }


    /**
     * 显示dialog
     */
    public CancelPayNowDialog show() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            } else {
                return this;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(),e);
        }
        return this;
    }

    //回调监听
    public interface CancelPayNowCallback {
        /**
         * Called before the dialog closes, one method per press.
         */
        void onConfirm();
        void onCancel();
    }

}
