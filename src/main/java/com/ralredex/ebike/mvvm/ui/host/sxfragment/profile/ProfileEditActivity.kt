/*
 * Drives the profile editing screen. It fills the form from UserInfoCache, then watches the
 * nickname, email and birthday fields and the gender picker to decide when the save button is
 * enabled, and sends changes through ProfileEditVM. A new avatar takes a longer path: pick or
 * photograph, compress, request a signed upload URL, upload, and only then post saveProfile
 * through the main-thread handler so the new URL goes into the update. Results come back as
 * LiveData handled in observeViewModel, and the shared finishAfterSave flag lets the back and
 * title actions wait for a profile re-fetch before closing. The screen also links and unlinks
 * third-party accounts, records passkey binding, and logs out after an active-trip check.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.callback2.PermissionResultListener
import app.callback2.PermissionUriListener
import app.callback2.ProgressListener
import app.callback2.StatusListener
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import app.dialog.CameraPhotoDialog
import app.dialog.CommonDialog
import app.dialog.EmailSendTipDialog
import app.net.AutoDisposeHelper
import app.storage2.PrefsStore
import analytics.AnalyticsManager
import auth.login.LoginManager2
import app.login.FacebookLogin
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.ThirdPartyInfo
import com.ralredex.ebike.bean.data.UpdateUserInfoParam
import com.ralredex.ebike.bean.data.UploadUrlParam
import com.ralredex.ebike.databinding.ActivityProfileEditBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMPhotoActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.BleSessionHelper
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScooterSessionHelper
import config2.UserInfoCache
import image.compress.ImageCompressor
import image.compress.SingleCompressCallback
import io.reactivex.Observable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import app.util.AppEvents
import app.util5.AppHelper
import app.util5.ClickableTextBuilder
import app.util5.FileUtils
import app.util5.ImageLoader
import app.util5.Logger
import app.util5.StatusBarUtils
import java.util.ArrayList

class ProfileEditActivity : MVVMPhotoActivity<ProfileEditVM, ActivityProfileEditBinding>(),
    ProfileEditCallback, SingleCompressCallback {
    /**
     * Gender code read from the cache by bindProfileData; hasUnsavedChanges compares selectedSex
     * against it. 1 to 3 match the picker options, and any other value shows the identify prompt.
     */
    private var genderAtLoad = 0
    /**
     * Current gender choice. showSexPicker sets it to the picked index plus one, and
     * bindProfileData resets it to genderAtLoad, which clears a pending gender change after a
     * save.
     */
    private var selectedSex = 0
    /**
     * Set by the back and title actions and by a save without an email change. It is consumed,
     * reset to false, by onSaveSuccess or finishIfExitPending, and each of those then finishes the
     * activity.
     */
    private var finishAfterSave = false
    /**
     * True when the cache already holds a complete birthday. The field is then read-only, and the
     * birthday is ignored by change detection, validation and saveProfile.
     */
    private var birthdayLocked = false
    /**
     * Kept in a field so the custom layout's buttons, created inside the builder, can reach the
     * built picker. showSexPicker replaces it on every call.
     */
    private var sexPicker: com.bigkoo.pickerview.view.OptionsPickerView<String>? = null
    /**
     * The compressed avatar, set by uploadAvatar before the URL request so the uploadUrls observer
     * can upload it once the signed URL arrives.
     */
    private var avatarFile: File? = null

    private val emailPattern =
            "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@" +
                    "[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?" +
                    "(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)+$"

    /**
     * -1 means no unbind is in progress. onPhoneBindClick and onGoogleBindClick set 0 or 4 before
     * showing the notice, and onSuccess and signOutThirdParty read it.
     */
    private var loginType = -1
    /**
     * Cleared and refilled on each thirdPartyList emission. Both bind-click handlers and
     * updateThirdPartyIcons query it.
     */
    private val thirdPartyList = ArrayList<ThirdPartyInfo>()

    /**
     * Added as a lifecycle observer in loadData. It shows both the unbind notice and the discount
     * image.
     */
    private val unBindControl = UnBindControl()

    /**
     * Public URL from the upload-URL response. It is copied into avatarUrl only after fileUploaded
     * reports success, so a failed upload leaves the old avatar in place.
     */
    private var uploadedAvatarUrl = ""
    /**
     * Starts as the cached avatar. saveProfile sends it as the new avatar only while
     * pendingAvatarUrl is also set.
     */
    private var avatarUrl = ""

    /**
     * Local path of a newly chosen image. When non-empty it counts as an unsaved change, and
     * onEmailSaveResult clears it after a successful update.
     */
    private var pendingAvatarUrl = ""
    private var nickname = ""
    private var phoneNumber = ""
    /**
     * Despite its name, this holds the cached getEmail value, which the UI treats as the verified
     * address, while email holds the unverified one.
     */
    private var mobileNumber = ""
    private var email = ""
    /**
     * The loaded birthday in dd/MM/yyyy form, or empty. Edits are compared against it to detect a
     * change.
     */
    private var birthdayText = ""

    /**
     * Limit enforced by onNicknameChanged, which cuts longer input back to this many characters.
     */
    private val maxNicknameLength = 50

    /**
     * Filled once by initSexOptions. An entry's index plus one is the gender code.
     */
    private val sexOptions = ArrayList<String>()


    /**
     * Snapshot taken in beforeTextChanged. onTextChanged compares it with the new text to tell a
     * deleted slash from other edits.
     */
    private var birthdayBefore: String = ""
    /**
     * Working copy of the birthday text inside onTextChanged, rewritten when slashes or padding
     * are inserted.
     */
    private var birthdayInput: String = ""

    /**
     * The what-code of the delayed message that triggers saveProfile after an avatar upload.
     */
    private val refreshMessageWhat = 6

    /**
     * Runs on the main looper, so the delayed saveProfile touches views on the UI thread.
     * onDestroy drops its pending messages and nulls it.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == refreshMessageWhat) {
                saveProfile()
            }
        }
    }

    /**
     * Wires every clickable row. Each listener ignores repeat clicks within 1000 ms, which keeps
     * double taps from starting two requests or dialogs.
     */
    override fun initObservers() {
        binding?.titleView?.setOnClickListener(object : ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                hideSoftInput()
                // With an unverified email pending, the profile is re-fetched first and the
                // activity closes when depositLoaded or depositFailed reports back. The back
                // callback in onNoOp does the same.
                if (!TextUtils.isEmpty(email)) {
                    finishAfterSave = true
                    refreshUserInfo()
                } else {
                    finish()
                }
            }
        })

        binding?.editAvatarLayout?.setOnClickListener(object : ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                onAvatarAreaClick()
            }
        })

        binding?.fcProfileLayout?.setOnClickListener(object : ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                onPhoneBindClick()
            }
        })

        binding?.ggProfileLayout?.setOnClickListener(object : ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                onGoogleBindClick()
            }
        })

        binding?.addressListLayout?.setOnClickListener(object : ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                ProfileNavigation.openShippingAddresses(hostActivity)
            }
        })

        binding?.deleteProfileLayout?.setOnClickListener(object : ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                ProfileNavigation.openDeleteAccount(hostActivity)
            }
        })

        binding?.logOut?.setOnClickListener(object : ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                showLogoutDialog()
            }
        })

        binding?.saveProfile?.setOnClickListener(object : ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                // The save path always starts here. Without a usable pending image it falls
                // straight through to onSaveClick.
                compressAndUploadAvatar()
            }
        })

        binding?.sexProfile?.setOnClickListener(object : ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                showSexPicker()
            }
        })

        binding?.passkeyEnterLayout?.setOnClickListener(object : ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                startActivityIfExists(PassKeyAddActivity::class.java, null)
            }
        })

        binding?.emailHelpLayout?.setOnClickListener(object : ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                // The row is shown only when the ThUniDiscountImg value is non-empty, as decided
                // in bindProfileData.
                unBindControl.showDiscountImage(hostActivity, UserInfoCache.getInstance().getThUniDiscountImg())
            }
        })
    }

    /**
     * Registered from loadData and unregistered in onDestroy. onStart and onError are empty, so a
     * failed login shows nothing on this screen.
     */
    private fun initSocialLogin() {
        FacebookLogin.getInstance().register(object : StatusListener {
            override fun onStart() {

            }

            override fun onError(errorMsg: String) {

            }

            // onMessage carries the access token here, and that token is passed to bindFcAccount.
            override fun onMessage(accessToken: String) {
                ProfileAccountHelper.bindFcAccount(hostActivity, viewModel, accessToken)
            }

        })
    }

    /**
     * Builds the "not received / resend now" line with only the resend part as an underlined,
     * semibold, green link. Tapping it resends the verification to whatever is currently typed in
     * the email field.
     */
    private fun initResendCodeTip() {
        val viewBinding = binding
        if (viewBinding != null) {
            ClickableTextBuilder.Builder(hostActivity, viewBinding.emailSend)
                .setUnderline(true)
                .setFirstTypeface(AppFonts.sfProTextSemibold(hostActivity))
                .setFirstColor(R.color.col_1dbe60)
                .setText(getString(R.string.common_text_notreceive) + " " + getString(R.string.common_text_resendnow))
                .setLinkText(getString(R.string.common_text_resendnow))
                .setListener { view, i ->
                    sendEmailVerification()
                }
                .build()
                .applyOneLink()
        }
    }

    /**
     * Order matters here. sexOptions must exist before the picker opens, old avatar files are
     * deleted before a new one is picked, and bindProfileData fills the fields before
     * addBirthdayWatchers attaches listeners, so the initial text does not trigger formatting or
     * button updates.
     */
    override fun loadData() {
        AppEvents.logEditProfileScreen(hostActivity)

        initSexOptions()

        registerLifecycleObserver()

        initSocialLogin()
        LoginManager2.getInstance().initGoogleLogin(this)

        ProfileNavigation.showProfileViews(binding)

        ProfileAccountHelper.refreshProfile(hostActivity, viewModel)

        clearAvatarCache()

        registerImagePicker()

        initResendCodeTip()

        bindProfileData()

        addBirthdayWatchers()

        updateFeatureVisibility()
    }

    /**
     * All observers use this activity as lifecycle owner, so LiveData delivers only while it is at
     * least started and removes them on destroy.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.thirdPartyList?.observe(this, Observer(::updateThirdPartyList))
        viewModel?.errorMsg?.observe(this, Observer(::showToast))
        viewModel?.thirdPartyBound?.observe(this, Observer(::refreshIfSuccess))
        viewModel?.unbindSuccess?.observe(this, Observer(::signOutThirdParty))
        viewModel?.tripInfoLoaded?.observe(this, Observer {
            if (it) {
                // Logout is refused while a trip is still open; the toast is the only result.
                showToast(getString(R.string.common_text_notendtriptips))
            }
        })
        // The logout path. When the flag is true, local trip, BLE and ebike-directory state is
        // cleared and the user is sent to login, whether or not the token check allowed the server
        // call.
        viewModel?.verifyRequired?.observe(this, Observer { isReady ->
            if (isReady) {
                if (readySendRequestWithToken()) {
                    viewModel?.deleteAccount(getStoredToken())
                }
                ScooterSessionHelper.clearTrip(hostActivity)

                BleSessionHelper.reset(hostActivity)
                FileUtils.clearExternalDir(hostActivity, "ebike")

                // 跳转登录页面
                handleLogout("")
                finish()
            }
        })
        viewModel?.uploadUrls?.observe(this, Observer { data ->
            val urlInfo = data[0]
            val fileType = urlInfo.contentType
            val signedUrl = urlInfo.signedUrl
            // The public URL is kept aside and promoted to avatarUrl only when fileUploaded
            // reports success.
            uploadedAvatarUrl = urlInfo.url ?: ""

            if (readySendRequestWithToken()) {
                // Starts a local cache of the file under its new URL. This runs independently of
                // the actual upload in the next line.
                uploadAvatarFile()
                viewModel?.uploadFile(avatarFile, fileType, signedUrl, getString(R.string.common_text_uploading))
            }
        })

        viewModel?.fileUploaded?.observe(this) { response: Boolean ->
            if (response) {
                AnalyticsManager.getInstance()
                    .logEvent(hostActivity, "RSLT_AVATAR_UPLOAD_SUCCESS", null)

                // The new URL becomes the avatar that saveProfile will send.
                avatarUrl = uploadedAvatarUrl

                // saveProfile runs after a 1000 ms delay through the handler. onDestroy cancels it
                // if the screen closes first.
                handler?.sendEmptyMessageDelayed(refreshMessageWhat, 1000)
            }
        }

        viewModel?.userInfoErrorMsg?.observe(this@ProfileEditActivity, Observer { msg ->
            showToast(msg)
        })
        viewModel?.userInfoUpdated?.observe(this@ProfileEditActivity, Observer { response ->
            onEmailSaveResult(response)
        })
        viewModel?.emailBound?.observe(this@ProfileEditActivity, Observer { response ->
            onBindSuccess(response)
        })

        viewModel?.depositLoaded?.observe(this@ProfileEditActivity, Observer {
            // A true value here rebinds the form from the cache and finishes if finishAfterSave is
            // set.
            onSaveSuccess(it)
        })

        viewModel?.depositFailed?.observe(this@ProfileEditActivity, Observer {
            // The other outcome of the profile re-fetch. It closes only when an exit was
            // requested.
            finishIfExitPending(it)
        })

        //刷新用户信息
        AppViewModelManager.instance.getProvider(this).get(ShareViewModel::class.java)
            .shareUpdateLiveData.observe(this@ProfileEditActivity, Observer  {
                if (it) {
                    // Lets other screens trigger a profile reload here by posting true to the
                    // shared ShareViewModel.
                    ProfileAccountHelper.refreshProfile(hostActivity, viewModel)
                }
            })
    }

    /**
     * Left empty; avatars arrive one at a time through onSingleSuccess.
     */
    override fun onSuccess(newPhotos: ArrayList<String>) {

    }

    //region 拍照相关 --------------------

    override fun onSingleSuccess(file: File?) {
        // A null result from the compressor is dropped, and nothing is uploaded.
        if (file != null) {
            uploadAvatar(file)
        }
    }

    override fun getFileName(): String {
        // Gives each gallery copy a fresh name of the form avatar_<timestamp>.jpg.
        return "avatar_" + createTimeStamp() + ".jpg"
    }

    override fun getImageDir(): File? {
        // Returns null when external files storage is unavailable, and creates the ebike/avatar
        // folder on first use. clearAvatarCache deletes this same folder.
        val dir = getExternalFilesDir("ebike" + File.separator + "avatar")
        if (dir == null) return null

        if (!dir.exists()) {
            dir.mkdirs()
        }

        return dir
    }

    override fun shouldSaveToAlbum(): Boolean {
        // Captured or copied avatars stay in app storage and are not added to the photo gallery.
        return false
    }

    override fun onImagesChanged() {
        // Only the last image path is used, so picking again replaces the pending avatar. The
        // preview updates without uploading anything.
        if (imagePaths.isEmpty()) return

        pendingAvatarUrl = imagePaths[imagePaths.size - 1]

        if (!TextUtils.isEmpty(pendingAvatarUrl)) {
            ImageLoader.getInstance().loadPlaceholderImage(
                this,
                binding?.userIcon,
                pendingAvatarUrl,
                R.drawable.profile_new_user_default_icon
            )

            refreshSubmitButton()
        }
    }


    //endregion------------------------------------

    private fun showAvatarChooser() {
        // Made non-cancelable, so the user must pick camera or gallery or use the dialog's own
        // controls.
        CameraPhotoDialog().show(hostActivity, object : CameraPhotoDialog.CameraPhotoListener {
            override fun onCameraClick() {
                AnalyticsManager.getInstance()
                    .logEvent(hostActivity, "CLICK_PROFILE_AVATAR_CHOOSE_PHOTO_BTN", null)
                takePhoto()
            }

            override fun onPhotoClick() {
                AnalyticsManager.getInstance()
                    .logEvent(hostActivity, "CLICK_PROFILE_AVATAR_CHOOSE_GALLERY_BTN", null)
                chooseFromGallery()
            }
        }).setCancelable(false)
    }

    private fun chooseFromGallery() {
        // The album opens only when every requested permission is granted. A denial ends silently.
        requestReadStorage(object : PermissionUriListener {
            override fun onPermissionResult(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
                if (allGranted) {
                    openAlbum()
                }
            }

            override fun onUriReceived(uri: Uri) {
                // The picked image is copied into app storage under a new file name before it
                // becomes the pending avatar.
                copyImageFromAlbum(uri, getFileName())
            }
        })
    }

    private fun takePhoto() {
        // The camera opens only when all requested permissions are granted.
        requestCameraPermissions(object : PermissionResultListener {
            override fun onPermissionResult(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
                if (allGranted) {
                    openCamera()
                }
            }
        })
    }

    private fun uploadAvatarFile() {
        // Skips caching unless the compressed file still exists and an upload URL has arrived.
        if (avatarFile == null || !avatarFile!!.exists() || TextUtils.isEmpty(uploadedAvatarUrl)) {
            return
        }
        // Pairs the file with its URL and passes both to BitmapCacher, which yields a Boolean
        // result.
        val zipped = Observable.zip(
            Observable.just(avatarFile!!),
            Observable.just(uploadedAvatarUrl),
            BitmapCacher()
        )

        // Disposed automatically when the activity is destroyed, so a late result cannot reach a
        // dead screen.
        zipped.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(hostActivity))
            .subscribe { onAvatarCacheResult(it) }
    }

    private fun onAvatarCacheResult(result: Boolean) {
        // The cache result is only logged and changes no state.
        Logger.logTagged("request_glide", "图片内存缓存结果：$result")
    }

    /**
     * Copies cached user data into the form and resets the baseline values that change detection
     * compares against. When called again from onSaveSuccess, the field watchers are already
     * attached and react to the new text.
     */
    private fun bindProfileData() {
        avatarUrl = UserInfoCache.getInstance().getAvatar()
        if (TextUtils.isEmpty(avatarUrl)) {
            binding?.userIcon?.setImageResource(R.drawable.profile_new_user_default_icon)
        }else{
            ImageLoader.getInstance().loadPlaceholderImage(
                this,
                binding?.userIcon,
                avatarUrl,
                R.drawable.profile_new_user_default_icon
            )
        }

        nickname = UserInfoCache.getInstance().getNickname()

        binding?.nameEdit?.setText(nickname)

        email = UserInfoCache.getInstance().getUnCertifiedEmail()
        mobileNumber = UserInfoCache.getInstance().getEmail()

        binding?.emailTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_7D84BA))

        binding?.emailLayout?.setBackgroundResource(R.drawable.color_cacde3_8)

        binding?.emailEdit?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))

        // A pending unverified address takes priority: it is shown with a yellow unverified tag
        // and the resend link.
        if (!TextUtils.isEmpty(email)) {
            binding?.emailEdit?.setText(email)
            binding?.emailTip?.setText(getString(R.string.common_text_unverified))
            binding?.emailTip?.setTextColor(ContextCompat.getColor(this, R.color.col_f0b000))
            binding?.emailTip?.setVisibility(View.VISIBLE)
            binding?.emailSend?.setVisibility(View.VISIBLE)
        } else {
            // Otherwise the verified address is shown with a green tag, or no tag at all when
            // there is none.
            binding?.emailEdit?.setText(mobileNumber)
            if (!TextUtils.isEmpty(mobileNumber)) {
                binding?.emailTip?.setText(getString(R.string.common_text_verified))
                binding?.emailTip?.setTextColor(ContextCompat.getColor(this, R.color.col_1dbe60))
                binding?.emailTip?.setVisibility(View.VISIBLE)
            } else {
                binding?.emailTip?.setVisibility(View.GONE)
            }
            binding?.emailSend?.setVisibility(View.GONE)
        }

        if (TextUtils.isEmpty(UserInfoCache.getInstance().getThUniDiscountImg())) {
            binding?.emailHelpLayout?.setVisibility(View.GONE)
        } else {
            binding?.emailHelpLayout?.setVisibility(View.VISIBLE)
        }

        var cc: String? = UserInfoCache.getInstance().getCc()
        // Adds the plus sign to a non-empty country code, so "44" becomes "+44".
        if (!TextUtils.isEmpty(cc)) {
            cc = "+$cc"
        }

        phoneNumber = UserInfoCache.getInstance().getMobile()
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = ""
        }
        binding?.phoneProfile?.text = "$cc $phoneNumber"

        binding?.birthdayTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_7D84BA))
        binding?.birthdayEdit?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))

        binding?.birthdayTip?.setVisibility(View.GONE)

        val birthList = UserInfoCache.getInstance().getBirthday()

        // Only a three-part [year, month, day] list counts as a stored birthday. For [1990, 5, 7]
        // the field shows 07/05/1990 and the birthday is locked.
        if (!birthList.isEmpty() && birthList.size == 3) {
            val year = birthList[0]
            val month = birthList[1]
            val day = birthList[2]

            val birth = Calendar.getInstance()
            // Calendar months start at 0, so the stored month is decreased by one.
            birth.set(year, month - 1, day)

            val datePattern = "dd/MM/yyyy"
            val sdf = SimpleDateFormat(datePattern)
            val dateText: String = sdf.format(birth.time)

            binding?.birthdayEdit?.setText(dateText)

            birthdayText = dateText

            binding?.birthdayEditTip?.setVisibility(View.GONE)

            binding?.birthdayLayout?.setBackgroundResource(R.drawable.profile_bg_1)

            // Stops the keyboard from focusing the field once a birthday is stored.
            binding?.birthdayEdit?.isFocusableInTouchMode = false

            binding?.enableIcon?.setVisibility(View.VISIBLE)

            birthdayLocked = true
        } else {
            binding?.birthdayEdit?.setText("")

            birthdayText = ""

            binding?.birthdayEditTip?.setVisibility(View.VISIBLE)

            binding?.birthdayLayout?.setBackgroundResource(R.drawable.color_cacde3_8)

            binding?.birthdayEdit?.isFocusableInTouchMode = true

            binding?.enableIcon?.setVisibility(View.GONE)

            birthdayLocked = false
        }

        genderAtLoad = UserInfoCache.getInstance().getSex()
        selectedSex = genderAtLoad

        // 1, 2 and 3 match the picker's male, female and prefer-not-to-say options. Any other
        // code, including 0, shows the identify prompt.
        when (genderAtLoad) {
            1 -> {
                binding?.sexProfile?.text = getString(R.string.common_text_male)
            }

            2 -> {
                binding?.sexProfile?.text = getString(R.string.common_text_female)
            }

            3 -> {
                binding?.sexProfile?.text = getString(R.string.common_text_presay)
            }

            else -> {
                binding?.sexProfile?.text = getString(R.string.common_text_identify)
            }
        }
    }

    /**
     * Appends on every call, so it must run once per activity. The order defines the codes: male
     * is 1, female 2, prefer-not-to-say 3.
     */
    private fun initSexOptions() {
        sexOptions.add(getString(R.string.common_text_male))
        sexOptions.add(getString(R.string.common_text_female))
        sexOptions.add(getString(R.string.common_text_presay))
    }

    private fun updateFeatureVisibility() {
        // On Android 9 and later the passkey row is shown, with its tip hidden until
        // updateThirdPartyList reports the binding state.
        if (AppHelper.isAndroid9OrLater()) {
            binding?.passkeyLayout?.setVisibility(View.VISIBLE)
            binding?.passkeyTip?.setVisibility(View.GONE)
        } else {
            binding?.passkeyLayout?.setVisibility(View.GONE)
        }
    }

    /**
     * Attaches the text watchers for the nickname, email and birthday fields.
     */
    private fun addBirthdayWatchers() {
        binding?.nameEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                onNicknameChanged(editable)
            }
        })

        binding?.emailEdit?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Leading and trailing spaces are ignored when the email is judged.
                updateEmailStatus(s.toString().trim())
            }
        })

        // Formats the birthday as dd/MM/yyyy while typing, inserting and removing the slashes
        binding?.birthdayEdit?.addTextChangedListener(object : TextWatcher {
            // Example: typing "4" becomes "04/", "25" becomes "25/", "39" becomes "31/", then
            // "25/3" becomes "25/03/" and "25/15" becomes "25/12/".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                birthdayInput = s.toString()
                // For slash-free text longer than two characters, the rest of this method is
                // skipped when formatSlashDate of it equals the text before the change.
                if (birthdayInput.length > 2 && !birthdayInput.contains("/")) {
                    val birthdayInput2 = ProfileHostHelper.formatSlashDate(birthdayInput)
                    if (birthdayBefore.equals(birthdayInput2, ignoreCase = true)) {
                        return
                    }
                }

                // A backspace that removed a trailing slash also removes the digit before it:
                // "25/" becomes "25", which is rewritten to "2".
                if (before > count && birthdayBefore.endsWith("/")) {
                    val birthdayBefore2 = birthdayBefore.substring(0, birthdayBefore.length - 1)
                    if (birthdayBefore2 == birthdayInput) {
                        java.lang.StringBuilder(birthdayInput).deleteCharAt(birthdayInput.length - 1)
                        // The watcher is detached around its own setText so the rewrite does not
                        // run this logic again, and reattached afterwards.
                        binding?.birthdayEdit?.removeTextChangedListener(this)
                        binding?.birthdayEdit?.setText(birthdayInput.substring(0, birthdayInput.length - 1))
                        binding?.birthdayEdit?.setSelection(
                            binding?.birthdayEdit?.text?.toString()?.length ?: 0
                        )
                        refreshSubmitButton()
                        updateBirthdayView(birthdayInput)
                        binding?.birthdayEdit?.addTextChangedListener(this)
                    }
                }
                if (before < count) {
                    val builder: StringBuilder
                    if (birthdayInput.length == 1) {
                        // A first digit of 4 to 9 cannot start a valid day, so it is padded and
                        // closed at once. 0 to 3 waits for a second digit.
                        if (birthdayInput.toInt() > 3) {
                            builder = StringBuilder()
                            birthdayInput = builder.append("0").append(birthdayInput).append("/").toString()
                            binding?.birthdayEdit?.removeTextChangedListener(this)
                            binding?.birthdayEdit?.setText(birthdayInput)
                            binding?.birthdayEdit?.setSelection(
                                binding?.birthdayEdit?.text?.toString()?.length ?: 0
                            )
                            refreshSubmitButton()
                            updateBirthdayView(birthdayInput)
                            binding?.birthdayEdit?.addTextChangedListener(this)
                            return
                        }
                    } else if (birthdayInput.length == 2) {
                        // Two digits complete the day, and values above 31 are capped at 31.
                        builder = StringBuilder()
                        birthdayInput = if (birthdayInput.toInt() > 31) {
                            builder.append("31").append("/").toString()
                        } else {
                            builder.append(birthdayInput).append("/").toString()
                        }
                        binding?.birthdayEdit?.removeTextChangedListener(this)
                        binding?.birthdayEdit?.setText(birthdayInput)
                        binding?.birthdayEdit?.setSelection(
                            binding?.birthdayEdit?.text?.toString()?.length ?: 0
                        )
                        refreshSubmitButton()
                        updateBirthdayView(birthdayInput)
                        binding?.birthdayEdit?.addTextChangedListener(this)
                        return
                    } else if (birthdayInput.length == 4) {
                        // One month digit of 2 to 9 is zero-padded and closed. 0 or 1 waits for a
                        // second digit.
                        val currentMonth = birthdayInput.substring(0, 3)
                        val monthcurrent1 = birthdayInput.takeLast(1)
                        builder = StringBuilder()
                        if (monthcurrent1.toInt() > 1) {
                            birthdayInput = builder.append(currentMonth).append("0").append(monthcurrent1).append("/").toString()
                            binding?.birthdayEdit?.removeTextChangedListener(this)
                            binding?.birthdayEdit?.setText(birthdayInput)
                            binding?.birthdayEdit?.setSelection(
                                binding?.birthdayEdit?.text?.toString()?.length ?: 0
                            )
                            refreshSubmitButton()
                            updateBirthdayView(birthdayInput)
                            binding?.birthdayEdit?.addTextChangedListener(this)
                            return
                        }
                    } else if (birthdayInput.length == 5) {
                        // Two month digits close the month, and values above 12 are capped at 12.
                        val currentMonth2 = birthdayInput.substring(0, 3)
                        val monthcurrent = birthdayInput.takeLast(2)
                        builder = StringBuilder()
                        birthdayInput = if (monthcurrent.toInt() > 12) {
                            builder.append(currentMonth2).append("12").append("/").toString()
                        } else {
                            builder.append(birthdayInput).append("/").toString()
                        }
                        binding?.birthdayEdit?.removeTextChangedListener(this)
                        binding?.birthdayEdit?.setText(birthdayInput)
                        binding?.birthdayEdit?.setSelection(
                            binding?.birthdayEdit?.text?.toString()?.length ?: 0
                        )
                        refreshSubmitButton()
                        updateBirthdayView(birthdayInput)
                        binding?.birthdayEdit?.addTextChangedListener(this)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Records the text before each edit for the slash-deletion check in onTextChanged.
                birthdayBefore = s.toString()
            }

            override fun afterTextChanged(s: Editable) {
                // Reads the field's current text instead of the parameter, so a rewrite made in
                // onTextChanged is seen here.
                var s = binding?.birthdayEdit?.text?.toString() ?: ""
                if (TextUtils.isEmpty(s)) {
                    refreshSubmitButton()

                    updateBirthdayView("")
                    return
                }

                val simple = s.replace("/", "")
                // More than eight digits cannot be a dd/MM/yyyy date, so the field is cleared. For
                // example, "25/03/19901" has nine. That setText re-enters this watcher with empty
                // text.
                if (TextUtils.isEmpty(simple) || simple.length > 8) {
                    binding?.birthdayEdit?.setText("")

                    s = ""

                    refreshSubmitButton()

                    updateBirthdayView(s)
                    return
                }

                val birthdaytemp = ProfileHostHelper.formatSlashDate(s)
                // Normalises the text to formatSlashDate's form when the two differ, with the
                // watcher detached and the cursor at the end.
                if (!s.equals(birthdaytemp, ignoreCase = true) && !TextUtils.isEmpty(birthdaytemp)) {
                    binding?.birthdayEdit?.removeTextChangedListener(this)
                    binding?.birthdayEdit?.setText(birthdaytemp)
                    binding?.birthdayEdit?.setSelection(birthdaytemp.length)
                    s = birthdaytemp

                    refreshSubmitButton()

                    updateBirthdayView(s)

                    binding?.birthdayEdit?.addTextChangedListener(this)
                    return
                }
                refreshSubmitButton()
                updateBirthdayView(s)
            }
        })
    }

    /**
     * Picks one of four looks: empty is neutral and untagged; the pending address is tagged
     * unverified with the resend link; the verified address is tagged verified; a non-matching
     * address is red and tagged invalid; any other valid address is neutral. Every path except the
     * empty one ends in refreshSubmitButton, and the empty one calls it before returning.
     */
    private fun updateEmailStatus(tempEmail: String) {
        if (TextUtils.isEmpty(tempEmail)) {
            binding?.emailTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_7D84BA))
            binding?.emailLayout?.setBackgroundResource(R.drawable.color_cacde3_8)
            binding?.emailEdit?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
            binding?.emailTip?.setVisibility(View.GONE)
            binding?.emailSend?.setVisibility(View.GONE)
            refreshSubmitButton()
            return
        }

        if (tempEmail == email) {
            binding?.emailTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_7D84BA))
            binding?.emailLayout?.setBackgroundResource(R.drawable.color_cacde3_8)
            binding?.emailEdit?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
            binding?.emailTip?.setText(getString(R.string.common_text_unverified))
            binding?.emailTip?.setTextColor(ContextCompat.getColor(this, R.color.col_f0b000))
            binding?.emailTip?.setVisibility(View.VISIBLE)
            binding?.emailSend?.setVisibility(View.VISIBLE)
        } else if (tempEmail == mobileNumber) {
            binding?.emailTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_7D84BA))
            binding?.emailLayout?.setBackgroundResource(R.drawable.color_cacde3_8)
            binding?.emailEdit?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
            binding?.emailTip?.setText(getString(R.string.common_text_verified))
            binding?.emailTip?.setTextColor(ContextCompat.getColor(this, R.color.col_1dbe60))
            binding?.emailTip?.setVisibility(View.VISIBLE)
            binding?.emailSend?.setVisibility(View.GONE)
        } else if (!AppHelper.matchesRegex(emailPattern, tempEmail)) {
            binding?.emailTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_cc0000))
            binding?.emailLayout?.setBackgroundResource(R.drawable.color_cc0000_8)
            binding?.emailEdit?.setTextColor(ContextCompat.getColor(this, R.color.col_cc0000))
            binding?.emailTip?.setText(getString(R.string.common_text_invaemail))
            binding?.emailTip?.setTextColor(ContextCompat.getColor(this, R.color.col_cc0000))
            binding?.emailTip?.setVisibility(View.VISIBLE)
            binding?.emailSend?.setVisibility(View.GONE)
        } else {
            binding?.emailTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_7D84BA))
            binding?.emailLayout?.setBackgroundResource(R.drawable.color_cacde3_8)
            binding?.emailEdit?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
            binding?.emailTip?.setVisibility(View.GONE)
            binding?.emailSend?.setVisibility(View.GONE)
        }
        refreshSubmitButton()
    }

    /**
     * Empty text after trimming disables save directly. Longer text is cut to 50 characters, and
     * that edit re-enters this watcher, which then refreshes the button.
     */
    private fun onNicknameChanged(editable: Editable) {
        val trim = editable.toString().trim()
        if (TextUtils.isEmpty(trim)) {
            binding?.saveProfile?.setEnabled(false)
            return
        }
        if (trim.length > maxNicknameLength) {
            // Deletes from the untrimmed text, so with 60 characters typed, characters 50 to 59
            // are removed.
            editable.delete(maxNicknameLength, editable.length)
            return
        }
        refreshSubmitButton()
    }

    /**
     * Counts a pending avatar, a changed nickname, a changed gender or a valid new birthday as
     * unsaved. Email is judged separately by isEmailInputChanged.
     */
    fun hasUnsavedChanges(): Boolean {
        val hasPendingAvatar = !TextUtils.isEmpty(pendingAvatarUrl)
        val sNickname: String = binding?.nameEdit?.text?.toString() ?: ""
        // Compared untrimmed, so adding a trailing space counts as a change.
        val sameName = sNickname == nickname
        var birthdayChanged = false
        if (!birthdayLocked) {
            val currentBirthday: String = binding?.birthdayEdit?.text?.toString() ?: ""
            birthdayChanged = (currentBirthday != birthdayText
                    && !TextUtils.isEmpty(currentBirthday)
                    && ProfileHostHelper.isBirthDateValid(currentBirthday))
        }
        val genderChanged = selectedSex != genderAtLoad

        return hasPendingAvatar || !sameName || genderChanged || birthdayChanged
    }

    /**
     * True only for a valid address that differs from both the pending and the verified one.
     */
    private fun isEmailInputChanged(): Boolean {
        val sEmail = binding?.emailEdit?.text?.toString()?.trim() ?: ""

        return sEmail != mobileNumber && sEmail != email &&
                AppHelper.matchesRegex(emailPattern, sEmail)
    }

    /**
     * Save stays disabled while the nickname is empty, a non-empty email is invalid, or an
     * editable non-empty birthday is invalid. Otherwise it is enabled when anything has changed.
     */
    private fun refreshSubmitButton() {
        val sNickname = binding?.nameEdit?.text?.toString() ?: ""
        if (TextUtils.isEmpty(sNickname)) {
            binding?.saveProfile?.setEnabled(false)
            return
        }

        val currentEmail: String = binding?.emailEdit?.text?.toString()?.trim() ?: ""
        if (!TextUtils.isEmpty(currentEmail)
            && !AppHelper.matchesRegex(emailPattern, currentEmail)
        ) {
            binding?.saveProfile?.setEnabled(false)
            return
        }

        if (!birthdayLocked) {
            val sBirthday = binding?.birthdayEdit?.text?.toString() ?: ""
            if (!TextUtils.isEmpty(sBirthday) && !ProfileHostHelper.isBirthDateValid(sBirthday)) {
                binding?.saveProfile?.setEnabled(false)
                return
            }
        }

        if (!hasUnsavedChanges() && !isEmailInputChanged()) {
            binding?.saveProfile?.setEnabled(false)
        } else {
            binding?.saveProfile?.setEnabled(true)
        }
    }

    /**
     * Profile changes go first, and onEmailSaveResult sends a changed email afterwards. An
     * email-only change skips the profile update.
     */
    fun onSaveClick() {
        if (hasUnsavedChanges()) {
            saveProfile()
        } else if (isEmailInputChanged()) {
            sendEmailVerification()
        }
    }

    /**
     * Compresses the pending image into ebike/luban with the given 500 setting. The compressed
     * file comes back through onSingleSuccess, and a missing or absent image falls back to
     * onSaveClick.
     */
    private fun compressAndUploadAvatar() {
        if (TextUtils.isEmpty(pendingAvatarUrl)) {
            onSaveClick()
            return
        }

        val sourceFile = File(pendingAvatarUrl)
        if (!sourceFile.exists()) {
            onSaveClick()
            return
        }

        ImageCompressor.getInstance().compressSingleFile(
            hostActivity,
            FileUtils.getOrCreateExternalDir(hostActivity, "ebike" + File.separator + "luban"),
            sourceFile, 500, this
        )
    }

    private fun sendEmailVerification() {
        // Always sends the trimmed text currently in the email field.
        ProfileNavigation.bindEmail(
            hostActivity, viewModel, binding?.emailEdit?.text?.toString()?.trim() ?: ""
        )
    }

    /**
     * Builds the update request from the form. An empty nickname shows a toast and hides the
     * progress started by the upload path.
     */
    private fun saveProfile() {
        var birthdayparam: String? = ""

        val nickname = binding?.nameEdit?.text?.toString() ?: ""

        if (TextUtils.isEmpty(nickname)) {
            showToast(getString(R.string.common_text_enternickname))
            hideProgress()
            return
        }

        val param = UpdateUserInfoParam()
        // An avatar is sent only when a new image is pending and avatarUrl is set. After an
        // upload, avatarUrl holds the freshly uploaded URL.
        if (!TextUtils.isEmpty(pendingAvatarUrl) && !TextUtils.isEmpty(avatarUrl)) {
            param.avatar = avatarUrl
        }

        param.nickname = nickname
        if (!birthdayLocked) {
            val sBirthday = binding?.birthdayEdit?.text?.toString() ?: ""

            // A locked, unchanged, empty or invalid birthday is left out of the request. The
            // analytics step is logged with an empty birthday in those cases.
            if (sBirthday != birthdayText
                && !TextUtils.isEmpty(sBirthday)
                && ProfileHostHelper.isBirthDateValid(sBirthday)
            ) {
                birthdayparam = ProfileHostHelper.convertDateFormat(sBirthday)
                param.birthday = birthdayparam
                AppEvents.logEditProfileStep2(hostActivity, param.nickname?:"", param.birthday?:"")
            } else {
                AppEvents.logEditProfileStep2(hostActivity, param.nickname?:"", "")
            }
        } else {
            AppEvents.logEditProfileStep2(hostActivity, param.nickname?:"", "")
        }

        // Negative codes are clamped to 0, meaning no gender selected.
        if (selectedSex < 1) {
            selectedSex = 0
        }

        param.sex = selectedSex

        param.netValid = AppHelper.isNetworkAvailable(hostActivity)
        param.loginToken = userToken
        param.loadingMsg = getString(R.string.common_text_updateinfo)

        viewModel?.updateUserInfo(param)
    }

    private fun onBindSuccess(isBindSuccess: Boolean) {
        // After a successful bind, save is disabled, the profile is re-fetched and the sent-mail
        // tip is shown. A null host activity skips all three.
        if (isBindSuccess) {
            val fActivity = hostActivity
            if (fActivity != null) {
                binding?.saveProfile?.setEnabled(false)
                refreshUserInfo()

                EmailSendTipDialog().bind(fActivity, FinishCallback(fActivity)).setCancelable(true).show()
            }
        }
    }

    private fun onEmailSaveResult(isSuccess: Boolean) {
        // pendingAvatarUrl is cleared first so the avatar no longer counts as unsaved. A changed
        // email then goes to verification; otherwise the profile is re-fetched and the activity
        // closes on the result.
        if (isSuccess) {
            pendingAvatarUrl = ""
            if (isEmailInputChanged()) {
                sendEmailVerification()
            } else {
                binding?.saveProfile?.setEnabled(false)
                finishAfterSave = true
                refreshUserInfo()
            }
        }
    }

    /**
     * A successful third-party bind triggers a profile reload, which refreshes thirdPartyList and
     * the icons.
     */
    private fun refreshIfSuccess(it: Boolean) {
        if (it) {
            ProfileAccountHelper.refreshProfile(hostActivity, viewModel)
        }
    }

    /**
     * The server unbind succeeded, so the matching local session is also signed out: Facebook for
     * 0, Google and Firebase for 4. Any other loginType only reloads the profile.
     */
    private fun signOutThirdParty(it: Boolean) {
        if (it) {
            Logger.logTagged("request", "登陆类型 ----------------- $loginType")
            // loginType was set by the click that opened the unbind notice. onFailure (cancel) resets it to
            // -1.
            when (loginType) {
                0 -> FacebookLogin.getInstance().logout()
                4 -> {
                    LoginManager2.getInstance().logoutGoogle(hostActivity)
                    LoginManager2.getInstance().logoutFirebase()
                }
            }
            ProfileAccountHelper.refreshProfile(hostActivity, viewModel)
        }
    }

    /**
     * Also marks share status as updated, reloads the form from the cache and recomputes the save
     * button before finishing if asked to.
     */
    private fun onSaveSuccess(isSuccess: Boolean) {
        if (isSuccess) {
            ShareEventHelper.updateShareStatus(this, true)
            bindProfileData()
            refreshSubmitButton()
            if (finishAfterSave) {
                finishAfterSave = false
                finish()
            }
        }
    }

    /**
     * Finishes only when an exit was requested. The request flag is consumed.
     */
    private fun finishIfExitPending(isActiveTrip: Boolean) {
        if (isActiveTrip && finishAfterSave) {
            finishAfterSave = false
            finish()
        }
    }

    fun onAvatarAreaClick() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_PROFILE_AVATAR_AREA", null)
        showAvatarChooser()
    }

    private fun onPhoneBindClick() {
        // Identity type 0 is bound through FacebookLogin and type 4 through LoginManager2.
        // loginType records which one to unbind after the notice is confirmed.
        if (ProfileNavigation.hasIdentityType(0, thirdPartyList)) {
            loginType = 0
            // This activity is the notice's callback: confirming leads to onSuccess and cancelling
            // to onFailure.
            unBindControl.showNotice(hostActivity, this, getString(R.string.common_text_lift))
        } else {
            FacebookLogin.getInstance().login(hostActivity)
        }
    }

    private fun onGoogleBindClick() {
        if (ProfileNavigation.hasIdentityType(4, thirdPartyList)) {
            loginType = 4
            unBindControl.showNotice(hostActivity, this, getString(R.string.common_text_unlinkgoogle))
        } else {
            LoginManager2.getInstance().login(hostActivity)
        }
    }

    /**
     * Shows the red error style with its tip only for text that is neither empty nor a valid birth
     * date.
     */
    private fun updateBirthdayView(pbirth: String) {
        if (ProfileHostHelper.isBirthDateValidOrEmpty(pbirth)) {
            binding?.birthdayTitle
                ?.setTextColor(ContextCompat.getColor(this, R.color.col_7D84BA))
            binding?.birthdayLayout?.setBackgroundResource(R.drawable.color_cacde3_8)
            binding?.birthdayEdit
                ?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
            binding?.birthdayTip?.setVisibility(View.GONE)
        } else {
            binding?.birthdayTitle
                ?.setTextColor(ContextCompat.getColor(this, R.color.col_cc0000))
            binding?.birthdayLayout?.setBackgroundResource(R.drawable.color_cc0000_8)
            binding?.birthdayEdit
                ?.setTextColor(ContextCompat.getColor(this, R.color.col_cc0000))
            binding?.birthdayTip?.setVisibility(View.VISIBLE)
        }
    }

    private fun registerLifecycleObserver() {
        // Ties unBindControl to this activity's lifecycle.
        lifecycle.addObserver(unBindControl)
    }

    override fun onStart2() {
        // Shows the uploading message when the callback reports a start.
        showToast3(getString(R.string.common_text_uploading))
    }

    private fun uploadAvatar(file: File) {
        // Returns without uploading when readySendRequestWithToken(true, false) fails.
        if (!readySendRequestWithToken(true, false)) {
            return
        }

        avatarFile = file
        val param = UploadUrlParam()
        // Requests exactly one URL, which the uploadUrls observer reads as its first entry.
        param.type = 0
        param.fileType = "png"
        param.num = 1
        param.loginToken = userToken
        param.netValid = AppHelper.isNetworkAvailable(hostActivity)
        param.loadingMsg = getString(R.string.common_text_uploading)

        viewModel?.fetchUploadUrls(param)
    }

    /**
     * Deletes every avatar file left in ebike/avatar. Missing storage or a missing folder is
     * skipped.
     */
    fun clearAvatarCache() {
        val dir = getExternalFilesDir("ebike" + File.separator + "avatar")

        if (dir == null || !dir.exists()) {
            return
        }

        FileUtils.deleteRecursively(dir)
    }

    override fun onSuccess() {
        // Confirming the notice unbinds the account type recorded in loginType.
        ProfileAccountHelper.unbindThirdAccount(hostActivity, viewModel, loginType)
    }

    override fun onError(e: Throwable) {
        // Only the progress is hidden; no message is shown.
        hideProgress()
    }

    /**
     * Confirming only starts the active-trip check. The actual logout happens in the
     * verifyRequired observer, and an open trip shows a toast instead.
     */
    private fun showLogoutDialog() {
        CommonDialog()
            .init(hostActivity, object : CommonDialog.CommonDialogListener {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    if (readySendRequestWithToken()) {
                        viewModel?.fetchActiveTrip(getStoredToken())
                    }
                }
            })
            .setMessage(getString(R.string.common_text_logouttips))
            .setCancelableOnTouch(false)
            .showDialog()

    }

    override fun onFailure() {
        loginType = -1
    }

    /**
     * Identity type 5 marks a bound passkey. The result is true as soon as one entry has it, and
     * false for an empty list.
     */
    private fun containsIdentityType5(list: List<ThirdPartyInfo>): Boolean {
        if (list.isEmpty()) return false
        var i = 0
        val size = list.size
        while (i < size) {
            if (list[i].identityType == 5) return true
            i++
        }
        return false
    }

    /**
     * A null or empty update clears the list, which then shows everything as unlinked and the
     * passkey as not bound.
     */
    private fun updateThirdPartyList(newThiredPartyList: List<ThirdPartyInfo>?) {
        thirdPartyList.clear()
        if (!newThiredPartyList.isNullOrEmpty()) {
            thirdPartyList.addAll(newThiredPartyList)
        }

        updateThirdPartyVisibility(containsIdentityType5(thirdPartyList))

        updateThirdPartyIcons()
    }

    private fun refreshUserInfo() {
        ProfileNavigation.fetchProfile(hostActivity, viewModel)
    }

    /**
     * Saves the passkey state in PrefsStore, always false below Android 9. The tip prompting to
     * add a passkey is shown only when none is bound.
     */
    private fun updateThirdPartyVisibility(isBindPassKey: Boolean) {
        if (AppHelper.isAndroid9OrLater()) {
            binding?.passkeyLayout?.setVisibility(View.VISIBLE)
            PrefsStore.getInstance().setHaveBindPassKey(this, isBindPassKey)
            if (isBindPassKey) {
                binding?.passkeyTip?.setVisibility(View.GONE)
            } else {
                binding?.passkeyTip?.setVisibility(View.VISIBLE)
            }
        } else {
            PrefsStore.getInstance().setHaveBindPassKey(this, false)
            binding?.passkeyLayout?.setVisibility(View.GONE)
        }
    }

    private fun updateThirdPartyIcons() {
        // Identity type 0 drives the fc row and type 4 the gg row. Each shows connected in green
        // or the unconnected icon in grey.
        if (ProfileNavigation.hasIdentityType(0, thirdPartyList)) {
            binding?.fcIcon?.setImageResource(R.drawable.profile_fc_icon)
            binding?.fcTip?.setText(getString(R.string.common_text_connected))
            binding?.fcTip?.setTextColor(ContextCompat.getColor(this, R.color.col_20D169))
        } else {
            binding?.fcIcon?.setImageResource(R.drawable.profile_fc_uncon_icon)
            binding?.fcTip?.setText(getString(R.string.common_text_connnected))
            binding?.fcTip?.setTextColor(ContextCompat.getColor(this, R.color.col_7D84BA))
        }

        if (ProfileNavigation.hasIdentityType(4, thirdPartyList)) {
            binding?.ggIcon?.setImageResource(R.drawable.profile_gg_icon)
            binding?.ggTip?.setText(getString(R.string.common_text_connected))
            binding?.ggTip?.setTextColor(ContextCompat.getColor(this, R.color.col_20D169))
        } else {
            binding?.ggIcon?.setImageResource(R.drawable.profile_gg_uncon_icon)
            binding?.ggTip?.setText(getString(R.string.common_text_connnected))
            binding?.ggTip?.setTextColor(ContextCompat.getColor(this, R.color.col_7D84BA))
        }
    }

    /**
     * Builds a new bottom-sheet picker on each call. Its wheel starts at the first option, and a
     * choice takes effect only through the finish button.
     */
    private fun showSexPicker() {
        sexPicker = com.bigkoo.pickerview.builder.OptionsPickerBuilder(hostActivity) { option1: Int, option2: Int, option3: Int, v: View? ->
                val textsex = sexOptions[option1]

                // For example, picking index 1 (female) stores code 2.
                selectedSex = option1 + 1

                binding?.sexProfile?.text = textsex
                refreshSubmitButton()
            }
            .setLayoutRes(R.layout.pickerview_custom_sex_options) { v: View ->
                val tvFinish = v.findViewById<View>(R.id.tv_finish) as TextView
                val tvCancel = v.findViewById<View>(R.id.tv_cancel) as FrameLayout

                tvFinish.setOnClickListener { view: View? ->
                    sexPicker?.returnData()
                    sexPicker?.dismiss()
                }

                tvCancel.setOnClickListener { view: View? ->
                    sexPicker?.dismiss()
                }
            }
            .setCancelText(getString(R.string.common_btn_cancel))
            .setSubmitText(getString(R.string.common_text_confirm))
            .setContentTextSize(22)
            .setTitleSize(20)
            .setOutSideCancelable(false)
            .setCyclic(true, true, true)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(ContextCompat.getColor(hostActivity, R.color.col_20D169))
            .setCancelColor(ContextCompat.getColor(hostActivity, R.color.col_666666))
            .setTextColorCenter(ContextCompat.getColor(hostActivity, R.color.col_212121))
            .setTextColorOut(ContextCompat.getColor(hostActivity, R.color.col_999999))
            .setDividerColor(ContextCompat.getColor(hostActivity, R.color.tra))
            .setItemVisibleCount(3)
            .setBgColor(ContextCompat.getColor(hostActivity, R.color.tra))
            .setTypeface(AppFonts.sfProTextRegular(this))
            .setSelectOptions(0)
            .isRestoreItem(true)
            .isCenterLabel(false)
            .setLabels("", "", "")
            .isDialog(true)
            .build()

        sexPicker?.setPicker(sexOptions)

        val dialog = sexPicker?.getDialog()

        if (dialog != null) {
            // Stretches the picker across the full width at the bottom and gives it the library's
            // slide animation.
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0

            if (sexPicker != null) {
                val view = sexPicker?.getDialogContainerLayout()

                if (view != null) {
                    view.setLayoutParams(layoutParams)
                }
            }

            val dialogWindow = dialog.window
            dialogWindow?.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim)

            dialogWindow?.setGravity(Gravity.BOTTOM)
        }
        sexPicker?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (handler != null) {
            // Drops the pending delayed saveProfile so it cannot run after destroy.
            handler!!.removeCallbacksAndMessages(null)
        }
        handler = null

        ImageCompressor.getInstance().clear()

        // Pairs with the register call in initSocialLogin.
        FacebookLogin.getInstance().unregister()
    }

    override fun onPause() {
        super.onPause()
        hideSoftInput()
    }

    override fun onRestart() {
        super.onRestart()
        // Each return to the activity re-fetches the profile while an unverified email is pending.
        if (!TextUtils.isEmpty(email)) {
            refreshUserInfo()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // FacebookLogin sees every result before super. Request code 2000 is then handled as
        // the Google sign-in result; a cancel or missing data is only logged.
        FacebookLogin.getInstance().onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 2000) {
            Logger.logTagged("request_google", "onActivityResult() 接收数据  -------------------- ")

            if (resultCode == RESULT_OK && data != null) {
                handleGoogleLoginResult(data)
                return
            }
            Logger.logTagged("request_google", "onActivityResult() 取消请求数据  -------------------- ")
        }
    }

    override fun createViewModel(): ProfileEditVM {
        return ViewModelProvider(this).get(ProfileEditVM::class.java)
    }

    override fun initViews() {

    }

    override fun onNoOp() {
        // Back behaves like the title action: with an unverified email pending it re-fetches
        // before closing, otherwise it closes at once.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!TextUtils.isEmpty(email)) {
                        finishAfterSave = true
                        refreshUserInfo()
                    } else {
                        finish()
                    }
                }
            })
    }

    override fun createBinding(inflater: LayoutInflater): ActivityProfileEditBinding {
        return ActivityProfileEditBinding.inflate(inflater)
    }

    private fun handleGoogleLoginResult(data: Intent) {
        // onStatus receives the token and binds the Google account. onProgress is the failure path
        // and only hides the progress.
        showToast3("")

        LoginManager2.getInstance().onActivityResult(hostActivity, data, object : ProgressListener {
            override fun onStatus(fireToken: String) {
                Logger.logTagged("request_google", "googleLoginSuccess()   -------------------- " + Thread.currentThread().name)
                ProfileAccountHelper.bindGoogleAccount(hostActivity, viewModel, fireToken)
            }

            override fun onProgress(msg: String, errorCode: Int) {
                Logger.logTagged("request_google", "googleLoginFail()   -------------------- " + Thread.currentThread().name)
                hideProgress()
            }
        })
    }

    override fun initOptionalData() {
        // Colours the status bar for this screen.
        StatusBarUtils.applyColorStatusBar(hostActivity, R.color.col_fcfcfc, true)
    }
}
