/*
 * Shows a fixed notice that loads no data and keeps no state. The view-model, view and data hooks
 * are left empty, so the screen stays as inflated, and initObservers attaches its two exit
 * listeners.
 */
package com.ralredex.ebike.activity

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.databinding.ActivityHaveSubmitReportBinding
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity

/**
 * Tells the user that a report was already submitted. The OK button and the title's back button
 * close the screen.
 */
class HaveSubmitReportActivity : MVVMVbActivity<EmptyVM, ActivityHaveSubmitReportBinding>() {

    override fun createBinding(inflater: LayoutInflater): ActivityHaveSubmitReportBinding =
        ActivityHaveSubmitReportBinding.inflate(inflater)

    override fun createViewModel(): EmptyVM =
        ViewModelProvider(this)[EmptyVM::class.java]

    override fun initViews() {}

    override fun initOptionalData() {}

    override fun loadData() {}

    override fun initObservers() {
        // Both listeners use safe calls on binding, so a null binding leaves the screen without
        // exit buttons rather than throwing.
        binding?.btnOk?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                finish()
            }
        })
        // The title's left button ends the screen exactly as the OK button does.
        binding?.titleCharge?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                finish()
            }
        })
    }
}
