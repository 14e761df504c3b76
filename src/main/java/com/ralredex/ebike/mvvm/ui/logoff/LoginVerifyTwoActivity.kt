/*
 * Second verification step, offering to request a logoff code, close the page, or open the share
 * dialog. Requesting sends LoginVerifyVM.requestLogoff a BaseParam carrying network availability
 * and userToken. A tokenResult from the view model is saved to UserSession and immediately
 * followed by a verifyLogin request built the same way. finishEvent then sends the user to
 * HostActivity and closes this screen, and retryEvent repeats verifyLogin.
 */
package com.ralredex.ebike.mvvm.ui.logoff

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.databinding.ActivityLoginVerifyTwoBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import config2.UserInfoCache
import app.bean.EventPoster
import app.common.UserSession
import app.util5.AppHelper
import app.util5.StatusBarUtils

/**
 * Login verification, step two.
 */
class LoginVerifyTwoActivity :
    MVVMVbActivity<LoginVerifyVM, ActivityLoginVerifyTwoBinding>() {

    override fun initViews() {
    }

    override fun createBinding(inflater: LayoutInflater) =
        ActivityLoginVerifyTwoBinding.inflate(inflater)

    override fun createViewModel() = ViewModelProvider(this)[LoginVerifyVM::class.java].apply {
        bindLifecycle(this@LoginVerifyTwoActivity)
    }

    override fun loadData() {
    }

    /**
     * Network availability is sampled at call time; the tvYes button reaches this through
     * resendCode.
     */
    fun sendCodeRequest() {
        val param = BaseParam().apply {
            netValid = AppHelper.isNetworkAvailable(this@LoginVerifyTwoActivity)
            loginToken = userToken
        }
        viewModel?.requestLogoff(param)
    }

    /**
     * Same parameter shape as sendCodeRequest but sent to verifyLogin; it runs after a token is
     * saved and on each retry event.
     */
    private fun sendVerifyRequest() {
        val param = BaseParam().apply {
            netValid = AppHelper.isNetworkAvailable(this@LoginVerifyTwoActivity)
            loginToken = userToken
        }
        viewModel?.verifyLogin(param)
    }

    /**
     * Finishes only this activity without starting another screen.
     */
    private fun closePage() {
        finish()
    }

    private fun resendCode() {
        sendCodeRequest()
    }

    /**
     * Same sequence as step one: silent-state event, launch HostActivity, ad-click event, finish.
     */
    private fun goHomeAfterLogin() {
        EventPoster.postSilentState(UserInfoCache.getInstance().isNewUser())
        LogoffCaptchaHelper.startTargetActivity(hostActivity, HostActivity::class.java, null)
        EventPoster.postAdClicked()
        finish()
    }

    /**
     * The token is saved before verification is sent; a null bean is handed to saveToken
     * unchanged.
     */
    fun saveUserToken(bean: UserToken?) {
        UserSession.getInstance().saveToken(bean)
        sendVerifyRequest()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.finishEvent?.observe(this) { goHomeAfterLogin() }
        viewModel?.retryEvent?.observe(this) { sendVerifyRequest() }
        // A token result leads to saveUserToken, which leads to verifyLogin, whose finish or retry
        // event is handled by the two observers above.
        viewModel?.tokenResult?.observe(this) { token -> saveUserToken(token) }
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    override fun initObservers() {
        binding?.tvYes?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                resendCode()
            }
        })

        binding?.tvNo?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                closePage()
            }
        })

        binding?.tvContact?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                showShareDialog()
            }
        })
    }
}
