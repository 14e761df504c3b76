/*
 * Tells the user a verification link was sent to the passed-in address, and offers to open an
 * email app or send the link again. On every restart it reloads user info. If the server's email
 * equals the passed address, it posts an ItemState with code 2006 and closes. Back press and the
 * title button set awaitingVerify before reloading, so the screen then closes on any result:
 * match, mismatch or failure. In both closing paths, a bindFrom of 2 opens HostActivity first.
 */
package com.ralredex.ebike.mvvm.ui.email.check

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.bean.ItemState
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.util5.AppHelper
import app.util5.ClickableTextBuilder
import app.util5.Logger
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityCheckEmailAuthBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import org.greenrobot.eventbus.EventBus

class CheckEmailAuthActivity : MVVMVbActivity<CheckEmailVM, ActivityCheckEmailAuthBinding>() {

    private var email: String? = null
    private var bindFrom: Int = 0

    // Set when the user leaves; the next user-info result then closes the screen.
    private var awaitingVerify = false

    override fun initViews() {
    }

    override fun loadData() {
        // Assigning flags replaces all existing paint flags, so anti-aliasing has to be switched
        // back on right after.
        binding?.tvBindAgainCheckEmail?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        binding?.tvBindAgainCheckEmail?.paint?.isAntiAlias = true

        loadEmailFromIntent()
    }

    override fun onNoOp() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                awaitingVerify = true
                // Back doesn't finish at once; the screen closes once the user-info result or a
                // failure arrives.
                viewModel?.loadUserInfo(
                    AppHelper.isNetworkAvailable(hostActivity),
                    getStoredToken()
                )
            }
        })
    }
    override fun createBinding(inflater: LayoutInflater): ActivityCheckEmailAuthBinding =
        ActivityCheckEmailAuthBinding.inflate(inflater)

    override fun createViewModel(): CheckEmailVM =
        ViewModelProvider(this)[CheckEmailVM::class.java]

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.emailVerified?.observe(this){
            if(it){
                showToast(getString(R.string.common_text_emailresent))
            }
        }
        viewModel?.userInfo?.observe(this) { userInfo ->
            if (!TextUtils.isEmpty(userInfo.email) && userInfo.email == email) {
                onEmailVerified()
            } else {
                finishIfAwaiting()
            }
        }
        viewModel?.failure?.observe(this) { failed ->
            if (failed) {
                finishIfAwaiting()
            }
        }
    }

    /**
     * Runs each time the activity comes back from stopped, so returning here rechecks the binding
     * without a tap.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel?.loadUserInfo(
            AppHelper.isNetworkAvailable(hostActivity),
            getStoredToken()
        )
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initObservers() {
        binding?.btnOpenEmailCheckEmail?.setOnClickListener(object : ThrottledClickListener(3000) {
            override fun onThrottledClick() {
                Logger.logTagged("click", " --------------------- 有效点击 ---------------------")
                AppHelper.chooseEmailApp(email, this@CheckEmailAuthActivity)
            }
        })

        binding?.tvBindAgainCheckEmail?.setOnClickListener(object : ThrottledClickListener(3000) {
            override fun onThrottledClick() {
                Logger.logTagged("click", " --------------------- 有效点击 ---------------------")
                // Requests the link again for the same address; email may be null or empty if the
                // intent carried none.
                viewModel?.checkEmail(
                    email,
                    AppHelper.isNetworkAvailable(hostActivity),
                    getStoredToken()
                )
            }
        })

        binding?.titleCheckEmail?.setLeftOnClickListener {
            awaitingVerify = true
            viewModel?.loadUserInfo(
                AppHelper.isNetworkAvailable(hostActivity),
                getStoredToken()
            )
        }
    }

    fun loadEmailFromIntent() {
        // If the bundle is missing, email stays null and bindFrom stays 0. If user_email is
        // absent, email becomes an empty string. Both cases clear the message text.
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            email = bundle.getString("user_email", "")
            bindFrom = bundle.getInt("bind_email_from")
        }

        if (TextUtils.isEmpty(email)) {
            binding?.tvEmailCheckEmail?.text = ""
        } else {
            // The address is inserted into the localized message and then styled as its single
            // link, with the semibold font and the given color.
            val fullMessage = String.format(getString(R.string.common_text_verifilinksenttips), email)
            binding?.let {
                ClickableTextBuilder.Builder(this, it.tvEmailCheckEmail)
                    .setUnderline(false)
                    .setFirstTypeface(AppFonts.sfProTextSemibold(this))
                    .setFirstColor(R.color.col_3D4372)
                    .setText(fullMessage)
                    .setLinkText(email)
                    .build()
                    .applyOneLink()
            }
        }
    }

    fun onEmailVerified() {
        val state = ItemState()
        // Code 2006 is posted on the default EventBus before finishing, so that subscribers learn
        // the email is bound.
        state.code = 2006
        EventBus.getDefault().post(state)
        if (bindFrom == 2) {
            startActivityIfExists(HostActivity::class.java, null)
        }
        finish()
    }

    fun finishIfAwaiting() {
        if (awaitingVerify) {
            // Cleared first, so that a later result cannot run this close path again.
            awaitingVerify = false
            if (bindFrom == 2) {
                startActivityIfExists(HostActivity::class.java, null)
            }
            finish()
        }
    }
}
