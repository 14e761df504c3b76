/*
 * Wraps runtime-permission requests into separate entry points, each pairing one permission set
 * with its own stored listener, its own explain and forward-to-settings dialogs, and its own
 * result method. A public request method saves the caller's listener in a field. It then either
 * answers at once, when the OS version makes the request unnecessary, or builds a request through
 * PermissionBuilder2, whose result lambda forwards allGranted and the granted and denied lists to
 * that same field. Image reading on Android 13+ uses the system photo picker instead, and works
 * only if registerImagePicker ran early in the activity's life. All listener fields are cleared in
 * onDestroy, so later results are dropped by the null-safe calls.
 */
package com.ralredex.ebike.base

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.callback2.PermissionResultListener
import app.callback2.PermissionUriListener
import app.dialog.PermissionDialog
import app.util5.PermissionHelper
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.ralredex.ebike.R
import permission.request.PermissionBuilder2

/**
 * SxPermissionsActivity
 * 将各个权限的 “request + callback” 单独封装
 */
open class SxPermissionsActivity : BaseActivity() {

    // 回调实例（方便后续调用）
    private var readStorageCallback: PermissionUriListener? = null
    /**
     * Listener for requestDownFile; both its immediate-success path and its runtime-request result
     * read this field.
     */
    private var writeStorageCallback: PermissionResultListener? = null
    /**
     * Listener for requestCameraAndAudio.
     */
    private var cameraCallback: PermissionResultListener? = null
    /**
     * Listener for requestCameraPermissions.
     */
    private var cameraCallback2: PermissionResultListener? = null
    /**
     * Listener for requestWriteStorageAlt.
     */
    private var writeStorageCallback2: PermissionResultListener? = null
    /**
     * Listener for requestCameraAndStorage.
     */
    private var bluetoothCameraCallback: PermissionResultListener? = null
    // 仅在 onDestroy 中清空
    private var pendingReadCallback: PermissionResultListener? = null
    /**
     * Listener for requestWriteStorageRetry.
     */
    private var writeStorageCallback4: PermissionResultListener? = null

    // 统一的 ActivityResultLauncher 句柄
    private var imagePickLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /**
     * 注册系统图片选择器（仅在 isAndroid13OrLater 时注册）
     */
    fun registerImagePicker() {
        // Below Android 13 no launcher is created, so imagePickLauncher stays null and
        // requestReadStorage takes the runtime-permission path instead.
        if (!PermissionHelper.Companion.isAndroid13OrLater()) return
        // registerForActivityResult must be called before the activity reaches STARTED, so a
        // subclass needs to call this early, for example in onCreate. A null uri, as when the user
        // leaves the picker without choosing, is ignored, and the listener then hears nothing.
        imagePickLauncher =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                uri?.let { readStorageCallback?.onUriReceived(it) }
            }
    }

    /**
     * 开始选择图片
     */
    private fun launchImagePicker() {
        // Restricts the picker to images only. If registerImagePicker was never called, the
        // launcher is null and this call does nothing, so no result ever arrives.
        imagePickLauncher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * 请求读取存储 (API 33+ 使用 Photo Picker；否则动态权限)
     */
    fun requestReadStorage(callback: PermissionUriListener) {
        // Stored before branching because both the picker result and the permission result read
        // this field; a second call before the first finishes replaces the listener, and the first
        // caller is never notified.
        readStorageCallback = callback
        // On Android 13+ no storage permission is requested, and the picked uri is delivered
        // through onUriReceived rather than onPermissionResult.
        if (PermissionHelper.Companion.isAndroid13OrLater()) {
            launchImagePicker()
        } else {
            // Older versions request only READ_EXTERNAL_STORAGE; on that path the caller receives
            // onPermissionResult and must pick the file itself.
            val permissions = ArrayList<String>().apply { add(Manifest.permission.READ_EXTERNAL_STORAGE) }
            requestReadPermissions(permissions)
        }
    }

    /**
     * 动态请求读取权限
     */
    private fun requestReadPermissions(permissions: List<String>) {
        // Uses dialog pair 1 for the explain and forward-to-settings steps; the result reaches
        // readStorageCallback through invokeReadStorageCallback.
        PermissionBuilder2.init(this)
            .permissions(permissions)
            .onExplainRequestReason { scope, deniedList, _ ->
                showCameraExplain1(scope, deniedList)
            }
            .onForwardToSettings { scope, deniedList ->
                showEnableCameraForward1(scope, deniedList)
            }
            .request { allGranted, grantedList, deniedList ->
                invokeReadStorageCallback(allGranted, grantedList, deniedList)
            }
    }

    /**
     * 请求下载文件所需的存储写入权限
     */
    fun requestDownFile(callback: PermissionResultListener? = null) {
        // The listener defaults to null, in which case both result paths notify no one.
        writeStorageCallback = callback
        // From Android 10 on, no WRITE_EXTERNAL_STORAGE request is made and the caller is told
        // success with null granted and denied lists, so listeners must accept null lists.
        if (PermissionHelper.Companion.isAndroid10OrLater()) {
            // 无需动态申请，直接回调成功
            invokeWriteStorageCallback()
        } else {
            // Below Android 10 the list holds only WRITE_EXTERNAL_STORAGE.
            val permissions = ArrayList<String>()
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestWriteStoragePermissions(permissions)
        }
    }

    /**
     * Synthetic success for the Android 10+ branch of requestDownFile: allGranted is true and both
     * lists are null.
     */
    private fun invokeWriteStorageCallback() {
        writeStorageCallback?.onPermissionResult(true, null, null)
    }

    private fun requestWriteStoragePermissions(permissions: List<String>) {
        // Same builder chain as the other requests; only dialog pair 2 and the result target
        // differ. The result goes to writeStorageCallback through invokeReadWriteCallback.
        PermissionBuilder2.init(this)
            .permissions(permissions)
            .onExplainRequestReason { scope, deniedList, _ ->
                showCameraExplain2(scope, deniedList)
            }
            .onForwardToSettings { scope, deniedList ->
                showEnableCameraForward2(scope, deniedList)
            }
            .request { allGranted, grantedList, deniedList ->
                invokeReadWriteCallback(allGranted, grantedList, deniedList)
            }
    }

    /**
     * 请求存储写入权限
     */
    fun requestWriteStorageAlt(callback: PermissionResultListener) {
        // Same flow as requestDownFile, but with its own field and dialog pair 4. The two can
        // therefore be pending together without overwriting each other's listener.
        writeStorageCallback2 = callback
        if (PermissionHelper.Companion.isAndroid10OrLater()) {
            invokeWriteStorageAltCallback()
        } else {
            val permissions = ArrayList<String>()
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requestWriteStoragePermissionList(permissions)
        }
    }

    private fun requestWriteStoragePermissionList(permissions: List<String>) {
        // The result goes to writeStorageCallback2 through invokeWriteStorageAltCallbackResult.
        PermissionBuilder2.init(this)
            .permissions(permissions)
            .onExplainRequestReason { scope, deniedList, _ -> showCameraExplain4(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> showEnableCameraForward4(scope, deniedList) }
            .request { allGranted, grantedList, deniedList ->
                invokeWriteStorageAltCallbackResult(allGranted, grantedList, deniedList)
            }
    }

    private fun invokeWriteStorageAltCallback() {
        // Android 10+ shortcut: reports success with null lists and makes no request.
        writeStorageCallback2?.onPermissionResult(true, null, null)
    }

    fun requestCameraPermissions(callback: PermissionResultListener) {
        // Unlike the storage requests, there is no version shortcut; the list from
        // getCameraPermissions is always requested.
        cameraCallback2 = callback
        val permissions = PermissionHelper.Companion.getCameraPermissions()
        // Uses dialog pair 5. The result reaches cameraCallback2, not cameraCallback, which
        // belongs to requestCameraAndAudio.
        PermissionBuilder2.init(this)
            .permissions(permissions)
            .onExplainRequestReason { scope, deniedList, _ -> showCameraExplain5(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> showEnableCameraForward5(scope, deniedList) }
            .request { allGranted, grantedList, deniedList ->
                invokeCameraCallback2(allGranted, grantedList, deniedList)
            }
    }

    private fun invokeCameraCallback(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
        // Receives requestCameraAndAudio's result.
        cameraCallback?.onPermissionResult(allGranted, grantedList, deniedList)
    }

    private fun invokeCameraCallback2(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
        // Receives requestCameraPermissions' result.
        cameraCallback2?.onPermissionResult(allGranted, grantedList, deniedList)
    }

    /**
     * 请求存储写入权限（低版本动态申请 WRITE_EXTERNAL_STORAGE）
     */
    open fun requestWriteStorageRetry(callback: PermissionResultListener) {
        // Third storage-write entry point with the same version rule as requestDownFile. It is
        // open, so a subclass override may replace this flow and never set this field.
        writeStorageCallback4 = callback
        if (PermissionHelper.Companion.isAndroid10OrLater()) {
            // Android 10+: reports success at once through writeStorageCallback4.
            invokeWriteStorageRetryCallback()
        } else {
            val requiredPermissions = ArrayList<String>().apply {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            // Uses dialog pair 6; the result lands in writeStorageCallback4 through
            // invokeWriteStorageRetryCallbackResult.
            requestWriteStoragePermissionListFallback(requiredPermissions)
        }
    }

    private fun requestWriteStoragePermissionListFallback(requiredPermissions: List<String>) {
        PermissionBuilder2.init(this)
            .permissions(requiredPermissions)
            .onExplainRequestReason { scope, deniedList, _ -> showCameraExplain6(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> showEnableCameraForward6(scope, deniedList) }
            .request { allGranted, grantedList, deniedList ->
                invokeWriteStorageRetryCallbackResult(allGranted, grantedList, deniedList)
            }
    }

    /** 直接回调 writeStorageCallback4.onPermissionResult(true, null, null) */
    private fun invokeWriteStorageRetryCallback() {
        writeStorageCallback4?.onPermissionResult(true, null, null)
    }

    /** 回调 writeStorageCallback.onPermissionResult(allGranted, grantedList, deniedList) */
    private fun invokeReadWriteCallback(
        allGranted: Boolean,
        grantedList: List<String>?,
        deniedList: List<String>?
    ) {
        // Receives requestDownFile's runtime-request result. The Android 10+ path does not pass
        // through here and calls invokeWriteStorageCallback instead.
        writeStorageCallback?.onPermissionResult(allGranted, grantedList, deniedList)
    }

    private fun invokeWriteStorageRetryCallbackResult(
        allGranted: Boolean,
        grantedList: List<String>?,
        deniedList: List<String>?
    ) {
        // Receives requestWriteStorageRetry's runtime-request result, including the real granted
        // and denied lists.
        writeStorageCallback4?.onPermissionResult(allGranted, grantedList, deniedList)
    }

    private fun invokeReadStorageCallback(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
        // readStorageCallback is a PermissionUriListener used here through its onPermissionResult;
        // this runs only on the pre-Android 13 path of requestReadStorage.
        readStorageCallback?.onPermissionResult(allGranted, grantedList, deniedList)
    }

    private fun invokeWriteStorageAltCallbackResult(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
        // Receives requestWriteStorageAlt's runtime-request result.
        writeStorageCallback2?.onPermissionResult(allGranted, grantedList, deniedList)
    }

    fun requestCameraAndAudio(callback: PermissionResultListener){
        // Overwrites any earlier camera-and-audio listener still waiting for a result.
        cameraCallback = callback
        val permissions = PermissionHelper.Companion.getCameraAndAudioPermissions()
        // Uses dialog pair 3; invokeCameraCallback forwards the result.
        PermissionBuilder2.init(this)
            .permissions(permissions)
            .onExplainRequestReason { scope, deniedList, _ -> showCameraExplain3(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> showEnableCameraForward3(scope, deniedList) }
            .request { allGranted, grantedList, deniedList ->
                invokeCameraCallback(allGranted, grantedList, deniedList)
            }
    }

    fun requestCameraAndStorage(callback: PermissionResultListener){
        // Stored in bluetoothCameraCallback, which invokeBluetoothCallback reads when the result
        // arrives.
        bluetoothCameraCallback = callback
        val permissions = PermissionHelper.Companion.getCameraAndStoragePermissions()
        // Uses dialog pair 7, with no version shortcut.
        PermissionBuilder2.init(this)
            .permissions(permissions)
            .onExplainRequestReason { scope, deniedList, _ -> showCameraExplain7(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> showEnableCameraForward7(scope, deniedList) }
            .request { allGranted, grantedList, deniedList ->
                invokeBluetoothCallback(allGranted, grantedList, deniedList)
            }
    }

    /**
     * 请求传感器权限。
     * @param callback  结果回调；低版本直接回调成功
     */
    fun requestSensorPermissions(callback: PermissionResultListener) {
        sensorCallback = callback
        // This shortcut runs the opposite way to the storage methods. Below Android 10, success is
        // reported at once with null lists, and only Android 10 and later actually request the
        // permissions.
        if (!PermissionHelper.isAndroid10OrLater()) {
            sensorCallback?.onPermissionResult(true, null, null)

        } else {
            val perms =
                PermissionHelper.getActivityRecognitionPermissions()
            // The sensor request has its own dialog text, used for both the explain and
            // forward-to-settings dialogs.
            PermissionBuilder2.init(this)
                .permissions(perms)
                .onExplainRequestReason { scope, deniedList, _ -> showSensorExplain(scope, deniedList) }
                .onForwardToSettings { scope, deniedList -> showSensorForward(scope, deniedList) }
                .request { allGranted, grantedList, deniedList ->
                    invokeSensorCallback(allGranted, grantedList, deniedList)
                }
        }
    }

    /**
     * Listener for requestSensorPermissions. Kotlin lets a class property be declared after the
     * methods that use it.
     */
    private var sensorCallback: PermissionResultListener? = null
    private fun showSensorExplain(scope: ExplainScope?, deniedList: List<String>) {
        // Built from the activity, a message string, the denied permissions and a dialog style,
        // then handed to the scope as the request-reason dialog.
        val dialog = PermissionDialog(
            this,
            getString(R.string.common_sensor_per_explain),
            deniedList, R.style.ActionSheetDialogStyle
        )
        // The scope parameter is nullable; a null scope means no dialog is shown.
        scope?.showRequestReasonDialog(dialog)
    }

    private fun showSensorForward(scope: ForwardScope?, deniedList: List<String>) {
        // Same text as the explain dialog, but shown through the forward-to-settings scope instead
        // of the request-reason scope.
        val dialog = PermissionDialog(
            this,
            getString(R.string.common_sensor_per_explain),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showForwardToSettingsDialog(dialog)
    }

    private fun invokeSensorCallback(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
        // Receives requestSensorPermissions' runtime-request result; the pre-Android 10 success
        // goes straight to sensorCallback instead.
        sensorCallback?.onPermissionResult(allGranted, grantedList, deniedList)
    }

    // 仅在 onDestroy 中清空
    private var unusedCallback: PermissionResultListener? = null
    /**
     * 回调到 notificationCallback.onPermissionResult(...)
     */
    fun requestContacts(callback: PermissionResultListener) {
        // The listener is stored in notificationCallback, and invokeUploadCallback reads that same
        // field, so the result reaches this caller.
        notificationCallback = callback
        // The contacts permissions from PermissionHelper are always requested, with no version
        // check.
        val perms = PermissionHelper.Companion.getContactsPermissions()
        // Both dialogs use the common_text_requestbktip string.
        PermissionBuilder2.init(this)
            .permissions(perms)
            .onExplainRequestReason { scope, deniedList, _ -> showRequestBkExplain(scope, deniedList) }
            .onForwardToSettings { scope, deniedList -> showRequestBkForward(scope, deniedList) }
            .request { allGranted, grantedList, deniedList ->
                invokeUploadCallback(allGranted, grantedList, deniedList)
            }
    }

    /**
     * Listener for requestContacts.
     */
    private var notificationCallback: PermissionResultListener? = null

    private fun invokeUploadCallback(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
        // Receives requestContacts' result.
        notificationCallback?.onPermissionResult(allGranted, grantedList, deniedList)
    }



    /**
     * Each show helper follows one pattern: build a PermissionDialog from a string resource, the
     * denied list and ActionSheetDialogStyle, then hand it to the scope.
     */
    private fun showRequestBkExplain(scope: ExplainScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_requestbktip),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showRequestReasonDialog(dialog)
    }

    private fun showRequestBkForward(scope: ForwardScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_requestbktip),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showForwardToSettingsDialog(dialog)
    }

    /**
     * Pairs 1 to 7 differ only in name. Each uses common_text_opencameratip for the explain dialog
     * and common_text_enablecamerafunction for the forward dialog, so changing the wording of one
     * request means giving that pair its own string.
     */
    private fun showCameraExplain1(scope: ExplainScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_opencameratip),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showRequestReasonDialog(dialog)
    }

    /**
     * Forward-to-settings dialog for requestReadStorage's pre-Android 13 path.
     */
    private fun showEnableCameraForward1(scope: ForwardScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_enablecamerafunction),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showForwardToSettingsDialog(dialog)
    }

    private fun showCameraExplain2(scope: ExplainScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_opencameratip),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showRequestReasonDialog(dialog)
    }

    /**
     * Forward-to-settings dialog for requestDownFile.
     */
    private fun showEnableCameraForward2(scope: ForwardScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_enablecamerafunction),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showForwardToSettingsDialog(dialog)
    }

    private fun showCameraExplain3(scope: ExplainScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_opencameratip),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showRequestReasonDialog(dialog)
    }

    /**
     * Forward-to-settings dialog for requestCameraAndAudio.
     */
    private fun showEnableCameraForward3(scope: ForwardScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_enablecamerafunction),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showForwardToSettingsDialog(dialog)
    }

    private fun showCameraExplain4(scope: ExplainScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_opencameratip),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showRequestReasonDialog(dialog)
    }

    /**
     * Forward-to-settings dialog for requestWriteStorageAlt.
     */
    private fun showEnableCameraForward4(scope: ForwardScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_enablecamerafunction),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showForwardToSettingsDialog(dialog)
    }

    private fun showCameraExplain5(scope: ExplainScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_opencameratip),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showRequestReasonDialog(dialog)
    }

    /**
     * Forward-to-settings dialog for requestCameraPermissions.
     */
    private fun showEnableCameraForward5(scope: ForwardScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_enablecamerafunction),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showForwardToSettingsDialog(dialog)
    }

    private fun showCameraExplain6(scope: ExplainScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_opencameratip),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showRequestReasonDialog(dialog)
    }

    /**
     * Forward-to-settings dialog for requestWriteStorageRetry.
     */
    private fun showEnableCameraForward6(scope: ForwardScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_enablecamerafunction),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showForwardToSettingsDialog(dialog)
    }

    private fun showCameraExplain7(scope: ExplainScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_opencameratip),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showRequestReasonDialog(dialog)
    }

    /**
     * Forward-to-settings dialog for requestCameraAndStorage.
     */
    private fun showEnableCameraForward7(scope: ForwardScope?, deniedList: List<String>) {
        val dialog = PermissionDialog(
            this@SxPermissionsActivity,
            getString(R.string.common_text_enablecamerafunction),
            deniedList, R.style.ActionSheetDialogStyle
        )
        scope?.showForwardToSettingsDialog(dialog)
    }

    private fun invokeBluetoothCallback(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
        // Receives requestCameraAndStorage's result.
        bluetoothCameraCallback?.onPermissionResult(allGranted, grantedList, deniedList)
    }

    /**
     * The superclass cleanup runs first, then every listener field is cleared so the activity no
     * longer holds callers' listeners. A permission or picker result delivered afterwards meets a
     * null field and is discarded.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清理回调引用
        readStorageCallback = null
        pendingReadCallback = null
        writeStorageCallback = null
        writeStorageCallback2 = null
        cameraCallback = null
        cameraCallback2 = null
        bluetoothCameraCallback = null
        writeStorageCallback4 = null
        sensorCallback = null
        unusedCallback = null
        notificationCallback = null
    }


}
