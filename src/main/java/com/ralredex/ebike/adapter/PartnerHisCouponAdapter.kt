/*
 * Renders past partner coupons: images, store and brand labels, product name, expiry and a used or
 * expired badge. onCreateViewHolder saves the parent's context and passes it to each
 * PartnerHolder. onBindViewHolder gives coupons[position] to bindCoupon, which sets every view of
 * the row from that one bean, so a reused row shows nothing from its last coupon. No tap handling
 * is attached to rows, and the row count follows the coupons list.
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
import com.ralredex.ebike.databinding.PartnerCouponHisItemLayoutBinding
import com.ralredex.ebike.mvvm.ui.coupon.CouponLabelUtil
import app.util4.DateTimeUtils
import java.util.Date
import app.util5.DateUtils

/**
 * Adapter for partner coupon history. coupons starts empty, and context is taken from the parent
 * view when a row is created.
 */
class PartnerHisCouponAdapter : RecyclerView.Adapter<PartnerHisCouponAdapter.PartnerHolder>() {

    private var coupons: ArrayList<UserCouponBean> = ArrayList()
    /**
     * Reading this before the first onCreateViewHolder call throws
     * UninitializedPropertyAccessException; each later row creation sets it again.
     */
    private lateinit var context: Context

    interface CouponClickListener {

    }

    private var mListener: CouponClickListener? = null
    fun setMListener(listener: CouponClickListener?) {
        this.mListener = listener
    }

    class PartnerHolder(
        val context: Context,
        val binding: PartnerCouponHisItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.contentLayout) {

        fun bindCoupon(
            bean: UserCouponBean
        ) {
            // Null background or icon strings go in as empty strings, and the super flag counts as
            // set only when superReward equals 1.
            CouponLabelUtil.bindCouponImages(
                context,
                bean.superReward == 1,
                bean.background ?: "",
                bean.iceIcon ?: "",
                binding.icon,
                binding.logo,
                binding.passSuperFlag
            )

            if(bean.showBrand){
                binding.brandShopFlag.visibility = View.VISIBLE
            }else{
                binding.brandShopFlag.visibility = View.GONE
            }
            // storeType 0 and 1 show a localized label; any other value hides the label and leaves
            // "-" as its text.
            when (bean.storeType) {
                0 -> {
                    //线下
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
            // Must run after both flags are set: the shared tag shows when either one is visible,
            // so storeType 5 with showBrand false hides all three views.
            if (binding.shopFlag.visibility == View.VISIBLE || binding.brandShopFlag.visibility == View.VISIBLE) {
                binding.brandShopTag.visibility = View.VISIBLE
            } else {
                binding.brandShopTag.visibility = View.GONE
            }


            // Null and empty product names both show as "-".
            val name = bean.productName?:""
            if (TextUtils.isEmpty(name)) {
                binding.name.text = "-"
            } else {
                binding.name.text = name
            }
            // A zero or negative expireTime shows "-"; otherwise the text is the expiry label,
            // then the date, a comma and the time in the h:mm:ss aa pattern.
            val expireTime = bean.expireTime
            if(expireTime>0) {
                val date = DateTimeUtils.formatMediumDate(Date(expireTime), context)
                val time = DateUtils.formatWithLocale(
                    expireTime, "h:mm:ss aa",
                    context
                )
                binding.openHour.text =
                    context.getString(R.string.common_text_expiry)+"$date, $time"
            }else{
                binding.openHour.text = "-"
            }

            // conponType 1 and 2 each set and show their own badge, and any other value hides it,
            // so a reused row never keeps an old badge.
            if (bean.conponType == 1) {
                //已使用
                binding.expFlag.setImageResource(R.drawable.coupon_used_new_icon)
                binding.expFlag.visibility = View.VISIBLE
            } else if (bean.conponType == 2) {
                //已过期
                binding.expFlag.setImageResource(R.drawable.coupon_exp_new_icon)
                binding.expFlag.visibility = View.VISIBLE
            } else {
                binding.expFlag.visibility = View.GONE
            }
        }
    }

    override fun onBindViewHolder(
        holder: PartnerHolder,
        position: Int
    ) {
        holder.bindCoupon(coupons[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PartnerHolder {
        // Rows are inflated with the RecyclerView's own context rather than one passed in.
        context = parent.context
        val binding = PartnerCouponHisItemLayoutBinding
            .inflate(LayoutInflater.from(context), parent, false)
        return PartnerHolder(context, binding)
    }

    override fun getItemCount(): Int {
        return coupons.size
    }
}
