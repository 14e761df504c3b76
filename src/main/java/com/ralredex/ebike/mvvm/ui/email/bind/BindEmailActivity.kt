/*
 * Screen where the user enters an email to bind to the account. Each edit checks the trimmed text
 * against emailRegex and enables submit only on a match; tapping submit passes the text, network
 * state and stored token to BindEmailVM.submitEmail. The VM's submitFinished toggles the button
 * around the request, and a true submitFailed moves the user on to CheckEmailAuthActivity with the
 * entered address.
 */
package com.ralredex.ebike.mvvm.ui.email.bind

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityBindEmailBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.email.check.CheckEmailAuthActivity
import app.clicks.AppFonts
import app.util5.AppHelper
import app.util5.StatusBarUtils

class BindEmailActivity : MVVMVbActivity<BindEmailVM, ActivityBindEmailBinding>() {

    private val emailRegex = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)+$"


    override fun createBinding(inflater: LayoutInflater): ActivityBindEmailBinding {
        return ActivityBindEmailBinding.inflate(inflater)
    }

    override fun createViewModel(): BindEmailVM {
        return ViewModelProvider(this).get(BindEmailVM::class.java)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.submitFailed?.observe(this) {
            if (it) {
                // Reads the field's current text when the event arrives, not the value that was
                // passed to submitEmail.
                val mail = binding?.etEmailBindEmail?.text?.toString()?.trim() ?: ""
                if (TextUtils.isEmpty(mail)) {
                    return@observe
                }
                val bundle = Bundle()
                bundle.putString("user_email", mail)
                bundle.putInt("bind_email_from", 1)
                startActivityIfExists(CheckEmailAuthActivity::class.java, bundle)
                // Finishing removes this screen from the back stack, so going back from the check
                // screen does not return here.
                finish()
            }
        }

        // The VM emits false when a request starts and true in its finally block, so the button
        // stays disabled until the call ends.
        viewModel?.submitFinished?.observe(this) {
            setSubmitEnabled(it)
        }
    }

    override fun initViews() {
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun loadData() {
        binding?.apply {
            etEmailBindEmail.typeface = AppFonts.sfProTextSemibold(this@BindEmailActivity)
        }
    }

    override fun initObservers() {
        binding?.apply {
            titleBindEmail.setLeftOnClickListener {
                hideSoftInput()
                finish()
            }
            btnBindEmail.setOnClickListener {
                val emailCurrent = binding?.etEmailBindEmail?.text?.toString()?.trim() ?: ""
                viewModel?.submitEmail(emailCurrent, AppHelper.isNetworkAvailable(hostActivity), getStoredToken())
            }
        }
        applySpaceFilter(binding?.etEmailBindEmail, true)
        binding?.apply {
            etEmailBindEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    val emailCurrent = s.toString().trim()
                    // An empty field disables submit and shows the neutral background; any
                    // non-empty text gets the email background whether or not it matches the
                    // pattern.
                    if(TextUtils.isEmpty(emailCurrent)){
                        setSubmitEnabled(false)
                        binding?.etEmailBindEmail?.setBackgroundResource(R.drawable.color_f6f6f6_12)
                    }else{
                        val emailReg = AppHelper.matchesRegex(emailRegex, emailCurrent)
                        setSubmitEnabled(emailReg)
                        binding?.etEmailBindEmail?.setBackgroundResource(R.drawable.email_input_bg)
                    }
                }
            })
        }
    }

    fun setSubmitEnabled(enable: Boolean) {
        binding?.apply {
            btnBindEmail.isEnabled = enable
        }
    }
}
