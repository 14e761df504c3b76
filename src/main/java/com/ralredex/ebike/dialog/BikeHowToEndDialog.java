/*
 * Centered popup that explains how to end a trip, with a Lottie lock animation and a close button.
 * buide drops any older dialog, inflates the layout, wires the close button, creates the Dialog
 * and calls logPartnerInfo. show then starts the animation and displays the window. The animation
 * is stopped both by close and by a dismiss listener, so it also stops when the dialog is
 * dismissed by the back key or an outside touch.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.strategy.AppTypeTag;
import com.ralredex.ebike.utils.L;

public class BikeHowToEndDialog {

    public Dialog dialog;
    public ImageView closeButton;
    public LottieAnimationView lockAnimation;

    public BikeHowToEndDialog() {
    }

    public BikeHowToEndDialog buide(Activity context) {
        // Rebuilding dismisses and replaces any dialog from an earlier buide.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View view = View.inflate(context, R.layout.how_to_end_trip_bike_layout, null);

        closeButton = view.findViewById(R.id.iv_cancel);
        // Looked up before createDialog because the dismiss listener set there captures this
        // reference.
        lockAnimation = view.findViewById(R.id.iv_lock_gif);
        bindCloseClick();
        createDialog(context, view);
        logPartnerInfo();
        return this;
    }

    public final Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        // Copied to a local so the listener keeps this build's animation even if a later buide
        // replaces the field.
        final LottieAnimationView animation = lockAnimation;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (animation != null) {
                    // Stops playback on every dismiss path, including the back key and outside
                    // touches that do not go through close.
                    animation.cancelAnimation();
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The attributes are written back unchanged, so the window keeps the values from its
        // style.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public final void bindCloseClick() {
        closeButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                BikeHowToEndDialog.this.close();
            }
        });
    }

    public BikeHowToEndDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                // Cancelled before dismissing; the dismiss listener then calls cancel a second
                // time.
                lockAnimation.cancelAnimation();
                dialog.dismiss();
            }
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }


    /**
     * One flag drives both outside touches and the back key; either way of closing still stops the
     * animation through the dismiss listener.
     */
    public BikeHowToEndDialog setCanceledOnTouchOutside(boolean isCancel) {
        try {
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }

    public BikeHowToEndDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                // The animation starts just before the window appears, and only when the dialog is
                // not already showing, so repeated show calls do not restart it.
                lockAnimation.playAnimation();
                dialog.show();
            }
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }

    // The results of these lookups are not used.
    public final void logPartnerInfo() {
        RegionConfigManager.getInstance().getPartnerId();
        AppTypeTag.Thailand.getParintId();
    }
}
