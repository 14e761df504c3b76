/*
 * Wraps a full-width, centred, undimmed Dialog showing a LoadingView animation above a tip line.
 * createLoadingDialog must run first: it dismisses any earlier dialog, fills the view fields and
 * creates the Dialog, which by default cancels on back but not on an outside touch. show starts
 * the animation only when it actually opens the dialog, and closeDialog stops the animation before
 * dismissing, so the two calls bracket one animation run.
 */
package com.ralredex.ebike.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.loading.LoadingView;
import com.ralredex.ebike.utils.L;

public class LoadingDialog {
    private Dialog dialog;
    private LoadingView loadingView;
    private TextView tipTextView;

    public LoadingDialog createLoadingDialog(Context context) {
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

        createDialog(context,view);
        return this;
    }

    private Dialog createDialog(Context context,View view){
        LinearLayout dialog_loading_view = view.findViewById(R.id.dialog_loading_view);
        tipTextView = view.findViewById(R.id.tipTextView);
        loadingView = view.findViewById(R.id.loading_view);
        // Default tip is the loading string followed by "...", until setText replaces it.
        tipTextView.setText(context.getString(R.string.common_text_loading)+"...");

        dialog = new Dialog(context, R.style.Translucent_NoTitle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog_loading_view found in the inflated layout becomes the content, stretched to
        // match the parent both ways.
        dialog.setContentView(dialog_loading_view, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width but wrapped height, centred vertically by the gravity below.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        // Zero dim plus clearing FLAG_DIM_BEHIND keeps the screen behind the loader undarkened.
        dialogWindow.setDimAmount(0f);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    /**
     * Needs createLoadingDialog to have run, since tipTextView is set there.
     */
    public LoadingDialog setText(String tip){
        tipTextView.setText(tip);
        return this;
    }

    public LoadingDialog setCanceledOnTouchOutside(boolean value){
        try {
            dialog.setCanceledOnTouchOutside(value);
            dialog.setCancelable(value);
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public LoadingDialog show(){
        try {
            // Repeated show calls on an open dialog neither reshow it nor restart the animation.
            if (dialog != null && !dialog.isShowing()){
                dialog.show();
                if (loadingView != null){
                    loadingView.startAnimation();
                }
            }
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * False when never created or when the check throws.
     */
    public boolean isShow(){
        try {
            if (dialog == null){
                return false;
            }
            return  dialog.isShowing();
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
            return false;
        }
    }

    public LoadingDialog closeDialog(){
        try {
            if (dialog != null && dialog.isShowing()){
                // Both animation calls run before dismiss, so the loader is stopped while its view
                // is still attached.
                if (loadingView != null){
                    loadingView.clearAnimation();
                    loadingView.stopAnimation();
                }
                dialog.dismiss();
            }
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }
}
