/*
 * Shows a centred image dialog that prompts the user to bind an email address, and it appears only
 * after its picture has loaded. buide inflates the layout, wires clicks on the two image views,
 * creates the Dialog and then starts the image load. The load callback either shows the dialog or
 * closes it. Tapping the picture opens EmailAddressActivity and dismisses the dialog, while
 * tapping the delete view only dismisses it. Every method works on the shared dialog and activity
 * fields, so none of them does anything useful before buide has run.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.glide.GlideCallBack;
import com.ralredex.ebike.mvvm.ui.email.bind.EmailAddressActivity;
import com.ralredex.ebike.network.ImagerCacheUtils;
import com.ralredex.ebike.utils.L;

public class ScooterBindEmailDialog {

    public ImageView adImageView;
    public TextView adDeleteView;
    public Dialog dialog;
    public Activity activity;

    /**
     * Any dialog left from an earlier build is dismissed and dropped, so repeated calls do not
     * stack windows. The views must be found before bindClick and the dialog created before
     * loadPic, because the load callback calls show, which does nothing while dialog is null.
     */
    public ScooterBindEmailDialog buide(Activity activity, String picUrl) {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        this.activity = activity;
        View v = View.inflate(activity, R.layout.view_scooter_bind_email, null);
        adDeleteView = v.findViewById(R.id.iv_ad_delete);
        adImageView = v.findViewById(R.id.iv_advertisement);
        bindClick();


        createDialog(activity, v);

        //加载图片
        loadPic(picUrl);

        return this;
    }

    public final Dialog createDialog(Activity context, View contentview) {
        dialog = new Dialog(context, R.style.style_ad_dialog);
        // An empty ColorDrawable is transparent, so only the inflated layout paints the window.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentview);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On the 0 (no dimming) to 1 (opaque) scale, 0.7 strongly darkens the screen behind the
        // dialog.
        lp.dimAmount = 0.7f;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * This only dismisses and keeps the dialog object, so a later show reopens the same window.
     * Exceptions from dismiss are caught, and the builder is returned either way.
     */
    public ScooterBindEmailDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }


    public final void bindClick() {
        adDeleteView.setOnClickListener(new AbstractCustomClickListener2(200) {

            @Override
            public void onSingleClickListener() {
                close();
            }
        });
        adImageView.setOnClickListener(new AbstractCustomClickListener2(200) {

            @Override
            public void onSingleClickListener() {
                openEmailBinding();
            }
        });
    }

    /**
     * The dialog is closed even when activity is null and no screen can be started.
     */
    public final void openEmailBinding() {
        if (activity != null) {
            Intent intent = new Intent(activity, EmailAddressActivity.class);
            activity.startActivity(intent);
        }
        close();
    }

    public void loadPic(String picUrl) {
        L.e("request", "加载图片-----------------------------------------------");
        ImagerCacheUtils.getDefault().imageLoadWithCallBack(activity, adImageView, picUrl, new GlideCallBack() {
            @Override
            public void onLoadFailed(@Nullable GlideException e) {
                close();
            }

            @Override
            public void onResourceReady(Drawable resource) {
                // A load that finishes after the activity has been destroyed leaves the dialog
                // hidden instead of attaching a window to a dead activity.
                if (activity != null && !activity.isDestroyed()) {
                    show();
                }
            }
        });
    }

    /**
     * This controls both outside-touch and back-key cancelling. Before buide, dialog is null; the
     * resulting exception is caught and nothing changes.
     */
    public ScooterBindEmailDialog setCanceledOnTouchOutside(boolean isCancel) {
        try {
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }

    public ScooterBindEmailDialog show() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }

}
