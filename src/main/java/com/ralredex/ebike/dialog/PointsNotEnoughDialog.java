/*
 * Shows a centered modal for a points shortfall with two actions, cancel and earn. Each action
 * reports to the caller's OnClickCommonListener and then closes the dialog. buide stores the
 * listener, inflates points_not_enough_dialog_layout, caches both views, wires them and creates
 * the Dialog. show, close and setCanceledOnTouchOutside then act on that stored dialog and return
 * this.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class PointsNotEnoughDialog {
    public Dialog dialog;
    public OnClickCommonListener listener;

    public ImageView cancelView;
    public LinearLayout earnView;

    /**
     * onClickCancle fires for the iv_cancel image, and onClickEarnPoints fires for the ll_earn
     * row.
     */
    public interface OnClickCommonListener {
        void onClickCancle();
        void onClickEarnPoints();
    }

    /**
     * An earlier dialog is dismissed first. The views are looked up before setupClicks
     * dereferences them, and the listener may be null.
     */
    public PointsNotEnoughDialog buide(Activity context ,OnClickCommonListener listener) {
        this.listener = listener;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View customView = View.inflate(context, R.layout.points_not_enough_dialog_layout, null);
        cancelView = (ImageView) customView.findViewById(R.id.iv_cancel);
        earnView = (LinearLayout) customView.findViewById(R.id.ll_earn);

        setupClicks();
        createDialog(context, customView);
        return this;
    }

    /**
     * CENTER gravity places the window mid-screen, and an empty ColorDrawable replaces the theme's
     * window background.
     */
    public final Dialog createDialog(Activity context, View customView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(customView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public PointsNotEnoughDialog close() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void setupClicks() {

        cancelView.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });

        earnView.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyEarn();
            }
        });
    }

    /**
     * Both notify methods call the listener first, while the dialog still shows, and then close
     * it. A back-key or outside-touch dismissal goes through Dialog itself and reaches neither
     * listener method.
     */
    public final void notifyCancel(){
        if(listener != null){
            listener.onClickCancle();
        }
        close();
    }

    public final void notifyEarn(){
        if(listener != null){
            listener.onClickEarnPoints();
        }
        close();
    }

    /**
     * Returns false when buide has not run.
     */
    public boolean isShowing() {
        try {
            if (dialog != null) {
                return dialog.isShowing();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Before buide the null dialog's exception is logged and nothing changes.
     */
    public PointsNotEnoughDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * close keeps the dialog, so this can redisplay it. Repeated calls never show it twice.
     */
    public PointsNotEnoughDialog show() {
        try {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }
}
