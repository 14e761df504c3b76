/*
 * Full-screen QR scanner for parking spots: it binds views, builds a scan-kit RemoteView over a
 * centred square, and forwards its own lifecycle events to that view. A decoded value plays a
 * sound and is handled on the UI thread. With the from_deployment flag it goes into a shared
 * ViewModel's LiveData; otherwise it returns to the caller as an activity result, and either way
 * the screen finishes. flashOn holds the torch state shown on the button and is kept in step with
 * the real light, with one automatic turn-on when the scanner first shows its light control. A
 * button hands off to a manual entry screen that answers the original caller.
 */
package com.ralredex.ebike.mvp.parkareasweep;

import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.hmsscankit.OnLightVisibleCallBack;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.ShareViewModel;
import com.ralredex.ebike.mvp.MvpPhoto2Activity;
import com.ralredex.ebike.mvp.parkareaenterqrcode.EnterParkAreaQRActivity;
import com.ralredex.lib_base.service.location.LocationServiceManager;

import app.callback2.LocationUpdateCallback;

import app.util.AppEvents;

import app.mvp.base.CheckoutWebviewView;
import app.mvp.base.DefaultPresenter;

import app.common.CityConfig;

import app.clicks.ThrottledClickListener;

import analytics.AnalyticsManager;

import network.AppInfo;

import location.LocationProvider;

import app.util5.SoundPlayer;
import app.util5.StatusBarHelper;
import app.util5.Logger;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class SweepQRParkingActivity extends MvpPhoto2Activity<DefaultPresenter> implements CheckoutWebviewView {
    public SoundPlayer scanController;
    public LinearLayout flashButton;
    public LinearLayout inputQrButton;
    public LinearLayout rootLayout;
    public TitleView titleView;
    public ImageView flashIcon;
    public TextView flashText;
    public ImageView bottomTipIcon;
    public LinearLayout titleScanLayout;

    /**
     * Torch state as the button shows it; toggleFlash flips it and onPause resets it to false.
     */
    public boolean flashOn = false;
    /**
     * Set by the first automatic torch turn-on. It is never cleared in this class, so auto-on
     * fires at most once per activity instance, even across pause and resume.
     */
    public AtomicBoolean flashLock = new AtomicBoolean(false);
    /**
     * Chooses the route for a decoded value in handleQrValue: shared ViewModel when true, activity
     * result when false.
     */
    public boolean fromDeployment = false;

    /**
     * Stays false unless the intent carries a bundle under action_bundle_data with from_deployment
     * set.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle data = intent.getBundleExtra("action_bundle_data");
            if (data != null) {
                fromDeployment = data.getBoolean("from_deployment", false);
            }
        }
    }

    /**
     * Returns null when app-specific external storage is unavailable; otherwise it creates the
     * folder if needed.
     */
    @Override
    public File getPhotoDir() {
        File file = getExternalFilesDir("ebike" + File.separator + "qrCode");
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Gives names like parking_qr_code_<timestamp>.jpg, using the base class timestamp.
     */
    @Override
    public String createPhotoFileName() {
        return "parking_qr_code_" + createTimestampName() + ".jpg";
    }

    @Override
    public boolean shouldCompress() {
        return false;
    }

    @Override
    public void refreshImages() {

    }

    /**
     * The caller reads the scanned value from the parking_qr_code extra with RESULT_OK.
     */
    public final void returnQrResult(String result) {
        Intent data = new Intent();
        data.putExtra("parking_qr_code", result);
        setResult(RESULT_OK, data);
        finish();
    }
    public RemoteView remoteView = null;
    public FrameLayout scanFrame = null;

    /**
     * Reports off before initRemoteView has built the scanner view, so callers never touch a null
     * view.
     */
    public final boolean isLightOn() {
        if (remoteView == null) {
            return false;
        }
        return remoteView.getLightStatus();
    }

    /**
     * LiveData.setValue must run on the main thread, which is why scans reach here through
     * onQrDetected.
     */
    public final void finishWithResult(String qrValue) {
        ShareViewModel shareViewModel = AppViewModelManager.instance.getProvider(this).get(ShareViewModel.class);
        MutableLiveData<String> scanEntity = shareViewModel.getScanQrCode();
        scanEntity.setValue(qrValue);
        finish();
    }

    /**
     * Plays the tip sound first, then either publishes the value or logs the end-trip scan event
     * and returns it as a result.
     */
    public final void handleQrValue(String qrValue) {
        if (scanController != null) {
            scanController.play();
        }
        Logger.logTagged("open_", "扫描成功：" + qrValue);
        if (fromDeployment) {
            finishWithResult(qrValue);
        } else {
            AppEvents.endTripScanOrEnterId(hostActivity, 1);
            returnQrResult(qrValue);
        }
    }

    /**
     * Only the first result is used; a null or empty array, or a blank value, shows the scan error
     * toast instead.
     */
    public final void handleScanResults(HmsScan[] results) {
        if (results != null && results.length > 0 && results[0] != null && !TextUtils.isEmpty(results[0].getOriginalValue())) {
            Logger.logTagged("qr_result", "扫码成功------------------》" + results[0].getOriginalValue());
            onQrDetected(results[0].getOriginalValue());
        } else {
            showScanError();
        }
    }

    public final void toggleLight() {
        if (remoteView == null) {
            return;
        }
        remoteView.switchLight();
    }

    public final void showTipIcon() {
        int icon = CityConfig.getInstance().getParkingBottomIcon();
        bottomTipIcon.setImageResource(icon);
    }

    /**
     * Needs scanFrame, which initViewData binds, and must run before the lifecycle forwards below
     * have any effect.
     */
    public final void initRemoteView() {
        int screenWidth = AppInfo.getScreenWidth(this);
        int screenHeight = AppInfo.getScreenHeight(this);
        int scanFrameSize = (int) getResources().getDimension(R.dimen.dp_248);

        // Scan area centred on the screen
        Rect rect = new Rect();
        // Example: a 1080x2340 screen with a 744 px frame gives left 168, right 912, top 798,
        // bottom 1542. Integer halving can drop a pixel when sizes are odd.
        rect.left = screenWidth / 2 - scanFrameSize / 2;
        rect.right = screenWidth / 2 + scanFrameSize / 2;
        rect.top = screenHeight / 2 - scanFrameSize / 2;
        rect.bottom = screenHeight / 2 + scanFrameSize / 2;

        // Non-continuous mode delivers one result per scan, and the screen then finishes.
        remoteView = new RemoteView.Builder()
                .setContext(this)
                .setBoundingBox(rect)
                .setFormat(HmsScanBase.QRCODE_SCAN_TYPE)
                .setContinuouslyScan(false)
                .build();

        remoteView.setOnLightVisibleCallback(new OnLightVisibleCallBack() {
            @Override
            public void onVisibleChanged(boolean visible) {
                onLightVisibilityChanged(visible);
            }
        });
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] hmsScans) {
                handleScanResults(hmsScans);
            }
        });

        // The view gets the saved state and must be created before it is attached and later
        // started or resumed.
        remoteView.onCreate(getSavedBundle());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scanFrame.addView(remoteView, params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sweep_qrparking;
    }

    @Nullable
    @Override
    public DefaultPresenter createPresenter() {
        return new DefaultPresenter(this);

    }

    public AtomicBoolean flashSwitching = new AtomicBoolean(false);

    /**
     * The scanner may call back off the main thread, so the view updates are posted to the UI
     * thread.
     */
    public void onLightVisibilityChanged(boolean lightVisible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A hidden signal is ignored; the torch is only ever turned on automatically,
                // never off.
                if (lightVisible) {
                    if (flashOn) {
                        flashOn = true;
                        return;
                    }

                    // Turn the torch on automatically only once
                    if (!flashLock.compareAndSet(false, true)) {
                        return;
                    }
                    // The light is only switched if it is off, because switchLight toggles it.
                    if (!isLightOn()) {
                        toggleLight();
                    }
                    flashIcon.setImageResource(R.drawable.scan_new_flash_on_icon);
                    flashText.setText(getString(R.string.common_text_torchon));
                    flashButton.setBackgroundResource(R.drawable.scan_new_torch_bg_icon);
                    flashOn = true;
                }
            }
        });
    }

    /**
     * Changes the button to match the new state and switches the real light only when it differs,
     * so UI and torch stay in step.
     */
    public final void toggleFlash() {
        if (flashOn) {
            flashIcon.setImageResource(R.drawable.scan_new_flash_off_icon);
            flashText.setText(getString(R.string.common_text_torchoff));
            flashButton.setBackgroundResource(R.drawable.scan_new_enter_bg_icon);

            if (isLightOn()) {
                toggleLight();
            }
        } else {
            if (!isLightOn()) {
                toggleLight();
            }
            flashIcon.setImageResource(R.drawable.scan_new_flash_on_icon);
            flashText.setText(getString(R.string.common_text_torchon));
            flashButton.setBackgroundResource(R.drawable.scan_new_torch_bg_icon);
        }
        flashOn = !flashOn;
    }

    public final void openInputQr() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "PARKING_SCAN_CODE_ENTER_ID", null);

        Bundle data = new Bundle();
        // Passing the flag on lets the manual entry screen choose the same route for its result.
        data.putBoolean("from_deployment", fromDeployment);
        // The typed code answers the screen that asked for this scan, in this screen's place.
        Intent intent = new Intent(this, EnterParkAreaQRActivity.class);
        intent.putExtra("action_bundle_data", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * Posted to the UI thread because scan results may arrive on another thread; the toast joins
     * two strings.
     */
    public void showScanError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.logTagged("open_", "打开相机出错");
                String error = getString(R.string.common_text_qrcodedamg) + getString(R.string.common_text_takeaphotoarea);
                showToast(error);
            }
        });
    }

    /**
     * Frees the sound player and the scanner view before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (scanController != null) {
            scanController.release();
        }
        if (remoteView != null) {
            remoteView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Stops the one-shot location request started in onResume, and resets the torch UI to off so
     * the next tap turns it on.
     */
    @Override
    public void onPause() {
        LocationServiceManager.getInstance().stopOnceLocation();
        super.onPause();
        if (flashIcon != null) {
            flashIcon.setImageResource(R.drawable.scan_new_flash_off_icon);
            flashText.setText(getString(R.string.common_text_torchoff));
            flashButton.setBackgroundResource(R.drawable.scan_new_enter_bg_icon);
            flashOn = false;
        }
        if (remoteView != null) {
            remoteView.onPause();
        }
    }

    /**
     * Asks for one location fix on each resume and stores any non-null fix in LocationProvider;
     * errors are dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocationServiceManager.getInstance().onceTimeLocationBySdk(hostActivity, true, new LocationUpdateCallback() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    LocationProvider.getInstance().updateLocation(location);
                }
            }

            @Override
            public void onLocationError(Exception exception, int i) {

            }
        });

        if (remoteView != null) {
            remoteView.onResume();
        }
    }

    /**
     * RemoteView is null until initRemoteView runs, so the lifecycle forwards here and in onStop
     * are guarded.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }

    /**
     * Moves the work to the UI thread, since it may finish the activity and set LiveData.
     */
    public void onQrDetected(final String qrValue) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleQrValue(qrValue);
            }
        });
    }

    @Override
    public void setupOptionalFeature() {
        StatusBarHelper.Companion.adaptTopBar(this, titleScanLayout, true);

    }

    /**
     * Flash and manual-entry taps are throttled to absorb double taps.
     */
    @Override
    public void setupListeners() {
        flashButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                toggleFlash();
            }
        });

        inputQrButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openInputQr();
            }
        });

        // The right title button closes with no analytics; the left one also logs the back event.
        titleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().logEvent(hostActivity, "PARKING_SCAN_CODE_BACK", null);
                finish();
            }
        });
    }

    /**
     * Binds every view that the listeners, torch code and initRemoteView use; scanFrame must be
     * set here before initRemoteView runs.
     */
    @Override
    public void initViewData() {
        rootLayout = (LinearLayout) findViewById(R.id.root);
        inputQrButton = (LinearLayout) findViewById(R.id.ll_input_qr);
        titleView = findViewById(R.id.title_view_cap);
        titleView.setTitleColor(R.color.col_white);
        titleView.setBg(R.color.transparent);
        flashButton = findViewById(R.id.ll_open_flash);
        flashIcon = findViewById(R.id.light);
        flashText = findViewById(R.id.tv_flash_msg);
        bottomTipIcon = findViewById(R.id.iv_bottom_tip);
        scanFrame = findViewById(R.id.rim);
        titleScanLayout = findViewById(R.id.ll_title_scan);
    }

    /**
     * The extras are read before the scanner starts so fromDeployment is set before any result
     * arrives; the sound loads before scanning can play it.
     */
    @Override
    public void onRouteReady() {
        readIntentExtras();
        scanController = new SoundPlayer();
        scanController.loadQrcodeTip(this);
        initRemoteView();
        showTipIcon();
    }
}
