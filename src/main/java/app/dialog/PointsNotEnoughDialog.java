/*
 * Shows a centered dialog with a cancel icon and an earn area, reported through
 * PointsNotEnoughListener. build inflates the layout, binds both clicks and creates the Dialog, so
 * it must run before show, dismiss or setCancelable. Each click calls its listener method first
 * and then dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;

import com.ralredex.ebike.R;

public class PointsNotEnoughDialog {

    public ImageView cancelIcon;
    public LinearLayout earnLayout;
    public Dialog dialog;
    /**
     * May be null; clicks then only dismiss.
     */
    public PointsNotEnoughListener listener;

    public interface PointsNotEnoughListener {
        void onCancel();

        void onEarn();
    }

    public PointsNotEnoughDialog build(Activity context, PointsNotEnoughListener listener) {
        this.listener = listener;

        // Rebuilding dismisses and drops any earlier dialog before a new one is made.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View inflate = View.inflate(context, R.layout.points_not_enough_dialog_layout, null);

        cancelIcon = inflate.findViewById(R.id.iv_cancel);
        earnLayout = inflate.findViewById(R.id.ll_earn);

        bindListeners();

        createDialog(context, inflate);
        return this;
    }

    public final Dialog createDialog(Activity context, View inflate) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // The colorless ColorDrawable leaves the window background transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(window.getAttributes());
        return dialog;
    }

    public PointsNotEnoughDialog dismiss() {
        try {
            // Only a showing dialog is dismissed; exceptions are logged and swallowed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void bindListeners() {
        cancelIcon.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                // The cancel icon maps to onCancel and the earn area below to onEarn.
                notifyCancel();
            }
        });

        earnLayout.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                notifyEarn();
            }
        });
    }

    public final void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
        // The listener runs while the dialog is still showing; the dismiss happens even with no
        // listener.
        dismiss();
    }

    public final void notifyEarn() {
        if (listener != null) {
            listener.onEarn();
        }
        dismiss();
    }

    public PointsNotEnoughDialog setCancelable(boolean cancelable) {
        try {
            // Sets both cancel modes from one flag; a call before build is logged, not thrown.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public PointsNotEnoughDialog show() {
        try {
            // A dialog already showing is left as is, so repeated calls are harmless.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }
}
