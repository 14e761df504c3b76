/*
 * Runs the portable-battery map home screen. It hosts a map through CdbMapServiceManager, asks
 * ShopPresenter for nearby shops and shop details, and follows the current rental order through
 * CdbHomeVM LiveData. Input arrives from several places: the app-wide ShareViewModel, CdbEvent bus
 * messages, and the top and bottom layout callbacks. Each path ends in methods that update
 * orderId, orderDetail and shopInfo and switch the bottom layout between the scan view, shop info
 * and order view. homeViewModel exists only after onRouteReady, so the order observers and actions
 * that use it depend on that call.
 */
package com.ralredex.ebike.protablebattery.mvp.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ralredex.ebike.R;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.ShareViewModel;
import com.ralredex.ebike.mvp.MvpActivity;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.cdb.home.CdbHomeVM;
import com.ralredex.ebike.mvvm.ui.cdb.order.FreeTimeFormatter;
import com.ralredex.ebike.mvvm.ui.cdb.search.SearchCdbShopActivity;
import com.ralredex.ebike.mvvm.ui.cdb.shop.CdbShopDetailActivity;
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeTopEnterHelper;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScanNavigator;
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils;
import com.ralredex.ebike.protablebattery.mvp.over.OverOrderActivity;
import com.ralredex.ebike.protablebattery.view.BottomLayout;
import com.ralredex.ebike.protablebattery.view.TopLayout;
import com.ralredex.lib_base.bean.DistanceInfoWrap;
import com.ralredex.lib_base.bean.PlaceInfo;
import com.ralredex.lib_base.bean.cdb.CdbJg;
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail;
import com.ralredex.lib_base.bean.cdb.CdbShopInfo;

import app.util.AppEvents;
import app.util.Logger;
import app.util.SearchHistoryManager;

import app.common.CityConfig;
import app.common.ImagePreloader;
import app.common.ShareEventHelper;

import com.ralredex.lib_base.evenbus.CdbEvent;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsManager;

import app.cdb.home.CdbHomeActions;
import app.cdb.home.ShopCallback;
import app.cdb.home.ShopDataView;
import app.cdb.home.ShopListener;
import app.cdb.home.ShopPresenter;

import com.ralredex.ebike.protablebattery.constant.NearStoreConstants;

import com.ralredex.lib_base.service.cdb.CdbMapServiceManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.ralredex.ebike.utils.VibrationHelp;
import app.callback2.PermissionResultListener;

import app.config.AppConfigStore;

import app.dialog.RentTimeOutDialog;

import app.util5.AppHelper;
import app.util5.PermissionHelper;
import app.util5.StatusBarHelper;

public class ProtableBatteryHomeActivity extends MvpActivity<ShopPresenter> implements ShopDataView {

    public FrameLayout mapContainer;
    public FrameLayout locationContainer;
    public TopLayout topLayout;
    public BottomLayout bottomLayout;

    /**
     * These callback objects are handed to the top and bottom layouts, which call back into this
     * activity through them.
     */
    public TopCallbackImpl topCallback = new TopCallbackImpl();
    public BottomCallbackImpl bottomCallback = new BottomCallbackImpl();

    /**
     * Only shopId starts as an empty string; orderId starts null, and the TextUtils.isEmpty checks
     * treat null and empty alike.
     */
    public String orderId, shopId = "";
    public CdbOrderDetail orderDetail;
    public CdbShopInfo shopInfo;

    public CdbHomeVM homeViewModel;

    /**
     * Used only to delay map refreshes; onDestroy clears and nulls it, after which processShopList
     * skips the delayed refresh.
     */
    public MainHandler uiHandler = new MainHandler(Looper.getMainLooper());

    /**
     * Counts how many non-empty shop lists have had their photos preloaded; loadedPhotoUrls holds
     * URLs already preloaded so that repeats are skipped.
     */
    public int photoBatchCount = 0;
    public ArrayList<String> loadedPhotoUrls = new ArrayList<>();

    /**
     * One Observer instance that clears the order state through resetAfterReturn whenever it
     * receives a value.
     */
    public Observer<String> returnObserver = this::resetAfterReturn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_protable_battery_home;
    }

    @Nullable
    @Override
    public ShopPresenter createPresenter() {
        return new ShopPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the saved state to the map service together with the container view the map is
        // placed in.
        CdbMapServiceManager.getInstance().initMap(savedInstanceState, this, mapContainer);
    }

    @Override
    public void onDestroy() {
        // Map resources are released before the superclass teardown; the store flag, handler and
        // vibration are reset after it.
        CdbMapServiceManager.getInstance().clearResource();
        super.onDestroy();
        // Resetting the store mode makes CdbHomeService.storeModel report false once this screen is
        // gone.
        NearStoreConstants.INSTANCE.setStoreModel(false);

        if (uiHandler != null) {
            // Removes any pending 300 ms shop-list refresh so that it cannot touch the map after
            // the screen is gone.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        VibrationHelp.stop();
        CdbHomeActions.unregisterShareObserver(this);
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras; an empty order
        // id keeps the current order.
        setIntent(intent);
        String orderId = CdbHomeActions.getOrderIdFromIntent(getIntent());
        if (!TextUtils.isEmpty(orderId)) {
            this.orderId = orderId;
            CdbHomeActions.loadOrderDetail(hostActivity, homeViewModel, orderId);
        }
    }

    @Override
    public void initViewData() {
        mapContainer = findViewById(R.id.fl_map_contain);
        topLayout = findViewById(R.id.fl_root);
        topLayout.updateTitle(topCallback);
        locationContainer = findViewById(R.id.fl_location_parent);
        bottomLayout = findViewById(R.id.scan_view);
    }

    @Override
    public void setupListeners() {
        observeShareViewModel3();
    }

    @Override
    public void setupOptionalFeature() {
        StatusBarHelper.Companion.adaptTopBar(this, topLayout, true);
    }

    private void observeShareViewModel3() {
        ShareViewModel shareViewModel = AppViewModelManager.INSTANCE
                .getProvider(hostActivity)
                .get(ShareViewModel.class);

        // Only a true value resets the rent timeout flag and shows the eject dialog; false is
        // ignored.
        shareViewModel.getEjectEvent().observe(this, b -> {
            if (b) {
                ShareEventHelper.Companion.setRentTimeOut(hostActivity, false);
                showPowerBankEjectDialog();
            }
        });

        shareViewModel.getRefreshEvent().observe(this, refresh -> {
            if (!CityConfig.getInstance().hasConfig()) return;
            if (refresh == null || !refresh) return;
            // The event is reset to FALSE before refreshing, so a new observer that receives the
            // last value does not refresh again.
            AppViewModelManager.instance.getProvider(hostActivity).get(ShareViewModel.class)
                    .getRefreshEvent().setValue(Boolean.FALSE);
            refreshNearbyShops(false);
            if (topLayout != null && topCallback != null) {
                topLayout.updateTitle(topCallback);
            }
        });

        shareViewModel.placeInfoLiveData().observe(this, placeInfo -> {
            if (!CityConfig.getInstance().hasConfig()) return;
            // Nothing happens until city config is loaded and a valid place arrives; after
            // searching there, an invalid PlaceInfo is published so the same place is not handled
            // twice.
            if (placeInfo == null || !placeInfo.getValid()) return;
            CdbMapServiceManager.getInstance().searchLocation(placeInfo.getLat(), placeInfo.getLng());
            if (topLayout != null && topCallback != null) {
                topLayout.updateTitle(topCallback);
            }
            PlaceInfo defaultInfo = new PlaceInfo();
            defaultInfo.setValid(false);
            ShareEventHelper.Companion.setPlaceInfo(hostActivity, defaultInfo);
        });
    }

    @Override
    public void onRouteReady() {
        AppEvents.pbHomeScreen(this);
        // The view model must be bound first, because the order refresh observer in
        // bindShareListeners and loadUserInfo both use homeViewModel.
        bindHomeViewModel();
        bindShareListeners();
        CdbHomeActions.loadUserInfo(this, homeViewModel);
    }

    public final void bindHomeViewModel() {
        homeViewModel = new ViewModelProvider(this).get(CdbHomeVM.class);
        homeViewModel.bindLifecycle(this);

        homeViewModel.getNearbyOutlets().observe(this,
                resultVo -> CdbHomeActions.handleOutletShops(this, resultVo, homeViewModel));

        homeViewModel.getShopInfo().observe(this, this::showShopInfo);
        homeViewModel.getRetryEvent().observe(this, aBoolean -> CdbHomeActions.loadUserInfo(this, homeViewModel));
        homeViewModel.getOrderIdResult().observe(this, this::onOrderIdReceived);
        // Any emission clears the selected order, whatever its value.
        homeViewModel.getOrderEmptyFlag().observe(this, aBoolean -> clearOrderSelection());
        homeViewModel.getPollEvent().observe(this, aBoolean -> syncOrderStatus());
        homeViewModel.getOrderDetail().observe(this, this::showOrderDetail);
        homeViewModel.getOrderInvalidFlag().observe(this, this::navigateToOverOrder);
        homeViewModel.getException().observe(this, e -> showToast(e.toString()));
        // showDialog receives the emitted value directly, while hiding the progress happens only
        // when the emitted value is true.
        homeViewModel.getShowPb().observe(this, this::showDialog);
        homeViewModel.getHidePb().observe(this, hide -> {
            if (hide) {
                hideProgress();
            }
        });
        homeViewModel.getErrorResponse().observe(this, resultVo -> {
            if (resultVo == null) return;
            // Code 3 is shown through showMessage; every other code becomes a toast, and a null
            // response is ignored.
            if (resultVo.getCode() == 3) {
                showMessage(resultVo.getMsg());
                return;
            }
            showToast(resultVo.getMsg());
        });
    }

    public final void bindShareListeners() {
        // With no host activity, none of the shared listeners or the share observer are
        // registered.
        if (this.hostActivity == null) {
            return;
        }
        ShareViewModel shareViewModel = AppViewModelManager.INSTANCE
                .getProvider(this.hostActivity)
                .get(ShareViewModel.class);

        shareViewModel.getLocationEvent().observe(this,
                location -> CdbMapServiceManager.getInstance().locationUpdate(location));

        CdbHomeActions.registerShareObserver(this);
        shareViewModel.getOrderRefreshEvent().observe(this,
                checkOrder -> CdbHomeActions.refreshOrderStatus(this,
                        homeViewModel, checkOrder));

        shareViewModel.cdbJgLiveData().observe(this, cdbJg -> updateShopJg(this, cdbJg));
        shareViewModel.stopLiveData().observe(this, stop -> {
            // The countdown refreshes only on true and only once the bottom layout exists.
            if (stop && bottomLayout != null) {
                bottomLayout.refreshOrderCountdown();
            }
        });
    }

    @Override
    public void showShopInfo(CdbShopInfo cdbShopInfo) {
        // Expects a non-null shop; it is stamped with the id of the last clicked icon. When no
        // target distance is known, the placeholder "-" with value 0 is shown.
        cdbShopInfo.setCurrentShopIdTemp(shopId);
        DistanceInfoWrap distanceInfoWrap = CdbMapServiceManager.getInstance().getTargetDistanceNew();
        if (distanceInfoWrap == null) {
            distanceInfoWrap = new DistanceInfoWrap("-", 0);
        }
        this.shopInfo = cdbShopInfo;
        bottomLayout.updateOrderOrShopInfo(bottomCallback, shopInfo, distanceInfoWrap, this);
        showFreeTimeHint(shopInfo);
    }

    @Override
    public void showNearbyJgList(List<CdbJg> list) {
        processShopList(list, false);
    }

    /**
     * Returns early once destroyed. A non-empty list preloads photos at once and pushes the list
     * to the map 300 ms later, or not at all if uiHandler is gone. A null or empty list is passed
     * to the map at once.
     */
    public void processShopList(List<CdbJg> shops, boolean force) {
        if (isDestroyed() || hostActivity == null) return;

        if (shops != null && !shops.isEmpty()) {
            loadShopPhotos(shops);

            if (uiHandler != null) {
                uiHandler.postDelayed(() -> {
                    CdbMapServiceManager.getInstance().refreshNearJgList(shops, force);
                }, 300);
            }
        } else {
            CdbMapServiceManager.getInstance().refreshNearJgList(shops, force);
        }
    }

    private void loadShopPhotos(List<CdbJg> shops) {
        // The counter only grows, so at counts 5, 10, 15 and so on the URL set is emptied before
        // that batch is checked.
        photoBatchCount++;
        // Every fifth batch forgets the preloaded URLs so their images get preloaded again
        if (photoBatchCount % 5 == 0) {
            loadedPhotoUrls.clear();
        }

        for (int i = 0; i < shops.size(); i++) {
            loadPhoto(shops.get(i).getPhoto());
        }
    }

    private void loadPhoto(String url) {
        // Empty URLs and URLs already preloaded since the last clear are skipped.
        if (TextUtils.isEmpty(url) || loadedPhotoUrls.contains(url)) {
            return;
        }
        loadedPhotoUrls.add(url);
        ImagePreloader.getInstance().preloadClickImages(url, hostActivity);
    }

    public static void updateShopJg(ProtableBatteryHomeActivity activity, CdbJg cdbJg) {
        activity.updateJgOnMap(cdbJg);
    }

    public final void updateJgOnMap(CdbJg cdbJg) {
        // The guide route is drawn only when the map service reports that the search guide should
        // be updated.
        if (CdbMapServiceManager.getInstance().updateSearchGuideJg()) {
            CdbMapServiceManager.getInstance().showSearchGuideRoute(cdbJg);
        }
    }

    /**
     * Bus event 9008 calls this with the camera latitude and longitude; it does nothing if either
     * is empty or the presenter is gone.
     */
    public void updatePowerBankLocation(String visibleRegion, String farthestPoint) {
        if (TextUtils.isEmpty(visibleRegion) || TextUtils.isEmpty(farthestPoint)) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Outside store mode the radius stays 10000. In store mode the half-screen map value is
        // clamped to 10 to 10000 and truncated: 4500.7 gives 4500, 3 gives 10, and 25000 gives
        // 10000.
        int radius = 10000;
        if (NearStoreConstants.INSTANCE.getStoreModel()) {
            radius = Math.min((int) Math.max(CdbMapServiceManager.getInstance().screenHalfMap(), 10D), 10000);
        }
        presenter.loadNearby(radius, visibleRegion, farthestPoint);
    }

    public void onPowerBankIconClicked(String id) {
        if (presenter == null) {
            return;
        }
        // shopId is set before the request, so showShopInfo and the store-rent analytics in
        // onCount use this id.
        this.shopId = id;
        Bundle bundle = new Bundle();
        bundle.putString("id", shopId);
        AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_POWERBANK_ICON", bundle);
        presenter.loadShopInfo(id, true);
    }

    @Override
    public void onNoOp() {
        // Back presses return to the host screen instead of the default behaviour; each call adds
        // one more callback.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnToHost(ProtableBatteryHomeActivity.this);
            }
        });
    }

    public void onScanClicked() {
        openProtocolPage(AppConfigStore.getInstance().getGuideUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void cdbEvent(CdbEvent busEvent) {
        // Event 9004 updates the shop distance, 9007 opens a tapped shop, 9008 reloads shops for
        // the camera position, 9002 opens the login screen and closes this one, and 9006 resets
        // the shop state. Any other type is ignored.
        switch (busEvent.getEventType()) {
            case 9004:
                updateShopDistance((DistanceInfoWrap) busEvent.getSource());
                break;
            case 9007:
                onPowerBankIconClicked(busEvent.getShopId());
                break;
            case 9008:
                updatePowerBankLocation(busEvent.getCameraLat(), busEvent.getCameraLng());
                break;
            case 9002:
                startActivityIfExists(UnLoginNewActivity.class, null);
                finish();
                break;
            case 9006:
                refreshShopState();
                break;
            default:
                break;
        }
    }

    public void refreshNearbyShops(boolean smoothMove) {
        // When the network is available, clickLocation runs twice: first with true inside
        // ensureNetworkReady, then with smoothMove.
        SearchHistoryManager.getInstance().setPrimaryText("");
        if (!ensureNetworkReady()) {
            return;
        }
        CdbMapServiceManager.getInstance().clickLocation(smoothMove);
    }

    public void onRentClicked() {
        // With camera permission, an active super pass opens the buy tip with type 1 and otherwise
        // the scanner opens. Without permission it only asks, and the listener ignores the result,
        // so the user must tap again.
        if (PermissionHelper.hasCameraPermission(this)) {
            if (HomeTopEnterHelper.Companion.isSuperPassActive(this)) {
                ScanNavigator.ScanLauncher.openSuperPassBuyTip(this, 1);
            } else {
                ScanNavigator.ScanLauncher.openCdbCapture(this);
            }
        } else {
            requestCameraPermissions(new PermissionResultListener() {
                @Override
                public void onPermissionResult(boolean allGranted, List<String> granted, List<String> denied) {
                }
            });
        }
    }

    public void openSearchPage() {
        startActivityIfExists(SearchCdbShopActivity.class, null);
    }

    public static void returnToHost(ProtableBatteryHomeActivity activity) {
        activity.navigateToHost();
    }

    private void navigateToHost() {
        startActivityIfExists(HostActivity.class, null);
        finish();
    }

    public final void openPassPage(int passType) {
        PassPageUtils.openPassPageByType(this, passType);
    }

    public final void setLocationBottomMargin(boolean isLoading) {
        // Assumes the location container sits in a FrameLayout. Loading drops the bottom margin to
        // 0; otherwise the margin is the dp_390 dimension.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) locationContainer.getLayoutParams();
        if (isLoading) {
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = (int) getResources().getDimension(R.dimen.dp_390);
        }
        locationContainer.setLayoutParams(params);
    }

    public final void resetAfterReturn(String uuid) {

        // The uuid is not used. Order state is always cleared, the scan view is restored only
        // while the views exist, and the map is cleared in every case.
        VibrationHelp.stop();
        orderId = "";
        orderDetail = null;
        shopInfo = null;
        if (bottomLayout != null && bottomCallback != null && !isDestroyed()) {
            Logger.getInstance().log("request_scan", "充电宝归还成功");
            bottomLayout.updateScanView(bottomCallback);
        }
        CdbMapServiceManager.getInstance().clearMap();
    }

    public final void showOrderDetail(CdbOrderDetail cdbOrderDetail) {
        this.orderDetail = cdbOrderDetail;
        // Expects a non-null detail; a missing order id becomes "". The id and detail are
        // published to shared state before the order view is drawn with the current shopInfo,
        // which may be null.
        String orderId = this.orderDetail.getOrderId();
        this.orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
        ShareEventHelper.Companion.setOrderIdNext(this, this.orderId);
        ShareEventHelper.Companion.setOrderDetail(hostActivity, this.orderDetail);
        bottomLayout.updateOrderView(bottomCallback, this.orderDetail, shopInfo);
    }

    public final void syncOrderStatus() {
        // Reloads the detail for whatever orderId is current, which may be empty.
        CdbHomeActions.loadOrderDetail(hostActivity, homeViewModel, orderId);
    }

    public void refreshShopState() {
        // shopInfo is cleared first, so the order view below is drawn without shop data. In store
        // mode with no active order, the bottom layout is left as it is.
        shopInfo = null;
        if (topLayout != null && topCallback != null) {
            topLayout.updateTitle(topCallback);
        }
        if (bottomLayout == null || bottomCallback == null || isDestroyed()) {
            return;
        }
        if (!TextUtils.isEmpty(orderId) && orderDetail != null) {
            bottomLayout.updateOrderView(bottomCallback, orderDetail, shopInfo);
        } else {
            if (!NearStoreConstants.INSTANCE.getStoreModel()) {
                bottomLayout.updateScanView(bottomCallback);
            }
        }
    }

    public final void navigateToOverOrder(boolean force) {
        VibrationHelp.stop();
        // The scan view is restored and the order cleared whatever the value of force, which is
        // never read.
        bottomLayout.updateScanView(bottomCallback);
        // The id is copied before clearing so the finished-order screen can still receive it; with
        // no id, nothing opens.
        String currentOrderId = orderId;
        orderId = "";
        orderDetail = null;
        if (TextUtils.isEmpty(currentOrderId)) {
            return;
        }
        ShareEventHelper.Companion.setOver(hostActivity, true);
        Bundle bundle = new Bundle();
        bundle.putString("cdb_order_id", currentOrderId);
        startActivityIfExists(OverOrderActivity.class, bundle);
    }

    public final void clearOrderSelection() {
        orderId = "";
        orderDetail = null;
        bottomLayout.updateScanView(bottomCallback);
    }

    public final void onOrderIdReceived(String uuid) {
        // Unlike the other detail loads, this one passes the activity instead of hostActivity.
        this.orderId = uuid;
        CdbHomeActions.loadOrderDetail(this, homeViewModel, this.orderId);
    }

    public void updateShopDistance(DistanceInfoWrap distanceInfoWrap) {
        if (bottomLayout != null) {
            bottomLayout.setShopDistance(distanceInfoWrap);
        }
    }

    public final void showFreeTimeHint(CdbShopInfo cdbShopInfo) {
        if (cdbShopInfo == null) {
            return;
        }
        int minutes = cdbShopInfo.getOrderFreeTime();
        // Shops with no free period, or a negative one, get no marker hint.
        if (minutes <= 0) {
            return;
        }
        // The three localized templates and the minute count are combined by the formatter; an
        // empty result is skipped, and any other hint is attached to the marker with this shop's
        // id.
        String hint = FreeTimeFormatter.Companion.formatFreeTime(
                getString(R.string.common_text_firstfree),
                getString(R.string.common_text_firsfreehrs),
                getString(R.string.common_text_firsfreehrsm),
                minutes
        );
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        CdbMapServiceManager.getInstance().showMarkerFreeTipMsg(cdbShopInfo.getId(), hint);
    }

    public final void showPowerBankEjectDialog() {
        // Both buttons reload user info and differ only in the analytics event they log; the
        // dialog cannot be cancelled, so the user must pick one.
        new RentTimeOutDialog(this.hostActivity, new RentTimeOutDialog.RentTimeOutListener() {
            @Override
            public void onPositiveClick() {
                AnalyticsManager.getInstance().logEvent(hostActivity, "POWERBANK_EJECTED_NO", null);
                CdbHomeActions.loadUserInfo(hostActivity, homeViewModel);
            }

            @Override
            public void onNegativeClick() {
                AnalyticsManager.getInstance().logEvent(hostActivity, "POWERBANK_EJECTED_YES", null);
                CdbHomeActions.loadUserInfo(hostActivity, homeViewModel);
            }
        }).build().setCancelable(false).show();
    }

    public final boolean ensureNetworkReady() {
        // Besides checking connectivity, success also moves the map to the current location.
        if (!AppHelper.isNetworkAvailable(hostActivity)) {
            showToast(getString(R.string.common_text_neterrortryagain));
            return false;
        }
        CdbMapServiceManager.getInstance().clickLocation(true);
        return true;
    }

    /**
     * Maps the title bar actions: showLoading returns to the host screen, hideLoading opens the
     * guide page, and showEmpty opens shop search.
     */
    public class TopCallbackImpl implements ShopListener {
        @Override
        public void showLoading() {
            returnToHost(ProtableBatteryHomeActivity.this);
        }

        @Override
        public void hideLoading() {
            onScanClicked();
        }

        @Override
        public void showEmpty() {
            openSearchPage();
        }
    }

    /**
     * Maps the bottom panel actions onto this activity: locate, search, FAQ, shop detail, margin
     * changes, pass pages, nearest outlet, renting, wallet and power bank info.
     */
    public class BottomCallbackImpl implements ShopCallback {
        @Override
        public void onStart() {
            refreshNearbyShops(false);
        }

        @Override
        public void onStop() {
            openSearchPage();
        }

        @Override
        public void onEmpty() {
            openProtocolPage(AppConfigStore.getInstance().getFaqPowerUrl());
        }

        @Override
        public void onLocate(String cdbshopId,
                             String distanceText, int distanceValue) {
            Bundle bundle = new Bundle();
            bundle.putString("cdb_shop_id", cdbshopId);
            bundle.putString("cdb_shop_distance_text", distanceText);
            bundle.putInt("cdb_shop_distance_value", distanceValue);
            startActivityIfExists(CdbShopDetailActivity.class, bundle);
        }

        @Override
        public void setLoading(boolean isLoading) {
            setLocationBottomMargin(isLoading);
        }

        @Override
        public void onRadius(int type) {
            openPassPage(type);
        }

        @Override
        public void setVisible(boolean isVisible) {
            AppEvents.clickPbMapNearestOutlet(hostActivity);
            // The tap is always logged, but nearby outlets reload only when the map service
            // reports an update.
            if (CdbMapServiceManager.getInstance().updateNearbyOutlet()) {
                CdbHomeActions.loadNearbyOutlets(hostActivity, homeViewModel);
            }
        }

        @Override
        public void onCount(int count) {
            // Count 1 logs the home scan event and count 2 logs the store scan event with shopId;
            // any count then starts the rent flow.
            if (count == 1) {
                AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_HOME_SCANE_TO_RENT", null);
            } else if (count == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("id", shopId);
                AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_STORE_SCANE_TO_RENT", bundle);
            }
            onRentClicked();
        }

        @Override
        public void onRetry() {
            startActivityIfExists(MyWalletActivity.class, null);
        }

        @Override
        public void onFinish() {
            openProtocolPage(AppConfigStore.getInstance().getPowerBankInfo());
        }
    }

    /**
     * Handles no messages itself; it exists only to post delayed runnables on the main looper.
     */
    public class MainHandler extends Handler {

        public MainHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }

    }

}
