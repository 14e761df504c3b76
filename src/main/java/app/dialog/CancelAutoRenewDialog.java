/*
 * Wraps a centered two-button Android dialog for the auto-renew cancellation prompt. init inflates
 * the layout, looks up its views, attaches throttled click handlers and builds a new Dialog;
 * setCancelable and show then act on that Dialog. A button press notifies the optional callback
 * and then closes the window through dismiss. Like show, dismiss returns early when there is no
 * dialog or it is already in the wanted state, and logs exceptions instead of throwing them.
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
import android.widget.TextView;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;

/**
 * 取消自动续费dialog
 */
public class CancelAutoRenewDialog {

    //取消与确定按钮  标签
    private Button cancelButton,confirmButton;

    //分界线
    private View divider;

    //标题内容
    private TextView titleView,messageView;

    /**
     * Null until the first init; each later init dismisses it and replaces it with a new Dialog
     * built around a freshly inflated layout.
     */
    private Dialog dialog;

    //回调
    private CancelAutoRenewCallback listener;

    /**
     * 初始化
     */
    public CancelAutoRenewDialog init(Activity activity, CancelAutoRenewCallback listener) {
        // Stored first; the click handlers read this field only when a button is pressed, and a
        // null listener just skips the notification.
        this.listener = listener;
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }

        //取消与确定按钮  标签
        View button = View.inflate(activity, R.layout.cancel_auto_renew_dialog_layout, null);
        cancelButton = button.findViewById(R.id.btn_cancel);
        confirmButton = button.findViewById(R.id.btn_confirm);
        divider = button.findViewById(R.id.line);

        messageView = button.findViewById(R.id.tv_msg);
        titleView = button.findViewById(R.id.tv_title);

        // Handlers are bound before the Dialog exists, which works because they touch the dialog
        // field only at click time, after buildDialog has set it.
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
        // A default ColorDrawable is transparent, so the style's window background is replaced and
        // only the inflated layout's own background is drawn.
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
    public CancelAutoRenewDialog dismiss() {
        // Every path returns this for chaining; an exception thrown while dismissing is logged
        // under the request_error tag rather than propagated.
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
                dismissWithConfirm();
            }
        });
        confirmButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                dismissWithCancel();
            }
        });
    }

    /**
     * 关闭dialog
     */
    private void dismissWithConfirm() {
        // The callback runs before dismiss, so whatever it starts begins while the dialog is still
        // on screen.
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
    /**
     * 设置是否可点击取消  不可取消时   点击返回键也不能关闭dialog
     */
    public CancelAutoRenewDialog setCancelable(boolean cancelable) {
        try {
            // Before init the dialog is null; the resulting exception is caught and logged, so the
            // flag is silently not applied.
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
    public CancelAutoRenewDialog show() {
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
    public interface CancelAutoRenewCallback {
        void onConfirm();
        void onCancel();
    }

}
