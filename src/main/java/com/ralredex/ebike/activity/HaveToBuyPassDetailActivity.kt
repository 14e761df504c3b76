/*
 * Shows the details of a pass the user already holds, either a scooter pass or a bike pass, chosen
 * by one flag read from the launching intent. loadData reads that flag first and then fills the
 * title, colours, expiry date, days left, the four overview icon and text rows, and the tips block
 * from UserInfoDepositCacheData and RegionConfigManager. The auto-renew row is re-evaluated in
 * onResume from the same cache. Each click handler logs an analytics event, then opens the
 * purchase screen, the auto-renew details screen or the pass terms, handing on the same flag.
 */
package com.ralredex.ebike.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.ralredex.ebike.R
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.customview.FontUtils
import com.ralredex.ebike.databinding.ActivityHaveToBuyPassDetailBinding
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity
import com.ralredex.ebike.mvp.passcard.PassTermsHelp
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.autorenew.AutoRenewDetailsActivity
import com.ralredex.ebike.strategy.AppTypeTag
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.StatusBarUtil
import com.ralredex.ebike.utils.TimeUtil
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager

/**
 * 已购买套餐的用户的套餐详情页
 */
class HaveToBuyPassDetailActivity : MVVMVbActivity<EmptyVM,ActivityHaveToBuyPassDetailBinding>() {
    /**
     * True selects the scooter variant of every section and false the bike variant; it stays false
     * unless the intent's "action_bundle_data" bundle carries "from_scooter_pass" as true.
     */
    private var fromScooterPass = false

    override fun createBinding(inflater: LayoutInflater): ActivityHaveToBuyPassDetailBinding {
        return ActivityHaveToBuyPassDetailBinding.inflate(inflater)
    }

    override fun initOptionalData() {
        StatusBarUtil.initImmersionBar(mActivity)
    }

    override fun createViewModel(): EmptyVM {
        return ViewModelProvider(this).get(EmptyVM::class.java)
    }

    override fun initObservers() {
        // The button goes through AbstractCustomClickListener2, so the work runs in its
        // onSingleClickListener callback rather than in onClick directly.
        vBinding?.btnConfirm?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                onPurchaseClick()
            }
        })
        vBinding?.title?.setLeftOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                goBack()
            }
        })
        vBinding?.llProtocolArrow?.setOnClickListener { openPassTerms() }
        vBinding?.llGoRenewDetail?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                openAutoRenewDetails()
            }
        })
    }
    override fun initViews() {
        // Only the arrow row is shown; nothing in this class makes llProtocolDetails visible
        // later, and tapping the arrow opens the terms screen instead.
        vBinding?.llProtocolArrow?.visibility = View.VISIBLE
        vBinding?.llProtocolDetails?.visibility = View.GONE
    }

    override fun loadData() {
        // Must run before the setup calls, because each of them branches on fromScooterPass;
        // otherwise the screen would always render the bike variant.
        readIntentExtras()
        setupPassInfo()
        setupOverview()
        setupTips()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a change in the cached auto-renew state (for example after
        // visiting the auto-renew screen) is picked up without reloading the page.
        updateAutoRenewVisibility()
    }


    private fun readIntentExtras() {
        // A missing bundle or key leaves the flag false, which means the bike pass is shown.
        intent?.getBundleExtra("action_bundle_data")?.let { b ->
            fromScooterPass = b.getBoolean("from_scooter_pass", false)
        }
    }

    fun setupPassInfo() {
        // Both branches follow the same steps with scooter or bike resources; the one cached
        // expiry timestamp feeds both the date text and the days-left counter.
        if (fromScooterPass) {
            vBinding?.title?.setTitle(getString(R.string.common_text_pass_scooterunlockpass))
            vBinding?.tvTimeExp?.setTextColor(ContextCompat.getColor(this, R.color.col_DD7E00))
            vBinding?.llHaveCardBg?.setBackgroundResource(R.drawable.scooter_pass_renew_bg_icon)
            vBinding?.tvPassValid?.text = getString(R.string.common_text_pass_scooterunlockpass)
            val expire = UserInfoDepositCacheData.newInstance().getCacheScooterPassExpire()
            setPassExpireTime(expire)
            setCardDaysLeft(expire)
        } else {
            vBinding?.title?.setTitle(getString(R.string.common_text_pass_bikepass))
            vBinding?.tvTimeExp?.setTextColor(ContextCompat.getColor(this, R.color.col_61952B))
            vBinding?.llHaveCardBg?.setBackgroundResource(R.drawable.bike_pass_renew_bg_icon)
            vBinding?.tvPassValid?.text = getString(R.string.common_text_pass_bikepass)
            val expire = UserInfoDepositCacheData.newInstance().getCacheBicyclePassExpire()
            setPassExpireTime(expire)
            setCardDaysLeft(expire)
        }
    }


    private fun setupTips() {
        if (fromScooterPass) {
            setScooterTerms()
        } else {
            setBikeNoticeTips()
        }
    }

    private fun goBack() {
        DataAnalysisServiceManager.getInstance().logEvent(mActivity, "BICYCLE_PASS_DETAILS_BACK", null)
        finish()
    }

    private fun openAutoRenewDetails() {
        DataAnalysisServiceManager.getInstance().logEvent(mActivity, "PASS_DETAILS_AUTORENEW", null)
        val bundle = Bundle().apply {
            // The auto-renew screen receives the pass type as a number: 1 for a scooter pass, 2
            // for a bike pass.
            putInt(
                "auto_renew_pass_type",
                if (fromScooterPass) 1 else 2
            )
        }
        goToActivity(AutoRenewDetailsActivity::class.java, bundle)
    }

    fun openPassTerms() {
        PassTermsHelp.goPassTerms(mActivity, fromScooterPass)
    }

    fun onPurchaseClick() {
        // The event is logged before the network check, so it is recorded even when the user is
        // offline and nothing opens.
        DataAnalysisServiceManager.getInstance().logEvent(mActivity, "BICYCLE_PASS_DETAILS_PURCHASE/EXTEND", null)
        if (!CommonUtil.isNetworkAvailable(mActivity)) {
            showToast(getString(R.string.common_text_neterrortryagain))
            return
        }
        val bundle = Bundle().apply {
            // The purchase screen gets the same flag, so extending opens the pass type currently
            // shown.
            putBoolean("from_scooter_pass", fromScooterPass)
        }
        goToActivity(JustScootPassActivity::class.java, bundle)
    }

    fun updateAutoRenewVisibility() {
        // The row appears only when the cache reports an auto-renew action for the pass type on
        // screen; otherwise it is GONE and takes no space.
        val show = if (fromScooterPass) {
            UserInfoDepositCacheData.newInstance().scooterAutoRenewHaveAction()
        } else {
            UserInfoDepositCacheData.newInstance().bikeAutoRenewHaveAction()
        }
        vBinding?.llAutoRenew?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 设置过期时间
     */
    fun setPassExpireTime(passExpire: Long) {
        val now = System.currentTimeMillis()
        // A date is shown only for a positive timestamp that has not passed yet; 0 (no pass) or
        // any past time clears the text instead of showing a stale date.
        if (passExpire > 0 && now <= passExpire) {
            val str = TimeUtil.getTimeStr2(passExpire)
            vBinding?.tvTimeExp?.text = str
        } else {
            vBinding?.tvTimeExp?.text = ""
        }
    }

    /**
     * 设置剩余天数
     * @param endTime 结束时间,时间戳
     */
    fun setCardDaysLeft(endTime: Long) {
        val now = System.currentTimeMillis()
        // Any end time before now, including 0, shows "0" and skips the division below.
        if (now > endTime) {
            vBinding?.tvCardDays?.text = "0"
            return
        }
        val diff = endTime - now
        // 不足一天按一天计算
        val days = if (diff % 86400000L == 0L) {
            diff / 86400000L
        } else {
            diff / 86400000L + 1
        }
        vBinding?.tvCardDays?.text = days.toString()
    }

    fun setupOverview() {
        if (fromScooterPass) {
            setScooterOverviewIcons()
            setScooterOverviewText()
        } else {
            setBikeOverviewIcons()
            setBikeOverviewText()
        }
    }

    fun setBikeOverviewIcons() {
        // Each of the four slots follows the same rule: a resource id above 0 is displayed, and
        // otherwise the icon is INVISIBLE, which keeps its layout space so the rows stay aligned.
        var bikeOverviewIcon = RegionConfigManager.getInstance().bicyclePassOverViewIconOne
        if (bikeOverviewIcon > 0) {
            vBinding?.ivOverviewOne?.visibility = View.VISIBLE
            vBinding?.ivOverviewOne?.setImageResource(bikeOverviewIcon)
        } else {
            vBinding?.ivOverviewOne?.visibility = View.INVISIBLE
        }
        bikeOverviewIcon = RegionConfigManager.getInstance().bicyclePassOverViewIconTwo
        if (bikeOverviewIcon > 0) {
            vBinding?.ivOverviewTwo?.visibility = View.VISIBLE
            vBinding?.ivOverviewTwo?.setImageResource(bikeOverviewIcon)
        } else {
            vBinding?.ivOverviewTwo?.visibility = View.INVISIBLE
        }
        bikeOverviewIcon = RegionConfigManager.getInstance().bicyclePassOverViewIconThree
        if (bikeOverviewIcon > 0) {
            vBinding?.ivOverviewThree?.visibility = View.VISIBLE
            vBinding?.ivOverviewThree?.setImageResource(bikeOverviewIcon)
        } else {
            vBinding?.ivOverviewThree?.visibility = View.INVISIBLE
        }
        bikeOverviewIcon = RegionConfigManager.getInstance().bicyclePassOverViewIconFour
        if (bikeOverviewIcon > 0) {
            vBinding?.ivOverviewFour?.visibility = View.VISIBLE
            vBinding?.ivOverviewFour?.setImageResource(bikeOverviewIcon)
        } else {
            vBinding?.ivOverviewFour?.visibility = View.INVISIBLE
        }
    }

    fun setBikeOverviewText() {
        // The limit in minutes is formatted in as a string and fills both the free-time and the
        // excess-charge texts; the price is passed unchanged as the second format argument.
        val show = UserInfoDepositCacheData.newInstance().getPassLimitMin()
        val cacheBikePriceMin = UserInfoDepositCacheData.newInstance().getBicyclePassPrice()
        vBinding?.tvOverviewOne?.text = getString(R.string.common_text_unlimtrip)
        vBinding?.tvOverviewTwo?.text = String.format(getString(R.string.common_text_freetime), "$show")
        vBinding?.tvOverviewThree?.text = String.format(getString(R.string.common_text_exceecharge), "$show", cacheBikePriceMin)
        vBinding?.tvOverviewFour?.text = getString(R.string.common_text_passonlycoverridchager)
    }

    fun setBikeNoticeTips() {
        val show = UserInfoDepositCacheData.newInstance().getPassLimitMin()
        val cacheBikePriceMin = UserInfoDepositCacheData.newInstance().getBicyclePassPrice()
        // The notice format takes three arguments: the limit minutes twice, then the cached bike
        // pass price.
        vBinding?.haveBuyDes?.tvTipOne?.text = String.format(
            getString(R.string.common_text_passnoticetipo), "$show", "$show", cacheBikePriceMin
        )
        vBinding?.haveBuyDes?.tvTipOne?.typeface = FontUtils.getSFSemiBold(this)
        vBinding?.haveBuyDes?.tvTipTwo?.text = getString(R.string.common_text_passnoticetipt)
        vBinding?.haveBuyDes?.tvTipThree?.text = getString(R.string.common_text_passnoticetipth)
        vBinding?.haveBuyDes?.tvTipFour?.text = getString(R.string.common_text_passnoticetipfour)
        vBinding?.haveBuyDes?.tvTipFive?.text = getString(R.string.common_text_passnoticetipf)
        vBinding?.haveBuyDes?.tvTipSix?.text = getString(R.string.common_text_passnoticetipfi)
        // The seventh tip is shown only when the region's partner id equals the id of that
        // AppTypeTag entry; for every other partner it is GONE.
        if (RegionConfigManager.getInstance().partnerId == AppTypeTag.AnywheelApp.parintId) {
            vBinding?.haveBuyDes?.tvTipSeven?.visibility = View.VISIBLE
        } else {
            vBinding?.haveBuyDes?.tvTipSeven?.visibility = View.GONE
        }
    }

    fun setScooterOverviewIcons() {
        // This is the same show-or-INVISIBLE rule as the bike icons, using the scooter icon ids
        // from RegionConfigManager.
        var scooterOverviewIcon = RegionConfigManager.getInstance().scooterPassOverViewIconOne
        if (scooterOverviewIcon > 0) {
            vBinding?.ivOverviewOne?.visibility = View.VISIBLE
            vBinding?.ivOverviewOne?.setImageResource(scooterOverviewIcon)
        } else {
            vBinding?.ivOverviewOne?.visibility = View.INVISIBLE
        }
        scooterOverviewIcon = RegionConfigManager.getInstance().scooterPassOverViewIconTwo
        if (scooterOverviewIcon > 0) {
            vBinding?.ivOverviewTwo?.visibility = View.VISIBLE
            vBinding?.ivOverviewTwo?.setImageResource(scooterOverviewIcon)
        } else {
            vBinding?.ivOverviewTwo?.visibility = View.INVISIBLE
        }
        scooterOverviewIcon = RegionConfigManager.getInstance().scooterPassOverViewIconThree
        if (scooterOverviewIcon > 0) {
            vBinding?.ivOverviewThree?.visibility = View.VISIBLE
            vBinding?.ivOverviewThree?.setImageResource(scooterOverviewIcon)
        } else {
            vBinding?.ivOverviewThree?.visibility = View.INVISIBLE
        }
        scooterOverviewIcon = RegionConfigManager.getInstance().scooterPassOverViewIconFour
        if (scooterOverviewIcon > 0) {
            vBinding?.ivOverviewFour?.visibility = View.VISIBLE
            vBinding?.ivOverviewFour?.setImageResource(scooterOverviewIcon)
        } else {
            vBinding?.ivOverviewFour?.visibility = View.INVISIBLE
        }
    }

    fun setScooterOverviewText() {
        // Row one formats the scooter limit minutes into the unlock-fee text, and row four formats
        // the scooter pass price; rows two and three are fixed strings.
        val cacheScooterPriceMin = UserInfoDepositCacheData.newInstance().getScooterPassPrice()
        val scooterPassLimitMin = UserInfoDepositCacheData.newInstance().getScooterPassLimitMin()
        vBinding?.tvOverviewOne?.text = String.format(
            getString(R.string.common_text_pass_onlyunlockfee), "$scooterPassLimitMin"
        )
        vBinding?.tvOverviewTwo?.text = getString(R.string.common_text_unlimtrip)
        vBinding?.tvOverviewThree?.text = getString(R.string.common_text_pass_onlyscooter)
        vBinding?.tvOverviewFour?.text = String.format(
            getString(R.string.common_text_pass_onlycharge),
            cacheScooterPriceMin
        )
    }

    fun setScooterTerms() {
        // tvTipTwo is filled separately by setTermsLink with styled text. tvTipSeven is always
        // hidden for scooter passes.
        vBinding?.haveBuyDes?.tvTipOne?.text = getString(R.string.common_text_pass_tandcone)
        setTermsLink()
        vBinding?.haveBuyDes?.tvTipThree?.text = getString(R.string.common_text_pass_tandcthree)
        vBinding?.haveBuyDes?.tvTipFour?.text = getString(R.string.common_text_pass_tandctwo)
        vBinding?.haveBuyDes?.tvTipFive?.text = getString(R.string.common_text_pass_tandcfive)
        vBinding?.haveBuyDes?.tvTipSix?.text = getString(R.string.common_text_pass_tandcsix)
        vBinding?.haveBuyDes?.tvTipSeven?.visibility = View.GONE
    }

    fun setTermsLink() {
        val firstStr = getString(R.string.common_text_pass_tandcfour)
        val secondStr = getString(R.string.common_text_pass_tandcfou)
        // tipStr starts with firstStr, so indexOf returns 0 and the span below covers exactly the
        // first part; secondStr keeps the default style.
        val tipStr = firstStr + secondStr
        val spannableString = SpannableStringBuilder(tipStr)
        val index = tipStr.indexOf(firstStr)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 仅用于设置样式，点击无操作
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The span is used only to style the first part: grey colour, no underline and the
                // semibold font.
                ds.color = ContextCompat.getColor(this@HaveToBuyPassDetailActivity, R.color.col_666666)
                ds.isUnderlineText = false
                ds.typeface = FontUtils.getSFSemiBold(mActivity)
            }
        }, index, index + firstStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The transparent highlight stops a tap from tinting the span's background, and
        // LinkMovementMethod is what lets a TextView deliver touches to a ClickableSpan.
        vBinding?.haveBuyDes?.tvTipTwo?.highlightColor = Color.TRANSPARENT
        vBinding?.haveBuyDes?.tvTipTwo?.text = spannableString
        vBinding?.haveBuyDes?.tvTipTwo?.movementMethod = LinkMovementMethod.getInstance()
    }


}
