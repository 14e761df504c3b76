/*
 * Hosts a single top-aligned view at a time, swapping among a network tip, a route check-in view,
 * two gold-parking views and a prompt view. Each add method clears all children before adding its
 * view, so child 0 is the one on show. The public methods inspect its type: when it is already the
 * wanted kind they update it in place, otherwise they replace it. setCallbacks stores the Activity
 * that the network tip, the prompt view and the status-bar helpers receive, so it should be called
 * before those views are added. onAdBannerChanged stores a banner that has not yet ended in
 * UserInfoCache and pushes it to the prompt view.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.bean.data.AdBannerInfo;
import com.ralredex.ebike.mvvm.ui.goldparking.home.CloseCallback;
import com.ralredex.lib_base.bean.data.ScenicSpotBean;

import app.callback2.ScenicSpotListener;

import app.common.ShareEventHelper;

import app.lock.LockClosePresenter;
import app.lock.LockCloseView;

import config2.UserInfoCache;

import park.nearby.NearLockPresenter;

import app.util5.Logger;
import app.util5.StatusBarHelper;

public class TopFrameLayout extends FrameLayout {
    public Context context;
    /**
     * These references are stored by setCallbacks and stay null until it is called.
     */
    public LockCloseView  clickCallback;
    public LockClosePresenter routeCallback;
    public NearLockPresenter promptCallback;
    public Handler handler;
    public MainActivity activity;
    public TopFrameLayout(@NonNull Context context) {
        this(context,null);
    }

    public TopFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * Plain assignment with no checks; a later call overwrites the earlier references.
     */
    public void setCallbacks(LockCloseView  clickCallback, LockClosePresenter routeCallback, NearLockPresenter promptCallback,
                             Handler handler, MainActivity activity){
        this.clickCallback=clickCallback;
        this.routeCallback=routeCallback;
        this.promptCallback=promptCallback;
        this.handler=handler;
        this.activity=activity;
    }

    /**
     * Replaces whatever is shown with a new gold-parking top view wired to closeCallback, pinned
     * to the top at full width and content height.
     */
    private void addCustomGoldParkingTop(CloseCallback closeCallback){
        this.removeAllViews();
        GoldParkingTopView goldParkingTopView=new GoldParkingTopView(context);
        goldParkingTopView.setOnClickTopListener(closeCallback);
        FrameLayout.LayoutParams layoutParams =new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.TOP;
        addView(goldParkingTopView,layoutParams);
    }

    private void addCustomGoldParkingValidView(CloseCallback closeCallback){
        this.removeAllViews();
        GoldParkingValidView goldParkingValidView=new GoldParkingValidView(context);
        goldParkingValidView.setOnClickTopListener(closeCallback);
        FrameLayout.LayoutParams layoutParams =new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.TOP;
        addView(goldParkingValidView,layoutParams);
    }

    /**
     * Does nothing when the tip is already showing; any other child, such as a prompt view, is
     * removed and replaced by the tip.
     */
    public void refreshNetworkTipView() {
        if (context==null) return;
        if (getChildCount()>0){
            final View view=getChildAt(0);
            if (view instanceof CustomNetworkTipView) return;
            addNetworkTipView();
        }else{
            addNetworkTipView();
        }
    }

    /**
     * Reuses an existing check-in view by binding the new spot to it, so repeated updates don't
     * rebuild it; any other view is swapped for a new one.
     */
    public void updateRouteCheckIn(ScenicSpotBean spotBean, ScenicSpotListener spotListener){
        if (context==null) return;
        if (getChildCount()>0){
            final View view=getChildAt(0);
            if (view instanceof RouteCheckInView){
                RouteCheckInView  routeCheckInView =(RouteCheckInView)view;
                //设置显示信息
                routeCheckInView.bindSpot(spotBean,spotListener);
            }else{
                addRouteCheckInView(spotBean,spotListener);
            }
        }else{
            addRouteCheckInView(spotBean,spotListener);
        }

    }

    /**
     * If this view is already shown, only its close callback is swapped and the instance is kept;
     * otherwise it replaces the current child.
     */
    public void addGoldParkingTop(CloseCallback closeCallback){
        if (context==null) return;
        if (getChildCount()>0){
            final View view=getChildAt(0);
            if (view instanceof GoldParkingTopView){
                GoldParkingTopView goldParkingTopView=(GoldParkingTopView) view;
                goldParkingTopView.setOnClickTopListener(closeCallback);
            }else{
                addCustomGoldParkingTop(closeCallback);
            }
        }else{
            addCustomGoldParkingTop(closeCallback);
        }

    }

    public void addGoldParkingValidView(CloseCallback closeCallback){
        if (context==null) return;
        if (getChildCount()>0){
            final View view=getChildAt(0);
            if (view instanceof GoldParkingValidView){
                GoldParkingValidView goldParkingValidView=(GoldParkingValidView) view;
                goldParkingValidView.setOnClickTopListener(closeCallback);
            }else{
                addCustomGoldParkingValidView(closeCallback);
            }
        }else{
            addCustomGoldParkingValidView(closeCallback);
        }

    }

    public final void addRouteCheckInView(ScenicSpotBean  spotBean, ScenicSpotListener spotListener) {
        this.removeAllViews();
        RouteCheckInView routeCheckInView =new RouteCheckInView(context);
        //设置显示信息
        routeCheckInView.bindSpot(spotBean,spotListener);
        FrameLayout.LayoutParams layoutParams =new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.TOP;
        addView(routeCheckInView,layoutParams);
    }

    /**
     * The tip is added before the status-bar calls, which set the bar to the tra color resource
     * and adapt this layout to it; activity comes from setCallbacks.
     */
    public final void addNetworkTipView() {
        this.removeAllViews();
        CustomNetworkTipView customNetworkTipView=new CustomNetworkTipView(context);
        customNetworkTipView.setActivity(activity);
        FrameLayout.LayoutParams layoutParams =new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.TOP;
        addView(customNetworkTipView,layoutParams);
        ShareEventHelper.Companion.setStatusBarColor(activity, com.ralredex.ebike.R.color.tra);
        StatusBarHelper.Companion.adaptTopFrameStatusBar(activity,this,true, com.ralredex.ebike.R.color.tra);
    }

    public final void addPromptView(){
        this.removeAllViews();
        TopPromptView topPromptView=new TopPromptView(context);
        topPromptView.setActivity(activity);
        FrameLayout.LayoutParams layoutParams =new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.TOP;
        addView(topPromptView,layoutParams);
        // Called after addView, so the prompt view is already attached when it loads its name and
        // ride status.
        topPromptView.setSearchName();
        topPromptView.checkRideStatus();
        ShareEventHelper.Companion.setStatusBarColor(activity, com.ralredex.ebike.R.color.tra);
        StatusBarHelper.Companion.adaptTopFrameStatusBar(activity,this,true, com.ralredex.ebike.R.color.tra);
    }

    /**
     * Acts only on a prompt view that is already showing and never creates one; pausePromptView
     * and resumePromptView follow the same rule.
     */
    public void resetPromptView(){
        if (context==null) return;
        if (getChildCount()>0){
            final View view=getChildAt(0);
            if (view instanceof TopPromptView){
                TopPromptView topPromptView=(TopPromptView) view;
                topPromptView.reset();
            }
        }
    }

    public void refreshPromptView(){
        if (context==null) return;
        if (getChildCount()>0){
            final View view=getChildAt(0);
            if (view instanceof TopPromptView){
                TopPromptView topPromptView=(TopPromptView) view;
                topPromptView.setSearchName();
                topPromptView.checkRideStatus();
            }else{
                addPromptView();
            }
        }else{
            addPromptView();
        }
    }

    /**
     * Only a network tip is removed, after its animation is cleared; other views stay, and once
     * the tip is removed the layout has no children.
     */
    public void removeNetworkTipView() {
        if (context==null) return;
        if (getChildCount()>0){
            final View view=getChildAt(0);
            if (view instanceof CustomNetworkTipView){
                CustomNetworkTipView customNetworkTipView=(CustomNetworkTipView)view;
                customNetworkTipView.clearAnimation();
                removeView(customNetworkTipView);
            }
        }
    }

    /**
     * Leaves a showing check-in view alone and otherwise falls through to refreshPromptView. For
     * example, with the network tip as child 0, this call reaches addPromptView, which drops the
     * tip and shows a fresh prompt view; with no children it also adds one.
     */
    public void refreshRouteCheckInView(){
        if (context==null) return;
        if (getChildCount()>0){
            final View view=getChildAt(0);
            if (!(view instanceof RouteCheckInView)){
                refreshPromptView();
            }
        }else{
            refreshPromptView();
        }
    }


    public void pausePromptView(){
        if (context==null) return;
        if (getChildCount()>0){
            final View view=getChildAt(0);
            if (view instanceof TopPromptView){
                TopPromptView topPromptView=(TopPromptView) view;
                topPromptView.onPause();
            }
        }
    }

    public void resumePromptView(){
        if (context==null) return;
        if (getChildCount()>0){
            final View view=getChildAt(0);
            if (view instanceof TopPromptView){
                TopPromptView topPromptView=(TopPromptView) view;
                topPromptView.onResume();
            }
        }
    }

    public void onAdBannerChanged(AdBannerInfo adBannerInfo){
        if (adBannerInfo==null)return;
        // gmtEnd is compared with System.currentTimeMillis, so it is taken as epoch milliseconds;
        // with gmtEnd 5000 ms in the future the banner is valid, and once that moment passes
        // nothing is stored and the view is left unchanged.
        long endTime=adBannerInfo.getGmtEnd();
        boolean valid=System.currentTimeMillis()<endTime;
        if (valid){
            // The banner's id, type, link, content and end time go to the cache before the context
            // check, so they are stored even when the view update is skipped.
            UserInfoCache.getInstance().setPendingType(adBannerInfo.getId());
            UserInfoCache.getInstance().setSourceType(adBannerInfo.getType());
            UserInfoCache.getInstance().setDeviceId(adBannerInfo.getLink());
            UserInfoCache.getInstance().setToken(adBannerInfo.getContent());
            UserInfoCache.getInstance().setLastSyncTime(adBannerInfo.getGmtEnd());
            if (context==null) return;
            if (getChildCount()>0){
                final View view=getChildAt(0);
                // An existing prompt view refreshes its banner in place; otherwise the current
                // child is replaced through addPromptView.
                if (view instanceof TopPromptView){
                    TopPromptView topPromptView=(TopPromptView) view;
                    Logger.logTagged("request_top","333333333333333333333333333333");
                    topPromptView.updateBanner();
                }else{
                    addPromptView();
                }
            }else{
                addPromptView();
            }
        }
    }
}
