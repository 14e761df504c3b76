/*
 * Builds a centered, dimmed popup that shows one event image from a CommDrawChanceBean and opens a
 * web page when that image is tapped. create inflates the layout, wires the image and close icon
 * to click handlers, builds the Dialog, and then starts the image load. The dialog is shown only
 * from the load-success callback and dismissed from the failure callback, so a failed image never
 * appears. loadImage first calls buildDetailUrl, which stores the link in eventDetailUrl for
 * onAdClick to read later. The activity set in create is used for sizing, loading and navigation.
 */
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
import com.ralredex.ebike.bean.data.CommDrawChanceBean;

import app.clicks.ThrottledClickListener;
import app.common.Navigator;
import app.glide.ImageLoadCallback;
import app.util5.Logger;
import image.ImageLoader;

public class DrawChanceDialog {
    public Dialog dialog;
    public Activity activity;

    public String eventDetailUrl;

    public ImageView adImage;
    public ImageView closeImage;

    public interface AdClickListener {
    }

    /**
     * Any dialog this instance already holds is dismissed and dropped first, so the same object
     * can be created again. The order of steps matters: views must be found before bindClicks uses
     * them, and the dialog must exist before loadImage, because the load callback calls show on
     * the dialog field.
     */
    public DrawChanceDialog create(Activity activity, CommDrawChanceBean day) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        this.activity = activity;
        View contentView = View.inflate(activity, R.layout.view_dialog_draw_chance_comm, null);
        closeImage = contentView.findViewById(R.id.iv_ad_delete);
        adImage = contentView.findViewById(R.id.iv_advertisement);
        // 绑定事件
        bindClicks();
        // 创建 Dialog
        createDialog(activity, contentView);
        loadImage(day);
        return this;
    }


    /**
     * A ColorDrawable built with no argument has color 0, which is fully transparent, so only the
     * inflated layout is drawn over the dim.
     */
    public final Dialog createDialog(Activity activity, View dialogView) {
        dialog = new Dialog(activity, R.style.style_ad_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(dialogView);

        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = win.getAttributes();
        params.dimAmount = 0.7f;     // ← 背景遮罩透明度，0~1，1最深
        win.setAttributes(params);
        return dialog;
    }

    /**
     * Hides the dialog only when it is showing and keeps the Dialog object, so show can display it
     * again. Exceptions are logged and swallowed, and this is returned either way for chaining.
     */
    public DrawChanceDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 325 dp at density
     * 2.75 is 893.75, plus 0.5 is 894.25, which gives 894.
     */
    public final int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    /**
     * Both handlers go through ThrottledClickListener with 200L; the close icon only dismisses,
     * and the image may navigate before dismissing.
     */
    public final void bindClicks() {
        closeImage.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                onClose();
            }
        });

        adImage.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                onAdClick();
            }
        });
    }

    public void setOnClickAdListener(AdClickListener adClickListener) {
    }

    public void loadImage(CommDrawChanceBean commDrawChanceBean) {

        buildDetailUrl(commDrawChanceBean);

        Logger.logTagged("request", "加载图片-----------------------------------------------");

        // A width or height of 0 from the bean falls back to 325 by 530 dp. Each side falls back
        // on its own, so a bean with width 300 and height 0 gives 300 by 530.
        int width = commDrawChanceBean.getEventImageWidth();
        if (width==0){
            width = 325;
        }
        int height = commDrawChanceBean.getEventImageHeight();
        if (height==0){
            height = 530;
        }

        // The cast requires the image's parent to be a LinearLayout; any other parent throws a
        // ClassCastException here, which is not caught.
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) adImage.getLayoutParams();

        params.width = dpToPx(activity, width);
        params.height = dpToPx(activity, height);
        adImage.setLayoutParams(params);


        // Success shows the dialog. Failure calls dismiss, but the dialog has not been shown yet,
        // so dismiss does nothing visible and the popup simply never appears.
        ImageLoader.getInstance().loadImageWithCallback(activity, adImage, commDrawChanceBean.getEventImageUrl(), new ImageLoadCallback() {

            @Override
            public void onLoadSuccess(Drawable resource) {
                DrawChanceDialog.this.show();
            }

            @Override
            public void onLoadFailed(@Nullable GlideException e) {
                DrawChanceDialog.this.dismiss();
            }
        });

    }

    /**
     * Shows only when the dialog exists and is not already showing, so a second call does nothing.
     * Exceptions are logged and swallowed.
     */
    public DrawChanceDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    /**
     * With no link the tap is ignored and the dialog stays open. Otherwise it navigates first and
     * then dismisses.
     */
    public final void onAdClick() {
        // 抽奖页面
        if (TextUtils.isEmpty(eventDetailUrl)) return;
        Navigator.openWebViewIfOnline(activity, "", eventDetailUrl);
        // 控制弹窗消失
        DrawChanceDialog.this.dismiss();
    }


    public final void onClose() {
        // 控制弹窗消失
        DrawChanceDialog.this.dismiss();
    }


    /* 设置是否可取消 */
    public DrawChanceDialog setCancelable(boolean cancelable) {
        // Calling this before create leaves dialog null; the resulting exception is caught and
        // logged, and no setting is applied.
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * A null or empty base link is stored as it is, which makes onAdClick do nothing. Otherwise
     * the query is appended: a base of /draw with id 5, userId 9 and tripId 3 becomes
     * /draw?id=5&userId=9&tripId=3.
     */
    public final void buildDetailUrl(CommDrawChanceBean commDrawChanceBean) {
        eventDetailUrl = commDrawChanceBean.getEventDetailUrl();
        if (TextUtils.isEmpty(eventDetailUrl)) return;
        eventDetailUrl = eventDetailUrl + "?id=" + commDrawChanceBean.getId() + "&userId=" + commDrawChanceBean.getUserId() + "&tripId=" + commDrawChanceBean.getTripId();

    }
}
