/*
 * Shows the profile tab of the host screen: user profile, pass offer, travel statistics, ride
 * count and Yuu link status, all drawn through ProfileHostHelper, plus login-gated shortcuts to
 * other screens. Data comes from the fragment-scoped ProfileHostVM and from activity-wide
 * ShareViewModel and HostShareVM flags, and every observer hides the loading indicator before it
 * updates the view. Reloading always goes through refreshProfile, which lazyLoad, pull-to-refresh
 * and the throttled handleRefresh call. The only state shared between observers and click handlers
 * is passBuyTip, which the pass list fills and openPassTip reads.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import analytics.AnalyticsManager
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import app.config.AppConfigStore
import app.util5.AppHelper
import app.util5.DensityUtils
import app.util5.Logger
import app.util5.StatusBarUtils
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.PassBuyTipBean
import com.ralredex.ebike.databinding.ProfileHostLayoutFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity
import com.ralredex.ebike.mvp.wallet.MyWalletActivity
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.credit.PersonalCreditActivity
import com.ralredex.ebike.mvvm.ui.email.bind.EmailAddressActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostShareVM
import com.ralredex.ebike.mvvm.ui.pass.PassDetailActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter
import com.ralredex.ebike.mvvm.ui.wallet.PassFormatter
import config2.UserInfoCache
import kotlin.math.abs

class ProfileHostFragment : MVVMMvFragment<HostActivity, ProfileHostVM, ProfileHostLayoutFragmentBinding>() {

    /**
     * Set by the passList observer and read by openPassTip for its pass type. It is cleared on
     * logout and when the view is released, so a click after either one opens the pass page with
     * type -1.
     */
    private var passBuyTip: PassBuyTipBean? = null
    /**
     * Starts at 0, so the first handleRefresh after creation always passes the five-second gap
     * check.
     */
    private var lastRefreshMillis = 0L

    /**
     * Scoped to the host activity, not this fragment; only its activeFlag is observed here.
     */
    private val shareViewModel by activityViewModels<HostShareVM>()

    /**
     * TextUtils.isEmpty treats null and "" alike, so with no cached invite code nothing is copied
     * and no toast appears.
     */
    private fun copyAccountNumber() {
        val activity = attachedActivity ?: return
        val inviteCode = UserInfoCache.getInstance().getInviteCode()
        if (!TextUtils.isEmpty(inviteCode)) {
            AppHelper.copyToClipboard(inviteCode, activity)
            activity.showToast(activity.getString(R.string.common_text_copysuccess))
        }
    }

    /**
     * When checkLoginWithDialog returns false, the method returns without opening the email
     * screen; the same guard comes first in every open* method below.
     */
    private fun openEmailBinding() {
        val activity = attachedActivity ?: return
        if (!activity.checkLoginWithDialog()) return
        activity.startActivityIfExists(EmailAddressActivity::class.java, null)
    }

    /**
     * Acts only on true. It resets the pass tip and passes null statistics so the travel section
     * is redrawn empty, and it calls showYuuStatus, which sends no Yuu request.
     */
    private fun handleNotLogin(notLogin: Boolean) {
        val activity = attachedActivity ?: return
        if (!notLogin) return
        passBuyTip = null
        ProfileHostHelper.showUserProfile(activity, binding)
        ProfileHostHelper.refreshPassSection(activity, binding, viewModel)
        ProfileHostHelper.showTravelStatistics(activity, binding, null)
        ProfileHostHelper.showYuuStatus(activity, binding)
    }

    /**
     * Redraws the same sections as handleNotLogin, then also requests order info and refreshes the
     * Yuu status.
     */
    private fun handleLogin(haveLogin: Boolean) {
        val activity = attachedActivity ?: return
        if (!haveLogin) return
        ProfileHostHelper.showUserProfile(activity, binding)
        ProfileHostHelper.refreshPassSection(activity, binding, viewModel)
        ProfileHostHelper.requestOrderInfo(activity, viewModel)
        ProfileHostHelper.refreshYuuStatus(activity, viewModel, binding)
    }

    fun handleRefresh(refresh: Boolean) {
        if (!refresh) return

        // Skip a refresh that comes within five seconds of the previous one
        val currentTimeMillis = System.currentTimeMillis()
        // Example: with the last refresh at 10_000 ms, a call at 14_000 has a 4_000 gap and is
        // skipped, while one at 16_000 refreshes and stores 16_000. Because of abs, a clock set
        // back by more than five seconds still allows a refresh.
        if (abs(currentTimeMillis - lastRefreshMillis) > 5_000L) {
            lastRefreshMillis = currentTimeMillis
            refreshProfile()
        }

        // Runs whether the refresh went ahead or was throttled, so the shared flag is always reset
        // after a true request.
        ShareEventHelper.setRefreshEighth(attachedActivity, false)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ProfileHostLayoutFragmentBinding = ProfileHostLayoutFragmentBinding.inflate(inflater, container, false)

    /**
     * Scoped to this fragment, so the profile data does not outlive it, unlike HostShareVM.
     */
    override fun createViewModel(): ProfileHostVM {
        return ViewModelProvider(this)[ProfileHostVM::class.java]
    }

    /**
     * The superclass observers are registered first, then the profile, app config and shared-flag
     * observers.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        observeProfileData()
        observeAppConfig()
        observeShareViewModel()
    }

    override fun initArgs() {
        binding?.let {
            // The placeholder above the title (titleHostProfileLayout) takes the status bar's height.
            StatusBarUtils.applyViewFitBar(attachedActivity, it.topViewSpace)
        }
    }

    /**
     * Each click goes through ThrottledClickListener; challengeLayout and challengeDetailLayout
     * both lead to openChallengeReward.
     */
    override fun initView() {
        binding?.inviteCodeLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                copyAccountNumber()
            }
        })

        binding?.creditLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openCreditStore()
            }
        })

        binding?.challengeLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openChallengeReward()
            }
        })

        binding?.walletLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openWallet()
            }
        })

        binding?.editShadowLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openProfileEdit()
            }
        })

        binding?.challengeDetailLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openChallengeReward()
            }
        })

        binding?.passBuyTipShadowLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openPassTip()
            }
        })

        binding?.superPassRewardShadowLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openPassDetail()
            }
        })

        binding?.smartRefreshLayout?.setOnRefreshListener { refreshLayout ->
            if (!AppHelper.isNetworkAvailable(attachedActivity)) {
                attachedActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                // Without a network, refreshProfile is skipped, a toast is shown and the header
                // is stopped at once.
                refreshLayout.finishRefresh()
                return@setOnRefreshListener
            }

            // The header normally stops when depositFinished emits true; the 30-second delayed
            // finishRefresh is a fallback if that never comes.
            refreshProfile()
            refreshLayout.layout.postDelayed({
                // binding is read again when the delay ends, so if the view was released by then
                // the call does nothing.
                binding?.smartRefreshLayout?.finishRefresh()
            }, 30_000L)
        }

        binding?.yuuBindLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // A null Yuu status URL from the config is passed on as an empty string.
                AnywheelLinkRouter.openLink(
                    attachedActivity,
                    0,
                    AppConfigStore.getInstance().yuuLinkStatusUrl ?: "",
                    false
                )
            }
        })

        binding?.addEmailShadowLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openEmailBinding()
            }
        })
    }

    override fun initListeners() {
        val activity = attachedActivity
        if (activity != null) {
            // The sp_20 dimension is converted from pixels to sp before it is passed to
            // setTitleTextSize.
            binding?.profileTitle?.setTitleTextSize(
                DensityUtils.pxToSp(
                    activity,
                    resources.getDimension(R.dimen.sp_20)
                )
            )
        }

        setupRefreshLayout()
    }

    override fun initData2() = Unit

    /**
     * Shows the cached profile at once, then starts a network refresh.
     */
    override fun lazyLoad() {
        ProfileHostHelper.showUserProfile(attachedActivity, binding)
        refreshProfile()
    }

    /**
     * Starts the reload chain with the region init request. This path is not throttled; only
     * handleRefresh applies the five-second gap.
     */
    fun refreshProfile() {
        ProfileHostHelper.requestRegionInit(attachedActivity, viewModel)
    }

    /**
     * Clears the tip together with the view, so a stale pass type cannot be used after the view
     * comes back.
     */
    override fun onViewReleased() {
        super.onViewReleased()
        passBuyTip = null
    }

    private fun observeProfileData() {
        viewModel?.travelStatistics?.observe(viewLifecycleOwner) {
            hideLoading()
            ProfileHostHelper.showTravelStatistics(attachedActivity, binding, it)
        }
        viewModel?.rideCount?.observe(viewLifecycleOwner) {
            hideLoading()
            ProfileHostHelper.showSuperDealCount(attachedActivity, binding, it)
        }
        // The deposit result is forwarded as the activity's shared refresh flag.
        viewModel?.depositSuccess?.observe(viewLifecycleOwner) {
            hideLoading()
            ShareEventHelper.setHaveRefresh(attachedActivity, it)
        }
        viewModel?.passList?.observe(viewLifecycleOwner) {
            hideLoading()
            // The tip built from the pass list is both shown and kept for openPassTip.
            passBuyTip = PassFormatter.createBuyTip(it)
            ProfileHostHelper.showPassPriceTip(attachedActivity, binding, passBuyTip)
        }
        viewModel?.depositFinished?.observe(viewLifecycleOwner) {
            hideLoading()
            // Only a true value ends the pull-to-refresh animation.
            if (it) {
                binding?.smartRefreshLayout?.finishRefresh()
            }
        }
        viewModel?.yuuStatusUpdated?.observe(viewLifecycleOwner) {
            hideLoading()
            ProfileHostHelper.showYuuStatus(attachedActivity, binding)
        }
    }

    private fun observeShareViewModel() {
        // Without an attached activity, none of the shared login or refresh flags are observed for
        // this view.
        val activity = attachedActivity ?: return
        // ShareViewModel comes from AppViewModelManager's provider, not from activityViewModels as
        // HostShareVM does.
        AppViewModelManager.getProvider(activity)[ShareViewModel::class.java].apply {
            loginFlag.observe(viewLifecycleOwner) {
                hideLoading()
                handleLogin(it)
            }

            notLoginFlag.observe(viewLifecycleOwner) {
                hideLoading()
                handleNotLogin(it)
            }

            refreshPassData.observe(viewLifecycleOwner) { refresh ->
                hideLoading()
                // Does the same work as handleLogin, but takes the activity as nullable and passes
                // it to the helpers without a null check.
                if (refresh) {
                    ProfileHostHelper.showUserProfile(attachedActivity, binding)
                    ProfileHostHelper.refreshPassSection(attachedActivity, binding, viewModel)
                    ProfileHostHelper.requestOrderInfo(attachedActivity, viewModel)
                    ProfileHostHelper.refreshYuuStatus(attachedActivity, viewModel, binding)
                }
            }

            goRefreshProfile.observe(viewLifecycleOwner) {
                hideLoading()
                handleRefresh(it)
            }

            userInfoHaveRefresh.observe(viewLifecycleOwner) {
                // Unlike the other observers, this one hides loading only when the value is true.
                if (it) {
                    hideLoading()
                    ProfileHostHelper.refreshYuuStatus(attachedActivity, viewModel, binding)
                }
            }
        }
    }

    private fun observeAppConfig() {
        // activeFlag changes are only logged; they end the loading state but redraw nothing.
        shareViewModel.activeFlag.observe(viewLifecycleOwner) {
            Logger.logTagged("host", "ProfileHostFragment appConfig -------------------->$it")
            hideLoading()
        }
    }

    fun openCreditStore() {
        val activity = attachedActivity ?: return
        if (!activity.checkLoginWithDialog()) return
        // The analytics event is sent only after the login check passes, so clicks while logged
        // out are not counted.
        AnalyticsManager.getInstance().logEvent(
            activity,
            "CLICK_MY_CREDIT_STORE_LI",
            null
        )
        activity.startActivityIfExists(PersonalCreditActivity::class.java, null)
    }

    fun openChallengeReward() {
        val activity = attachedActivity ?: return
        if (!activity.checkLoginWithDialog()) return
        AnalyticsManager.getInstance().logEvent(
            activity,
            "CLICK_MY_CHALLENGE_REWARD_LI",
            null
        )
        val bundle = Bundle().apply {
            // The caller code 2 is passed to the reward screen as is.
            putInt("action_change_reward_points_from", 2)
        }
        activity.startActivityIfExists(ChallengeRewardActivity::class.java, bundle)
    }

    fun openWallet() {
        val activity = attachedActivity ?: return
        if (!activity.checkLoginWithDialog()) return
        AnalyticsManager.getInstance().logEvent(
            activity,
            "CLICK_MY_WALLET_LI",
            null
        )
        activity.startActivityIfExists(MyWalletActivity::class.java, null)
    }

    fun openProfileEdit() {
        val activity = attachedActivity ?: return
        if (!activity.checkLoginWithDialog()) return
        activity.startActivityIfExists(ProfileEditActivity::class.java, null)
    }

    fun openPassTip() {
        val activity = attachedActivity ?: return
        if (!activity.checkLoginWithDialog()) return
        // With no tip loaded, -1 is passed as the pass type.
        PassPageUtils.openPassPageByType(activity, passBuyTip?.passType ?: -1)
    }

    fun openPassDetail() {
        val activity = attachedActivity ?: return
        if (!activity.checkLoginWithDialog()) return
        val bundle = Bundle().apply {
            // The detail screen always opens with pass type 9, whatever the current tip holds.
            putInt("sx_pass_type", 9)
        }
        activity.startActivityIfExists(PassDetailActivity::class.java, bundle)
    }

    /**
     * Only pull-to-refresh is enabled; load-more and auto load-more are off, and the header hides
     * the last-refresh time.
     */
    private fun setupRefreshLayout() {
        binding?.smartRefreshLayout?.setEnableRefresh(true)
        binding?.refreshHead?.setTextSizeTitle(14f)
        binding?.refreshHead?.setProgressResource(R.drawable.loading_2)
        binding?.refreshHead?.setDrawableProgressSize(30f)
        binding?.refreshHead?.setDrawableMarginRight(10f)
        binding?.refreshHead?.setEnableLastTime(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(false)
        binding?.smartRefreshLayout?.setEnableLoadMore(false)
    }

    companion object {
        /**
         * Takes no arguments; the fragment loads everything itself in lazyLoad.
         */
        fun createInstance(): ProfileHostFragment = ProfileHostFragment()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the tab resumes, so a keyboard left open by another screen is closed.
        hideKeyboard()
    }
}
