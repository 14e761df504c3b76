/*
 * Runs a scooter fault report screen: the user picks faulty parts from a grid, may type a remark
 * and takes up to three photos, then submits. On commit the form is validated and the photos are
 * compressed. The ViewModel is asked for one signed upload URL per photo, and the photos are
 * uploaded one at a time, driven by observer callbacks that share the `index` counter. The
 * returned URLs then go into img1..img3 for the final feedback request. The commit button is
 * re-evaluated after every selection, text or photo change, and re-enabled when a step fails.
 */
package com.ralredex.ebike.mvvm.ui.feedback

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.callback2.PermissionResultListener
import app.clicks.ThrottledClickListener
import app.util.NumberUtils
import app.util5.AppHelper
import app.util5.FileUtils
import app.util5.StatusBarUtils
import analytics.AnalyticsManager
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.HaveSubmitReportActivity
import com.ralredex.ebike.adapter.DeviceReportAdapter
import com.ralredex.ebike.bean.DeviceReportBean
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UploadUrlParam
import com.ralredex.ebike.bean.data.parms.AlOssParam
import com.ralredex.ebike.bean.data.parms.FeedbackParam
import com.ralredex.ebike.customview.PhotoView
import com.ralredex.ebike.databinding.ActivityScooterReportBinding
import com.ralredex.ebike.mvvm.base.MVVMPhotoActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import location.LocationProvider
import image.compress.CompressCallback
import image.compress.ImageCompressor
import java.io.File

/**
 * Implements CompressCallback so that the batch compression started in startCompress reports back
 * through onSuccess and onError.
 */
class ScooterReportActivity : MVVMPhotoActivity<DeviceVM, ActivityScooterReportBinding>(), CompressCallback {

    private var adapter: DeviceReportAdapter? = null
    /**
     * Stays 0 when no bundle arrives; becomes -1 when the bundle lacks the trip id key. It is sent
     * unchanged as FeedbackParam.tripId.
     */
    private var tripId = 0L
    private var isForHistory = false
    private var reportGroup = 1
    private var groupChildType = 0
    /**
     * img1..img3 are reset to "" when the matching photo is deleted or after an upload round. They
     * are then filled from uploadUrlList[0..2].url before submitFeedback sends them.
     */
    private var img1: String? = null
    private var img2: String? = null
    private var img3: String? = null
    private val photoItemList = ArrayList<PhotoView>()
    /**
     * Paths produced by the compressor, in the same order as imagePaths. uploadUrlList[i] is
     * paired with photoUrls[i] during upload.
     */
    private val photoUrls = ArrayList<String>()
    /**
     * The partType strings of the checked report beans, rebuilt from scratch by
     * collectSelectedParts.
     */
    private val itemList = ArrayList<String>()
    private val uploadUrlList = ArrayList<UploadUrlInfo>()
    private val deviceReportBeanList: MutableList<DeviceReportBean> = ArrayList()
    private val maxRemark = 80
    private var deviceQrCode: String? = ""
    private var deviceTid: String? = ""
    /**
     * Position of the photo being uploaded. It starts at 0, advances in the responseReceived
     * observer, and is reset to 0 on completion, error or failure so the next attempt starts with
     * the first photo.
     */
    private var index = 0

    override fun createBinding(inflater: LayoutInflater): ActivityScooterReportBinding = ActivityScooterReportBinding.inflate(inflater)

    override fun createViewModel(): DeviceVM {
        return ViewModelProvider(this)[DeviceVM::class.java]
    }

    override fun initViews() {}

    /**
     * Deletes the ebike/lock folder, the same folder getImageDir gives to the camera, so photos
     * from an earlier visit are removed when the screen loads.
     */
    fun clearLuban() {
        // Gets the private external directory: getExternalFilesDir()
        val cameraFolder = getExternalFilesDir("ebike${File.separator}lock")
        if (cameraFolder != null && cameraFolder.exists()) {
            FileUtils.deleteRecursively(cameraFolder)
        }
    }

    /**
     * Reads the launch bundle, fills the header and photo slots, and builds the part grid. Without
     * a bundle the field defaults stay in place (group 1, child type 0, empty tid and QR).
     */
    override fun loadData() {
        val argsData = intent?.getBundleExtra("action_bundle_data")
        if (argsData != null) {
            tripId = argsData.getLong("issue_report_trip_id", -1)
            isForHistory = argsData.getBoolean("issue_report_from_history", false)
            deviceTid = argsData.getString("device_tid", "")
            deviceQrCode = argsData.getString("the_fault_qr")
            reportGroup = argsData.getInt("report_group", 1)
            groupChildType = argsData.getInt("report_group_child_type", 0)
        }

        // An empty or null QR code shows "-" after the label. validateForm later blocks submission
        // in that same case.
        if (!TextUtils.isEmpty(deviceQrCode)) {
            binding?.inputNumberText?.text = getString(R.string.common_text_devicei) + deviceQrCode
        } else {
            binding?.inputNumberText?.text = getString(R.string.common_text_devicei) + "-"
        }

        photoItemList.clear()
        // Slot order here matches imagePaths indexes used by showPhotos and the delete buttons.
        binding?.let {
            photoItemList.add(it.photoOne)
            photoItemList.add(it.photoTwo)
            photoItemList.add(it.photoThree)
        }
        hideDeleteButtons()

        // The button starts disabled because no part or photo is chosen yet.
        changeCommitState(false)
        clearLuban()
        setupReportList()
    }

    /**
     * Positions outside the list are ignored, so a stale click from the adapter cannot throw. A
     * valid click flips the checked flag, redraws the grid and rechecks the submit rule.
     */
    private fun toggleReportItem(position: Int) {
        if (deviceReportBeanList.isEmpty() || position >= deviceReportBeanList.size || position < 0) {
            return
        }
        val bean = deviceReportBeanList[position]
        bean.checked = !bean.checked
        adapter?.replaceData(deviceReportBeanList)
        refreshSubmitState()
    }

    /**
     * itemList must be rebuilt before canSubmit reads it. Calling canSubmit alone would judge the
     * previous selection.
     */
    fun refreshSubmitState() {
        collectSelectedParts()
        changeCommitState(canSubmit())
    }

    /**
     * Needs at least one checked part, a non-blank remark when "others" is among them, and at
     * least one photo. The QR code is not checked here; validateForm checks it on commit.
     */
    private fun canSubmit(): Boolean {
        if (itemList.isEmpty()) return false
        if (hasOtherPart()) {
            val content = binding?.contentEditText?.text?.toString()?.trim().orEmpty()
            if (TextUtils.isEmpty(content)) return false
        }
        return imagePaths.isNotEmpty()
    }

    /**
     * True only when a checked part's type equals "others". That case makes the remark required in
     * canSubmit and validateForm.
     */
    fun hasOtherPart(): Boolean {
        if (itemList.isEmpty()) return false
        return itemList.contains("others") ||
            itemList.contains("others")
    }

    private fun collectSelectedParts() {
        itemList.clear()
        if (deviceReportBeanList.isEmpty()) return
        for (bean in deviceReportBeanList) {
            if (bean.checked) {
                itemList.add(bean.partType)
            }
        }
    }

    fun setupReportList() {
        // The adapter and toggleReportItem both work on deviceReportBeanList, so toggles change
        // the same beans the grid shows.
        DeviceReportParts.fillPartsForDevice(this, reportGroup, groupChildType, deviceReportBeanList)
        // Four part tiles per row.
        binding?.recycleView?.layoutManager = GridLayoutManager(this, 4)
        val reportAdapter = DeviceReportAdapter(this, deviceReportBeanList)
        reportAdapter.mListener = object : DeviceReportAdapter.DeviceReportItemClickListener {
            override fun onItemClick(position: Int) {
                toggleReportItem(position)
            }
        }
        adapter = reportAdapter
        binding?.recycleView?.adapter = adapter
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initObservers() {
        binding?.title?.setLeftOnClickListener { hideSoftInput();finish() }
        // Each delete button removes the path at its own slot index. The later paths shift left
        // and showPhotos redraws from slot 0. Example: deleting slot 0 of [a,b,c] leaves [b,c]
        // shown in slots 0 and 1.
        binding?.photoOne?.setDeleteOnClickListener (object :ThrottledClickListener() {
            override fun onThrottledClick() {
                        if (imagePaths.size > 0) {
                    imagePaths.removeAt(0)
                    img1 = ""
                    hideDeleteButtons()
                    showPhotos()
                    // The counter shows the remaining photos out of three, e.g. "(2/3)" after one
                    // deletion.
                    binding?.photoCountText?.text = getString(R.string.common_text_reportissueo) + "（" + imagePaths.size + "/3）"
                    changeCommitState(canSubmit())
                }
            }
        })

        binding?.photoTwo?.setDeleteOnClickListener (object :ThrottledClickListener() {
            override fun onThrottledClick() {
                        if (imagePaths.size > 1) {
                    imagePaths.removeAt(1)
                    img2 = ""
                    hideDeleteButtons()
                    showPhotos()
                    binding?.photoCountText?.text = getString(R.string.common_text_reportissueo) + "（" + imagePaths.size + "/3）"
                    changeCommitState(canSubmit())
                }
            }
        })

        binding?.photoThree?.setDeleteOnClickListener (object :ThrottledClickListener() {
            override fun onThrottledClick() {
                        if (imagePaths.size > 2) {
                    imagePaths.removeAt(2)
                    img3 = ""
                    hideDeleteButtons()
                    showPhotos()
                    binding?.photoCountText?.text = getString(R.string.common_text_reportissueo) + "（" + imagePaths.size + "/3）"
                    changeCommitState(canSubmit())
                }
            }
        })

        // A 1500 ms throttle guards against double taps opening the camera twice. Once three
        // photos exist the tap does nothing.
        binding?.takePhotoIcon?.setOnClickListener(object : ThrottledClickListener(1500L) {
            override fun onThrottledClick() {
                if (imagePaths.size>=3) return
                requestPermissionsAndPick()
            }
        })


        // Commit starts the chain: validate, compress, request upload URLs, upload each photo,
        // submit feedback.
        binding?.commitButton?.setOnClickListener {
            startCompress()
        }

        // Strips characters rejected by AppHelper.removeInvalidFileChars as the user types.
        // setText runs this watcher again, but the cleaned text then equals itself, so it stops
        // after one pass.
        binding?.contentEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val raw = binding?.contentEditText?.text?.toString().orEmpty()
                val cleaned = AppHelper.removeInvalidFileChars(raw)
                if (raw != cleaned) {
                    // Moves the cursor back by the number of removed characters, clamped at 0.
                    // Example: selection end 10 and two characters removed gives cursor 8.
                    val cursor = maxOf(0, (binding?.contentEditText?.selectionEnd ?: 0) - (raw.length - cleaned.length))
                    binding?.contentEditText?.setText(cleaned)
                    binding?.contentEditText?.setSelection(minOf(cursor, binding?.contentEditText?.text?.length ?: 0))
                }
                val length = binding?.contentEditText?.text?.length ?: 0
                // Shows the current length against the 80-character limit, e.g. "12/80".
                binding?.remainCountText?.text = "$length/$maxRemark"
            }

            override fun afterTextChanged(s: Editable) {
                // Text longer than 80 is cut back to 80. Pasting 95 characters deletes positions
                // 80 to 95.
                if (!TextUtils.isEmpty(s) && s.length > maxRemark) {
                    s.delete(maxRemark, s.toString().length)
                }
                changeCommitState(canSubmit())
            }
        })
    }

    /**
     * photoUrls is cleared so a retry does not append to the compressed paths from a previous
     * attempt. itemList is rebuilt before validation reads it.
     */
    private fun startCompress() {
        hideSoftInput()
        photoUrls.clear()
        collectSelectedParts()
        if (!validateForm()) return

        val dir = FileUtils.getOrCreateExternalDir(hostActivity, "ebike${File.separator}luban")
        val compressor = ImageCompressor.getInstance()
        compressor.compressBatch(hostActivity,dir, imagePaths ,500, this)
    }

    /**
     * Each failed check shows a toast. Most also re-enable the button and hide progress. The
     * "others" remark check only shows its toast.
     */
    private fun validateForm(): Boolean {
        if (TextUtils.isEmpty(deviceQrCode)) {
            showToast(getString(R.string.common_text_scanqrcodeorenterid))
            changeCommitState(true)
            hideProgress()
            return false
        }
        if (itemList.isEmpty()) {
            showToast(getString(R.string.common_text_selectfeedbackcontent))
            changeCommitState(true)
            hideProgress()
            return false
        }
        if (hasOtherPart()) {
            val remark = binding?.contentEditText?.text?.toString()?.trim().orEmpty()
            if (TextUtils.isEmpty(remark)) {
                showToast(getString(R.string.common_ddmge))
                return false
            }
        }
        if (imagePaths.isEmpty()) {
            showToast(getString(R.string.common_text_reportissueo))
            changeCommitState(true)
            hideProgress()
            return false
        }
        return true
    }

    private fun requestPermissionsAndPick() {

        // The camera opens only when every requested permission is granted; a partial grant does
        // nothing.
        requestCameraPermissions(object : PermissionResultListener {
            override fun onPermissionResult(
                allGranted: Boolean,
                grantedList: List<String>?,
                deniedList: List<String>?,
            ) {
                if (allGranted) {
                    openCamera()
                }
            }
        })
    }

    /**
     * An empty or null result re-enables commit instead of starting an upload with no files.
     */
    override fun onSuccess(imagePaths: ArrayList<String>?) {
        if (imagePaths != null && imagePaths.isNotEmpty()) {
            photoUrls.addAll(imagePaths)
            uploadPhotos()
        } else {
            changeCommitState(true)
            hideProgress()
        }
    }

    /**
     * Compression failure puts the button and progress back so the user can retry.
     */
    override fun onError(error: Throwable) {
        changeCommitState(true)
        hideProgress()
    }

    /**
     * Returns null when external storage cannot give a directory. Otherwise it creates the folder
     * if needed.
     */
    override fun getImageDir(): File? {
        val cameraFolder = getExternalFilesDir("ebike${File.separator}lock")
        if (cameraFolder == null) return null
        if (!cameraFolder.exists()) cameraFolder.mkdirs()
        return cameraFolder
    }

    /**
     * The timestamp keeps successive shots in the lock folder from overwriting each other.
     */
    override fun getFileName(): String = "lock_" + createTimeStamp() + ".jpg"

    override fun shouldSaveToAlbum(): Boolean{
        return false
    }

    /**
     * With no compressed photos it goes straight to submitFeedback. Otherwise it asks for num =
     * photoUrls.size signed URLs, which arrive in the uploadUrlList observer.
     */
    private fun uploadPhotos() {
        if (photoUrls.isEmpty()) {
            submitFeedback()
            return
        }
        val paramsParam = UploadUrlParam()
        paramsParam.type = 1
        paramsParam.fileType = "png"
        paramsParam.num = photoUrls.size
        paramsParam.netValid = AppHelper.isNetworkAvailable(hostActivity)
        paramsParam.loginToken = getStoredToken()
        paramsParam.loadingMsg = getString(R.string.common_text_uploading)
        viewModel?.requestUploadUrls(paramsParam)
    }

    /**
     * Sends whatever img1..img3 hold at this point, so it must run after the upload chain has set
     * them.
     */
    private fun submitFeedback() {
        val param = FeedbackParam()
        param.tid = deviceTid?:""
        param.content = binding?.contentEditText?.text?.toString()?.trim().orEmpty()

        val location = LocationProvider.getInstance().lastLocation
        if (location != null) {
            // Location is sent as "lat,lng", each with seven decimals. It is left unset when
            // LocationProvider has no last fix.
            val userLocation = NumberUtils.formatSevenDecimals(location.latitude) + "," + NumberUtils.formatSevenDecimals(location.longitude)
            param.userLocation = userLocation
        }

        param.img1 = img1
        param.img2 = img2
        param.img3 = img3
        param.itemList = itemList
        param.tripId = tripId
        param.netValid = AppHelper.isNetworkAvailable(hostActivity)
        param.loginToken = getStoredToken()
        param.loadingMsg = getString(R.string.common_text_uploadinfo)
        viewModel?.submitFeedback(param)
    }

    /**
     * The upload sequence depends on these observers firing in order: uploadUrlList starts photo
     * 0, then each responseReceived either uploads the next photo or finishes with submitFeedback.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // The value is unwrapped with !!, so a null emission here would throw.
        viewModel?.requestFinished?.observe(this) { finished ->
            changeCommitState(finished!!)
        }

        viewModel?.uploadUrlList?.observe(this) { urls ->
                this.uploadUrlList.clear()
                // An empty or null URL list ends the attempt: progress is hidden and commit
                // re-enabled.
                if (!urls.isNullOrEmpty()) {
                    this.uploadUrlList.addAll(urls)

                    // Uploads only as many photos as both lists cover. A single call is made here
                    // and the rest follow in responseReceived.
                    if (this.uploadUrlList.size > index
                        && photoUrls.size > index
                    ) {
                        val urlInfo = this.uploadUrlList[index]
                        val paramsParam = AlOssParam()
                        paramsParam.url = urlInfo.signedUrl
                        paramsParam.contentType = urlInfo.contentType
                        paramsParam.file = File(photoUrls[index])
                        paramsParam.netValid = AppHelper.isNetworkAvailable(hostActivity)
                        paramsParam.loginToken = getStoredToken()
                        paramsParam.loadingMsg = getString(R.string.common_text_uploading)
                        viewModel?.uploadFile(paramsParam)
                    }
                } else {
                    hideProgress()
                    changeCommitState(true)
                }
        }


        viewModel?.responseReceived?.observe(this) { finished ->
            if (finished) {
                // Example with three photos and three URLs: after photo 0, 3 > 1 so index becomes
                // 1; after photo 1, 3 > 2 so index becomes 2; after photo 2, 3 > 3 fails and the
                // final branch runs.
                if (uploadUrlList.size > index + 1
                    && photoUrls.size > index + 1
                ) {
                    index++
                    val urlInfo = uploadUrlList[index]
                    val paramsParam = AlOssParam()
                    paramsParam.url = urlInfo.signedUrl
                    paramsParam.contentType = urlInfo.contentType
                    paramsParam.file = File(photoUrls[index])
                    paramsParam.netValid = AppHelper.isNetworkAvailable(hostActivity)
                    paramsParam.loginToken = getStoredToken()
                    paramsParam.loadingMsg = getString(R.string.common_text_uploading)
                    viewModel?.uploadFile(paramsParam)
                } else {
                    // The img fields are blanked before reassignment, so a round with fewer URLs
                    // does not keep links from an earlier round.
                    clearPhotoPaths()
                    if (uploadUrlList.size >= 1) {
                        img1 = uploadUrlList[0].url
                    }
                    if (uploadUrlList.size >= 2) {
                        img2 = uploadUrlList[1].url
                    }
                    if (uploadUrlList.size >= 3) {
                        img3 = uploadUrlList[2].url
                    }
                    submitFeedback()
                    // Reset after submitFeedback so a later commit starts uploading from the first
                    // photo.
                    index = 0
                }
            }
        }

        // Any errorMessage emission logs the confirm event, resets index and leaves the screen:
        // history launches go to HaveSubmitReportActivity, others show the message and open
        // HostActivity.
        viewModel?.errorMessage?.observe(this) { message ->
            AnalyticsManager.getInstance().logEvent(
                hostActivity,
                "REPORT_ISSUE_SUBMIT_CONFIRM",
                null
            )
            index = 0
            if (isForHistory) {
                startActivityIfExists(HaveSubmitReportActivity::class.java, null)
            } else {
                showToast(message)
                startActivityIfExists(HostActivity::class.java, null)
            }
            finish()
        }

        // Only a true value resets index and logs the return event. The screen stays open.
        viewModel?.requestFailed?.observe(this) { finished ->
            if (finished) {
                index = 0
                AnalyticsManager.getInstance().logEvent(hostActivity, "REPORT_ISSUE_RETURN", null)
            }
        }
    }

    /**
     * Called when the photo list changes, e.g. after a shot. Slots are hidden, refilled from
     * imagePaths and the button rechecked.
     */
    override fun onImagesChanged() {
        hideDeleteButtons()
        showPhotos()
        changeCommitState(canSubmit())
    }

    /**
     * Disables commit while an upload is in progress so a second tap cannot start another chain.
     */
    override fun onStart2() {
        changeCommitState(false)
        showToast3(getString(R.string.common_text_uploading))
    }

    fun changeCommitState(enable: Boolean) {
        binding?.commitButton?.isEnabled = enable
    }

    /**
     * Clears the shared ImageCompressor instance once this screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImageCompressor.getInstance().clear()
    }

    /**
     * Refreshes the photo counter on each return to the screen, e.g. after coming back from the
     * camera.
     */
    override fun onResume() {
        super.onResume()
        binding?.photoCountText?.text = getString(R.string.common_text_reportissueo) + "（" + imagePaths.size + "/3）"
    }

    /**
     * Sets all three photo views to GONE. Callers follow with showPhotos to refill the slots from
     * imagePaths.
     */
    private fun hideDeleteButtons() {
        binding?.photoOne?.visibility = View.GONE
        binding?.photoTwo?.visibility = View.GONE
        binding?.photoThree?.visibility = View.GONE
    }

    /**
     * Fills only as many slots as there are paths, at most the three in photoItemList. Extra paths
     * are skipped.
     */
    private fun showPhotos() {
        if (imagePaths.isNotEmpty()) {
            for (i in imagePaths.indices) {
                if (i >= photoItemList.size) break
                photoItemList[i].setImageResource(imagePaths[i])
            }
        }
    }

    /**
     * Only the uploaded URL fields are blanked; imagePaths and photoUrls keep their contents.
     */
    private fun clearPhotoPaths(){
        img1 = ""
        img2 = ""
        img3 = ""
    }
}
