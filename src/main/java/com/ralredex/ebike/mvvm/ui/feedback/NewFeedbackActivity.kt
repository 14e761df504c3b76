/*
 * A feedback form where the user ticks any of three categories (vehicle, app, others) and writes
 * up to 80 characters, then submits a FeedbackParams through NewVM. After every text edit and
 * every category toggle, the submit button's enabled state is recomputed from isFormValid. The
 * ViewModel's Success LiveData can also set that state directly. Intent extras supply the origin
 * and trip id, and a tappable "contact us" span opens a share dialog. A Message emission is
 * treated as completion: it shows a toast, starts HostActivity and finishes.
 */
package com.ralredex.ebike.mvvm.ui.feedback

import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.clicks.AppFonts
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.FeedbackParams
import com.ralredex.ebike.databinding.ActivityNewFeedbackBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity

class NewFeedbackActivity : MVVMVbActivity<NewVM, ActivityNewFeedbackBinding>() {

    private val maxLength = 80
    /**
     * from and tripId stay 0 when the intent has no bundle.
     */
    private var from = 0
    private var tripId = 0L
    /**
     * One list instance is reused. collectSelectedItems rebuilds it before each submit, and it is
     * handed to params by reference.
     */
    private val itemList = arrayListOf<String>()


    override fun initViews() {
    }

    override fun loadData() {
        setupContactLink()
        readIntentExtras()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityNewFeedbackBinding {
        return ActivityNewFeedbackBinding.inflate(inflater)
    }

    override fun createViewModel(): NewVM {
        return ViewModelProvider(this)[NewVM::class.java]
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // This is how the button comes back on after submitFeedback disables it.
        viewModel?.Success?.observe(this) { onSubmitEnabledChanged(it) }
        // Any Message is handled as success: the screen navigates to HostActivity and closes.
        viewModel?.Message?.observe(this) { onSubmitSuccess(it) }
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }


    override fun initObservers() {
        binding?.title?.setLeftOnClickListener { onCloseClick(it) }
        binding?.etContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val rawContent = binding?.etContent?.text.toString()
                val filteredContent = AppHelper.removeInvalidFileChars(rawContent)
                if (rawContent != filteredContent) {
                    // Same cursor rule as the first screen: move back by the removed count, then
                    // clamp to [0, new length].
                    val cursor = maxOf(0, (binding?.etContent?.selectionEnd ?: 0) - (rawContent.length - filteredContent.length))
                    binding?.etContent?.setText(filteredContent)
                    binding?.etContent?.setSelection(minOf(cursor, binding?.etContent?.text?.length ?: 0))
                }

                val nextCount = binding?.etContent?.text?.length ?: 0
                binding?.tvRemainCount?.text = "$nextCount/$maxLength"
            }

            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s) && s.length > maxLength) {
                    s.delete(maxLength, s.toString().length)
                }
                // This runs after truncation, so validity reflects the final text. For example,
                // with only Others ticked, deleting the last non-space character disables submit.
                setSubmitEnabled(isFormValid())
            }
        })
        binding?.llDevice?.setOnClickListener { onVehicleOptionClick(it) }
        binding?.llApp?.setOnClickListener { onAppOptionClick(it) }
        binding?.llOther?.setOnClickListener { onOthersOptionClick(it) }
        binding?.btnCommit?.setOnClickListener { onSubmitButtonClick(it) }
    }


    private fun readIntentExtras() {
        // Both extras live inside the "action_bundle_data" bundle. Missing keys fall back to 0.
        val extras = intent.getBundleExtra("action_bundle_data")
        if (extras != null) {
            from = extras.getInt("feedback_from", 0)
            tripId = extras.getLong("feedback_trip_id", 0L)
        }
    }

    private fun onCloseClick(view: View) {
        hideSoftInput()
        finish()
    }

    private fun onVehicleOptionClick(view: View) {
        toggleOption(binding?.llDevice)
        setSubmitEnabled(isFormValid())
    }

    private fun onAppOptionClick(view: View) {
        toggleOption(binding?.llApp)
        setSubmitEnabled(isFormValid())
    }

    private fun onOthersOptionClick(view: View) {
        toggleOption(binding?.llOther)
        setSubmitEnabled(isFormValid())
    }

    private fun onSubmitButtonClick(view: View) {
        submitFeedback()
    }

    /**
     * At least one option must be ticked, and Others also needs non-blank text. For example,
     * Vehicle alone with empty text is valid, while Others alone with "  " is not.
     */
    private fun isFormValid(): Boolean {
        val content = binding?.etContent?.text?.toString()?.trim() ?: ""
        if (isOptionChecked(binding?.llOther) && TextUtils.isEmpty(content)) return false
        return isOptionChecked(binding?.llDevice) ||
                isOptionChecked(binding?.llApp) ||
                isOptionChecked(binding?.llOther)
    }

    // The option's CheckBox is the second child of its row
    fun toggleOption(wrapper: LinearLayout?) {
        wrapper?.let {
            // This is a layout precondition: if child 1 is missing or is not a CheckBox, the cast
            // throws.
            val check = it.getChildAt(1) as CheckBox
            check.isChecked = !check.isChecked
        }
    }

    fun isOptionChecked(wrapper: LinearLayout?): Boolean {
        // A null wrapper, such as when the binding is gone, counts as unchecked.
        val check = (wrapper ?: return false).getChildAt(1) as CheckBox
        return check.isChecked
    }

    fun submitFeedback() {
        // Categories are collected before the params are built, so itemList matches the boxes at
        // tap time.
        collectSelectedItems()
        val content = binding?.etContent?.text?.toString()?.trim() ?: ""
        val params = FeedbackParams()
        params.from = from
        params.itemList = itemList
        params.content = content
        params.tripId = tripId
        // The button is disabled before the request to block repeat taps. If the login check
        // fails, nothing is sent and the button keeps its state.
        if (checkLoginAndRedirect()) {
            setSubmitEnabled(false)
            viewModel?.submitFeedback(getStoredToken()!!, params)
        }
    }

    fun setupContactLink() {
        val tips = getString(R.string.common_text_contactustips)
        val contact = getString(R.string.common_text_contactus)
        val fullText = "$tips $contact"
        val span = SpannableStringBuilder(fullText)
        // The span covers the first occurrence of the contact text in the joined string.
        val start = fullText.indexOf(getString(R.string.common_text_contactus))
        val end = start + contact.length
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showShareDialog()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The link is drawn green and semibold, with no underline.
                ds.color = ContextCompat.getColor(this@NewFeedbackActivity, R.color.col_20D169)
                ds.isUnderlineText = false
                ds.typeface = AppFonts.sfProTextSemibold(this@NewFeedbackActivity)
            }
        }
        span.setSpan(clickable, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight hides the tap tint. LinkMovementMethod lets the ClickableSpan
        // receive taps.
        binding?.tvContactUs?.highlightColor = Color.TRANSPARENT
        binding?.tvContactUs?.text = span
        binding?.tvContactUs?.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setSubmitEnabled(enable: Boolean) {
        binding?.btnCommit?.isEnabled = enable
    }

    /**
     * Keys are always added in the order vehicle, app, others, regardless of the order in which
     * boxes were ticked.
     */
    fun collectSelectedItems() {
        itemList.clear()
        if (isOptionChecked(binding?.llDevice)) itemList.add("vehicle_problem")
        if (isOptionChecked(binding?.llApp)) itemList.add("app_experience")
        if (isOptionChecked(binding?.llOther)) itemList.add("others")
    }

    private fun onSubmitSuccess(message: String) {
        showToast(message)
        startActivityIfExists(HostActivity::class.java, null)
        finish()
    }

    private fun onSubmitEnabledChanged(enable: Boolean) {
        setSubmitEnabled(enable)
    }

}
