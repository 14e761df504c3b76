/*
 * A screen for editing one text value of the coffee shop. The value is read from the launch intent
 * under "coffee_store_name", sent with presenter.modifyContactNo, and on onModifySucceeded written
 * to CoffeeShopState through setContactNo before the screen closes. Unlike the open-hour screen,
 * an empty value can be submitted when a non-empty one was saved. Unchanged input closes the
 * screen without a request.
 */
package com.ralredex.ebike.mvp.cooperation.modifyinfo

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.ralredex.ebike.databinding.ActivityModifyStoreContactBinding
import com.ralredex.ebike.mvp.MvpVbActivity
import com.ralredex.ebike.mvp.cooperation.shopinfo.CoffeeShopState
import app.shop.CoffeeShopInfoPresenter
import app.shop.CoffeeShopInfoView
import app.util5.StatusBarUtils

class ModifyStoreContactActivity : MvpVbActivity<CoffeeShopInfoPresenter, ActivityModifyStoreContactBinding>(),
    CoffeeShopInfoView {

    /**
     * The baseline from the intent. It is compared with the trimmed input both to enable save and
     * to skip unchanged submits.
     */
    private var savedStoreName: String = ""
    /**
     * Holds the submitted text until a callback either stores it or clears it.
     */
    private var pendingStoreName: String = ""

    override fun createViewBinding(inflater: LayoutInflater): ActivityModifyStoreContactBinding {
        return ActivityModifyStoreContactBinding.inflate(inflater)
    }

    override fun initOptionalView() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initData() {
        binding.title.setLeftOnClickListener { exitPage() }
        binding.ivDelete.setOnClickListener { clearInput() }
        binding.btnSave.setOnClickListener { submitStoreName() }

        binding.etModify.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onInputChanged(s)
            }
        })
    }

    override fun onPageReady() {
        focusInput(binding.etModify)
        loadStoreName()
    }

    override fun createPresenter(): CoffeeShopInfoPresenter {
        return CoffeeShopInfoPresenter(this)
    }

    private fun loadStoreName() {
        intent.getBundleExtra("action_bundle_data")?.let { bundle ->
            savedStoreName = bundle.getString("coffee_store_name", "")
        }
        if (!TextUtils.isEmpty(savedStoreName)) {
            // setText fires the watcher, which disables save because the text equals the saved
            // value.
            binding.etModify.setText(savedStoreName)
            binding.etModify.setSelection(binding.etModify.text.toString().length)
            binding.etModify.requestFocus()
        }
    }

    fun onInputChanged(s: Editable?) {
        s?.toString()?.trim()?.let { text ->
            if (text.isNotEmpty()) {
                binding.ivDelete.visibility = View.VISIBLE
                binding.btnSave.isEnabled = text != savedStoreName
            } else {
                binding.ivDelete.visibility = View.GONE
                // Empty input enables save only when there was a saved value, so submitting sends
                // "" to clear it.
                if (TextUtils.isEmpty(savedStoreName)){
                    binding.btnSave.isEnabled = false
                } else {
                    binding.btnSave.isEnabled = true
                }
            }
        }
    }

    fun clearInput() {
        binding.etModify.setText("")
        binding.etModify.setSelection(0)
        binding.etModify.requestFocus()
        // Runs after the watcher fired by setText, so it wins: save ends up enabled even when
        // nothing was saved. In that case submitStoreName finds "" equal to savedStoreName and
        // just finishes.
        binding.btnSave.isEnabled = true
    }

    fun exitPage() {
        hideSoftInput()
        finish()
    }
    fun submitStoreName() {
        val text = binding.etModify.text.toString().trim()
        // There is no emptiness check here, so whitespace-only input trims to "" and is sent
        // whenever a value was saved.
        if (text == savedStoreName) {
            finish()
            return
        }
        pendingStoreName = text
        // The outcome arrives through onModifySucceeded or onModifyFailed.
        presenter.modifyContactNo(text)
    }

    override fun onModifySucceeded() {
        // Writes the value sent with modifyContactNo only after the presenter reports success.
        CoffeeShopState.instance.setContactNo(pendingStoreName)
        finish()
    }

    override fun onModifyFailed() {
        // After a failure the screen stays open, and the save button state is left as it was.
        pendingStoreName = ""
    }

    override fun initView() {
    }

}
