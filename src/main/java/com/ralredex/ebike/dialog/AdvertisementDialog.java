/*
 * Builds a centered, dimmed popup that shows one advertisement image, sized from the dp values in
 * AdTipInfo. buide inflates the view, wires the close and image clicks, creates the Dialog and
 * then starts loading the image. The dialog is shown only once the image has loaded, and close is
 * called if the load fails, so callers do not need to call show themselves. Tapping the image logs
 * a click event and opens the ad's detail page in a web view; the close button notifies the
 * optional listener and then dismisses. All steps share the public fields, so buide must run
 * before any other method.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.AdTipInfo;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.glide.GlideCallBack;
import com.ralredex.ebike.manager.StartActivity;
import com.ralredex.ebike.network.ImagerCacheUtils;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager;

public class AdvertisementDialog {

    public ImageView closeButton;
    public ImageView adImage;

    public Dialog dialog;
    public OnClickAdListener onClickAdListener;
    public Activity activity;
    /**
     * Set from the ad in loadPic; when it is empty, taps on the image do nothing.
     */
    public String detailPage;

    public AdvertisementDialog() {
    }

    public AdvertisementDialog buide(Activity context, AdTipInfo adInfo) {
        // A dialog left from an earlier buide is dismissed and dropped, so building again never
        // leaves two popups open.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        activity = context;
        View view = View.inflate(context, R.layout.view_dialog_advertisement, null);
        closeButton = view.findViewById(R.id.iv_ad_delete);
        adImage = view.findViewById(R.id.iv_advertisement);
        // Listeners are set before the load starts, so they are already in place when the load
        // callback shows the dialog.
        bindClickListeners();
        createDialog(context, view);
        // The load runs last because its callbacks call show and close, and both need the dialog
        // created above.
        loadPic(adInfo);
        return this;
    }

    public final Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.style_ad_dialog);
        // An empty ColorDrawable replaces the theme's window background, so only the layout's own
        // drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dims the content behind the dialog; the scale runs from 0 (no dimming) to 1 (fully
        // dark).
        lp.dimAmount = 0.7f;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public AdvertisementDialog close() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }

    public final int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 100 dp at density 2.625 gives 262.5 + 0.5 = 263.0, which is
        // cast to 263.
        return (int) (dpValue * scale + 0.5f);
    }

    public final void bindClickListeners() {
        closeButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });
        adImage.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                openDetailPage();
            }
        });
    }

    public final void openDetailPage() {
        // Without a detail link, a tap logs nothing and the popup stays open.
        if (TextUtils.isEmpty(detailPage)) {
            return;
        }
        // The event is logged before the web view activity starts, and the popup closes only after
        // that start call.
        DataAnalysisServiceManager.getInstance().logEvent(activity, "CLICK_POPUP", null);
        StartActivity.startJSWebViewActivity(activity, "", detailPage);
        close();
    }

    public final void notifyCancel() {
        // The listener hears only the close button; image taps and failed loads close the popup
        // without notifying it.
        if (null != onClickAdListener) {
            onClickAdListener.onClickCancel();
        }
        close();
    }

    public void loadPic(AdTipInfo content) {
        // The link is stored first, so a tap that arrives after the image is shown already has it.
        detailPage = content.getDetailPage();
        L.e("request", "加载图片-----------------------------------------------");
        int imageWidth = content.getImageWidth();
        int imageHeight = content.getImageHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adImage.getLayoutParams();
        // Width and height arrive in dp and are converted with the activity's density; the cast
        // requires the image's parent in the layout to be a LinearLayout.
        layoutParams.width = dpToPx(activity, imageWidth);
        layoutParams.height = dpToPx(activity, imageHeight);
        adImage.setLayoutParams(layoutParams);
        // The callbacks decide visibility: a ready image shows the dialog, and a failed load calls
        // close, which does nothing because the dialog was never shown.
        ImagerCacheUtils.getDefault().imageLoadWithCallBack(activity, adImage, content.getImageUrl(), new GlideCallBack() {
            @Override
            public void onLoadFailed(@Nullable GlideException e) {
                close();
            }

            @Override
            public void onResourceReady(Drawable drawable) {
                show();
            }
        });

    }

    public AdvertisementDialog setCanceledOnTouchOutside(boolean isCancel) {
        try {
            // One flag controls both outside touches and the back key.
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }

    public void setOnClickAdListener(OnClickAdListener listener) {
        onClickAdListener = listener;
    }


    public AdvertisementDialog show() {
        try {
            // The isShowing check means a repeated show call has no effect on a dialog that is
            // already visible.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }

    public interface OnClickAdListener {
        void onClickCancel();
    }
}
