/*
 * Shows a full-width loading dialog with a tip label and a LoadingView while a lock operation
 * runs. build inflates close_lock_pb_layout and passes it to createCustomDialog, which finds the
 * views, sets the default locking tip and sets up the Dialog window. show starts the loading
 * animation when it shows the dialog, and closeDialog stops the animation before it dismisses, so
 * the animation runs only while the dialog is visible. setText and setCanceledOnTouchOutside use
 * fields that are set in build, so build must run first.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.loading.LoadingView;
import com.ralredex.ebike.utils.L;

public class CloseLockPbNewDialog {
    public Dialog mCustomDialog;
    public LoadingView loadingView;
    public TextView tipTextView;

    /**
     * The tip label and the loading view are looked up on the given view, and the view found as
     * dialog_loading_view becomes the content, so the layout must contain all three ids.
     */
    public final Dialog createCustomDialog(Context context, View view) {
        LinearLayout layout = view.findViewById(R.id.dialog_loading_view);
        this.tipTextView = view.findViewById(R.id.tipTextView);
        this.loadingView = view.findViewById(R.id.loading_view);
        //默认提示文字
        this.tipTextView.setText(context.getString(R.string.common_text_lockingtips)+"...");

        // Back key cancels the dialog, but a touch outside does not; setCanceledOnTouchOutside
        // below sets both to one value.
        mCustomDialog = new Dialog(context, R.style.Translucent_NoTitle);
        mCustomDialog.setCancelable(true);
        mCustomDialog.setCanceledOnTouchOutside(false);
        mCustomDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = mCustomDialog.getWindow();

        // Width fills the screen and height follows the content, and CENTER places the panel in
        // the vertical middle. The attributes are written back with setAttributes so the size
        // takes effect.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        return mCustomDialog;
    }

    /**
     * Any dialog from an earlier build is dismissed and dropped first, so repeated builds on one
     * instance leave no old window on screen. Returns this, which allows calls such as
     * build(ctx).setText(msg).show().
     */
    public CloseLockPbNewDialog build(final Context context) {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
            mCustomDialog = null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.close_lock_pb_layout, null);
        createCustomDialog(context, v);
        return this;
    }

    /**
     * Replaces the default tip text; before build, tipTextView is still null and this call throws.
     */
    public CloseLockPbNewDialog setText(String msg) {
        this.tipTextView.setText(msg);
        return this;
    }

    /**
     * Outside-touch and back-key cancelling get the same value. Before build, mCustomDialog is
     * null, and the exception is logged instead of thrown.
     */
    public CloseLockPbNewDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            mCustomDialog.setCanceledOnTouchOutside(cancel);
            mCustomDialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * Does nothing when the dialog is not built or is already showing, so a second call does not
     * restart the animation. An exception is logged and this is still returned.
     */
    public CloseLockPbNewDialog show() {
        try {
            if (mCustomDialog != null && !mCustomDialog.isShowing()) {

                mCustomDialog.show();
                if(loadingView!=null){
                    loadingView.startAnimation();
                }
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * The Dialog object is kept after dismiss, so a later show() can display it again with the
     * animation restarted.
     */
    public CloseLockPbNewDialog closeDialog() {
        try {
            if (mCustomDialog != null && mCustomDialog.isShowing()) {
                if(loadingView!=null){
                    loadingView.stopAnimation();
                }
                mCustomDialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }
}
