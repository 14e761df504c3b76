package com.ralredex.ebike;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ralredex.ebike.bean.data.FindDeviceBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.TravelStatisticsInfo;
import com.ralredex.ebike.bean.data.parms.RefreshNearParam;
import com.ralredex.ebike.bean.data.parms.ScenicSpotParam;
import com.ralredex.ebike.fragment.ContentFragment;
import com.ralredex.ebike.fragment.MenuLeftFragment;
import com.ralredex.ebike.mvp.MvpActivity;
import com.ralredex.ebike.mvp.mainactivity.MainPresenter;
import com.ralredex.ebike.mvp.mainactivity.MainPresenterImpl;
import com.ralredex.ebike.mvp.mainactivity.MainView;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.ShareViewModel;
import com.ralredex.ebike.mvvm.ui.host.ui.main.DeviceInfoVM;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostDeviceAlertHelper;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainDispatcher;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainNavigator;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostNetHelp;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostVM;
import com.ralredex.ebike.mvvm.ui.host.ui.main.LDObServer;
import com.ralredex.ebike.mvvm.ui.host.ui.main.LDObserverResultHandler;
import com.ralredex.ebike.mvvm.ui.host.ui.main.LDObRegion;
import com.ralredex.ebike.mvvm.ui.host.ui.main.RideOrderVM;
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScanUnlockHelp;
import com.ralredex.ebike.mvp.temporary.TemporaryParkingActivity;
import com.ralredex.ebike.mvvm.ui.main.MainHelp;
import com.ralredex.ebike.mvvm.ui.main.MainShareLDManager;
import com.ralredex.ebike.mvvm.ui.main.MainVM;
import com.ralredex.ebike.mvvm.ui.main.RefreshNearVM;
import com.ralredex.ebike.mvvm.ui.main.ReserveCountDownControl;
import com.ralredex.ebike.mvvm.ui.main.RideOrderObserverBinder;
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeClickActions;
import com.ralredex.ebike.watch.WatchHelp;
import com.ralredex.lib_base.bean.data.ScenicSpotBean;
import com.ralredex.lib_base.evenbus.EvenBusEvent;
import com.ralredex.lib_base.evenbus.EvenBusMsgType;

import app.common.ShareEventHelper;
import app.map7.MapServiceLocator;
import app.mvp.base.PresenterBase;
import app.navigation.AppNavigator;
import app.storage2.TripCache;
import app.util5.AppHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ride map. ContentFragment holds the map (through MapServiceLocator and the map service that
 * lib_map_google registers), the vehicle and parking-zone markers and the unlock and ride panels;
 * MenuLeftFragment is the side menu. The screen follows the current ride through RideOrderVM and the
 * app-wide ShareViewModel, whose LiveData the binders in mvvm/ui/main attach to the observers below.
 * Started with no extras from the home tab and the "back to map" buttons, and by
 * AppNavigator.routeToRideMain with a position ("lat,lng") and a parking code to show.
 * singleTask in the manifest: a later start brings this screen back with the new extras.
 */
public class MainActivity extends MvpActivity<PresenterBase> implements MainView {

    public ContentFragment contentFragment;
    public MenuLeftFragment menuLeftFragment;
    public MainPresenter mainPresenter;
    public RideOrderVM rideOrderVM;
    public RefreshNearVM refreshNearVM;
    /** The user's reservation: HostVM says whether one is held, MainVM loads it, the unlock panel counts it down. */
    public HostVM hostVM;
    public MainVM mainVM;
    public final ReserveCountDownControl reserveCountDownControl = new ReserveCountDownControl();
    /** Rings a vehicle (lock/ring) once the user confirms it. */
    public DeviceInfoVM deviceInfoVM;
    /** The position passed by routeToRideMain ("lat,lng"), where the map looks for vehicles when no ride is on. */
    public String parkTargetLatLng = "";
    /** The parking code passed by routeToRideMain, shown once the parking zones have loaded. */
    public String parkQrCode = "";

    // ----- ride order (RideOrderObserverBinder) -----
    public final Observer<Boolean> rideStateObserver = timeout -> {
        // No answer in time: ask again.
        if (Boolean.TRUE.equals(timeout)) HostNetHelp.Companion.requestRideOrder(this, rideOrderVM);
    };
    public final Observer<Boolean> tripStateObserver = tokenEmpty -> {
        // Not signed in: no ride to follow, the map shows the vehicles around.
        if (Boolean.TRUE.equals(tokenEmpty)) ShareEventHelper.setRefreshFifth(this, true);
    };
    public final Observer<String> messageObserver = this::showToast;
    public final Observer<Boolean> noTripObserver = noTrip -> HostMainDispatcher.Companion.handleNoRideState(this, Boolean.TRUE.equals(noTrip), null, null, hostVM);
    public final Observer<Long> durationObserver = tripId -> {
        if (tripId != null && tripId > 0) HostNetHelp.Companion.requestTripDetailOrder(this, rideOrderVM);
    };
    public final Observer<SpecifiedTripInfo> startTripObserver = this::showTrip;
    public final Observer<Boolean> timerObserver = invalid -> {
        if (Boolean.TRUE.equals(invalid)) showToast(getString(R.string.common_text_neterrortryagain));
    };
    public final Observer<SpecifiedTripInfo> tripInfoObserver = this::showTrip;

    // ----- app-wide signals (MainShareLDManager) -----
    public final Observer<Boolean> releaseBleResOb = release -> {
        if (Boolean.TRUE.equals(release)) HostNetHelp.Companion.requestRideOrder(this, rideOrderVM);
    };
    /** The ring confirmed (DeviceControl's dialog). */
    public final Observer<FindDeviceBean> findDeviceObserver = bean -> LDObserverResultHandler.Companion.findDevice(this, deviceInfoVM, bean);
    public final Observer<Boolean> outOperateAreaOb = out -> LDObRegion.Companion.outOperateRegion(this, Boolean.TRUE.equals(out));
    public final Observer<Integer> notifyWatchOb = status -> {
        if (status == null || status == 0) WatchHelp.resetAtom();
        else if (status == 5) WatchHelp.parkingSendMsgToWatch(this);
        else if (contentFragment != null) WatchHelp.ridingSendMsgToWatch(contentFragment);
    };
    public final Observer<Boolean> notifyWatchFreeOb = free -> {
        if (Boolean.TRUE.equals(free)) WatchHelp.freeRideSendMsgToWatch(this);
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Nullable
    @Override
    public PresenterBase createPresenter() {
        // The map screen's requests go through MainPresenter (its own MVP family) and the view models.
        mainPresenter = new MainPresenterImpl(this);
        return null;
    }

    @Override
    public void initViewData() {
        initContent();
        initMenu();
    }

    @Override
    public void initContent() {
        contentFragment = new ContentFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, contentFragment).commitNow();
    }

    @Override
    public void initMenu() {
        menuLeftFragment = new MenuLeftFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_menu, menuLeftFragment).commitNow();
    }

    @Override
    public void setupListeners() {
        rideOrderVM = new ViewModelProvider(this).get(RideOrderVM.class);
        rideOrderVM.bindLifecycle(this);
        refreshNearVM = new ViewModelProvider(this).get(RefreshNearVM.class);
        refreshNearVM.getNearSpots().observe(this, spots -> {
            if (contentFragment != null) contentFragment.showNearbyScenicSpots(spots);
        });
        refreshNearVM.getRouteSpots().observe(this, spots -> {
            if (contentFragment != null) contentFragment.showScenicSpots(spots);
        });
        ShareViewModel share = AppViewModelManager.instance.getProvider(this).get(ShareViewModel.class);
        // With no ride on, the map looks for vehicles at the searched place, the position passed in, or the user,
        // and shows the unlock panel.
        share.refreshFifthLiveData().observe(this,
                refresh -> HostMainNavigator.Companion.refreshParkTarget(this, Boolean.TRUE.equals(refresh), parkTargetLatLng));
        share.resetLiveData().observe(this, reset -> HostMainNavigator.Companion.resetFragment(this, contentFragment, Boolean.TRUE.equals(reset)));
        // A trip that starts riding (posted by home's RideMainController.handleTripByStatus) shows its ride panel at once.
        share.specifiedTripLiveData().observe(this, trip -> HostMainNavigator.Companion.showTripInContent(this, contentFragment, trip));
        // With no ride on, a reservation held for the user shows on the unlock panel with its time left
        // (the panel's entry opens it); its end, cancel or a started ride takes it off.
        hostVM = new ViewModelProvider(this).get(HostVM.class);
        mainVM = new ViewModelProvider(this).get(MainVM.class);
        getLifecycle().addObserver(reserveCountDownControl);
        hostVM.getReserveOrderResult().observe(this, held -> LDObServer.Companion.checkVehicleBook(this, mainVM, Boolean.TRUE.equals(held)));
        mainVM.getReservationData().observe(this, reservation -> reserveCountDownControl.startCountDown(
                reservation.getOrderTimeOut() - System.currentTimeMillis(),
                (time, show) -> MainHelp.refreshReserveTime(contentFragment, time, show)));
        share.reserveStopTime.observe(this,
                over -> LDObserverResultHandler.Companion.reserveOver(this, contentFragment, reserveCountDownControl, Boolean.TRUE.equals(over)));
        deviceInfoVM = new ViewModelProvider(this).get(DeviceInfoVM.class);
        initDeviceControl();
        // The can't-end entry's dialog (UserControl.showUnableToEndTrip) shows on this screen.
        initUserControl();
        RideOrderObserverBinder.Companion.bindObservers(this, rideOrderVM);
        MainShareLDManager.Companion.addObserveForever(this);
    }

    @Override
    public void setupOptionalFeature() {
    }

    @Override
    public void onRouteReady() {
        readExtras(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readExtras(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ride may have started, paused or ended on another screen.
        HostNetHelp.Companion.requestRideOrder(this, rideOrderVM);
    }

    /** The map's tap on the info window of a vehicle near the user (FIND_DEVICE_BY_RING): asks before ringing it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRingAsked(EvenBusEvent event) {
        if (event.getEventType() == EvenBusMsgType.FIND_DEVICE_BY_RING && !isEventsBlocked()) {
            HostDeviceAlertHelper.INSTANCE.getActions().findDevice(this, new FindDeviceBean(event.getFindDevicekey(), event.getTnoOrTid()));
        }
    }

    /** The extras of AppNavigator.routeToRideMain: "ride_main_lat_lng" and "ride_main_park_qr_code". */
    public void readExtras(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra("action_bundle_data");
        if (bundle == null) {
            parkTargetLatLng = "";
            parkQrCode = "";
            return;
        }
        parkTargetLatLng = bundle.getString("ride_main_lat_lng", "");
        parkQrCode = bundle.getString("ride_main_park_qr_code", "");
    }

    public void showTrip(SpecifiedTripInfo info) {
        if (info != null && contentFragment != null) contentFragment.showSpecifiedTrip(info);
    }

    @Override
    public void onDestroy() {
        RideOrderObserverBinder.Companion.unbindObservers(this, rideOrderVM);
        MainShareLDManager.Companion.removeObserveForever(this);
        if (mainPresenter != null) mainPresenter.destory();
        super.onDestroy();
    }

    // ----- called by ContentFragment and the map panels -----

    /** Map events are dropped while the app is not ready or this screen is closing. */
    public boolean isEventsBlocked() {
        return isFinishing() || !isAppReady();
    }

    public boolean isReady() {
        return isAppReady() && !isFinishing();
    }

    /** A scan during a temporarily parked ride reopens that ride. */
    public boolean isRidingWithParking() {
        return ScanUnlockHelp.Companion.tempParkingReOpen(this);
    }

    /** ContentFragment's GO_TEMP_PARKING message. */
    public void handleDelayedTask() {
        startActivityIfExists(TemporaryParkingActivity.class, null);
    }

    /** Called once the parking zones are on the map: the zone of a parking code passed in is picked. */
    public void showTargetParkMark() {
        if (TextUtils.isEmpty(parkQrCode)) return;
        MapServiceLocator.getInstance().showTargetParkMarkerClick(parkQrCode);
        parkQrCode = "";
    }

    public void requestNearbySpots(String lat, String lng, int radius) {
        RefreshNearParam param = new RefreshNearParam();
        param.setNetValid(AppHelper.isNetworkAvailable(this));
        param.setLoginToken(getUserToken());
        param.setAuthorization(getUserToken());
        param.setLat(lat);
        param.setLng(lng);
        param.setRadius(radius);
        refreshNearVM.loadNearSpots(param);
    }

    public void requestRouteReward() {
        ScenicSpotParam param = new ScenicSpotParam();
        param.setNetValid(AppHelper.isNetworkAvailable(this));
        param.setLoginToken(getUserToken());
        param.setAuthorization(getUserToken());
        param.setRouteId(TripCache.getInstance().getRouteId(this));
        refreshNearVM.loadRouteSpots(param);
    }

    public void requestSpotInfo(String url) {
        openProtocolPage(url);
    }

    public void initScenicRouteKml(SpecifiedTripInfo info) {
        if (info != null && info.getRouteId() > 0 && contentFragment != null) {
            contentFragment.loadScenicRouteKml(info.getRoutePathKml());
        }
    }

    /** ContentFragment has taken the route layer off the map; the route's check-in spots go too. */
    public void removeScenicRouteKml() {
        if (contentFragment != null) contentFragment.showScenicSpots(new java.util.ArrayList<>());
    }

    public void onScenicSelected(ScenicSpotBean bean) {
        if (contentFragment != null) contentFragment.moveToLocation(bean.getLat(), bean.getLng());
    }

    public void openRouteDetail(int routeId) {
        AppNavigator.INSTANCE.openRouteDetail(String.valueOf(routeId), this);
    }

    public void openSearchLocation() {
        HomeClickActions.Companion.openSearchLocation(this);
    }

    /** The search field's clear button: back to the vehicles around the user. */
    public void updateContentFragment() {
        if (contentFragment != null) contentFragment.onHomeSearchClick();
    }

    public void closeActivity() {
        finish();
    }

    public void openActivity(Class clazz, Bundle bundle) {
        startActivityIfExists(clazz, bundle);
    }

    public void startPendingActivity(Class clazz, Bundle bundle) {
        if (clazz != null) startActivityIfExists(clazz, bundle);
    }

    // ----- MainView -----

    @Override
    public void durationAndDistance(TravelStatisticsInfo travelStatisticsInfo) {
    }

    @Override
    public void showPb(String msg) {
        showLoading(msg);
    }

    @Override
    public void hidePb() {
        dismissLoading();
    }

    @Override
    public void clearLoading() {
        dismissLoadingAndClear();
    }

    @Override
    public void tokenInvalid(String msg) {
        showMessage(msg);
    }

    @Override
    public void defaultHandle(int errorCode, String errorMsg) {
        handleRequestResult(errorCode, errorMsg);
    }
}
