/*
 * Shows the auto-renew details of one pass and lets the user cancel the renewal. On load it reads
 * the pass type from the intent bundle and asks AutoRenewVM for the details; renewDetail then
 * fills in the card. A tap on the cancel row opens a confirmation dialog that cannot be dismissed
 * without a choice. Confirming sends a second view-model request, and when renewSuccess emits true
 * the cached flag for that pass type is disabled, a shared auto-renew flag is set and the screen
 * closes.
 */
package com.ralredex.ebike.mvvm.ui.autorenew

import android.text.TextUtils
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import app.dialog.CancelAutoRenewDialog
import app.util.AppEvents
import app.util4.DateTimeUtils
import app.util5.AppHelper
import app.util5.PriceFormatter
import app.util5.StatusBarUtils
import analytics.AnalyticsManager
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.PassAutoRenewDetailBean
import com.ralredex.ebike.databinding.ActivityAutoRenewDetailsBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import config2.UserInfoCache
import java.util.Date

/**
 * Auto-renew details screen for a pass.
 */
class AutoRenewDetailsActivity : MVVMVbActivity<AutoRenewVM, ActivityAutoRenewDetailsBinding>() {

    /**
     * Scheme names are compared case-insensitively in renderDetail, so "VISA" and "Visa" both pick
     * the visa icon.
     */
    val cardVisa = "visa"
    val cardMastercard = "mastercard"
    val cardJcb = "jcb"
    /**
     * Stays 2 when the intent carries no bundle or no pass-type key, matching the fallback passed
     * to getInt.
     */
    var passType: Int = 2
    override fun initViews() {
    }

    /**
     * The pass type must be read before loadDetail, or the request goes out with the default 2.
     */
    override fun loadData() {
        AppEvents.trackPageOpen(this)
        readPassTypeFromIntent()
        loadDetail()
    }


    /**
     * Displays a confirmation dialog; on confirm, sends the auto-renew request for the current pass type.
     */
    private fun showAutoRenewConfirm() {
        AnalyticsManager.getInstance().logEvent(hostActivity,"AUTORENEW_PASS_DETAILS_AUTORENEW", null)
        // Cancelling only records the choice; no request is sent and the screen stays open.
        CancelAutoRenewDialog().init(hostActivity, object : CancelAutoRenewDialog.CancelAutoRenewCallback {
            override fun onCancel() {
                AppEvents.trackRenewConfirm(hostActivity, false)
            }

            override fun onConfirm() {
                AppEvents.trackRenewConfirm(hostActivity, true)
                // Network state and token are read at confirm time, not when the screen opened.
                // AutoRenewVM.loadDetail is the call that turns auto-renew off.
                viewModel?.loadDetail(
                    passType,
                    AppHelper.isNetworkAvailable(hostActivity),
                    userToken
                )
            }

        }).setCancelable(false).show();
    }

    /**
     * Reads the pass type id passed in via intent bundle extras.
     */
    private fun readPassTypeFromIntent() {
        // With no bundle the block is skipped; a bundle without the key makes getInt return 2.
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            passType = bundle.getInt(
                "auto_renew_pass_type",
                2
            )
        }
    }

    /**
     * Renders the subscription detail card fields.
     *
     * @param bean The payload describing the auto-renew pass.
     */
    private fun renderDetail(bean: PassAutoRenewDetailBean?) {
        // A null bean leaves every view as it was.
        bean?.let {
            binding?.tvDevice?.text = PassPageUtils
                .getPassTypeName(hostActivity, it.type)
            val format = getString(R.string.common_title_passcarddate)
            // The duration is turned into text before formatting; for example, a duration of 30
            // puts "30" into the resource's placeholder.
            binding?.tvDays?.text = String.format(format, "${it.duration}")
            // Date(Long) reads autoNextTime as milliseconds since the epoch.
            binding?.tvRenewTime?.text = DateTimeUtils.formatMediumDate(Date(it.autoNextTime), this)
            binding?.tvPrice?.text = PriceFormatter.formatMoneyDefault(it.price);
            // Both scheme and last4 are needed for the card branch. For example, "Visa" with
            // "4242" shows the visa icon and "*4242", and "amex" with "1111" shows the fallback
            // icon with "*1111". If either value is empty, the balance icon and balance text are
            // shown.
            if (!TextUtils.isEmpty(it.scheme) && !TextUtils.isEmpty(it.last4)) {
                binding?.apply {
                    val iconRes = when {
                        cardVisa.equals(it.scheme, true) ->
                            R.drawable.credit_visa_icon_2
                        cardMastercard.equals(it.scheme, true) ->
                            R.drawable.credit_master_icon_2
                        cardJcb.equals(it.scheme, true) ->
                            R.drawable.credit_jcb_icon_2

                        else -> R.drawable.credit_no_find_icon_2
                    }
                    ivCardIcon?.setImageResource(iconRes)
                    tvCreditCard?.text = "*${it.last4}"
                }
            } else {
                binding?.apply {
                    ivCardIcon?.setImageResource(R.drawable.anywheel_innner_icon)
                    tvCreditCard?.text = getString(R.string.common_text_balance)
                }
            }
        }
    }


    override fun createBinding(inflater: LayoutInflater): ActivityAutoRenewDetailsBinding {
        return ActivityAutoRenewDetailsBinding.inflate(inflater);
    }

    override fun createViewModel(): AutoRenewVM {
        return ViewModelProvider(this)[AutoRenewVM::class.java]
    }

    /**
     * Requests the subscription details for the current pass type.
     */
    private fun loadDetail() {
        // AutoRenewVM.renew is the call that fetches the details, as the pass page uses it.
        viewModel?.renew(passType, AppHelper.isNetworkAvailable(hostActivity), userToken)
    }

    private fun applyAutoRenewAndFinish() {
        // Only types 9, 3 and 2 clear a cached flag; any other type goes straight on to the shared
        // flag and finish.
        if (passType == 9) {
            UserInfoCache.getInstance().disableAutoPass9()
        } else if (passType == 3) {
            UserInfoCache.getInstance().disableAutoPass3()
        } else if (passType == 2) {
            UserInfoCache.getInstance().disableAutoPass2()
        }
        // Set for every pass type, before the activity finishes.
        ShareEventHelper.setAutoRenewed(hostActivity, true)
        finish()
    }

    override fun observeViewModel() {

        super.observeViewModel()
        viewModel?.renewDetail?.observe(this) { detail ->
            renderDetail(detail)
        }
        // A false emission is ignored, so the screen stays open.
        viewModel?.renewSuccess?.observe(this) { success ->
            if (success) {
                applyAutoRenewAndFinish()
            }
        }
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    override fun initObservers() {

        binding?.llCancel?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                showAutoRenewConfirm()
            }
        })
    }
}
