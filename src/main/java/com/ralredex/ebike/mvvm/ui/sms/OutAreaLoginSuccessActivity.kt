package com.ralredex.ebike.mvvm.ui.sms

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import app.config.AppConfigStore
import app.config2.Country
import app.util5.AppHelper
import app.util5.ClickableTextBuilder
import app.util5.DateUtils
import app.util5.ImageLoader
import app.util5.PriceFormatter
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.CapitalDetailActivity
import com.ralredex.ebike.bean.data.PassAutoRenewDetailBean
import com.ralredex.ebike.databinding.ActivityOutAreaLoginSuccessBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.checkoutcredit.CheckoutCreditCardsActivity
import com.ralredex.ebike.mvp.paymethod.PaymentMethodsCustomActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.autorenew.AutoRenewDetailsActivity
import com.ralredex.ebike.mvvm.ui.autorenew.AutoRenewVM
import com.ralredex.ebike.mvvm.ui.bankcard.VNCreditCardsActivity
import com.ralredex.ebike.mvvm.ui.logoff.DeleteAccountActivity
import com.ralredex.ebike.mvvm.ui.mothbill.MothsBillActivity
import config2.UserInfoCache

class OutAreaLoginSuccessActivity : MVVMVbActivity<AutoRenewVM, ActivityOutAreaLoginSuccessBinding>(),
    OtherLoginListener {

    private val otherLoginControl = OtherLoginControl()
    private var outAreaFlag = false

    override fun onNoOp() {
        // An enabled callback replaces default back handling. Back raises the shared flag, and the
        // shareFlagData observer then finishes this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setShareFlagTrue()
            }
        })
    }

    override fun initViews() {
    }

    override fun loadData() {
        // OtherLoginControl is lifecycle-aware and follows this activity's lifecycle from here on.
        lifecycle.addObserver(otherLoginControl)

        setupGuestNotice()

        readOutAreaFlag()

        showAccountType()

        loadAvatar()

        showPhone()

        showUserId()

        showBalance()

        showBikePass()

        showExtraPass()

        showRenewalPass()
    }

    fun setupGuestNotice() {
        binding?.let { binding ->
            val tvContact = binding.tvContactus
            val normalStr = getString(R.string.common_text_othergues)
            // The spaces are part of the link text so that the span search matches the same padded
            // substring inside the full text.
            val contactStr = " ${getString(R.string.common_text_contactus)} "

            ClickableTextBuilder.Builder(mActivity, tvContact)
                .setText("$normalStr$contactStr")
                .setLinkText(contactStr)
                .setFirstColor(R.color.col_20D169)
                .setUnderline(true)
                .setListener { type, position ->
                    retryLoad()
                }
                .build()
                .applyOneLink()
        }
    }

    override fun initObservers() {
        binding?.titleAccount?.setLeftOnClickListener {
            setShareFlagTrue()
        }

        binding?.run {
            flCopy.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    copyAccountId()
                }
            })
            //权益点击
            llBikeAutoIng.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    openAutoRenewDetail(2)
                }

            })
            llXtraAutoIng.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    openAutoRenewDetail(3)
                }

            })
            llScooterAutoIng.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    openAutoRenewDetail(9)
                }

            })
            llCardCredit.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    openPaymentMethod()
                }

            })
            llCapital.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    openCapitalDetail()
                }

            })
            llMoth.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    openMonthBill()
                }

            })
            //delete
            llDeleteAccount.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    openDeleteAccount()
                }
            })

        }
    }

    override fun initOptionalData() {
        binding?.let { binding ->
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(
                mActivity, binding.llTitleAccount, binding.llRoot,
                R.color.col_FFFFFF, true
            )
        }

    }

    override fun createBinding(inflater: LayoutInflater): ActivityOutAreaLoginSuccessBinding {
        return ActivityOutAreaLoginSuccessBinding.inflate(inflater)
    }

    override fun createViewModel(): AutoRenewVM {
        return ViewModelProvider(this).get(AutoRenewVM::class.java)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // All three detail streams share one renderer, which picks the target row from the bean's
        // type. Bike, Xtra and scooter are loaded through loadPlanDetail, loadStatus and renew
        // respectively.
        viewModel?.renewDetail?.observe(this, Observer {
            showNextDeduction(it)
        })

        viewModel?.renewStatusDetail?.observe(this, Observer {
            showNextDeduction(it)
        })

        viewModel?.renewPlanDetail?.observe(this, Observer {
            showNextDeduction(it)
        })

        // The screen closes only through this flag. Back press and the title's left button set it
        // to true rather than calling finish directly.
        AppViewModelManager.instance.getProvider(mActivity)
            .get(ShareViewModel::class.java).shareFlagData().observe(this,
                Observer {
                    if (it) {
                        finish()
                    }
                })

        // Redraws only the three pass rows. Balance, avatar and account details are not refreshed
        // here.
        AppViewModelManager.instance.getProvider(mActivity)
            .get(ShareViewModel::class.java).refreshPassData().observe(this,
                Observer {
                    if (it) {
                        showBikePass()
                        showExtraPass()
                        showRenewalPass()
                    }
                })
    }


    fun showUserId() {
        binding?.run {
            val userId = UserInfoCache.getInstance().getUid()
            val str = getString(R.string.common_text_userid)
            val showText = "$str$userId"
            // The label prefix is passed as the link text so that only the label is coloured and
            // set in the medium font. No click listener is attached.
            ClickableTextBuilder.Builder(mActivity, tvUserId)
                .setText(showText)
                .setLinkText(str)
                .setFirstColor(R.color.col_333333)
                .setUnderline(false)
                .setFirstTypeface(AppFonts.sfProTextMedium(mActivity))
                .build()
                .applyOneLink()
        }
    }

    fun showPhone() {
        val userInfoCache = UserInfoCache.getInstance()
        // Produces "+<cc> <mobile>", for example cc "66" and mobile "812345678" give "+66
        // 812345678".
        val phones = "+${userInfoCache.getCc()} ${UserInfoCache.getInstance().getMobile()}"
        binding?.tvPhone?.text = phones
    }

    fun showBalance() {
        binding?.run {
            val str = getString(R.string.common_text_existbalan)
            val moth = PriceFormatter.formatMoneyDefault(UserInfoCache.getInstance().getBalance())
            val showText = "$str$moth"
            ClickableTextBuilder.Builder(mActivity, tvBalance)
                .setText(showText)
                .setLinkText(str)
                .setFirstColor(R.color.col_333333)
                .setUnderline(false)
                .setFirstTypeface(AppFonts.sfProTextMedium(mActivity))
                .build()
                .applyOneLink()
        }
    }

    fun loadAvatar() {
        val ava = UserInfoCache.getInstance().getAvatar()
        binding?.run {
            ImageLoader.instance.loadCircleAvatar(mActivity, ava, ivAva)
        }
    }

    fun showAccountType() {
        // beginTime is compared against each country's parintId. Any value that matches neither
        // falls back to the default account label.
        val cityId = CityConfig.instance.beginTime

        binding?.run {
            if (cityId == Country.Thailand.parintId) {
                tvAccountFlag.text = getString(R.string.common_text_thaccount)
            } else if (cityId == Country.Vietnam.parintId) {
                tvAccountFlag.text = getString(R.string.common_text_vnaccount)
            } else {
                tvAccountFlag.text = getString(R.string.common_text_sgaccount)

            }
        }
    }

    fun showBikePass() {
        val str = getString(R.string.common_text_passtype)
        var subStr = getString(R.string.common_text_nopass)

        val userInfoCache = UserInfoCache.getInstance()

        if (userInfoCache.isAutoPass2()) {
            //在循环中
            binding?.llBikeAutoIng?.setVisibility(View.VISIBLE)
        } else {
            binding?.llBikeAutoIng?.setVisibility(View.GONE)

        }
        val isDayPassValid = userInfoCache.isPass2Valid()
        // The auto-renew flag alone is enough to show the row, even when the pass is not valid.
        if (userInfoCache.isAutoPass2()|| isDayPassValid) {
            binding?.llPassBike?.setVisibility(View.VISIBLE)
        } else {
            binding?.llPassBike?.setVisibility(View.GONE)
        }

        if (userInfoCache.isAutoPass2()) {
            subStr = getString(R.string.common_text_recubike)
            binding?.tvNextBike?.setVisibility(View.VISIBLE)
            // The next-deduction date arrives later through renewPlanDetail and is written into
            // tvNextBike by showNextDeduction.
            viewModel?.loadPlanDetail(
                2,
                AppHelper.isNetworkAvailable(mActivity), userToken
            )
        } else if (isDayPassValid) {
            subStr = getString(R.string.common_text_nonbike)
            binding?.tvNextBike?.setVisibility(View.VISIBLE)
            binding?.tvNextBike?.let {
                showDaysLeft(userInfoCache.getPass2ExpireTime(), it)
            }
        } else {
            binding?.tvNextBike?.setVisibility(View.GONE)

            // With no bike pass, the bike row stays visible as a "no pass" placeholder only when
            // neither pass 3 nor pass 9 is valid. This overrides the visibility set above.
            var isDayPassValid3 = userInfoCache.isPass3Valid()
            var isDayPassValid9 = userInfoCache.isPass9Valid()

            if (isDayPassValid3 || isDayPassValid9) {
                binding?.llPassBike?.setVisibility(View.GONE)

            } else {
                binding?.llPassBike?.setVisibility(View.VISIBLE)

            }
        }

        binding?.run {
            val showText = "$str$subStr"
            ClickableTextBuilder.Builder(mActivity, tvPassBike)
                .setText(showText)
                .setLinkText(str)
                .setFirstColor(R.color.col_333333)
                .setUnderline(false)
                .setFirstTypeface(AppFonts.sfProTextMedium(mActivity))
                .build()
                .applyOneLink()

        }

    }

    fun showExtraPass() {
        val str = getString(R.string.common_text_passtype)
        var subStr = getString(R.string.common_text_nopass)

        val userInfoCache = UserInfoCache.getInstance()

        // An auto-renewing Xtra pass keeps its row visible no matter whether isPass3Valid is set.
        if (userInfoCache.isAutoPass3()) {
            //在循环中
            binding?.llPassXtra?.setVisibility(View.VISIBLE)
            binding?.llXtraAutoIng?.setVisibility(View.VISIBLE)
        } else {
            binding?.llXtraAutoIng?.setVisibility(View.GONE)
        }

        if (userInfoCache.isAutoPass3()) {
            subStr = getString(R.string.common_text_recubikextra)
            viewModel?.loadStatus(
                3,
                AppHelper.isNetworkAvailable(mActivity), userToken
            )
        } else if (userInfoCache.isPass3Valid()) {
            subStr = getString(R.string.common_text_nonbikextra)
            binding?.llPassXtra?.setVisibility(View.VISIBLE)
            binding?.tvNextXtra?.let {
                showDaysLeft(userInfoCache.getPass3ExpireTime(), it)
            }
        } else {
            // Xtra and scooter rows are hidden entirely when the user has neither an auto-renew
            // nor a valid pass, unlike the bike row.
            binding?.llPassXtra?.setVisibility(View.GONE)
        }

        binding?.run {
            val showText = "$str$subStr"
            ClickableTextBuilder.Builder(mActivity, tvPassXtra)
                .setText(showText)
                .setLinkText(str)
                .setFirstColor(R.color.col_333333)
                .setUnderline(false)
                .setFirstTypeface(AppFonts.sfProTextMedium(mActivity))
                .build()
                .applyOneLink()

        }
    }

    fun showRenewalPass() {
        val str = getString(R.string.common_text_passtype)
        var subStr = getString(R.string.common_text_nopass)

        val userInfoCache = UserInfoCache.getInstance()

        if (userInfoCache.isAutoPass9()) {
            //在循环中
            binding?.llPassScooter?.setVisibility(View.VISIBLE)
            binding?.llScooterAutoIng?.setVisibility(View.VISIBLE)
        } else {
            binding?.llScooterAutoIng?.setVisibility(View.GONE)
        }

        if (userInfoCache.isAutoPass9()) {

            // The label and the description both depend on the same beginTime comparison used for
            // the account type.
            if (Country.Thailand.parintId == CityConfig.instance.beginTime) {
                subStr = getString(R.string.common_text_recuallride)

                binding?.run {
                    tvSuperDes.setText(getString(R.string.common_text_autorenewalsallride))
                }
            } else {
                subStr = getString(R.string.common_text_recubicycle)

                binding?.run {
                    tvSuperDes.setText(getString(R.string.common_text_autorenewals))
                }
            }


            viewModel?.renew(
                9,
                AppHelper.isNetworkAvailable(mActivity), userToken
            )
        } else if (userInfoCache.isPass9Valid()) {
            if (Country.Thailand.parintId != CityConfig.instance.beginTime) {
                subStr = getString(R.string.common_text_nonbicypa)
            } else {
                subStr = getString(R.string.common_text_nonallride)
            }
            binding?.llPassScooter?.setVisibility(View.VISIBLE)
            binding?.tvNextScooter?.let {
                showDaysLeft(userInfoCache.getPass9ExpireTime(), it)
            }
        } else {
            binding?.llPassScooter?.setVisibility(View.GONE)
        }

        binding?.run {
            val showText = "$str$subStr"
            ClickableTextBuilder.Builder(mActivity, tvPassScooter)
                .setText(showText)
                .setLinkText(str)
                .setFirstColor(R.color.col_333333)
                .setUnderline(false)
                .setFirstTypeface(AppFonts.sfProTextMedium(mActivity))
                .build()
                .applyOneLink()

        }
    }

    fun showNextDeduction(bean: PassAutoRenewDetailBean?) {
        // A null result is ignored, so the row keeps whatever text it already had.
        bean?.let { dataBean ->

            val origin = getString(R.string.common_text_nextdeduc)
            val format = String.format(
                origin,
                DateUtils.formatDateSlash(dataBean.autoNextTime)
            )
            // Type 9 fills the scooter row and 3 fills the Xtra row. Every other type, including
            // 2, falls through to the bike row.
            if (dataBean.type == 9) {
                binding?.run {
                    tvNextScooter.text = format
                }
            } else if (dataBean.type == 3) {
                binding?.run {
                    tvNextXtra.text = format
                }
            } else {
                binding?.run {
                    tvNextBike.text = format
                }
            }
        }
    }

    fun showDaysLeft(endTime: Long, tv: TextView) {
        val current = System.currentTimeMillis()
        // A pass that has already ended shows "0" days instead of a negative count.
        if (current > endTime) {
            val origin = getString(R.string.common_text_daysoff)
            val format = String.format(origin, "0")
            tv.text = format
        } else {
            val diff = endTime - current
            // round partial days up (86400000 ms = one day)
            val remainingDays = if (diff % 86400000L == 0L) {
                diff / 86400000L
            } else {
                diff / 86400000L + 1
            }
            val origin = getString(R.string.common_text_daysoff)
            val format = String.format(origin, remainingDays.toString())
            tv.text = format
        }
    }

    private fun readOutAreaFlag() {
        intent?.let {
            // The flag defaults to false when the bundle or the key is missing. It is forwarded to
            // the auto-renew detail and delete-account screens.
            val arg = it.getBundleExtra("action_bundle_data")
            arg?.let {
                outAreaFlag = it.getBoolean("out_area_flag", false)
            }
        }
    }

    fun retryLoad() {
        showShareDialogWithFlag(true)
    }

    fun openAutoRenewDetail(typePass: Int) {
        val bundle = Bundle()
        bundle.putInt("auto_renew_pass_type", typePass)
        bundle.putBoolean("out_area_flag", outAreaFlag)
        startActivityIfExists(AutoRenewDetailsActivity::class.java, bundle)
    }

    fun openMonthBill() {
        startActivityIfExists(MothsBillActivity::class.java, null)
    }

    fun copyAccountId() {
        val accountId = UserInfoCache.getInstance().getUid()
        // An empty uid copies nothing and shows no toast.
        if (!TextUtils.isEmpty(accountId)) {
            AppHelper.copyToClipboard(accountId, mActivity)
            showToast(getString(R.string.common_text_copysuccess))
        }
    }

    fun openPaymentMethod() {
        val pId = CityConfig.instance.parkingId
        // Each parkingId value from 2 to 4 opens its own card screen. Any other value does
        // nothing.
        when (pId) {
            2 -> {
                openCheckoutCards()
            }

            3 -> {
                startActivityIfExists(PaymentMethodsCustomActivity::class.java, null)
            }

            4 -> {
                startActivityIfExists(VNCreditCardsActivity::class.java, null)
            }

            else -> {

            }
        }
    }

    fun openCheckoutCards() {
        // Even with parkingId 2, the screen opens only while checkout payment is enabled.
        if (AppConfigStore.instance.isCheckoutPayEnable) {
            startActivityIfExists(CheckoutCreditCardsActivity::class.java, null)
        }
    }

    fun openCapitalDetail() {
        startActivityIfExists(CapitalDetailActivity::class.java, null)
    }

    fun openDeleteAccount() {
        val bundle = Bundle()
        bundle.putBoolean("out_area_flag", outAreaFlag)
        startActivityIfExists(DeleteAccountActivity::class.java, bundle)
    }

    private fun setShareFlagTrue() {
        AppViewModelManager.instance.getProvider(mActivity)
            .get(ShareViewModel::class.java).shareFlagData().value = true

    }
}
