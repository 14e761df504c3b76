/*
 * Gathers the app's runtime permission handling: lists of permission names, checks that report
 * whether permissions are granted, and request flows for notifications and nearby Bluetooth
 * devices. Several checks return true without asking the system when the SDK level makes the
 * permission moot for them: below Android 10 for activity recognition, from Android 10 on for
 * storage, below 12 for Bluetooth and below 13 for notifications. Request flows chain
 * PermissionBuilder2.request with explain and forward-to-settings handlers, each showing a
 * PermissionDialog built from the denied list. A result handler then turns allGranted into
 * onGranted or onDenied on an optional PermissionCallback. The version helpers carry
 * ChecksSdkIntAtLeast, so lint accepts RequiresApi calls inside their true branches.
 */
package app.util5

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import app.callback2.PermissionCallback
import app.dialog.PermissionDialog
import app.keepalive.NotificationHelper
import analytics.MapEventLogger
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.ralredex.ebike.R
import permission.request.PermissionBuilder2

/**
 * 权限助手 Utility for permission management
 */
class PermissionHelper {

    companion object {

        //    通知开关
        @RequiresApi(Build.VERSION_CODES.TIRAMISU)
        private fun explainNotificationReason(
            activity: FragmentActivity,
            scope: ExplainScope,
            deniedList: MutableList<String>,
            shouldExplain: Boolean,
        ) {
            // Runs when the request library asks for a rationale; the dialog shows the
            // notification text and the still-denied list, and is handed to the scope, which
            // drives the next step of the request from it.
            Logger.logTagged("request_permission", "checkPermissions ------------------------->onExplainRequestReason")
            val dialogNotifi = PermissionDialog(
                activity, activity.getString(R.string.common_text_opennotifi), deniedList, R.style.ActionSheetDialogStyle
            )
            scope.showRequestReasonDialog(dialogNotifi)
        }

        @RequiresApi(Build.VERSION_CODES.TIRAMISU)
        private fun forwardNotificationToSettings(
            activity: FragmentActivity, scope: ForwardScope, deniedList: MutableList<String>,
        ) {
            // Reached when the permission is denied permanently; the scope uses this dialog to
            // lead the user toward the app's system settings instead of asking again in place.
            Logger.logTagged("request_permission", "checkPermissions ------------------------->onForwardToSettings")
            val dialogNotifi = PermissionDialog(
                activity, activity.getString(R.string.common_text_opennotifi), deniedList, R.style.ActionSheetDialogStyle
            )
            scope.showForwardToSettingsDialog(dialogNotifi)
        }

        @RequiresApi(Build.VERSION_CODES.TIRAMISU)
        private fun handleNotificationResult(
            activity: FragmentActivity,
            callback: PermissionCallback?,
            allGranted: Boolean,
            grantedList: MutableList<String>,
            deniedList: MutableList<String>,
        ) {
            // Analytics gets the raw allGranted flag before the callback runs, so every outcome is
            // tracked even when callback is null.
            MapEventLogger.getInstance().track(activity, allGranted)
            Logger.logTagged("request_permission", "checkPermissions ------------------------->$allGranted")
            // With only POST_NOTIFICATIONS requested, allGranted simply mirrors that one
            // permission.
            if (allGranted) {
                callback?.onGranted()
            } else {
                callback?.onDenied()
            }
        }

        //    附近设备
        @RequiresApi(Build.VERSION_CODES.S)
        private fun explainNearbyDeviceReason(
            activity: FragmentActivity,
            scope: ExplainScope,
            deniedList: MutableList<String>,
            shouldExplain: Boolean,
        ) {
            Logger.logTagged("request_permission", "checkPermissions ----------  关系")
            // Same flow as the notification rationale, but the dialog shows the nearby-device text
            // and lists whichever Bluetooth permissions are still denied.
            val dialogNearby = PermissionDialog(
                activity, activity.getString(R.string.common_text_opennearbydevice), deniedList, R.style.ActionSheetDialogStyle
            )
            scope.showRequestReasonDialog(dialogNearby)
        }

        @RequiresApi(Build.VERSION_CODES.S)
        private fun forwardNearbyDeviceToSettings(
            activity: FragmentActivity,
            scope: ForwardScope,
            deniedList: MutableList<String>,
        ) {
            Logger.logTagged("request_permission", "checkPermissions ----------  进入设置")
            val dialogNearby = PermissionDialog(
                activity, activity.getString(R.string.common_text_opennearbydevice), deniedList, R.style.ActionSheetDialogStyle
            )
            // Used for Bluetooth permissions that were denied permanently, so the user can grant
            // them in system settings.
            scope.showForwardToSettingsDialog(dialogNearby)
        }

        @RequiresApi(Build.VERSION_CODES.S)
        private fun handleNearbyDeviceResult(
            callback: PermissionCallback?,
            allGranted: Boolean,
            grantedList: MutableList<String>,
            deniedList: MutableList<String>,
        ) {
            // A single denied permission among the three requested Bluetooth permissions makes
            // allGranted false and ends in onDenied.
            if (allGranted) {
                Logger.logTagged("request_permission", "checkPermissions ----------  权限同意")
                callback?.onGranted()
            } else {
                Logger.logTagged("request_permission", "checkPermissions ----------  权限被拒")
                callback?.onDenied()
            }
        }

        /**
         * 获取相机权限列表 Get camera permissions list
         */
        @JvmStatic
        fun getCameraPermissions(): List<String> {
            // A new list is built on every call, so callers never share one instance.
            val permissions = mutableListOf<String>()
            permissions.add(Manifest.permission.CAMERA)
            return permissions
        }

        /**
         * 检查相机权限是否已授予 Check if camera permission is granted
         */
        @JvmStatic
        fun hasCameraPermission(context: Context): Boolean {
            return PermissionBuilder2.isGranted(context, Manifest.permission.CAMERA)
        }

        /**
         * 获取活动识别权限列表 Get activity recognition permissions list
         */
        @JvmStatic
        fun getActivityRecognitionPermissions(): List<String> {
            val permissions = mutableListOf<String>()
            // Below Android 10 the list stays empty, so a request built from it asks for nothing.
            if (isAndroid10OrLater()) {
                permissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
            }
            return permissions
        }

        /**
         * 检查活动识别权限是否已授予 Check if activity recognition permission is granted
         */
        @JvmStatic
        fun hasActivityRecognitionPermission(activity: FragmentActivity): Boolean {
            // Below Android 10 this returns true without checking, matching the empty list from
            // getActivityRecognitionPermissions.
            return if (isAndroid10OrLater()) {
                PermissionBuilder2.isGranted(activity, Manifest.permission.ACTIVITY_RECOGNITION)
            } else {
                true
            }
        }

        /**
         * 获取相机和存储权限列表 Get camera and storage permissions list
         */
        @JvmStatic
        fun getCameraAndStoragePermissions(): List<String> {
            val permissions = mutableListOf<String>()
            // Storage comes first, so the list is WRITE_EXTERNAL_STORAGE then CAMERA below Android
            // 10, and only CAMERA from Android 10 on.
            addStoragePermission(permissions)
            permissions.add(Manifest.permission.CAMERA)
            return permissions
        }

        /**
         * 根据 Android 版本添加存储权限 Add storage permission based on Android version
         */
        fun addStoragePermission(permissions: MutableList<String>) {
            // Mutates the list passed in; from Android 10 on it adds nothing and only logs.
            if (isAndroid10OrLater()) {
                Logger.logTagged("per", "11 及以上 -------------------------------------------------->")
            } else {
                Logger.logTagged("per", "11 以下 -------------------------------------------------->")
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        /**
         * 检查 Android 10 或更高版本 Check if Android 10 or higher
         */
        fun isAndroid10OrLater(): Boolean {
            // True for SDK_INT 29 (Q) or higher; for example, 28 gives false.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        }

        /**
         * 检查 Android 13 或更高版本 Check if Android 13 or higher
         */
        @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
        fun isAndroid13OrLater(): Boolean {
            // True for SDK_INT 33 (TIRAMISU) or higher; the annotation lets lint treat the true
            // branch as API 33 code.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        }

        /**
         * 始终返回 true Always returns true
         */
        fun isAlwaysGranted(): Boolean {
            // Reads no state at all; every caller gets true on every device.
            return true
        }

        /**
         * 获取联系人权限列表 Get contacts permissions list
         */
        @JvmStatic
        fun getContactsPermissions(): List<String> {
            val permissions = mutableListOf<String>()
            permissions.add(Manifest.permission.READ_CONTACTS)
            return permissions
        }

        /**
         * 检查联系人权限是否已授予 Check if contacts permission is granted
         */
        @JvmStatic
        fun hasContactsPermission(activity: FragmentActivity): Boolean {
            return PermissionBuilder2.isGranted(activity, Manifest.permission.READ_CONTACTS)
        }

        /**
         * 是否有存储权限 Check if storage permission is granted (or legacy path)
         */
        @JvmStatic
        fun isStorageGranted(context: Context): Boolean {
            // From Android 10 on the result is always true and WRITE_EXTERNAL_STORAGE is not
            // consulted; below that, the runtime grant decides.
            if (isAndroid10OrLater()) {
                return true
            } else {
                return PermissionBuilder2.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        /**
         * 是否有蓝牙权限 Check if bluetooth permissions are granted (Android 12+)
         */
        fun hasBluetoothPermissions(context: Context?): Boolean {
            // A null context yields false, even on versions where the method would otherwise
            // report true.
            if (context == null) return false
            if (isAndroid12OrLater()) {
                val scan = PermissionBuilder2.isGranted(context, Manifest.permission.BLUETOOTH_SCAN)
                val connect = PermissionBuilder2.isGranted(context, Manifest.permission.BLUETOOTH_CONNECT)
                // Scan and connect must both be granted; for instance, scan granted with connect
                // denied gives false. BLUETOOTH_ADVERTISE is not part of this check.
                return scan && connect
            }
            return true
        }

        /**
         * 是否有蓝牙扫描权限 Check if bluetooth scan permission is granted (Android 12+)
         */
        fun hasBluetoothScanPermission(activity: Activity?): Boolean {
            // A null activity yields false on every version, before the SDK test runs.
            if (activity == null) return false
            if (isAndroid12OrLater()) {
                return PermissionBuilder2.isGranted(activity, Manifest.permission.BLUETOOTH_SCAN)
            }
            return true
        }

        @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.S)
        fun isAndroid12OrLater(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        }

        fun hasNotificationPermission(activity: Activity?): Boolean {
            // The version test comes before the null test, so below Android 13 a null activity
            // still gives true.
            if (isAndroid13OrLater()) {
                if (activity == null) return false
                return PermissionBuilder2.isGranted(activity, Manifest.permission.POST_NOTIFICATIONS)
            }
            return true
        }

        @JvmStatic
        fun openNotificationPermission(activity: FragmentActivity) {
            // ChecksSdkIntAtLeast on isAndroid13OrLater lets this branch call the TIRAMISU-only
            // request method without a lint error.
            if (isAndroid13OrLater()) {
                //动态请求权限
                requestNotificationPermissions(activity)
            } else {
                //跳系统设置
                try {
                    // Below Android 13 there is no runtime request, so analytics records true just
                    // before the settings screen opens; any exception from tracking or opening is
                    // only printed.
                    MapEventLogger.getInstance().track(activity, true)
                    NotificationHelper.getInstance().openNotificationSettings(activity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 动态请求权限
         */
        @RequiresApi(Build.VERSION_CODES.TIRAMISU)
        fun requestNotificationPermissions(
            activity: FragmentActivity, callback: PermissionCallback? = null,
        ) {
            // With the default null callback, the outcome is still tracked and logged by
            // handleNotificationResult but reaches no caller.
            Logger.logTagged("request_permission", "checkPermissions ------------------------->requestNotificationPermissions")
            // Callbacks are registered before the request runs. The request outcome is passed to
            // the optional callback.
            PermissionBuilder2.request(activity)
                .permissions(Manifest.permission.POST_NOTIFICATIONS).onExplainRequestReason { scope, deniedList, shouldExplain ->
                    explainNotificationReason(activity, scope, deniedList, shouldExplain)
                }.onForwardToSettings { scope, deniedList ->
                    //用户拒绝
                    forwardNotificationToSettings(activity, scope, deniedList)
                }.request { allGranted, grantedList, deniedList ->
                    handleNotificationResult(activity, callback, allGranted, grantedList, deniedList)
                }
        }

        /** 已授予通知权限时打开通知设置，否则先请求权限 */
        @JvmStatic
        fun requestNotificationPermissionWithCode(
            activity: FragmentActivity,
            code: Int,
            callback: PermissionCallback
        ) {
            // On Android 13 and later, settings open only when the permission is already granted;
            // otherwise the runtime request runs and the callback gets its outcome. On either
            // settings branch the callback is never called, and code is only passed on to
            // openNotificationSettingsForResult.
            if (isAndroid13OrLater()) {
                if (PermissionBuilder2.isGranted(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                    try {
                        NotificationHelper.getInstance().openNotificationSettingsForResult(activity, code)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    requestNotificationPermissions(activity, callback)
                }
            } else {
                try {
                    // Below Android 13 there is no runtime notification permission, so settings
                    // open directly with the same request code; failures are printed and
                    // swallowed.
                    NotificationHelper.getInstance().openNotificationSettingsForResult(activity, code)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 获取相机和音频权限列表 Get camera and audio permissions list
         */
        @JvmStatic
        fun getCameraAndAudioPermissions(): List<String> {
            // A new two-element list, CAMERA then RECORD_AUDIO, is built on every call.
            val permissions = mutableListOf<String>()
            permissions.add(Manifest.permission.CAMERA)
            permissions.add(Manifest.permission.RECORD_AUDIO)
            return permissions
        }

        /**
         * 获取定位权限列表 Get location permissions list
         */
        @JvmStatic
        fun getLocationPermissions(): List<String> {
            // Fine and coarse location are listed in that order, with no SDK gating.
            val permissions = mutableListOf<String>()
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            return permissions
        }

        /**
         * 附近设备权限 Nearby Device Permission
         */
        fun requestBluetoothPermissions(activity: FragmentActivity, callback: PermissionCallback?) {
            Logger.logTagged("request_permission", "checkPermissions ----------  ")
            // From Android 12 the three Bluetooth runtime permissions are requested together;
            // older versions have no such runtime permissions, so the callback gets onGranted at
            // once and no dialog appears.
            if (isAndroid12OrLater()) {
                val permissions = mutableListOf<String>()
                permissions.add(Manifest.permission.BLUETOOTH_SCAN)
                permissions.add(Manifest.permission.BLUETOOTH_ADVERTISE)
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
                PermissionBuilder2.request(activity).permissions(permissions)
                    .onExplainRequestReason { scope, deniedList, shouldExplain ->
                        explainNearbyDeviceReason(activity, scope, deniedList, shouldExplain)
                    }.onForwardToSettings { scope, deniedList ->
                        forwardNearbyDeviceToSettings(activity, scope, deniedList)
                    }.request { allGranted, grantedList, deniedList ->
                        handleNearbyDeviceResult(callback, allGranted, grantedList, deniedList)
                    }
            } else {
                callback?.onGranted()
            }
        }
    }
}
