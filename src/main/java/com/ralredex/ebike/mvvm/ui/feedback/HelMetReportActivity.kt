/*
 * Lets the user report a helmet issue for a device: they pick an issue type in reportYm, take up
 * to three photos, optionally write text, then submit. Submitting validates the form and
 * compresses the photos through ImageCompressor. Its onSuccess callback stores the compressed
 * paths and asks the view model for signed upload urls. The observers then upload the files one by
 * one, using uploadIndex as a shared cursor, and finally send a FeedbackParam with the uploaded
 * urls. imagePaths, from the photo base class, holds the captured shots, while localPhotoPaths
 * holds the compressed copies that are actually uploaded.
 */
package com.ralredex.ebike.mvvm.ui.feedback

import android.os.Bundle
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
import com.ralredex.ebike.customview.DeviceReportView
import com.ralredex.ebike.customview.PhotoView
import com.ralredex.ebike.databinding.ActivityHelMetReportBinding
import com.ralredex.ebike.mvp.forceendtrip.UnEndTripTipActivity
import com.ralredex.ebike.mvvm.base.MVVMPhotoActivity
import location.LocationProvider
import image.compress.CompressCallback
import image.compress.ImageCompressor
import java.io.File

/**
 * Implements CompressCallback so compressPhotos gets its results in onSuccess, and
 * OnPositionListener so reportYm selection changes update the selected type list.
 */
class HelMetReportActivity : MVVMPhotoActivity<DeviceVM, ActivityHelMetReportBinding>(), CompressCallback, DeviceReportView.OnPositionListener {

    /**
     * Trip id sent with the feedback; stays 0 when the intent has no bundle and becomes -1 when
     * the bundle lacks the key.
     */
    private var tripId: Long = 0
    /**
     * When true, a message on errorMessage opens HaveSubmitReportActivity instead of showing a
     * toast.
     */
    private var reportFromHistory = false
    /**
     * childType 11 switches every icon to the moped drawable set; any other value uses the default
     * set.
     */
    private var childType = 0
    /**
     * Public urls of uploaded photos, one per slot, filled from uploadUrlInfos after the last
     * upload and cleared by the delete buttons.
     */
    private var img1Url: String? = null
    private var img2Url: String? = null
    private var img3Url: String? = null
    /**
     * Cursor into uploadUrlInfos and localPhotoPaths for the upload in flight; reset to 0 after
     * submitting and on failure so the next attempt starts from the first photo.
     */
    private var uploadIndex = 0

    private val photoViews = mutableListOf<PhotoView>()
    /**
     * Compressed copies of imagePaths, cleared at each submit and refilled by onSuccess; these are
     * the files that get uploaded.
     */
    private val localPhotoPaths = mutableListOf<String?>()
    /**
     * Holds at most one entry, the reportYm type text, and must be non-empty for submit to be
     * enabled or to pass validation.
     */
    private val selectedItemTypes = mutableListOf<String?>()
    /**
     * Signed upload targets returned by the view model, matched to localPhotoPaths by index.
     */
    private val uploadUrlInfos = mutableListOf<UploadUrlInfo>()

    /**
     * Content limit enforced in afterTextChanged and shown in tvRemainCount.
     */
    private val maxContentLength = 80
    /**
     * The QR code is required by validateForm, while the tid is sent as-is and falls back to an
     * empty string in submitFeedback.
     */
    private var deviceQrCode: String? = ""
    private var deviceTid: String? = ""

    /**
     * An empty compression result re-enables submit and stops; otherwise the compressed paths
     * start the upload chain.
     */
    override fun onSuccess(newPhotos: ArrayList<String?>?) {
        if (newPhotos.isNullOrEmpty()) {
            setSubmitEnabled(true)
            hideProgress()
            return
        }
        localPhotoPaths.addAll(newPhotos)
        uploadPhotos()
    }

    /**
     * Camera shots are saved under ebike/lock in the app's external files directory, the same
     * directory clearLockCache wipes on load; returns null when that directory is unavailable.
     */
    override fun getImageDir(): File? {
        val dir = getExternalFilesDir("ebike${File.separator}lock") ?: return null
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * Runs after the photo list changes; redraws the slots and re-checks the submit condition.
     */
    override fun onImagesChanged() {
        hideTipViews()
        renderPhotos()
        setSubmitEnabled(hasRequiredInput())
    }

    override fun shouldSaveToAlbum(): Boolean = false

    override fun getFileName(): String = "lock_" + createTimeStamp() + ".jpg"

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initViews() = Unit

    override fun createBinding(inflater: LayoutInflater): ActivityHelMetReportBinding {
        return ActivityHelMetReportBinding.inflate(inflater)
    }

    override fun createViewModel(): DeviceVM {
        return ViewModelProvider(this)[DeviceVM::class.java]
    }

    /**
     * Intent data is read before applyReportIcons because the icon set depends on childType, and
     * the lock directory is cleared before any new shot is taken.
     */
    override fun loadData() {
        readIntentData()
        initPhotoViews()
        setSubmitEnabled(false)
        clearLockCache()
        resetSelectedTypes()
        applyReportIcons()
    }

    override fun initObservers() {
        binding?.title?.setLeftOnClickListener {
            hideSoftInput()
            finish()
        }

        // Each delete button removes its slot's path only if that slot is filled, so a tap on an
        // empty slot does nothing; removing index 0 shifts later photos down one slot before
        // renderPhotos redraws.
        binding?.photoOne?.setDeleteOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                if (imagePaths.size > 0) {
                    imagePaths.removeAt(0)
                    img1Url = ""
                    hideTipViews()
                    renderPhotos()
                    // Refreshes the count label, e.g. two photos left shows (2/3).
                    binding?.tvPhotoCount?.text = getString(R.string.common_text_helmetissuetip) + "（" + imagePaths.size + "/3）"
                    setSubmitEnabled(hasRequiredInput())
                }
            }
        })

        binding?.photoTwo?.setDeleteOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                if (imagePaths.size > 1) {
                    imagePaths.removeAt(1)
                    img2Url = ""
                    hideTipViews()
                    renderPhotos()
                    binding?.tvPhotoCount?.text = getString(R.string.common_text_helmetissuetip) + "（" + imagePaths.size + "/3）"
                    setSubmitEnabled(hasRequiredInput())
                }
            }
        })

        binding?.photoThree?.setDeleteOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                if (imagePaths.size > 2) {
                    imagePaths.removeAt(2)
                    img3Url = ""
                    hideTipViews()
                    renderPhotos()
                    binding?.tvPhotoCount?.text = getString(R.string.common_text_helmetissuetip) + "（" + imagePaths.size + "/3）"
                    setSubmitEnabled(hasRequiredInput())
                }
            }
        })

        // Throttled to 1500 ms against repeated taps; taps are ignored once three photos exist,
        // matching the three slots.
        binding?.ivTakePhoto?.setOnClickListener(object : ThrottledClickListener(1500L) {
            override fun onThrottledClick() {
                if (imagePaths.size >= 3) return
                requestCameraPermission()
            }
        })

        // Starts the submit chain: compress, request upload urls, upload each file, then send the
        // feedback.
        binding?.btnCommit?.setOnClickListener { compressPhotos() }

        binding?.etContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // Strips characters rejected by AppHelper.removeInvalidFileChars and moves the cursor
            // back by the removed count, e.g. cursor at 6 with 2 characters removed lands at 4,
            // clamped to the new length.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val raw = binding?.etContent?.text?.toString() ?: ""
                val cleaned = AppHelper.removeInvalidFileChars(raw)
                if (raw != cleaned) {
                    val cursor = maxOf(0, (binding?.etContent?.selectionEnd ?: 0) - (raw.length - cleaned.length))
                    // setText re-enters this watcher; the nested pass only stops rewriting once
                    // cleaning leaves the text unchanged.
                    binding?.etContent?.setText(cleaned)
                    binding?.etContent?.setSelection(minOf(cursor, binding?.etContent?.text?.length ?: 0))
                }
                val remain = binding?.etContent?.text?.length ?: 0
                // Shows the current length against the limit, not the characters remaining.
                binding?.tvRemainCount?.text = "$remain/$maxContentLength"
            }

            override fun afterTextChanged(s: Editable?) {
                // Cuts anything past 80 characters, e.g. a paste leaving 85 characters deletes
                // positions 80 to 85; the deletion re-enters the watcher.
                if (!s.isNullOrEmpty() && s.length > maxContentLength) {
                    s.delete(maxContentLength, s.toString().length)
                }
                setSubmitEnabled(hasRequiredInput())
            }
        })

        // Selection changes on reportYm arrive in onPositionChanged.
        binding?.reportYm?.setOnClickDevicePositionListener(this)

        // Each tip opens UnEndTripTipActivity with the enlarged icon that matches the childType
        // icon set.
        binding?.flTipOne?.setOnClickListener {
            val bundle = Bundle().apply {
                if (childType == 11) {
                    putInt("un_end_trip_tip_icon_res", R.drawable.moped_helmet_report_tip_one_big_icon)
                } else {
                    putInt("un_end_trip_tip_icon_res", R.drawable.helmet_report_tip_one_big_icon)
                }
            }
            startActivityIfExists(UnEndTripTipActivity::class.java, bundle)
        }

        binding?.flTipTwo?.setOnClickListener {
            val bundle = Bundle().apply {
                if (childType == 11) {
                    putInt("un_end_trip_tip_icon_res", R.drawable.moped_helmet_report_tip_two_big_icon)
                } else {
                    putInt("un_end_trip_tip_icon_res", R.drawable.helmet_report_tip_two_big_icon)
                }
            }
            startActivityIfExists(UnEndTripTipActivity::class.java, bundle)
        }
    }

    /**
     * Ignores the flag and reads the selection straight from reportYm.
     */
    override fun onPositionChanged(selected: Boolean) {
        resetSelectedType()
        setSubmitEnabled(hasRequiredInput())
    }

    /**
     * Disables submit and shows a loading message while a request is running.
     */
    override fun onStart2() {
        setSubmitEnabled(false)
        showLoading(getString(R.string.common_text_uploading))
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The submit button mirrors the view model's request state and is re-enabled only when a
        // request reports finished.
        viewModel?.requestFinished?.observe(this) { finished -> setSubmitEnabled(finished == true) }

        // Photos are uploaded one after another to the signed urls, starting at uploadIndex
        viewModel?.uploadUrlList?.observe(this) { list ->
            uploadUrlInfos.clear()
            // No upload targets: stop, hide progress and let the user retry.
            if (list.isNullOrEmpty()) {
                hideProgress()
                setSubmitEnabled(true)
                return@observe
            }
            uploadUrlInfos.addAll(list)
            // Uploads the photo at uploadIndex only if both a url and a local file exist for it;
            // later files are sent from the responseReceived observer.
            if (uploadUrlInfos.size > uploadIndex && localPhotoPaths.size > uploadIndex) {
                val urlInfo = uploadUrlInfos[uploadIndex]
                val alOssParam = AlOssParam().apply {
                    // The signed url is the upload target; the plain url in UploadUrlInfo is what
                    // goes into the feedback later.
                    url = urlInfo.signedUrl
                    contentType = urlInfo.contentType
                    file = File(localPhotoPaths[uploadIndex] ?: "")
                    netValid = AppHelper.isNetworkAvailable(hostActivity)
                    loginToken = getStoredToken()
                    loadingMsg = getString(R.string.common_text_uploading)
                }
                viewModel?.uploadFile(alOssParam)
            }
        }

        viewModel?.responseReceived?.observe(this) { uploaded ->
            if (uploaded != true) return@observe
            // Advances while both lists have a next entry, e.g. with three photos and three urls
            // the uploads run 0, 1, 2 and the success of index 2 falls through to submit.
            if (uploadUrlInfos.size > uploadIndex + 1 && localPhotoPaths.size > uploadIndex + 1) {
                uploadIndex++
                val urlInfo = uploadUrlInfos[uploadIndex]
                val alOssParam = AlOssParam().apply {
                    url = urlInfo.signedUrl
                    contentType = urlInfo.contentType
                    file = File(localPhotoPaths[uploadIndex] ?: "")
                    netValid = AppHelper.isNetworkAvailable(hostActivity)
                    loginToken = getStoredToken()
                    loadingMsg = getString(R.string.common_text_uploading)
                }
                viewModel?.uploadFile(alOssParam)
                return@observe
            }

            // All photos uploaded: collect their urls and send the report
            clearImageUrls()

            // Slots beyond the number of returned urls stay cleared, e.g. two uploads leave
            // img3Url as set by clearImageUrls.
            if (uploadUrlInfos.size >= 1) img1Url = uploadUrlInfos[0].url
            if (uploadUrlInfos.size >= 2) img2Url = uploadUrlInfos[1].url
            if (uploadUrlInfos.size >= 3) img3Url = uploadUrlInfos[2].url

            submitFeedback()
            // Reset after sending so a later submit uploads from the first photo again.
            uploadIndex = 0
        }

        // Any message here ends the screen: history reports open HaveSubmitReportActivity, others
        // show the message as a toast, then the activity finishes.
        viewModel?.errorMessage?.observe(this) { message ->
            AnalyticsManager.getInstance().logEvent(hostActivity, "REPORT_ISSUE_SUBMIT_CONFIRM", null)
            uploadIndex = 0

            if (reportFromHistory) {
                startActivityIfExists(HaveSubmitReportActivity::class.java, null)
            } else {
                showToast(message)
            }
            finish()
        }

        // A failed request rewinds the upload cursor so a retry restarts from the first photo.
        viewModel?.requestFailed?.observe(this) { failed ->
            if (failed == true) {
                uploadIndex = 0
                AnalyticsManager.getInstance().logEvent(hostActivity, "REPORT_ISSUE_RETURN", null)
            }
        }
    }

    /**
     * Failure path: lets the user submit again and drops the progress indicator.
     */
    override fun onError(throwable: Throwable?) {
        setSubmitEnabled(true)
        hideProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        ImageCompressor.getInstance().clear()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the photo count when the screen comes back, e.g. after the camera returns.
        binding?.tvPhotoCount?.text = getString(R.string.common_text_helmetissuetip) + "（" + imagePaths.size + "/3）"
    }

    /**
     * Rebuilds the list from reportYm: its typeDes when selected, otherwise empty.
     */
    fun resetSelectedTypes() {
        selectedItemTypes.clear()
        if (binding?.reportYm?.isReportSelected() == true) {
            selectedItemTypes.add(binding?.reportYm?.typeDes)
        }
    }

    /**
     * Same rebuild as resetSelectedTypes, used on selection changes and before validation.
     */
    private fun resetSelectedType() {
        selectedItemTypes.clear()
        if (binding?.reportYm?.isReportSelected() == true) {
            selectedItemTypes.add(binding?.reportYm?.typeDes)
        }
    }

    /**
     * childType 11 picks the moped report icon and tip thumbnails; the tip click handlers choose
     * enlarged icons the same way.
     */
    fun applyReportIcons() {
        if (childType == 11) {
            binding?.reportYm?.setReportIconRes(R.drawable.report_moped_scooter_icon_6)
            binding?.ivTipOne?.setImageResource(R.drawable.moped_helmet_report_tip_one_icon)
            binding?.ivTipTwo?.setImageResource(R.drawable.moped_helmet_report_tip_two_new_icon)
        } else {
            binding?.reportYm?.setReportIconRes(R.drawable.report_scooter_icon_11)
            binding?.ivTipOne?.setImageResource(R.drawable.helmet_report_tip_one_icon)
            binding?.ivTipTwo?.setImageResource(R.drawable.helmet_report_tip_two_icon)
        }
    }

    /**
     * All extras come from the action_bundle_data bundle; without it every field keeps its
     * default. The device label is shown only when a QR code is present.
     */
    fun readIntentData() {
        val bundle = intent?.getBundleExtra("action_bundle_data") ?: return
        childType = bundle.getInt("report_group_child_type", 0)
        tripId = bundle.getLong("issue_report_trip_id", -1L)
        reportFromHistory = bundle.getBoolean("issue_report_from_history", false)
        deviceTid = bundle.getString("device_tid", "")
        deviceQrCode = bundle.getString("the_fault_qr")
        if (!TextUtils.isEmpty(deviceQrCode)) {
            binding?.tvInputNumber?.text = getString(R.string.common_text_devicei) + deviceQrCode
        }
    }

    /**
     * The order of photoViews matches imagePaths indices, so renderPhotos can fill slot i from
     * path i.
     */
    private fun initPhotoViews() {
        photoViews.clear()
        binding?.let {
            photoViews.add(it.photoOne)
            photoViews.add(it.photoTwo)
            photoViews.add(it.photoThree)
        }
        hideTipViews()
    }

    private fun hideTipViews() {
        binding?.photoOne?.setVisibility(View.GONE)
        binding?.photoTwo?.setVisibility(View.GONE)
        binding?.photoThree?.setVisibility(View.GONE)
    }

    /**
     * Gates the submit button: needs a selected issue type and at least one photo; the QR code is
     * checked only in validateForm.
     */
    private fun hasRequiredInput(): Boolean {
        if (selectedItemTypes.isEmpty()) return false
        return imagePaths.isNotEmpty()
    }

    fun setSubmitEnabled(enabled: Boolean) {
        binding?.btnCommit?.setEnabled(enabled)
    }

    /**
     * Removes shots left in ebike/lock from earlier sessions; does nothing when storage or the
     * directory is missing.
     */
    fun clearLockCache() {
        val dir = getExternalFilesDir("ebike${File.separator}lock") ?: return
        if (!dir.exists()) return
        FileUtils.deleteRecursively(dir)
    }

    private fun clearImageUrls() {
        img1Url = ""
        img2Url = ""
        img3Url = ""
    }

    /**
     * localPhotoPaths is cleared first so onSuccess adds only this run's compressed files;
     * selected types are refreshed before validation.
     */
    private fun compressPhotos() {
        hideSoftInput()
        localPhotoPaths.clear()
        resetSelectedType()
        if (!validateForm()) return
        val outDir = FileUtils.getOrCreateExternalDir(hostActivity, "ebike${File.separator}luban")
        // Compressed output goes to ebike/luban, separate from the camera directory, and the
        // result arrives in onSuccess.
        ImageCompressor.getInstance().compressBatch(hostActivity, outDir, imagePaths, 500, this)
    }

    /**
     * Checks the QR code, then the issue type, then photos; the first failure shows its toast,
     * re-enables submit and stops.
     */
    private fun validateForm(): Boolean {
        if (TextUtils.isEmpty(deviceQrCode)) {
            showToast(getString(R.string.common_text_scanqrcodeorenterid))
            setSubmitEnabled(true)
            hideProgress()
            return false
        }
        if (selectedItemTypes.isEmpty()) {
            showToast(getString(R.string.common_text_selectfeedbackcontent))
            setSubmitEnabled(true)
            hideProgress()
            return false
        }
        if (imagePaths.isEmpty()) {
            showToast(getString(R.string.common_text_reportissueo))
            setSubmitEnabled(true)
            hideProgress()
            return false
        }
        return true
    }

    /**
     * Asks for one signed url per compressed photo; the reply arrives on uploadUrlList. With no
     * photos the feedback is sent directly.
     */
    private fun uploadPhotos() {
        if (localPhotoPaths.isEmpty()) {
            submitFeedback()
            return
        }
        val param = UploadUrlParam().apply {
            type = 1
            fileType = "png"
            num = localPhotoPaths.size
            netValid = AppHelper.isNetworkAvailable(hostActivity)
            loginToken = getStoredToken()
            loadingMsg = getString(R.string.common_text_uploading)
        }
        viewModel?.requestUploadUrls(param)
    }

    private fun submitFeedback() {
        val param = FeedbackParam().apply {
            tid = deviceTid ?: ""
            content = binding?.etContent?.text?.toString()?.trim() ?: ""
            val location = LocationProvider.getInstance().getLastLocation()
            if (location != null) {
                // Location is sent as lat,lng with seven decimals each and left unset when no last
                // location is known.
                userLocation = NumberUtils.formatSevenDecimals(location.latitude) + "," + NumberUtils.formatSevenDecimals(location.longitude)
            }
            img1 = img1Url
            img2 = img2Url
            img3 = img3Url
            // Null entries are dropped from the selected types.
            itemList = ArrayList(selectedItemTypes.filterNotNull())
            this.tripId = this@HelMetReportActivity.tripId
            netValid = AppHelper.isNetworkAvailable(hostActivity)
            loginToken = getStoredToken()
            loadingMsg = getString(R.string.common_text_uploadinfo)
        }
        viewModel?.submitFeedback(param)
    }

    /**
     * The camera opens only once permission is granted; a denial does nothing.
     */
    private fun requestCameraPermission() {
        requestCameraPermissions(object : PermissionResultListener {
            override fun onPermissionResult(granted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
                if (granted) openCamera()
            }
        })
    }

    /**
     * Fills slots in order, up to the number of views, so any path beyond the third is skipped.
     */
    private fun renderPhotos() {
        if (imagePaths.isEmpty()) return
        for (i in imagePaths.indices) {
            if (i >= photoViews.size) break
            photoViews[i].setImageResource(imagePaths[i])
        }
    }
}
