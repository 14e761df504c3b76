/*
 * Wraps a full-width loading dialog that does not dim the screen and shows a tip text plus a
 * LoadingView animation. create inflates dialog_loading and passes it to createDialog, which
 * captures the views and builds the Dialog. show starts the animation only after it actually shows
 * the dialog, and dismiss stops the animation before hiding it, so the animation runs only while
 * the dialog is visible. setTip and setCancelable3 work on objects captured by create, so create
 * must be called first.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.loading.LoadingView;

import app.util5.Logger;

/**
 * dialg的封装类
 *
 */
public class LoadingDialog2 {
    public Dialog dialog;
    public TextView tipText;
    public LoadingView loadingView;

    /**
     * The content is the inner layout found by id, not the inflated root, and it fills the window;
     * the window itself spans the full width with wrapped height. The tip defaults to the loading
     * string followed by "...". The back key cancels the dialog, but a touch outside does not,
     * until setCancelable3 changes both.
     */
    public final Dialog createDialog(Context contxt, View v) {
        //自定义布局呈现样式
        LinearLayout layout = v.findViewById(R.id.dialog_loading_view);
        tipText = (TextView) v.findViewById(R.id.tipTextView);
        loadingView = (LoadingView) v.findViewById(R.id.loading_view);



        tipText.setText(contxt.getString(R.string.common_text_loading) + "...");

        dialog = new Dialog(contxt, R.style.Translucent_NoTitle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        //设置
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT; // 宽度
        lp.height = LayoutParams.WRAP_CONTENT; // 高度

        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        // A dim amount of 0 together with clearing FLAG_DIM_BEHIND leaves the screen behind the
        // dialog undimmed.
        dialogWindow.setDimAmount(0f);

        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    /**
     * 隐藏dialog
     */
    public LoadingDialog2 dismiss() {
        // The animation is cleared and stopped only when the dialog was showing; exceptions are
        // logged and swallowed.
        try {
            if (dialog != null && dialog.isShowing()) {
                if (loadingView != null) {
                    loadingView.clearAnimation();
                    loadingView.stopAnimation();
                }
                dialog.dismiss();
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * create
     */
    public LoadingDialog2 create(Context context) {
        // A previous dialog is dismissed and discarded, so repeated create calls replace the views
        // and the Dialog.
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }

        //自定义View(同时自定义大小和样式,这里布局设置了TextView)
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        createDialog(context, rootView);
        return this;
    }

    /**
     * show
     */
    public LoadingDialog2 show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();

                // The animation starts only when this call actually showed the dialog, not when it
                // was already visible.
                if (loadingView != null){
                    loadingView.startAnimation();
                }
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    /**
     * 设置提示文字
     */
    public LoadingDialog2 setTip(String tip) {
        // Unlike the other setters, this is not wrapped in try/catch; calling it before create
        // throws on the null tipText.
        tipText.setText(tip);
        return this;
    }

    /**
     * 设置是否可取消
     */
    public LoadingDialog2 setCancelable3(boolean cancelable) {
        // Before create, dialog is null; the exception is caught and logged, and nothing changes.
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

}
