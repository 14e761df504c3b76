/*
 * Hosts one ScenicSpotMarkerInfoView at child index 0 and passes scenic data on to it. bindHost
 * has to run first: updateInfoView, showScenicInfo and showRouteReward return at once while
 * mainActivity is null, and showInfoView passes the handler and activity on to each new child.
 * showInfoView builds a new child, and updateInfoView reuses the one already there. The other
 * methods look only at child 0 and do nothing if it is missing or of another type.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback2.RouteListener;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.bean.data.ScenicInfoBean;
import com.ralredex.ebike.bean.data.ScenicRouteRewardBean;

/**
 * 某些特别自定义的景区展示
 */
public class ScenicFrameLayout extends FrameLayout {
    public Context context;
    public MainActivity mainActivity;
    public Handler mapHandler;

    public ScenicFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public ScenicFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScenicFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 洗去旧的，放置新的toolTip
     */
    public final void showInfoView(String tagName, double scenicLat, double scenicLng, RouteListener listener) {
        // Clearing first keeps the info view at index 0, where every other method looks.
        removeAllViews();
        ScenicSpotMarkerInfoView view = new ScenicSpotMarkerInfoView(context);
        // Passes the handler and activity held at this moment; both are null if bindHost has not
        // run yet.
        view.bindHost(mapHandler,mainActivity);
        view.setData(tagName,scenicLat,scenicLng);
        view.setCallback(listener);
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 更新infoView的显示内容
     */
    public void updateInfoView(String tagName,double scenicLat, double scenicLng, RouteListener listener) {
        // Nothing is shown until bindHost has supplied the activity.
        if (context == null || mainActivity == null){
            return;
        }
        if (getChildCount() > 0){
            final View childAt = getChildAt(0);
            // Reuses an existing info view by updating its data and callback; any other child is
            // replaced through showInfoView.
            if (childAt instanceof ScenicSpotMarkerInfoView){
                ScenicSpotMarkerInfoView infoView = (ScenicSpotMarkerInfoView) childAt;
                infoView.setData(tagName,scenicLat, scenicLng);
                infoView.setCallback(listener);
            } else {
                showInfoView(tagName,scenicLat, scenicLng, listener);
            }
        } else {
            showInfoView(tagName,scenicLat, scenicLng, listener);
        }
    }

    public void bindHost(Handler handler, MainActivity activity){
        this.mapHandler = handler;
        this.mainActivity = activity;
    }

    public void closeInfoView(){
        // Needs no bound activity; it only hides the reward view and keeps the child.
        if (context == null || getChildCount() <= 0){
            return;
        }
        final View childAt = getChildAt(0);
        if (childAt instanceof ScenicSpotMarkerInfoView){
            ScenicSpotMarkerInfoView infoView = (ScenicSpotMarkerInfoView) childAt;
            infoView.hideRewardView();
        }
    }

    /**
     * 展示景区的infoView
     */
    public void showScenicInfo(ScenicInfoBean scenicInfoBean) {
        // With no child yet the bean is dropped, so showInfoView or updateInfoView must run before
        // this.
        if (context == null || mainActivity == null || getChildCount() < 1){
            return;
        }
        final View childAt = getChildAt(0);
        if (childAt instanceof ScenicSpotMarkerInfoView){
            ScenicSpotMarkerInfoView infoView = (ScenicSpotMarkerInfoView) childAt;
            infoView.bindSpot(scenicInfoBean);
        }
    }

    public void showRouteReward(ScenicRouteRewardBean rewardBean) {
        if (context == null || mainActivity == null || getChildCount() <= 0){
            return;
        }
        // The route reward reaches only an existing info view at index 0.
        final View childAt = getChildAt(0);
        if (childAt instanceof ScenicSpotMarkerInfoView){
            ScenicSpotMarkerInfoView infoView = (ScenicSpotMarkerInfoView) childAt;
            infoView.bindRoute(rewardBean);
        }
    }
}
