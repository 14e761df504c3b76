/*
 * Routes commands to the top panel (TopFrameLayout) of a ContentFragment: banners, tips, the
 * no-network notice and lifecycle callbacks. Each method null-checks the fragment and its top
 * layout and returns silently when one is missing. initPrompt2 and initOpenLockConditions together
 * decide whether the top tips are built or cleared. The deciding test is whether the fragment has
 * loaded its region configuration.
 */
package com.ralredex.ebike.fragment;

import android.view.ViewGroup;

import com.ralredex.ebike.bean.data.AdBannerInfo;
import com.ralredex.ebike.customview.TopFrameLayout;
import com.ralredex.ebike.event.MessageEvent;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;

public class TopHelp {

    public static void hideGuideMap(ContentFragment contentFragment) {
        if (contentFragment == null) {
            return;
        }
        TopFrameLayout topFrameLayout = contentFragment.getTopFramelayout();
        if (topFrameLayout != null) {
            topFrameLayout.hideGuideRedLuck();
        }
    }

    /**
     * The event source is cast to AdBannerInfo before the layout check, so a MessageEvent whose
     * source is of another type throws here even when there is no top layout.
     * CommonEventHelp.showAdBanner is the sender that supplies the matching type.
     */
    public static void showBanner(MessageEvent event, ContentFragment contentFragment) {
        if (event == null || contentFragment == null) {
            return;
        }
        TopFrameLayout topFrameLayout = contentFragment.getTopFramelayout();
        AdBannerInfo source = (AdBannerInfo) event.getSource();
        if (topFrameLayout != null) {
            topFrameLayout.showBanner(source);
        }
    }

    public static void topLayoutClear(ContentFragment contentFragment){
        if (contentFragment == null) {
            return;
        }
        ViewGroup mTFL = contentFragment.getTopFramelayout();
        if (mTFL != null) {
            mTFL.removeAllViews();
        }
    }

    public static void topOnStop(ContentFragment contentFragment) {
        if (contentFragment == null) {
            return;
        }
        TopFrameLayout topFrameLayout = contentFragment.getTopFramelayout();
        if (topFrameLayout == null) {
            return;
        }
        topFrameLayout.onStop();
    }

    public static void topOnResume(ContentFragment contentFragment) {
        if (contentFragment == null) {
            return;
        }
        TopFrameLayout topFrameLayout = contentFragment.getTopFramelayout();
        if (topFrameLayout == null) {
            return;
        }
        topFrameLayout.onResume();
    }


    /**
     * Rebuilds the top tips only when the top layout already has children. An empty layout is left
     * empty rather than filled for the first time.
     */
    public static void initPrompt2(ContentFragment contentFragment) {
        if (contentFragment == null) {
            return;
        }
        ViewGroup mTFL = contentFragment.getTopFramelayout();
        if (mTFL == null) {
            return;
        }
        if (mTFL.getChildCount() <= 0) {
            return;
        }
        initOpenLockConditions(contentFragment);
    }

    public static void initTopTip(ContentFragment contentFragment){
        if (contentFragment == null) {
            return;
        }
        TopFrameLayout topFrameLayout = contentFragment.getTopFramelayout();
        if (topFrameLayout == null) {
            return;
        }
        topFrameLayout.initTip();
    }

    /**
     * When the fragment has not yet initialized its region configuration, every top view is
     * removed and no tip is built. Only after that configuration exists does initTip run.
     */
    public static void initOpenLockConditions(ContentFragment contentFragment) {
        if (contentFragment == null) {
            return;
        }
        TopFrameLayout topFrameLayout = contentFragment.getTopFramelayout();
        if (!contentFragment.haveInitRegionConfig()) {
            if (topFrameLayout != null) {
                topFrameLayout.removeAllViews();
            }
            return;
        }
        if (topFrameLayout != null) {
            topFrameLayout.initTip();
        }
    }

    public static void networkChange(MessageEvent event, ContentFragment contentFragment) {
        if (event == null || contentFragment == null) {
            return;
        }
        TopFrameLayout topFrameLayout = contentFragment.getTopFramelayout();
        if (topFrameLayout == null) {
            return;
        }
        // A true flag from the event is checked again against the device's real connectivity
        // before the no-network view is removed. A connected flag from a stale event therefore
        // does not hide the notice while the device is still offline.
        boolean haveNetWork = event.getHaveNetwork();
        if (haveNetWork) {
            L.e("request", " ---------- 有网络 ---------- :" + haveNetWork);
            if (CommonUtil.isNetworkAvailable(contentFragment.getContext())) {  //有网络
                topFrameLayout.removeTopNetworkView();
            }
        } else {  //没有网络
            // A false flag adds the no-network view straight away, without a second connectivity
            // check.
            L.e("request", " ---------- 没有网络 ---------- :" + haveNetWork);
            topFrameLayout.addTopNetworkView();
        }
    }


}
