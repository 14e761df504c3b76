/*
 * Shows the details of one badge: its image, a tip title with up to three tip lines, a progress
 * bar and an expiry line. The badge arrives as a Serializable inside a bundle extra. initData
 * first reads it into badgeItem, then, only if it is non-null, runs four bind methods that each
 * fill separate views from the same bean. No presenter is created, and the empty initView and
 * onPageReady leave all the work to initData.
 */
package com.ralredex.ebike.mvp.challenge.badge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.BadgeItemBean
import com.ralredex.ebike.databinding.ActivityBadgeShowBinding
import com.ralredex.ebike.mvp.MvpVbActivity
import app.util5.DateUtils
import app.mvp.base.DefaultPresenter
import app.util5.StatusBarHelper
import java.util.Date

public class BadgeShowActivity : MvpVbActivity<DefaultPresenter,ActivityBadgeShowBinding>() {

    /**
     * Stays null when the bundle extra or its key is missing, and then nothing is bound.
     */
    private var badgeItem:BadgeItemBean? = null

    override fun createPresenter(): DefaultPresenter? {
        return null
    }

    override fun createViewBinding(inflater: LayoutInflater): ActivityBadgeShowBinding {
        return ActivityBadgeShowBinding.inflate(inflater)
    }

    override fun initOptionalView(){
        StatusBarHelper.applyStatusBarStyleWithInsets(hostActivity, binding.llTitleBadge, true)
    }

    override fun initView() {

    }

    /**
     * Loading must run first because bindBadge reads the field that loading fills.
     */
    override fun initData() {
        loadBadgeFromIntent()
        bindBadge()
    }

    private fun loadBadgeFromIntent(){

        val bundle:Bundle? = this@BadgeShowActivity.intent.getBundleExtra("action_bundle_data");
        if(bundle != null){
            // A missing key yields null through the nullable cast, leaving badgeItem null.
            badgeItem = bundle.getSerializable("badge_show") as BadgeItemBean?
        }
    }

    private fun bindBadge(){

        // run executes only for a non-null badge. The four binders write disjoint views, so their
        // order does not change the result.
        badgeItem?.run {
            bindBadgeImage(badgeItem!!)
            bindTipText(badgeItem!!)
            bindProgress(badgeItem!!)
            bindExpireText(badgeItem!!)
        }

    }

    fun bindExpireText(bean: BadgeItemBean){

        // Zero or negative means there is no expiry, so the line is blanked rather than left with
        // any earlier text.
        if(bean.expire <= 0){
            binding.tvExpTime.setText("")
        } else {
            // Date takes epoch milliseconds, so expire is read as milliseconds. The formatted date
            // fills the placeholder in the localized expires string.
            val infoStr = DateUtils.formatDate(Date(bean.expire))
            binding.tvExpTime.setText(String.format(getString(R.string.common_text_expires),infoStr))
        }

    }

    fun bindProgress(bean: BadgeItemBean){
        val totalTime = bean.requireTimes
        val currentTime = bean.currentTimes
        binding.pb.setMax(totalTime)
        // Progress is clamped to the target. With requireTimes 5 and currentTimes 7, the bar is
        // full and the labels read 5 and /5. With 2 of 5, they read 2 and /5.
        if(currentTime>=totalTime){
            binding.pb.setProgress(totalTime)
            binding.tvCurrentPb.setText(totalTime.toString())
        } else {
            binding.pb.setProgress(currentTime)
            binding.tvCurrentPb.setText(currentTime.toString())
        }
        binding.tvTotalPb.setText("/$totalTime")
    }

    /**
     * Sets the title and which tip lines show, according to the badge type. tvTip3 is hidden in
     * every branch. Types 1, 100 and 101 share the same three tips and differ only in title. Types
     * 2 to 5 show only a title.
     */
    fun bindTipText(bean:BadgeItemBean){
        //badgeType 1骑行徽章  2 开卡徽章  3邀请徽章  4分享徽章  5 部落徽章   6签到徽章   100 游览主页  101 World Bike Day 徽章
        when (bean.badgeType) {
            1 -> {
                binding.tvTipTitle.setText(getString(R.string.common_text_tripbadgetip))
                binding.tvTip1.setVisibility(View.VISIBLE)
                binding.tvTip2.setVisibility(View.VISIBLE)
                binding.tvTip3.setVisibility(View.GONE)
                binding.tvTip4.setVisibility(View.VISIBLE)
                // Each tip line gets a leading dash; type 6 shows its strings without one.
                binding.tvTip1.setText("-" + getString(R.string.common_text_triplessdurtion))
                binding.tvTip2.setText("-" + getString(R.string.common_text_thesameparingidend))
                binding.tvTip4.setText("-" + getString(R.string.common_text_notnormalendtrip))
            }
            2 -> {
                binding.tvTipTitle.setText(getString(R.string.common_text_purchasebadge))
                binding.tvTip1.setVisibility(View.GONE)
                binding.tvTip2.setVisibility(View.GONE)
                binding.tvTip3.setVisibility(View.GONE)
                binding.tvTip4.setVisibility(View.GONE)
            }
            3 -> {
                binding.tvTipTitle.setText(getString(R.string.common_text_invitebadge))
                binding.tvTip1.setVisibility(View.GONE)
                binding.tvTip2.setVisibility(View.GONE)
                binding.tvTip3.setVisibility(View.GONE)
                binding.tvTip4.setVisibility(View.GONE)
            }
            4 -> {
                binding.tvTipTitle.setText(getString(R.string.common_text_sharetripbadge))
                binding.tvTip1.setVisibility(View.GONE)
                binding.tvTip2.setVisibility(View.GONE)
                binding.tvTip3.setVisibility(View.GONE)
                binding.tvTip4.setVisibility(View.GONE)
            }
            5 -> {
                binding.tvTipTitle.setText(getString(R.string.common_text_tribebadge))
                binding.tvTip1.setVisibility(View.GONE)
                binding.tvTip2.setVisibility(View.GONE)
                binding.tvTip3.setVisibility(View.GONE)
                binding.tvTip4.setVisibility(View.GONE)

            }
            6 -> {
                binding.tvTipTitle.setText(getString(R.string.common_text_checkinbadgetitle))
                binding.tvTip1.setVisibility(View.VISIBLE)
                binding.tvTip2.setVisibility(View.VISIBLE)
                binding.tvTip3.setVisibility(View.GONE)
                binding.tvTip4.setVisibility(View.VISIBLE)
                binding.tvTip1.setText(getString(R.string.common_text_checkinbadgetaskemail))
                binding.tvTip2.setText(getString(R.string.common_text_checkinbadgetasktrip))
                binding.tvTip4.setText(getString(R.string.common_text_checkinbadgetaskcheckin))
            }
            100 -> {
                binding.tvTipTitle.setText(getString(R.string.common_text_lookseebadgetip))
                binding.tvTip1.setVisibility(View.VISIBLE)
                binding.tvTip2.setVisibility(View.VISIBLE)
                binding.tvTip3.setVisibility(View.GONE)
                binding.tvTip4.setVisibility(View.VISIBLE)
                binding.tvTip1.setText("-" + getString(R.string.common_text_triplessdurtion))
                binding.tvTip2.setText("-" + getString(R.string.common_text_thesameparingidend))
                binding.tvTip4.setText("-" + getString(R.string.common_text_notnormalendtrip))
            }
            101 -> {
                binding.tvTipTitle.setText(getString(R.string.common_worldbikedaybages))
                binding.tvTip1.setVisibility(View.VISIBLE)
                binding.tvTip2.setVisibility(View.VISIBLE)
                binding.tvTip3.setVisibility(View.GONE)
                binding.tvTip4.setVisibility(View.VISIBLE)
                binding.tvTip1.setText("-" + getString(R.string.common_text_triplessdurtion))
                binding.tvTip2.setText("-" + getString(R.string.common_text_thesameparingidend))
                binding.tvTip4.setText("-" + getString(R.string.common_text_notnormalendtrip))

            }
            else -> {
                // Unknown types hide every tip line and leave the title text untouched.
                binding.tvTip1.setVisibility(View.GONE)
                binding.tvTip2.setVisibility(View.GONE)
                binding.tvTip3.setVisibility(View.GONE)
                binding.tvTip4.setVisibility(View.GONE)
            }
        }

    }

    /**
     * Chooses the large square icon for the achieved or the unachieved state. A resource id of 0
     * or less counts as no icon.
     */
    fun bindBadgeImage(bean: BadgeItemBean){
        if(bean.achieve){
            if(bean.squareLightLargeIcon > 0){
                binding.ivBadge.setImageResource(bean.squareLightLargeIcon)
                binding.ivBadge.setVisibility(View.VISIBLE)
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so the surrounding layout
                // does not shift.
                binding.ivBadge.setVisibility(View.INVISIBLE)
            }
        } else {
            if(bean.squareUnLightLagerIcon>0){
                binding.ivBadge.setImageResource(bean.squareUnLightLagerIcon)
                binding.ivBadge.setVisibility(View.VISIBLE)
            } else {
                binding.ivBadge.setVisibility(View.INVISIBLE)
            }
        }
    }


    override fun onPageReady() {

    }

}
