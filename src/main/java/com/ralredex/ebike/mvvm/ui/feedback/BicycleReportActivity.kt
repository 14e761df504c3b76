/*
 * Drives a bicycle fault-report screen where the user toggles fault items, types an optional note
 * of up to 80 characters and takes up to three photos. Pressing commit validates the form,
 * compresses the photos and asks the view model for one signed upload URL per compressed file. It
 * then uploads the files one at a time, and each upload's success starts the next. After the last
 * upload, the returned URLs fill photo1Url to photo3Url and the feedback request is sent.
 * uploadIndex is the shared cursor through this chain, and completion or failure resets it to 0.
 */
package com.ralredex.ebike.mvvm.ui.feedback

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.callback2.PermissionResultListener
import app.clicks.ThrottledClickListener
import app.util.NumberUtils
import app.util5.AppHelper
import app.util5.FileUtils
import app.util5.StatusBarUtils
import analytics.AnalyticsManager
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.HaveSubmitReportActivity
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UploadUrlParam
import com.ralredex.ebike.bean.data.parms.AlOssParam
import com.ralredex.ebike.bean.data.parms.FeedbackParam
import com.ralredex.ebike.customview.BikeDeviceReportView
import com.ralredex.ebike.customview.PhotoView
import com.ralredex.ebike.databinding.ActivityBicycleReportBinding
import com.ralredex.ebike.mvvm.base.MVVMPhotoActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import location.LocationProvider
import image.compress.CompressCallback
import image.compress.ImageCompressor
import java.io.File

/**
 * Acts as its own compression callback and as the listener for every fault-item view, so
 * compression results and item toggles both land in this activity's methods.
 */
class BicycleReportActivity : MVVMPhotoActivity<DeviceVM, ActivityBicycleReportBinding>(), CompressCallback, BikeDeviceReportView.OnClickDevicePositionListener {

    /**
     * Cap on the note length; afterTextChanged trims anything beyond it, and the counter shows it
     * as the denominator.
     */
    private val maxContentLength = 80

    /**
     * Stays 0 when no bundle arrives, but becomes -1 when the bundle lacks the trip key; it is
     * sent unchanged with the feedback.
     */
    private var tripId:Long = 0
    private var fromHistory:Boolean = false //是否来自历史的report，如果是则提交后要跳转到HaveSubmitReportActivity
    private var deviceTid:String? = ""
    /**
     * Required by validateForm; a null or empty value blocks submission with a toast.
     */
    private var faultQrCode:String? = ""
    private var fromHublock:Boolean = false
    private var fromFamilyBike:Boolean = false //是否来自 Family的bike的report
    /**
     * Become img1 to img3 of the feedback; they are cleared to empty strings and refilled only
     * after every upload in the chain has succeeded.
     */
    private var photo1Url:String?=null
    private var photo2Url:String?=null
    private var photo3Url:String?=null
    /**
     * Index into both uploadUrlInfos and localPhotoPaths, so one value pairs a signed URL with the
     * compressed file being uploaded.
     */
    private var uploadIndex = 0

    /**
     * The three photo slots in display order; slot i shows imagePaths[i].
     */
    private val photoViews = arrayListOf<PhotoView>()
    /**
     * Compressed file paths for the current commit; compressPhotos clears it and onSuccess refills
     * it.
     */
    private val localPhotoPaths = arrayListOf<String>()
    /**
     * Descriptions of toggled fault items, rebuilt from scratch by collectFaultItems.
     */
    private val selectedItems = arrayListOf<String>()
    /**
     * Upload targets returned by the view model, used by position alongside localPhotoPaths.
     */
    private val uploadUrlInfos = arrayListOf<UploadUrlInfo>()

    override fun createBinding(inflater: LayoutInflater): ActivityBicycleReportBinding {
        return ActivityBicycleReportBinding.inflate(inflater)
    }

    override fun createViewModel(): DeviceVM {
        return ViewModelProvider(this)[DeviceVM::class.java]
    }

    override fun loadData() {}

    /**
     * Commit starts disabled because nothing is selected yet; deleteLockDir removes captures left
     * in the photo directory by an earlier visit.
     */
    override fun initViews() {
        readIntentExtras()
        initPhotoViews()
        binding?.btnCommit?.isEnabled = false
        deleteLockDir()
    }

    override fun initObservers() {
        binding?.run {
            title.setLeftOnClickListener { view: View? ->
                hideSoftInput()
                finish()
            }

            // Each delete button removes its own index from imagePaths, so later photos shift down
            // one slot. Hiding all slots and redrawing one per remaining path keeps the slots in
            // step with the shorter list. Example: with three photos, deleting the first leaves
            // two, drawn in slots one and two, and the counter reads 2/3.
            photoOne.setDeleteOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    // The size check ignores a tap on a slot whose index no longer exists in
                    // imagePaths.
                    if (imagePaths.size > 0) {
                        imagePaths.removeAt(0)
                        photo1Url = ""
                        hidePhotoViews()
                        showSelectedPhotos()
                        binding?.run {
                            tvPhotoCount.text = getString(R.string.common_text_reportissueo) + "（${imagePaths.size}/3）"
                        }
                        binding?.btnCommit?.isEnabled = canSubmit()
                    }
                }
            })
            photoTwo.setDeleteOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    if (imagePaths.size > 1) {
                        imagePaths.removeAt(1)
                        photo2Url = ""
                        hidePhotoViews()
                        showSelectedPhotos()
                        binding?.run {
                            tvPhotoCount.text = getString(R.string.common_text_reportissueo) + "（${imagePaths.size}/3）"
                        }
                        binding?.btnCommit?.isEnabled = canSubmit()
                    }
                }
            })
            photoThree.setDeleteOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    if (imagePaths.size > 2) {
                        imagePaths.removeAt(2)
                        photo3Url = ""
                        hidePhotoViews()
                        showSelectedPhotos()
                        binding?.run {
                            tvPhotoCount.text = getString(R.string.common_text_reportissueo) + "（${imagePaths.size}/3）"
                        }
                        binding?.btnCommit?.isEnabled = canSubmit()
                    }
                }
            })
            // Capture is refused once three photos exist, matching the three slots.
            ivTakePhoto.setOnClickListener(object : ThrottledClickListener(1500) {
                override fun onThrottledClick() {
                    if (imagePaths.size >= 3) return
                    requestStoragePermission()
                }
            })

            // Commit starts the whole chain: compress, request URLs, upload, submit.
            btnCommit.setOnClickListener {
                compressPhotos()
            }

            etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

                // Removes the characters that AppHelper.removeInvalidFileChars drops and moves the
                // cursor back by the number removed, clamped to between 0 and the text length.
                // Example: with the cursor at 10 and one character removed, it lands at 9. setText
                // re-enters this watcher with text that is already clean, so the branch is skipped
                // on that pass.
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    var currContent:String = etContent.text?.toString() ?:""
                    val validContent = AppHelper.removeInvalidFileChars(currContent)
                    if (currContent != validContent) {
                        val cursor = maxOf(0, etContent.selectionEnd - (currContent.length - validContent.length))
                        etContent.setText(validContent)
                        etContent.setSelection(minOf(cursor, etContent.text?.length ?: 0))
                    }
                    // Shows the current length over the limit. Truncation in afterTextChanged
                    // fires the watcher again, so the counter settles on the trimmed length.
                    val remainLength = etContent.text?.length ?: 0
                    tvRemainCount.text = remainLength.toString() + "/" + maxContentLength.toString()
                }

                // Cuts overflow from typing or pasting; for example, 95 characters keep only the
                // first 80.
                override fun afterTextChanged(editable: Editable) {
                    if (!TextUtils.isEmpty(editable)) {
                        if (editable.length > maxContentLength) {
                            editable.delete(maxContentLength, editable.toString().length)
                        }
                    }
                    btnCommit.isEnabled = canSubmit()
                }
            })

            // Every fault-item view reports its toggles to onStateChanged, which rebuilds
            // selectedItems.
            reportBrakes.setOnClickDevicePositionListener(this@BicycleReportActivity)
            reportHandle.setOnClickDevicePositionListener(this@BicycleReportActivity)
            reportQr.setOnClickDevicePositionListener(this@BicycleReportActivity)
            reportSeat.setOnClickDevicePositionListener(this@BicycleReportActivity)
            reportLock.setOnClickDevicePositionListener(this@BicycleReportActivity)
            reportBasket.setOnClickDevicePositionListener(this@BicycleReportActivity)
            reportAdjust.setOnClickDevicePositionListener(this@BicycleReportActivity)
            reportFrontWheel.setOnClickDevicePositionListener(this@BicycleReportActivity)
            reportRearWheel.setOnClickDevicePositionListener(this@BicycleReportActivity)
            reportPedal.setOnClickDevicePositionListener(this@BicycleReportActivity)
            reportKickstand.setOnClickDevicePositionListener(this@BicycleReportActivity)
            reportChain.setOnClickDevicePositionListener(this@BicycleReportActivity)
            reportPhoneHolder.setOnClickDevicePositionListener(this@BicycleReportActivity)
            reportFrontLight.setOnClickDevicePositionListener(this@BicycleReportActivity)

        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The view model signals the end of a request so the button state follows it.
        viewModel?.requestFinished?.observe(this) { enable ->
            binding?.btnCommit?.isEnabled = enable
        }

        //获取上传图片数组返回
        viewModel?.uploadUrlList?.observe(this) { uploadUrlInfos ->
            this.uploadUrlInfos.clear()
            // A null or empty list gives nothing to upload to, so progress is closed and commit is
            // re-enabled for a retry.
            if (uploadUrlInfos != null && uploadUrlInfos.isNotEmpty()) {
                this.uploadUrlInfos.addAll(uploadUrlInfos)

                // Starts the upload chain at uploadIndex, normally 0. Both lists must reach that
                // index so the URL and the file pair up.
                if (this.uploadUrlInfos.size > uploadIndex && localPhotoPaths.size > uploadIndex) {
                    val firstInfo = this.uploadUrlInfos[uploadIndex]
                    val ossParam = AlOssParam()
                    ossParam.url = firstInfo.signedUrl
                    ossParam.contentType = firstInfo.contentType
                    ossParam.file = File(localPhotoPaths[uploadIndex])
                    ossParam.netValid = AppHelper.isNetworkAvailable(hostActivity)
                    ossParam.loginToken = getStoredToken()
                    ossParam.loadingMsg = getString(R.string.common_text_uploading)
                    viewModel?.uploadFile(ossParam)
                }
            } else {
                hideProgress()
                binding?.btnCommit?.isEnabled = true
            }
        }

        viewModel?.responseReceived?.observe(this) { result: Boolean ->
            if (result) {
                // After a successful upload, moves to the next pair if both lists have one;
                // otherwise all files are done. Example: with two URLs and two files, the first
                // success moves uploadIndex to 1 and uploads again. The second success finds no
                // index 2 and submits.
                if (this.uploadUrlInfos.size > uploadIndex+1 && localPhotoPaths.size > uploadIndex+1) {
                    uploadIndex++
                    val urlInfo = this.uploadUrlInfos[uploadIndex]
                    val ossParam = AlOssParam()
                    ossParam.url = urlInfo.signedUrl
                    ossParam.contentType = urlInfo.contentType
                    ossParam.file = File(localPhotoPaths[uploadIndex])
                    ossParam.netValid = AppHelper.isNetworkAvailable(hostActivity)
                    ossParam.loginToken = getStoredToken()
                    ossParam.loadingMsg = getString(R.string.common_text_uploading)
                    viewModel?.uploadFile(ossParam)

                } else {//完成所有图片上传后
                    // URLs are taken from uploadUrlInfos by position, so img1 gets the first
                    // returned URL. Slots beyond the list's size stay as empty strings.
                    this.photo1Url = ""
                    this.photo2Url = ""
                    this.photo3Url = ""
                    if (this.uploadUrlInfos.size >= 1) {
                        photo1Url = this.uploadUrlInfos[0].url
                    }
                    if (this.uploadUrlInfos.size >= 2) {
                        photo2Url = this.uploadUrlInfos[1].url
                    }
                    if (this.uploadUrlInfos.size >= 3) {
                        photo3Url = this.uploadUrlInfos[2].url
                    }

                    submitFeedback()
                    // Reset after submitting so the next commit uploads from the first file again.
                    uploadIndex = 0
                }
            }
        }

        // Any errorMessage emission ends the screen. It logs an analytics event, then opens
        // HaveSubmitReportActivity when fromHistory is set; otherwise it toasts the message and
        // opens HostActivity.
        viewModel?.errorMessage?.observe(this) { errorReport: String? ->
            AnalyticsManager.getInstance().logEvent(hostActivity, "REPORT_ISSUE_SUBMIT_CONFIRM", null)

            uploadIndex = 0
            if (fromHistory) { //历史过来的，提交后展示HaveSubmitReportActivity
                startActivityIfExists(HaveSubmitReportActivity::class.java, null)
            } else { //不是历史过来的，提交后跳转到HostActivity
                showToast(errorReport)
                startActivityIfExists(HostActivity::class.java, null)
            }
            finish()
        }

        // A failed request resets the cursor, so a retry restarts uploads at index 0, and logs an
        // analytics event.
        viewModel?.requestFailed?.observe(this) { flag: Boolean ->
            if (flag) {
                uploadIndex = 0
                AnalyticsManager.getInstance().logEvent(hostActivity, "REPORT_ISSUE_RETURN", null)
            }
        }
    }

    fun setCommitEnabled(enable: Boolean) {
        binding?.btnCommit?.isEnabled = enable
    }

    /**
     * Compression has started: commit stays disabled and progress shows until onSuccess or onError
     * resolves it.
     */
    override fun onStart2() {
        binding?.btnCommit?.isEnabled = false
        showLoading(getString(R.string.common_text_uploading))
    }

    /**
     * A toggle re-collects all items rather than updating one, so selectedItems mirrors the
     * toggled state of every view.
     */
    override fun onStateChanged(isSelected: Boolean) {
        collectFaultItems()
        binding?.btnCommit?.isEnabled = canSubmit()
    }

    /**
     * Appends the compressed paths to localPhotoPaths, which compressPhotos cleared, then requests
     * upload URLs. An empty result restores the button and closes progress.
     */
    override fun onSuccess(absolutePaths: ArrayList<String>?) {
        if (absolutePaths != null && absolutePaths.isNotEmpty()) {
            localPhotoPaths.addAll(absolutePaths)
            uploadPhotos()
        } else {
            binding?.btnCommit?.isEnabled = true
            hideProgress()
        }
    }

    /**
     * Redraws the slots after the photo list changes and rechecks canSubmit, since a new photo may
     * satisfy the photo requirement.
     */
    override fun onImagesChanged() {
        hidePhotoViews()
        showSelectedPhotos()
        binding?.run { btnCommit.isEnabled = canSubmit() }
    }

    override fun onError(e: Throwable?) {
        binding?.btnCommit?.isEnabled = true
        hideProgress()
    }

    /**
     * The timestamp keeps file names distinct between captures.
     */
    override fun getFileName(): String {
        return "lock_" + createTimeStamp() + ".jpg"
    }

    /**
     * Resolves ebike/lock under the app's external files directory, creating it if missing.
     * Returns null when getExternalFilesDir gives none; deleteLockDir targets the same path.
     */
    override fun getImageDir(): File? {
        val lockDir = File("ebike" + File.separator + "lock")
        val externalFilesDir = getExternalFilesDir(lockDir.getPath())
            ?: return null
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs()
        }
        return externalFilesDir
    }

    override fun shouldSaveToAlbum(): Boolean {
        return false
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        ImageCompressor.getInstance().clear()
    }

    /**
     * Refreshes the photo count on every return to the screen, for example after the camera adds a
     * photo.
     */
    override fun onResume() {
        super.onResume()

        binding?.tvPhotoCount?.text = getString(R.string.common_text_reportissueo) + "（${imagePaths.size}/3）"
    }

    /**
     * The order added here fixes which slot shows which imagePaths index.
     */
    private fun initPhotoViews() {
        photoViews.clear()
        binding?.run {
            photoViews.add(photoOne)
            photoViews.add(photoTwo)
            photoViews.add(photoThree)
        }
        hidePhotoViews()
    }

    private fun hidePhotoViews() {
        binding?.photoOne?.visibility = View.GONE
        binding?.photoTwo?.visibility = View.GONE
        binding?.photoThree?.visibility = View.GONE
    }

    /**
     * All extras come from the action_bundle_data bundle; with no bundle, every field keeps its
     * initial value. The device label appears only when a QR code is present. The phone-holder
     * item gets setForbidItem(false) for hublock or family bikes and true otherwise. The lock item
     * gets true only for hublock.
     */
    private fun readIntentExtras() {
        intent?.getBundleExtra("action_bundle_data")?.run {
            tripId = this.getLong("issue_report_trip_id", -1)
            fromHistory = this.getBoolean("issue_report_from_history", false)
            deviceTid = this.getString("device_tid", "")
            faultQrCode = this.getString("the_fault_qr")
            fromHublock = this.getBoolean("report_hublock", false)
            fromFamilyBike = this.getBoolean("report_family_bike", false)
            if (!TextUtils.isEmpty(faultQrCode)) {
                binding?.tvInputNumber?.setText(getString(R.string.common_text_devicei) + faultQrCode)
            }
            if (fromHublock) {
                binding?.reportLock?.setForbidItem(true)
            }
            if (fromHublock || fromFamilyBike) {
                binding?.reportPhoneHolder?.setForbidItem(false)

            } else {
                binding?.reportPhoneHolder?.setForbidItem(true)
            }
        }
    }

    private fun resetImageUrls(){
        photo1Url = ""
        photo2Url = ""
        photo3Url = ""
    }

    /**
     * Deletes the same ebike/lock directory that getImageDir uses, along with its contents. It
     * does nothing when external storage gives no directory or the directory does not exist.
     */
    fun deleteLockDir() {
        val lockDir = File("ebike" + File.separator + "lock")
        val externalFilesDir = getExternalFilesDir(lockDir.getPath())
            ?: return
        if (externalFilesDir.exists()) {
            FileUtils.deleteRecursively(externalFilesDir)
        }
    }

    /**
     * Enables commit only when at least one fault item and one photo exist. The note is optional,
     * and the QR code is checked later in validateForm.
     */
    private fun canSubmit(): Boolean  {
        if (selectedItems.isEmpty()) {
            return false
        }
        if (imagePaths.isEmpty()) {
            return false
        }

        return true
    }

    /**
     * Checks the QR code, then fault items, then photos. The first miss shows its toast,
     * re-enables commit, hides progress and returns false, so only one message appears.
     */
    private fun validateForm(): Boolean {
        // 校验
        if (TextUtils.isEmpty(faultQrCode)) {
            showToast(getString(R.string.common_text_scanqrcodeorenterid))
            binding?.btnCommit?.isEnabled = true
            hideProgress()
            return false
        }
        if (selectedItems.isEmpty()) {
            hostActivity.showToast(getString(R.string.common_text_selectfeedbackcontent))
            binding?.btnCommit?.isEnabled = true
            hideProgress()
            return false
        }
        if (imagePaths.isEmpty()) {
            showToast(getString(R.string.common_text_reportissueo))
            binding?.btnCommit?.isEnabled = true
            hideProgress()
            return false
        }
        return true
    }

    /**
     * 保存图片和获取上传图片地址
     */
    private fun compressPhotos() {
        // localPhotoPaths is cleared first so files from an earlier attempt are not uploaded
        // again. Items are re-collected so validation sees the current toggles.
        hideSoftInput()
        localPhotoPaths.clear()
        // 收集勾选项
        collectFaultItems()
        if (!validateForm()) {
            return
        }
        // Output goes to ebike/luban in external storage, and results arrive in onStart2,
        // onSuccess or onError.
        ImageCompressor.getInstance().compressBatch(hostActivity, FileUtils.getOrCreateExternalDir(hostActivity, "ebike" + File.separator + "luban"), imagePaths, 500, this)
    }

    private fun uploadPhotos() {
        // With no files, the feedback is sent with whatever photo URLs are currently set.
        if(localPhotoPaths.isEmpty()) {
            submitFeedback()
            return
        }

        // Requests one upload URL per compressed file; the reply reaches the uploadUrlList
        // observer.
        val request = UploadUrlParam()
        request.type = 1
        request.fileType = "png"
        request.num = localPhotoPaths.size
        request.netValid = AppHelper.isNetworkAvailable(hostActivity)
        request.loginToken = getStoredToken()
        request.loadingMsg = getString(R.string.common_text_uploading)
        viewModel?.requestUploadUrls(request)
    }

    private fun requestStoragePermission() {
        requestCameraPermissions(object : PermissionResultListener {
            override fun onPermissionResult(
                allGranted: Boolean,
                grantedList: List<String>?,
                deniedList: List<String>?,
            ) {
                // The camera opens only when every requested permission is granted; a denial
                // leaves the screen unchanged.
                if (allGranted) {
                    openCamera()
                }
            }
        })
    }

    private fun showSelectedPhotos() {
        if (imagePaths.isNotEmpty()) {
            for (i in imagePaths.indices) {
                // Paths beyond the three slots are not drawn.
                if (i >= photoViews.size) break

                photoViews[i].setImageResource(imagePaths[i])
            }
        }
    }

    /**
     * Builds the request from the current state. The note is trimmed, and a null deviceTid becomes
     * an empty string. userLocation is set as "lat,lng" with seven decimals only when
     * LocationProvider has a location. The outcome returns through the view model observers.
     */
    private fun submitFeedback() {
        val request = FeedbackParam()
        request.tid = deviceTid ?: ""
        request.content = binding?.etContent?.text?.toString()?.trim() ?: ""
        LocationProvider.getInstance().location?.run {
            request.userLocation = NumberUtils.formatSevenDecimals(this.latitude) + "," + NumberUtils.formatSevenDecimals(this.longitude)
        }
        request.img1 = photo1Url
        request.img2 = photo2Url
        request.img3 = photo3Url
        request.itemList = selectedItems
        request.tripId = tripId
        request.netValid = AppHelper.isNetworkAvailable(hostActivity)
        request.loginToken = getStoredToken()
        request.loadingMsg = getString(R.string.common_text_uploadinfo)
        viewModel?.submitFeedback(request)
    }

    /**
     * Clears the list and re-adds items in fixed view order, so the list follows the layout order
     * rather than the click order.
     */
    fun collectFaultItems() {
        selectedItems.clear()
        binding?.run {
            if (reportBrakes.isToggled) selectedItems.add(reportBrakes.getTypeDes())
            if (reportHandle.isToggled) selectedItems.add(reportHandle.getTypeDes())
            if (reportQr.isToggled) selectedItems.add(reportQr.getTypeDes())
            if (reportSeat.isToggled) selectedItems.add(reportSeat.getTypeDes())
            if (reportLock.isToggled) selectedItems.add(reportLock.getTypeDes())
            if (reportBasket.isToggled) selectedItems.add(reportBasket.getTypeDes())
            if (reportAdjust.isToggled) selectedItems.add(reportAdjust.getTypeDes())
            if (reportFrontWheel.isToggled) selectedItems.add(reportFrontWheel.getTypeDes())
            if (reportRearWheel.isToggled) selectedItems.add(reportRearWheel.getTypeDes())
            if (reportPedal.isToggled) selectedItems.add(reportPedal.getTypeDes())
            if (reportKickstand.isToggled) selectedItems.add(reportKickstand.getTypeDes())
            if (reportChain.isToggled) selectedItems.add(reportChain.getTypeDes())
            if (reportPhoneHolder.isToggled) selectedItems.add(reportPhoneHolder.getTypeDes())
            if (reportFrontLight.isToggled) selectedItems.add(reportFrontLight.getTypeDes())
        }
    }
}
