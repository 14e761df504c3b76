/*
 * Keeps a trip that is waiting to be ended on screen, asking the presenter for the trip's detail
 * again and again through delayed handler message 1, and reacting to each reply in handleTripInfo
 * until the status reaches 10 or the screen hands off to another activity. The user ends the trip
 * with a scanned or typed code. The code returns to onActivityResult, a timed BLE scan runs
 * against the cached MAC, a one-time location fix is taken, and goParking2 passes the code, the
 * formatted location and the scan type to presenter.endTrip. Presenter replies arrive through the
 * TripView callbacks, which reschedule or cancel the poll, drive the countdown label and show
 * dialogs. These paths share the handler, the countdown timer, the dialogs and the atomic
 * once-only flags, and the handler is nulled in onDestroy so that later scheduling calls do
 * nothing.
 */
package com.ralredex.ebike.mvp.parkstatus;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.window.EasyWindow;
import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.bean.data.NearestParkingAreaInfoBean;
import com.ralredex.ebike.bean.data.ParkingTipBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.gold.GoldParkingBean;
import com.ralredex.ebike.bean.data.parms.NearestParkingParam;
import com.ralredex.ebike.databinding.ActivityParkingStatusBinding;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvp.appeal.AppealActivity;
import com.ralredex.ebike.mvp.parkareaenterqrcode.EnterParkAreaQRActivity;
import com.ralredex.ebike.mvp.parkareasweep.SweepQRParkingActivity;
import com.ralredex.ebike.mvvm.ui.goldparking.parking.NearestParkingVM;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.parking.ParkingTipItemAdapter;
import com.ralredex.ebike.mvp.temporary.TemporaryParkingActivity;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.service.location.LocationServiceManager;

import app.callback2.LocationUpdateCallback;
import app.callback2.PermissionResultListener;

import app.util.NumberUtils;
import app.util.AppEvents;

import app.common.Navigator;
import app.common.CityConfig;
import app.common.ShareEventHelper;

import app.config.AppConfigStore;
import com.ralredex.ebike.strategy.AppTypeTag;
import config2.UserInfoCache;

import app.dialog.NearestParkingDialog;
import app.dialog.NearestParkingDialog2;
import app.dialog.OutOfParkingDialog;
import app.dialog.ParkingDialog;

import app.bean.EventPoster;
import app.bean.ItemState;

import app.util5.SoundPlayer;
import app.util5.StatusBarUtils;
import app.util5.AppHelper;
import app.util5.PermissionHelper;
import app.util5.DateUtils;
import app.util5.VibratorUtils;
import app.util5.Logger;

import analytics.AnalyticsManager;
import app.clicks.AppFonts;
import app.clicks.ThrottledClickListener;
import app.navigation.LocationCache;
import app.navigation.ParkingUnlockManager;
import app.keepalive.KeepAliveManager;
import app.trip.TripNavigator;
import app.storage2.PrefsStore;
import app.storage2.TripCache;
import app.trip3.TripPresenter;
import app.trip3.TripView;
import ble.scan.BleScanner;
import ble.scan.ScanCallback2;
import location.LocationProvider;
import org.greenrobot.eventbus.EventBus;
import com.ralredex.ebike.customview.countdowntime.RidingTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements TripView so that the presenter built in createPresenter can call back into this
 * screen.
 */
public class ParkingStatusActivity extends MvpVbActivity<TripPresenter, ActivityParkingStatusBinding> implements TripView {

    /**
     * Holds the SoundPlayer for the tip that plays with a vibration one second after the page is
     * ready; it is released in onDestroy.
     */
    private SoundPlayer locationTask;
    /**
     * Main-thread handler for two message kinds: 1 queries the trip detail again, and 2 plays the
     * tip sound and vibrates. It is set to null in onDestroy, which is why every caller checks it
     * first.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //获取临停详情
                    Logger.logTagged("request", " handleMessage() ---------------------> 获取临停详情 ");
                    // The reply to this query decides whether another poll is scheduled, so the
                    // loop is kept going by handleTripInfo and the error callbacks, not here.
                    requestParkingDetail();
                    break;
                case 2:
                    //播放提示音并振动
                    scheduleLocationUpdate();
                    break;
            }
        }
    };
    /**
     * BLE scanner for the current code submission; handleParkingQrCode releases the previous one
     * before creating a new one.
     */
    private BleScanner locationRequest = null;
    /**
     * Code returned by the scan or manual entry screen under the extra parking_qr_code; it is null
     * if that extra is absent.
     */
    private String parkingQrCode;
    /**
     * Read from the launching bundle; when true, checkTemporaryParking keeps the user on this
     * screen instead of switching to TemporaryParkingActivity.
     */
    private boolean fromTemporaryParking;

    /**
     * 是否只处理一次离开结束行程弹窗
     */
    private AtomicBoolean enterParkingHandled = new AtomicBoolean(false);

    //停车区域
    private NearestParkingDialog nearestParkingDialog;
    /**
     * Built once and reused for later results; onStop nulls it so the next result builds a new
     * one.
     */
    private NearestParkingDialog2 goldParkingDialog;
    /**
     * Created in createPresenter only when the gold-parking feature is on, so it stays null
     * otherwise and fetchNearestParking checks for that.
     */
    NearestParkingVM nearestParkingVM;
    //越界弹窗
    private OutOfParkingDialog popupDialog;
    //临时停车弹窗
    private ParkingDialog tripPopup;

    //临停入口的显示状态只设置一次
    private AtomicBoolean bottomVisibleSet = new AtomicBoolean(false);
    /**
     * At most one timer exists, because startCountDown and resetCountDown both cancel the current
     * one first.
     */
    CountDownTimer countDownTimer;
    /**
     * Raised just before the scan or entry screen opens so that onRestart does not queue a poll
     * while a code is being submitted; refreshTripStatus clears it.
     */
    private boolean scanQrPending = false;

    //only once post
    private AtomicBoolean tripEndReported = new AtomicBoolean(false);
    /**
     * 1 when the last end result reported type 1, otherwise -1; showTrip copies it onto the trip
     * it opens.
     */
    public int endTripType = -1;

    @Override
    public ActivityParkingStatusBinding createViewBinding(LayoutInflater inflater) {
        return ActivityParkingStatusBinding.inflate(inflater);
    }

    @Nullable
    @Override
    public TripPresenter createPresenter() {
        // The ViewModel observers are registered here, before the presenter exists, and only when
        // the feature flag is on.
        if (AppConfigStore.getInstance().isGoldParkingFeature()) {
            observeViewModel();
        }
        return new TripPresenter(ParkingStatusActivity.this);
    }

    @Override
    public void onNoOp() {
        // An enabled callback with an empty body consumes back presses, so back does not close
        // this screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initOptionalView() {
        StatusBarUtils.applyLightStatusBar(hostActivity);
    }

    @Override
    public void initData() {
        //扫码停车
        binding.btnPark.setOnClickListener(new ThrottledClickListener(2000) {
            @Override
            public void onThrottledClick() {
                scanOrEnterParkQr();
            }
        });

        binding.btnAppeal.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onThrottledClick() {
                showDamagedAppeal();
            }
        });

        binding.llTemporaryParking.setOnClickListener(new ThrottledClickListener(1000) {
            @Override
            public void onThrottledClick() {
                onTempParkClick();
            }
        });

        binding.llIllegalMsg.setOnClickListener(new ThrottledClickListener(2000) {
            @Override
            public void onThrottledClick() {
                startRepark();
            }
        });

        binding.llFind.setOnClickListener(new ThrottledClickListener(500) {
            @Override
            public void onThrottledClick() {
                fetchNearestParking();
            }
        });

        binding.llEnterId.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // Opens manual code entry with the same request code as the scanner, so
                // onActivityResult handles both in the same way.
                startActivityForResultIfExists(EnterParkAreaQRActivity.class, null, 20001);
            }
        });
    }

    @Override
    public void onPageReady() {
        AppEvents.verifyParkingStatusScreen(hostActivity);
        // Read before the first trip query so that fromTemporaryParking is already set when the
        // reply reaches checkTemporaryParking.
        parseIntentExtras();
        RidingTimer.getInstance().start();
        ShareEventHelper.Companion.setStop(ParkingStatusActivity.this, true);
        // First poll; every later poll comes from scheduleMessage.
        requestParkingDetail();
        // Loads the tip sound and queues message 2 one second ahead.
        startLocationPolling();
        //stop to keep alive
        KeepAliveManager.getInstance().stopKeepAlive(hostActivity);
        TripNavigator.startTripList(hostActivity);
        setupTipList();
        setScanAnimation();
        //reconnect ble
        EventPoster.postReconnect();

        binding.title.setTitleTextTypeface(AppFonts.sfProTextBold(ParkingStatusActivity.this));
        ShareEventHelper.Companion.setShowSecond(hostActivity, true);
    }

    private void parseIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("action_bundle_data");
            if (bundle != null) {
                fromTemporaryParking = bundle.getBoolean("temporary_to_parking", false);
            }
        }
    }

    private void setScanAnimation() {
        // Thailand gets its own animation; every other region uses the same fallback.
        if (CityConfig.getInstance().getRegionType() == AppTypeTag.Thailand.getParintId()) {
            binding.parkLottie.setAnimation(R.raw.parking_scan_qr_end_th);
            binding.parkLottie.playAnimation();
        } else {
            binding.parkLottie.setAnimation(R.raw.parking_scan_qr_end_sg);
            binding.parkLottie.playAnimation();
        }


    }


    private void setupTipList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.recycleViewParking.setLayoutManager(layoutManager);
        ParkingTipItemAdapter adapter = new ParkingTipItemAdapter(this);
        binding.recycleViewParking.setAdapter(adapter);
        ArrayList<ParkingTipBean> list = new ArrayList<>();
        int countryId = CityConfig.getInstance().getRegionType();
        // Thailand and Vietnam each show two tip images; any other region shows three.
        if (countryId == AppTypeTag.Thailand.getParintId()) {
            list.add(new ParkingTipBean(R.drawable.parking_tip_iconth_1));
            list.add(new ParkingTipBean(R.drawable.parking_tip_iconth_2));
        } else if (countryId == AppTypeTag.Vietnam.getParintId()) {
            list.add(new ParkingTipBean(R.drawable.parking_tip_iconvn_1));
            list.add(new ParkingTipBean(R.drawable.parking_tip_iconvn_2));
        } else {
            list.add(new ParkingTipBean(R.drawable.parking_tip_iconsg_1));
            list.add(new ParkingTipBean(R.drawable.parking_tip_iconsg_2));
            list.add(new ParkingTipBean(R.drawable.parking_tip_iconsg_3));
        }
        adapter.setTipList(list);
    }

    /*
    Request detail data
     */
    private void requestParkingDetail() {
        // The trip id is read from preferences on each call, so an id stored elsewhere is used by
        // the next poll.
        presenter.queryTrip(getTripId());
    }

    private long getTripId() {
        return PrefsStore.getInstance().getTripId(hostActivity);
    }

    @Override
    public void showTripDetail(SpecifiedTripInfo specifiedTripInfo) {
        handleTripInfo(specifiedTripInfo);
    }

    @Override
    public void showLoadTripFailed() {
        // A failed load and an invalid id both leave this screen for HostActivity.
        startActivityIfExists(HostActivity.class, null);
        finish();
    }


    @Override
    public void showInvalidTripId() {
        startActivityIfExists(HostActivity.class, null);
        finish();
    }

    @Override
    public void showParkingNotFound() {

    }

    @Override
    public void showParkingError() {

    }


    /**
     * Builds "lat,lng" with each part passed through NumberUtils.formatSevenDecimals; the numbers
     * pass through text and back only to reach that formatter. A null location gives empty text.
     * For example, latitude 1.35 and longitude 103.8 give the two formatted values joined by a
     * comma.
     */
    private String formatLocation(Location loc) {
        //location
        String latitude = "", longitude = "";
        if (loc != null) {
            latitude = String.valueOf(loc.getLatitude());
            longitude = String.valueOf(loc.getLongitude());
        }

        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            latitude = NumberUtils.formatSevenDecimals(Double.parseDouble(latitude));
            longitude = NumberUtils.formatSevenDecimals(Double.parseDouble(longitude));
            return latitude + "," + longitude;
        } else {
            return "";
        }

    }

    private void showDamagedAppeal() {
        //车框损坏申诉
        AnalyticsManager.getInstance().logEvent(hostActivity, "PARKING_PARKINGQR_DAMAGED_OR_LOST", null);
        startActivityIfExists(AppealActivity.class, null);
    }

    private void onTempParkClick() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_PS_TP_BTN", null);
        // 获取已临停的tripId
        long tpId = PrefsStore.getInstance().getTempTripId(hostActivity);
        long tripId = getTripId();
        // A stored temporary trip id of zero or less, or one that belongs to another trip, shows
        // the prompt. The prompt's action stores this trip's id, so later taps call
        // updateTripTimeAsync directly. For example, stored 0 with trip 42 shows the prompt;
        // afterwards stored 42 with trip 42 skips it.
        if (tpId <= 0) {
            showTripPopup();
        } else {
            if (tripId != tpId) {
                showTripPopup();
            } else {
                presenter.updateTripTimeAsync(tripId);
            }
        }
    }

    private void startRepark() {
        // Marks the next unlock as a repeat, saves scan source 4, and opens the scanner with scan
        // type 2 and the reset flag.
        ParkingUnlockManager.getInstance().setUnlockAgain(hostActivity, true);
        AnalyticsManager.getInstance().logEvent(hostActivity, "PARKING_UNLOCK_REPARK", null);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fail_to_stop_reset", true);
        bundle.putInt("scan_qr_type", 2);
        AppEvents.saveScanSource(hostActivity, 4);
        startActivityIfExists(CaptureActivity.class, bundle);
    }

    private void queryParkingAreaAt(int type, String parkingQrCode) {
        // Stops with a toast when the location provider already reports an error, before any
        // progress dialog appears.
        if (LocationProvider.getInstance().hasLocationError(true)) {
            showToast(getString(R.string.common_text_updatefailed));
            return;
        }
        //get user location
        showDialog(getString(R.string.common_text_checkparkarea));
        LocationServiceManager.getInstance().onceTimeLocationBySdk(hostActivity, true, new LocationUpdateCallback() {
            @Override
            public void onLocationChanged(Location location) {
                // A null fix ends the attempt: the progress dialog closes, a poll is queued in 1.5
                // seconds, and scanQrPending is cleared so that onRestart can poll again.
                if (location == null) {
                    //获取位置信息失败
                    hideProgress();
                    showErrorRetry();
                    refreshTripStatus();
                    return;
                }
                // Saved so that later reads of the last location, such as the one in
                // reportParkingStatus, see this fix.
                LocationProvider.getInstance().saveLocation(location);
                String loc = formatLocation(location);
                goParking2(parkingQrCode, loc, type);
            }

            @Override
            public void onLocationError(Exception exception, int errorCode) {
                // On an SDK error the last saved location is used instead; the attempt fails as
                // with a null fix only when no location is saved.
                Location location = LocationProvider.getInstance().getLastLocation();
                if (location == null) {
                    //获取位置信息失败
                    hideProgress();
                    showErrorRetry();
                    refreshTripStatus();
                    return;
                }
                String loc = formatLocation(location);
                goParking2(parkingQrCode, loc, type);
            }
        });

    }

    /**
     * 处理停车区域弹窗
     */
    @Override
    public void showNearestParkingDetail(NearestParkingAreaInfoBean parkingDetailInfoBean) {
        showNearestParkingArea(parkingDetailInfoBean, false);
    }

    /**
     * 处理显示金牌停车位dialog
     */
    private void showGoldParking(GoldParkingBean parkingBean) {
        if (parkingBean == null) return;
        // Reuses one non-cancelable dialog, updating its content, instead of building a new dialog
        // for each result.
        if (goldParkingDialog != null) {
            goldParkingDialog.setParking(parkingBean).show();
        } else {
            goldParkingDialog = new NearestParkingDialog2().init(hostActivity).setParking(parkingBean).setCancelable(false).show();
        }
    }

    private void fetchNearestParking() {
        // With cached status 2 and end type 1, the presenter lookup is used even when the gold
        // feature is on. Otherwise the feature flag chooses between the ViewModel and the
        // presenter.
        int status = TripCache.getInstance().getStatus(hostActivity);
        int endTripTypeFlag = TripCache.getInstance().getEndTripType(hostActivity);
        if (status == 2 && endTripTypeFlag == 1) {
            presenter.queryNearestParkingWithType();
        } else {
            if (AppConfigStore.getInstance().isGoldParkingFeature()) {
                if (nearestParkingVM != null) {
                    // Index 0 is sent as latitude and index 1 as longitude.
                    String[] latLngStrings = LocationCache.getInstance().getCurrentLatLngStrings();
                    NearestParkingParam param = new NearestParkingParam();
                    boolean isNetValid = AppHelper.isNetworkAvailable(hostActivity);
                    param.setNetValid(isNetValid);
                    param.setLoginToken(getAppChannel());
                    param.setLat(latLngStrings[0]);
                    param.setLng(latLngStrings[1]);
                    nearestParkingVM.fetchNearestParking(param);
                }
            } else {
                presenter.queryNearestParkingWithType();
            }
        }
    }

    private void showNearestParkingArea(NearestParkingAreaInfoBean parkingInfo, boolean navigate) {
        if (parkingInfo == null) return;
        // The navigate flag is false when called from showNearestParkingDetail and true from
        // showNearestParking; the dialog is reused like the gold-parking one.
        if (nearestParkingDialog != null) {
            nearestParkingDialog.setParkingInfo(parkingInfo, navigate).showDialog();
        } else {
            nearestParkingDialog = new NearestParkingDialog().setUp(hostActivity).setParkingInfo(parkingInfo, navigate).setCancelable(false).showDialog();
        }

    }

    @Override
    public void showTrip(SpecifiedTripInfo tripInfo) {
        // Carries the end type recorded by onEndTripType to the detail screen; this screen then
        // closes.
        if (tripInfo != null)
            tripInfo.setEndTripTypeFlag(endTripType);
        Navigator.openTripDetail(hostActivity, tripInfo);
        finish();
    }


    private void goParking2(String qrCode, String loc, int type) {
        // stop messages
        removeScheduledMessage();
        Logger.logTagged("request", " goParking() ---------------------> 扫码停车区二维码结束行程");
        long tripId = getTripId();
        // The type is the value the BLE scan reported, passed through unchanged.
        presenter.endTrip(String.valueOf(tripId), loc, qrCode, type);
    }

    private void scheduleLocationUpdate() {
        if (locationTask != null) {
            // The sound plays only if the player was created; the 1000 ms vibration runs either
            // way.
            locationTask.play();
        }
        VibratorUtils.vibrate2(ParkingStatusActivity.this, 1000);
    }


    private void refreshLocation() {
        //refresh location
        showDialog(getString(R.string.common_text_gpsrefreshing));
        LocationServiceManager.getInstance().onceTimeLocationBySdk(hostActivity, true, new LocationUpdateCallback() {
            @Override
            public void onLocationChanged(Location location) {
                hideProgress();
                if (location != null) {
                    LocationProvider.getInstance().saveLocation(location);
                }
            }

            @Override
            public void onLocationError(Exception exception, int errorCode) {
                hideProgress();
            }
        });

    }

    private void showPopupDialog() {
        // Built once as non-cancelable, with a dismiss hook that logs the tap and refreshes the
        // location; later calls show the same instance again.
        if (popupDialog != null) {
            popupDialog.show();
        } else {
            popupDialog = new OutOfParkingDialog().build(hostActivity, new OutOfParkingDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_PARKSTATUS_POPUP_OKAY", null);
                    refreshLocation();
                }
            }).setCancelable(false).show();

        }
    }

    private void scanOrEnterParkQr() {
        // A location error or a missing network each stops the flow with a toast before anything
        // is launched.
        if (LocationProvider.getInstance().hasLocationError(true)) {
            showToast(getString(R.string.common_text_updatefailed));
            return;
        }
        AnalyticsManager.getInstance().logEvent(hostActivity, "PARKING_SCANQR_OR_ENTERQR", null);
        if (!AppHelper.isNetworkAvailable(hostActivity)) {
            showToast(getString(R.string.common_text_neterrortryagain));
            return;
        }
        scanQrPending = true;
        // With camera permission the scanner opens. If the user refuses the request, manual entry
        // opens instead, both under request code 20001.
        if (PermissionHelper.hasCameraPermission(this)) {
            startActivityForResultIfExists(SweepQRParkingActivity.class, null, 20001);
        } else {
            requestCameraPermissions(new PermissionResultListener() {
                @Override
                public void onPermissionResult(boolean granted, @Nullable List<String> grantedPermissions, @Nullable List<String> deniedPermissions) {
                    if (granted) {
                        startActivityForResultIfExists(SweepQRParkingActivity.class, null, 20001);
                    } else {
                        startActivityForResultIfExists(EnterParkAreaQRActivity.class, null, 20001);
                    }
                }
            });
        }
    }

    //显示临停界面
    private void checkTemporaryParking(boolean canUpdate, int tpTime) {
        // Leaves for TemporaryParkingActivity only when updates are allowed, tpTime is positive,
        // and the screen was not opened from the temporary flow. For example, canUpdate true with
        // tpTime 0 stays here.
        if (canUpdate && tpTime > 0) {
            if (!fromTemporaryParking) {
                startActivityIfExists(TemporaryParkingActivity.class, null);
                finish();
            }
        }
    }

    @Override
    public void showErrorRetry() {
        // Retry delay is 1.5 seconds after an error and 5 seconds after a lost network.
        scheduleMessage(1500);
    }

    @Override
    public void showNoNetwork() {
        scheduleMessage(5000);
    }

    @Override
    public void showErrorMessage(String msg) {
        // Null or empty text shows nothing; any other text appears in a toast-styled window for
        // five seconds.
        if (TextUtils.isEmpty(msg)) return;
        EasyWindow.with(hostActivity)

                // 设置成吐司的样式
                .setDuration(5000)
                .setContentView(R.layout.toast_custom_view)
                .setText(msg)
                .show();
    }

    @Override
    public void showEndResult(int endTripTypeFlag) {
        onEndTripType(endTripTypeFlag);
    }

    @Override
    public void showNearestParking(NearestParkingAreaInfoBean parkingDetailInfoBean) {
        showNearestParkingArea(parkingDetailInfoBean, true);
    }

    public void removeScheduledMessage() {
        // Removes only message 1, so a pending tip sound (message 2) still plays.
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    public void scheduleMessage(long millis) {
        if (handler != null) {
            // Clearing first keeps at most one poll pending: a 1.5-second retry followed by a
            // 30-second reschedule leaves only the 30-second one.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, millis);
        }
    }

    @Override
    public void setTripState(int value) {
        AppEvents.updateTripState(hostActivity, value);
    }


    /**
     * countDown is in seconds: 90 starts a 90000 ms timer that ticks every second, while null,
     * zero or a negative value shows 00:00 with no timer running.
     */
    private void startCountDownIfNeeded(Integer countDown) {

        // If countDown is valid, start the timer; otherwise, reset it
        if (countDown != null && countDown >= 1) {
            // millis
            long millis = countDown * 1000L;
            startCountDown(millis);
        } else {
            resetCountDown();
        }
    }

    public void resetCountDown() {
        // Leaves the timer alone when none exists, and writes 00:00 only while the binding is
        // present.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (binding != null) {
            binding.tvIllegalCountdownTime.setText("00:00");
        }
    }

    private void startCountDown(long millis) {
        // Cancel any existing timer
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Create and start a new timer
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (binding != null) {
                    // Format time
                    String countDown = DateUtils.formatDurationOptionalHours(millisUntilFinished);
                    binding.tvIllegalCountdownTime.setText(countDown);
                }
            }

            @Override
            public void onFinish() {
                // Reset timer
                resetCountDown();
            }
        }.start();
    }

    private void handleTripInfo(SpecifiedTripInfo info) {
        // More than one unlock hides the re-park entry; one or none shows it.
        if (info.getUnlockCount() > 1) {
            binding.llIllegalMsg.setVisibility(View.GONE);
        } else {
            binding.llIllegalMsg.setVisibility(View.VISIBLE);
        }

        // Only statuses 5 and 10 change the flow. Status 5 polls again in 30 seconds, restarts the
        // countdown and may switch to the temporary screen. Status 10 saves the trip, clears the
        // cached value, stops polling and the countdown, and reports the end once. Any other
        // status schedules no further poll from here.
        int status = info.getStatus();
        boolean canUpdateTpTime = info.getCanUpdateTpTime();
        // Only the first reply sets the visibility of the temporary-parking entry, because
        // setBottomVisible ignores later calls.
        setBottomVisible(canUpdateTpTime);
        // show
        if (status == 5) {
            UserInfoCache.getInstance().setSelectedCouponId(status);
            //计算后续状态
            scheduleMessage(30000);
            //启动倒计时器更新右上角倒计时(如果存在)
            startCountDownIfNeeded(info.getCountDown());
            // 存在临停
            checkTemporaryParking(canUpdateTpTime, info.getTpTime());
        } else if (status == 10) {
            // The trip is saved to the cache before the end is reported.
            TripCache.getInstance().saveTripInfo(info, hostActivity);
            UserInfoCache.getInstance().setSelectedCouponId(null);

            // stop to calculate status
            removeScheduledMessage();
            //重置倒计时
            resetCountDown();
            reportTripEndOnce(); // 只记录一次
        }
    }

    private void reportTripEndOnce() {
        // onEndTripType also sets this flag, so once an end result has been reported, a later
        // status 10 posts nothing more.
        if (tripEndReported.compareAndSet(false, true)) {// 只记录一次
            reportParkingStatus(2);
        }
    }

    private void setBottomVisible(boolean visible) {
        if (bottomVisibleSet.compareAndSet(false, true)) {
            // 仅第一次赋值才修改 view
            binding.llTemporaryParking.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Posts an ItemState on the default EventBus with code 1006, the given index, and the last
     * saved latitude and longitude as text (empty when no fix is saved), then queries the trip
     * once more.
     */
    private void reportParkingStatus(int state) {
        ItemState itemState = new ItemState();
        itemState.setIndex(state);
        itemState.setCode((short) 1006);
        Location lastLocation = LocationProvider.getInstance().getLastLocation();
        String lat = "", lng = "";
        if (lastLocation != null) {
            lat = String.valueOf(lastLocation.getLatitude());
            lng = String.valueOf(lastLocation.getLongitude());
        }
        itemState.setSubtitle(lat);
        itemState.setDetail(lng);
        EventBus.getDefault().post(itemState);
        presenter.querySpecifiedTrip(getTripId());
    }

    private void onEndTripType(int state) {
        // stop to calculate status
        removeScheduledMessage();
        // Marking the end as reported here stops handleTripInfo from posting a second report when
        // status 10 arrives afterwards.
        if (tripEndReported != null)
            tripEndReported.set(true);
        // Any state other than 1 is stored as -1.
        if (state == 1) {
            endTripType = 1;
        } else {
            endTripType = -1;
        }
        reportParkingStatus(state);
    }


    /**
     * 初始化停车提示音，并延时播放
     */
    private void startLocationPolling() {
        // Each call loads a new player; message 2 fires one second later to play it.
        locationTask = new SoundPlayer();
        locationTask.loadQrcodeTip(this);
        if (handler != null) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from both the scanner and manual entry arrive here. A cancel or missing data
        // queues a poll in 1.5 seconds and clears scanQrPending.
        if (requestCode == 20001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Logger.logTagged("request", " onActivityResult() ---------------------> 获取停车区二维码成功");
                parkingQrCode = data.getStringExtra("parking_qr_code");
                handleParkingQrCode();
            } else {
                Logger.logTagged("request", " onActivityResult() ---------------------> 获取停车区二维码失败");
                showErrorRetry();
                refreshTripStatus();
            }
        }
    }

    private void handleParkingQrCode() {
        // The earlier scanner is released before a new one starts, with a timeout, on the trip's
        // cached MAC.
        if (locationRequest != null) locationRequest.release();
        showDialog("");
        locationRequest = new BleScanner();
        locationRequest.startWithTimeout(ParkingStatusActivity.this, TripCache.getInstance().getMac(this), new ScanCallback2() {
            @Override
            public void onResult(int type) {
                hideProgress();
                queryParkingAreaAt(type, parkingQrCode);
            }
        });
    }

    private void observeViewModel() {
        // Scoped to this activity; every observer below is bound to its lifecycle.
        nearestParkingVM = new ViewModelProvider(ParkingStatusActivity.this).get(NearestParkingVM.class);
        nearestParkingVM.getException().observe(this, new Observer<Exception>() {
            @Override
            public void onChanged(Exception e) {
                showToast(e.toString());
            }
        });
        nearestParkingVM.getShowPb().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                showDialog(msg);
            }
        });

        nearestParkingVM.getHidePb().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hidePb) {
                if (hidePb) {
                    hideProgress();
                }
            }
        });

        nearestParkingVM.getErrorResponse().observe(this, new Observer<ResultVo>() {
            @Override
            public void onChanged(ResultVo resultVo) {
                if (resultVo == null) return;

                // Code 3 shows the server message as it is; any other code goes to
                // handleRequestResult.
                if (resultVo.getCode() == 3) {
                    //没有停车区
                    showMessage(resultVo.getMsg());
                } else {
                    handleRequestResult(resultVo.getCode(), resultVo.getMsg());
                }
            }
        });

        nearestParkingVM.getNetInvalid().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean invalid) {
                if (invalid) {
                    showToast(getString(R.string.common_text_neterrortryagain));
                }
            }
        });
        nearestParkingVM.getParkingResult().observe(this, new Observer<GoldParkingBean>() {
            @Override
            public void onChanged(GoldParkingBean goldParkingBean) {
                showGoldParking(goldParkingBean);
            }
        });
    }

    @Override
    public void dismissEndDialog() {
        //延时1.5秒继续获取行程数据
        scheduleMessage(1500);
    }

    @Override
    public void refreshTripStatus() {
        //允许执行代码
        scanQrPending = false;
    }


    @Override
    public void onDestroy() {
        //停止播放
        if (locationTask != null) {
            locationTask.release();
        }

        if (presenter != null) {
            // The presenter is stopped before super.onDestroy runs.
            presenter.onStop();
        }
        super.onDestroy();
        if (handler != null) {
            // Clearing and nulling the handler turns any later scheduleMessage or
            // removeScheduledMessage call into a no-op.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (locationRequest != null) {
            locationRequest.release();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Flags in the new bundle choose one of three reactions: "outside" goes to
        // showEndTripMessage, "family guide" asks the presenter for the nearest area, and anything
        // else shows the message in the timed window.
        if (intent != null) {
            setIntent(intent);
            Bundle bundle = intent.getBundleExtra("action_bundle_data");
            if (bundle != null) {
                boolean fromEnterParking = bundle.getBoolean("from_enter_parking");
                if (fromEnterParking) {
                    boolean outside = bundle.getBoolean("from_enter_parking_outside");
                    boolean indexFamilyGuide = bundle.getBoolean("from_enter_parking_family_guide");
                    String msg = bundle.getString("from_enter_parking_msg");
                    if (outside) {
                        showEndTripMessage(msg);
                    } else {
                        if (indexFamilyGuide) {
                            showDialogMessage(msg);
                        } else {
                            showErrorMessage(msg);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showEndTripMessage(String msg) {
        //提示结束行程
        if (enterParkingHandled.compareAndSet(false, true)) {
            showPopupDialog();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void showDialogMessage(String msg) {
        //提示显示停车区
        if (presenter != null) {
            // The message text is not used here; the presenter is asked for the nearest area
            // instead.
            presenter.queryNearestParking();
        }
    }

    @Override
    public void showLocationUnavailable() {
        // A missing location triggers a new trip query instead of an error.
        presenter.queryTrip(getTripId());
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationServiceManager.getInstance().stopOnceLocation();
        // 暂停动画
        if (binding != null) {
            // The animation is paused here and resumed in onRestart only when no code submission
            // is pending.
            binding.parkLottie.pauseAnimation();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // While a code submission is pending, both the poll and the animation resume are skipped;
        // otherwise a poll is queued in 1.5 seconds.
        if (scanQrPending) {
            Logger.logTagged("request", " onRestart() ---------------------> 获取临停详情被阻止");
        } else {
            Logger.logTagged("request", " onRestart() ---------------------> 获取临停详情 ");
            scheduleMessage(1500);
            // 恢复动画
            if (binding != null) {
                binding.parkLottie.resumeAnimation();
            }
        }
    }

    @Override
    public void onTimeUpdated() {
        // Switches to TemporaryParkingActivity without checking fromTemporaryParking, then closes
        // this screen.
        startActivityIfExists(TemporaryParkingActivity.class, null);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventPoster.postNavigateHome();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Polling stops while the screen is hidden; onRestart queues it again.
        removeScheduledMessage();
        if (popupDialog != null) {
            popupDialog.dismiss();
        }

        // The nearest and gold dialogs are dropped so they are rebuilt next time, while the
        // out-of-area dialog is only dismissed and kept for reuse.
        if (nearestParkingDialog != null) {
            nearestParkingDialog.dismissDialog();
            nearestParkingDialog = null;
        }

        if (goldParkingDialog != null) {
            goldParkingDialog.dismiss();
            goldParkingDialog = null;
        }
    }

    @Override
    public void showUpdateFailed() {
    }

    private void showTripPopup() {
        // Built once as a cancelable dialog; its action stores this trip's id as the temporary
        // one, logs the tap, and requests the time update.
        if (tripPopup != null) {
            tripPopup.show();
        } else {
            tripPopup = new ParkingDialog().setupDialog(hostActivity, new ParkingDialog.ParkingActionListener() {
                @Override
                public void onAction() {
                    PrefsStore.getInstance().setTempTripId(hostActivity, getTripId());
                    AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_TP_POPUP_BTN", null);
                    presenter.updateTripTimeAsync(getTripId());
                }
            }).setCancelable(true).show();
        }
    }

}
