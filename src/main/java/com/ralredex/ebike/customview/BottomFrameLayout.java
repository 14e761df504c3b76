/*
 * Hosts one bottom panel on the home page and switches it among unlock, riding, bike-marker,
 * scenic-spot, parking and gold-parking panels. showUnlock and showRiding call bind, which stores
 * the shared collaborators; every create method reads those fields when it builds a child. A
 * create method calls removeAllViews before addView, so exactly one child is left after any
 * create. Update, refresh and release methods look only at child 0 and do nothing when it is a
 * different type or the container is empty.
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
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.ebike.bean.data.ScenicInfoBean;
import com.ralredex.ebike.bean.data.ScenicRouteRewardBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.mvvm.ui.goldparking.home.ParkingActionCallback;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import com.ralredex.ebike.customview.countdowntime.RidingTimer;

import app.callback2.RouteListener;

import manager.PageStateManager;

import app.lock.LockClosePresenter;
import app.lock.LockCloseView;

import park.nearby.NearLockPresenter;

/**
 * Bottom container of the home page. Each show method reuses the current child
 * when it already has the right type, otherwise it replaces the child.
 */
public class BottomFrameLayout extends FrameLayout {
    /**
     * Set only by bind. The create methods read these when they build a child, so bind must run
     * first or the new panel receives nulls.
     */
    public LockCloseView homeController;
    public LockClosePresenter homeMapController;
    public NearLockPresenter lockController;
    public Handler handler;
    /**
     * Many show and update methods return without effect while this is null. For example,
     * showParkAreaInfo, showBikeMarker and showScenicSpot do nothing until bind has stored an
     * activity.
     */
    public MainActivity mainActivity;
    /**
     * Taken from the constructor argument. Most show, update and release methods return early when
     * it is null. The create methods, bind, showRidingView, showKwRidingView,
     * showKwHelmetRidingView and showKwRiding do not check it.
     */
    public Context context;

    /**
     * Chains to the three-argument constructor with no attributes and default style 0.
     */
    public BottomFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public BottomFrameLayout(@NonNull Context context, @Nullable AttributeSet set) {
        this(context, set, 0);
    }

    /**
     * Keeps its own reference to the context, which later create calls use to build child panels.
     */
    public BottomFrameLayout(@NonNull Context context, @Nullable AttributeSet set, int i) {
        super(context, set, i);
        this.context = context;
    }

    /**
     * Replaces the current child with a gold-parking panel that shows the three location strings.
     * The panel is docked at the bottom, takes the full width and wraps its height.
     */
    public final void createGoldParkInfoView(String first, String second, String third, ParkingActionCallback listener) {
        removeAllViews();
        GoldParkMarkerInfoView view = new GoldParkMarkerInfoView(context);
        view.setAreaLocation(first, second, third);
        view.setOnClickBottomListener(listener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(view, params);
    }

    /**
     * Refreshes data only when the unlock panel is the current child. Unlike refreshUnlockData,
     * this method does not need mainActivity to be set.
     */
    public final void refreshUnlockView() {
        if (context != null && getChildCount() >= 1) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomUnLockView) {
                ((CustomUnLockView) childAt).refreshData();
            }
        }
    }

    /**
     * Calls refreshEventsState on the unlock panel, not resetEventsState as resetUnlockState does.
     * It has no effect on any other child.
     */
    public void resetUnlockView() {
        if (context != null && getChildCount() >= 1) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomUnLockView) {
                ((CustomUnLockView) childAt).refreshEventsState();
            }
        }
    }

    /**
     * Hides only the reward part of a scenic-spot panel. Other panels are left as they are.
     */
    public void refreshScenicSpotView() {
        if (context != null && getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof ScenicSpotMarkerInfoView) {
                ((ScenicSpotMarkerInfoView) childAt).hideRewardView();
            }
        }
    }

    /**
     * Only context is required here, not mainActivity. A gold-parking panel already on screen gets
     * the new area and the new listener. Any other child, or an empty container, leads to
     * createGoldParkAreaView.
     */
    public void showGoldParkAreaInfo(ParkAreaInfo info, ParkingActionCallback listener) {
        if (context == null) {
            return;
        }
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof GoldParkMarkerInfoView) {
                GoldParkMarkerInfoView view = (GoldParkMarkerInfoView) childAt;
                view.setParkArea(info);
                view.setOnClickBottomListener(listener);
                return;
            }
            createGoldParkAreaView(info, listener);
            return;
        }
        createGoldParkAreaView(info, listener);
    }

    /**
     * Needs both context and mainActivity. An existing parking-marker panel is reused through
     * showParkArea; otherwise createParkAreaView builds one with the bound collaborators.
     */
    public void showParkAreaInfo(ParkAreaInfo info) {
        if (context != null && mainActivity != null) {
            if (getChildCount() > 0) {
                View childAt = getChildAt(0);
                if (childAt instanceof ParkMarkerInfoView) {
                    ((ParkMarkerInfoView) childAt).showParkArea(info);
                    return;
                }
                createParkAreaView(info);
                return;
            }
            createParkAreaView(info);
        }
    }

    /**
     * Has the same effect as refreshUnlockView.
     */
    public void refreshUnlock() {
        refreshUnlockView();
    }

    /**
     * isLoggedIn is checked after the null guards, so for a logged-out user the pass tip on the
     * unlock panel stays as it was.
     */
    public void refreshUnlockUserInfo() {
        if (context != null && mainActivity != null && mainActivity.isLoggedIn() && getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomUnLockView) {
                ((CustomUnLockView) childAt).refreshPassTip();
            }
        }
    }

    /**
     * Each of the three riding panel types names its tip refresh differently. The helmet variant
     * refreshes a buy-card tip instead of a pass tip. Requires a logged-in user.
     */
    public void refreshRidingUserInfo() {
        if (context != null && mainActivity != null && mainActivity.isLoggedIn() && getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomRidingView) {
                ((CustomRidingView) childAt).updatePassTip();
                return;
            }
            if (childAt instanceof CustomKwRidingView) {
                ((CustomKwRidingView) childAt).refreshPassTip();
                return;
            }
            if (childAt instanceof CustomKwHelmetRidingView) {
                ((CustomKwHelmetRidingView) childAt).refreshBuyCardTip();
            }
        }
    }

    /**
     * Passes the text and a visibility flag to setReserveTime on the unlock panel.
     */
    public void updateUnlockStatusText(String text, boolean show) {
        if (context != null && getChildCount() >= 1) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomUnLockView) {
                ((CustomUnLockView) childAt).setReserveTime(text, show);
            }
        }
    }

    /**
     * Sends the int to whichever riding panel is showing, through setDistance or showDistance. The
     * first type check that matches handles it and the method returns.
     */
    public void updateRidingTime(int time) {
        if (context != null && getChildCount() >= 1) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomRidingView) {
                ((CustomRidingView) childAt).setDistance(time);
                return;
            }
            if (childAt instanceof CustomKwRidingView) {
                ((CustomKwRidingView) childAt).showDistance(time);
                return;
            }
            if (childAt instanceof CustomKwHelmetRidingView) {
                ((CustomKwHelmetRidingView) childAt).setDistance(time);
            }
        }
    }

    /**
     * The amount reaches setBatteryPercent on exactly one riding panel: the first type check that
     * matches. Non-riding children ignore it.
     */
    public void updateRidingAmount(double amount) {
        if (context != null && getChildCount() >= 1) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomRidingView) {
                ((CustomRidingView) childAt).setBatteryPercent(amount);
                return;
            }
            if (childAt instanceof CustomKwRidingView) {
                ((CustomKwRidingView) childAt).setBatteryPercent(amount);
                return;
            }
            if (childAt instanceof CustomKwHelmetRidingView) {
                ((CustomKwHelmetRidingView) childAt).setBatteryPercent(amount);
            }
        }
    }

    /**
     * Passes the text and flag to setTempTime on the unlock panel only.
     */
    public void updateUnlockHintText(String text, boolean show) {
        if (context != null && getChildCount() >= 1) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomUnLockView) {
                ((CustomUnLockView) childAt).setTempTime(text, show);
            }
        }
    }

    /**
     * Same call as refreshUnlockView, but it also requires mainActivity to be set.
     */
    public void refreshUnlockData() {
        if (context != null && mainActivity != null && getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomUnLockView) {
                ((CustomUnLockView) childAt).refreshData();
            }
        }
    }

    /**
     * Calls resetEventsState, as opposed to the refreshEventsState call in resetUnlockView.
     */
    public void resetUnlockState() {
        if (context != null && getChildCount() >= 1) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomUnLockView) {
                ((CustomUnLockView) childAt).resetEventsState();
            }
        }
    }

    /**
     * Another entry point to the parking-marker panel. It reuses the panel through
     * setParkAreaLocation, or creates one with createParkInfoView.
     */
    public void showParkInfo(String first, String second, String third) {
        if (context != null && mainActivity != null) {
            if (getChildCount() > 0) {
                View childAt = getChildAt(0);
                if (childAt instanceof ParkMarkerInfoView) {
                    ((ParkMarkerInfoView) childAt).setParkAreaLocation(first, second, third);
                    return;
                }
                createParkInfoView(first, second, third);
                return;
            }
            createParkInfoView(first, second, third);
        }
    }

    /**
     * Never creates a panel. The lock info is applied only if a bike-marker panel is already
     * showing, so this call must follow showBikeMarker.
     */
    public void updateBikeLockInfo(LockInfo info) {
        if (context != null && mainActivity != null && getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof BikeMarkerInfoView) {
                ((BikeMarkerInfoView) childAt).bindLockInfo(info);
            }
        }
    }

    /**
     * Area info, location strings and guide info all use the one ParkMarkerInfoView type.
     * Switching between them keeps the same panel instead of rebuilding it.
     */
    public void showParkGuideInfo(ParkingMarkerGuideInfo info) {
        if (context != null && mainActivity != null) {
            if (getChildCount() > 0) {
                View childAt = getChildAt(0);
                if (childAt instanceof ParkMarkerInfoView) {
                    ((ParkMarkerInfoView) childAt).showGuideInfo(info);
                    return;
                }
                createParkGuideView(info);
                return;
            }
            createParkGuideView(info);
        }
    }

    /**
     * Binds spot data onto an existing scenic-spot panel. It does nothing before showScenicSpot
     * has created that panel.
     */
    public void updateScenicInfo(ScenicInfoBean bean) {
        if (context != null && mainActivity != null && getChildCount() >= 1) {
            View childAt = getChildAt(0);
            if (childAt instanceof ScenicSpotMarkerInfoView) {
                ((ScenicSpotMarkerInfoView) childAt).bindSpot(bean);
            }
        }
    }

    /**
     * Route reward data is applied only to a scenic-spot panel that is already showing.
     */
    public void updateScenicRouteReward(ScenicRouteRewardBean bean) {
        if (context != null && mainActivity != null && getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof ScenicSpotMarkerInfoView) {
                ((ScenicSpotMarkerInfoView) childAt).bindRoute(bean);
            }
        }
    }

    /**
     * Has no context or mainActivity guard. It depends on the collaborator fields being set before
     * a new panel is created.
     */
    public final void showRidingView(SpecifiedTripInfo info) {
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomRidingView) {
                ((CustomRidingView) childAt).bindTripInfo(info);
                return;
            }
            createRidingView(info);
            return;
        }
        createRidingView(info);
    }

    /**
     * The standard riding panel gets homeController, homeMapController, handler and mainActivity
     * through bind. lockController is not passed.
     */
    public final void createRidingView(SpecifiedTripInfo info) {
        removeAllViews();
        CustomRidingView view = new CustomRidingView(context);
        view.bind(homeController, homeMapController, handler, mainActivity);
        view.bindTripInfo(info);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(view, params);
    }

    /**
     * The listener is attached before updateByType, so it is already set when the panel shows the
     * two numbers.
     */
    public final void createGoldParkingNumView(ParkingActionCallback listener, int firstNum, int secondNum) {
        removeAllViews();
        GoldParkingNumView view = new GoldParkingNumView(context);
        view.setOnClickBottomListener(listener);
        view.updateByType(firstNum, secondNum);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(view, params);
    }

    /**
     * The helmet riding panel takes the same four collaborators as the standard one, through
     * setDependencies.
     */
    public final void createKwHelmetRidingView(SpecifiedTripInfo info) {
        removeAllViews();
        CustomKwHelmetRidingView view = new CustomKwHelmetRidingView(context);
        view.setDependencies(homeController, homeMapController, handler, mainActivity);
        view.bindTripInfo(info);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(view, params);
    }

    /**
     * Same structure as createKwHelmetRidingView, with the panel type without a helmet.
     */
    public final void createKwRidingView(SpecifiedTripInfo info) {
        removeAllViews();
        CustomKwRidingView view = new CustomKwRidingView(context);
        view.setDependencies(homeController, homeMapController, handler, mainActivity);
        view.bindTripInfo(info);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(view, params);
    }

    /**
     * Records the unlock page as shown through PageStateManager each time a panel is created. When
     * showUnlock reuses an existing unlock panel through refreshAll, this call is skipped.
     */
    public final void createUnlockView() {
        PageStateManager.INSTANCE.setUnlockPageShown(mainActivity, true);
        removeAllViews();
        CustomUnLockView view = new CustomUnLockView(context);
        view.attachViewAndPresent(homeController, homeMapController, lockController, handler, mainActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(view, params);
    }

    /**
     * Calls release but leaves the panel attached. The next create call removes it.
     */
    public void releaseUnlockView() {
        if (context != null && getChildCount() >= 1) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomUnLockView) {
                ((CustomUnLockView) childAt).release();
            }
        }
    }

    /**
     * Sets the area before attaching the listener, matching the reuse path in
     * showGoldParkAreaInfo.
     */
    public final void createGoldParkAreaView(ParkAreaInfo info, ParkingActionCallback listener) {
        removeAllViews();
        GoldParkMarkerInfoView view = new GoldParkMarkerInfoView(context);
        view.setParkArea(info);
        view.setOnClickBottomListener(listener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(view, params);
    }

    /**
     * Reuses a gold-parking panel through bindGuideInfo and replaces its listener. Otherwise it
     * falls through to createGoldParkGuideView.
     */
    public void showGoldParkGuideInfo(ParkingMarkerGuideInfo info, ParkingActionCallback listener) {
        if (context == null) {
            return;
        }
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof GoldParkMarkerInfoView) {
                GoldParkMarkerInfoView view = (GoldParkMarkerInfoView) childAt;
                view.bindGuideInfo(info);
                view.setOnClickBottomListener(listener);
                return;
            }
            createGoldParkGuideView(info, listener);
            return;
        }
        createGoldParkGuideView(info, listener);
    }

    /**
     * Same reuse-or-create choice as the other gold-parking methods, using the three location
     * strings.
     */
    public void showGoldParkInfo(String first, String second, String third, ParkingActionCallback listener) {
        if (context == null) {
            return;
        }
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof GoldParkMarkerInfoView) {
                GoldParkMarkerInfoView view = (GoldParkMarkerInfoView) childAt;
                view.setAreaLocation(first, second, third);
                view.setOnClickBottomListener(listener);
                return;
            }
            createGoldParkInfoView(first, second, third, listener);
            return;
        }
        createGoldParkInfoView(first, second, third, listener);
    }

    /**
     * Updates both the listener and the two numbers when a number panel is already showing, so
     * each call can pass a different callback.
     */
    public void showGoldParkingNum(ParkingActionCallback listener, int firstNum, int secondNum) {
        if (context == null) {
            return;
        }
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof GoldParkingNumView) {
                GoldParkingNumView view = (GoldParkingNumView) childAt;
                view.setOnClickBottomListener(listener);
                view.updateByType(firstNum, secondNum);
                return;
            }
            createGoldParkingNumView(listener, firstNum, secondNum);
            return;
        }
        createGoldParkingNumView(listener, firstNum, secondNum);
    }

    /**
     * Has no context guard. A helmet riding panel already showing is rebound with the new trip;
     * any other child is replaced.
     */
    public final void showKwHelmetRidingView(SpecifiedTripInfo info) {
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomKwHelmetRidingView) {
                ((CustomKwHelmetRidingView) childAt).bindTripInfo(info);
                return;
            }
            createKwHelmetRidingView(info);
            return;
        }
        createKwHelmetRidingView(info);
    }

    /**
     * Rebinds an existing panel of the type without a helmet, or replaces the current child with
     * one.
     */
    public final void showKwRidingView(SpecifiedTripInfo info) {
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomKwRidingView) {
                ((CustomKwRidingView) childAt).bindTripInfo(info);
                return;
            }
            createKwRidingView(info);
            return;
        }
        createKwRidingView(info);
    }

    /**
     * Unlike most panels, the bike marker fills the container in both directions with default
     * gravity instead of being docked at the bottom.
     */
    public final void createBikeMarkerView(String code, double lat, double lng) {
        removeAllViews();
        BikeMarkerInfoView view = new BikeMarkerInfoView(context);
        view.initDependencies(homeController, homeMapController, lockController, handler, mainActivity);
        view.setData(code, lat, lng);
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Coordinates and code go through setData whether the panel is reused or newly built.
     */
    public void showBikeMarker(String code, double lat, double lng) {
        if (context != null && mainActivity != null) {
            if (getChildCount() > 0) {
                View childAt = getChildAt(0);
                if (childAt instanceof BikeMarkerInfoView) {
                    ((BikeMarkerInfoView) childAt).setData(code, lat, lng);
                    return;
                }
                createBikeMarkerView(code, lat, lng);
                return;
            }
            createBikeMarkerView(code, lat, lng);
        }
    }

    /**
     * This and the next two create methods build the same panel with the same five collaborators.
     * They differ only in the data call that follows setDependencies.
     */
    public final void createParkGuideView(ParkingMarkerGuideInfo info) {
        removeAllViews();
        ParkMarkerInfoView view = new ParkMarkerInfoView(context);
        view.setDependencies(homeController, homeMapController, lockController, handler, mainActivity);
        view.showGuideInfo(info);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(view, params);
    }

    public final void createParkAreaView(ParkAreaInfo info) {
        removeAllViews();
        ParkMarkerInfoView view = new ParkMarkerInfoView(context);
        view.setDependencies(homeController, homeMapController, lockController, handler, mainActivity);
        view.showParkArea(info);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(view, params);
    }

    public final void createParkInfoView(String first, String second, String third) {
        removeAllViews();
        ParkMarkerInfoView view = new ParkMarkerInfoView(context);
        view.setDependencies(homeController, homeMapController, lockController, handler, mainActivity);
        view.setParkAreaLocation(first, second, third);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(view, params);
    }

    /**
     * The parameter names hide the fields; bind copies them in. A null info or context returns
     * before bind and before the timer starts. Example: device group 3 with getHubLock false
     * starts the timer and binds, but leaves the current child unchanged.
     */
    public void showRiding(LockCloseView homeController, LockClosePresenter homeMapController, NearLockPresenter lockController, Handler handler, MainActivity activity, SpecifiedTripInfo info) {
        Context context = this.context;
        if (context != null && info != null) {
            // RidingTimer is started before any riding view is looked up or created.
            RidingTimer.getInstance().start();
            int deviceGroup = info.getDeviceGroup();
            bind(homeController, homeMapController, lockController, handler, activity);
            // Group 1 goes to showKwRiding, which then picks the helmet or plain variant.
            if (deviceGroup == 1) {
                showKwRiding(info);
                return;
            }
            // Groups 2 and 4, or any trip with a hub lock, use the standard riding panel. A
            // group-1 trip has already returned, so its hub-lock value is never checked.
            if (deviceGroup == 2 || deviceGroup == 4 || info.getHubLock()) {
                showRidingView(info);
            }
        }
    }

    /**
     * Only handler and mainActivity reach this panel, through bindHost. Like the bike marker, it
     * fills the whole container.
     */
    public final void createScenicSpotView(String code, double lat, double lng, RouteListener listener) {
        removeAllViews();
        ScenicSpotMarkerInfoView view = new ScenicSpotMarkerInfoView(context);
        view.bindHost(handler, mainActivity);
        view.setData(code, lat, lng);
        view.setCallback(listener);
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * On reuse, both the data and the callback are replaced, so a new RouteListener always takes
     * effect.
     */
    public void showScenicSpot(String code, double lat, double lng, RouteListener listener) {
        if (context != null && mainActivity != null) {
            if (getChildCount() > 0) {
                View childAt = getChildAt(0);
                if (childAt instanceof ScenicSpotMarkerInfoView) {
                    ScenicSpotMarkerInfoView view = (ScenicSpotMarkerInfoView) childAt;
                    view.setData(code, lat, lng);
                    view.setCallback(listener);
                    return;
                }
                createScenicSpotView(code, lat, lng, listener);
                return;
            }
            createScenicSpotView(code, lat, lng, listener);
        }
    }

    /**
     * Dereferences info without a null check. The helmet panel is used when getHasHelmet returns
     * true, otherwise the plain one.
     */
    public final void showKwRiding(SpecifiedTripInfo info) {
        if (info.getHasHelmet()) {
            showKwHelmetRidingView(info);
            return;
        }
        showKwRidingView(info);
    }

    /**
     * bind runs before the child check, so a new unlock panel from createUnlockView gets the
     * collaborators passed in this call. An existing one is refreshed through refreshAll instead.
     */
    public void showUnlock(LockCloseView homeController, LockClosePresenter homeMapController, NearLockPresenter lockController, Handler handler, MainActivity activity) {
        if (context == null) {
            return;
        }
        bind(homeController, homeMapController, lockController, handler, activity);
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomUnLockView) {
                ((CustomUnLockView) childAt).refreshAll();
                return;
            }
            createUnlockView();
            return;
        }
        createUnlockView();
    }

    /**
     * Overwrites all five fields each time, including with null arguments. It does not touch the
     * current child, which keeps the references it was given.
     */
    public void bind(LockCloseView homeController, LockClosePresenter homeMapController, NearLockPresenter lockController, Handler handler, MainActivity mainActivity) {
        this.homeController = homeController;
        this.homeMapController = homeMapController;
        this.lockController = lockController;
        this.handler = handler;
        this.mainActivity = mainActivity;
    }

    /**
     * Releases whichever riding panel is showing without detaching it.
     */
    public void releaseRidingView() {
        if (context != null && getChildCount() >= 1) {
            View childAt = getChildAt(0);
            if (childAt instanceof CustomRidingView) {
                ((CustomRidingView) childAt).release();
                return;
            }
            if (childAt instanceof CustomKwRidingView) {
                ((CustomKwRidingView) childAt).release();
                return;
            }
            if (childAt instanceof CustomKwHelmetRidingView) {
                ((CustomKwHelmetRidingView) childAt).release();
            }
        }
    }

    /**
     * The guide info is bound before the listener, the same order as the reuse path in
     * showGoldParkGuideInfo.
     */
    public final void createGoldParkGuideView(ParkingMarkerGuideInfo info, ParkingActionCallback listener) {
        removeAllViews();
        GoldParkMarkerInfoView view = new GoldParkMarkerInfoView(context);
        view.bindGuideInfo(info);
        view.setOnClickBottomListener(listener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(view, params);
    }
}
