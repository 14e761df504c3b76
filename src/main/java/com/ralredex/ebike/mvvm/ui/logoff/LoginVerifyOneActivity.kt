/*
 * Shows a welcome-back screen built from a nickname and a last-login time taken from the launching
 * intent's "action_bundle_data" bundle. From there the user can confirm the login, move on to step
 * two, or open the share dialog. loadData reads the extras into userNickName and
 * lastLoginTimeStamp before the two display methods run, so those steps must keep that order.
 * Confirming sends LoginVerifyVM.verifyLogin a BaseParam holding the current network availability
 * and userToken. The view model's finishEvent then routes to HostActivity and closes this screen,
 * while retryEvent sends the same request again.
 */
package com.ralredex.ebike.mvvm.ui.logoff

import android.text.TextUtils
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.databinding.ActivityLoginVerfyOneBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import config2.UserInfoCache
import app.util4.DateTimeUtils
import app.bean.EventPoster
import app.util5.AppHelper
import app.util5.ClickableTextBuilder
import app.util5.StatusBarUtils
import java.util.Date

/**
 * Login verification, step one.
 */
class LoginVerifyOneActivity : MVVMVbActivity<LoginVerifyVM, ActivityLoginVerfyOneBinding>() {
    /**
     * Empty until readIntentExtras fills it; showWelcomeBanner shows "-" while it is empty.
     */
    var userNickName: String = ""
    /**
     * Stays 0 if there is no bundle, becomes -1 if the bundle lacks the key, and any value of 0 or
     * below hides the last-activity line.
     */
    var lastLoginTimeStamp: Long = 0


    fun navigateToVerifyTwo() {
        startActivityIfExists(LoginVerifyTwoActivity::class.java, null)
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    /**
     * If the intent or the bundle is absent, both fields keep their initial values.
     */
    private fun readIntentExtras() {
        intent?.let { receivedIntent ->
            receivedIntent.getBundleExtra("action_bundle_data")?.let { actionBundle ->
                lastLoginTimeStamp = actionBundle.getLong("last_login_time_stamp", -1L)
                userNickName = actionBundle.getString("user_nick_name", "")
            }
        }
    }

    override fun loadData() {
        readIntentExtras()
        showWelcomeBanner()
        showLastActivityTime()
    }

    fun retryRequest() {
        sendVerifyRequest()
    }

    fun showLastActivityTime() {
        // For -1 or 0 the text is never set, so the layout's own text stays in place.
        if (lastLoginTimeStamp > 0) {
            val formatted = DateTimeUtils.formatMediumDate(Date(lastLoginTimeStamp), this)
            binding?.tvLastLoginTime?.text =
                getString(R.string.common_text_lastactivity) + formatted
        }
    }

    fun showWelcomeBanner() {
        // The same value is used as the whole message's tail and as the link text, so the styled
        // span always matches the nickname or "-" shown at the end.
        val nick = if (TextUtils.isEmpty(userNickName)) "-" else userNickName
        binding?.let {
            // Only the nickname span is styled, using the semibold typeface and the col_20D169
            // colour with no underline.
            ClickableTextBuilder.Builder(hostActivity, it.tvBackTip)
                .setUnderline(false)
                .setFirstTypeface(AppFonts.sfProTextSemibold(hostActivity))
                .setFirstColor(R.color.col_20D169)
                .setText(getString(R.string.common_text_welback) + " " + nick)
                .setLinkText(nick)
                .build()
                .applyOneLink()
        }

    }

    /**
     * The callback is enabled from creation and tied to this activity's lifecycle, so the
     * dispatcher drops it when the activity is destroyed.
     */
    override fun onNoOp() {
        // Back press does nothing on this screen
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
    }

    fun sendVerifyRequest() {
        val param = BaseParam().apply {
            // Network state is read each time a request is built, so every retry checks it again.
            netValid = AppHelper.isNetworkAvailable(this@LoginVerifyOneActivity)
            loginToken = userToken
        }
        viewModel?.verifyLogin(param)
    }

    /**
     * Posts the silent-state event with the cached new-user flag before launching HostActivity,
     * posts the ad-click event after it, and then finishes so this screen is gone.
     */
    fun goHomeAndExit() {
        EventPoster.postSilentState(UserInfoCache.getInstance().isNewUser())
        LogoffCaptchaHelper.startTargetActivity(hostActivity, HostActivity::class.java, null)
        EventPoster.postAdClicked()
        finish()
    }

    override fun initObservers() {
        binding?.tvYes?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                retryRequest()
            }
        })

        binding?.tvNo?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                navigateToVerifyTwo()
            }
        })

        binding?.tvContact?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                showShareDialog()
            }
        })
    }

    override fun initViews() {

    }

    override fun createBinding(inflater: LayoutInflater) =
        ActivityLoginVerfyOneBinding.inflate(inflater)

    /**
     * ViewModelProvider scoped to this activity returns the same LoginVerifyVM across recreation,
     * while bindLifecycle is called again on each creation.
     */
    override fun createViewModel() = ViewModelProvider(this)[LoginVerifyVM::class.java].apply {
        bindLifecycle(this@LoginVerifyOneActivity)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Both observers follow this activity's lifecycle; a retry event rebuilds the BaseParam
        // rather than reusing an earlier one.
        viewModel?.finishEvent?.observe(this) { goHomeAndExit() }
        viewModel?.retryEvent?.observe(this) { sendVerifyRequest() }
    }
}
