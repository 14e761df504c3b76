/*
 * Shows one write-off record: when the page is ready it reads the record id from the launching
 * intent, asks the presenter to load that record, and fills the views when the presenter calls
 * showUnderWriteDetail back. Every text field shows "-" when its string is empty or its timestamp
 * is zero or negative. Required points are the exception and show "0" plus the score suffix
 * instead.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.detail

import android.text.TextUtils
import android.view.LayoutInflater
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.UnderWriteDetail
import com.ralredex.ebike.databinding.ActivityUnderWriteDetailBinding
import com.ralredex.ebike.mvp.MvpVbActivity
import app.util5.DateUtils
import app.util5.StatusBarUtils
import underwritedetail.UnderWriteDetailPresenter
import underwritedetail.UnderWriteDetailView

/**
 * 核销详情页
 */
class UnderWriteDetailActivity : MvpVbActivity<UnderWriteDetailPresenter, ActivityUnderWriteDetailBinding>(),
    UnderWriteDetailView {

    /**
     * Stays 0 when the intent carries no "action_bundle_data" bundle, and Bundle.getInt also
     * yields 0 when the key is missing. A load is then requested with id 0.
     */
    var underWriteId = 0

    private fun readIntentData() {
        val bundle = intent.getBundleExtra("action_bundle_data")
        bundle?.run{
            underWriteId = this.getInt("under_write_id")
        }
    }

    override fun createPresenter(): UnderWriteDetailPresenter = UnderWriteDetailPresenter(this)

    override fun createViewBinding(inflater: LayoutInflater): ActivityUnderWriteDetailBinding {
        return ActivityUnderWriteDetailBinding.inflate(inflater)
    }

    /**
     * A null detail skips the whole run block, so every view keeps its layout default. Inside the
     * block, underWriteDetail.customer and the bare customer are the same property.
     */
    override fun showUnderWriteDetail(underWriteDetail: UnderWriteDetail?) {
        underWriteDetail?.run {
            if (TextUtils.isEmpty(redeemNo)) {
                binding.tvRedeemNo.text = "-"
            } else {
                binding.tvRedeemNo.text = redeemNo
            }

            if (TextUtils.isEmpty(underWriteDetail.customer)) {
                binding.tvCustomerPhone.text = "-"
            } else {
                binding.tvCustomerPhone.text = customer
            }

            // Codes 0 to 3 each map to their own string resource, and any other code, negative
            // ones included, shows "-".
            when (redemptionMethod) {
                0 -> {
                    binding.tvRedeemType.text = getString(R.string.common_text_sweepwriting)
                }

                1 -> {
                    binding.tvRedeemType.text = getString(R.string.common_text_undercode)
                }

                2 -> {
                    binding.tvRedeemType.text = getString(R.string.common_text_backunder)
                }

                3 -> {
                    binding.tvRedeemType.text = getString(R.string.common_text_storcode)
                }
                else -> {
                    binding.tvRedeemType.text = "-"
                }
            }

            // Only positive timestamps reach DateUtils.formatDateMinute; for example, a
            // redemptionTime of 0 shows "-". The same rule holds for rewardedTime and expireTime
            // below.
            if (redemptionTime <= 0) {
                binding.tvUwTime.text = "-"
            } else {
                binding.tvUwTime.text = DateUtils.formatDateMinute(redemptionTime)
            }

            if (TextUtils.isEmpty(underWriteDetail.redeemer)) {
                binding.tvRedeemer.text = "-"
            } else {
                binding.tvRedeemer.text = redeemer
            }

            if (rewardedTime <= 0) {
                binding.tvRedeemTime.text = "-"
            } else {
                binding.tvRedeemTime.text = DateUtils.formatDateMinute(rewardedTime)
            }

            if (TextUtils.isEmpty(productName)) {
                binding.tvCouponName.text = "-"
            } else {
                binding.tvCouponName.text = productName
            }

            if (TextUtils.isEmpty(useLimit)) {
                binding.tvUseLimt.text = "-"
            } else {
                binding.tvUseLimt.text = useLimit
            }

            if (TextUtils.isEmpty(useScope)) {
                binding.tvUseRange.text = "-"
            } else {
                binding.tvUseRange.text = useScope
            }

            // Points always carry the score suffix. For example, point 5 shows "5" plus the
            // suffix, while 0 or -3 both show "0" plus the suffix.
            if (point <= 0) {
                binding.tvNeedPoints.text = "0"+getString(R.string.common_text_score)
            } else {
                binding.tvNeedPoints.text = point.toString()+getString(R.string.common_text_score)
            }

            if (TextUtils.isEmpty(underWriteDetail.range)) {
                binding.tvRedeemLimit.text = "-"
            } else {
                binding.tvRedeemLimit.text = range
            }

            if (expireTime <= 0) {
                binding.tvExpiredTime.text = "-"
            } else {
                binding.tvExpiredTime.text = DateUtils.formatDateMinute(expireTime)
            }
        }
    }

    override fun onLoadComplete() {
    }

    /**
     * 初始化页面上的其他View
     */
    override fun initOptionalView() {
        // Colours the status bar to match the page's light grey background.
        StatusBarUtils.applyColorStatusBar(hostActivity, R.color.col_f5f5f5,true)
    }

    override fun initData() {

    }

    override fun initView() {

    }

    /**
     * readIntentData must run first, or the presenter is asked for the default id 0.
     */
    override fun onPageReady() {
        readIntentData()
        presenter.loadUnderWriteDetail(underWriteId)
    }
}
