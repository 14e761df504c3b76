/*
 * Shows one points-redeemable item, read as JSON from the launching intent, and lets the user
 * redeem it. loadData parses the JSON into redeemData and then fills the views from it. The
 * throttled confirm button sends a PointRewardParam to the view model. A success signal then posts
 * a refresh, may log an event, and shows a tip dialog whose buttons open a follow-up screen and
 * close this one. Both the protocol row and that follow-up screen are picked by grouping
 * redeemType values. When redeemData is null, the fields stay unset and the click handlers return
 * early.
 */
package com.ralredex.ebike.mvvm.ui.challenge

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.bean.EventPoster
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.config.AppConfigStore
import app.dialog.RedeemCodeDialog
import app.util.AppEvents
import app.util5.AppHelper
import app.util5.JsonParser
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.ChallengeRedeemData
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.databinding.ActivityPointsRedeemBinding
import com.ralredex.ebike.mvp.passcard.PassCardHelper
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity

/**
 * 积分兑换页面
 */
class PointsRedeemActivity : MVVMVbActivity<PointsRedeemVM, ActivityPointsRedeemBinding>() {
    /**
     * Stays null when the intent has no bundle or parsing yields null, so every reader checks it
     * first.
     */
    private var redeemData :ChallengeRedeemData ? = null

    /**
     * Created on the first success and then reused, so a later success only replaces its tip text.
     */
    private var tipDialog: RedeemCodeDialog? = null
    override fun initViews() {
    }

    override fun loadData() {
        // Parsing must run before binding, because bindRedeemData reads redeemData and stops when
        // it is null.
        readRedeemData()
        bindRedeemData()
    }

    private fun readRedeemData() {
        val actionBundle = intent.getBundleExtra("action_bundle_data")
        actionBundle?.let { bundle ->
            val dataJson = bundle.getString("points_redeem_data_json", "")
            redeemData = JsonParser.parseChallengeRedeem(dataJson)
        }
    }

    private fun bindRedeemData() {
        // Set before the null check, so the description keeps the bold font even when there is no
        // data.
        binding?.tvDes?.typeface = AppFonts.sfProTextBold(this)

        redeemData ?: return
        // A resource id of 0 or below falls back to the default app icon.
        if (redeemData!!.iconResourceLarge > 0) {
            binding?.ivCouponLogo?.setImageResource(redeemData!!.iconResourceLarge)
        } else {
            binding?.ivCouponLogo?.setImageResource(R.drawable.anywheel_icon_64_64)
        }
        var productDes = redeemData!!.productDes
        // A null description becomes empty, so both null and "" show "-".
        productDes = productDes ?: ""
        if (TextUtils.isEmpty(productDes)) {
            binding?.tvDes?.text = "-"
        } else {
            binding?.tvDes?.text = productDes
        }
        var limit = redeemData!!.useLimt
        // A null limit becomes "-" directly, and an empty one shows "-" too, so both cases look
        // the same.
        limit = limit ?: "-"
        if (TextUtils.isEmpty(limit)) {
            binding?.tvLimit?.text = "-"
        } else {
            binding?.tvLimit?.text = limit
        }
        var coupon = redeemData!!.couponDes
        coupon = coupon ?: "-"
        if (TextUtils.isEmpty(coupon)) {
            binding?.tvHowUse?.text = "-"
        } else {
            binding?.tvHowUse?.text = coupon
        }

        val validDay = redeemData!!.validDay
        // For example, validDay 30 fills the date string with "30", while 0 or a negative value
        // fills it with "-".
        if (validDay > 0) {
            binding?.tvValideDay?.text =
                String.format(getString(R.string.common_title_passcarddate), validDay.toString())
        } else {
            binding?.tvValideDay?.text =
                String.format(
                    getString(R.string.common_title_passcarddate),
                    "-"
                )
        }
        binding?.tvPointsUsed?.text = redeemData!!.needPoints.toString()
        // The click handler does not recheck canRedeem, so this disabled state is the only guard.
        binding?.btnConfirm?.isEnabled = redeemData!!.canRedeem
    }

    override fun initObservers() {
        // Both listeners run their action only through onThrottledClick.
        binding?.llProtocol?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openPassCardTarget()
            }
        })
        binding?.btnConfirm?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                requestRedeem()
            }
        })
    }

    private fun requestRedeem() {
        val data = redeemData ?: return
        val param = PointRewardParam()
        param.redeemType = data.redeemType
        param.loginToken = userToken
        // The network flag travels inside the param, and the request is handed to the view model
        // either way.
        param.netValid = AppHelper.isNetworkAvailable(hostActivity)
        viewModel?.redeemPoints(param)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every emission of the success signal shows the tip dialog again.
        viewModel?.getRedeemSuccess()?.observe(this) {
            handleRedeemSuccess()
        }
    }

    private fun handleRedeemSuccess() {
        EventPoster.postRefreshRequest()

        // 上报兑换成功优惠券使用事件
        redeemData?.let {
            // The coupon event is logged only when a description exists, but the tip is shown in
            // both cases.
            if (!TextUtils.isEmpty(it.productDes)) {
                AppEvents.logRewardsCouponsRedeem(hostActivity, it.productDes ?: "")
            }
            val successTip = it.redeemSuccessTip
            showSuccessTip(successTip ?: "")
        }
    }

    /**
     * 打开协议页面
     */
    private fun openPassCardTarget() {
        val data = redeemData ?: return
        val redeemType = data.redeemType
        // Types 1, 7, 101, 102, 161 and 162 open the coupons URL, and types 5, 6, 105, 106, 163
        // and 164 open pass type page 2. For example, 162 misses both if-branches and reaches the
        // when. Any other type does nothing.
        if (redeemType == 1 ||
            redeemType == 7 ||
            redeemType == 101 ||
            redeemType == 102) {
            openProtocolPage(AppConfigStore.getInstance().couponsUrl)
        } else if (redeemType == 5 ||
            redeemType == 6 ||
            redeemType == 105 ||
            redeemType == 106) {
            PassCardHelper.openPassTypePage(hostActivity, 2)
        } else {
            when (redeemType) {
                161,
                162 -> {
                    openProtocolPage(AppConfigStore.getInstance().couponsUrl)
                }

                163,
                164 -> {
                    PassCardHelper.openPassTypePage(hostActivity, 2)
                }
            }
        }
    }

    /**
     * 打开兑换目标页面
     */
    private fun openRedeemTarget() {
        // With no data the type is -1, which matches no branch, so nothing starts, though the
        // dialog still finishes this screen.
        val redeemType = redeemData?.redeemType ?: -1
        if (redeemType == 1 ||
            redeemType == 7 ||
            redeemType == 101 ||
            redeemType == 102) {
            // The coupon groups open RedeemCodeActivity tagged "anywheelDeals", and the pass
            // groups open BuyHistoryActivity with no extras, using the same groups as
            // openPassCardTarget.
            val redeemBundle = Bundle()
            redeemBundle.putString("coupon_item_type", "anywheelDeals")
            startActivityIfExists(RedeemCodeActivity::class.java, redeemBundle)
        } else if (redeemType == 5 ||
            redeemType == 6 ||
            redeemType == 105 ||
            redeemType == 106) {
            startActivityIfExists(BuyHistoryActivity::class.java, null)
        } else {
            when (redeemType) {
                161,
                162 -> {
                    val redeemBundle = Bundle()
                    redeemBundle.putString("coupon_item_type", "anywheelDeals")
                    startActivityIfExists(RedeemCodeActivity::class.java, redeemBundle)
                }

                163,
                164 -> {
                    startActivityIfExists(BuyHistoryActivity::class.java, null)
                }
            }
        }
    }

    private fun showSuccessTip(tip: String) {
        if (tipDialog == null) {
            // The dialog is built non-cancelable, so it is left through its two buttons, and both
            // of them finish this activity.
            tipDialog = RedeemCodeDialog().setup(this, object : RedeemCodeDialog.RedeemCodeListener {
                override fun onConfirm() {
                    openRedeemTarget()
                    finish()
                }

                override fun onCancel() {
                    finish()
                }
            }).setCancelable(false)
        }
        // The caller has already turned a null tip into an empty string.
        tipDialog?.setTip(tip)?.show()
    }

    override fun initOptionalData() {
        binding?.let {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(
                hostActivity,
                it.llTitleRedeem,
                it.root,
                R.color.col_fcfcfc,
                true
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater) = ActivityPointsRedeemBinding.inflate(inflater)

    /**
     * ViewModelProvider(this) scopes the view model to this activity, so it survives configuration
     * changes.
     */
    override fun createViewModel(): PointsRedeemVM =
        ViewModelProvider(this).get(PointsRedeemVM::class.java)
}
