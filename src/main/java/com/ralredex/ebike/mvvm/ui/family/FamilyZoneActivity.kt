/*
 * Shows a map of nearby park areas and the user's location, and requests park areas near positions
 * that arrive over the event bus. Each 9009 event carries a position, which is formatted and
 * posted to a main-looper handler with a 500 ms delay. A newer position cancels the pending
 * message, so only the last position in a burst reaches requestNearbyParks. The view model's park
 * list goes to the map as markers, and its errors go to handleRequestResult. Leaving by the close
 * button or by back reports a pending family illegal unlock once before finishing.
 */
package com.ralredex.ebike.mvvm.ui.family

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.NearParkParam
import com.ralredex.ebike.databinding.ActivityFamilyZoneBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.lib_base.bean.CustomLatLng
import com.ralredex.lib_base.bean.data.ParkAreaInfo

import app.util.Logger
import app.util.NumberUtils

import app.common.ShareEventHelper

import com.ralredex.lib_base.evenbus.EvenBusEvent

import java.util.concurrent.atomic.AtomicBoolean

import app.map4.MapManager

import app.clicks.ThrottledClickListener

import app.util5.AppHelper
import app.util5.StatusBarUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyZoneActivity : MVVMVbActivity<FamilyZoneVM, ActivityFamilyZoneBinding>() {
    /**
     * Read from the intent bundle; the first exit reports it through ShareEventHelper and then
     * resets it, so the notice is sent at most once.
     */
    private var familyIllegalUnlock = false
    /**
     * Set by requestLocation through compareAndSet and cleared by clearRequestingFlag or
     * clearLoadingFlag; while it is set, further location clicks start no new locate.
     */
    private val requesting = AtomicBoolean(false)
    /**
     * Message code shared by sendLatLngDelayed and the handler, so removeMessages cancels only
     * pending position requests.
     */
    val requestWhat = 1001
    private val delayMillis = 500
    /**
     * Set to null in onDestroy, after which sendLatLngDelayed schedules nothing.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == requestWhat) {
                // The cast holds because sendLatLngDelayed posts requestWhat messages only with a
                // CustomLatLng in obj.
                val ll = msg.obj as CustomLatLng
                requestNearbyParks(ll.lat.toString(), ll.lng.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        MapManager.getDefault().clearMap()
        super.onDestroy()
        // Drops any pending delayed request, so no park lookup fires after destruction.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun initViews() {
    }

    override fun initOptionalData() {
        StatusBarUtils.applyTransparentStatusBar(this)
    }

    override fun initObservers() {
        getBinding()?.flFinish?.setOnClickListener {
            finishWithResult()
        }

        getBinding()?.ivLocation?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                requestLocation()
            }
        })
    }

    override fun loadData() {
        readIntentExtras()
        setupMap()
        observeLocation()
    }

    override fun onNoOp() {
        // Registered with this activity as lifecycle owner, so a back press takes the same
        // notify-then-finish path as finishWithResult.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (familyIllegalUnlock) {
                        familyIllegalUnlock = false
                        ShareEventHelper.notifyFamilyIllegalUnlock(this@FamilyZoneActivity, true)
                    }
                    finish()
                }
            }
        )
    }

    private fun setupMap() {
        getBinding()?.let { binding ->
            MapManager.getDefault().showMap(getSavedBundle(), this, binding.flMap)
        }
    }

    private fun readIntentExtras() {
        // A missing intent or bundle leaves familyIllegalUnlock false.
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            familyIllegalUnlock =
                bundle.getBoolean("family_illegal_unlock", false)
        }
    }

    private fun observeLocation() {
        // Observes the shared location with the host activity as owner and passes each update to
        // the map.
        hostActivity?.let { activity ->
            AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                .locationLiveData().observe(
                activity
            ) { location ->
                MapManager.getDefault().updateLocation(location)
            }
        }
    }

    private fun finishWithResult() {
        if (familyIllegalUnlock) {
            familyIllegalUnlock = false
            ShareEventHelper.notifyFamilyIllegalUnlock(this, true)
        }
        finish()
    }

    fun requestNearbyParks(curLat: String?, curLng: String?) {
        val param = NearParkParam()
        // The radius is fixed at 300 and sent as a string; the network state and stored
        // credentials are attached so the view model can refuse the request before calling the
        // API.
        param.radius = "300"
        param.lat = curLat
        param.lng = curLng
        param.netValid = AppHelper.isNetworkAvailable(hostActivity)
        param.authorization = getStoredAccount()
        param.loginToken = getStoredToken()
        viewModel?.loadNearParks(
            param
        )
    }

    fun requestLocation() {
        if (!AppHelper.isNetworkAvailable(hostActivity)) {
            showToast(getString(R.string.common_text_neterrortryagain))
            return
        }
        // Only one locate runs until a park result, an error or a 9011 event clears the flag.
        if (requesting.compareAndSet(false, true)) {
            MapManager.getDefault().clickLocation()
        }
    }

    fun showParkAreas(parkAreaInfoList: List<ParkAreaInfo>) {
        clearRequestingFlag()
        MapManager.getDefault().addParkMarkers(parkAreaInfoList)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityFamilyZoneBinding {
        return ActivityFamilyZoneBinding.inflate(inflater)
    }

    override fun createViewModel(): FamilyZoneVM {
        return ViewModelProvider(this)[FamilyZoneVM::class.java]
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusMsg(event: EvenBusEvent) {
        when (event.eventType) {
            9009 -> {
                val curLat = event.lat
                val curLng = event.lng
                Logger.getInstance().log("map_event", "接收到消息 -----> $curLat,$curLng")
                // The position is formatted to seven decimals and queued; the park request happens
                // only after the debounce delay.
                sendLatLngDelayed(
                    NumberUtils.formatSevenDecimals(
                        curLat
                    ), NumberUtils.formatSevenDecimals(curLng)
                )
            }

            9011 -> {
                clearLoadingFlag()
            }
        }
    }

    // Only the last position posted within delayMillis triggers a request.
    fun sendLatLngDelayed(curLat: String?, curLng: String?) {
        val handler = handler
        if (handler != null) {
            // An empty coordinate drops this event and leaves any already pending request in
            // place, because the return comes before removeMessages.
            if (TextUtils.isEmpty(curLat) || TextUtils.isEmpty(curLng)) {
                return
            }
            // For example, with events at 0 ms and 300 ms, the second removes the first message,
            // so one request runs at 800 ms with the second position.
            handler.removeMessages(requestWhat)
            val msg = handler.obtainMessage()
            msg.obj = CustomLatLng(
                AppHelper.parseDoubleSafe(curLat), AppHelper.parseDoubleSafe(
                    curLng
                )
            )
            msg.what = requestWhat
            handler.sendMessageDelayed(msg, delayMillis.toLong())
        }
    }

    fun clearRequestingFlag() {
        requesting.set(false)
    }

    fun clearLoadingFlag() {
        requesting.set(false)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each delivered park list clears the requesting flag and is handed to the map as markers
        // through showParkAreas.
        viewModel?.parkAreasResult?.observe(this) { list ->
            showParkAreas(
                list!!
            )
        }

        // An error passes its code and message to handleRequestResult and then re-enables the
        // location button by clearing the requesting flag.
        viewModel?.errorResult?.observe(this) { vo ->
            handleRequestResult(vo.code, vo.msg)
            clearRequestingFlag()
        }
    }
}
