/*
 * Fills a RecyclerView with coupons that can apply to a ride pass. Each row shows whether the
 * coupon is selected, its formatted discount, its expiry and which pass types it covers in the
 * current country. updateCoupons replaces the whole list and redraws it. onBindViewHolder leaves
 * drawing to OrderHolder.bind and passes throttled taps to the listener with the row's position.
 * Nothing here changes isSelect, so a selection only appears after the caller updates the items
 * and calls updateCoupons again.
 */
package com.ralredex.ebike.mvvm.ui.coupon

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.common.CityConfig as PassManager
import com.ralredex.ebike.strategy.AppTypeTag
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CouponApplyInfo
import com.ralredex.ebike.databinding.RidePassCouponDiscountItemLayoutBinding
import com.ralredex.ebike.mvvm.ui.wallet.PassFormatter

class RidePassCouponDiscountItemAdapter(
    val mContext: Context,
    val listener: OnItemClickListener?
) :
    RecyclerView.Adapter<RidePassCouponDiscountItemAdapter.OrderHolder>() {

    /**
     * The adapter's own list. Changes to the caller's list only show after updateCoupons is called
     * again.
     */
    private val coupons: MutableList<CouponApplyInfo> =
        ArrayList()

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val couponItem = coupons[position]
        holder.bind(couponItem)
        holder.vBinding.rootLayout.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The position is read when the click happens, so it reflects later moves. It can
                // be -1 (RecyclerView.NO_POSITION) if the item was removed.
                listener?.onItemClick(holder.absoluteAdapterPosition)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val binding =
            RidePassCouponDiscountItemLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return OrderHolder(mContext, binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCoupons(list: List<CouponApplyInfo>) {
        coupons.clear()
        coupons.addAll(list)
        // Redraws every row, because the list is replaced as a whole.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return coupons.size
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class OrderHolder(
        private val context: Context,
        val vBinding: RidePassCouponDiscountItemLayoutBinding
    ) : RecyclerView.ViewHolder(vBinding.root) {

        fun bind(couponsInfo : CouponApplyInfo) {

            // isSelect decides both the row background and the flag icon.
            if (couponsInfo.isSelect) {
                vBinding.rootLayout.setBackgroundResource(R.drawable.ride_pass_item_select_bg)
                vBinding.flagIcon.setImageResource(R.drawable.ride_pass_coupon_selected_true_icon)
            } else {
                vBinding.rootLayout.setBackgroundResource(R.drawable.ride_pass_item_default_bg)
                vBinding.flagIcon.setImageResource(R.drawable.ride_pass_coupon_selected_false_icon)
            }

            val amount = couponsInfo.amount
            val couponsExpTime = couponsInfo.expireTime

            val discountUnit =
                PriceFormatter.formatAmount(amount)
            // The formatted amount is inserted into the common_text_offoff format string.
            vBinding.couponAmountText.text =
                String.format(context.getString(R.string.common_text_offoff), discountUnit)
            val couponExFormatTime = PassFormatter.formatDateTime(context, couponsExpTime)
            // The expiry text is the exp label, a space, then the date as formatted by
            // PassFormatter.
            vBinding.couponEndTimeText.text =
                context.getString(R.string.common_text_exp) + " " + couponExFormatTime

            // The pass label depends on the country id from CityConfig (imported as PassManager)
            // and on deviceType. In Thailand, 0 joins all three pass names with " & ", 9 shows the
            // all-ride pass, 2 the bike pass and 3 the bike extra pass.
            val currentCountry = PassManager.instance.getCurrentCountryId()
            var passFlagDesc: String? = ""
            if (currentCountry == AppTypeTag.Thailand.parintId) {
                when (couponsInfo.deviceType) {
                    0 -> passFlagDesc = context.getString(R.string.common_text_allridepass) +
                            " & " + context.getString(R.string.common_text_bikextrapass) +
                            " & " + context.getString(R.string.common_text_pass_bikepass)

                    9 -> passFlagDesc = context.getString(R.string.common_text_allridepass)

                    2 -> passFlagDesc = context.getString(R.string.common_text_pass_bikepass)

                    3 -> passFlagDesc = context.getString(R.string.common_text_bikextrapass)
                }
            } else if (currentCountry == AppTypeTag.Vietnam.parintId) {
                // In Vietnam, deviceType 0 and 2 both show only the bike pass.
                when (couponsInfo.deviceType) {
                    0 -> passFlagDesc = context.getString(R.string.common_text_pass_bikepass)
                    2 -> passFlagDesc = context.getString(R.string.common_text_pass_bikepass)
                }
            } else {
                // In any other country, 0 shows the super pass and the bike pass joined with " &
                // ", 9 the super pass and 2 the bike pass.
                when (couponsInfo.deviceType) {
                    0 -> passFlagDesc = context.getString(R.string.common_text_superpass) +
                            " & " + context.getString(R.string.common_text_pass_bikepass)

                    9 -> passFlagDesc = context.getString(R.string.common_text_superpass)

                    2 -> passFlagDesc = context.getString(R.string.common_text_pass_bikepass)
                }
            }
            // Any deviceType not listed leaves the label empty and hides it, for example Vietnam
            // with 9. The text is also cleared because holders are reused across rows.
            if (TextUtils.isEmpty(passFlagDesc)) {
                vBinding.passFlagText.visibility = View.GONE
                vBinding.passFlagText.text = ""
            } else {
                vBinding.passFlagText.visibility = View.VISIBLE
                vBinding.passFlagText.text = passFlagDesc
            }
        }
    }
}
