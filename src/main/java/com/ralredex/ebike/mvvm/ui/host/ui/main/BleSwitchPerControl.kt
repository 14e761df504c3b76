/*
 * Handles the Bluetooth-on request and the runtime Bluetooth permission request for one screen,
 * and passes the results on through ShareEventHelper. requestBluetoothEnable opens the system
 * enable dialog with a request code the caller chooses. The screen must forward its activity
 * result to handleActivityResult, which reports only request code 1004. Permission requests go
 * through PermissionHelper with a BlePermissionCallback. After release or onDestroy the activity
 * is null and the public methods do nothing.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.callback2.PermissionCallback
import app.common.ShareEventHelper
import com.ralredex.ebike.base.BaseActivity
import app.util5.Logger
import app.util5.PermissionHelper

/**
 * 蓝牙开关，权限操作逻辑
 */
class BleSwitchPerControl(mTempActivity:BaseActivity? = null) :DefaultLifecycleObserver{

    private  var activity: BaseActivity? = mTempActivity


    fun release() {
        activity = null
    }

    fun requestBluetoothEnable(requestCode: Int) {
        activity?.let {
            startBluetoothEnableIntent(it, requestCode)
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val act = activity ?: return
        // Only request code 1004 is forwarded, so requestBluetoothEnable must be called with that
        // code for its result to be reported. The data argument is not read.
        when (requestCode) {
            1004 -> {
                ShareEventHelper.setResultCode(act, resultCode)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun startBluetoothEnableIntent(activity: BaseActivity?, requestCode: Int) {
        activity?.let {
            // Any exception from starting the intent is only logged, so the caller gets neither a
            // result nor an error.
            try {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                it.startActivityForResult(intent, requestCode);
            } catch (e: Exception) {
                Logger.logTagged("request_ride_ble", "BleSwitchPerControl ---------------------->${e.message}")
            }
        }
    }

    fun requestBluetoothPermission() {
        val act = activity ?: return
        PermissionHelper.requestBluetoothPermissions(act, BlePermissionCallback(act))
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    /**
     * Holds the activity strongly and posts to its hostActivity, not to the activity itself.
     */
    class BlePermissionCallback(private val activity: BaseActivity) : PermissionCallback {
        override fun onPermissionGranted() {
            ShareEventHelper.setDeny(activity.hostActivity, true)
        }

        override fun onPermissionDenied() {
            ShareEventHelper.setGrant(activity.hostActivity, true)
        }
    }
}
