/*
 * Central helper for Android runtime permissions. Its companion functions do one of three things:
 * build permission-name lists for callers to request, check whether permissions are already held
 * through PermissionX.isGranted, or run a full PermissionX request flow for notifications or
 * Bluetooth. The lists and checks depend on the running API level through the androidNNSdk and
 * needBlePermissions gates, so the same call can give different permissions on different devices.
 * The request flows show a CustomPermissionDialog when PermissionX asks for a rationale or a
 * redirect to settings. They then report the outcome to an optional PermissionsRequestCallback as
 * grant or denied. Nothing is stored between calls, so every function reads the permission state
 * fresh.
 */
package com.ralredex.ebike.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.ralredex.ebike.R
import com.ralredex.ebike.dialog.CustomPermissionDialog
import com.ralredex.ebike.keeplive.SystemSettingManager
import com.ralredex.lib_base.callback.PermissionsRequestCallback
import com.ralredex.lib_base.service.moengage.MoengageServiceManager

class PermissionsRequestUtil {

    companion object {

        /**
         * True on API 24 (N) or higher; the if/else only returns the result of the comparison.
         */
        fun android7Sdk():Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                true
            } else {
                false
            }
        }

        /**
         * 通讯录相关权限
         */
        @JvmStatic
        fun contactsPermissions(): MutableList<String> {
            // A new mutable list is built on each call, so a caller can add to it without
            // affecting other callers.
            val permissions = mutableListOf<String>()
            permissions.add(Manifest.permission.READ_CONTACTS)
            return permissions
        }

        /**
         * 通讯录相关权限
         */
        @JvmStatic
        fun contactsPermissionsGrant(activity: FragmentActivity): Boolean {
            // Checks only READ_CONTACTS, the single permission that contactsPermissions asks for.
            return PermissionX.isGranted(activity, Manifest.permission.READ_CONTACTS)
        }

        /**
         * 下载文件时的 权限
         */
        @JvmStatic
        fun downLoadPermissionsGrant(context: Context): Boolean {
            // From API 34 the check is skipped and reports granted without asking PermissionX.
            if (android14Sdk()) {
                return true
            }
            // Write access counts as granted from API 30, which matches addWriteStoragePermission
            // adding nothing there.
            val grantedWrite = if (android11Sdk()) {
                true
            } else {
                PermissionX.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            // Read access checks READ_MEDIA_IMAGES on API 33+ and READ_EXTERNAL_STORAGE below
            // that, the same split addReadStoragePermission uses. For example, on API 31 the
            // result is just the READ_EXTERNAL_STORAGE check, because write already counts as
            // granted.
            val grantedRead = if (android13Sdk()) {
                PermissionX.isGranted(context, Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                PermissionX.isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            return grantedWrite && grantedRead
        }

        /**
         * 定位相关权限
         */
        @JvmStatic
        fun locationPermissions(): MutableList<String> {
            val permissions = mutableListOf<String>()
            // Fine and coarse location go into one list, so the caller requests both together.
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            return permissions
        }
        /**
         * 开启通知：13 及以上请求通知权限，否则跳转系统设置
         */
        @JvmStatic
        fun openNotification(activity: FragmentActivity) {
            // On API 33+ the runtime POST_NOTIFICATIONS request runs without a callback. Below
            // that there is no such runtime permission, so a positive response is pushed to
            // MoengageServiceManager and control passes to SystemSettingManager instead.
            if (PermissionsRequestUtil.android13Sdk()) {
                requestNotificationPermissions(activity)
            } else {
                // An exception from either manager is caught and printed rather than thrown to the
                // caller.
                try {
                    MoengageServiceManager.getInstance().pushPermissionResponse(activity,true)
                    SystemSettingManager.getInstance().openNotificationToSetting(activity)
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        /**
         * 开启通知：13 及以上请求通知权限，否则跳转系统设置并等待结果
         */
        @JvmStatic
        fun openNotificationForResult(activity: FragmentActivity,code:Int,callback: PermissionsRequestCallback) {
            // On API 33+ the outcome reaches the caller through callback. Below that, code is
            // passed to SystemSettingManager.openNotificationForResult, and callback is not called
            // on that branch.
            if (PermissionsRequestUtil.android13Sdk()) {
                requestNotificationPermissions(activity,callback)
            } else {
                try {
                    SystemSettingManager.getInstance().openNotificationForResult(activity,code)
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        /**
         * 开启通知：13 及以上未授权时请求通知权限，否则跳转系统设置并等待结果
         */
        @JvmStatic
        fun openNotificationForResult2(activity: FragmentActivity,code:Int,callback: PermissionsRequestCallback) {
            // On API 33+ the current grant state picks the route. If the permission is already
            // granted, the settings screen opens with code; if not, the runtime request runs and
            // reports through callback.
            if (PermissionsRequestUtil.android13Sdk()) {
                val grant = PermissionX.isGranted(activity, Manifest.permission.POST_NOTIFICATIONS)
                if (grant) {
                    try {
                        SystemSettingManager.getInstance().openNotificationForResult(activity,code)
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    requestNotificationPermissions(activity,callback)
                }

            } else {
                // Below API 33 this always goes to settings, the same as
                // openNotificationForResult.
                try {
                    SystemSettingManager.getInstance().openNotificationForResult(activity,code)
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 照片、录频 读取相关权限
         */
        @JvmStatic
        fun readAndWritePermissions(): MutableList<String> {
            // Read comes before write. For example, API 29 yields READ_EXTERNAL_STORAGE then
            // WRITE_EXTERNAL_STORAGE, while API 33 yields only READ_MEDIA_IMAGES.
            val permissions = mutableListOf<String>()
            addReadStoragePermission(permissions)
            addWriteStoragePermission(permissions)
            return permissions
        }

        /**
         * 拍照录像
         */
        @JvmStatic
        fun recordPermissions(): MutableList<String> {
            val permissions = mutableListOf<String>()
            // Read storage is left out from API 34, and write is added only below API 30. So on
            // API 34 the list is just CAMERA and RECORD_AUDIO, while on API 28 it has four
            // entries.
            if (!android14Sdk()) {
                addReadStoragePermission(permissions)
            }
            addWriteStoragePermission(permissions)
            permissions.add(Manifest.permission.CAMERA)
            permissions.add(Manifest.permission.RECORD_AUDIO)
            return permissions
        }



        /**
         * 扫码权限
         */
        @JvmStatic
        fun scanQrPermissions(): MutableList<String> {
            val permissions = mutableListOf<String>()
            permissions.add(Manifest.permission.CAMERA)
            return permissions
        }

        /**
         * 扫码权限
         */
        @JvmStatic
        fun scanQrPermissionsGrant(context: Context): Boolean {
            return PermissionX.isGranted(context, Manifest.permission.CAMERA)
        }

        /**
         * 照片、录频 读取相关权限
         */
        @JvmStatic
        fun selectPhotoPermissions(): MutableList<String> {
            // Yields one entry: READ_MEDIA_IMAGES on API 33+, READ_EXTERNAL_STORAGE otherwise.
            val permissions = mutableListOf<String>()
            addReadStoragePermission(permissions)
            return permissions
        }

        /**
         * 动作识别/计步权限
         */
        @JvmStatic
        fun sensorPermissions(): MutableList<String> {
            val permissions = mutableListOf<String>()
            // ACTIVITY_RECOGNITION is a runtime permission only from API 29, so below that the
            // caller gets an empty list.
            if (android10Sdk()) {
                permissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
            }
            return permissions
        }


        /**
         * 动作识别/计步权限 判断
         */
        @JvmStatic
        fun sensorPermissionsGrant(activity: FragmentActivity): Boolean {
            // Mirrors sensorPermissions: below API 29 there is nothing to grant, so it reports
            // true.
            return if (android10Sdk()) {
                PermissionX.isGranted(activity, Manifest.permission.ACTIVITY_RECOGNITION)
            } else {
                true
            }
        }

        /**
         * 拍照
         */
        @JvmStatic
        fun takePhotoPermissions(): MutableList<String> {
            val permissions = mutableListOf<String>()
            // On API 30+ this is CAMERA alone; below that, WRITE_EXTERNAL_STORAGE comes first.
            addWriteStoragePermission(permissions)
            permissions.add(Manifest.permission.CAMERA)
            return permissions
        }

        /**
         * openNotification 开启通知
         */
        fun requestNotificationPermissions(activity: FragmentActivity,callback: PermissionsRequestCallback? = null) {
            L.e(
                "request_permission",
                "checkPermissions ------------------------->requestNotificationPermissions"
            )

            // PermissionX drives the flow. onExplainRequestReason shows a rationale dialog after a
            // denial, onForwardToSettings shows a dialog pointing to app settings once the
            // permission can no longer be requested, and request delivers the final outcome. Both
            // dialogs use the same notification message and style.
            PermissionX.init(activity)
                .permissions(Manifest.permission.POST_NOTIFICATIONS)
                .onExplainRequestReason { scope, deniedList, _ ->
                    L.e(
                        "request_permission",
                        "checkPermissions ------------------------->onExplainRequestReason"
                    )
                    val message = activity.getString(R.string.common_text_opennotifi)
                    scope.showRequestReasonDialog(
                        CustomPermissionDialog(
                            activity,
                            message,
                            deniedList,
                            R.style.ActionSheetDialogStyle
                        )
                    )
                }
                .onForwardToSettings { scope, deniedList ->
                    L.e(
                        "request_permission",
                        "checkPermissions ------------------------->onForwardToSettings"
                    )
                    val message = activity.getString(R.string.common_text_opennotifi)
                    scope.showForwardToSettingsDialog(
                        CustomPermissionDialog(
                            activity,
                            message,
                            deniedList,
                            R.style.ActionSheetDialogStyle
                        )
                    )
                }
                .request { allGranted, _, _ ->
                    MoengageServiceManager.getInstance().pushPermissionResponse(activity,allGranted)
                    L.e(
                        "request_permission",
                        "checkPermissions ------------------------->$allGranted"
                    )
                    // The outcome is pushed to MoengageServiceManager first. callback may be null,
                    // as when openNotification calls this, and then that report is the only
                    // effect.
                    if (allGranted) {
                        callback?.onPermissionsGrant()
                    } else {
                        callback?.onPermissionsDenied()
                    }
                }
        }

        /**
         * Maps allGranted onto onPermissionsGrant or onPermissionsDenied of the optional callback;
         * a null callback receives nothing.
         */
        private fun handlePermissionResult(
            permissionCallback: PermissionsRequestCallback?,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {

            if (allGranted) {
                L.e(
                    "request_permission",
                    "checkPermissions ----------  权限同意"
                )
                permissionCallback?.onPermissionsGrant()
            } else {
                L.e(
                    "request_permission",
                    "checkPermissions ----------  权限被拒"
                )
                permissionCallback?.onPermissionsDenied()
            }
        }


        /**
         * deniedList 的数据
         */
        fun deniedListLog(deniedList: List<String>?) {
            // A null list does nothing; otherwise each entry is passed on together with its
            // zero-based index.
            deniedList?.forEachIndexed { index, s ->
                L.e("permission", "deniedList ------------------->  index=$index ; permission=$s")
            }
        }
        /**
         * grantedList 的数据
         */
        fun grantedListLog(grantedList: List<String>?) {
            // Same as deniedListLog, but for the granted entries.
            grantedList?.forEachIndexed { index, s ->
                L.e("permission", "grantedList ------------------->  index=$index ; permission=$s")
            }
        }

        /**
         * API 29 (Q) or higher; this gates ACTIVITY_RECOGNITION.
         */
        fun android10Sdk():Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                true
            } else {
                false
            }
        }

        /**
         * API 30 (R) or higher; from this level the write-storage permission is no longer added or
         * checked.
         */
        fun android11Sdk():Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                true
            } else {
                false
            }
        }

        /**
         * API 33 (TIRAMISU) or higher; this switches to POST_NOTIFICATIONS and READ_MEDIA_IMAGES.
         */
        fun android13Sdk():Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                true
            } else {
                false
            }
        }

        /**
         * API 34 (UPSIDE_DOWN_CAKE) or higher; this drops read storage from recordPermissions and
         * short-circuits downLoadPermissionsGrant.
         */
        fun android14Sdk(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
        }

        fun requestBluetoothPermissions(activity: FragmentActivity, callback: PermissionsRequestCallback?) {
            L.e(
                "request_permission",
                "checkPermissions ----------  "
            )
            // On API 31+ the three Bluetooth runtime permissions are requested together. Below
            // that they do not exist, so the callback is told granted at once without any dialog.
            if (needBlePermissions()) {
                val mPermissionList: MutableList<String> = ArrayList()
                mPermissionList.add(Manifest.permission.BLUETOOTH_SCAN)
                mPermissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE)
                mPermissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
                PermissionX.init(activity)
                    .permissions(mPermissionList)
                    .onExplainRequestReason { scope: ExplainScope, deniedList: List<String>, beforeRequest: Boolean ->
                        explainBluetoothPermissions(activity, scope, deniedList, beforeRequest)
                    }
                    .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                        forwardBluetoothToSettings(activity, scope, deniedList)
                    }
                    .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                        handlePermissionResult(callback, allGranted, grantedList, deniedList)
                    }
            }else {
                callback?.onPermissionsGrant()
            }
        }

        /**
         * Shows the nearby-devices rationale dialog for the Bluetooth permissions that are still
         * denied; beforeRequest does not change the message.
         */
        private fun explainBluetoothPermissions(
            activity: FragmentActivity,
            scope: ExplainScope,
            deniedList: List<String>,
            beforeRequest: Boolean
        ) {
            L.e(
                "request_permission",
                "checkPermissions ----------  关系"
            )
            val message = activity.getString(R.string.common_text_opennearbydevice)
            scope.showRequestReasonDialog(
                CustomPermissionDialog(
                    activity,
                    message,
                    deniedList,
                    R.style.ActionSheetDialogStyle
                )
            )
        }

        /**
         * Uses the same message and style as the rationale dialog, but goes through ForwardScope,
         * whose dialog leads the user to the app's system settings page.
         */
        private fun forwardBluetoothToSettings(
            activity: FragmentActivity,
            scope: ForwardScope,
            deniedList: List<String>
        ) {
            L.e(
                "request_permission",
                "checkPermissions ----------  进入设置"
            )

            val message = activity.getString(R.string.common_text_opennearbydevice)
            scope.showForwardToSettingsDialog(
                CustomPermissionDialog(
                    activity,
                    message,
                    deniedList,
                    R.style.ActionSheetDialogStyle
                )
            )
        }


        /**
         * A null context counts as not granted. On API 31+ both SCAN and CONNECT must be held, and
         * ADVERTISE is not part of this check. Below API 31 the result is true.
         */
        fun haveBlePermissions(activity: Context?): Boolean {
            if (activity == null) {
                return false
            }
            var granted = true
            if (PermissionsRequestUtil.needBlePermissions()) {
                val scanGranted = PermissionX.isGranted(activity, Manifest.permission.BLUETOOTH_SCAN)
                val connectGranted = PermissionX.isGranted(activity, Manifest.permission.BLUETOOTH_CONNECT)
                granted = scanGranted && connectGranted
            }
            return granted
        }

        /**
         * A narrower check that looks only at BLUETOOTH_SCAN on API 31+. A null activity gives
         * false, and below API 31 any non-null activity gives true.
         */
        fun haveBleScanPermissions(activity: Activity?): Boolean {
            var granted = true
            if (activity != null) {
                if (PermissionsRequestUtil.needBlePermissions()) {
                    granted =
                        PermissionX.isGranted(activity, Manifest.permission.BLUETOOTH_SCAN)
                }
            } else {
                granted = false
            }
            return granted
        }

        /**
         * API 31 (S) or higher, the level at which Bluetooth scan, advertise and connect became
         * runtime permissions.
         */
        fun needBlePermissions(): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                true
            } else {
                false
            }
        }

        /**
         *  拥有发送通知的权限
         */
        fun havePostNotificationPer(activity: Activity?):Boolean {
            // Below API 33 notifications need no runtime grant, so this returns true even for a
            // null activity. On API 33+ a null activity gives false.
            return if (PermissionsRequestUtil.android13Sdk()) {
                if (activity == null) {
                    false
                } else {
                    PermissionX.isGranted(activity, Manifest.permission.POST_NOTIFICATIONS)
                }
            } else {
                true
            }

        }
        /**
         * 读取图片/存储权限
         */
        private fun addReadStoragePermission(permissions: MutableList<String>) {
            // Appends exactly one read permission to the caller's list in place; API 33+ uses the
            // image-specific media permission.
            if (PermissionsRequestUtil.android13Sdk()) {
                L.e("per", "13 及以上 -------------------------------------------------->")
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                L.e("per", "13 以下 -------------------------------------------------->")
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
        /**
         * 写存储权限，11 以下才需要
         */
        private fun addWriteStoragePermission(permissions: MutableList<String>) {
            // Adds nothing from API 30; below that, appends WRITE_EXTERNAL_STORAGE to the caller's
            // list.
            if (PermissionsRequestUtil.android11Sdk()) {
                L.e("per", "11 及以上 -------------------------------------------------->")
            } else {
                L.e("per", "11 以下 -------------------------------------------------->")
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }
}
