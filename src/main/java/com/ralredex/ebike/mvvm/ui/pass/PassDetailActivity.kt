/*
 * Shows a rider pass for the selected pass type. It shows either the details of a pass the user
 * owns, or a purchase panel with a paged banner of grouped rewards. loadData and onNewIntent run
 * refreshView, which reads the pass type from the intent and selects the matching radio tag. The
 * radio group's onSelected updates passType and asks the view model to load. View-model LiveData
 * then fills the UI, and paySuccess or requestFailed emitting true re-runs refreshPassState. That
 * method chooses between owned-pass content and the purchase panel using UserInfoCache. The
 * banner's height follows the size of the current reward group, tracked through rewardGroups and
 * lastPosition.
 */
package com.ralredex.ebike.mvvm.ui.pass

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.transformer.ZoomOutPageTransformer
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.SuperPassRewardBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.customview.SxRadioGroupPassDetail
import com.ralredex.ebike.databinding.ActivityPassDetailBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.passcard.PassCardHelper
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.autorenew.AutoRenewDetailsActivity
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity
import com.ralredex.ebike.mvvm.ui.wallet.PassFormatter
import config2.UserInfoCache
import com.ralredex.ebike.strategy.AppTypeTag
import app.util5.AppHelper
import app.util5.Logger
import app.util5.StatusBarUtils

class PassDetailActivity :
    MVVMVbActivity<PassDetailVM, ActivityPassDetailBinding>(),
    SxRadioGroupPassDetail.SelectListener {

    /**
     * Index of the previously selected banner page, compared in onPageSelectedChanged to detect a
     * backward swipe; reset to 0 whenever a new reward list is bound.
     */
    private var lastPosition = 0
    /**
     * Current pass type, starting at 2. It is replaced from the intent bundle or a radio selection
     * and read by every click handler, the cache lookup and the auto-renew bundle.
     */
    private var passType = 2
    /**
     * Flat reward list as last received; onRewardClicked bounds-checks positions against this
     * list.
     */
    private val rewardList = mutableListOf<SuperPassRewardBean>()
    /**
     * Banner pages built from rewardList by PassPageUtils.chunkRewardList; page height is dp_128
     * times the size of the page's group.
     */
    private val rewardGroups = mutableListOf<List<SuperPassRewardBean>>()

    override fun initViews() {
    }

    override fun createBinding(inflater: LayoutInflater): ActivityPassDetailBinding =
        ActivityPassDetailBinding.inflate(inflater)

    override fun createViewModel(): PassDetailVM =
        ViewModelProvider(this)[PassDetailVM::class.java]

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(mActivity)
    }

    /**
     * Registers this activity as the radio group's listener, so canSelect gates each switch and
     * onSelected reacts to it.
     */
    override fun initObservers() {
        binding?.sxRgDetailPass?.mSelectListener = this

        // Both this view and btnConfirm open the same page for the current passType.
        binding?.flUnlock?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                PassPageUtils.openPassPageByType(mActivity, passType)
            }
        })

        binding?.llProtocol?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                PassCardHelper.openPassTypePage(mActivity, passType)
            }
        })

        binding?.llBuyHis?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(BuyHistoryActivity::class.java, null)
            }
        })

        binding?.llAutoRenewDetail?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openAutoRenewDetails()
            }
        })

        binding?.btnConfirm?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                PassPageUtils.openPassPageByType(mActivity, passType)
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel?.passInfoList?.observe(this) { list ->
            PassPageUtils.setMinAverageText(
                mActivity,
                binding,
                passType,
                PassFormatter.calculateAveragePrice(list)
            )
        }

        viewModel?.autoRenewDetail?.observe(this) { bean ->
            PassPageUtils.bindRenewalDate(
                mActivity,
                binding,
                bean.autoNextTime
            )
        }

        viewModel?.rewardInfo?.observe(this) { message ->
            PassPageUtils.setRewardInfo(binding, message)
        }

        viewModel?.rewardInfoList?.observe(this) { list ->
            bindRewardList(list)
        }

        // True from either paySuccess or requestFailed leads to refreshPassState. After a failed
        // request the panel is still chosen from whatever pass is cached.
        viewModel?.paySuccess?.observe(this) { success ->
            if (success) refreshPassState()
        }

        viewModel?.requestFailed?.observe(this) { success ->
            if (success) refreshPassState()
        }

        // Each true emission of the shared login state triggers a new pass-data request, so
        // logging in while on this screen reloads it.
        AppViewModelManager.getProvider(mActivity)
            .get(ShareViewModel::class.java)
            .loginStateLiveData
            .observe(this) { isLogin ->
                if (isLogin) requestPassData()
            }
    }

    override fun loadData() {
        refreshView()
    }

    /**
     * Switching tabs is allowed only when the login check passes; the check may show a dialog.
     */
    override fun canSelect(): Boolean {
        return checkLoginWithDialog()
    }

    override fun onSelected(rbTag: String) {
        passType = PassPageUtils.passTypeFromTag(rbTag)
        requestPassData()
    }

    /**
     * setIntent makes readPassTypeFromIntent see the new extras rather than those of the launch
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        refreshView()
    }

    /**
     * passType must be read before the title and tag selection so the radio group selects the tag
     * for the new type.
     */
    fun refreshView() {
        readPassTypeFromIntent()
        updatePassTitle()
        PassPageUtils.updatePassDetailMultiPassVisibility(binding)
        binding?.sxRgDetailPass?.selectByTag(PassPageUtils.passTypeToTag(passType))
    }

    /**
     * Without a bundle passType keeps its current value; a bundle lacking "sx_pass_type" resets it
     * to 2.
     */
    private fun readPassTypeFromIntent() {
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            passType = bundle.getInt("sx_pass_type", 2)
        }
    }

    private fun updatePassTitle() {
        // The all-ride title is used only when the city config's beginTime equals the Thailand
        // tag's parintId; otherwise the super-pass title is shown.
        if (CityConfig.getInstance().beginTime == AppTypeTag.Thailand.parintId) {
            binding?.tvSuperCompareTitle?.text = getString(R.string.common_text_allridepass)
        } else {
            binding?.tvSuperCompareTitle?.text = getString(R.string.common_text_superpass)
        }
    }

    /**
     * Packs network availability and the user token into the request parameter handed to loadOnce.
     */
    private fun requestPassData() {
        val param = BaseParam()
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = getUserToken()
        viewModel?.loadOnce(param)
    }

    /**
     * A missing pass or one whose expireTime fails isNotExpired falls through to the purchase
     * panel; otherwise the content layout replaces the empty layout.
     */
    fun refreshPassState() {
        val pass = UserInfoCache.getInstance().getUserPass(passType)

        if (pass == null || !PassPageUtils.isNotExpired(pass.expireTime)) {
            showPurchasePanel()
            return
        }

        binding?.llEmpty?.visibility = View.GONE
        binding?.llContent?.visibility = View.VISIBLE

        PassPageUtils.bindOwnedPass(mActivity, binding, viewModel, pass)
        PassPageUtils.bindPassDetailLayout(mActivity, binding, viewModel, pass.passType)
    }

    /**
     * Shows the empty layout, sets the minimum-average text without a price list and requests
     * purchase options for passType.
     */
    fun showPurchasePanel() {
        binding?.llEmpty?.visibility = View.VISIBLE
        binding?.llContent?.visibility = View.GONE
        PassPageUtils.setMinAverageText(mActivity, binding, passType)
        PassPageUtils.requestBuyPass(this@PassDetailActivity, viewModel, passType)
    }

    /**
     * Replaces the stored rewards. An empty list hides the reward section; otherwise the list is
     * chunked into banner pages.
     */
    fun bindRewardList(list: List<SuperPassRewardBean>) {
        lastPosition = 0
        rewardList.clear()
        rewardList.addAll(list)

        if (rewardList.isEmpty()) {
            binding?.llSuperPassCouponReward?.visibility = View.GONE
        } else {
            binding?.llSuperPassCouponReward?.visibility = View.VISIBLE
            bindRewardBanner(PassPageUtils.chunkRewardList(rewardList))
        }
    }

    /**
     * A null or empty group list hides the reward section and leaves rewardGroups untouched.
     */
    fun bindRewardBanner(list: List<List<SuperPassRewardBean>>?) {
        Logger.logTagged(
            "banner",
            "handleSuperPassReward ------------->size =" + (list?.size ?: 0)
        )

        if (list.isNullOrEmpty()) {
            binding?.llSuperPassCouponReward?.visibility = View.GONE
            return
        }

        binding?.llSuperPassCouponReward?.visibility = View.VISIBLE
        rewardGroups.clear()
        rewardGroups.addAll(list)

        // Page 0's height is applied after a post, before the adapter is attached.
        scheduleBannerHeight(0)

        // Ties the banner to this activity's lifecycle.
        binding?.banner?.addBannerLifecycleObserver(this)

        val adapter = SuperPassRewardListAdapter(this, rewardGroups)
        adapter.mListener = object : SuperPassRewardListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                onRewardClicked(position)
            }
        }

        // The adapter holds rewardGroups itself, so later clear/addAll calls change the data it
        // pages over.
        binding?.banner?.setAdapter(adapter)
            ?.setOrientation(Banner.HORIZONTAL)
            ?.setPageTransformer(ZoomOutPageTransformer())
        binding?.banner?.setIndicator(binding?.viewIndicator, false)

        binding?.banner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                Logger.logTagged(
                    "banner",
                    "onPageSelected ------------->position=${position}"
                )
                Logger.logTagged(
                    "banner",
                    "onPageSelected ------------->lastPosition=${lastPosition}"
                )
                onPageSelectedChanged(position, binding?.banner)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // The indicator appears only when there are at least two pages.
        if (rewardGroups.size < 2) {
            binding?.viewIndicator?.visibility = View.GONE
        } else {
            binding?.viewIndicator?.visibility = View.VISIBLE
        }
    }

    /**
     * Positions below 0 or at or past rewardList.size are ignored. Any valid position opens the
     * same redeem-code screen.
     */
    private fun onRewardClicked(position: Int) {
        if (position < 0 || rewardList.isEmpty() || position >= rewardList.size) return
        startActivityIfExists(RedeemCodeActivity::class.java, null)
    }

    /**
     * Example with group sizes [2,2,1]. Selecting page 2 is the last page, so the height animates
     * up from page 1's height to page 2's. Going back from 2 to 1 matches size-2 with 1 < 2, so it
     * animates down. Any other page just gets its height after a post.
     */
    fun onPageSelectedChanged(position: Int, bannerView: View?) {
        if (rewardGroups.isEmpty()) return

        if (position == rewardGroups.size - 1) {
            animateHeightUp(position, bannerView)
        } else if (position == rewardGroups.size - 2 && position < lastPosition) {
            animateHeightDown(position, bannerView)
        } else {
            scheduleBannerHeight(position)
        }

        // Stored after the branch so the next selection compares against this page.
        lastPosition = position
    }

    /**
     * Posting to the banner's queue runs the height change on the UI thread after pending work on
     * that queue.
     */
    fun scheduleBannerHeight(position: Int) {
        Logger.logTagged("banner", "handleItemHeight ------------->position=$position")
        binding?.banner?.post {
            updateBannerHeight(position)
        }
    }

    private fun updateBannerHeight(position: Int) {
        val layoutParams = binding?.banner?.layoutParams as? LinearLayout.LayoutParams
        layoutParams?.height = getBannerHeight(position)
        binding?.banner?.layoutParams = layoutParams
    }

    /**
     * Animates from the previous page's height to this page's height over 200 ms. Each frame
     * writes the height into the passed view's layout params. When the two heights are equal, the
     * height is set directly instead.
     */
    fun animateHeightUp(position: Int, bannerView: View?) {
        val beforeHeight = getBannerHeight(position - 1)
        val newHeight = getBannerHeight(position)

        if (beforeHeight == newHeight) {
            scheduleBannerHeight(position)
            return
        }

        // Example: for position 0 with one group of 3, beforeHeight is getBannerHeight(-1) = one
        // dp_128 and newHeight is three times dp_128.
        ValueAnimator.ofInt(beforeHeight, newHeight).apply {
            duration = 200
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                bannerView?.let {
                    val lp = it.layoutParams
                    lp?.height = value
                    it.layoutParams = lp
                }
            }
            start()
        }
    }

    /**
     * Mirror of animateHeightUp, starting from the next page's height, used when swiping back from
     * the last page to the one before it.
     */
    fun animateHeightDown(position: Int, bannerView: View?) {
        val beforeHeight = getBannerHeight(position + 1)
        val newHeight = getBannerHeight(position)

        if (beforeHeight == newHeight) {
            scheduleBannerHeight(position)
            return
        }

        ValueAnimator.ofInt(beforeHeight, newHeight).apply {
            duration = 200
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                bannerView?.let {
                    val lp = it.layoutParams
                    lp?.height = value
                    it.layoutParams = lp
                }
            }
            start()
        }
    }

    /**
     * Out-of-range positions, including -1 and size, give a single dp_128 unit. A valid page gives
     * dp_128 multiplied by its group's size, truncated to an int after multiplying.
     */
    fun getBannerHeight(position: Int): Int {
        if (position < 0 || rewardGroups.isEmpty() || position >= rewardGroups.size) {
            return resources.getDimension(R.dimen.dp_128).toInt()
        }
        val group = rewardGroups[position]
        return (resources.getDimension(R.dimen.dp_128) * group.size).toInt()
    }

    /**
     * Passes the current pass type under "auto_renew_pass_type" to the auto-renew details screen.
     */
    private fun openAutoRenewDetails() {
        val bundle = Bundle()
        bundle.putInt("auto_renew_pass_type", passType)
        startActivityIfExists(AutoRenewDetailsActivity::class.java, bundle)
    }
}
