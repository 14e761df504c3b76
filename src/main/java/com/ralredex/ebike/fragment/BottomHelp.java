/*
 * Routes commands to the bottom panel (BottomFrameLayout) of a ContentFragment on behalf of
 * callers that hold only the fragment. Every method null-checks its arguments and the fragment's
 * bottom layout, then returns silently if any is missing, so callers need no checks of their own.
 * Most methods hand the layout the fragment's presenter, map presenter, handler and activity. The
 * layout can then build riding, free-ride or unlock views wired to the same objects. Two tests,
 * TripManager.isRiding() and the class of the layout's first child, decide whether some operations
 * run at all.
 */
package com.ralredex.ebike.fragment;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.customview.BottomFrameLayout;
import com.ralredex.ebike.customview.CustomUnLockView;
import com.ralredex.ebike.customview.FreeTripView;
import com.ralredex.ebike.customview.countdowntime.RidingTimer;
import com.ralredex.ebike.manager.TripManager;
import com.ralredex.ebike.mvp.content.ContentPresenterImpl;
import com.ralredex.ebike.mvp.content.ContentView;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.evenbus.EvenBusEvent;

public class BottomHelp {

    public static void onStop(BottomFrameLayout bottomFrameLayout) {
        if (bottomFrameLayout != null) {
            bottomFrameLayout.onStop();
        }
    }

    /**
     * Only the first child of the bottom layout is examined. When that child is a
     * CustomUnLockView, its year-card tip remaining time is refreshed. For an empty layout or any
     * other child view, the method does nothing.
     */
    public static void handleYearCardTipCountDown(ContentFragment contentFragment) {
        if (contentFragment == null) {
            return;
        }
        ViewGroup mBFL = contentFragment.getBottomFramelayout();
        if (mBFL == null) {
            return;
        }
        if (mBFL.getChildCount() <= 0) {
            return;
        }
        View childAt = mBFL.getChildAt(0);
        CustomUnLockView customUnLockView = null;
        if (childAt instanceof CustomUnLockView) {
            customUnLockView = (CustomUnLockView) childAt;
        } else {
            return;
        }
        customUnLockView.refreshYearCardTipRemainTime();
    }

    /**
     * Does nothing during a trip, so a map marker tap cannot replace the riding panel with a
     * marker bubble.
     */
    public static void showMarkerView(EvenBusEvent evenBusEvent, ContentFragment contentFragment) {
        if (evenBusEvent == null || contentFragment == null) {
            return;
        }
        if (TripManager.isRiding()) {  //行程中，不进行自定义气泡操作
            return;
        }
        BottomFrameLayout bottomFrameLayout = contentFragment.getBottomFramelayout();
        if (bottomFrameLayout == null) {
            return;
        }
        // The bubble is added first from the event's id and coordinates. The presenter is then
        // asked for the marker's details by the same id, which can fill the bubble once they
        // arrive. A missing presenter skips only that request, not the bubble.
        bottomFrameLayout.addMarkerView(evenBusEvent.getTid(), evenBusEvent.getLat(), evenBusEvent.getLng());
        ContentPresenterImpl mContentPresenterImpl = contentFragment.getContentPresentImpl();
        if (mContentPresenterImpl != null) {
            mContentPresenterImpl.getMarkInfo(evenBusEvent.getTid());
        }
    }

    /**
     * 刷新底部ViewFlipper
     */
    public static void startFlipper(boolean isHide, ContentFragment contentFragment) {
        if (contentFragment == null) {
            return;
        }
        BottomFrameLayout bottomFrameLayout = contentFragment.getBottomFramelayout();
        if (bottomFrameLayout == null) {
            return;
        }
        bottomFrameLayout.refreshViewFlipper(isHide);
    }

    /**
     * Returns true only when the bottom layout's first child is a FreeTripView. A null fragment, a
     * null layout or an empty layout all yield false.
     */
    public static boolean isFreeView(ContentFragment contentFragment) {
        if (contentFragment == null) {
            return false;
        }
        ViewGroup mBFL = contentFragment.getBottomFramelayout();
        if (mBFL == null) {
            return false;
        }
        if (mBFL.getChildCount() <= 0) {
            return false;
        }
        View childAt = mBFL.getChildAt(0);
        if (childAt instanceof FreeTripView) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the fragment, the view and the layout are null-checked. The presenter and handler are
     * passed on as they are, even if null.
     */
    public static void addRideFreeView(ContentView contentView, ContentFragment contentFragment, int type, String passcode) {
        if (contentFragment == null || contentView == null) {
            return;
        }
        BottomFrameLayout mBFL = contentFragment.getBottomFramelayout();
        if (mBFL == null) {
            return;
        }
        ContentPresenterImpl mPresenterImpl = contentFragment.getContentPresentImpl();
        Handler mHandler = contentFragment.getFragmentHandle();
        mBFL.addFreeRideView(contentView, mPresenterImpl, contentFragment.getMapModulePresentImpl(), mHandler,
                contentFragment.getMainActivity(), type, passcode);
    }

    /**
     * Riding data is required here. A null SpecifiedTripInfo returns before the layout is touched,
     * so no riding view is built without trip data.
     */
    public static void addRidingView(SpecifiedTripInfo data, ContentView contentView, ContentFragment contentFragment) {
        if (data == null || contentView == null || contentFragment == null) {
            return;
        }
        BottomFrameLayout mBFL = contentFragment.getBottomFramelayout();
        if (mBFL == null) {
            return;
        }
        ContentPresenterImpl mPresenterImpl = contentFragment.getContentPresentImpl();
        Handler mHandler = contentFragment.getFragmentHandle();
        mBFL.addRidingView(contentView, mPresenterImpl, contentFragment.getMapModulePresentImpl(), mHandler,
                contentFragment.getMainActivity(), data);
    }

    /**
     * Asks the layout to remove the free-ride view and put the unlock view in its place, wired to
     * the same presenters, handler and activity as the other add methods.
     */
    public static void hideFreeLayout(ContentView contentView, ContentFragment contentFragment) {
        if (contentView == null || contentFragment == null) {
            return;
        }
        Handler mHandler = contentFragment.getFragmentHandle();
        BottomFrameLayout mBFL = contentFragment.getBottomFramelayout();
        if (mBFL == null) {
            return;
        }
        mBFL.removeFreeRideViewAddUnLockView(contentView, contentFragment.getContentPresentImpl(),
                contentFragment.getMapModulePresentImpl(), mHandler, contentFragment.getMainActivity());
    }


    public static void bottomFrameLayoutClearResource(ContentFragment contentFragment) {
        if (contentFragment == null) {
            return;
        }
        BottomFrameLayout mBFL = contentFragment.getBottomFramelayout();
        if (mBFL != null) {
            mBFL.clearResource();
        }
    }

    /**
     * Power and distance arrive boxed. A null value, meaning there is no reading, is dropped
     * instead of being unboxed, which would throw.
     */
    public static void refreshPower(Double curPower, ContentFragment contentFragment) {
        if(curPower==null||contentFragment==null){
            return;
        }
        BottomFrameLayout bottomFrameLayout = contentFragment.getBottomFramelayout();
        if(bottomFrameLayout!=null){
            bottomFrameLayout.refreshRidingPower(curPower);
        }
    }

    public static void showParkingFlag(ContentFragment contentFragment, ParkingMarkerGuideInfo addressInfo){
        if(contentFragment==null){
            return;
        }
        BottomFrameLayout bottomFrameLayout = contentFragment.getBottomFramelayout();
        if(bottomFrameLayout==null){
            return;
        }
        bottomFrameLayout.showParkingFlag(addressInfo);
    }

    /**
     * Two refreshes run in order: the general bottom tip data first, then the tip about buying a
     * ride card.
     */
    public static void refreshBottomTip(ContentFragment contentFragment){
        if(contentFragment==null){
            return;
        }
        BottomFrameLayout bottomFrameLayout = contentFragment.getBottomFramelayout();
        if(bottomFrameLayout!=null){
            bottomFrameLayout.refreshBottomTipData();
            bottomFrameLayout.refreshBuyRideCardTip();
        }
    }

    /**
     * Stops the shared RidingTimer singleton before showing the unlock view, so a riding time
     * count does not keep running behind the non-riding panel. This runs whether or not
     * TripManager reports a trip.
     */
    public static void addUnLockCustomView(ContentView contentView, ContentFragment contentFragment) {
        if (contentView == null || contentFragment == null) {
            return;
        }
        BottomFrameLayout bottomFrameLayout = contentFragment.getBottomFramelayout();
        if (bottomFrameLayout == null) {
            return;
        }
        RidingTimer.getInstance().stop();
        bottomFrameLayout.addUnLockView(contentView, contentFragment.getContentPresentImpl(),
                contentFragment.getMapModulePresentImpl(), contentFragment.getFragmentHandle(), contentFragment.getMainActivity());
    }

    public static void refreshRideDistance(Integer curDistance, ContentFragment contentFragment){
        if(curDistance==null||contentFragment==null){
            return;
        }
        BottomFrameLayout bottomFrameLayout = contentFragment.getBottomFramelayout();
        if(bottomFrameLayout!=null){
            bottomFrameLayout.refreshRidingDistance(curDistance);
        }
    }

    /**
     * Unlike addUnLockCustomView, this variant leaves RidingTimer alone and refuses to add the
     * unlock view while a trip is in progress.
     */
    public static void addUnLockCustomView2(ContentView contentView, ContentFragment contentFragment) {
        if (contentView == null || contentFragment == null) {
            return;
        }
        BottomFrameLayout bottomFrameLayout = contentFragment.getBottomFramelayout();
        if (bottomFrameLayout == null) {
            return;
        }
        if (TripManager.isRiding()) {  //行程中，不添加解锁View
            return;
        }
        bottomFrameLayout.addUnLockView(contentView, contentFragment.getContentPresentImpl(),
                contentFragment.getMapModulePresentImpl(), contentFragment.getFragmentHandle(), contentFragment.getMainActivity());
    }

    /**
     * Passes the event's address message together with its current latitude and longitude to the
     * layout's address guide.
     */
    public static void showGuideMap(EvenBusEvent evenBusEvent, ContentFragment contentFragment) {
        if (evenBusEvent == null || contentFragment == null) {
            return;
        }
        BottomFrameLayout bottomFrameLayout = contentFragment.getBottomFramelayout();
        if (bottomFrameLayout == null) {
            return;
        }
        bottomFrameLayout.showAddressGuide(evenBusEvent.getAddressMsg(), evenBusEvent.getLatCurrent(), evenBusEvent.getLngCurrent());
    }

    /**
     * The park area info is passed on without a null check, so the layout's initParkResource must
     * cope with a null argument.
     */
    public static void initParkResource(ContentFragment contentFragment, ParkAreaInfo parkAreaInfo) {
        if (contentFragment == null) {
            return;
        }
        BottomFrameLayout bottomFrameLayout = contentFragment.getBottomFramelayout();
        if (bottomFrameLayout == null) {
            return;
        }
        bottomFrameLayout.initParkResource(parkAreaInfo);
    }
}
