/*
 * Drives a centered two-button Android dialog whose confirm button reports a caller-supplied
 * integer. init inflates the layout, binds the buttons and builds the Dialog; setSelectedIndex,
 * setCancelable and show then act on that instance. Each press calls the optional callback, then
 * closes through dismiss, which returns early when nothing is showing and logs exceptions rather
 * than throwing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;

public class ForceEndTripDialog {

    //取消与确定按钮  标签
    private Button cancelLockButton, okLockButton;

    private Dialog dialog;

    private ForceEndTripCallback listener;


    /**
     * Handed unchanged to onConfirm; it starts at 0 and init does not reset it, so a value set
     * before a re-init carries over.
     */
    private int selectedIndex = 0;

    /**
     * 初始化
     */
    public ForceEndTripDialog init(Activity activity, ForceEndTripCallback listener) {
        this.listener = listener;

        // A second init dismisses the earlier window so it is not left open when the new one is
        // built.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }

        View button = View.inflate(activity, R.layout.force_end_trip_dialog_two, null);
        cancelLockButton = button.findViewById(R.id.btn_cancle_lock);
        okLockButton = button.findViewById(R.id.btn_ok_lock);

        bindClicks();

        buildDialog(activity, button);
        return this;
    }

    /**
     * 创建dialog
     */
    private Dialog buildDialog(Activity activity, View button) {
        this.dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        // A default ColorDrawable is transparent, leaving only the layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(button);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 取消dialog
     */
    public ForceEndTripDialog dismiss() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            } else {
                return this;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * 监听各个view的点击时间
     */
    private void bindClicks() {
        cancelLockButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                if (null != listener) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        okLockButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // selectedIndex is read at click time, so setSelectedIndex may be called after
                // show and still takes effect.
                if (null != listener) {
                    listener.onConfirm(selectedIndex);
                }
                dismiss();
            }
        });
    }


    /**
     * 设置是否可点击取消  不可取消时   点击返回键也不能关闭dialog
     */
    public ForceEndTripDialog setCancelable(boolean cancelable) {
        try {
            // Before init the dialog is null; the exception is logged and the flag is not applied.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * 设置位置等参数
     */
    public ForceEndTripDialog setSelectedIndex(int position) {
        this.selectedIndex = position;
        return this;
    }


    /**
     * 显示dialog
     */
    public ForceEndTripDialog show() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            } else {
                return this;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Replaces the callback passed to init; the handlers read the field when pressed, so the
     * change applies even while showing.
     */
    public void setOnClickCloseLockListener(ForceEndTripCallback listener) {
        this.listener = listener;
    }


    //回调监听
    public interface ForceEndTripCallback {
        /**
         * position is the value last given to setSelectedIndex, or 0.
         */
        void onConfirm(int position);
        void onCancel();
    }
}
