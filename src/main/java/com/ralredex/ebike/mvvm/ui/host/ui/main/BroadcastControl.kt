/*
 * Registers and unregisters, as one unit, three broadcast receivers on the screen's activity:
 * network and Wi-Fi changes, system locale changes, and screen on, off and user-present events.
 * The registered flag makes repeated register or unregister calls no-ops. Screen events update
 * UnlockStateCache.reOpen. On screen on, a stored close-lock error value other than -1 is reset
 * and setHaveLock is posted. release, which runs from onDestroy, unregisters first and then drops
 * the activity.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.common.ShareEventHelper
import app.navigation.UnlockStateCache
import app.storage2.PrefsStore
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.global.NetworkConnectChangedReceiver
import com.ralredex.ebike.global.SystemLocaleChangeReceiver
import app.util5.Logger
import app.util5.PermissionHelper

class BroadcastControl(mTempActivity:BaseActivity? = null) :DefaultLifecycleObserver{

    /**
     * The receiver fields keep the same instances for unregisterReceiver. Each registration
     * overwrites them, and nothing clears them.
     */
    private var networkReceiver: NetworkConnectChangedReceiver? = null

    private var localeReceiver: SystemLocaleChangeReceiver? = null

    private var screenReceiver: BroadcastReceiver? = null

    private  var activity: BaseActivity? = mTempActivity

    /**
     * Prevents a second registration, which would create new receivers and lose the old ones. Also
     * prevents unregistering receivers that are not registered, which makes unregisterReceiver
     * throw IllegalArgumentException.
     */
    private var registered = false

    /**
     * unregisterReceivers needs the activity, so nulling it first would leave the receivers
     * registered.
     */
    fun release() {
        unregisterReceivers()
        activity = null
    }

    private fun registerNetworkReceiver(activity: Activity) {
        val networkReceiver = NetworkConnectChangedReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)

        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)

        // Context.RECEIVER_EXPORTED exists only from Android 13, which is why the version split is
        // needed. Older versions use the overload without flags.
        if (PermissionHelper.isAndroid13OrLater()) {
            activity.registerReceiver(
                networkReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            activity.registerReceiver(networkReceiver, intentFilter)
        }

        this.networkReceiver = networkReceiver
    }

    private fun registerScreenReceiver(activity: Activity) {
        // One anonymous receiver serves all three screen actions. USER_PRESENT is registered, but
        // receiving it does nothing.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action.orEmpty()
                if (!TextUtils.isEmpty(action)) {
                    when (action) {
                        Intent.ACTION_SCREEN_ON -> {
                            onScreenOn()
                        }

                        Intent.ACTION_SCREEN_OFF -> {
                            onScreenOff()
                        }

                        Intent.ACTION_USER_PRESENT -> {

                        }
                    }
                }
            }
        }

        this.screenReceiver = receiver
        // The same receiver is registered three times with single-action filters. The one
        // unregisterReceiver call in unregisterScreenReceiver removes all three registrations.
        if (PermissionHelper.isAndroid13OrLater()) {
            activity.registerReceiver(
                receiver, IntentFilter(Intent.ACTION_SCREEN_OFF),
                Context.RECEIVER_EXPORTED
            )
            activity.registerReceiver(
                receiver, IntentFilter(Intent.ACTION_SCREEN_ON),
                Context.RECEIVER_EXPORTED
            )
            activity.registerReceiver(
                receiver, IntentFilter(Intent.ACTION_USER_PRESENT),
                Context.RECEIVER_EXPORTED
            )
        } else {
            activity.registerReceiver(
                receiver, IntentFilter(Intent.ACTION_SCREEN_OFF)
            )
            activity.registerReceiver(
                receiver, IntentFilter(Intent.ACTION_SCREEN_ON)
            )
            activity.registerReceiver(
                receiver, IntentFilter(Intent.ACTION_USER_PRESENT)
            )
        }
    }


    private fun registerLocaleReceiver(activity: Activity) {
        val localeReceiver = SystemLocaleChangeReceiver()
        val localeFilter = IntentFilter()
        localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED)

        if (PermissionHelper.isAndroid13OrLater()) {
            activity.registerReceiver(
                localeReceiver,
                localeFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            activity.registerReceiver(localeReceiver, localeFilter)
        }

        this.localeReceiver = localeReceiver
    }

    fun registerReceivers() {
        val act = activity ?: return
        // Does nothing after release or when already registered. The flag is set before the calls,
        // so it stays true even if a registration throws.
        if (registered) {
            return
        }
        registered = true
        registerNetworkReceiver(act)
        registerLocaleReceiver(act)
        registerScreenReceiver(act)
    }

    fun unregisterReceivers() {
        val act = activity ?: return
        // Mirrors registerReceivers: it returns after release or when nothing is registered, then
        // removes all three receivers.
        if (!registered) {
            return
        }
        registered = false
        unregisterNetworkReceiver(act)
        unregisterLocaleReceiver(act)
        unregisterScreenReceiver(act)
    }

    private fun onScreenOff() {
        // Only clears reOpen; the activity merely has to be present.
        activity?.let {
            Logger.logTagged("request", " -------------------------- 屏幕关闭，变黑 --------------------")
            UnlockStateCache.reOpen = false
        }
    }

    private fun onScreenOn() {
        val act = activity ?: return
        UnlockStateCache.reOpen = true
        // -1 means no pending error. A stored 3000, for example, is reset to -1 and setHaveLock is
        // posted once, so the next screen-on sees -1 and posts nothing.
        if (PrefsStore.getInstance().getBleCloseLockError(act) != -1L) {
            PrefsStore.getInstance().setBleCloseLockError(act, -1)
            ShareEventHelper.setHaveLock(act, true)
        }
    }

    private fun unregisterNetworkReceiver(activity: Activity) {
        // A null field means the receiver was never created, and the call is skipped.
        networkReceiver?.let {
            activity.unregisterReceiver(it)
        }
    }

    private fun unregisterLocaleReceiver(activity: Activity) {
        localeReceiver?.let {
            activity.unregisterReceiver(it)
        }
    }

    private fun unregisterScreenReceiver(activity: Activity) {
        screenReceiver?.let {
            activity.unregisterReceiver(it)
        }
    }

    /**
     * Apart from onDestroy, the lifecycle overrides only call super. Registration is left to the
     * owner, which must call registerReceivers.
     */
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
        // Unregisters all receivers and drops the activity when the owner is destroyed.
        release()
    }
}
