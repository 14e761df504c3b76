/*
 * Turns EventBus events, ShareViewModel observers and presenter view callbacks into calls on the
 * panel helpers and the map singleton, with delayed work sent through messageHandler by message
 * code. The filter flags set by the mapFilter observer are only read later, when markers arrive. A
 * filter change therefore reloads data, and the next showNearbyLocks, showParkAreas or
 * showScenicSpots applies it. isLoading is set by requestMapData and cleared through stopLoading
 * from many callbacks; isQuerying is cleared when a query succeeds or fails. Panels are bound to
 * presenters in createView through findViewById, and onDestroy detaches both presenters, destroys
 * the map and drops the handler.
 */
package com.ralredex.ebike.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.navigation.UnlockStateCache;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.base.BaseActivity;
import com.ralredex.ebike.base.BaseFragment;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.temp.ForceLockWrap;
import com.ralredex.ebike.bean.data.temp.UserRefreshWrap;
import com.ralredex.ebike.customview.BottomFrameLayout;
import com.ralredex.ebike.customview.ScenicFrameLayout;
import com.ralredex.ebike.customview.TopFrameLayout;
import com.ralredex.ebike.global.HandleCodeConstant;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.ShareViewModel;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostLoadingHelper;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainNavigator;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostRuleDispatcher;
import com.ralredex.lib_base.bean.CustomLatLng;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.bean.data.ScenicSpotBean;

import app.callback2.RouteListener;
import app.callback2.ScenicSpotListener;

import app.util.NumberUtils;
import app.util.SearchHistoryManager;

import app.common.StatusChecker;
import app.common.ShareEventHelper;

import org.greenrobot.eventbus.Subscribe;

import com.ralredex.lib_base.evenbus.EvenBusEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import app.lock.LockClosePresenter;
import app.lock.LockCloseView;

import app.util5.AppHelper;
import app.util5.Logger;
import app.util5.StatusBarHelper;

import app.ui.panel.BottomPanelHelper;
import app.ui.panel.TopPanelHelper;
import app.ui.panel.TripReportHelper;

import app.storage2.TripCache;

import app.mvp.base.PresenterBase;

import park.nearby.NearLockPresenter;

import app.map7.MapServiceLocator;

import app.bean.ItemState;

import app.config.AppConfigStore;

import query.QueryResultHelper;

import analytics.AnalyticsManager;

/**
 * Hosts the map screen. It binds the top, bottom and scenic panels to two presenters
 * (LockClosePresenter as presenter, NearLockPresenter as secondPresenter) and one main-thread
 * handler. It turns EventBus map events, ShareViewModel updates and presenter callbacks into panel
 * and marker changes, and hands most UI work to the panel helpers and the MapServiceLocator
 * singleton.
 */
public class ContentFragment extends BaseFragment<LockClosePresenter, NearLockPresenter> implements LockCloseView, RouteListener, ScenicSpotListener {
    public TopFrameLayout topFrameLayout;
    public LinearLayout linTopView;
    public BottomFrameLayout bottomFrameLayout;
    public ScenicFrameLayout scenicFrameLayout;
    public FrameLayout mapContainer;
    public LinearLayout rootLayout;
    /**
     * Set to true in this class only by requestMapData's compareAndSet, and cleared by
     * stopLoading. While it is true, further requestMapData calls skip setClickLocationIcon.
     */
    public AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Read and cleared only by onResume, so the map resume is skipped exactly once per fragment
     * instance.
     */
    public boolean isFirstResume = true;
    /**
     * The filter flags are copied from ShareViewModel's map filter. parkFilter and scenicFilter
     * swap the incoming list for an empty one, scenicFilter also stops requestScenicRoute, and the
     * six vehicle flags are handed to HostMainHelper.filterLocks.
     */
    public boolean parkFilter = false;
    public boolean bikeFilter = false;
    public boolean familyFilter = false;
    public boolean scooterFilter = false;
    public boolean eBikeFilter = false;
    public boolean scenicFilter = false;
    public boolean mopedFilter = false;
    public boolean gearFilter = false;
    /**
     * Runs on the main looper, so messages posted by the panels bound in findViewById and by
     * postMapCenter are handled on the UI thread. onDestroy sets it to null, which is why callers
     * check it first.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HandleCodeConstant.CLICK_REFRESH_BUTTON_CODE:
                    // Refresh button: reloads with clientRefresh false, so the network check and
                    // panel reset happen before the map center devices are refreshed.
                    reloadData(false);
                    break;

                case HandleCodeConstant.CLICK_LOCATION_BUTTON_CODE:
                    // Location button: posts a map refresh and then requests map data, the same
                    // two steps as onRefresh.
                    ShareEventHelper.instance.postMapRefresh(activity, true);
                    requestMapData();
                    break;

                case HandleCodeConstant.REFRESH_NEAR_DEVICES: {
                    // obj is the CustomLatLng built by postMapCenter. The coordinates go on as
                    // strings, so a latitude of 22.5 is passed as "22.5".
                    final CustomLatLng latLng = (CustomLatLng) msg.obj;
                    refreshRouteByLatLng(String.valueOf(latLng.getLat()), String.valueOf(latLng.getLng()));
                } break;

                case HandleCodeConstant.UNABLE_TO_END_TRIP:
                    // arg1 is wrapped with true into a ForceLockWrap for the force-lock dialog.
                    HostRuleDispatcher.Companion.showForceLock(activity, new ForceLockWrap(msg.arg1, true));
                    break;

                case HandleCodeConstant.QUERY_USER_INFO_AGAIN: {
                    Logger.logTagged("request",
                            "\u626b\u7801\u5f00\u9501\u91cd\u65b0\u67e5\u8be2\u7528\u6237\u4fe1\u606f------------------------------------------");
                    // Asks for user info again through ShareEventHelper, wrapped as
                    // UserRefreshWrap(false, true).
                    ShareEventHelper.instance.postUserRefresh(activity, new UserRefreshWrap(false, true));
                } break;

                case HandleCodeConstant.GO_TEMP_PARKING: {
                    // The activity reference is copied into a local, so the null check and the
                    // call use the same value.
                    MainActivity mainActivity = activity;
                    if (mainActivity != null) {
                        mainActivity.handleDelayedTask();
                    }
                } break;

                // Posted by onDismiss.
                case 50002:
                    // Fires 3000 ms after the latest onDismiss and resets every bottom panel
                    // layout at once.
                    BottomPanelHelper.resetAllLayouts(ContentFragment.this);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Cleared when a query succeeds with code 0 or fails.
     */
    public AtomicBoolean isQuerying = new AtomicBoolean(false);

    /**
     * Returns true only when an activity is attached and reports events blocked. While it is true,
     * eventBusMsg and handleEvent return early. With no activity attached, events are not treated
     * as blocked.
     */
    private boolean isEventsBlocked() {
        MainActivity mainActivity = activity;
        return mainActivity != null && mainActivity.isEventsBlocked();
    }

    /**
     * Shared first step of reloadData and moveToLocation. Without network it shows a toast and
     * returns false, doing nothing else. Otherwise it stops the top layout, clears map info
     * windows, resets the top layout and shows the route panel if allowed, then returns true.
     */
    private boolean ensureNetworkAndLoad() {
        if (!AppHelper.isNetworkAvailable(activity)) {
            showToast2(getString(R.string.common_text_neterrortryagain));
            return false;
        }
        dismissDialog();
        MapServiceLocator.getInstance().removeOnMapInfos();
        resetMapInfoView();
        BottomPanelHelper.showRoutePanelIfAllowed(this, this);
        return true;
    }

    /**
     * Reached through the debounced REFRESH_NEAR_DEVICES message. Device and park markers are
     * cleared first, so new results are not drawn over old ones. Then scenic data is requested and
     * nearby locks are queried with "300" and the given coordinates.
     */
    public void refreshRouteByLatLng(String lat, String lng) {
        MapServiceLocator.getInstance().clearDevicesAndParkMarks();
        requestScenicRoute(lat, lng);
        getRoutePresenter().queryNearbyLocks("300", lat, lng);
    }

    public void onQueryResult(int code) {
        // Only code 0 is acted on. It clears isQuerying and hands success handling to
        // QueryResultHelper; any other code leaves isQuerying and the UI as they were.
        if (code == 0) {
            AtomicBoolean querying = this.isQuerying;
            if (querying != null) {
                querying.set(false);
            }
            QueryResultHelper.onSuccess(this);
        }
    }

    public void onQueryFailed() {
        // Unlike onQueryResult, a failure clears isQuerying in every case before QueryResultHelper
        // reports it against the activity.
        AtomicBoolean querying = this.isQuerying;
        if (querying != null) {
            querying.set(false);
        }
        QueryResultHelper.onFailure(activity);
    }

    @Override
    public void showParkingMarkerGuide(ParkingMarkerGuideInfo parkingGuide) {
        BottomPanelHelper.showParkingGuide(this, parkingGuide);
    }

    public final void dismissAllDialog() {
        // Clears the bottom panel and refreshes it through the helper; refreshMapAfterShare calls
        // this before refreshing the top layout.
        BottomPanelHelper.clearAndRefresh(this);
    }

    public final void handleScenicSpot(EvenBusEvent mapEvent) {
        // Returns before the top frame is bound, since every branch below changes the top layout.
        if (topFrameLayout == null) return;

        // A null event or a null source falls back to the default top content.
        if (mapEvent == null) {
            TopPanelHelper.showTopContent(this);
            return;
        }

        // The source is cast to ScenicSpotBean, so a source of another type throws
        // ClassCastException here.
        ScenicSpotBean bean = (ScenicSpotBean) mapEvent.getSource();
        if (bean == null) {
            TopPanelHelper.showTopContent(this);
            return;
        }

        boolean isRunning = TripCache.getInstance().isUnstarted(activity);
        int routeId = TripCache.getInstance().getRouteId(activity);

        // The check-in bar with the dark top and status bar color is shown only when all four
        // hold: TripCache reports unstarted, the route id is positive, the spot is unchecked and
        // it is bound to the temporary route. For example, a route id of 0 or an already checked
        // spot shows the default content.
        if (isRunning && routeId > 0 && !bean.getChecked() && bean.getTempRouteBindSpot()) {
            topFrameLayout.updateRouteCheckIn(bean, this);
            linTopView.setBackgroundColor(ContextCompat.getColor(activity, R.color.col_292935));
            StatusBarHelper.Companion.adaptTopFrameStatusBar(activity, topFrameLayout, false, R.color.col_292935);
        } else {
            TopPanelHelper.showTopContent(this);
        }
    }

    public void reloadData(boolean clientRefresh) {
        // Without network nothing is refreshed. clientRefresh only reaches refreshMapCenterDevice;
        // the panel reset runs either way.
        if (!ensureNetworkAndLoad())
            return;
        MapServiceLocator.getInstance().refreshMapCenterDevice(clientRefresh);
    }

    public void updateDistance(Double distance) {
        BottomPanelHelper.updateDistance(distance, this);
    }

    public void showScenicSpots(List<ScenicSpotBean> spotList) {
        // Stops the refresh indicator first. With scenicFilter on, the marker layer is given an
        // empty list instead of the spots.
        setRefreshing(false);
        if (scenicFilter) {
            MapServiceLocator.getInstance().addScenicMarkers(new ArrayList<>());
        } else {
            MapServiceLocator.getInstance().addScenicMarkers(spotList);
        }
    }

    public final void requestScenicRoute(String lat, String lng) {
        Logger.logTagged("request_route", "\u83b7\u53d6\u8def\u7ebf\u666f\u70b9---------------\u300b1");
        // Returns without any request when no activity is attached, when scenicFilter is on, or
        // when the scenic map filter config is off.
        boolean isBlank = activity == null;
        if (isBlank)
            return;
        if (scenicFilter)
            return;
        boolean useScenicRoute = AppConfigStore.getInstance().isScenicMapFilterEnable();
        if (!useScenicRoute)
            return;
        Logger.logTagged("request_route", "\u83b7\u53d6\u8def\u7ebf\u666f\u70b9---------------\u300b2");
        // For an unstarted trip, the route reward is requested only with a positive route id, and
        // a route id of 0 or less requests nothing. Any other trip state asks the activity for
        // nearby spots with the coordinates and 300.
        if (TripCache.getInstance().isUnstarted(activity)) {
            Logger.logTagged("request_route", "\u83b7\u53d6\u8def\u7ebf\u666f\u70b9---------------\u300b3");
            if (TripCache.getInstance().getRouteId(activity) > 0) {
                Logger.logTagged("request_route", "\u83b7\u53d6\u8def\u7ebf\u666f\u70b9---------------\u300b4");
                activity.requestRouteReward();
            }
        } else {
            Logger.logTagged("request_route", "\u83b7\u53d6\u8def\u7ebf\u666f\u70b9---------------\u300b5");
            activity.requestNearbySpots(lat, lng, 300);
        }
    }

    public final void handleIntegerValue(Integer value) {
        // Receives each filterCount change from the observer registered in onViewCreated and puts
        // it on the bottom panel.
        BottomPanelHelper.updateCount(value, this);
    }

    public void removeScenicRouteKml() {
        Logger.logTagged("request_scenic_kml", "ContentFragment removeScenicRouteKml ----------------------->");
        // The map singleton drops the scenic route KML first; the activity is then told to remove
        // it too, if one is attached.
        MapServiceLocator.getInstance().removeScenicRouteKml();
        MainActivity mainActivity = activity;
        if (mainActivity != null) {
            mainActivity.removeScenicRouteKml();
        }
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        // Inflates the map layout and binds panels and presenters through findViewById. Only then
        // is the map initialized inside mapContainer, which findViewById must have set;
        // savedInstanceState is passed through to the map.
        Logger.logTagged("request_",
                "    ----------------------------------------- onCreateView ----------------------------------------- ");
        View root = View.inflate(activity, R.layout.map_main_layout, null);
        findViewById(root);
        MapServiceLocator.getInstance().initMap(savedInstanceState, this, activity, mapContainer);
        return root;
    }

    /**
     * Skipped entirely when StatusChecker reports the default status. The dialog is shown before
     * lock info is queried.
     */
    public void onParkAreaSelected(String maker, ParkAreaInfo info) {
        if (StatusChecker.isStatusDefault())
            return;
        BottomPanelHelper.showParkArea(this, info);
        // maker carries the park QR code that eventBusMsg passes for event 8007.
        getRoutePresenter().queryLockInfo(maker);
    }

    public void stopLoading() {
        // Clears isLoading, so the next requestMapData can start again. Many result and error
        // callbacks reach it, directly or through resetLoadingState and cancelPendingRequest.
        AtomicBoolean loading = this.isLoading;
        if (loading != null) {
            loading.set(false);
        }
    }

    public void showNearbyScenicSpots(List<ScenicSpotBean> list) {
        // Unlike showScenicSpots, scenicFilter is not checked here; the given spots are always
        // added.
        setRefreshing(false);
        MapServiceLocator.getInstance().addScenicMarkers(list);
    }

    @Override
    public void showEmptyState() {
        // The empty state is shown as a parking guide with null data.
        BottomPanelHelper.showParkingGuide(this, null);
    }

    public void onHomeSearchClick() {
        // Logs the search click, resets the top layout state and then requests map data around the
        // current location.
        AnalyticsManager.getInstance().logEvent(activity, "CLICK_HOME_SEARCH_TOCURRLOCA", null);
        TopPanelHelper.resetTopLayoutState(this);
        requestMapData();
    }

    public void showSpecifiedTrip(SpecifiedTripInfo info) {
        // The activity loads the trip's scenic route KML before the bottom panel shows the trip.
        initScenicRouteKml(info);
        BottomPanelHelper.showSpecifiedTrip(info, this, this);
    }

    @Override
    public void showFetchError() {
        // A fetch error shows the lock info panel with null lock info.
        TripReportHelper.showLockInfo(this, null);
    }

    public void onParkAreasLoaded(List<ParkAreaInfo> parkAreas) {
        // Only a non-empty list makes the activity show its target park mark; a null or empty list
        // does nothing.
        if (parkAreas != null && !parkAreas.isEmpty()) {
            MainActivity mainActivity = activity;
            if (mainActivity != null) {
                mainActivity.showTargetParkMark();
            }
        }
    }

    public void resetLoadingState() {
        stopLoading();
    }

    @Override
    public void onLockClosed() {
        HostLoadingHelper.INSTANCE.getActions().onLoadingFinished(activity, true);
    }

    public void stopAllRequests() {
        // Returns the bottom panel to the route panel, clears isLoading and removes map info
        // windows.
        clearNavigationState();
        stopLoading();
        MapServiceLocator.getInstance().removeOnMapInfos();
    }

    public ScenicFrameLayout getScenicFrameLayout() {
        return scenicFrameLayout;
    }

    public void setRefreshing(boolean refreshing) {
        // Forwards the indicator state to the map singleton. showScenicSpots and
        // showNearbyScenicSpots call it with false once spots arrive.
        MapServiceLocator.getInstance().updateRefreshScenicStatus(refreshing);
    }

    public void restoreDefaultView() {
        BottomPanelHelper.showRoutePanel(this, this);
        TopPanelHelper.resetTopLayoutState(this);
    }

    @Override
    public void onScenicSpotDetail(@Nullable ScenicSpotBean bean) {
        BaseActivity baseActivity = activity;
        if (baseActivity != null) {
            baseActivity.dispatchScenicSpot(bean);
        }
    }

    public TopFrameLayout getTopFrameLayout() {
        return topFrameLayout;
    }

    public void requestMapData() {
        // The primary search text is cleared even when the network check then fails.
        SearchHistoryManager.getInstance().setPrimaryText("");
        if (!AppHelper.isNetworkAvailable(activity)) {
            showToast2(getString(R.string.common_text_neterrortryagain));
            return;
        }
        // Only one map data request runs at a time
        if (isLoading.compareAndSet(false, true)) {
            // Only the caller that flips isLoading from false to true gets here. isLoading stays
            // true until stopLoading runs, for example from showNearbyLocks or showParkAreas.
            MapServiceLocator.getInstance().setClickLocationIcon();
        }
    }

    public final void handleParkingEvent(EvenBusEvent mapEvent) {
        // Returns before the top frame is bound. The event itself is not null-checked, unlike in
        // handleScenicSpot.
        if (topFrameLayout == null) {
            return;
        }
        // Event type 1001 during an unstarted trip with a positive route id pauses the top layout
        // and skips dismissDialog. Every other case stops the top layout.
        if (mapEvent.getEventType() == 1001) {
            final boolean unstarted = TripCache.getInstance().isUnstarted(activity);
            final int routeId = TripCache.getInstance().getRouteId(activity);
            if (unstarted && routeId > 0) {
                TopPanelHelper.pauseTopLayout(this);
                return;
            }
        }
        dismissDialog();
    }

    public void resetMapInfoView() {
        TopPanelHelper.resetTopLayout(this);
    }

    @Override
    public void showUnavailable() {
        // The unavailable state only clears isLoading, through cancelPendingRequest.
        cancelPendingRequest();
    }

    public void cancelPendingRequest() {
        stopLoading();
    }

    @Override
    public void showErrorMessage(String message) {
        // Resets what an unlock or lock attempt may have set before the message is shown: the
        // route panel, all three UnlockStateCache flags, isLoading and the map info windows.
        clearNavigationState();
        UnlockStateCache.isUnlocking = false;
        UnlockStateCache.isLocking = false;
        UnlockStateCache.isRequesting = false;
        stopLoading();
        MapServiceLocator.getInstance().removeOnMapInfos();
        showMessage(message);
    }

    @Override
    public void showNearbyLocks(List<NearLockInfo> lockInfos) {
        // Clears isLoading, then passes the list and the six vehicle flags, in this order, to
        // filterLocks and adds the result as bike markers. parkFilter and scenicFilter are not
        // used here.
        stopLoading();
        MapServiceLocator.getInstance().addBikeMarkers(
                HostMainHelper.Companion.filterLocks(lockInfos, bikeFilter, familyFilter, scooterFilter, eBikeFilter, mopedFilter, gearFilter));
    }

    public final void clearNavigationState() {
        // Shows the route panel; the error, stop and release paths and event 1006 all go through
        // it.
        BottomPanelHelper.showRoutePanel(this, this);
    }

    public void resetMapState() {
        // Resets the top layout state, then the top layout itself, then removes map info windows.
        TopPanelHelper.resetTopLayoutState(this);
        resetMapInfoView();
        MapServiceLocator.getInstance().removeOnMapInfos();
    }

    @Override
    public void showLockInfo(LockInfo lockInfo) {
        TripReportHelper.showLockInfo(this, lockInfo);
    }

    @Override
    public void onRefresh() {
        // Same two steps as the location button message: post a map refresh, then request map
        // data.
        ShareEventHelper.instance.postMapRefresh(activity, true);
        requestMapData();
    }

    @Override
    public void showParkAreas(List<ParkAreaInfo> parkAreaInfos) {
        // Clears isLoading. With parkFilter on, park markers get an empty list and
        // onParkAreasLoaded is skipped, so no target park mark appears. Otherwise the markers are
        // added and the target mark is shown for a non-empty list.
        stopLoading();
        if (parkFilter) {
            MapServiceLocator.getInstance().addParkMarkers(new ArrayList<>());
        } else {
            MapServiceLocator.getInstance().addParkMarkers(parkAreaInfos);
            onParkAreasLoaded(parkAreaInfos);
        }
    }

    @Override
    public void handleEvent(ItemState event) {
        // Null events and events arriving while events are blocked are dropped.
        if (event == null || isEventsBlocked()) {
            return;
        }
        // 1006 clears map info windows and the bottom panel before reloadData. 1005 and 4001 go to
        // top panel helpers, 1020 is only logged, and other codes are ignored.
        switch (event.getCode()) {
            case 1005:
                TopPanelHelper.updateNetworkState(event, this);
                break;
            case 1006:
                MapServiceLocator.getInstance().removeOnMapInfos();
                clearNavigationState();
                reloadData(false);
                break;
            case 1020:
                Logger.logTagged("pag", "\u4fa7\u6ed1\u9875\u5173\u95ed--------------------------------------\u63a5\u6536");
                break;
            case 4001:
                TopPanelHelper.showAdBanner(event, this);
                break;
        }
    }

    public final void findViewById(View root) {
        // Every panel field is first set here, so this must run before anything reads them. Each
        // view is cast to its custom type, so the layout must hold these ids and types.
        rootLayout = (LinearLayout) root.findViewById(R.id.ll_root_ride_main);
        mapContainer = (FrameLayout) root.findViewById(R.id.fl_add_map);
        bottomFrameLayout = (BottomFrameLayout) root.findViewById(R.id.bottom_framelayout);
        // The bottom and top frames get the presenters, messageHandler and activity as they are at
        // this moment; createView calls this before the map is initialized.
        bottomFrameLayout.bind(this, getMapPresenter(), getRoutePresenter(), messageHandler, activity);
        scenicFrameLayout = (ScenicFrameLayout) root.findViewById(R.id.scenic_frame_layout);
        scenicFrameLayout.bindHost(messageHandler, activity);
        topFrameLayout = (TopFrameLayout) root.findViewById(R.id.top_framelayout);
        linTopView = (LinearLayout) root.findViewById(R.id.ll_top_holder_view);
        topFrameLayout.setCallbacks(this, getMapPresenter(), getRoutePresenter(), messageHandler, activity);
    }

    public void dismissDialog() {
        TopPanelHelper.stopTopLayout(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMsg(EvenBusEvent mapEvent) {
        // EventBus delivers this on the main thread. It is ignored while events are blocked, and
        // unlisted event types have no effect.
        if (isEventsBlocked())
            return;
        switch (mapEvent.getEventType()) {
            case 8001: {
                double lat = mapEvent.getLat();
                double lng = mapEvent.getLng();
                Logger.logTagged("map_event", "\u63a5\u6536\u5230\u6d88\u606f -----> " + lat + "," + lng);
                // Coordinates are formatted by formatSevenDecimals and sent through
                // postMapCenter's 500 ms debounce, so a burst of map moves yields a single nearby
                // refresh.
                postMapCenter(NumberUtils.formatSevenDecimals(lat), NumberUtils.formatSevenDecimals(lng));
                break;
            }
            case 8002:
                // Sends the user to the login activity with no extras.
                activity.startActivityIfExists(UnLoginNewActivity.class, null);
                break;

            case 8004:
                // Clears the scenic info, lets handleParkingEvent choose between pausing and
                // stopping the top layout, then resets the top layout and shows the route panel if
                // allowed.
                BottomPanelHelper.showScenicInfo(this, null);
                handleParkingEvent(mapEvent);
                resetMapInfoView();
                BottomPanelHelper.showRoutePanelIfAllowed(this, this);
                break;

            case 8005:
                // Stops the top layout before the details panel opens from the event's data.
                dismissDialog();
                BottomPanelHelper.showDetailsPanel(mapEvent, this);
                break;
            case 8007: {
                // The source is cast to ParkAreaInfo. The QR code and area go to
                // onParkAreaSelected, which does nothing in the default status.
                onParkAreaSelected(mapEvent.getParkQrCode(), (ParkAreaInfo) mapEvent.getSource());
                break;
            }
            case 8008: {
                BottomPanelHelper.showLocationInfo(mapEvent, this);
                break;
            }
            case 8010: {
                resetLoadingState();
                break;
            }
            case 8011: {
                resetMapInfoView();
                break;
            }
            case 8012: {
                String eventId = mapEvent.getBuriedPointEventName();
                if (!TextUtils.isEmpty(eventId)) {
                    AnalyticsManager.getInstance().logEvent(activity, eventId, null);
                }
                break;
            }
            case 9021: {
                if (topFrameLayout != null) {
                    // A valid gold parking result turns the top holder and the status bar green.
                    // Otherwise the top layout returns to its normal state. Nothing happens before
                    // the top frame is bound.
                    if (mapEvent.isGoldParkingValid()) {
                        topFrameLayout.addGoldParkingValidView(null);
                        linTopView.setBackgroundColor(ContextCompat.getColor(activity, R.color.col_01AA47));
                        StatusBarHelper.Companion.adaptTopFrameStatusBar(activity, topFrameLayout, false, R.color.col_01AA47);
                    } else {
                        TopPanelHelper.resetTopLayoutState(this);
                    }
                }
                break;
            }
            case 9036: {
                dismissDialog();
                // Stops the top layout before navigation starts from the event's data.
                BottomPanelHelper.startNavigation(mapEvent, this, activity);
                break;
            }
            case 9040: {
                handleScenicSpot(mapEvent);
                break;
            }
            case 9042: {
                // The unlock view is released for 9042 and reset for 9043, but only once the
                // bottom frame is bound.
                BottomFrameLayout bottom = this.bottomFrameLayout;
                if (bottom != null) {
                    bottom.releaseUnlockView();
                }
                break;
            }
            case 9043: {
                BottomFrameLayout bottom = this.bottomFrameLayout;
                if (bottom != null) {
                    bottom.resetUnlockView();
                }
                break;
            }
        }
    }

    public final void goneParkAllAnimView() {
        // Resets the bottom panel. onPause, onDestroy and releaseViews all call it.
        BottomPanelHelper.resetPanel(this);
    }

    public void navigateToUrl(String url) {
        MainActivity mainActivity = activity;
        if (mainActivity != null) {
            // Hands the url to the activity's spot info request; nothing happens when no activity
            // is attached.
            mainActivity.requestSpotInfo(url);
        }
    }

    public BottomFrameLayout getBottomFrameLayout() {
        return bottomFrameLayout;
    }

    public LockClosePresenter getMapPresenter() {
        return presenter;
    }

    @Nullable
    @Override
    public LockClosePresenter createPresenter() {
        // Builds the first presenter with this fragment as its LockCloseView; getMapPresenter
        // returns it later.
        return new LockClosePresenter(this);
    }

    @Override
    public void onDismiss() {
        // Restarts a 3000 ms timer. Pending 50002 messages are removed first, so several dismisses
        // in a row reset the bottom layouts once, 3000 ms after the last one. Does nothing after
        // onDestroy has nulled the handler.
        Handler handler = this.messageHandler;
        if (handler != null) {
            handler.removeMessages(50002);
            this.messageHandler.sendEmptyMessageDelayed(50002, 3000L);
        }
    }

    @Override
    public void onRouteSelected(int index) {
        MainActivity mainActivity = activity;
        if (mainActivity != null) {
            // Passes the chosen route index to the activity for its detail screen.
            mainActivity.openRouteDetail(index);
        }
    }

    public Handler getMessageHandler() {
        return messageHandler;
    }

    public MainActivity getMainActivity() {
        return activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By now findViewById has set the top frame, root and holder views, so they can be fitted
        // to the status bar.
        StatusBarHelper.Companion.adaptHolderView(activity, topFrameLayout, rootLayout, linTopView);
    }

    @Override
    public void onDestroy() {
        Logger.logTagged("request_",
                "    -----------------------------------------ContentFragment onDestroy ----------------------------------------- ");
        // Detaches the first presenter, then resets and detaches the second, before the map is
        // destroyed and the bottom panels are reset.
        PresenterBase mapPresenter = presenter;
        if (mapPresenter != null) {
            ((LockClosePresenter) mapPresenter).onDetach();
            presenter.detachView();
        }
        PresenterBase routePresenter = this.secondPresenter;
        if (routePresenter != null) {
            ((NearLockPresenter) routePresenter).reset();
            this.secondPresenter.detachView();
        }
        MapServiceLocator.getInstance().destroyMap();
        goneParkAllAnimView();
        Handler handler = this.messageHandler;
        if (handler != null) {
            // Drops every pending message, such as 50002 or REFRESH_NEAR_DEVICES, so none runs
            // after destruction. Nulling the field makes postMapCenter and onDismiss do nothing
            // afterwards.
            handler.removeCallbacksAndMessages(null);
            this.messageHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed with the view as well as in onDestroy, so destroyMap can run twice
        // for one fragment.
        MapServiceLocator.getInstance().destroyMap();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard, resets the bottom panels and then pauses the map.
        hideKeyboard();
        goneParkAllAnimView();
        MapServiceLocator.getInstance().onMapPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity == null) {
            return;
        }
        // Starts the top panel and clears isLoading on every resume, so requestMapData can start
        // again after the screen returns.
        TopPanelHelper.startTopPanel(this);
        stopLoading();
        // The map is not resumed on the first resume after creation
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        MapServiceLocator.getInstance().onMapResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state is saved into the same bundle, after the fragment's own state.
        MapServiceLocator.getInstance().onMapSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomFrameLayout bottom = this.bottomFrameLayout;
        if (bottom != null) {
            // Refreshes unlock data each time the fragment starts, once the bottom frame is bound.
            bottom.refreshUnlockData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the top panel, refreshes the bottom layout and stops the map, in that order.
        TopPanelHelper.stopTopPanel(this);
        BottomPanelHelper.refreshLayout(bottomFrameLayout);
        MapServiceLocator.getInstance().onMapStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity mainActivity = activity;
        // Nothing is observed when no activity is attached. The observers follow the view
        // lifecycle, so they stop with the view and are registered again for the next one.
        if (mainActivity != null) {
            ShareViewModel shareViewModel = AppViewModelManager.instance.getProvider(mainActivity).get(ShareViewModel.class);
            shareViewModel.getShareRefresh().observe(getViewLifecycleOwner(), it -> {
                if (it) {
                    refreshMapAfterShare();
                }
                // checkTag runs after every value, whether or not a refresh happened.
                checkTag();
            });
            shareViewModel.getGuideDialogEvent().observe(getViewLifecycleOwner(), it -> {
                // Boolean.TRUE.equals treats a null value as false.
                HostMainNavigator.Companion.showHowToUse(activity, Boolean.TRUE.equals(it));
                checkTag();
            });
            shareViewModel.getNoticeDialogEvent().observe(getViewLifecycleOwner(), it -> {
                HostMainNavigator.Companion.showNoticeDialog(activity, Boolean.TRUE.equals(it));
                checkTag();
            });
            shareViewModel.getTipsDialogEvent().observe(getViewLifecycleOwner(), it -> {
                HostMainNavigator.Companion.showTipsDialog(activity, Boolean.TRUE.equals(it));
                checkTag();
            });

            shareViewModel.getMapFilter().observe(getViewLifecycleOwner(), filterBean -> {
                // All eight flags are copied before reloadData, so the marker callbacks that
                // follow the reload see the whole new filter at once.
                parkFilter = filterBean.getParkFilter();
                bikeFilter = filterBean.getBikeFilter();
                familyFilter = filterBean.getFamilyFilter();
                scooterFilter = filterBean.getScooterFilter();
                eBikeFilter = filterBean.getFilterEBike();
                scenicFilter = filterBean.getFilterScenic();
                mopedFilter = filterBean.getFilterMoped();
                gearFilter = filterBean.getFilterGear();
                reloadData(false);
            });
            shareViewModel.getLocation().observe(getViewLifecycleOwner(), it -> {
                // Each location update goes to the map singleton, then checkTag runs.
                MapServiceLocator.getInstance().locationUpdate(it);
                checkTag();
            });
            shareViewModel.getShowTopView().observe(getViewLifecycleOwner(), it -> {
                if (it) {
                    // Only switches between VISIBLE and INVISIBLE. A GONE top frame is left as it
                    // is, and a hidden frame keeps its space in the layout.
                    if (topFrameLayout != null && topFrameLayout.getVisibility() == View.INVISIBLE) {
                        topFrameLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            shareViewModel.getHideTopView().observe(getViewLifecycleOwner(), it -> {
                if (it) {
                    if (topFrameLayout != null && topFrameLayout.getVisibility() == View.VISIBLE) {
                        topFrameLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
            shareViewModel.getFilterCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer value) {
                    handleIntegerValue(value);
                }
            });
            shareViewModel.getTopBgColor().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer value) {
                    // value is a color resource id, resolved against the activity.
                    linTopView.setBackgroundColor(ContextCompat.getColor(activity, value));
                }
            });
            shareViewModel.getClearMarkers().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isClear) {
                    // Only a true value clears device and park markers; false does nothing.
                    if (isClear) {
                        MapServiceLocator.getInstance().clearDevicesAndParkMarks();
                    }
                }
            });
        }
    }

    @Override
    public void showLoading(String msg) {
        HostLoadingHelper.INSTANCE.getActions().showLoadingWithMessage(activity, msg);
    }

    @Nullable
    @Override
    public NearLockPresenter createSecondPresenter() {
        return new NearLockPresenter(this);
    }

    @Override
    public void initData() {
    }

    public void refreshMapAfterShare() {
        // Clears and refreshes the bottom panel, then refreshes the top layout.
        dismissAllDialog();
        TopPanelHelper.refreshTopLayout(this);
    }

    public NearLockPresenter getRoutePresenter() {
        return secondPresenter;
    }

    public void initScenicRouteKml(SpecifiedTripInfo info) {
        Logger.logTagged("request_scenic_kml", "ContentFragment initScenicRouteKml ----------------------->");
        MainActivity mainActivity = activity;
        if (mainActivity != null) {
            // The activity loads the KML for the trip; nothing happens when none is attached.
            mainActivity.initScenicRouteKml(info);
        }
    }

    public void releaseViews() {
        // Resets the bottom panel, then shows the route panel.
        goneParkAllAnimView();
        clearNavigationState();
    }

    // Coalesces map center updates; only the latest one within 500 ms is handled
    public void postMapCenter(String lat, String lng) {
        // Empty coordinates are skipped, and nothing is sent once the handler is gone. Pending
        // messages are removed before the new one is sent, so three calls 200 ms apart produce one
        // refresh, 500 ms after the third, with the third call's coordinates.
        if (messageHandler != null && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            messageHandler.removeMessages(HandleCodeConstant.REFRESH_NEAR_DEVICES);
            Message message = messageHandler.obtainMessage();
            // parseDoubleSafe turns the formatted strings back into doubles for CustomLatLng.
            message.obj = new CustomLatLng(AppHelper.parseDoubleSafe(lat), AppHelper.parseDoubleSafe(lng));
            message.what = HandleCodeConstant.REFRESH_NEAR_DEVICES;
            messageHandler.sendMessageDelayed(message, 500L);
        }
    }

    public void loadScenicRouteKml(String url) {
        Logger.logTagged("request_scenic_kml", "ContentFragment loadScenicRouteKml ----------------------->" + url);
        // The url is logged before the check; an empty or null url adds nothing to the map.
        if (!TextUtils.isEmpty(url)) {
            MapServiceLocator.getInstance().addScenicRouteKml(url);
        }
    }

    @Override
    public void onScenicSpotClick(@Nullable ScenicSpotBean bean) {
        // Null beans are ignored; otherwise the activity handles the selection, if one is
        // attached.
        if (bean != null) {
            MainActivity mainActivity = activity;
            if (mainActivity != null) {
                mainActivity.onScenicSelected(bean);
            }
        }
    }

    @Override
    public void initAfterViews() {
    }

    public void moveToLocation(double lat, double lng) {
        // The check's result is not used. Without network the toast is shown and the location
        // search still runs; with network the panels are reset first.
        ensureNetworkAndLoad();
        MapServiceLocator.getInstance().searchLocation(lat, lng);
    }
}
