/*
 * Base activity that, in onCreate, builds a view binding and a view model and then runs the
 * subclass hooks in a fixed order, but only when IntStore holds 2; when it holds -1 the screen is
 * routed back through routeToEntry instead. observeViewModel wires the view model's LiveData
 * streams to toasts, the loading dialog and logout. These streams cover exceptions, error
 * responses, progress, hide-loading and network failure. Before a subclass sends a request, the
 * guards check the network, the stored account or token, and that a view model exists. A showUs
 * flag in ShareViewModel opens a ContactUsDialog, and the flag is reset after each showing.
 */
package com.ralredex.ebike.mvvm.base

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.base.EventBaseActivity
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.login.UnLoginNewActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.main.IntentRouter
import app.common.ActivityStackManager
import app.common.CityConfig
import app.common.SupportContacts
import app.common.UserSession
import app.common.WebViewActivityRegistry
import app.dialog.ContactUsDialog
import app.net.ApiConfig
import app.store.IntStore
import app.util5.AppHelper
import app.util5.Logger

/**
 * binding and viewModel stay null until the onCreate path for IntStore value 2 assigns them, so
 * every accessor below can return null.
 */
abstract class MVVMVbActivity<VM : BaseViewModel, VB : ViewBinding> : EventBaseActivity() {
    var binding: VB? = null

    /**
     * Created on the first showShareDialogWithFlag call and reused after that, so the hideJoinFlag
     * passed on later calls does not change it.
     */
    private var shareDialog: ContactUsDialog? = null
    var viewModel: VM? = null

    /** The binding and view model under the names the screens use. */
    val vBinding: VB? get() = binding
    val vb: VB? get() = binding
    val mBinding: VB? get() = binding
    val viewBinding: VB? get() = binding
    val bindingX: VB? get() = binding
    val mViewModel: VM? get() = viewModel
    val vm: VM? get() = viewModel

    @JvmName("viewModelOrNull")
    fun getViewModel(): VM? = viewModel

    @JvmName("viewBindingOrNull")
    fun getViewBinding(): VB? = binding

    @JvmName("bindingOrNull")
    fun getBinding(): VB? = binding

    @JvmName("vBindingOrNull")
    fun getVBinding(): VB? = binding
    abstract fun createViewModel(): VM

    abstract fun createBinding(inflater: LayoutInflater): VB

    abstract fun initViews()

    abstract fun initObservers()

    abstract fun initOptionalData()

    abstract fun loadData()

    /** Window setup before the views are built; screens that need it override it. */
    open fun initWindow() {
    }

    /**
     * Only a true emission shows the network-error toast; false and null emissions are ignored.
     */
    fun observeNetInvalid(baseViewModel: BaseViewModel?) {
        baseViewModel?.netInvalid?.observe(this) {
            if (it == true) {
                showToast(getString(R.string.common_text_neterrortryagain))
            }
        }
    }

    /**
     * Checks the network, then a non-empty getStoredAccount value, then a created view model, in
     * that order; only the network failure shows a toast.
     */
    fun isReadyForRequest(): Boolean {
        if (!AppHelper.isNetworkAvailable(this)) {
            showToast(getString(R.string.common_text_neterrortryagain))
            return false
        }
        if (TextUtils.isEmpty(getStoredAccount())) {
            return false
        }
        return viewModel != null
    }

    /**
     * Works like isReadyForRequest but checks the session token. networkTip turns the toast off,
     * and goLogin decides whether a missing token opens the login screen.
     */
    fun readySendRequestWithToken(
        networkTip: Boolean = true,
        goLogin: Boolean = true
    ): Boolean {
        if (!AppHelper.isNetworkAvailable(this)) {
            if (networkTip) showToast(getString(R.string.common_text_neterrortryagain))
            return false
        }

        if (TextUtils.isEmpty(getStoredToken())) {
            if (goLogin) {
                UnLoginNewActivity.start(hostActivity)
                // Compares getSubclassName() with the literal "HostActivity": that screen stays
                // open, and any other screen finishes after starting login.
                if ("HostActivity" != getSubclassName()) {
                    finish()
                }
            }
            return false
        }

        return viewModel != null
    }

    fun observeShowProgress(baseViewModel: BaseViewModel?) {
        // Each emitted value, null included, becomes the loading dialog's message through
        // showLoading.
        baseViewModel?.showPb?.observe(this) {
            showToast3(it)
        }
    }

    fun hideProgress() {
        dismissLoading()
    }

    fun observeErrorResponse(baseViewModel: BaseViewModel?) {
        baseViewModel?.errorResponse?.observe(this) {
            it?.let {
                // Code 3 logs out and closes the screen; every other code goes to
                // handleRequestResult with its message.
                if (it.code == 3) {
                    showMessageAndExit(it.msg)
                } else {
                    handleRequestResult(it.code, it.msg)
                }
            }
        }
    }

    fun showMessageAndExit(msg: String?) {
        handleLogout(msg)
        if ("HostActivity" != getSubclassName()) {
            finish()
        }
    }

    fun cleanup() {
        dismissLoadingAndClear()
    }

    /**
     * Open so a subclass can add observers; onCreate calls it right after viewModel is created and
     * before initViews.
     */
    open fun observeViewModel() {
        observeException(viewModel)
        observeErrorResponse(viewModel)
        observeShowProgress(viewModel)
        observeHideLoading(viewModel)
        observeNetInvalid(viewModel)
    }

    fun observeException(baseViewModel: BaseViewModel?) {
        baseViewModel?.exception?.observe(this) {
            showToast(it.toString())
        }
    }

    /**
     * ApiConfig turns the CityConfig phone number into a basic-auth value; isReadyForRequest
     * treats an empty result as not ready.
     */
    fun getStoredAccount(): String {
        val phone = CityConfig.getInstance().phoneNumber
        return ApiConfig.getInstance().buildBasicAuth(phone)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any value other than -1 or 2 leaves the activity without a content view, and binding and
        // viewModel stay null.
        when (IntStore.getInstance().getValue()) {
            // The process was killed; route back to the entry page
            -1 -> {
                Logger.logTagged("request_restart", "${javaClass.simpleName} ---------------------- app强杀")
                IntentRouter.logIntentDetails(intent)
                routeToEntry(savedInstanceState)
            }
            2 -> {
                Logger.logTagged("request_restart", "${javaClass.simpleName} ---------------------- app正常启动")
                binding = createBinding(layoutInflater)

                if (binding != null) {
                    setContentView(binding!!.root)

                    // These two run before the view model is created, so overrides must not use
                    // viewModel.
                    initWindow()
                    sxHandlerBackPressedDispatcher()

                    viewModel = createViewModel()

                    observeViewModel()

                    initViews()

                    initObservers()

                    // initOptionalData runs only when shouldReleaseOnDestroy returns true.
                    if (shouldReleaseOnDestroy()) {
                        initOptionalData()
                    }

                    // Suppose the app is not ready and the activity name is not in
                    // WebViewActivityRegistry. A non-host screen then hands over to HostActivity
                    // and finishes without loading data, while HostActivity loads anyway.
                    if (isAppReady() || WebViewActivityRegistry.activityNames.contains(getActivityName())) {
                        loadData()
                    } else {
                        if ("HostActivity" != getSubclassName()) {
                            startActivityIfExists(HostActivity::class.java, null)
                            finish()
                        } else {
                            loadData()
                        }
                    }

                    // Registered last and only on this path; it uses hostActivity!!, so
                    // hostActivity must be set by now.
                    observeShareState()
                }
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        // Dismisses and clears the loading dialog before the base class tears down.
        this.cleanup()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The dialog is hidden while the screen is paused, but the instance is kept for the next
        // show.
        shareDialog?.dismiss()
    }

    fun getStoredToken(): String {
        return UserSession.getInstance().token
    }

    fun showToast3(msg: String?) {
        showLoading(msg)
    }

    /**
     * HostActivity restarts through ActivityStackManager when it has saved state or no deep-link
     * intent. With a deep link, it passes the link to the welcome page as a view intent and
     * finishes. Any other screen always restarts.
     */
    fun routeToEntry(savedInstanceState: Bundle?) {
        if ("HostActivity" == getSubclassName()) {
            if (savedInstanceState != null) {
                Logger.logTagged("request_link", "routeToWel ---------------> 1")
                ActivityStackManager.getInstance().restartFromActivity(this)
            } else {
                val rIs = IntentRouter
                if (rIs.isDeepLink(intent)) {
                    Logger.logTagged("request_link", "routeToWel ---------------> 2")
                    rIs.openWelcomePage(application, rIs.toViewIntent(intent))
                    finish()
                } else {
                    Logger.logTagged("request_link", "routeToWel ---------------> 3")
                    ActivityStackManager.getInstance().restartFromActivity(this)
                }
            }
        } else {
            ActivityStackManager.getInstance().restartFromActivity(this)
        }
    }

    fun showShareDialog() {
        this.showShareDialogWithFlag(false)
    }

    /**
     * Does nothing while hostActivity is null.
     */
    fun showShareDialogWithFlag(hideJoinFlag: Boolean) {
        hostActivity?.let {
            if (shareDialog == null) {
                shareDialog = ContactUsDialog().init(
                    it.hostActivity,
                    ShareOptionListener(it)
                ).setCancelable(false).updateGroupVisibility(hideJoinFlag)
            }

            shareDialog?.show()
        }
    }

    /**
     * Puts showUs back to false, so the dialog is not shown again when LiveData redelivers its
     * latest value to an observer.
     */
    private fun resetShareState() {
        hostActivity?.let {
            AppViewModelManager.getProvider(it).get(
                ShareViewModel::class.java
            ).showUs.value = false
        }
    }

    /**
     * resetShareState writes the flag through the same AppViewModelManager call for hostActivity.
     */
    private fun observeShareState() {
        AppViewModelManager.getProvider(hostActivity!!).get(
            ShareViewModel::class.java
        ).showUs.observe(this) { state ->
            handleShareState(state)
        }
    }

    fun handleShareState(showUs: Boolean) {
        if (showUs) {
            showShareDialog()
            resetShareState()
        }
    }

    fun observeHideLoading(baseViewModel: BaseViewModel?) {
        baseViewModel?.hidePb?.observe(this) {
            if (it == true) {
                hideProgress()
            }
        }
    }

    /**
     * Each dialog choice calls a SupportContacts action with the hostActivity of the wrapped
     * activity; cancelling does nothing.
     */
    class ShareOptionListener(private val activity: BaseActivity) : ContactUsDialog.ContactUsListener {
        override fun onHotline(email: String) {
            SupportContacts.instance.emailSupport(activity.hostActivity)
        }

        override fun onChat(app: String) {
            SupportContacts.instance.openChat(activity.hostActivity)
        }

        override fun onEmail(join: String) {
            SupportContacts.instance.emailPartnership(activity.hostActivity)
        }

        override fun onCancel() {
        }
    }

    /** Screens that handle system back themselves register their callback here. */
    open fun sxHandlerBackPressedDispatcher() {
    }
}
