/*
 * Collects a lock feedback report made of an optional ten-character ID (typed or scanned), a text
 * description of up to 150 characters and one to three photos, then sends it through
 * PrivateLockVM. Each edit re-runs isFormValid to enable or disable the submit button. On submit,
 * validateInput runs, then ImageCompressor compresses imagePaths and calls back into this class.
 * It then requests signed upload URLs and uploads the compressed files one at a time from the
 * uploadDone observer. The resulting URLs are copied into photo1Url to photo3Url before
 * submitFeedback sends everything. localPhotoPaths, uploadUrlInfos and uploadIndex carry the state
 * between these asynchronous steps.
 */
package com.ralredex.ebike.mvvm.ui.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.CaptureActivity
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UploadUrlParam
import com.ralredex.ebike.bean.data.parms.AlOssParam
import com.ralredex.ebike.bean.data.parms.FeedbackParam
import com.ralredex.ebike.customview.PhotoView
import com.ralredex.ebike.databinding.ActivityPrivateLockBinding
import com.ralredex.ebike.mvvm.base.MVVMPhotoActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import image.compress.CompressCallback
import image.compress.ImageCompressor
import app.util.NumberUtils
import location.LocationProvider
import app.callback2.PermissionResultListener
import java.io.File
import app.util5.AppHelper
import app.util5.FileUtils
import app.util5.StatusBarUtils

class PrivateLockActivity : MVVMPhotoActivity<PrivateLockVM, ActivityPrivateLockBinding>(),
    CompressCallback {

    /**
     * Public URLs of uploaded photos, filled from uploadUrlInfos after the last upload and sent as
     * img1 to img3; a delete button or clearPhotoUrls resets them to an empty string.
     */
    private var photo1Url: String? = null
    private var photo2Url: String? = null
    private var photo3Url: String? = null
    /**
     * 1 while rb_left is checked (ID row visible), otherwise 0; sent as feedbackParam.recognized.
     */
    private var recognized: Int = 0
    /**
     * Request code for the scanner screen, matched again in onActivityResult.
     */
    private val scanRequestCode = 100

    /**
     * The three photo views in slot order, filled by collectPhotoViews; showPhotos pairs index i
     * with imagePaths[i].
     */
    private val photoViews = arrayListOf<PhotoView>()

    /**
     * Replaced wholesale whenever the view model posts a URL list; entry i is the target for
     * localPhotoPaths[i].
     */
    private val uploadUrlInfos = arrayListOf<UploadUrlInfo>()
    /**
     * Position of the file currently uploading; reset to 0 after submitting, on any error message
     * and when submitting is done.
     */
    private var uploadIndex = 0

    /**
     * Paths of compressed photos for the current submission, cleared at its start and filled in
     * onSuccess.
     */
    private val localPhotoPaths = arrayListOf<String>()
    /**
     * Cap on description length, enforced in afterTextChanged and shown in the counter.
     */
    private val maxContentLength = 150

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(mActivity)
    }

    override fun initViews() {

        binding?.title?.setLeftOnClickListener {
            hideSoftInput()
            finish()
        }

        // Choosing rb_left shows the ID row and sets recognized to 1; the other choice hides it
        // and sets 0. Hiding keeps any typed ID text, but isFormValid checks that text only while
        // rb_left is checked.
        binding?.radioGroup?.setOnCheckedChangeListener { group, checkedId ->

            setSubmitButtonEnabled(isFormValid())

            if (checkedId == R.id.rb_left) {
                binding?.rbLeft?.paint?.isFakeBoldText = true
                binding?.rbRight?.paint?.isFakeBoldText = false
                binding?.llTno?.visibility = View.VISIBLE
                recognized = 1

            } else {
                binding?.rbLeft?.paint?.isFakeBoldText = false
                binding?.rbRight?.paint?.isFakeBoldText = true
                binding?.llTno?.visibility = View.GONE
                recognized = 0
            }

        }

        // Throttled to one launch per 2000 ms; the scan result comes back in onActivityResult
        // under scanRequestCode.
        binding?.ivQrScan?.setOnClickListener(object : ThrottledClickListener(2_000) {
            override fun onThrottledClick() {
                val bundle = Bundle()
                bundle.putBoolean("from_feedback_into_scan", false)
                bundle.putInt("scan_qr_type", 4)
                mActivity.startActivityForResultIfExists(CaptureActivity::class.java, bundle, scanRequestCode)
            }
        })

        // Each delete handler removes its slot only if that many images exist. Removing shifts
        // later paths down, so all views are hidden and the rest redrawn from the start. Example:
        // with three photos, deleting the first leaves two, redrawn into the first two views, and
        // the label reads (2/3).
        binding?.photoOne?.setDeleteOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {

                if (imagePaths.size > 0) {
                    imagePaths.removeAt(0)
                    photo1Url = ""
                    hidePhotoViews()
                    showPhotos()
                    binding?.tvPhotoCount?.text =
                        getString(R.string.common_text_reportissueo) + "（" + imagePaths.size + "/3）"
                    setSubmitButtonEnabled(isFormValid())
                }

            }

        })

        binding?.photoTwo?.setDeleteOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {

                if (imagePaths.size > 1) {
                    imagePaths.removeAt(1)
                    photo2Url = ""
                    hidePhotoViews()
                    showPhotos()
                    binding?.tvPhotoCount?.text =
                        getString(R.string.common_text_reportissueo) + "（" + imagePaths.size + "/3）"
                    setSubmitButtonEnabled(isFormValid())
                }
            }

        })

        binding?.photoThree?.setDeleteOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {

                if (imagePaths.size > 2) {
                    imagePaths.removeAt(2)
                    photo3Url = ""
                    hidePhotoViews()
                    showPhotos()
                    binding?.tvPhotoCount?.text =
                        getString(R.string.common_text_reportissueo) + "（" + imagePaths.size + "/3）"
                    setSubmitButtonEnabled(isFormValid())
                }
            }

        })

        // Ignores taps once three photos exist; otherwise permissions are asked before the camera
        // opens.
        binding?.ivTakePhoto?.setOnClickListener(object : ThrottledClickListener(1_500) {
            override fun onThrottledClick() {

                if (imagePaths.size >= 3) {
                    return
                }
                requestStoragePermission()
            }

        })

        binding?.btnCommit?.setOnClickListener {
            compressAndSubmitPhotos()
        }

        // Strips characters rejected by removeInvalidFileChars and moves the cursor back by the
        // number removed. Example: text of 10 characters cleaned to 8 with the cursor at 10 puts
        // the cursor at 8, clamped to the new length. setText fires this watcher again, which
        // makes no further change when the cleaned text has nothing left to remove.
        binding?.etContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                val content = binding?.etContent?.text?.toString() ?: ""
                val fileName = AppHelper.removeInvalidFileChars(content)
                if (content != fileName) {
                    val cursor = maxOf(0, (binding?.etContent?.selectionEnd ?: 0) - (content.length - fileName.length))
                    binding?.etContent?.setText(fileName)
                    binding?.etContent?.setSelection(minOf(cursor, binding?.etContent?.text?.length ?: 0))
                }

                // Counts the text as it stands after cleaning; the truncation in afterTextChanged
                // fires the watcher again, so the counter ends at 150/150.
                val remainLen = binding?.etContent?.text?.length ?: 0
                binding?.tvRemainCount?.text = remainLen.toString() + "/" + maxContentLength
            }

            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s)) {
                    // Cuts anything past 150 characters, e.g. a paste that yields 160 characters
                    // keeps the first 150.
                    if (s.length > maxContentLength) {
                        s.delete(maxContentLength, s.toString().length)
                    }
                }

                setSubmitButtonEnabled(isFormValid())
            }
        })

        // The ID field only re-checks the form; its length rule lives in isFormValid.
        binding?.etInputNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                setSubmitButtonEnabled(isFormValid())
            }

        })
    }

    override fun initObservers() {
    }

    private fun hidePhotoViews() {
        binding?.photoOne?.visibility = View.GONE
        binding?.photoTwo?.visibility = View.GONE
        binding?.photoThree?.visibility = View.GONE
    }

    /**
     * Reads the initial radio state first, then collects the views before hiding them. It disables
     * submit until the form is valid and deletes the lock directory so photos left from an earlier
     * visit are gone.
     */
    override fun loadData() {
        updateRecognizedState()

        collectPhotoViews()

        setSubmitButtonEnabled(false)
        clearLockDirectory()

    }

    /**
     * If binding is null, the list stays empty and showPhotos draws nothing.
     */
    private fun collectPhotoViews() {
        photoViews.clear()
        binding?.let { binding ->
            photoViews.add(binding.photoOne)
            photoViews.add(binding.photoTwo)
            photoViews.add(binding.photoThree)
        }
        hidePhotoViews()
    }

    private fun updateRecognizedState() {
        binding?.let { binding ->
            recognized = if (binding.radioGroup.checkedRadioButtonId == R.id.rb_left) {
                binding.rbLeft.paint.isFakeBoldText = true
                binding.rbRight.paint.isFakeBoldText = false
                1
            } else {
                binding.rbLeft.paint.isFakeBoldText = false
                binding.rbRight.paint.isFakeBoldText = true
                0
            }
        }
    }


    /**
     * Deletes the same ebike/lock directory that getImageDir hands out for new camera photos.
     */
    fun clearLockDirectory() {
        val lockDir =
            getExternalFilesDir("ebike" + File.separator + "lock")
        if (lockDir != null && lockDir.exists()) {
            FileUtils.deleteRecursively(lockDir)
        }
    }

    private fun clearPhotoUrls() {
        photo1Url = ""
        photo2Url = ""
        photo3Url = ""
    }

    /**
     * Needs at least one image and a non-blank description, and while rb_left is checked an ID of
     * exactly 10 characters after trimming. Example: a 9-character ID returns false, so the button
     * stays disabled.
     */
    private fun isFormValid(): Boolean {
        if (imagePaths.isEmpty()) {
            return false
        }

        val binding = binding ?: return false

        if (binding.radioGroup.checkedRadioButtonId == R.id.rb_left) {
            val code = binding.etInputNumber.text.toString().trim()
            if (TextUtils.isEmpty(code) || code.length != 10) {
                return false
            }
        }

        val content = binding.etContent.text.toString().trim()
        return !TextUtils.isEmpty(content)
    }

    //校验输入
    private fun validateInput(): Boolean {
        val scanText = binding?.etInputNumber?.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(scanText) && (binding?.radioGroup?.checkedRadioButtonId ?: -1) == R.id.rb_left) {
            showToast(getString(R.string.common_text_scanqrcodeorenterid))
            setSubmitButtonEnabled(true)
            hideProgress()
            return false
        }

        //检测图片
        if (imagePaths.isEmpty()) {
            showToast(getString(R.string.common_text_reportissueo))
            setSubmitButtonEnabled(true)
            hideProgress()
            return false
        }

        //检测描述
        val content = binding?.etContent?.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.common_ddmge))
            return false
        }
        return true

    }

    //鲁班压缩
    private fun compressAndSubmitPhotos() {
        hideSoftInput()
        localPhotoPaths.clear()

        if (!validateInput()) {
            return
        }

        val compressor = ImageCompressor.getInstance()

        compressor.compressBatch(
            mActivity,
            FileUtils.getOrCreateExternalDir(
                mActivity,
                "ebike" + File.separator + "luban"
            ),
            imagePaths,
            500,
            this
        )

    }


    /**
     * The camera opens only when every requested permission is granted; a denial does nothing
     * further.
     */
    private fun requestStoragePermission() {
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
     * Fills views pairwise and stops at the shorter of imagePaths and photoViews, so a fourth path
     * would never be drawn.
     */
    private fun showPhotos() {
        if (imagePaths.isNotEmpty()) {
            for (i in imagePaths.indices) {
                if (i >= photoViews.size) {
                    break
                } else {
                    val imgPath = imagePaths[i]
                    val photo = photoViews[i]
                    photo.setImageResource(imgPath)
                }
            }
        }
    }


    override fun observeViewModel() {
        super.observeViewModel()

        // The view model's progress-finished flag directly sets whether the submit button is
        // enabled.
        mViewModel?.getHidePbDone()?.observe(this) {
            setSubmitButtonEnabled(it)
        }

        // Starts the upload chain at uploadIndex, normally 0, but only when both a URL and a local
        // file exist at that index. An empty or null list ends the flow and re-enables the button.
        mViewModel?.getUploadUrlList()?.observe(this) { list ->
            uploadUrlInfos.clear()
            if (list != null && list.isNotEmpty()) {
                uploadUrlInfos.addAll(list)

                if (uploadUrlInfos.size > uploadIndex && localPhotoPaths.size > uploadIndex) {
                    val uploadUrlInfo = uploadUrlInfos[uploadIndex]
                    val param = AlOssParam()
                    param.url = uploadUrlInfo.signedUrl
                    param.contentType = uploadUrlInfo.contentType
                    param.file = File(localPhotoPaths[uploadIndex])
                    param.netValid = AppHelper.isNetworkAvailable(mActivity)
                    param.loginToken = getStoredToken()
                    param.loadingMsg = getString(R.string.common_text_uploading)
                    mViewModel?.uploadFile(param)
                }

            } else {
                hideProgress()
                setSubmitButtonEnabled(true)
            }
        }

        // Each successful upload moves to the next URL/file pair and returns, so the feedback is
        // submitted only after the last one. Example: with two photos, finishing index 0 uploads
        // index 1; finishing index 1 finds no index 2, copies the URLs and submits.
        mViewModel?.getUploadDone()?.observe(this) {

            if (it) {

                if (uploadUrlInfos.size > uploadIndex + 1 && localPhotoPaths.size > uploadIndex + 1) {
                    val uploadUrlInfo = uploadUrlInfos[++uploadIndex]
                    val param = AlOssParam()
                    param.url = uploadUrlInfo.signedUrl
                    param.contentType = uploadUrlInfo.contentType
                    param.file = File(localPhotoPaths[uploadIndex])
                    param.netValid = AppHelper.isNetworkAvailable(mActivity)
                    param.loginToken = getStoredToken()
                    param.loadingMsg = getString(R.string.common_text_uploading)
                    mViewModel?.uploadFile(param)
                    return@observe
                }

                // Cleared first so slots without an uploaded photo are sent as empty strings
                // rather than keeping stale values.
                clearPhotoUrls()

                if (uploadUrlInfos.size >= 1) {
                    photo1Url = uploadUrlInfos[0].url
                }

                if (uploadUrlInfos.size >= 2) {
                    photo2Url = uploadUrlInfos[1].url
                }

                if (uploadUrlInfos.size >= 3) {
                    photo3Url = uploadUrlInfos[2].url
                }

                submitFeedback()
                uploadIndex = 0
            }

        }

        // Any error message ends the whole flow: it resets the index, opens HostActivity and
        // closes this screen.
        mViewModel?.getErrorMsg()?.observe(this) {

            showToast(it)
            uploadIndex = 0
            startActivityIfExists(HostActivity::class.java, null)
            finish()
        }

        mViewModel?.getSubmitDone()?.observe(this) {
            if (it) {
                uploadIndex = 0
            }
        }

    }

    /**
     * The ID text is sent even when rb_right is checked and its row is hidden. Location is
     * included only when the provider has one, formatted as lat,lon with seven decimals each, e.g.
     * 1.2345678,2.3456789.
     */
    private fun submitFeedback() {

        val feedbackParam = FeedbackParam()
        val tno = binding?.etInputNumber?.text?.toString()?.trim() ?: ""
        feedbackParam.tno = tno
        val content = binding?.etContent?.text?.toString()?.trim() ?: ""
        feedbackParam.content = content

        val location = LocationProvider.getInstance().getLocation()
        if (location != null) {
            val lat = NumberUtils.formatSevenDecimals(location.latitude)
            val lon = NumberUtils.formatSevenDecimals(location.longitude)
            val userLocation = "$lat,$lon"
            feedbackParam.userLocation = userLocation
        }

        feedbackParam.recognized = recognized
        feedbackParam.img1 = photo1Url
        feedbackParam.img2 = photo2Url
        feedbackParam.img3 = photo3Url
        feedbackParam.netValid = AppHelper.isNetworkAvailable(mActivity)
        feedbackParam.loginToken = getStoredToken()
        feedbackParam.loadingMsg = getString(R.string.common_text_uploadinfo)

        mViewModel?.submitFeedback(feedbackParam)

    }

    fun setSubmitButtonEnabled(enable: Boolean) {
        binding?.btnCommit?.isEnabled = enable
    }

    /**
     * With no compressed files it submits straight away. Otherwise it asks for one URL per
     * compressed file, and the answer arrives in the getUploadUrlList observer.
     */
    private fun requestUploadUrls() {

        if (localPhotoPaths.isEmpty()) {
            submitFeedback()
            return
        }

        val uploadUrlParam = UploadUrlParam()
        uploadUrlParam.type = 9
        uploadUrlParam.fileType = "png"
        uploadUrlParam.num = localPhotoPaths.size
        uploadUrlParam.netValid = AppHelper.isNetworkAvailable(mActivity)
        uploadUrlParam.loginToken = getStoredToken()
        uploadUrlParam.loadingMsg = getString(R.string.common_text_uploading)

        mViewModel?.loadUploadUrl(uploadUrlParam)
    }

    /**
     * Called when the photo list changes; it redraws from scratch and re-checks the form.
     */
    override fun onImagesChanged() {
        hidePhotoViews()
        showPhotos()
        setSubmitButtonEnabled(isFormValid())
    }

    /**
     * An unparseable or empty QR result only shows a toast and leaves the field unchanged. A valid
     * ID is written in with the cursor moved to its end, and that write fires the ID watcher to
     * re-check the form.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == scanRequestCode && resultCode == Activity.RESULT_OK) {

            data?.let { intent ->

                val scanResult: String? = intent.getStringExtra("scan_code_result")
                val id = AppHelper.parseQrCode(scanResult)
                if (TextUtils.isEmpty(id)) {
                    showToast(getString(R.string.common_text_invalidqrcode))
                    return
                }

                binding?.etInputNumber?.setText(id)
                val len = binding?.etInputNumber?.text?.toString()?.length ?: 0
                binding?.etInputNumber?.setSelection(len)
            }
        }
    }

    /**
     * Clears the shared compressor instance when this screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImageCompressor.getInstance().clear()
    }


    /**
     * Recomputes the photo count label from imagePaths every time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        binding?.tvPhotoCount?.text =
            getString(R.string.common_text_reportissueo) + "（" + imagePaths.size + "/3）"
    }

    override fun createBinding(inflater: LayoutInflater): ActivityPrivateLockBinding {
        return ActivityPrivateLockBinding.inflate(inflater)
    }

    override fun createViewModel(): PrivateLockVM {
        return ViewModelProvider(this)[PrivateLockVM::class.java]
    }


    /**
     * Runs when compression starts; submit is disabled to block a second submission while it runs.
     */
    override fun onStart2() {
        setSubmitButtonEnabled(false)
        showToast3(getString(R.string.common_text_uploading))
    }

    /**
     * A null result ends the flow and re-enables submit; otherwise the compressed paths start the
     * URL request.
     */
    override fun onSuccess(newPhotos: ArrayList<String>?) {
        if (newPhotos != null) {
            localPhotoPaths.addAll(newPhotos)
            requestUploadUrls()
        } else {
            setSubmitButtonEnabled(true)
            hideProgress()
        }
    }

    /**
     * A compression failure only restores the button and hides progress; localPhotoPaths is
     * cleared on the next attempt.
     */
    override fun onError(e: Throwable) {
        setSubmitButtonEnabled(true)
        hideProgress()
    }


    /**
     * Gives each camera photo a unique lock_ name from the current timestamp.
     */
    override fun getFileName(): String {
        return "lock_" + createTimeStamp() + ".jpg"
    }

    /**
     * Returns null when getExternalFilesDir has no external storage available; otherwise it
     * creates the directory if needed.
     */
    override fun getImageDir(): File? {
        val dir: File =
            getExternalFilesDir("ebike" + File.separator + "lock")
                ?: return null
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * Photos are kept only in the app's lock directory, not copied to the gallery.
     */
    override fun shouldSaveToAlbum(): Boolean {
        return false
    }


}
