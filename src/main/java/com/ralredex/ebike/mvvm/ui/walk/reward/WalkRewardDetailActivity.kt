/*
 * Shows the detail of one walking-streak reward and routes the user onward from it. loadData reads
 * the intent bundle first, because every later step depends on those fields. A received reward is
 * fetched by ID through WalkRewardVM and arrives through the rewardDetail observer, while an
 * unreceived one is parsed from JSON passed in the bundle. Both paths store the bean in rewardBean
 * and call showRewardByType, which picks one of five layouts from the reward type. The received
 * flag also picks which bottom button is visible, and the view-reward button uses the same type to
 * pick a destination screen.
 */
package com.ralredex.ebike.mvvm.ui.walk.reward

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.navigation.AppNavigator
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import app.config.AppConfigStore
import app.util4.DateTimeUtils
import app.util5.AppHelper
import app.util5.DateUtils
import app.util5.ImageLoader
import app.util5.JsonParser
import app.util5.PriceFormatter
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.WalkRewardParam
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.walk.WalkRewardDetailBean
import com.ralredex.ebike.databinding.ActivityWalkRewardDetailBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsHistoryActivity
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils
import com.ralredex.ebike.mvvm.ui.walk.main.WalkHomeActivity
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity

class WalkRewardDetailActivity : MVVMVbActivity<WalkRewardVM, ActivityWalkRewardDetailBinding>() {
    /**
     * Streak length from the bundle; it appears in the title and, for rewards not yet received, in
     * the description line.
     */
    private var consecutiveDay = 0
    /**
     * Shared by the display and navigation methods; while it is still null, navigateByRewardType
     * derives type 0, which matches no case, so the tap does nothing.
     */
    private var rewardBean: WalkRewardDetailBean? = null
    /**
     * Drives three choices: fetching versus parsing, which bottom button shows, and whether the
     * description shows a received date or the streak.
     */
    private var rewardReceived = false
    /**
     * Read only when the reward is already received and has to be fetched.
     */
    private var rewardId: Long = 0
    /**
     * Parsed only when the reward is not yet received.
     */
    private var rewardJson: String = ""
    private var fromHistory = false

    override fun createBinding(inflater: LayoutInflater): ActivityWalkRewardDetailBinding {
        return ActivityWalkRewardDetailBinding.inflate(inflater)
    }

    override fun createViewModel(): WalkRewardVM {
        return ViewModelProvider(this)[WalkRewardVM::class.java]
    }

    override fun initViews() {}

    /**
     * Order matters: readIntentExtras must fill the fields before the title, button visibility and
     * data-source choice read them.
     */
    override fun loadData() {
        readIntentExtras()
        setupTitle()
        updateReceiveVisibility()
        loadRewardData()
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(mActivity)
    }

    override fun initObservers() {
        // Start-walk returns to the walk home screen; view-reward routes to a screen chosen by
        // reward type.
        binding?.slStartWalk?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                goToWalkHome()
            }
        })
        binding?.slViewReward?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                navigateByRewardType()
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Stores the fetched bean before showing it, so navigateByRewardType later reads the same
        // object the screen was built from.
        viewModel?.rewardDetail?.observe(this) { bean ->
            rewardBean = bean
            showRewardByType(rewardBean!!)
        }
        viewModel?.submitInfo?.observe(this) { bean ->
            onCartSubmitInfo(bean)
        }
    }

    /**
     * 解析界面所需数据
     */
    private fun readIntentExtras() {
        // With no bundle every field keeps its default, so the screen takes the unreceived path
        // with a streak of 0.
        val bundle = intent.getBundleExtra("action_bundle_data")
        if (bundle != null) {
            rewardId = bundle.getLong("walk_reward_id", 0)
            consecutiveDay = bundle.getInt("walk_consecutive_day", 0)
            rewardReceived = bundle.getBoolean("walk_reward_receive", false)
            fromHistory = bundle.getBoolean("walk_reward_from_his", false)
            rewardJson = bundle.getString("walk_reward_json", "")
        }
    }


    /**
     * 设置顶部所需标题
     */
    private fun setupTitle() {
        // The title's right-side action opens the walk rules taken from AppConfigStore.
        binding?.walkRewardTitle?.setRightOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openProtocolPage(AppConfigStore.getInstance().walkRules)
            }
        })
        // The streak count is filled into the title string; for example, 7 is inserted as "7".
        val title = String.format(getString(R.string.common_text_streward), consecutiveDay.toString())
        binding?.walkRewardTitle?.setTitleMsg(title)
    }

    /**
     * 根据不同状态显示不同数据
     */
    fun updateReceiveVisibility() {
        // Exactly one of the two bottom buttons is visible: view-reward once the reward is
        // received, start-walk otherwise.
        if (rewardReceived) {
            binding?.slStartWalk?.visibility = View.GONE
            binding?.slViewReward?.visibility = View.VISIBLE
        } else {
            binding?.slStartWalk?.visibility = View.VISIBLE
            binding?.slViewReward?.visibility = View.GONE
        }
    }

    /**
     * 获取奖品数据
     */
    fun loadRewardData() {
        if (rewardReceived) {
            requestRewardDetail()
        } else {
            loadRewardFromJson()
        }
    }

    /**
     * 根据奖品ID获取详情数据
     */
    fun requestRewardDetail() {
        // Besides the ID, the request carries the user token and the current network availability;
        // the result comes back through the rewardDetail observer rather than as a return value.
        val param = WalkRewardParam()
        param.rewardId = rewardId
        param.loginToken = userToken
        param.netValid = AppHelper.isNetworkAvailable(mActivity)
        viewModel?.fetchRewardDetail(param)
    }

    /**
     * 从上之页数据解析出奖品详情数据
     */
    fun loadRewardFromJson() {
        // A null parse result leaves the layout untouched and rewardBean null.
        rewardBean = JsonParser.parseWalkRewardDetail(rewardJson)
        if (rewardBean == null) {
            return
        }
        showRewardByType(rewardBean!!)
    }

    /**
     * 根根奖品类型跳转进入不同页面
     */

    private fun navigateByRewardType() {
        // The type falls back to the reward field when it is zero or negative; for example, type 0
        // with reward 3 opens purchase history. Values outside 1 to 5 do nothing. showRewardByType
        // uses the same rule.
        var type = rewardBean?.type ?: 0
        val reward = rewardBean?.reward ?: 0
        if (type <= 0) {
            type = reward
        }
        when (type) {
            1, 2 -> {
                // Types 1 and 2 both open the redeem-code screen with "2". This case and the two
                // history cases finish this screen, while type 4 keeps it open.
                AppNavigator.openRedeemCodeNoCategory("", "2", mActivity)
                finish()
            }

            3 -> {
                startActivityIfExists(BuyHistoryActivity::class.java, null)
                finish()
            }

            4 -> {
                openOrderDetail()
            }

            5 -> {
                startActivityIfExists(PointsHistoryActivity::class.java, null)
                finish()
            }
        }
    }


    /**
     * 回到步行首页
     */
    fun goToWalkHome() {
        // Finishes after starting the new screen, so pressing back does not return to this reward.
        startActivityIfExists(WalkHomeActivity::class.java,null)
        finish()
    }

    /**
     * 根据奖品类型显示不同UI
     */
    fun showRewardByType(rewardDetailBean: WalkRewardDetailBean) {
        // The type comes from the rewardBean field, not from the parameter; both callers assign
        // the field to the same bean right before calling. For example, type 0 with reward 5 shows
        // the points layout.
        var type = rewardBean?.type ?: 0
        val reward = rewardBean?.reward ?: 0
        if (type <= 0) {
            type = reward
        }
        when (type) {
            1 -> {
                showRideCoupon(rewardDetailBean)
            }

            2 -> {
                showProductPass(rewardDetailBean)
            }

            3 -> {
                showPassReward(rewardDetailBean)
            }

            4 -> {
                showProductReward(rewardDetailBean)
            }

            5 -> {
                showPointsReward(rewardDetailBean)
            }
        }
    }

    /**
     * 设置通行证奖品数据
     */
    fun showPassReward(rewardBean: WalkRewardDetailBean) {
        // Each show method sets the same group of views (icon, coupon frame, pass frame, deadline
        // and background), so switching layouts leaves no stale visibility behind.
        binding?.ivRewardIcon?.visibility = View.GONE
        binding?.flCoupon?.visibility = View.GONE
        binding?.flPass?.visibility = View.VISIBLE
        binding?.tvRedeemDeadTime?.visibility = View.GONE
        binding?.slRewardBg?.setFillColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
        if (rewardBean.deviceType == 1) {
            binding?.ivPassTypeIcon?.setImageResource(R.drawable.walk_reward_detail_pass_scooter_icon)
        } else {
            binding?.ivPassTypeIcon?.setImageResource(R.drawable.walk_reward_detail_pass_icon)
        }
        // passDuration counts days. Below one day the pass shows whole hours with HOURS under the
        // number; otherwise it shows whole days. For example, 3 days puts DAY to the right of the
        // number, while 12 days moves DAY below it.
        val hours = rewardBean.passDuration * 24
        if (hours < 24) {
            val text = hours.toInt().toString() + ""
            binding?.tvPassTime?.text = text
            binding?.tvPassUnitR?.visibility = View.GONE
            binding?.tvPassUnitB?.visibility = View.VISIBLE
            binding?.tvPassUnitB?.text = "HOURS"

            val des = String.format(getString(R.string.common_text_hourpass), text)
            binding?.tvRewardName?.text = des
        } else {
            // toInt drops any fraction of a day.
            val days = rewardBean.passDuration.toInt()
            binding?.tvPassTime?.text = days.toString() + ""
            if (days < 10) {
                binding?.tvPassUnitR?.visibility = View.VISIBLE
                binding?.tvPassUnitR?.text = "DAY"

                binding?.tvPassUnitB?.visibility = View.GONE
            } else {
                binding?.tvPassUnitR?.visibility = View.GONE
                binding?.tvPassUnitB?.visibility = View.VISIBLE
                binding?.tvPassUnitB?.text = "DAY"
            }
            val des = String.format(getString(R.string.common_text_daypa), days.toString() + "")
            binding?.tvRewardName?.text = des
        }
        //领取日期
        showReceivedDate(rewardBean.gmtCreate)
    }

    /**
     * 显示折扣通行证数据
     */

    fun showProductPass(rewardBean: WalkRewardDetailBean) {
        binding?.ivRewardIcon?.visibility = View.GONE
        binding?.flCoupon?.visibility = View.VISIBLE
        binding?.flPass?.visibility = View.GONE
        binding?.tvRedeemDeadTime?.visibility = View.GONE
        binding?.slRewardBg?.setFillColor(ContextCompat.getColor(this, R.color.col_fcfcfc))

        // CityConfig's supportPhone is placed before the amount, both in the symbol view and in
        // the name text.
        binding?.tvCouponSymbol?.text = CityConfig.getInstance().supportPhone
        val productAmount = rewardBean.productAmount
        val amount: String
        // Amounts under 100 go through PriceFormatter with argument 2; from 100 upward any
        // fraction is dropped, so 150 shows as "150".
        if (productAmount < 100) {
            amount = PriceFormatter.formatAmount(productAmount, 2)
        } else {
            amount = productAmount.toInt().toString() + ""
        }
        binding?.tvCouponAmount?.text = amount + ""
        binding?.tvCouponDes?.text = "Citymove pass"
        val des = String.format(getString(R.string.common_text_passdisco), CityConfig.getInstance().supportPhone + amount )
        binding?.tvRewardName?.text = des
        //领取日期
        showReceivedDate(rewardBean.gmtCreate)
    }

    /**
     * 加载积分数据
     */
    fun showPointsReward(rewardBean: WalkRewardDetailBean) {
        binding?.ivRewardIcon?.visibility = View.VISIBLE
        binding?.flCoupon?.visibility = View.GONE
        binding?.flPass?.visibility = View.GONE
        binding?.tvRedeemDeadTime?.visibility = View.GONE
        binding?.slRewardBg?.setFillColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
        binding?.ivRewardIcon?.setImageResource(R.drawable.walk_reward_detail_points_icon)

        // The points count is filled into the name string.
        val des = String.format(getString(R.string.common_text_rewardpoi), rewardBean.challengePoint.toString() + "")
        binding?.tvRewardName?.text = des

        //领取日期
        showReceivedDate(rewardBean.gmtCreate)
    }

    /**
     * 加载顺信优惠券数据
     */
    fun showRideCoupon(rewardBean: WalkRewardDetailBean) {
        binding?.ivRewardIcon?.visibility = View.GONE
        binding?.flCoupon?.visibility = View.VISIBLE
        binding?.flPass?.visibility = View.GONE
        binding?.tvRedeemDeadTime?.visibility = View.GONE
        binding?.slRewardBg?.setFillColor(ContextCompat.getColor(this, R.color.col_fcfcfc))

        binding?.tvCouponSymbol?.text = CityConfig.getInstance().supportPhone
        // Uses the same amount rule as showProductPass; only the label and the name resource
        // differ.
        val productAmount = rewardBean.productAmount
        val amount: String?
        if (productAmount < 100) {
            amount = PriceFormatter.formatAmount(productAmount, 2)
        } else {
            amount = productAmount.toInt().toString() + ""
        }
        binding?.tvCouponAmount?.text = amount + ""
        binding?.tvCouponDes?.text = "Ride coupon"
        val des = String.format(getString(R.string.common_text_xmasgiftrp), CityConfig.getInstance().supportPhone + amount )
        binding?.tvRewardName?.text = des
        //领取日期
        showReceivedDate(rewardBean.gmtCreate)
    }

    /**
     * 加载产品类数据
     */
    fun showProductReward(rewardBean: WalkRewardDetailBean) {
        // Unlike the other layouts, this one sets the background and the deadline line from the
        // data.
        binding?.ivRewardIcon?.visibility = View.VISIBLE
        binding?.flCoupon?.visibility = View.GONE
        binding?.flPass?.visibility = View.GONE

        val expireTime = rewardBean.expireTime
        // The deadline line appears only for a positive expireTime; DateUtils formats that time,
        // and it is appended after the deadline label.
        if (expireTime > 0) {
            binding?.tvRedeemDeadTime?.visibility = View.VISIBLE
            binding?.tvRedeemDeadTime?.text = getString(R.string.common_text_prizedealine) + DateUtils.formatDateTime(expireTime)
        } else {
            binding?.tvRedeemDeadTime?.visibility = View.GONE
        }

        // A null or empty image gets a grey background and the default icon; otherwise the image
        // is loaded into ivRewardIcon.
        val productImg = if (rewardBean.productImg != null) rewardBean.productImg else ""
        if (TextUtils.isEmpty(productImg)) {
            binding?.slRewardBg?.setFillColor(ContextCompat.getColor(this, R.color.col_e1e1e1))
            binding?.ivRewardIcon?.setImageResource(R.drawable.walk_reward_default_small_icon)
        } else {
            binding?.slRewardBg?.setFillColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
            ImageLoader.getInstance().loadMarkerImage(this,productImg,binding?.ivRewardIcon)
        }
        // A null product name shows "-".
        val des = if (rewardBean.productName != null) rewardBean.productName else "-"
        binding?.tvRewardName?.text = des
        //领取日期
        showReceivedDate(rewardBean.gmtCreate)
    }

    /**
     * 显示领取日期
     */
    fun showReceivedDate(receiveTime: Long) {
        // Received rewards show the claim date, or "-" when receiveTime is zero or negative;
        // java.util.Date reads receiveTime as epoch milliseconds. Rewards not yet received show
        // the streak length instead.
        if (rewardReceived) {
            if (receiveTime <= 0) {
                val dateTips = String.format(getString(R.string.common_text_receivedon), "-")
                binding?.tvRewardDes?.text = dateTips
            } else {
                val date = DateTimeUtils.formatMediumDate(java.util.Date(receiveTime), this)
                val dateTips = String.format(getString(R.string.common_text_receivedon), date)
                binding?.tvRewardDes?.text = dateTips
            }
        } else {
            val des = String.format(getString(R.string.common_text_walkstrea), consecutiveDay.toString() + "")
            binding?.tvRewardDes?.text = des
        }
    }


    /**
     * 打开订单详情页面
     */
    private fun openOrderDetail() {
        // With a null or empty orderNo, the cart is opened from the reward instead. Otherwise the
        // order number is passed under product_order_no to the order status screen.
        if (rewardBean == null) {
            return
        }
        if (TextUtils.isEmpty(rewardBean?.orderNo)) {
            openProductOrder(rewardBean!!)
            return
        }
        val bundle = Bundle()
        bundle.putString("product_order_no", if (rewardBean?.orderNo == null) "" else rewardBean?.orderNo)
        mActivity.startActivityIfExists(OrderStatusDetailActivity::class.java, bundle)
    }

    fun openProductOrder(bean: WalkRewardDetailBean) {
        // Passes 5 and the bean's eventId along with the reward bean.
        ShopOrderUtils.openCartFromWalkReward(mActivity, bean, 5, bean.eventId)
    }

    private fun onCartSubmitInfo(cartSubmitInfo: CartSubmitInfo) {
    }
}
