/*
 * Shows how many days are left in the current year on a status bar coloured with R.color.tra, and
 * closes when the finish text is tapped. The day count from DateUtils.getRemainingDaysInYear is
 * filled into the days-left string resource.
 */
package com.ralredex.ebike.activity

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityChallengeTimeDesBinding
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import app.util5.DateUtils
import app.util5.StatusBarUtils

/**
 * Explains the points season's remaining time, opened from the countdown row of the points
 * history page; the finish text closes it.
 */
class ChallengeTimeDesActivity : MVVMVbActivity<EmptyVM, ActivityChallengeTimeDesBinding>() {

    override fun createBinding(inflater: LayoutInflater): ActivityChallengeTimeDesBinding =
        ActivityChallengeTimeDesBinding.inflate(inflater)

    /**
     * ViewModelProvider(this) scopes the placeholder EmptyVM to this activity.
     */
    override fun createViewModel(): EmptyVM = ViewModelProvider(this)[EmptyVM::class.java]

    override fun initViews() {}

    override fun initOptionalData() {
        StatusBarUtils.applyColorStatusBar(hostActivity, R.color.tra, true)
    }

    override fun loadData() {
        // The count is turned into text and passed to String.format with the days-left resource as
        // the pattern. If the binding is null, the safe calls skip the update.
        mBinding?.remainTimeText?.text = String.format(
            getString(R.string.common_text_daysleft),
            DateUtils.getRemainingDaysInYear().toString()
        )
    }

    override fun initObservers() {
        // The tap handling goes in onThrottledClick, the callback this listener exposes, rather
        // than in onClick.
        mBinding?.finishText?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                finish()
            }
        })
    }
}
