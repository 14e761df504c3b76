/*
 * Lets a user report a problem with a cdb order by picking one or more issue categories, attaching
 * up to three photos or recorded videos, and writing optional text. mediaList is the shared state:
 * it drives the thumbnails, the count label and whether the confirm button is enabled. Submitting
 * runs as a chain of callbacks. Photos are compressed first, then signed upload URLs are requested
 * for photos and then videos, and each file is uploaded in turn. After the last upload, the first
 * three returned URLs are put into FeedbackParams and sent. photoPaths, uploadUrlInfos and
 * uploadIndex carry the chain's state between the view model observers.
 */
package com.ralredex.ebike.mvvm.ui.cdb.order

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.HaveSubmitReportActivity
import com.ralredex.ebike.adapter.CdbReportAdapter
import com.ralredex.ebike.bean.CdbReportItemBean
import com.ralredex.ebike.bean.data.CdbReportMediaBean
import com.ralredex.ebike.bean.data.FeedbackParams
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UploadUrlParam
import com.ralredex.ebike.bean.data.parms.AlOssParam
import com.ralredex.ebike.customview.DeletePicView3
import com.ralredex.ebike.databinding.ActivityCdbReportIssueBinding
import com.ralredex.ebike.mvp.forceendtrip.RecorderVideoActivity
import com.ralredex.ebike.mvvm.base.MVVMPhotoActivity
import app.callback2.PermissionResultListener
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import app.dialog.CameraPhotoDialog
import app.util5.AppHelper
import app.util5.FileUtils
import app.util5.StatusBarUtils
import image.compress.CompressCallback
import image.compress.ImageCompressor
import java.io.File
import kotlin.math.min

/**
 * Implements CompressCallback so that the batch compression started in startUpload reports back
 * through onStart2, onSuccess and onError. onImagesChanged, getImageDir and getFileName hook into
 * the photo-capture base class.
 */
class CdbReportIssueActivity : MVVMPhotoActivity<CdbReportVM, ActivityCdbReportIssueBinding>(),
    CompressCallback {

    /**
     * Position in uploadUrlInfos of the file now being uploaded. It is reset to 0 by startUpload
     * and again after the final upload sends the feedback.
     */
    private var uploadIndex = 0

    /**
     * Set from the first three entries of uploadUrlInfos, which lists photos first and then
     * videos. For example, one photo plus one video gives the photo URL here and the video URL in
     * secondImageUrl.
     */
    private var firstImageUrl: String? = null
    private var secondImageUrl: String? = null
    private var thirdImageUrl: String? = null

    private var adapter: CdbReportAdapter? = null
    /**
     * The fixed issue categories built by loadReportItems. Tapping an item flips its selected flag
     * in place.
     */
    private val itemList: MutableList<CdbReportItemBean> = ArrayList()
    /**
     * Attached media in display order, kept to at most three entries. A video entry has
     * takeVideoFlag set and keeps its thumbnail in photoPath.
     */
    private val mediaList: MutableList<CdbReportMediaBean> = ArrayList()
    /**
     * The three thumbnail views. refreshMediaViews matches them to mediaList by index.
     */
    private val picViews: MutableList<DeletePicView3> = ArrayList()

    /**
     * Stays empty when the intent carries no bundle, and is sent as it is.
     */
    private var orderId: String = ""

    /**
     * Character limit that limitTextLength applies to both text fields.
     */
    private val maxContentLength = 250

    /**
     * Lets onActivityResult recognise the result coming back from the video recorder.
     */
    private val videoRequestCode = 128

    /**
     * Compressed photo paths, in the same order as the photo upload URLs, so path i is paired with
     * URL i.
     */
    private val photoPaths: ArrayList<String?> = ArrayList()
    /**
     * Upload targets in upload order: photo URLs first, then video URLs. Each entry carries the
     * local file that will be sent to it.
     */
    private val uploadUrlInfos: ArrayList<UploadUrlInfo> = ArrayList()

    /**
     * Removes a directory under the app's external files area. An empty name is ignored, and so is
     * the case where getExternalFilesDir returns null.
     */
    private fun deleteExternalDir(dir: String) {
        if (!TextUtils.isEmpty(dir)) {
            val tempDir = getExternalFilesDir(dir)
            if (tempDir != null && tempDir.exists()) {
                FileUtils.deleteRecursively(tempDir)
            }
        }
    }

    /**
     * Repeats the three-item limit, because the permission callback that calls this arrives some
     * time after the chooser was opened.
     */
    private fun openVideoRecorder() {
        if (mediaList.size < 3) {
            startActivityForResultIfExists(
                RecorderVideoActivity::class.java,
                null, videoRequestCode
            )
        }
    }

    /**
     * Positions outside itemList are ignored. After the flip, the list is redrawn and the Other
     * field and confirm button are re-evaluated.
     */
    private fun toggleItemSelected(position: Int) {
        if (position >= 0 && position < itemList.size) {
            val item = itemList[position]
            item.selected = !item.selected
            adapter?.refresh()
            updateOtherContentState()
        }
    }

    /**
     * orderId is left as an empty string when the bundle is missing.
     */
    private fun loadOrderIdFromIntent() {
        intent?.getBundleExtra("action_bundle_data")?.let {
            orderId = it.getString("history_cdb_orderid", "")
        }
    }

    private fun initRecyclerView() {
        // itemList has to be filled before the adapter is built, because the adapter is handed
        // this same list.
        loadReportItems()
        val layoutManager = FlexboxLayoutManager(this).apply {
            setFlexDirection(0)
            setFlexWrap(1)
            setAlignItems(4)
        }
        binding?.recycleView?.layoutManager = layoutManager
        val adapter = CdbReportAdapter(mActivity, itemList)
        adapter.mListener = object : CdbReportAdapter.ReportItemClickListener {
            override fun onItemClick(position: Int) {
                toggleItemSelected(position)
            }
        }
        binding?.recycleView?.adapter = adapter
        this.adapter = adapter
    }

    /**
     * The camera opens only when every requested permission is granted. A denial does nothing.
     */
    private fun requestPhotoAccess() {
        requestCameraPermissions(object : PermissionResultListener {
            override fun onPermissionResult(
                allGranted: Boolean,
                grantedList: List<String>?,
                deniedList: List<String>?
            ) {
                if (allGranted) {
                    openCamera()
                }
            }
        })
    }

    /**
     * Recording needs both camera and audio permissions, and it starts only when all of them are
     * granted.
     */
    fun requestVideoAccess() {
        requestCameraAndAudio(object : PermissionResultListener {
            override fun onPermissionResult(
                allGranted: Boolean,
                grantedList: List<String>?,
                deniedList: List<String>?
            ) {
                if (allGranted) {
                    openVideoRecorder()
                }
            }
        })
    }

    override fun initViews() {

    }

    /**
     * This is the same directory that getImageDir returns, so photos captured on an earlier visit
     * are removed.
     */
    fun clearReportCache() {
        val tempDir = getExternalFilesDir("ebike" + File.separator + "cdb_report")
        if (tempDir != null && tempDir.exists()) {
            FileUtils.deleteRecursively(tempDir)
        }
    }

    fun removeMedia(media: CdbReportMediaBean?) {
        if (media != null) {
            // All thumbnails are hidden first, because refreshMediaViews only shows views and
            // never hides them. Without this, the view after the last remaining item would stay
            // visible.
            hideDeleteViews()

            if (mediaList.contains(media)) {
                mediaList.remove(media)
            }

            // Keeps the base class's imagePaths in step for photos. For a video, both the
            // thumbnail file and the video file are deleted below.
            if (!media.takeVideoFlag && imagePaths.contains(media.photoPath)) {
                imagePaths.remove(media.photoPath)
            }

            if (!TextUtils.isEmpty(media.photoPath)) {
                FileUtils.deleteRecursively(File(media.photoPath ?: ""))
            }

            if (!TextUtils.isEmpty(media.videoPath)) {
                FileUtils.deleteRecursively(File(media.videoPath ?: ""))
            }

            refreshMediaViews()
            updatePhotoCountLabel()
            updateSubmitButton()
        }
    }

    /**
     * Order matters here. initDeleteViews resets mediaList and collects the three views before any
     * media can arrive. The cache directories are then cleared.
     */
    override fun loadData() {
        loadOrderIdFromIntent()
        initRecyclerView()
        initDeleteViews()
        clearReportCache()
        deleteExternalDir("ebike" + File.separator + "video")
        deleteExternalDir("ebike" + File.separator + "appeal")
    }

    /**
     * For example, two media show the label followed by （2/3）.
     */
    fun updatePhotoCountLabel() {
        binding?.mediaCountText?.text =
            getString(R.string.common_text_powerphoto) + "（" + mediaList.size + "/3）"
    }

    /**
     * Runs when a category is toggled. Hiding the Other field also empties it, so the field starts
     * blank when it is shown again. With Other selected, the button depends on there being
     * non-blank Other text.
     */
    fun updateOtherContentState() {
        val selectedItems = getSelectedItemTypes()
        if (selectedItems.isEmpty()) {
            binding?.otherInputLayout?.visibility = View.GONE
            binding?.otherInputEditText?.setText("")
            binding?.confirmButton?.isEnabled = false
        } else {
            if (selectedItems.contains("common_text_reportissueother")) {
                binding?.otherInputLayout?.visibility = View.VISIBLE
                val content =
                    (binding?.otherInputEditText?.text?.toString() ?: "").trim()
                if (TextUtils.isEmpty(content)) {
                    binding?.confirmButton?.isEnabled = false
                } else {
                    binding?.confirmButton?.isEnabled = true
                }
            } else {
                binding?.otherInputLayout?.visibility = View.GONE
                binding?.otherInputEditText?.setText("")
                binding?.confirmButton?.isEnabled = true
            }
        }
    }

    /**
     * Cuts the text down to maxContentLength. Pasting 260 characters keeps the first 250. The
     * delete triggers the watcher again, but the length is then within the limit, so nothing more
     * is removed.
     */
    fun limitTextLength(editable: Editable?) {
        if (editable != null && !TextUtils.isEmpty(editable)) {
            val selectionStart = editable.length
            if (selectionStart > maxContentLength) {
                editable.delete(
                    maxContentLength,
                    editable.toString().length
                )
            }
        }
    }

    /**
     * Calls setText only when something was actually removed. That call triggers the watcher
     * again, and the second pass finds nothing to remove, so the loop stops.
     */
    fun stripIllegalChars(editText: EditText?) {
        val input = editText?.text?.toString() ?: ""
        if (!TextUtils.isEmpty(input)) {
            val cleaned = AppHelper.removeRegexMatches(input, "[:*<>|\"\n\t]")
            if (input != cleaned && editText != null) {
                editText.setText(cleaned)
            }
        }
    }

    /**
     * Photo paths in mediaList order, with a null path turned into an empty string.
     */
    fun getPhotoPaths(): List<String?> {
        val result: MutableList<String?> = ArrayList<String?>()
        for (media in mediaList) {
            if (!media.takeVideoFlag) {
                result.add(media.photoPath ?: "")
            }
        }
        return result
    }

    /**
     * Video paths in mediaList order. Their count sets how many video upload URLs are requested.
     */
    fun getVideoPaths(): List<String> {
        val result: MutableList<String> = ArrayList<String>()
        for (media in mediaList) {
            if (media.takeVideoFlag) {
                result.add(media.videoPath ?: "")
            }
        }
        return result
    }

    /**
     * Hides all three views. Callers run this before refreshMediaViews because that method only
     * turns views on.
     */
    fun hideDeleteViews() {
        for (it in picViews) {
            it.visibility = View.GONE
        }
    }

    /**
     * The view order here sets which mediaList index each view shows.
     */
    fun initDeleteViews() {
        mediaList.clear()
        picViews.clear()
        binding?.let {
            picViews.add(it.picOneView)
            picViews.add(it.picTwoView)
            picViews.add(it.picThreeView)
        }
        hideDeleteViews()
    }

    fun refreshMediaViews() {
        if (mediaList.isNotEmpty() && picViews.isNotEmpty()) {
            // The take-photo tile disappears once three media are attached.
            if (mediaList.size >= 3) {
                binding?.takePhotoView?.visibility = View.GONE
            } else {
                binding?.takePhotoView?.visibility = View.VISIBLE
            }
            // Only the first min(media, views) views are filled and made visible.
            val itemCount = kotlin.math.min(mediaList.size, picViews.size)
            for (i in 0 until itemCount) {
                val media = mediaList[i]
                val view = picViews[i]
                view.visibility = View.VISIBLE
                view.setMedia(media)
            }

        } else {
            binding?.takePhotoView?.visibility = View.VISIBLE
        }
    }

    /**
     * The button is enabled only when at least one category is selected, at least one media item
     * is attached, and, if Other is selected, the Other text is not blank. For example, unablerent
     * plus one photo enables it, but adding Other with empty text disables it again.
     */
    fun updateSubmitButton() {
        val selectedItems = getSelectedItemTypes()
        if (selectedItems.isEmpty()) {
            binding?.confirmButton?.isEnabled = false
        } else if (mediaList.isEmpty()) {
            binding?.confirmButton?.isEnabled = false
        } else if (selectedItems.contains("common_text_reportissueother")) {
            val content =
                (binding?.otherInputEditText?.text?.toString() ?: "").trim()
            if (TextUtils.isEmpty(content)) {
                binding?.confirmButton?.isEnabled = false
            } else {
                binding?.confirmButton?.isEnabled = true
            }
        } else {
            binding?.confirmButton?.isEnabled = true
        }
    }

    /**
     * Returns early at three media. The dialog's second button is relabelled to take a video and
     * leads to requestVideoAccess. The dialog cannot be cancelled.
     */
    fun showMediaChooser() {
        if (mediaList.size >= 3) {
            return
        }
        CameraPhotoDialog().show(mActivity, object : CameraPhotoDialog.CameraPhotoListener {
            override fun onCameraClick() {
                requestPhotoAccess()
            }

            override fun onPhotoClick() {
                requestVideoAccess()
            }
        })
            .setCancelable(false)
            .setCameraText(getString(R.string.common_text_photo))
            .setPhotoText(getString(R.string.common_text_takevideo))
    }

    /**
     * Each itemType key matches its string resource name. getSelectedItemTypes returns these keys,
     * and "common_text_reportissueother" is the key checked for the Other field.
     */
    fun loadReportItems() {
        itemList.clear()
        itemList.add(
            CdbReportItemBean(
                "common_text_unablerent",
                getString(R.string.common_text_unablerent)
            )
        )
        itemList.add(
            CdbReportItemBean(
                "common_text_faultcab",
                getString(R.string.common_text_faultcab)
            )
        )
        itemList.add(
            CdbReportItemBean(
                "common_text_supplyiss",
                getString(R.string.common_text_supplyiss)
            )
        )
        itemList.add(
            CdbReportItemBean(
                "common_text_unreturn",
                getString(R.string.common_text_unreturn)
            )
        )
        itemList.add(
            CdbReportItemBean(
                "common_text_reportissueother",
                getString(R.string.common_text_reportissueother)
            )
        )
    }

    /**
     * Returns the keys of the selected items in list order, with a null key turned into an empty
     * string.
     */
    fun getSelectedItemTypes(): ArrayList<String> {
        val result = ArrayList<String>()
        if (itemList.isNotEmpty()) {
            for (item in itemList) {
                if (item.selected) {
                    result.add(item.itemType ?: "")
                }
            }
        }
        return result
    }

    /**
     * Resets the slots to empty strings, so a slot with no uploaded file is sent as "" rather than
     * a URL left over from an earlier attempt.
     */
    fun clearUploadUrls() {
        firstImageUrl = ""
        secondImageUrl = ""
        thirdImageUrl = ""
    }

    /**
     * Sends nothing unless a category is selected and media are attached. Both text fields are
     * trimmed before sending.
     */
    fun submitFeedback() {
        val selectedItems = getSelectedItemTypes()
        if (selectedItems.isNotEmpty() && mediaList.isNotEmpty()) {
            val params = FeedbackParams()
            params.img1 = firstImageUrl
            params.img2 = secondImageUrl
            params.img3 = thirdImageUrl
            params.orderId = orderId
            params.content =
                (binding?.suggestInputEditText?.text?.toString() ?: "").trim()
            params.itemList = selectedItems
            params.otherContent =
                (binding?.otherInputEditText?.text?.toString() ?: "").trim()
            params.netValid = AppHelper.isNetworkAvailable(mActivity)
            params.loginToken = userToken
            viewModel?.submitFeedback(params)
        }
    }

    fun requestPhotoUploadUrl() {
        // The URLs come back through uploadUrlList. One URL is requested for each compressed
        // photo.
        val param = UploadUrlParam()
        param.type = 15
        param.fileType = "png"
        param.num = photoPaths.size
        param.netValid = AppHelper.isNetworkAvailable(mActivity)
        param.loginToken = userToken
        param.loadingMsg = getString(R.string.common_text_uploading)
        viewModel?.requestUploadUrls(param)
    }

    fun requestVideoUploadUrl() {
        // The URLs come back through pageUploadUrls, not uploadUrlList, so photo and video replies
        // are handled by separate observers.
        val param = UploadUrlParam()
        param.type = 15
        param.fileType = "mp4"
        param.num = getVideoPaths().size
        param.netValid = AppHelper.isNetworkAvailable(mActivity)
        param.loginToken = userToken
        param.loadingMsg = getString(R.string.common_text_uploading)
        viewModel?.requestPageUploadUrls(param)
    }

    fun uploadToOss(urlInfo: UploadUrlInfo) {
        // Uploads one file to its signed URL. Completion comes back through uploadFileFinished,
        // which moves on to the next file.
        val param = AlOssParam()
        param.url = urlInfo.signedUrl
        param.contentType = urlInfo.contentType
        param.file = urlInfo.tempCdbReportFile
        param.netValid = AppHelper.isNetworkAvailable(mActivity)
        param.loginToken = userToken
        param.loadingMsg = getString(R.string.common_text_uploading)
        viewModel?.uploadFileToOss(param)
    }

    fun startUpload() {
        // Clears the chain's state so a retry starts fresh. Example with two photos and one video:
        // compression gives two paths, two photo URLs and then one video URL are fetched, files 0,
        // 1 and 2 are uploaded in turn, and then the feedback is sent.
        photoPaths.clear()
        uploadUrlInfos.clear()
        uploadIndex = 0
        val paths = getPhotoPaths()
        // Photos are compressed first; the result arrives in onSuccess/onError
        if (paths.size > 0) {
            val outputDir =
                FileUtils.getOrCreateExternalDir(mActivity, "ebike" + File.separator + "luban")
            ImageCompressor.getInstance()
                .compressBatch(mActivity, outputDir, paths, 500, this)
        } else {
            requestVideoUploadUrl()
        }
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(mActivity)
    }

    /**
     * Names each captured photo with a timestamp from createTimeStamp.
     */
    override fun getFileName(): String {
        return "cdb_photo_" + createTimeStamp() + ".jpg"
    }

    override fun shouldSaveToAlbum(): Boolean {
        return false
    }

    /**
     * Creates the directory when it is missing, and returns null when there is no external files
     * directory.
     */
    override fun getImageDir(): File? {
        getExternalFilesDir("ebike" + File.separator + "cdb_report")?.let {
            if (!it.exists()) {
                it.mkdirs()
            }
            return it
        }
        return null
    }

    override fun initObservers() {

        // Hides the keyboard before closing the screen.
        binding?.titleView?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                hideSoftInput()
                finish()
            }
        })

        binding?.confirmButton?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Starts the compress, fetch-URL and upload chain. onStart2 disables the button
                // while the chain runs.
                startUpload()
            }
        })

        // Illegal characters are stripped in onTextChanged, and the length is cut in
        // afterTextChanged. After that the button is re-evaluated, since Other text can change
        // whether it is enabled.
        binding?.suggestInputEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                stripIllegalChars(binding?.suggestInputEditText)
            }

            override fun afterTextChanged(s: Editable?) {
                limitTextLength(s)
                updateSubmitButton()
            }
        })
        binding?.otherInputEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                stripIllegalChars(binding?.otherInputEditText)
            }

            override fun afterTextChanged(s: Editable?) {
                limitTextLength(s)
                updateSubmitButton()
            }
        })
        // All three views pass the media they show to removeMedia.
        binding?.picOneView?.setOnClickDeleteListener(object : DeletePicView3.OnDeleteListener {
            override fun onDelete(media: CdbReportMediaBean) {
                removeMedia(media)
            }
        })
        binding?.picTwoView?.setOnClickDeleteListener(object : DeletePicView3.OnDeleteListener {
            override fun onDelete(media: CdbReportMediaBean) {
                removeMedia(media)
            }
        })
        binding?.picThreeView?.setOnClickDeleteListener(object : DeletePicView3.OnDeleteListener {
            override fun onDelete(media: CdbReportMediaBean) {
                removeMedia(media)
            }
        })
        binding?.takePhotoView?.setOnClickTakePhotoVideoListener(object :
            ThrottledClickListener() {
            override fun onThrottledClick() {
                showMediaChooser()
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel?.errorMessage?.observe(this, Observer { message ->
            ShareEventHelper.setHaveSubmitReport(mActivity, true)
            startActivityIfExists(HaveSubmitReportActivity::class.java, null)
            finish()
        })

        viewModel?.uploadFinished?.observe(this, Observer { enabled ->
            binding?.confirmButton?.isEnabled = enabled == true
        })

        viewModel?.uploadUrlList?.observe(this, Observer { urlList ->
            if (urlList != null && !urlList.isEmpty()) {
                // Pairs photo file i with URL i. Any URLs beyond the number of photos get no file.
                val count = min(urlList.size, photoPaths.size)
                for (i in 0 until count) {
                    val path = photoPaths[i]
                    if (!TextUtils.isEmpty(path)) {
                        urlList[i].tempCdbReportFile = File(path ?: "")
                    }
                }
                uploadUrlInfos.addAll(urlList)
                // When videos exist, their URLs are fetched before any upload starts, so that
                // uploadUrlInfos is complete first.
                if (getVideoPaths().size > 0) {
                    requestVideoUploadUrl()
                } else {
                    if (uploadUrlInfos.size > uploadIndex) {
                        uploadToOss(uploadUrlInfos[uploadIndex])
                    }
                }
            } else {
                // With an empty or null reply, the progress indicator is stopped and the button is
                // re-enabled so the user can retry.
                hideProgress()
                binding?.confirmButton?.isEnabled = true
            }
        })

        viewModel?.pageUploadUrls?.observe(this, Observer { urlList ->
            if (urlList != null && !urlList.isEmpty()) {
                val videoPaths = getVideoPaths()
                // The video URLs are appended after the photo URLs, so their indexes continue from
                // there.
                val count = min(urlList.size, videoPaths.size)
                for (i in 0 until count) {
                    val path = videoPaths[i]
                    if (!TextUtils.isEmpty(path)) {
                        urlList[i].tempCdbReportFile = File(path)
                    }
                }
                uploadUrlInfos.addAll(urlList)
                if (uploadUrlInfos.size > uploadIndex) {
                    uploadToOss(uploadUrlInfos[uploadIndex])
                }
            } else {
                hideProgress()
                binding?.confirmButton?.isEnabled = true
            }
        })

        // Files are uploaded one after another; the feedback is sent after the last one
        viewModel?.uploadFileFinished?.observe(this, Observer { finished ->
            if (finished == true) {
                // With three infos, uploadIndex goes 0, 1, 2. At index 2, the check 3 > 3 fails
                // and the finishing branch runs.
                if (uploadUrlInfos.size > uploadIndex + 1) {
                    uploadIndex++
                    uploadToOss(uploadUrlInfos[uploadIndex])
                } else {
                    clearUploadUrls()
                    // Only the first three URLs are used, matching the three image slots in
                    // FeedbackParams.
                    if (uploadUrlInfos.size >= 1) {
                        firstImageUrl = uploadUrlInfos[0].url
                    }
                    if (uploadUrlInfos.size >= 2) {
                        secondImageUrl = uploadUrlInfos[1].url
                    }
                    if (uploadUrlInfos.size >= 3) {
                        thirdImageUrl = uploadUrlInfos[2].url
                    }
                    submitFeedback()
                    // Reset after submitting so the next attempt starts from the first file.
                    uploadIndex = 0
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Needs RESULT_OK, the recorder's request code and non-null data. The recorder's thumbnail
        // path is stored as photoPath.
        if (resultCode == RESULT_OK && requestCode == videoRequestCode && data != null) {
            hideDeleteViews()
            val videoPath = data.getStringExtra("videoUrl")
            // A result without a video path adds nothing, but the views are still refreshed.
            if (!TextUtils.isEmpty(videoPath)) {
                val media = CdbReportMediaBean()
                media.photoPath = data.getStringExtra("bitmapUrl")
                media.videoPath = videoPath
                media.takeVideoFlag = true
                mediaList.add(media)
            }
            refreshMediaViews()
            updateSubmitButton()
            updatePhotoCountLabel()
        }
    }

    override fun onResume() {
        super.onResume()
        updatePhotoCountLabel()
    }

    /**
     * Only the newest entry in imagePaths becomes a media item. When three are already attached,
     * the oldest is dropped first so the list never exceeds three.
     */
    override fun onImagesChanged() {
        hideDeleteViews()
        if (imagePaths.isNotEmpty()) {
            if (mediaList.size >= 3) {
                mediaList.removeAt(0)
            }
            val media = CdbReportMediaBean()
            media.photoPath = imagePaths.last()
            mediaList.add(media)
        }
        refreshMediaViews()
        updateSubmitButton()
        updatePhotoCountLabel()
    }

    /**
     * Runs when compression starts. It disables the button to block a second submit and shows the
     * uploading message.
     */
    override fun onStart2() {
        binding?.confirmButton?.isEnabled = false
        showToast3(getString(R.string.common_text_uploading))
    }

    override fun onSuccess(outputFiles: ArrayList<String?>?) {
        if (outputFiles != null && !outputFiles.isEmpty()) {
            // Compressed paths are appended to photoPaths before the URL request, because the
            // uploadUrlList observer reads photoPaths.
            photoPaths.addAll(outputFiles)
            requestPhotoUploadUrl()
        } else {
            // With no output files, the chain stops here and the button is re-enabled.
            binding?.confirmButton?.isEnabled = true
            hideProgress()
        }
    }

    override fun onError(e: Throwable) {
        // A compression failure ends the chain and re-enables the button.
        binding?.confirmButton?.isEnabled = true
        hideProgress()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityCdbReportIssueBinding {
        return ActivityCdbReportIssueBinding.inflate(inflater)
    }

    override fun createViewModel(): CdbReportVM {
        // Scoped to this activity, so the view model outlives configuration changes.
        return ViewModelProvider(this).get(CdbReportVM::class.java)
    }
}
