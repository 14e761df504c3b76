/*
 * A screen for editing a coffee shop's opening hours. The current value arrives in the launch
 * intent, and the save button is enabled only when the trimmed input is non-empty and differs from
 * that value. Saving calls the presenter and keeps the value in pendingOpenHour; onModifySucceeded
 * then writes it to CoffeeShopState and closes the screen, while onModifyFailed clears it and
 * leaves the screen open. An unchanged value closes the screen without a request.
 */
package com.ralredex.ebike.mvp.cooperation.modifyinfo

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.ralredex.ebike.databinding.ActivityModifyOpenHourBinding
import com.ralredex.ebike.mvp.MvpVbActivity
import com.ralredex.ebike.mvp.cooperation.shopinfo.CoffeeShopState
import app.shop.CoffeeShopInfoPresenter
import app.shop.CoffeeShopInfoView
import app.util5.StatusBarUtils

class ModifyOpenHourActivity : MvpVbActivity<CoffeeShopInfoPresenter, ActivityModifyOpenHourBinding>(),
    CoffeeShopInfoView {

    /**
     * The baseline from the intent. Input equal to it keeps save disabled.
     */
    private var savedOpenHour: String = ""
    /**
     * Holds the submitted value between the request and its callback, since neither callback
     * carries the value.
     */
    private var pendingOpenHour: String = ""

    override fun createViewBinding(inflater: LayoutInflater): ActivityModifyOpenHourBinding {
        return ActivityModifyOpenHourBinding.inflate(inflater)
    }

    override fun initOptionalView() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initData() {
        binding.title.setLeftOnClickListener {
            exitPage()
        }
        binding.ivDelete.setOnClickListener {
            clearInput()
        }

        binding.btnSave.setOnClickListener {
            submitOpenHour()
        }

        binding.etModify.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                onInputChanged(s)
            }
        })
    }

    override fun onPageReady() {
        focusInput(binding.etModify)
        loadOpenHour()
    }

    override fun createPresenter(): CoffeeShopInfoPresenter {
        return CoffeeShopInfoPresenter(this)
    }

    private fun loadOpenHour() {
        // If the bundle or the key is missing, savedOpenHour stays "" and the field starts empty.
        intent.getBundleExtra("action_bundle_data")?.let { bundle ->
            savedOpenHour = bundle.getString("coffee_open_hour", "")
        }
        if (!TextUtils.isEmpty(savedOpenHour)) {
            // setText fires the watcher, which disables save because the text equals
            // savedOpenHour.
            binding.etModify.setText(savedOpenHour)
            // Places the cursor after the loaded text.
            binding.etModify.setSelection(binding.etModify.text.toString().length)
            binding.etModify.requestFocus()
        }
    }

    fun clearInput() {
        binding.etModify.setText("")
        binding.etModify.setSelection(0)
        binding.etModify.requestFocus()
        // The watcher fired by setText has already disabled save; this keeps it disabled.
        binding.btnSave.isEnabled = false
    }

    fun onInputChanged(s: Editable?) {
        if (s != null) {
            val text = s.toString().trim()
            if (text.isNotEmpty()) {
                binding.ivDelete.visibility = View.VISIBLE
                // Compares the trimmed text. With "10:00-22:00" saved, typing "10:00-22:00 " trims
                // to an equal string, so save stays disabled.
                binding.btnSave.isEnabled = text != savedOpenHour
            } else {
                binding.ivDelete.visibility = View.GONE
                binding.btnSave.isEnabled = false
            }
        }
    }

    fun exitPage() {
        hideSoftInput()
        finish()
    }
    fun submitOpenHour() {
        val openHour = binding.etModify.text.toString().trim()
        // Empty or whitespace-only input does nothing, and the screen stays open.
        if (TextUtils.isEmpty(openHour)) return
        if (openHour == savedOpenHour) {
            finish()
            return
        }
        pendingOpenHour = openHour
        presenter.modifyOpenHour(openHour)
    }

    override fun onModifySucceeded() {
        // Writes the submitted value only after the presenter reports success.
        CoffeeShopState.instance.setOpenHours(pendingOpenHour)
        finish()
    }

    override fun onModifyFailed() {
        pendingOpenHour = ""
    }

    override fun initView() {
    }

}
