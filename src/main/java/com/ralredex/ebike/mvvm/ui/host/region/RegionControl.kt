/*
 * Drives the region and location-permission flow for a host activity. It requests location
 * permission with an explanation dialog and a settings-forwarding dialog, and asks the user to
 * open the GPS settings screen. For users outside a service area, it chains a notice dialog into
 * an area picker that opens the out-of-area login screen. Each dialog is created on first use,
 * cached in a field and reused on later calls. release, run on destroy, dismisses the dialogs and
 * drops the activity, after which the dialog and permission methods do nothing. A result from the
 * GPS settings screen is only handled if the activity passes onActivityResult to
 * handleActivityResult.
 */
package com.ralredex.ebike.mvvm.ui.host.region

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.mvvm.ui.sms.OtherLoginWaysActivity
import app.common.CityConfig
import app.common.ShareEventHelper
import app.dialog.AreaSelectDialog
import app.dialog.CommonDialog
import app.dialog.OutAreaDialog
import app.dialog.PermissionDialog
import permission.request.PermissionBuilder2
import app.util5.Logger
import app.util5.PermissionHelper

class RegionControl(var mTempActivity: BaseActivity? = null) : DefaultLifecycleObserver {


    /**
     * Built once by showGpsDialog; dismissGpsDialog only hides it, so the same instance is shown
     * again on the next call.
     */
    private var gpsDialog: CommonDialog? = null

    private var noticeDialog: OutAreaDialog? = null

    private var authDialog: AreaSelectDialog? = null

    /**
     * Request code for the location settings screen; handleActivityResult compares against it to
     * detect the return from GPS settings.
     */
    private val gpsRequestCode = 4001

    /**
     *  释放资源
     */
    fun release() {
        gpsDialog?.dismissDialog()
        gpsDialog = null
        noticeDialog?.dismiss()
        noticeDialog = null
        authDialog?.dismiss()
        authDialog = null
        mTempActivity = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        release()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }


    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }


    /**
     * 请求定位权限
     */
    fun requestLocationPermission() {
        // With a null activity, such as after release, no request is made and none of the
        // callbacks below run.
        mTempActivity?.let {
            PermissionBuilder2.init(it)
                .permissions(PermissionHelper.getLocationPermissions())
                .onExplainRequestReason { scope: ExplainScope, deniedList: List<String>, _: Boolean ->
                    showPermissionDeniedDialog(scope, deniedList)
                }
                .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                    showSettingsDeniedDialog(scope, deniedList)
                }
                .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                    onPermissionsGranted(allGranted, grantedList, deniedList)
                }

        }
    }

    /**
     * 第一次请求权限
     */
    private fun showPermissionDeniedDialog(
        scope: ExplainScope?,
        deniedList: List<String?>
    ) {
        mTempActivity?.let {
            val permissionHelper = PermissionDialog(
                it,
                it.getString(R.string.common_text_allowlocaone),
                deniedList,
                R.style.ActionSheetDialogStyle
            )
            scope?.showRequestReasonDialog(permissionHelper)
        }
    }

    /**
     * 请求完权限回调
     */
    private fun onPermissionsGranted(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        // The same refresh runs whether all, some or none of the permissions were granted.
        ShareEventHelper.refreshLocation(mTempActivity,true)
    }

    /**
     * 后面多次请求过权限后再请求权限
     */
    private fun showSettingsDeniedDialog(scope: ForwardScope?, deniedList: List<String>) {
        mTempActivity?.let {
            val permissionHelper = PermissionDialog(
                it,
                it.getString(R.string.common_text_allowlocaone),
                deniedList,
                R.style.ActionSheetDialogStyle
            )
            // Uses the same message and style as the explanation dialog, but sends the user on to
            // app settings for the permissions still denied.
            scope?.showForwardToSettingsDialog(permissionHelper)
        }
    }

    /**
     * 开启地区登录
     */
    fun openOutAreaLogin(authName: String) {
        mTempActivity?.let {
            // The out-of-area flag and region are stored before the login screen is started, and
            // the bundle flag passes the same out-of-area state to that screen.
            ShareEventHelper.markOutAreaLogin(it,true)
            CityConfig.getInstance().setRegion(authName)
            val bundle = Bundle()
            bundle.putBoolean("out_area_flag", true)
            it.startActivityIfExists(OtherLoginWaysActivity::class.java, bundle)
        }
    }

    fun dismissGpsDialog() {
        gpsDialog?.dismissDialog()
    }

    fun dismissNoticeDialog() {
        noticeDialog?.dismiss()
    }

    /**
     * 回调
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked: returning from GPS settings refreshes location whether or not
        // GPS was turned on.
        if (requestCode == gpsRequestCode) {
            //跳转到手机上设置打开GPS的界面返回 处理事件
            ShareEventHelper.refreshLocation(mTempActivity,true)
        }
    }

    /**
     * 显示GPS弹窗
     */
    fun showGpsDialog() {
        Logger.logTagged("host","showOpenGpsDialog ------------------------->")
        mTempActivity?.let {
            // The listener and message are bound to the activity present at the first call; later
            // calls only show this cached instance again.
            if (gpsDialog == null) {
                gpsDialog = CommonDialog().init(it, object : CommonDialog.CommonDialogListener {
                    override fun onCancel() {

                    }

                    override fun onConfirm() {
                        openLocationSettings()
                    }

                }).setMessage(it.getString(R.string.common_text_turnongpstip))
                    .setCancelableOnTouch(false)
                    .hideButtons()
                    .setConfirmText(it.getString(R.string.common_text_confirm))
            }
            gpsDialog?.showDialog()
        }
    }

    /**
     * 跳转到手机上设置打开GPS的界面
     */
    private fun openLocationSettings() {
        mTempActivity?.let {
            // Any exception from starting the settings screen is logged under request_error
            // instead of propagating to the confirm click.
            try {
                //跳转到手机上设置打开GPS的界面
                val intent = Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                it.startActivityForResult(intent, gpsRequestCode)
            } catch (e1: Exception) {
                Logger.logError("request_error", e1.message, e1)
            }
        }
    }

    /**
     * 显示地区外弹窗
     */
    fun showNoticeDialog() {
        mTempActivity?.let {
            if (noticeDialog == null) {
                // A non-cancelable notice whose out-of-area click opens the area picker.
                noticeDialog = OutAreaDialog().init(it,
                    object : OutAreaDialog.OnOutAreaListener {
                        override fun onOutAreaClicked() {
                            showAuthDialog()
                        }
                    })
                    .setCancelable(false)
            }
            noticeDialog?.show()

        }
    }

    /**
     * 地区授选择弹窗
     */
    fun showAuthDialog() {
        mTempActivity?.let {
            if (authDialog == null) {
                // Picking an area passes its name to openOutAreaLogin, which stores it as the
                // region and opens the login screen.
                authDialog = AreaSelectDialog().open(it, object : AreaSelectDialog.Listener {
                    override fun onAreaSelected(authName: String) {
                        openOutAreaLogin(authName)
                    }

                }).setCancelable(false)
            }
            authDialog?.show()
        }
    }


}
