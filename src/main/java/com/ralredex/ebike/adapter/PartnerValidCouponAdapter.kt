/*
 * Renders the user's valid partner coupons and reports row taps through mListener. updateCoupons
 * copies a new list in and redraws every row. bindCoupon sets the images, store and brand labels,
 * name and expiry in the same way as the history rows, but shows no used or expired badge.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.databinding.PartnerCouponValidItemLayoutBinding
import com.ralredex.ebike.mvvm.ui.coupon.CouponLabelUtil
import app.util4.DateTimeUtils
import java.util.Date
import app.util5.DateUtils

class PartnerValidCouponAdapter(val mContext: Context) :
    RecyclerView.Adapter<PartnerValidCouponAdapter.PartnerHolder>() {

    private val coupons = ArrayList<UserCouponBean>()

    /**
     * Optional; while it is null, row taps are dropped.
     */
    var mListener: ValidCouponClickListener? = null

    interface ValidCouponClickListener {
        fun onItemClick(position: Int)
    }

    class PartnerHolder(
        val context: Context,
        val binding: PartnerCouponValidItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.contentLayout) {

        fun bindCoupon(
            bean: UserCouponBean
        ) {

            // Null background or icon strings are passed as empty strings; the super flag is set
            // only when superReward equals 1.
            CouponLabelUtil.bindCouponImages(
                context,
                bean.superReward == 1,
                bean.background ?: "",
                bean.iceIcon ?: "",
                binding.icon,
                binding.logo,
                binding.superFlag
            )
            if(bean.showBrand){
                binding.brandShopFlag.visibility = View.VISIBLE
            }else{
                binding.brandShopFlag.visibility = View.GONE
            }

            // Only 0 and 1 show a label, and any other storeType hides it.
            when (bean.storeType) {
                0 -> {
                    //线下 instore
                    binding.shopFlag.text = context.getString(R.string.common_text_instore)
                    binding.shopFlag.visibility = View.VISIBLE
                }

                1 -> {
                    //Online
                    binding.shopFlag.text = context.getString(R.string.common_text_online)
                    binding.shopFlag.visibility = View.VISIBLE
                }

                else -> {
                    //"-"
                    binding.shopFlag.text = "-"
                    binding.shopFlag.visibility = View.GONE
                }
            }
            // Depends on both flags above: the tag shows if either flag is visible and is hidden
            // only when both are gone.
            if (binding.shopFlag.visibility == View.VISIBLE || binding.brandShopFlag.visibility == View.VISIBLE) {
                binding.brandShopTag.visibility = View.VISIBLE
            } else {
                binding.brandShopTag.visibility = View.GONE
            }
            val name = bean.productName ?:""
            if (TextUtils.isEmpty(name)) {
                binding.name.text = "-"
            } else {
                binding.name.text = name
            }

            // Zero or negative shows "-"; otherwise the text is the expiry label followed by
            // "date, time".
            val expireTime = bean.expireTime
            if(expireTime>0) {
                val date = DateTimeUtils.formatMediumDate(Date(expireTime), context)
                val time = DateUtils.formatWithLocale(
                    expireTime, "h:mm:ss aa",
                    context
                )
                binding.openHour.text =
                    context.getString(R.string.common_text_expiry)+ "$date, $time"
            }else{
                binding.openHour.text = "-"
            }

        }
    }

    override fun onBindViewHolder(
        holder: PartnerHolder,
        position: Int
    ) {
        holder.bindCoupon(coupons[position])
        // Each bind replaces the listener, so the position sent is the one this row was last bound
        // at.
        holder.binding.contentLayout.setOnClickListener{
            mListener?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PartnerHolder {
        val binding = PartnerCouponValidItemLayoutBinding
            .inflate(LayoutInflater.from(mContext), parent, false)
        return PartnerHolder(mContext, binding)
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * show only after another call; notifyDataSetChanged rebinds every visible row.
     */
    fun updateCoupons(list: ArrayList<UserCouponBean>) {
        coupons.clear()
        coupons.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return coupons.size
    }
}
