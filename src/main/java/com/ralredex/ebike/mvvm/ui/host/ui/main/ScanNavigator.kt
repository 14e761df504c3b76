/*
 * Sends a scan request from a BaseActivity to one of three screens: the super pass tip screen, the
 * QR capture screen or the Cdb capture screen, each with its options packed as Bundle extras.
 * openScanByRoute uses HomeTopEnterHelper.isSuperPassActive to choose between the tip screen and
 * the capture screen. Both paths take their reopen flag from isTempParkingReopenable, which
 * combines ShareViewModel's LiveData value with the TripCache status. openCaptureScan also stores
 * that flag in ParkingUnlockManager and reports the scan source before it launches. Every launcher
 * does nothing when the activity is null.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Bundle
import app.common.ShareEventHelper
import app.config.AppConfigStore
import app.navigation.ParkingUnlockManager
import app.storage2.TripCache
import app.util.AppEvents
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.CaptureActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeTopEnterHelper
import com.ralredex.ebike.mvvm.ui.pass.SuperPassBuyTipActivity
import com.ralredex.ebike.protablebattery.mvp.scan.CdbCaptureActivity
import config2.UserInfoCache
import location.LocationProvider

class ScanNavigator {

    companion object ScanLauncher {

        @JvmStatic
        fun openSuperPassBuyTip(activity: BaseActivity?, scanPurpose: Int) {
            activity?.run {
                val bundle = Bundle().apply {
                    putInt("scan_qr_purpose", scanPurpose)
                }
                startActivityIfExists(SuperPassBuyTipActivity::class.java, bundle)
            }
        }

        /**
         * Takes the same arguments as openCaptureScan and passes each one on under its own
         * scan_qr_ key, for SuperPassBuyTipActivity to read.
         */
        @JvmStatic
        fun openSuperPassBuyTipWithParams(
            activity: BaseActivity?,
            judgmentFakeGps: Boolean,
            tempParkingReOpen: Boolean,
            scanFrom: Int,
            routeId: Int,
        ) {
            activity?.run {
                val bundle = Bundle().apply {
                    putBoolean("scan_qr_judge_fake_gps", judgmentFakeGps)
                    putBoolean("scan_qr_temp_parking_reopen", tempParkingReOpen)
                    putInt("scan_qr_scan_from", scanFrom)
                    putInt("scan_qr_scenic_spot_route_id", routeId)
                }
                startActivityIfExists(SuperPassBuyTipActivity::class.java, bundle)
            }
        }

        fun openScanByRoute(activity: BaseActivity?, routeId: Int) {
            activity?.run {
                // Always passes fake-GPS checking on and scanFrom 2; for example, with no active
                // pass and a reopenable trip, the capture screen gets scan_qr_type 2,
                // fail_to_stop_reset true and the source report 2.
                if (HomeTopEnterHelper.isSuperPassActive(this)) {
                    openSuperPassBuyTipWithParams(
                        this,
                        true,
                        isTempParkingReopenable(this),
                        2,
                        routeId,
                    )
                } else {
                    openCaptureScan(
                        this,
                        true,
                        isTempParkingReopenable(this),
                        2,
                        routeId,
                    )
                }
            }
        }

        @JvmStatic
        fun openCaptureScan(
            activity: BaseActivity?,
            judgmentFakeGps: Boolean,
            tempParkingReOpen: Boolean,
            scanFrom: Int,
            routeId: Int,
        ) {
            activity?.run {
                // The check runs only when the caller asks for it, and it returns before
                // ParkingUnlockManager or the Bundle is touched, so a fake-GPS hit changes no
                // state.
                if (judgmentFakeGps && LocationProvider.getInstance().isFakeGps(true)) {
                    ShareEventHelper.setMsg(this, this.getString(R.string.common_text_updatefailed))
                    return
                }
                val bundle: Bundle? = Bundle()
                if (tempParkingReOpen) {
                    // The reopen flag is written on both branches, so a false call clears a true
                    // left by an earlier scan.
                    ParkingUnlockManager.getInstance().setReOpen(this, true)
                    bundle?.putBoolean("fail_to_stop_reset", true)
                    // scan_qr_type mapping: with reopen, scanFrom 1 gives 22 and any other value
                    // gives 2; without reopen, it gives 11 or 1.
                    if (scanFrom == 1) {
                        bundle?.putInt("scan_qr_type", 22)
                    } else {
                        bundle?.putInt("scan_qr_type", 2)
                    }
                } else {
                    ParkingUnlockManager.getInstance().setReOpen(this, false)
                    if (scanFrom == 1) {
                        bundle?.putInt("scan_qr_type", 11)
                    } else {
                        bundle?.putInt("scan_qr_type", 1)
                    }
                }
                // A route id of zero or below is left out of the Bundle rather than sent as a
                // value.
                if (routeId > 0) {
                    bundle?.putInt("scan_qr_route_id", routeId)
                }
                // A scanFrom of zero or below is not reported.
                if (scanFrom > 0) {
                    AppEvents.reportScanFrom(this, scanFrom)
                }
                startActivityIfExists(CaptureActivity::class.java, bundle)
            }
        }

        fun isTempParkingReopenable(activity: BaseActivity?): Boolean {
            if (activity == null) {
                return false
            }
            val shareViewModel =
                AppViewModelManager.getProvider(activity)[ShareViewModel::class.java]
            // A null or non-Boolean LiveData value counts as false.
            val result: Boolean = shareViewModel.resultLiveData.value as? Boolean ?: false
            val realState = TripCache.getInstance().getStatus(activity)
            // True only when both hold: the shared result is true and the cached trip status
            // equals 5.
            return result && realState == 5
        }

        @JvmStatic
        fun openCdbCapture(activity: BaseActivity?) {
            activity?.run {
                startActivityIfExists(CdbCaptureActivity::class.java, null)
            }
        }

        /**
         * True when the balance equals or exceeds the configured minimumBalance.
         */
        fun isUsageAboveLimit(): Boolean {
            return UserInfoCache.getInstance().getBalance() >= AppConfigStore.getInstance().minimumBalance
        }
    }
}
