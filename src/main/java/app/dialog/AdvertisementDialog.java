package app.dialog;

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
import com.ralredex.ebike.base.BaseActivity;
import com.ralredex.ebike.bean.data.AdTipInfo;
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter;

import app.clicks.ThrottledClickListener;
import app.glide.ImageLoadCallback;
import app.util.AppEvents;
import app.util5.Logger;
import analytics.AnalyticsManager;
import image.ImageLoader;

/**
 * Centered ad popup that stays hidden until its image loads. Tapping the image opens the detail
 * link; tapping close notifies ClickAdListener.
 */
public class AdvertisementDialog {
    public Dialog dialog;
    public BaseActivity activity;

    public ImageView adImage, closeButton;

    public String detailPage;
    public int adId;
    public ClickAdListener listener;

    /**
     * adTipInfo must not be null. activity is assigned before bindAdInfo runs because sizing and
     * image loading both use it. Display follows the image load, so callers do not need to call
     * showDialog.
     */
    public AdvertisementDialog setUp(BaseActivity activity, AdTipInfo adTipInfo) {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        this.activity = activity;
        View view = View.inflate(activity, R.layout.view_dialog_advertisement, null);
        closeButton = view.findViewById(R.id.iv_ad_delete);
        adImage = view.findViewById(R.id.iv_advertisement);
        setClickListeners();
        dialog = createDialog(activity, view);
        bindAdInfo(adTipInfo);
        return this;
    }

    public final Dialog createDialog(Activity activity, View rootView) {
        dialog = new Dialog(activity, R.style.style_ad_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        // 透明度
        wl.dimAmount = 0.7f;
        // dimAmount runs from 0 (no dimming) to 1 (fully dark); 0.7 darkens the screen behind the
        // ad heavily.
        dialogWindow.setAttributes(wl);
        return dialog;
    }

    public AdvertisementDialog dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Rounds half up for positive values, e.g. 121 dp at density 1.5 gives 181.5 + 0.5, which is
     * 182 px.
     */
    public final int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    public final void setClickListeners() {

        closeButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                notifyClose();
            }
        });

        adImage.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                openAdDetail();
            }
        });
    }

    public void bindAdInfo(AdTipInfo adTipInfo) {
        this.detailPage = adTipInfo.getDetailPage();
        this.adId = adTipInfo.getId();
        Logger.logTagged("request", "加载图片-----------------------------------------------");
        int imageWidth = adTipInfo.getImageWidth();
        int imageHeight = adTipInfo.getImageHeight();
        // The image's parent must be a LinearLayout, or this cast throws ClassCastException. Width
        // and height arrive in dp; a 0 gives a 0-px image.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adImage.getLayoutParams();
        lp.width = dpToPx(activity, imageWidth);
        lp.height = dpToPx(activity, imageHeight);
        adImage.setLayoutParams(lp);

        // 图片加载成功后再显示弹窗，失败则关闭
        ImageLoader.getInstance().loadImageWithCallback(activity, adImage, adTipInfo.getImageUrl(), new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(Drawable resource) {
                // The dialog becomes visible only on this path.
                showDialog();
            }

            @Override
            public void onLoadFailed(@Nullable GlideException e) {
                // The dialog was never shown on this path, so the dismiss is a no-op and the ad
                // never appears.
                dismissDialog();
            }
        });

    }

    /**
     * With no detail page, image taps do nothing and the popup stays open. Otherwise the events
     * are logged before the link opens and the popup closes.
     */
    public final void openAdDetail() {
        if (TextUtils.isEmpty(detailPage)) {
            return;
        }
        AppEvents.cyclePopUp(activity, adId);
        AnalyticsManager.getInstance().logEvent(activity, "CLICK_POPUP", null);
        AnywheelLinkRouter.Companion.openLink(activity, 0, detailPage, false);
        dismissDialog();
    }

    /**
     * onClose fires only from the close button. Closing through the ad image or the back key does
     * not call it.
     */
    public final void notifyClose() {
        if (listener != null) {
            listener.onClose();
        }
        dismissDialog();
    }

    public AdvertisementDialog setCancelable(boolean isCancelAble) {
        try {
            dialog.setCanceledOnTouchOutside(isCancelAble);
            dialog.setCancelable(isCancelAble);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    public AdvertisementDialog showDialog() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public void setOnClickAdListener(ClickAdListener listener) {
        this.listener = listener;
    }

    public interface ClickAdListener {
        void onClose();
    }

}
