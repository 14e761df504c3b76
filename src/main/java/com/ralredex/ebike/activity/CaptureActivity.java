/*
 * Runs a camera QR scan screen. Once camera permission is held, a RemoteView limited to a centred
 * square reports decoded codes. Each code plays a sound and is normalized, then is either returned
 * to the caller as the "scan_code_result" extra or passed to the presenter for a lock lookup. The
 * presenter answers through the UnlockView methods, which set flags, open follow-up screens and
 * finish. The scanQrType and fromFeedbackScan values read in onPageReady choose the title, the
 * visible buttons, the analytics labels and the branch taken after a scan, so readIntentExtras
 * must run before the update methods. Album images picked through the base class are decoded off
 * the main thread.
 */
package com.ralredex.ebike.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.navigation.UnlockStateCache;

import app.unlock.UnlockPresenter;
import app.unlock.UnlockView;

import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.temp.BalanceNotEnoughWrap;
import com.ralredex.ebike.databinding.ActivityCaptureBinding;
import com.ralredex.ebike.mvp.MvpVbPhoto2Activity;
import com.ralredex.ebike.mvp.enterqrcode.EnterVehicleNumberActivity;
import com.ralredex.ebike.mvp.parkstatus.ParkingStatusActivity;
import com.ralredex.ebike.mvvm.ui.feedback.BicycleReportActivity;
import com.ralredex.ebike.mvvm.ui.feedback.ScooterReportActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScooterSessionHelper;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;

import app.callback2.PermissionResultListener;
import app.callback2.PermissionCallback;
import app.callback2.PermissionUriListener;

import app.util.AppEvents;

import app.common.CityConfig;
import app.common.ShareEventHelper;

import app.net.AutoDisposeHelper;

import app.clicks.ThrottledClickListener;
import app.clicks.AppFonts;

import app.scheduler.MainScheduler;

import schedulers.IoScheduler;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util5.AppHelper;
import app.util5.PermissionHelper;
import app.util5.SoundPlayer;
import app.util5.StatusBarHelper;
import app.util5.FileUtils;
import app.util5.HwScanFacade;
import app.util5.Logger;

import permission.request.PermissionBuilder2;

import ble.scan.BleAuthHelper;
import ble.scan.AuthCallback;

import app.storage2.PrefsStore;
import app.storage2.TripCache;
import app.storage2.LockCache;

import analytics.AnalyticsManager;

import app.cdb.home.CdbHomeActions;

import network.AppInfo;

/**
 * 扫码界面
 */
public class CaptureActivity extends MvpVbPhoto2Activity<UnlockPresenter, ActivityCaptureBinding> implements UnlockView {
    /**
     * Tracks what the flash button shows. onPause resets it to false, toggleTorchState flips it,
     * and onLightVisibleChanged sets it to true.
     */
    public boolean torchOn = false;
    /**
     * Read from "scan_qr_type" in the intent bundle. It stays 0 when no bundle is passed, and 0
     * falls into the default branches, such as the unlock title.
     */
    public int scanQrType;
    /**
     * Stays null until the camera permission is held and setupRemoteView builds it. The
     * HwScanFacade lifecycle calls receive this field either way.
     */
    public RemoteView remoteView = null;
    /**
     * Created in onPageReady, played at the start of every handled scan and released in onDestroy.
     */
    public SoundPlayer scanHelper;
    //异步线程 开启关闭闪光灯线程锁
    public AtomicBoolean torchToggling = new AtomicBoolean(false);
    /**
     * When true, a scan is returned raw to the caller, and the Bluetooth button, device tip,
     * gallery and manual-entry buttons are hidden.
     */
    public boolean fromFeedbackScan;
    /**
     * Set only by startLightMonitor, so it stays null for the scan types that hide the Bluetooth
     * button. onDestroy unregisters it only when it was set.
     */
    public BleAuthHelper statusMonitor;
    /**
     * Together with scan types 2 and 22, this selects the parking-reset path in handleScannedCode,
     * showLockInfo and resetState.
     */
    public boolean failToStopReset;
    public AtomicBoolean analyzing = new AtomicBoolean(false);
    /**
     * Passed to the facade's start and resume calls. It is true at once when permission was
     * already held, and otherwise only after the permission request is granted.
     */
    public boolean cameraReady = false;

    /**
     * Any message finishes the activity, because msg.what is never checked. resetState and
     * showLoadFailed post message 1 with a 600 ms delay. onDestroy clears the pending messages and
     * nulls the field, so later calls skip posting.
     */
    public Handler finishHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    @Override
    public void initOptionalView() {
        //透明状态栏
        StatusBarHelper.Companion.adaptTopBar(this, binding.llTitleScan, true);
    }

    @Override
    public ActivityCaptureBinding createViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityCaptureBinding.inflate(inflater);
    }

    @Nullable
    @Override
    public UnlockPresenter createPresenter() {
        return new UnlockPresenter(this);
    }

    @Override
    public void initView() {
        //设置title文字颜色 背景图
        binding.titleViewCap.setTitleColor(R.color.col_white);
        binding.titleViewCap.setBg(R.color.transparent);
    }

    /**
     * Order matters. The sound is loaded, then the camera is requested (this may build the
     * RemoteView at once, which does not read scanQrType). Next the extras are read and the title,
     * buttons, banner and visibility are set from them. Last, stale coupon images are deleted and
     * the image picker is registered.
     */
    @Override
    public void onPageReady() {
        //初始化
        scanHelper = new SoundPlayer();
        scanHelper.loadQrcodeTip(this);


        requestCameraPermission();

        readIntentExtras();
        updateTitle();
        updateActionButtons();
        updateAppealBanner();
        updateViewVisibility();

        clearCouponCache();
        registerImagePicker();

    }

    /**
     * Runs on the UI thread through onScanCodeDetected. Types 7, 8, 9, 10 and 33 return the text
     * to the caller unchanged, as does a feedback scan. For a feedback scan of another type, the
     * caller gets the raw string even though the emptiness check used the parsed one.
     */
    private void handleScannedCode(String result) {
        if (scanHelper != null) {
            scanHelper.play();
        }

        // An empty parse result reports a failure, shows an invalid-code toast and closes the
        // screen without setting a result.
        String parsed = normalizeScanContent(result);
        if (TextUtils.isEmpty(parsed)) {
            reportScanOutcome(false);
            showToast(getString(R.string.common_text_invalidqrcode));
            finish();
            return;
        }

        reportScanOutcome(true);
        if (fromFeedbackScan
                || scanQrType == 7
                || scanQrType == 8
                || scanQrType == 9
                || scanQrType == 10
                || scanQrType == 33) {
            Intent intent = new Intent();
            intent.putExtra("scan_code_result", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        // Written before the lookup using the same condition that showLockInfo applies again when
        // the answer arrives.
        if (failToStopReset || scanQrType == 2 || scanQrType == 22) {
            PrefsStore.getInstance().setParkingReset(hostActivity, true);
        } else {
            PrefsStore.getInstance().setParkingReset(hostActivity, false);
        }
        // The presenter receives the parsed code, not the raw scan text.
        presenter.getLockInfo(parsed);
    }

    /**
     * Only the first decoded code is used. A null or empty array, a null first entry or an empty
     * value leads to showNoCodeError, which leaves the screen open.
     */
    private void handleScanResults(HmsScan[] hmsScans) {
        if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            Logger.logTagged("qr_result", "扫码成功------------------》" + hmsScans[0].getOriginalValue());
            onScanCodeDetected(hmsScans[0].getOriginalValue());
        } else {
            showNoCodeError();
        }
    }

    /**
     * The scan box is a square of dp_248 centred on the screen. For example, a 1080×2340 screen
     * with a 744 px box gives left 168, right 912, top 798 and bottom 1542. Halving with integers
     * drops a pixel when the size is odd.
     */
    private void setupRemoteView() {
        int scrWidth = AppInfo.getScreenWidth(this);
        int scrHeight = AppInfo.getScreenHeight(this);
        int scanSize = (int) getResources().getDimension(R.dimen.dp_248);

        Rect rect = new Rect();
        rect.left = scrWidth / 2 - scanSize / 2;
        rect.right = scrWidth / 2 + scanSize / 2;
        rect.top = scrHeight / 2 - scanSize / 2;
        rect.bottom = scrHeight / 2 + scanSize / 2;

        // Scans only QR codes and stops after one result instead of scanning continuously.
        remoteView = new RemoteView.Builder()
                .setContext(this)
                .setBoundingBox(rect)
                .setFormat(HmsScanBase.QRCODE_SCAN_TYPE)
                .setContinuouslyScan(false)
                .build();
        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) {
                onLightVisibleChanged(visible);
            }
        });
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] hmsScans) {
                handleScanResults(hmsScans);
            }
        });
        // Created with the saved instance state and then added to fill the rim container. Later
        // start and resume calls act on this same view.
        HwScanFacade.handleCreate(remoteView, getSavedBundle());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.rim.addView(remoteView, params);
    }

    /**
     * Without an intent or bundle it returns early, leaving every flag at false, scanQrType at 0
     * and UnlockStateCache untouched.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getBundleExtra("action_bundle_data");
        if (bundle == null) {
            return;
        }

        fromFeedbackScan = bundle.getBoolean("from_feedback_into_scan", false);
        scanQrType = bundle.getInt("scan_qr_type");
        failToStopReset = bundle.getBoolean("fail_to_stop_reset", false);
        int channelId = bundle.getInt("scan_qr_route_id", -1);
        //优先使用传递的打开锁的路由，如果没有在从缓存中取
        int finalRouteId = channelId <= 0 && scanQrType == 2 ?
                TripCache.getInstance().getRouteId(this) : channelId;
        UnlockStateCache.lastChannelType = finalRouteId;
    }

    private void toggleTorch() {
        toggleTorchState();
    }

    private void openManualEntry() {
        openEnterVehicleNumber();
    }

    /**
     * Replaces the default back action for this activity's lifecycle. Back reports a scan failure
     * before finishing.
     */
    @Override
    public void onNoOp() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                reportScanOutcome(false);
                finish();

            }
        });

    }

    /**
     * Clicks are throttled: 1500 ms for the gallery, 300 ms for the flash and Bluetooth buttons,
     * and the listener's default for manual entry.
     */
    @Override
    public void initData() {
        binding.llGallery.setOnClickListener(new ThrottledClickListener(1500) {
            @Override
            public void onThrottledClick() {
                pickFromAlbum();
            }
        });
        binding.llInputNumber.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openManualEntry();
            }
        });
        binding.llOpenFlash.setOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onThrottledClick() {
                toggleTorch();
            }
        });
        binding.llBle.setOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onThrottledClick() {
                onBluetoothEnableClick();
            }
        });
        binding.titleViewCap.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back event is logged only when the title text equals the scan-to-ride
                // string.
                if (getString(R.string.common_text_scancoderide).equals(binding.titleViewCap.getTitle())) {
                    AnalyticsManager.getInstance().logEvent(hostActivity, "SCAN_CODE_BACK", null);
                }
                reportScanOutcome(false);
                finish();
            }
        });
    }

    /**
     * The picker opens only when all requested storage permissions are granted. A returned uri is
     * passed to the base class with a new coupons_ file name.
     */
    public final void pickFromAlbum() {
        requestReadStorage(new PermissionUriListener() {
            @Override
            public void onPermissionResult(boolean allGranted, @Nullable List<String> grantedList, @Nullable List<String> deniedList) {
                if (allGranted) {
                    openAlbumPicker();
                }
            }

            @Override
            public void onUriReceived(@NonNull Uri uri) {
                pickImageFromAlbum(uri, createImageFileName());
            }
        });
    }

    public final void onBluetoothEnableClick() {
        requestBluetoothEnable();
    }

    /**
     * Forwards failToStopReset as "enter_parking_reset" together with the scan type. This screen
     * finishes whether or not startActivityIfExists launched anything.
     */
    public final void openEnterVehicleNumber() {
        if (getString(R.string.common_text_scancoderide).equals(binding.titleViewCap.getTitle())) {
            AnalyticsManager.getInstance().logEvent(hostActivity, "SCAN_CODE_ENTER_ID", null);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("enter_parking_reset", failToStopReset);
        bundle.putInt("scan_qr_type", scanQrType);
        startActivityIfExists(EnterVehicleNumberActivity.class, bundle);
        finish();
    }

    /**
     * Resets only the flash button's look and torchOn when the binding exists. The light itself is
     * handled by the facade's pause call.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (binding != null) {
            binding.light.setImageResource(R.drawable.scan_new_flash_off_icon);
            binding.tvFlashMsg.setText(getString(R.string.common_text_torchoff));
            binding.llOpenFlash.setBackgroundResource(R.drawable.scan_new_enter_bg_icon);
            torchOn = false;
        }
        HwScanFacade.handlePause(remoteView);
    }

    @Override
    public void onResume() {
        super.onResume();
        HwScanFacade.handleResume(remoteView, cameraReady);
    }

    @Override
    public void onStart() {
        super.onStart();
        HwScanFacade.handleStart(remoteView, cameraReady);
    }

    @Override
    public void onStop() {
        super.onStop();
        HwScanFacade.handleStop(remoteView);
    }

    /**
     * Releases the presenter and sound player, destroys the scan view, and clears and nulls the
     * handler so that no delayed finish fires. It then unregisters the Bluetooth monitor and calls
     * super last.
     */
    @Override
    public void onDestroy() {
        //释放P
        if (presenter != null) {
            presenter.release();
        }
        //释放语音播报
        if (scanHelper != null) {
            scanHelper.release();
        }
        HwScanFacade.handleDestroy(remoteView);
        if (finishHandler != null) {
            finishHandler.removeCallbacksAndMessages(null);
            finishHandler = null;
        }
        if (statusMonitor != null) {
            statusMonitor.unregister(hostActivity);
        }
        super.onDestroy();
    }

    /**
     * Stores the message as a BalanceNotEnoughWrap with the flags true and false and two zeros,
     * then closes the scan screen.
     */
    @Override
    public void showWarning(String msg) {
        ShareEventHelper.Companion.setBalanceNotEnough(hostActivity, new BalanceNotEnoughWrap(msg, true, false, 0, 0));
        finish();
    }

    /**
     * Every branch ends in finish. Types 2 and 22 record unlock tracking and set the scan-unlocked
     * and ride-refresh marks. Types 1 and 11 do the same unless isStatusIdle returns true, which
     * shows the ongoing-trip toast instead.
     */
    @Override
    public void showLockInfo(LockInfo info) {
        int deviceGroup = info.getDeviceGroup();
        String tno = info.getTno();
        if (failToStopReset || scanQrType == 2 || scanQrType == 22) {
            PrefsStore.getInstance().setParkingReset(hostActivity, true);
        } else {
            PrefsStore.getInstance().setParkingReset(hostActivity, false);
        }
        if (scanQrType == 22 || scanQrType == 2) {
            AppEvents.trackUnlockScreen(hostActivity, 1);
            AppEvents.trackDeviceType(hostActivity, info.getDeviceGroup(), info.getDeviceProp(), info.getHubLock());
            ShareEventHelper.Companion.markScanUnlocked(hostActivity, true);
            ShareEventHelper.Companion.markRideRefresh(hostActivity, true);
        } else if (scanQrType == 11 || scanQrType == 1) {
            if (ScooterSessionHelper.Companion.isStatusIdle(hostActivity)) {
                showToast(getString(R.string.common_text_ongingtrip));
            } else {
                AppEvents.trackUnlockScreen(hostActivity, 1);
                AppEvents.trackDeviceType(hostActivity, info.getDeviceGroup(), info.getDeviceProp(), info.getHubLock());
                ShareEventHelper.Companion.markScanUnlocked(hostActivity, true);
                ShareEventHelper.Companion.markRideRefresh(hostActivity, true);
            }
        } else if (scanQrType == 6) {
            // For a report scan, device groups 1 and 4 open the scooter report with the group and
            // child type. Group 2 opens the bicycle report, with a family-bike flag that is true
            // when deviceProp is 1. Any other group launches nothing.
            Bundle bundle = new Bundle();
            bundle.putString("the_fault_qr", tno);
            bundle.putString("device_tid", info.getTid());
            if (deviceGroup == 1 || deviceGroup == 4) {
                bundle.putInt("report_group", deviceGroup);
                bundle.putInt("report_group_child_type", info.getType());
                hostActivity.startActivityIfExists(ScooterReportActivity.class, bundle);
            } else if (deviceGroup == 2) {
                bundle.putBoolean("report_hublock", info.getHubLock());
                bundle.putBoolean("report_family_bike", info.getDeviceProp() == 1);
                hostActivity.startActivityIfExists(BicycleReportActivity.class, bundle);
            }
        } else if (scanQrType == 4 || scanQrType == 3) {
            // Types 3 and 4 return the lock key held in LockCache, not the scanned text.
            Intent intent = new Intent();
            intent.putExtra("scan_code_result", LockCache.getInstance().getLockKey());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Left empty, so loading requests from the presenter show nothing.
     */
    @Override
    public void setLoading(boolean show) {
    }

    /**
     * runOnUiThread runs the handler at once when already on the UI thread and posts it otherwise,
     * so scan callbacks from other threads can touch views.
     */
    public void onScanCodeDetected(String result) {
        Logger.logTagged("request_scan", "当前线程的名称 -----> " + Thread.currentThread().getName());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleScannedCode(result);
            }
        });
    }

    /**
     * On Android 12 (API 31) and later, the Bluetooth connect permission is checked first. Earlier
     * versions launch the system enable request directly with request code 1.
     */
    public final void requestBluetoothEnable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //先申请权限
            requestBluetoothPermission();
        } else {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
        }
    }


    /**
     * The light is toggled only when the facade's state differs from the target, so torchOn and
     * the real light converge. For example, with torchOn false and the light already on, no toggle
     * happens, the button shows on and torchOn becomes true.
     */
    public final void toggleTorchState() {

        if (torchOn) {
            binding.light.setImageResource(R.drawable.scan_new_flash_off_icon);
            binding.tvFlashMsg.setText(getString(R.string.common_text_torchoff));
            binding.llOpenFlash.setBackgroundResource(R.drawable.scan_new_enter_bg_icon);
            if (HwScanFacade.isLightOn(remoteView)) {
                HwScanFacade.toggleLight(remoteView);
            }
        } else {
            if (!HwScanFacade.isLightOn(remoteView)) {
                HwScanFacade.toggleLight(remoteView);
            }
            binding.light.setImageResource(R.drawable.scan_new_flash_on_icon);
            binding.tvFlashMsg.setText(getString(R.string.common_text_torchon));
            binding.llOpenFlash.setBackgroundResource(R.drawable.scan_new_torch_bg_icon);

        }
        torchOn = !torchOn;

    }

    /**
     * Acts only when visible is true and the torch is off. Nothing in this class sets
     * torchToggling back to false, so this automatic switch-on runs at most once per activity
     * instance.
     */
    public void onLightVisibleChanged(final boolean visEnable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visEnable) {
                    if (torchOn) {
                        torchOn = true;
                        return;
                    }
                    //线程同步
                    if (torchToggling.compareAndSet(false, true)) {
                        Logger.logTagged("request_qr", "当前闪光灯状态 -----> " + HwScanFacade.isLightOn(remoteView));
                        if (!HwScanFacade.isLightOn(remoteView)) {
                            HwScanFacade.toggleLight(remoteView);
                        }
                        binding.light.setImageResource(R.drawable.scan_new_flash_on_icon);
                        binding.tvFlashMsg.setText(getString(R.string.common_text_torchon));
                        binding.llOpenFlash.setBackgroundResource(R.drawable.scan_new_torch_bg_icon);
                        torchOn = true;
                    }
                }
            }
        });
    }

    /**
     * Shows the damaged-code toast and reports a failure, but keeps the screen open.
     */
    public void showNoCodeError() {
        runOnUiThread(new Runnable() {
            public void run() {
                showToast(getString(R.string.common_text_codedmgenterid));
                reportScanOutcome(false);

            }
        });
    }

    /**
     * Logs RSLT_SCAN_CODE with the scan purpose as "target" and SUCCESS or FAIL as "value".
     */
    public final void reportScanStatus(String scanType, String result) {
        Bundle bundle = new Bundle();
        bundle.putString("target", scanType);
        bundle.putString("value", result);
        AnalyticsManager.getInstance().logEvent(hostActivity, "RSLT_SCAN_CODE", bundle);
    }

    /**
     * Only types 1, 11, 6 and 4 are logged. For example, a type 2 or type 7 scan sends no event.
     */
    public final void reportScanOutcome(boolean success) {
        if (scanQrType == 1 || scanQrType == 11) {
            if (success) {
                reportScanStatus("scan to ride", "SUCCESS");
            } else {
                reportScanStatus("scan to ride", "FAIL");
            }
        } else if (scanQrType == 6) {
            if (success) {
                reportScanStatus("scan to report issue", "SUCCESS");
            } else {
                reportScanStatus("scan to report issue", "FAIL");
            }
        } else if (scanQrType == 4) {
            if (success) {
                reportScanStatus("scan for unauthorized lock report", "SUCCESS");
            } else {
                reportScanStatus("scan for unauthorized lock report", "FAIL");
            }
        }
    }

    /**
     * Records the rent screen and shows the order prompt without closing the scan screen.
     */
    @Override
    public void showOrderInfo(CdbOrderInfo data) {
        AppEvents.rentPbScreen(hostActivity, 2);
        CdbHomeActions.showOrderPrompt(hostActivity, data);
    }

    /**
     * Sets the notify flag for another screen to read, then closes.
     */
    @Override
    public void showPrompt() {
        ShareEventHelper.Companion.setNotifyThird(hostActivity, true);
        finish();
    }

    @Override
    public void showPassPrompt() {
        CdbHomeActions.openIntroduce(hostActivity, true, true);
    }


    /**
     * In the parking-reset cases, it clears the flag and opens the parking status screen. It
     * always schedules a finish 600 ms later, replacing any pending one, so repeated calls lead to
     * a single finish.
     */
    @Override
    public void resetState() {
        if (failToStopReset || scanQrType == 2 || scanQrType == 22) {
            //重置数据
            PrefsStore.getInstance().setParkingReset(hostActivity, false);
            hostActivity.startActivityIfExists(ParkingStatusActivity.class, null);
        }
        if (finishHandler != null) {
            finishHandler.removeMessages(1);
            finishHandler.sendEmptyMessageDelayed(1, 600);
        }
    }

    /**
     * Schedules the same delayed finish as resetState, without opening another screen.
     */
    @Override
    public void showLoadFailed() {
        if (finishHandler != null) {
            finishHandler.removeMessages(1);
            finishHandler.sendEmptyMessageDelayed(1, 600);
        }
    }

    @Override
    public boolean isSaveToAlbumEnabled() {
        return false;
    }

    /**
     * Uses the app-specific external directory ebike/coupons and returns null when external
     * storage is unavailable. The mkdirs result is ignored. clearCouponCache deletes this
     * directory on every onPageReady.
     */
    @Override
    public File getImageDirectory() {

        File dir = getExternalFilesDir("ebike" + File.separator + "coupons");
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public String createImageFileName() {
        // The name is coupons_ followed by formatTimestamp() and a .jpg extension.
        return "coupons_" + formatTimestamp() +
                ".jpg";
    }

    @Override
    public void refreshImageList() {
        // Only the last path in imagePaths is used. An empty list, an empty path or a missing file
        // finishes without setting a result.
        if (imagePaths.isEmpty()) {
            //如果路径集合为空的话
            finish();
            return;
        }
        String imagePath = imagePaths.get(imagePaths.size() - 1);
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            finish();
            return;
        }

        showDialog("");
        // Decoding runs on the IO scheduler and the result arrives on the main scheduler. The
        // subscription is disposed when the activity is destroyed.
        Observable.just(imagePath).map(new Function<String, String>() {
            @Override
            public String apply(String path) throws Exception {
                return decodeQrFromFile(path);
            }
        }).subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.getMainScheduler()).as(AutoDisposeHelper.bindLifecycleOnDestroy(hostActivity))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        hideProgress();
                        Logger.logTagged("request_album", "识别的二维码 -----------------> " + result);
                        // An empty decode keeps the screen open with a toast. Otherwise the
                        // decoded text is returned without normalizeScanContent, whatever the scan
                        // type.
                        if (TextUtils.isEmpty(result)) {
                            showToast2(getString(R.string.common_text_unrecognizqrcode));
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("scan_code_result", result);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });

    }

    /**
     * An empty input gives "". Types 7, 8, 9, 10 and 33 pass through unchanged, and every other
     * type goes through AppHelper.parseQrCode. fromFeedbackScan is not checked here.
     */
    public final String normalizeScanContent(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        if (scanQrType == 7
                || scanQrType == 8
                || scanQrType == 9
                || scanQrType == 10
                || scanQrType == 33) {
            return raw;
        }
        return AppHelper.parseQrCode(raw);
    }

    /**
     * Called on the IO thread from refreshImageList. It returns "" when the bitmap can't be
     * loaded, when nothing is found or when decoding throws, so it never returns null on its own
     * paths. Only the first code is kept.
     */
    public final String decodeQrFromFile(String path) {
        String decodeQR = "";
        Bitmap bitmap = AppHelper.decodeSampledBitmap(path);
        if (bitmap == null) {
            return decodeQR;
        }
        try {
            HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, bitmap, new HmsScanAnalyzerOptions.Creator()
                    .setPhotoMode(true)
                    .create());
            // 处理图片解码返回结果。
            if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                decodeQR = hmsScans[0].getOriginalValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logTagged("request_album", "识别失败 -----> e=" + e.toString());
        }
        Logger.logTagged("request_album", "识别结果 -----> decodeQR=" + decodeQR);
        return decodeQR;
    }

    /**
     * If permission is already held, the view is built now and the onStart and onResume callbacks
     * start it later. Otherwise, because those callbacks have already run with cameraReady false,
     * a grant builds the view and starts and resumes it directly. A denial closes the screen.
     */
    public final void requestCameraPermission() {
        if (PermissionHelper.hasCameraPermission(this)) {
            cameraReady = true;
            binding.llayoutContainer.setBackgroundResource(R.color.transparent);
            setupRemoteView();
            return;
        }
        cameraReady = false;
        requestCameraPermissions(new PermissionResultListener() {
            @Override
            public void onPermissionResult(boolean isGranted, @Nullable List<String> approved, @Nullable List<String> denied) {

                if (isGranted) {
                    binding.llayoutContainer.setBackgroundResource(R.color.transparent);
                    setupRemoteView();
                    HwScanFacade.handleStart(remoteView, true);
                    HwScanFacade.handleResume(remoteView, true);
                    // Set after the explicit start and resume calls, which therefore pass true
                    // themselves.
                    cameraReady = isGranted;
                } else {
                    finish();
                }

            }
        });
    }


    /**
     * Called only on API 31 and later. Without BLUETOOTH_CONNECT it asks for the Bluetooth
     * permissions. A grant goes to requestBluetoothEnableDirect, and a denial does nothing.
     */
    public final void requestBluetoothPermission() {
        if (PermissionBuilder2.isGranted(this, Manifest.permission.BLUETOOTH_CONNECT)) {
            //蓝牙开启
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
            return;
        }
        PermissionHelper.Companion.requestBluetoothPermissions(this, new PermissionCallback() {

            @Override
            public void onGranted() {

                requestBluetoothEnableDirect();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Checks BLUETOOTH_CONNECT again before launching the enable request, and does nothing when it
     * is still missing.
     */
    public final void requestBluetoothEnableDirect() {
        if (PermissionBuilder2.isGranted(this, Manifest.permission.BLUETOOTH_CONNECT)) {
            //蓝牙开启
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
        }
    }

    /**
     * Type 6 gets the report title. Types 7 to 11, 22 and 33 get the generic scan title. Types 3
     * and 4 get an empty title. Every other value, including 0, gets the unlock title.
     */
    public final void updateTitle() {
        switch (scanQrType) {
            case 6:
                binding.titleViewCap.setTitle(getString(R.string.common_text_reportdevproblem));
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 22:
            case 33:
                binding.titleViewCap.setTitle(getString(R.string.common_btn_scan));
                break;
            case 3:
            case 4:
                binding.titleViewCap.setTitle("");
                break;
            default:
                binding.titleViewCap.setTitle(getString(R.string.common_text_scanunlock));

        }
    }

    /**
     * The Bluetooth button and device tip are hidden for feedback scans and types 3, 4, 6, 7–10
     * and 33. For the rest, the tip is hidden for 11 and 22 and otherwise shows the city's icon.
     * The monitor then drives the Bluetooth button from its callbacks.
     */
    public final void updateActionButtons() {

        if (fromFeedbackScan
                || scanQrType == 3
                || scanQrType == 4
                || scanQrType == 6
                || scanQrType == 7
                || scanQrType == 8
                || scanQrType == 9
                || scanQrType == 10
                || scanQrType == 33) {
            binding.llBle.setVisibility(View.GONE);
            binding.ivScanDeviceTip.setVisibility(View.GONE);
        } else {
            if (scanQrType == 11 || scanQrType == 22) {
                binding.ivScanDeviceTip.setVisibility(View.GONE);
            } else {
                int tipIcon = CityConfig.getInstance().getScanQrIcon();
                binding.ivScanDeviceTip.setImageResource(tipIcon);
                binding.ivScanDeviceTip.setVisibility(View.VISIBLE);
            }
            //根据蓝牙状态确定是否显示 蓝牙布局
            startLightMonitor();

        }
    }

    /**
     * Registers a BleAuthHelper whose callbacks hide llBle when enabled or when connected without
     * service reports true, and show it otherwise. llBle is also hidden when Bluetooth is
     * unavailable.
     */
    public final void startLightMonitor() {
        statusMonitor = new BleAuthHelper(getApplication());
        statusMonitor.register(hostActivity, new AuthCallback() {
            @Override
            public void onEnableChanged(boolean lightOn) {
                if (lightOn) {
                    binding.llBle.setVisibility(View.GONE);
                } else {
                    binding.llBle.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onStatusChanged(boolean connectedWithoutService) {
                if (connectedWithoutService) {
                    binding.llBle.setVisibility(View.GONE);
                } else {
                    binding.llBle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onUnavailable() {
                binding.llBle.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The manual-entry button is hidden in every branch. The gallery is shown only for types 7–10
     * outside a feedback scan. For example, type 8 shows the gallery, while type 33 hides both.
     */
    public final void updateViewVisibility() {
        if (!fromFeedbackScan
                && scanQrType != 3
                && scanQrType != 4
                && scanQrType != 33) {
            if (scanQrType == 7
                    || scanQrType == 8
                    || scanQrType == 9
                    || scanQrType == 10) {
                binding.llInputNumber.setVisibility(View.GONE);
                binding.llGallery.setVisibility(View.VISIBLE);
            } else {
                binding.llInputNumber.setVisibility(View.GONE);
                binding.llGallery.setVisibility(View.GONE);
            }
            return;
        }
        binding.llInputNumber.setVisibility(View.GONE);
        binding.llGallery.setVisibility(View.GONE);
    }

    /**
     * Only report scans (type 6) show the contact banner and build its link.
     */
    public final void updateAppealBanner() {
        if (scanQrType == 6) {
            binding.slContactUs.setVisibility(View.VISIBLE);
            setupContactLink();
            return;
        }
        binding.slContactUs.setVisibility(View.GONE);
    }

    // ================= Coupon image cache =================
    public void clearCouponCache() {
        // Deletes the cached coupon images on each onPageReady. getImageDirectory recreates the
        // directory when an image is picked.
        File dir = getExternalFilesDir("ebike" + File.separator + "coupons");
        if (dir == null || !dir.exists()) {
            return;
        }
        FileUtils.deleteRecursively(dir);
    }

    /**
     * The span covers the first occurrence of the contact text in the joined string. For example,
     * "Appeal or refund?" and "Contact us" give the span 18 to 28. If the first text already
     * contains the contact text, the span lands on that earlier copy.
     */
    public final void setupContactLink() {
        String firstText = getString(R.string.common_text_appealorrefund);
        String lastText = getString(R.string.common_text_contactus);

        String result = firstText + " " + lastText;
        SpannableStringBuilder style = new SpannableStringBuilder(result);
        int firstStart = result.indexOf(getString(R.string.common_text_contactus));
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showDefaultDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTypeface(AppFonts.sfProTextSemibold(hostActivity));
                ds.setColor(ContextCompat.getColor(CaptureActivity.this, R.color.col_20D169));
                ds.setUnderlineText(true);
            }
        }, firstStart, firstStart + lastText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for the span's onClick to fire. The transparent highlight
        // hides the press colour.
        binding.tvContactUs.setHighlightColor(Color.TRANSPARENT);
        binding.tvContactUs.setText(style);
        binding.tvContactUs.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
