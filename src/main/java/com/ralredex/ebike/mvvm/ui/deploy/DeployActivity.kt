/*
 * Runs the deployment report screen. The user picks a deployment type, a riding-time slot (for
 * type 0 only), up to three photos, a description, a QR code and a map position. Submitting first
 * validates the input and compresses the photos. Each compressed file is then uploaded one at a
 * time, with uploadIndex tracking which photo to send next. After the last upload succeeds, the
 * remote URLs are copied into the image fields and the deployment is posted. Every input change
 * re-runs isInputValid, which enables or disables the submit button.
 */
package com.ralredex.ebike.mvvm.ui.deploy

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.callback2.OnResultListener
import app.callback2.PermissionResultListener
import app.clicks.ThrottledClickListener
import app.util.NumberUtils
import app.util5.AppHelper
import app.util5.FileUtils
import app.util5.Logger
import app.util5.PermissionHelper
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UploadUrlParam
import com.ralredex.ebike.bean.data.parms.AlOssParam
import com.ralredex.ebike.bean.data.parms.DeploymentParam
import com.ralredex.ebike.customview.PhotoView
import com.ralredex.ebike.databinding.ActivityDeployBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.parkareasweep.SweepQRParkingActivity
import com.ralredex.ebike.mvvm.base.MVVMPhotoActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.bigkoo.pickerview.view.OptionsPickerView
import geo.CoordinateConverter
import image.compress.CompressCallback
import image.compress.ImageCompressor
import com.ralredex.lib_base.service.appeal.AppealMapServiceManager
import java.io.File

/**
 * Receives address and coordinate callbacks from the map service through OnResultListener, and
 * compressed file paths through CompressCallback.
 */
class DeployActivity : MVVMPhotoActivity<DeployVM, ActivityDeployBinding>() ,
    OnResultListener, CompressCallback{

    /**
     * 0 shows the time and number rows and hides the map row; 1 does the reverse. Only type 0
     * requires a riding time.
     */
    private var deployType:Int=0
    /**
     * Holds converted coordinates. Stays 0.0 until an address callback arrives with non-empty
     * coordinates, and is submitted as 0.0 if none ever does.
     */
    private var latitude:Double=0.0
    private var longitude:Double=0.0
    private var pickerView: OptionsPickerView<String>?=null
    /**
     * Position in both uploadUrlInfos and photoPaths of the photo being uploaded. Reset to 0 after
     * the final submit and whenever the view model posts a message or a finished action.
     */
    private var uploadIndex:Int=0
    /**
     * View i shows imagePaths[i], so this list must stay in the same order as the photo slots.
     */
    private val photoViews = ArrayList<PhotoView>()
    private val timeSlots = ArrayList<String>()
    /**
     * Local copy of the signed upload targets. Replaced each time the view model publishes a new
     * list.
     */
    private val uploadUrlInfos = ArrayList<UploadUrlInfo>()

    /**
     * Paths of the compressed copies that are actually uploaded, kept separate from the raw
     * captures in imagePaths. Filled only by onSuccess.
     */
    private val photoPaths = ArrayList<String>()
    /**
     * Remote URLs of the uploaded photos, set only after the whole upload chain ends, and sent as
     * img1 to img3.
     */
    private var imageUrl1 :String ?=""
    private var imageUrl2 :String ?=""
    private var imageUrl3 :String ?=""
    private var ridingTime :String ?=""
    /**
     * Stored upper-cased by onQrCodeChanged.
     */
    private var qrCode:String ?=""
    override fun initViews() {
        // no-op
    }

    /**
     * Applied by truncating in afterTextChanged, and also used as the denominator of the counter
     * label.
     */
    private val maxContentLength: Int =  150


    /**
     * The time slots must exist before the picker can be opened. Photo views are registered before
     * being hidden. Old captures left in the deploy folder from an earlier visit are wiped here.
     */
    override fun loadData() {
        initTimeSlots()
        syncRadioState()
        registerLocationListener()
        initPhotoViews()
        setSubmitEnabled(false)
        deleteDeployDirectory()
        initHints()


    }

    /**
     * Clears the same folder that getImageDir hands to the camera code, so photos from a previous
     * session are not left on disk.
     */
    fun deleteDeployDirectory() {
        val dir = getExternalFilesDir("ebike" + File.separator + "deploy")
        if (dir != null && dir.exists()) {

            FileUtils.deleteRecursively(dir)

        }
    }

    /**
     * For example, "Details" becomes "Details *" with a red span covering only the final
     * character.
     */
    fun setRequiredLabel(tv: TextView, msg: String) {
        val allText = "$msg *"  // append a red asterisk
        val spannable = SpannableString(allText)
        spannable.setSpan(
            ForegroundColorSpan(Color.RED),
            allText.length - 1, allText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv.text = spannable
    }


    override fun initOptionalData() {

        binding?.run {
            StatusBarHelper.applyTopAndBottomBarStyle(
                hostActivity, llTitleDeploy,llRoot,
                R.color.col_FFFFFF, true
            )
        }
    }

    override fun onResult(address: String, latCurrent: String, lngCurrent: String) {
        binding?.tvAddressTpAppeal?.text=address
        if(!TextUtils.isEmpty(latCurrent) && !TextUtils.isEmpty(lngCurrent)){
            runOnUiThread {
                convertLocation(latCurrent,lngCurrent)
            }
        }
    }

    override fun initObservers() {
        AppealMapServiceManager.getInstance().setAddressListener(this)

        binding?.title?.setLeftOnClickListener {
            hideSoftInput()
            finish()
        }
        // Updates row visibility and the bold label, then re-checks validity, because switching to
        // type 0 can make a missing riding time block submission.
        binding?.rg?.setOnCheckedChangeListener { group, checkedId ->
            if(checkedId == R.id.rb_left){
                binding?.rbLeft?.paint?.setFakeBoldText(true)
                binding?.rbRight?.paint?.setFakeBoldText(false)
                binding?.llTime?.visibility=View.VISIBLE
                binding?.llTno?.visibility=View.VISIBLE
                binding?.llMap?.visibility=View.GONE
                deployType = 0
            }else{
                binding?.rbLeft?.paint?.setFakeBoldText(false)
                binding?.rbRight?.paint?.setFakeBoldText(true)
                binding?.llTime?.visibility=View.GONE
                binding?.llTno?.visibility=View.GONE
                binding?.llMap?.visibility=View.VISIBLE
                deployType = 1
            }
            setSubmitEnabled(isInputValid())
        }
        // Tapping the riding-time text opens the riding-time picker.
        binding?.tvTime?.setOnClickListener(
            object : ThrottledClickListener(){
                override fun onThrottledClick() {
                    showTimePicker()
                }
            }
        )

        // Removing index 0 shifts later photos down one place. That is why every view is hidden
        // and then rebound from imagePaths. The size check ignores a click on a slot that is
        // already empty.
        binding?.photoOne?.setDeleteOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick() {
                if (imagePaths.size > 0) {
                    imagePaths.removeAt(0)
                    imageUrl1=""
                    hidePhotoViews()
                    refreshPhotoViews()
                    updatePhotoCount()
                    setSubmitEnabled(isInputValid())
                }
            }

        })

        binding?.photoTwo?.setDeleteOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick() {
                if (imagePaths.size > 1) {
                    imagePaths.removeAt(1)
                    imageUrl2=""
                    hidePhotoViews()
                    refreshPhotoViews()
                    updatePhotoCount()
                    setSubmitEnabled(isInputValid())
                }
            }
        })

        binding?.photoThree?.setDeleteOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick() {
                if (imagePaths.size > 2) {
                    imagePaths.removeAt(2)
                    imageUrl3=""
                    hidePhotoViews()
                    refreshPhotoViews()
                    updatePhotoCount()
                    setSubmitEnabled(isInputValid())
                }
            }
        })

        // Limited to three photos to match the three photo views. The 1500 ms throttle stops rapid
        // taps from opening the camera twice.
        binding?.ivTakePhoto?.setOnClickListener(
            object : ThrottledClickListener(1500){
                override fun onThrottledClick() {
                    if(imagePaths.size>=3){// at most 3 photos
                        return
                    }
                    requestPermissions()
                }
            }
        )
        binding?.btnLocationDeploy?.setOnClickListener(
            StopLocationClickListener()
        )

        binding?.etContent?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Removes characters rejected by removeInvalidFileChars and moves the cursor back by
            // the number removed. For example, raw length 10 with the cursor at 10 and filtered
            // length 8 puts the cursor at 8. The setText call re-enters this watcher, but on that
            // pass raw equals filtered, so it stops.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                val raw = binding?.etContent?.text?.toString() ?: ""
                val filtered = AppHelper.removeInvalidFileChars(raw)
                if (raw != filtered) {
                    val cursor = maxOf(0, (binding?.etContent?.selectionEnd ?: 0) - (raw.length - filtered.length))
                    binding?.etContent?.setText(filtered)
                    binding?.etContent?.setSelection(minOf(cursor, binding?.etContent?.text?.length ?: 0))
                }
                val content = binding?.etContent?.text?.length ?: 0
                binding?.tvRemainCount?.text = content.toString() + "/" + maxContentLength
            }
            // Deleting text here fires the watcher again, which refreshes the counter with the
            // truncated length.
            override fun afterTextChanged(s: Editable) {

                if (!TextUtils.isEmpty(s) && s.length > maxContentLength)
                    s.delete(maxContentLength, s.toString().length)

                setSubmitEnabled(isInputValid())

            }
        })

        // This row opens the QR scanner, not the time picker. It is throttled to one tap per 2000
        // ms.
        binding?.flTime?.setOnClickListener(object :ThrottledClickListener(2000){
            override fun onThrottledClick() {
                openQrScan()
            }
        })

        // Starts the chain: compress, fetch URLs, upload each photo, then submit.
        binding?.btnCommit?.setOnClickListener(
            object : ThrottledClickListener(){
                override fun onThrottledClick() {
                    compressPhotos()
                }

            }
        )


    }


    override fun getFileName(): String {
        return "deploy_" + createTimeStamp() + ".jpg"
    }

    /**
     * Returns null when external storage is unavailable. Otherwise it creates the folder if
     * needed.
     */
    override fun getImageDir(): File? {
        val dir = getExternalFilesDir("ebike" + File.separator + "deploy")
        if (dir == null) {
            return null
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    override fun shouldSaveToAlbum(): Boolean = false

    /**
     * With two photos the label reads "<take photos> (2/3) *".
     */
    fun updatePhotoCount() {
        val headerStr = getString(R.string.common_text_takephotos) + " (${imagePaths.size}/3)"
        binding?.tvPhotoCount?.let {
            setRequiredLabel(it, headerStr)
        }
    }

    /**
     * Called after the inherited image list changes. The count label is not updated here; onResume
     * and the delete handlers update it.
     */
    override fun onImagesChanged() {
        hidePhotoViews()
        refreshPhotoViews()
        setSubmitEnabled(isInputValid())
    }

    fun initPhotoViews() {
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
     * Stops at the shorter of the two lists, so any path beyond the third slot is never shown.
     */
    private fun refreshPhotoViews() {
        if (imagePaths.isNotEmpty()) {
            var i = 0
            while (i < imagePaths.size && i < photoViews.size) {
                photoViews[i].setImageResource(imagePaths[i])
                i++
            }
        }
    }

    /**
     * Applies the radio group's initial checked state to deployType and the bold labels. Unlike
     * the change listener, it does not touch row visibility.
     */
    fun syncRadioState() {
        val binding = this.binding ?: return
        if (binding.rg.checkedRadioButtonId == R.id.rb_left) {
            deployType = 0
            binding.rbLeft.paint?.setFakeBoldText(true)
            binding.rbRight.paint?.setFakeBoldText(false)
        } else {
            deployType = 1
            binding.rbLeft.paint?.setFakeBoldText(false)
            binding.rbRight.paint?.setFakeBoldText(true)
        }
    }



    /**
     * Renders the map into flContainMap using the saved instance bundle.
     */
    private fun registerLocationListener() {
        binding?.let {
            AppealMapServiceManager.getInstance().showMap(getSavedBundle(), this, it.flContainMap)
        }
    }

    /**
     * An empty code shows the grey placeholder prompt. Otherwise the upper-cased code is shown in
     * dark text.
     */
    private fun onQrCodeChanged(value: String?) {
        qrCode = AppHelper.toUpperSafe(value)
        if (TextUtils.isEmpty(qrCode)) {
            binding?.tvInputNumber?.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_cccccc))
            binding?.tvInputNumber?.text = getString(R.string.common_text_scanorenternumber)
        } else {
            binding?.tvInputNumber?.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_333333))
            binding?.tvInputNumber?.text = qrCode
        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityDeployBinding {
        return ActivityDeployBinding.inflate(inflater)
    }

    override fun createViewModel(): DeployVM {
       return ViewModelProvider(this).get(DeployVM::class.java)
    }

    /**
     * Disables the button while a request is running so a second submit cannot start a parallel
     * chain.
     */
    override fun onStart2() {
        setSubmitEnabled(false)
        showToast3(getString(R.string.common_text_uploading))
    }

    override  fun observeViewModel() {
        super.observeViewModel()

        // The scan screen publishes its result through the shared ShareViewModel, and this
        // observer picks it up on return.
        val sv = AppViewModelManager.getProvider(this)[ShareViewModel::class.java]
        sv.getScanQrCode().observe(this){
            onQrCodeChanged(it)
        }

        viewModel?.requestFinished?.observe(this){request_finished->
            setSubmitEnabled(request_finished)
        }
        // An empty list ends the attempt and re-enables submission. Otherwise the photo at
        // uploadIndex (normally 0) is uploaded. The bounds check stops if there are fewer URLs
        // than photos.
        viewModel?.uploadUrlInfos?.observe(this) { infos ->
            uploadUrlInfos.clear()
            if (infos.isNullOrEmpty()) {
                hideProgress()
                setSubmitEnabled(true)
                return@observe
            }
            uploadUrlInfos.addAll(infos)
            if (uploadUrlInfos.size <= uploadIndex || photoPaths.size <= uploadIndex) return@observe
            val info = uploadUrlInfos[uploadIndex]
            val param = AlOssParam().apply {
                url = info.signedUrl
                contentType = info.contentType
                file = File(photoPaths[uploadIndex])
                netValid = AppHelper.isNetworkAvailable(hostActivity)
                loginToken = getStoredToken()
                loadingMsg = getString(R.string.common_text_uploading)
            }
            viewModel?.uploadFile(param)
        }

        // With three photos: after index 0, nextIndex 1 is below 3, so photo 1 uploads. Photo 2
        // follows. After index 2, nextIndex is 3, so the URLs are copied and the deployment is
        // submitted. If fewer URLs than photos come back, the chain ends after the last URL.
        viewModel?.uploadSucceeded?.observe(this) {
            if (!it) return@observe
            val nextIndex = uploadIndex + 1

            if (uploadUrlInfos.size <= nextIndex || photoPaths.size <= nextIndex) {
                clearImageUrls()
                if (uploadUrlInfos.size >= 1) {
                    imageUrl1 = uploadUrlInfos[0].url
                }
                if (uploadUrlInfos.size >= 2) {
                    imageUrl2 = uploadUrlInfos[1].url
                }
                if (uploadUrlInfos.size >= 3) {
                    imageUrl3 = uploadUrlInfos[2].url
                }
                submitDeployment()
                uploadIndex = 0
                return@observe
            }else{
                uploadIndex++
                val info = uploadUrlInfos[uploadIndex]
                val param = AlOssParam().apply {
                    url = info.signedUrl
                    contentType = info.contentType
                    file = File(photoPaths[uploadIndex])
                    netValid = AppHelper.isNetworkAvailable(hostActivity)
                    loginToken = getStoredToken()
                    loadingMsg = getString(R.string.common_text_uploading)
                }
                viewModel?.uploadFile(param)
            }

        }

        // Any message ends the screen: it shows a toast and returns to HostActivity.
        viewModel?.message?.observe(this) {
            showToast(it)
            uploadIndex = 0
            startActivityIfExists(HostActivity::class.java, null)
            finish()
        }

        viewModel?.actionFinished?.observe(this){actionFinished->
            if (actionFinished) {
                uploadIndex=0
            }
        }

    }

    /**
     * photoPaths is cleared before validation so compressed paths from an earlier attempt are
     * never re-uploaded. Compressed output goes to a separate "luban" folder.
     */
    fun compressPhotos() {
        hideSoftInput()
        photoPaths.clear()
        if (!validateInput()) return
        val finalCompressDir = FileUtils.getOrCreateExternalDir(hostActivity,
            "ebike" + File.separator + "luban")

        ImageCompressor.getInstance().compressBatch(
            hostActivity, finalCompressDir, imagePaths, 500, this
        )
    }

    /**
     * A missing riding time fails without a toast. This case is normally unreachable because
     * isInputValid keeps the button disabled.
     */
    private fun validateInput(): Boolean {
        if (deployType == 0 && TextUtils.isEmpty(ridingTime)) {
            return false
        }
        if (imagePaths.isEmpty()) {
            showToast(getString(R.string.common_text_takephotos))
            setSubmitEnabled(true)
            hideProgress()
            return false
        }
        val descTxt = binding?.etContent?.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(descTxt)) {
            showToast(getString(R.string.common_text_enterdetails))
            return false
        }
        return true
    }

    /**
     * A null result means nothing to upload, so the button is re-enabled and the progress
     * indicator is hidden.
     */
    override fun onSuccess(newPhotos: ArrayList<String>?) {
        val list: ArrayList<String>? = newPhotos
        if (list != null) {
            photoPaths.addAll(list)
            uploadPhotos()
        } else {
            setSubmitEnabled(true)
            hideProgress()
        }
    }

    override fun onError(e: Throwable?) {
        setSubmitEnabled(true)
        hideProgress()
    }

    /**
     * With no compressed photos, the deployment is posted straight away without image URLs.
     * Otherwise one signed URL is requested per photo.
     */
    private fun uploadPhotos() {
        if (photoPaths.isEmpty()) {
            submitDeployment()
            return
        }
        val param = UploadUrlParam().apply {
            type = 13
            fileType = "png"
            num = photoPaths.size
            netValid = AppHelper.isNetworkAvailable(hostActivity)
            loginToken = getStoredToken()
            loadingMsg = getString(R.string.common_text_uploading)
        }
        viewModel?.fetchUploadUrls(param)
    }

    /**
     * With camera permission granted, the scanner opens with a flag marking the deployment flow.
     * Otherwise permission is requested and the result is ignored, so the user must tap again.
     */
    private fun openQrScan() {
        if (PermissionHelper.hasCameraPermission(this)) {
            val bundle = Bundle()
            bundle.putBoolean("from_deployment", true)
            hostActivity.startActivityIfExists(SweepQRParkingActivity::class.java, bundle)
            return
        }
        requestCameraPermissions(object : PermissionResultListener {
            override fun onPermissionResult(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
            }
        })
    }

    /**
     * The camera opens only if every requested permission was granted.
     */
    private fun requestPermissions() {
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

    private fun clearImageUrls() {
        imageUrl1 = ""
        imageUrl2 = ""
        imageUrl3 = ""
    }

    override fun onResume() {
        super.onResume()
        updatePhotoCount()
    }

    /**
     * Compressor and map resources are released before the base class tears down.
     */
    override fun onDestroy() {
        ImageCompressor.getInstance().clear()
        AppealMapServiceManager.getInstance().clearMapResource()
        super.onDestroy()
    }

    /**
     * Converts the raw fix with CoordinateConverter, then rounds each value to seven decimals
     * through a string and back. A value with nine decimals is stored with seven.
     */
    private fun convertLocation(latitude: String, longitude: String) {
        var lat = latitude.toDouble()
        var lng = longitude.toDouble()

        Logger.logTagged("myAddress","位置2:$lat,$lng")
        val result = CoordinateConverter.convert(lat, lng)
        lat = NumberUtils.formatSevenDecimals(result[0]).toDouble()
        lng = NumberUtils.formatSevenDecimals(result[1]).toDouble()

        this.latitude = lat
        this.longitude = lng

    }

    /**
     * A nested class without inner, so it holds no reference to the activity. It only forwards the
     * tap to the map service.
     */
    class StopLocationClickListener : ThrottledClickListener() {

        override fun onThrottledClick() {
            AppealMapServiceManager.getInstance().clickLocation()
        }
    }

    /**
     * Twelve two-hour slots, where the picker's first-column index maps to a slot. Called once
     * from loadData; calling it again would duplicate every entry.
     */
    fun initTimeSlots(){
        timeSlots.add("00:00 - 02:00")
        timeSlots.add("02:00 - 04:00")
        timeSlots.add("04:00 - 06:00")
        timeSlots.add("06:00 - 08:00")
        timeSlots.add("08:00 - 10:00")
        timeSlots.add("10:00 - 12:00")
        timeSlots.add("12:00 - 14:00")
        timeSlots.add("14:00 - 16:00")
        timeSlots.add("16:00 - 18:00")
        timeSlots.add("18:00 - 20:00")
        timeSlots.add("20:00 - 22:00")
        timeSlots.add("22:00 - 24:00")
    }

    /**
     * Location is sent as "lat,lng" with seven decimals, which becomes "0.0000000,0.0000000"-style
     * zeros if no fix arrived. The QR code is sent even when empty.
     */
    fun submitDeployment() {
        val param = DeploymentParam().apply {
            type = deployType
            qrCode = this@DeployActivity.qrCode
            ridingTime = formatRidingTime(this@DeployActivity.ridingTime)
            content = binding?.etContent?.text?.toString()?.trim().orEmpty()
            location = NumberUtils.formatSevenDecimals(latitude) + "," +
                NumberUtils.formatSevenDecimals(longitude)
            img1 = imageUrl1
            img2 = imageUrl2
            img3 = imageUrl3
            netValid = AppHelper.isNetworkAvailable(hostActivity)
            loginToken = getStoredToken()
            loadingMsg = getString(R.string.common_text_uploadinfo)
        }
        viewModel?.deploy(param)
    }

    /**
     * "08:00 - 10:00" becomes "08:00-10:00". Null or empty input gives an empty string.
     */
    fun formatRidingTime(timeSlot: String?): String {
        if (TextUtils.isEmpty(timeSlot)) return ""
        return timeSlot?.replace(" ", "") ?: ""
    }

    /**
     * Mirrors validateInput without toasts. The QR code and location are not checked.
     */
    fun isInputValid(): Boolean {

        if(deployType==0){
            if(TextUtils.isEmpty(ridingTime))
                return false
        }

        if(imagePaths.isEmpty())
            return false

        val descTxt = binding?.etContent?.text?.toString()?.trim() ?: ""
        if(TextUtils.isEmpty(descTxt))
            return false

        return true
    }

    fun setSubmitEnabled(enable: Boolean) {
        binding?.btnCommit?.isEnabled = enable
    }

    fun initHints(){
        val timeLabel = getString(R.string.common_text_pleaseridingtime)
        val locationLabel = getString(R.string.common_text_application)
        val contentLabel = getString(R.string.common_text_enterdetails)

        binding?.tvDesTime?.let {
            setRequiredLabel(it, timeLabel)
        }
        binding?.tvDesLocation?.let {
            setRequiredLabel(it, locationLabel)
        }
        binding?.tvDesContent?.let {
            setRequiredLabel(it, contentLabel)
        }
    }

    /**
     * Builds a new picker on every call. The selection callback stores timeSlots[options1],
     * updates the label and re-checks validity.
     */
    fun showTimePicker() {
        pickerView = com.bigkoo.pickerview.builder.OptionsPickerBuilder(hostActivity) { options1, options2, options3, v ->
            ridingTime = timeSlots[options1]
            binding?.tvTime?.text = ridingTime
            binding?.tvTime?.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_333333))
            setSubmitEnabled(isInputValid())
        }
            .setLayoutRes(R.layout.pickerview_custom_options) { v ->
                val tvFinish = v.findViewById<View>(R.id.tv_finish) as TextView
                val tvCancel = v.findViewById<View>(R.id.tv_cancel) as FrameLayout
                // returnData fires the selection callback above before the dialog closes.
                tvFinish.setOnClickListener { _ ->
                    pickerView?.returnData()
                    pickerView?.dismiss()
                }
                tvCancel.setOnClickListener {
                    pickerView?.dismiss()
                }
            }
            .setCancelText(getString(R.string.common_btn_cancel))
            .setSubmitText(getString(R.string.common_text_confirm))
            .setContentTextSize(22)
            .setTitleSize(20)
            .setOutSideCancelable(false)
            .setCyclic(false, false, false)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(ContextCompat.getColor(hostActivity, R.color.col_20D169))
            .setCancelColor(ContextCompat.getColor(hostActivity, R.color.col_666666))
            .setTextColorCenter(ContextCompat.getColor(hostActivity, R.color.col_212121))
            .setTextColorOut(ContextCompat.getColor(hostActivity, R.color.col_999999))
            .setDividerColor(ContextCompat.getColor(hostActivity, R.color.tra))
            .setItemVisibleCount(5)
            .setCyclic(false, false, false)
            .setBgColor(ContextCompat.getColor(hostActivity, R.color.tra))
            .setSelectOptions(0)
            .isRestoreItem(true)
            .isCenterLabel(false)
            .setLabels("", "", "")
            .isDialog(true)
            .build()
        // Only one column is supplied, so only options1 is meaningful.
        pickerView?.setPicker(timeSlots)
        // In dialog mode the picker is re-anchored to span the full width at the bottom of the
        // screen, with a slide animation.
        val dialog = pickerView?.getDialog()
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pickerView?.getDialogContainerLayout()?.layoutParams = params
            val window = dialog.window
            if (window != null) {
                window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim)
                window.setGravity(Gravity.BOTTOM)
            }
        }
        pickerView?.show()
    }
}
