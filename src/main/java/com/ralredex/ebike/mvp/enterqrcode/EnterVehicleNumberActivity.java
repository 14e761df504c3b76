/*
 * The lookup result comes back through UnlockView callbacks, and several of them close the screen.
 * showLockInfo branches on scanQrType, and showWarning and showPrompt each post a flag through
 * ShareEventHelper. resetState sends a parking-reset flow to ParkingStatusActivity, and setLoading
 * drives the submit button. The PrefsStore parking-reset flag is written on each submit and
 * cleared in resetState.
 */
package com.ralredex.ebike.mvp.enterqrcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.bean.data.temp.BalanceNotEnoughWrap;
import com.ralredex.ebike.databinding.ActivityEnterVehicleNumberBinding;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvp.parkstatus.ParkingStatusActivity;
import com.ralredex.ebike.mvvm.ui.feedback.BicycleReportActivity;
import com.ralredex.ebike.mvvm.ui.feedback.ScooterReportActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScooterSessionHelper;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;

import app.cdb.home.CdbHomeActions;
import app.clicks.ThrottledClickListener;
import app.common.CityConfig;
import app.common.ShareEventHelper;
import app.storage2.PrefsStore;
import app.unlock.UnlockPresenter;
import app.unlock.UnlockView;
import app.util.AppEvents;

/**
 * Typing a vehicle number instead of scanning it, opened from CaptureActivity with the extras
 * "scan_qr_type" and "enter_parking_reset". The number goes through the same lock lookup as a
 * scanned code (UnlockPresenter), and a found lock is handed to the ride map the same way.
 */
public class EnterVehicleNumberActivity extends MvpVbActivity<UnlockPresenter, ActivityEnterVehicleNumberBinding> implements UnlockView {
    public int scanQrType;
    public boolean parkingReset;

    @Override
    public ActivityEnterVehicleNumberBinding createViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityEnterVehicleNumberBinding.inflate(inflater);
    }

    @Nullable
    @Override
    public UnlockPresenter createPresenter() {
        return new UnlockPresenter(this);
    }

    @Override
    public void initView() {
        // Without an intent or bundle, scanQrType stays 0 and parkingReset stays false, so
        // isParkingReset is false and showLockInfo takes its last branch.
        Bundle bundle = getIntent() == null ? null : getIntent().getBundleExtra("action_bundle_data");
        if (bundle != null) {
            scanQrType = bundle.getInt("scan_qr_type");
            parkingReset = bundle.getBoolean("enter_parking_reset", false);
        }
        binding.title.setTitle(getString(R.string.common_text_scanqrcodeorenterid));
        binding.llMultipleDevice.setVisibility(View.GONE);
        binding.ivSingleDevice.setImageResource(CityConfig.getInstance().getScanQrIcon());
    }

    @Override
    public void initData() {
        binding.title.setLeftOnClickListener(v -> finish());
        binding.btnOpenLockEnter.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // The trimmed text goes to the presenter even when empty; this screen does no
                // check of its own before the lookup.
                String tno = binding.etNumber.getText() == null ? "" : binding.etNumber.getText().toString().trim();
                // Written on every submit before the lookup starts; resetState is the only place
                // here that sets it back to false.
                PrefsStore.getInstance().setParkingReset(hostActivity, isParkingReset());
                presenter.getLockInfo(tno);
            }
        });
    }

    @Override
    public void initOptionalView() {
    }

    @Override
    public void onPageReady() {
    }

    public boolean isParkingReset() {
        // True from the extra alone or from type 2 or 22; for example, type 22 with
        // enter_parking_reset false still gives true.
        return parkingReset || scanQrType == 2 || scanQrType == 22;
    }

    @Override
    public void showLockInfo(LockInfo info) {
        // An empty tno returns without finishing, which leaves the screen open for another try.
        if (TextUtils.isEmpty(info.getTno())) {
            return;
        }
        if (scanQrType == 6) {
            // The report scan: the vehicle's report screen by its group, as CaptureActivity opens it.
            Bundle bundle = new Bundle();
            bundle.putString("the_fault_qr", info.getTno());
            bundle.putString("device_tid", info.getTid());
            // Groups 1 and 4 open ScooterReportActivity with the group and type. Group 2 opens
            // BicycleReportActivity with the hub-lock flag and a flag for prop == 1. Any other
            // group opens nothing but still finishes below.
            if (info.getDeviceGroup() == 1 || info.getDeviceGroup() == 4) {
                bundle.putInt("report_group", info.getDeviceGroup());
                bundle.putInt("report_group_child_type", info.getType());
                startActivityIfExists(ScooterReportActivity.class, bundle);
            } else if (info.getDeviceGroup() == 2) {
                bundle.putBoolean("report_hublock", info.getHubLock());
                bundle.putBoolean("report_family_bike", info.getDeviceProp() == 1);
                startActivityIfExists(BicycleReportActivity.class, bundle);
            }
        } else if ((scanQrType == 11 || scanQrType == 1) && ScooterSessionHelper.Companion.isStatusIdle(hostActivity)) {
            showToast2(getString(R.string.common_text_ongingtrip));
        } else {
            // No lock data is passed from here; this branch only logs the unlock screen and device
            // type and raises the scan-unlocked and ride-refresh flags on ShareEventHelper.
            AppEvents.trackUnlockScreen(hostActivity, 2);
            AppEvents.trackDeviceType(hostActivity, info.getDeviceGroup(), info.getDeviceProp(), info.getHubLock());
            ShareEventHelper.Companion.markScanUnlocked(hostActivity, true);
            ShareEventHelper.Companion.markRideRefresh(hostActivity, true);
        }
        // All three branches reach this line once tno is non-empty.
        finish();
    }

    @Override
    public void showWarning(String msg) {
        // The message is wrapped with fixed arguments and posted before the screen closes.
        ShareEventHelper.Companion.setBalanceNotEnough(hostActivity, new BalanceNotEnoughWrap(msg, true, false, 0, 0));
        finish();
    }

    @Override
    public void setLoading(boolean enable) {
        binding.btnOpenLockEnter.setEnabled(enable);
    }

    @Override
    public void showPrompt() {
        ShareEventHelper.Companion.setNotifyThird(hostActivity, true);
        finish();
    }

    @Override
    public void showLoadFailed() {
    }

    @Override
    public void resetState() {
        // Outside a parking reset this does nothing, and the screen stays open.
        if (isParkingReset()) {
            PrefsStore.getInstance().setParkingReset(hostActivity, false);
            startActivityIfExists(ParkingStatusActivity.class, null);
            finish();
        }
    }

    @Override
    public void showOrderInfo(CdbOrderInfo data) {
        // Neither this nor showPassPrompt closes the screen; both hand hostActivity to
        // CdbHomeActions.
        CdbHomeActions.showOrderPrompt(hostActivity, data);
    }

    @Override
    public void showPassPrompt() {
        CdbHomeActions.openIntroduce(hostActivity, true, true);
    }
}
