package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util5.Logger;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.loading.LoadingView;

// 提示对话框
// 关闭锁时展示关闭锁界面
public class LoadingDialog
{
    /**
     * Created by createDialog; show and hide do nothing while it is null.
     */
    public Dialog dialog;

    public TextView tipView;
    public LoadingView loadingView;

    public final Dialog createDialog(Context context, View loadingViewLayout)
    {
        // Only the view with id dialog_loading_view, looked up in the inflated layout, becomes the
        // dialog content below.
        LinearLayout dialogLoadingView = loadingViewLayout.findViewById(R.id.dialog_loading_view);

        tipView = loadingViewLayout.findViewById(R.id.tipTextView);
        loadingView = loadingViewLayout.findViewById(R.id.loading_view);

        // The tip is always the locking-tips string plus "..."; no method changes it afterwards.
        tipView.setText(context.getString(R.string.common_text_lockingtips) + "...");
        dialog = new Dialog(context, R.style.Translucent_NoTitle);
        // Back press can cancel, but an outside touch cannot, until setCancelable changes both.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogLoadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window spans the full width and wraps its height, centered vertically.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        return dialog;
    }

    public LoadingDialog build(Context context)
    {
        // Rebuilding dismisses the old dialog before inflating a fresh layout.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }

        View loadingViewLayout = LayoutInflater.from(context)
                .inflate(R.layout.close_lock_pb_layout, null);
        createDialog(context,loadingViewLayout);
        return this;
    }

    public LoadingDialog hide()
    {
        try
        {
            if (dialog != null && dialog.isShowing())
            {
                // The animation is stopped before dismissing, so it runs only while the dialog is
                // visible.
                if (loadingView != null)
                {
                    loadingView.stopAnimation();
                }

                dialog.dismiss();
            }
        }
        catch (Exception e)
        {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return this;
    }

    public LoadingDialog setCancelable(boolean isCancelable)
    {
        try
        {
            // Before build the null dialog throws; the exception is logged and this is returned.
            dialog.setCanceledOnTouchOutside(isCancelable);
            dialog.setCancelable(isCancelable);
        }
        catch (Exception e)
        {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return this;
    }

    public LoadingDialog show()
    {
        try
        {
            // The animation starts only when the dialog goes from hidden to shown, so repeated
            // show calls don't restart it.
            if (dialog != null && !dialog.isShowing())
            {
                dialog.show();

                if (loadingView != null)
                {
                    loadingView.startAnimation();
                }
            }
        }
        catch (Exception e)
        {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return this;
    }
}
