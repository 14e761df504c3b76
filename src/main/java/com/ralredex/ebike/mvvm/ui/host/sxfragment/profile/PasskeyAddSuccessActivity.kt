/*
 * Confirmation screen shown after a passkey is added. It loads nothing and sets up no views beyond
 * a light status bar and a throttled back button that finishes the activity.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import app.util5.StatusBarUtils
import com.ralredex.ebike.databinding.ActivityPasskeyAddSuccessBinding
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity

class PasskeyAddSuccessActivity : MVVMVbActivity<EmptyVM, ActivityPasskeyAddSuccessBinding>() {


    override fun createBinding(inflater: LayoutInflater): ActivityPasskeyAddSuccessBinding {
        return ActivityPasskeyAddSuccessBinding.inflate(getLayoutInflater());
    }

    override fun createViewModel(): EmptyVM {
        // EmptyVM is obtained only to satisfy the MVVMVbActivity type parameters; nothing in this
        // screen reads it.
        return ViewModelProvider(this).get(EmptyVM::class.java);
    }

    override fun initViews() {

    }

    override fun loadData() {

    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)

    }

    override fun initObservers() {

        binding?.tvPasskeyBack?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                finish()
            }
        })
    }
}
