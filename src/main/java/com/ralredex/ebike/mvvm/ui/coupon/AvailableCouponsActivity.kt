/*
 * Shows the coupons that can be applied to a ride card and hands the user's choice back to the
 * calling screen as result extras. loadData first reads the card id and the previously chosen
 * coupon id from the "action_bundle_data" bundle, then asks the view model to validate coupons for
 * that card. The view model's coupon list and its empty flag both end in showCoupons, which
 * refills couponList and re-marks the earlier choice. A tap on a row toggles the selection, writes
 * id, amount and list size into the result and finishes. The companion helpers only forward
 * callbacks to the instance.
 */
package com.ralredex.ebike.mvvm.ui.coupon

import android.content.Intent
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CouponApplyInfo
import com.ralredex.ebike.bean.data.parms.PassCouponParam
import com.ralredex.ebike.databinding.ActivityAvailableCouponsBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.utils.RecycleViewDivider

class AvailableCouponsActivity : MVVMVbActivity<ValidPassCouponVM, ActivityAvailableCouponsBinding>() {

    /**
     * Owned list that both showCoupons and toggleCouponSelection work on; adapter positions index
     * into it, so it must stay in the order last passed to updateCoupons.
     */
    private val couponList: ArrayList<CouponApplyInfo> = ArrayList()
    private var adapter: RidePassCouponDiscountItemAdapter? = null
    /**
     * Stays 0 when the intent has no bundle, and becomes -1 when the bundle lacks the key; it is
     * sent as the card id of the coupon request.
     */
    private var rideCardId = 0
    /**
     * -1 means no coupon was chosen before this screen opened.
     */
    private var selectedCouponId = -1

    override fun createViewModel(): ValidPassCouponVM {
        return ViewModelProvider(this).get(ValidPassCouponVM::class.java)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityAvailableCouponsBinding {
        return ActivityAvailableCouponsBinding.inflate(inflater)
    }

    override fun initOptionalData() {
        StatusBarUtils.applyDefaultStatusBar(hostActivity)
    }

    override fun initViews() {
        setupRecyclerView()
    }

    override fun loadData() {
        readIntentExtras()
        requestValidCoupons()
    }

    override fun initObservers() {
        binding?.title?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                handleBackClick(this@AvailableCouponsActivity)
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // onCouponsLoaded applies !! to the value, so a null list posted here throws.
        viewModel?.couponApplyInfos?.observe(
            this, CouponObserver<List<CouponApplyInfo>?> { list ->
                onCouponsLoaded(this, list)
            }
        )
        // Only a true flag matters: it clears the list and shows the no-coupons text. A false flag
        // is ignored.
        viewModel?.validResult?.observe(
            this, CouponObserver<Boolean> { empty ->
                onEmptyFlagChanged(this, empty)
            }
        )
    }

    /**
     * With coupons on screen, backing out sets no result here, so the caller gets whatever result
     * was set earlier, or RESULT_CANCELED if none was. With an empty list it reports id -1, amount
     * 0.0 and size 0.
     */
    private fun finishWithEmptyResult() {
        if (couponList.isEmpty()) {
            val intent = Intent()
            intent.putExtra("coupon_discount_id", -1)
            intent.putExtra("coupon_discount_amount", 0.0)
            intent.putExtra("coupon_discount_size", 0)
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Must run before requestValidCoupons, which reads rideCardId. Without the bundle, both fields
     * keep their defaults.
     */
    private fun readIntentExtras() {
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            selectedCouponId = bundle.getInt("coupon_discount_id", -1)
            rideCardId = bundle.getInt("ride_card_id", -1)
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.recycleView?.layoutManager = layoutManager

        val dividerHeight = resources.getDimension(R.dimen.dp_16)
        val dividerColor = ContextCompat.getColor(hostActivity, R.color.tra)
        val dividerItemDecoration = RecycleViewDivider(dividerHeight.toInt(), dividerColor)
        dividerItemDecoration.setSkipLast(true)

        binding?.recycleView?.addItemDecoration(dividerItemDecoration)

        adapter = RidePassCouponDiscountItemAdapter(
            this,
            object : RidePassCouponDiscountItemAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    onCouponClicked(this@AvailableCouponsActivity, position)
                }
            }
        )

        binding?.recycleView?.adapter = adapter
    }

    fun requestValidCoupons() {
        val param = PassCouponParam()
        param.cardId = rideCardId
        // The network state and the login token travel with the request, so the view model can act
        // on them.
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = userToken

        viewModel?.validatePassCoupon(param)
    }

    /**
     * An out-of-range position returns without a result or finish. Example with three coupons
     * where index 1 is selected: tapping 1 clears all and returns id -1, amount 0.0, size 3;
     * tapping 2 selects only index 2 and returns its id and amount with size 3.
     */
    fun toggleCouponSelection(position: Int) {
        if (couponList.isEmpty() || couponList.size <= position || position < 0) {
            return
        }

        val intent: Intent
        val couponInfo = couponList[position]

        // Tapping the coupon that is already selected clears the selection
        if (couponInfo.isSelect) {
            for (index in couponList.indices) {
                couponList[index].isSelect = false
            }
            adapter?.updateCoupons(couponList)

            intent = Intent()
            intent.putExtra("coupon_discount_id", -1)
            intent.putExtra("coupon_discount_amount", 0.0)
            intent.putExtra("coupon_discount_size", couponList.size)
            setResult(RESULT_OK, intent)
        } else {
            // Clearing every flag first keeps at most one coupon selected.
            for (index in couponList.indices) {
                couponList[index].isSelect = false
            }
            couponInfo.isSelect = true
            adapter?.updateCoupons(couponList)

            intent = Intent()
            intent.putExtra("coupon_discount_id", couponInfo.id)
            intent.putExtra("coupon_discount_amount", couponInfo.amount)
            intent.putExtra("coupon_discount_size", couponList.size)
            setResult(RESULT_OK, intent)
        }

        finish()
    }

    /**
     * For an empty list the adapter is not updated, so it keeps its old rows behind the hidden
     * RecyclerView. Otherwise, with selectedCouponId 5, only the coupon whose id is 5 comes back
     * marked.
     */
    fun showCoupons(list: List<CouponApplyInfo>) {
        couponList.clear()
        couponList.addAll(list)
        if (couponList.isEmpty()) {
            binding?.recycleView?.visibility = android.view.View.GONE
            binding?.tvNoCpsAvl?.visibility = android.view.View.VISIBLE
            return
        }

        for (couponInfo in couponList) {
            couponInfo.isSelect = couponInfo.id == selectedCouponId
        }
        binding?.recycleView?.visibility = android.view.View.VISIBLE
        binding?.tvNoCpsAvl?.visibility = android.view.View.GONE
        adapter?.updateCoupons(couponList)
    }

    /**
     * Adapts a Kotlin lambda to a LiveData Observer.
     */
    private class CouponObserver<T>(
        private val function: (T) -> Unit,
    ) : Observer<T> {

        override fun onChanged(value: T) {
            function.invoke(value)
        }

    }

    /**
     * Static helpers that forward the listener callbacks to the activity instance passed in.
     */
    companion object {
        private fun handleBackClick(activity: AvailableCouponsActivity) {
            activity.finishWithEmptyResult()
        }

        private fun onEmptyFlagChanged(activity: AvailableCouponsActivity, empty: Boolean) {
            if (empty) {
                activity.showCoupons(emptyList())
            }
        }

        private fun onCouponClicked(activity: AvailableCouponsActivity, position: Int) {
            activity.toggleCouponSelection(position)
        }

        private fun onCouponsLoaded(activity: AvailableCouponsActivity, list: List<CouponApplyInfo>?) {
            activity.showCoupons(list!!)
        }
    }
}
