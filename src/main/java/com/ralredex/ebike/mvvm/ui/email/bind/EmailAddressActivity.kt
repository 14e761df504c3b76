/*
 * Lets the user enter an email address to bind. The submit button is enabled only while the
 * trimmed text matches an email pattern, and submitting hands the address to BindEmailVM along
 * with network availability and the stored token. When submitFailed emits true, the typed address
 * goes to CheckEmailAuthActivity with source code 2 and this screen closes. Back press and the
 * title's left button both show a reused dialog, whose cancel action opens HostActivity and
 * finishes.
 */
package com.ralredex.ebike.mvvm.ui.email.bind

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.clicks.AppFonts
import app.dialog.CommonDialog
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityEmailAddressBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.email.check.CheckEmailAuthActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity

class EmailAddressActivity : MVVMVbActivity<BindEmailVM, ActivityEmailAddressBinding>() {

    override fun initViews() {
    }

    override fun loadData() {
        binding?.etEmailBindEmail2?.setTypeface(AppFonts.sfProTextSemibold(this))
    }

    override fun onNoOp() {
        // Tied to this activity's lifecycle. System back never closes the screen directly; it
        // always goes through the bind dialog.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBindDialog()
            }
        })
    }
    override fun createBinding(inflater: LayoutInflater): ActivityEmailAddressBinding =
        ActivityEmailAddressBinding.inflate(inflater)

    override fun createViewModel(): BindEmailVM =
        ViewModelProvider(this)[BindEmailVM::class.java]

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.submitFailed?.observe(this) { success ->
            if (success) {
                // Reads the field again instead of taking a value from the view model. If the
                // field is empty after trimming, nothing is forwarded and the screen stays open.
                val text = binding?.etEmailBindEmail2?.text?.toString()?.trim() ?: ""
                if (!TextUtils.isEmpty(text)) {
                    val bundle = Bundle()
                    bundle.putString("user_email", text)
                    // Source code 2 makes CheckEmailAuthActivity open HostActivity when it closes,
                    // because this screen has finished by then.
                    bundle.putInt("bind_email_from", 2)
                    startActivityIfExists(
                        CheckEmailAuthActivity::class.java, bundle
                    )
                    finish()
                }
            }
        }

        // Each emitted value goes straight to the button, so after a submit its state follows the
        // view model until the next edit.
        viewModel?.submitFinished?.observe(this) { enabled ->
            setSubmitEnabled(enabled)
        }
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initObservers() {
        binding?.titleBindEmail2?.setLeftOnClickListener {
            hideSoftInput()
            showBindDialog()
        }
        applySpaceFilter(binding?.etEmailBindEmail2, true)
        val emailPattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)+$"
        binding?.btnBindEmail2?.setOnClickListener {
            submitEmail()
        }
        binding?.etEmailBindEmail2?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Spaces alone count as empty: the button is disabled and the field gets the
                // neutral background. Any non-empty text gets the input background, whether it
                // matches or not.
                val email = s.toString().trim()
                if (TextUtils.isEmpty(email)) {
                    setSubmitEnabled(false)
                    binding?.etEmailBindEmail2?.setBackgroundResource(R.drawable.color_f6f6f6_12)
                } else {
                    val isEnabled: Boolean = AppHelper.matchesRegex(emailPattern, email)
                    setSubmitEnabled(isEnabled)
                    binding?.etEmailBindEmail2?.setBackgroundResource(R.drawable.email_input_bg)
                }
            }
        })
    }

    fun setSubmitEnabled(enable: Boolean) {
        binding?.btnBindEmail2?.isEnabled = enable
    }

    private fun showBindDialog() {
        // Built once and then reshown on later calls; onDestroy dismisses it and clears the
        // reference.
        bindDialog?.let {
            it.showDialog()
            return
        }
        bindDialog = CommonDialog()
            .init(
                hostActivity,
                object : CommonDialog.CommonDialogListener {
                    // Does nothing here, so confirming leaves this screen open.
                    override fun onConfirm() {
                    }

                    override fun onCancel() {
                        startActivityIfExists(
                            HostActivity::class.java, null
                        )
                        finish()
                    }

                })
            .setMessage(getString(R.string.common_text_dontbindemailtips))
            .setCancelableOnTouch(true)
            .showDialog()
            .setConfirmText(getString(R.string.common_text_bindemail))
            .setCancelText(getString(R.string.common_text_cancbind))
    }

    private var bindDialog: CommonDialog? = null

    /**
     * Does no pattern check of its own; it relies on the button being enabled only by the watcher
     * or by submitFinished.
     */
    private fun submitEmail() {
        val email = binding?.etEmailBindEmail2?.text?.toString()?.trim() ?: ""
        viewModel?.submitEmail(
            email,
            AppHelper.isNetworkAvailable(hostActivity),
            getStoredToken()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        bindDialog?.dismissDialog()
        bindDialog = null
    }
}
