/*
 * Lets the user enter free-text feedback and submit it through CNVM. Each edit is passed through
 * AppHelper.removeInvalidFileChars, capped at maxLength characters and shown in a counter label.
 * The submit button sends the trimmed text with the stored token, but only when
 * checkLoginAndRedirect() returns true. CNVM's LiveData then sets whether the button is enabled,
 * clears the field when content is empty, or shows a message and closes the screen.
 */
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

class FeedbackNewActivity : MVVMVbActivity<CNVM, ActivityFeedbackNewBinding>() {

    /**
     * The cap is enforced in afterTextChanged and shown as the counter's denominator, e.g.
     * "12/150".
     */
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
        viewModel?.submitDone?.observe(this) { onSubmitEnabledChanged(it) }
        // The emitted Boolean is not read, so every emission clears the field and shows the
        // prompt.
        viewModel?.contentEmpty?.observe(this) { onContentEmpty(it) }
        // This message path always ends the activity after the toast.
        viewModel?.message?.observe(this) { onSubmitError(it) }
    }

    override fun initOptionalData() {
        binding?.let {
            StatusBarHelper.applyTopAndBottomBarStyle(
                this,
                it.llTitleFeedbackCn,
                it.root,
                R.color.col_FFFFFF,
                true
            )
        }
    }

    override fun initObservers() {
        binding?.btnCommit?.setOnClickListener { onSubmitClick(it) }
        binding?.etContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val rawContent = binding?.etContent?.text?.toString() ?: ""
                val filtered = AppHelper.removeInvalidFileChars(rawContent)
                if (rawContent != filtered) {
                    // The cursor moves back by the number of removed characters and is clamped to
                    // 0 and the new length. For example, with 4 characters, the cursor at 4 and
                    // one character removed, the cursor becomes 3.
                    val cursor = maxOf(0, (binding?.etContent?.selectionEnd ?: 0) - (rawContent.length - filtered.length))
                    // setText fires this watcher again for the filtered text.
                    binding?.etContent?.setText(filtered)
                    binding?.etContent?.setSelection(minOf(cursor, binding?.etContent?.text?.length ?: 0))
                }

                val currentLength = binding?.etContent?.text?.length ?: 0
                // When afterTextChanged trims overflow, the deletion fires onTextChanged again, so
                // the label ends on the truncated length.
                binding?.tvRemainCount?.text = "$currentLength/$maxLength"
            }

            override fun afterTextChanged(s: Editable) {
                // Pasting 200 characters keeps the first 150.
                if (!TextUtils.isEmpty(s) && s.length > maxLength) {
                    s.delete(maxLength, s.toString().length)
                }
            }
        })
        binding?.title?.setLeftOnClickListener { onCloseClick(it) }
        disableSpaceInput(binding?.etContent)
    }

    private fun onContentEmpty(isEmpty: Boolean) {
        binding?.etContent?.setText("")
        showToast(getString(R.string.common_text_pleaseenterdetail))
    }

    private fun onSubmitError(message: String) {
        showToast(message)
        finish()
    }

    private fun onSubmitEnabledChanged(enable: Boolean) {
        binding?.btnCommit?.isEnabled = enable
    }


    // submit
    private fun onSubmitClick(view: View) {
        hideSoftInput()
        // This is null if the binding is gone, and it is passed to submit unchanged.
        val content = binding?.etContent?.text?.toString()?.trim()
        // Trimming turns whitespace-only input into an empty string. Nothing is sent unless
        // checkLoginAndRedirect() returns true.
        if (checkLoginAndRedirect()) viewModel?.submit(content, getStoredToken()!!)
    }

    /**
     * Bound to the title bar's left button. It hides the keyboard before closing.
     */
    private fun onCloseClick(view: View) {
        hideSoftInput()
        finish()
    }

}
