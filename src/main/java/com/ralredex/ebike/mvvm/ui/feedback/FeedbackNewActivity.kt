package com.ralredex.ebike.mvvm.ui.feedback

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.util5.AppHelper
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityFeedbackNewBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity

/**
 * Feedback form capped at 150 characters; whether submit is enabled is decided by the view model,
 * not by this screen.
 */
class FeedbackNewActivity : MVVMVbActivity<CNVM, ActivityFeedbackNewBinding>() {

    private val maxLength = 150

    override fun initViews() {
    }

    override fun loadData() {
    }

    override fun createBinding(inflater: LayoutInflater): ActivityFeedbackNewBinding {
        return ActivityFeedbackNewBinding.inflate(inflater)
    }

    override fun createViewModel(): CNVM {
        return ViewModelProvider(this)[CNVM::class.java]
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The submit button's enabled state follows submitDone only; nothing in this class sets it
        // from the text.
        viewModel?.submitDone?.observe(this) { onSubmitEnabledChanged(it) }
        viewModel?.contentEmpty?.observe(this) { onContentEmpty(it) }
        // Any message from the view model is shown and then the screen closes.
        viewModel?.message?.observe(this) { onSubmitError(it) }
    }

    override fun initOptionalData() {
        binding?.let {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(
                this,
                it.llTitleFeedbackCn,
                it.llRootFeedbackCn,
                R.color.col_FFFFFF,
                true
            )
        }
    }

    override fun initObservers() {
        binding?.commitButton?.setOnClickListener { onSubmitClick(it) }
        binding?.contentEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Filtered text written back with setText fires this watcher again; that pass
                // finds nothing to strip, so it stops.
                val rawContent = binding?.contentEditText?.text?.toString() ?: ""
                val filtered = AppHelper.removeInvalidFileChars(rawContent)
                if (rawContent != filtered) {
                    binding?.contentEditText?.setText(filtered)
                }

                // Read after the possible setText so the counter shows the filtered length.
                val currentLength = binding?.contentEditText?.text?.length ?: 0
                binding?.remainCountText?.text = "$currentLength/$maxLength"
            }

            override fun afterTextChanged(s: Editable) {
                // Pasting 160 characters briefly shows "160/150"; deleting indices 150 to 160
                // re-fires the watcher, which shows "150/150".
                if (!TextUtils.isEmpty(s) && s.length > maxLength) {
                    s.delete(maxLength, s.toString().length)
                }
            }
        })
        binding?.titleView?.setLeftOnClickListener { onCloseClick(it) }
        disableSpaceInput(binding?.contentEditText)
    }

    private fun onContentEmpty(isEmpty: Boolean) {
        binding?.contentEditText?.setText("")
        showToast(getString(R.string.common_text_pleaseenterdetail))
    }

    private fun onSubmitError(message: String) {
        showToast(message)
        finish()
    }

    private fun onSubmitEnabledChanged(enable: Boolean) {
        binding?.commitButton?.isEnabled = enable
    }


    // submit
    private fun onSubmitClick(view: View) {
        hideSoftInput()
        val content = binding?.contentEditText?.text?.toString()?.trim()
        // Trimming turns whitespace-only input into an empty string. Nothing is sent unless
        // checkLogin() returns true.
        if (checkLogin()) viewModel?.submit(content, getStoredToken()!!)
    }

    private fun onCloseClick(view: View) {
        hideSoftInput()
        finish()
    }

}
