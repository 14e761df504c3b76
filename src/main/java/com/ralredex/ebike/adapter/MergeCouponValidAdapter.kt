/*
 * Shows a list of usable coupons in a RecyclerView and reports taps to a listener. setCoupons
 * copies the list and binds all rows again. onBindViewHolder fills a PartnerHolder through bind
 * and attaches two click handlers whose calls go to mListener: one for the row and one for the
 * help icon. bind sets the images, name, expiry and help icon, then one label group chosen by
 * category, reading CityConfig's beginTime to decide which pass and vehicle flags apply. No status
 * stamp is set for these rows.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import com.ralredex.ebike.strategy.AppTypeTag
import app.util4.DateTimeUtils
import app.util5.DateUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.databinding.MergeCouponValidItemLayoutBinding
import com.ralredex.ebike.mvvm.ui.coupon.CouponLabelUtil
import java.util.Date

/**
 * The Context serves both for inflating rows and for each holder's string lookups.
 */
class MergeCouponValidAdapter(private val context: Context) : RecyclerView.Adapter<MergeCouponValidAdapter.PartnerHolder>() {

    /**
     * The rows currently shown. Only setCoupons replaces them, and getItemCount reports their
     * count.
     */
    private val coupons: ArrayList<UserCouponBean> = ArrayList()

    override fun onBindViewHolder(
        holder: PartnerHolder,
        position: Int
    ) {
        // The position stays below getItemCount as long as the list changes only through
        // setCoupons, which notifies straight after.
        val data = coupons[position]
        holder.bind(data)
        // The row tap reports the position captured when this row was bound, while the help tap
        // below reads absoluteAdapterPosition at press time. Both handlers are replaced on every
        // bind, so a recycled holder never keeps old ones.
        holder.binding.container.setOnClickListener {
            mListener?.onItemClick(position)
        }

        // mListener is read when the tap happens, so setting it after binding still takes effect,
        // and ?. makes the tap do nothing while it is null.
        holder.binding.desHelp.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                mListener?.onActionClick(holder.absoluteAdapterPosition)
            }
        })
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PartnerHolder {
        // attachToRoot is false: the parent only gives layout params, and RecyclerView attaches
        // the view.
        val binding = MergeCouponValidItemLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return PartnerHolder(context,binding)
    }

    /**
     * Clearing and then copying keeps the adapter apart from later changes to the caller's list.
     * An empty list yields zero rows, and notifyDataSetChanged rebinds everything visible.
     */
    fun setCoupons(list: ArrayList<UserCouponBean>) {
        coupons.clear()
        coupons.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return coupons.size
    }

    /**
     * Both callbacks receive an index into the list last passed to setCoupons, not the coupon
     * itself.
     */
    interface ValidCouponClickListener {
        fun onItemClick(position: Int)
        fun onActionClick(position: Int)
    }

    /**
     * Nullable and read with ?. on each tap, so it can be set or cleared at any time.
     */
    var mListener: ValidCouponClickListener? = null

    /**
     * binding.container is the item root and the target of the row click. Because holders are
     * reused, every bind path sets each view it owns explicitly.
     */
    class PartnerHolder(val context: Context, val binding: MergeCouponValidItemLayoutBinding) : RecyclerView.ViewHolder(binding.container) {

        /**
         * Category 1. Hides the ride and pass tags. The brand flag follows businessModel == 1, and
         * the shop flag text follows storeChannel 0 or 1. Example: businessModel 1 with
         * storeChannel 5 hides shopFlag but shows brandShopFlag, so brandShopCouponTag still
         * shows.
         */
        private fun bindStoreChannel(bean: UserCouponBean) {
            binding.apply {
                rideCouponTag.visibility = View.GONE
                passCouponTag.visibility = View.GONE
                if (bean.businessModel == 1) {
                    brandShopFlag.visibility = View.VISIBLE
                } else {
                    brandShopFlag.visibility = View.GONE
                }
                when(bean.storeChannel){
                    0->{
                        shopFlag.text=context.getString(R.string.common_text_instore)
                        shopFlag.visibility = View.VISIBLE
                    }
                    1->{
                        shopFlag.text=context.getString(R.string.common_text_online)
                        shopFlag.visibility = View.VISIBLE
                    }
                    else->{
                        // Any other storeChannel hides the flag and resets its text so a reused
                        // row carries no old label.
                        shopFlag.text="-"
                        shopFlag.visibility = View.GONE
                    }
                }

                // Depends on both flags having just been set, so it must stay after them.
                if (shopFlag.visibility == View.VISIBLE || brandShopFlag.visibility == View.VISIBLE) {
                    brandShopCouponTag.visibility = View.VISIBLE
                } else {
                    brandShopCouponTag.visibility = View.GONE
                }
            }


        }

        /**
         * Category 3. The beginTime from CityConfig is compared with the Thailand and Vietnam
         * parent ids to choose which pass flags apply; any other value takes the default branch.
         * isVisible = false leaves a flag GONE, which the final check reads.
         */
        private fun bindPassType(bean: UserCouponBean) {
            binding.apply {
                brandShopCouponTag.visibility = View.GONE
                rideCouponTag.visibility = View.GONE
                val beginTime = CityConfig.getInstance().beginTime
                // Thailand: superPassFlag uses the all-ride text and three flags follow passType.
                // Example: passType 0 shows all three and passType 2 shows only bikePassFlag; both
                // leave passCouponTag visible.
                if (beginTime==AppTypeTag.Thailand.getParintId()){
                    superPassFlag.text=context.getString(R.string.common_text_allridepass)
                    when (bean.passType) {
                        0 -> {
                            bikePassFlag.isVisible = true
                            bikeXtraPassFlag.isVisible = true
                            superPassFlag.isVisible = true
                        }
                        3 -> {
                            bikePassFlag.isVisible = false
                            bikeXtraPassFlag.isVisible = true
                            superPassFlag.isVisible = false
                        }
                        2 -> {
                            bikePassFlag.isVisible = true
                            bikeXtraPassFlag.isVisible = false
                            superPassFlag.isVisible = false
                        }
                        9 -> {
                            bikePassFlag.isVisible = false
                            bikeXtraPassFlag.isVisible = false
                            superPassFlag.isVisible = true
                        }
                        else -> {
                            bikePassFlag.isVisible = false
                            bikeXtraPassFlag.isVisible = false
                            superPassFlag.isVisible = false
                        }
                    }
                }else if (beginTime==AppTypeTag.Vietnam.getParintId()){
                    // Vietnam: the super and extra flags are always GONE, so only bikePassFlag,
                    // shown for passType 0 or 2, can make the tag appear.
                    superPassFlag.text=context.getString(R.string.common_text_superpass)
                    bikeXtraPassFlag.visibility = View.GONE
                    superPassFlag.visibility= View.GONE
                    when (bean.passType) {
                        0, 2 -> {
                            bikePassFlag.isVisible = true
                        }
                        else -> {
                            bikePassFlag.isVisible = false
                        }
                    }
                }else {
                    // Default: bikeXtraPassFlag is always GONE. passType 0 shows bike and super, 2
                    // only bike, and 9 only super; anything else hides both.
                    superPassFlag.text=context.getString(R.string.common_text_superpass)
                    bikeXtraPassFlag.visibility = View.GONE
                    when (bean.passType) {
                        0 -> {
                            bikePassFlag.isVisible = true
                            superPassFlag.isVisible = true
                        }
                        2 -> {
                            bikePassFlag.isVisible = true
                            superPassFlag.isVisible = false
                        }
                        9 -> {
                            bikePassFlag.isVisible = false
                            superPassFlag.isVisible = true
                        }
                        else -> {
                            bikePassFlag.isVisible = false
                            superPassFlag.isVisible = false
                        }
                    }
                }

                // The pass tag appears only when at least one flag is VISIBLE. For example, the
                // default branch with passType 3 hides everything, tag included.
                if (superPassFlag.visibility == View.VISIBLE || bikeXtraPassFlag.visibility == View.VISIBLE || bikePassFlag.visibility == View.VISIBLE
                ) {
                    passCouponTag.visibility = View.VISIBLE
                } else {
                    passCouponTag.visibility = View.GONE
                }
            }

        }

        /**
         * Category 2. deviceType is mapped to five vehicle flags by the same region split. Every
         * branch sets all five, and rideCouponTag shows when any of them ended VISIBLE.
         */
        private fun bindDeviceType(bean: UserCouponBean) {
            binding.apply {
                brandShopCouponTag.visibility = View.GONE
                passCouponTag.visibility = View.GONE
                val beginTime = CityConfig.getInstance().beginTime
                // Thailand: familyFlag stays hidden. deviceType 0 shows the four vehicle flags,
                // and 4, 1, 2 and 5 each show just ebike, scooter, bicycle and moped respectively.
                if (beginTime == AppTypeTag.Thailand.getParintId()) {
                    familyFlag.visibility = View.GONE
                    when (bean.deviceType) {
                        0 -> {
                            bicycleFlag.visibility = View.VISIBLE
                            scooterFlag.visibility = View.VISIBLE
                            mopedFlag.visibility = View.VISIBLE
                            ebikeFlag.visibility = View.VISIBLE
                        }

                        4 -> {
                            ebikeFlag.visibility = View.VISIBLE
                            bicycleFlag.visibility = View.GONE
                            scooterFlag.visibility = View.GONE
                            mopedFlag.visibility = View.GONE
                        }

                        1 -> {
                            scooterFlag.visibility = View.VISIBLE
                            bicycleFlag.visibility = View.GONE
                            mopedFlag.visibility = View.GONE
                            ebikeFlag.visibility = View.GONE
                        }

                        2 -> {
                            bicycleFlag.visibility = View.VISIBLE
                            scooterFlag.visibility = View.GONE
                            mopedFlag.visibility = View.GONE
                            ebikeFlag.visibility = View.GONE
                        }

                        5 -> {
                            mopedFlag.visibility = View.VISIBLE
                            bicycleFlag.visibility = View.GONE
                            scooterFlag.visibility = View.GONE
                            ebikeFlag.visibility = View.GONE
                        }

                        else -> {
                            bicycleFlag.visibility = View.GONE
                            scooterFlag.visibility = View.GONE
                            mopedFlag.visibility = View.GONE
                            ebikeFlag.visibility = View.GONE
                        }
                    }
                } else if (beginTime == AppTypeTag.Vietnam.getParintId()) {
                    // Vietnam: only bicycleFlag can appear, for deviceType 0 or 2.
                    scooterFlag.visibility = View.GONE
                    mopedFlag.visibility = View.GONE
                    ebikeFlag.visibility = View.GONE
                    familyFlag.visibility = View.GONE
                    when (bean.deviceType) {
                        0, 2 -> {
                            bicycleFlag.visibility = View.VISIBLE
                        }

                        else -> {
                            bicycleFlag.visibility = View.GONE
                        }
                    }
                } else {
                    // Default: bicycleFlag and familyFlag are set together, both visible for
                    // deviceType 0 or 2. Example: deviceType 1 hides all flags and therefore the
                    // ride tag.
                    scooterFlag.visibility = View.GONE
                    mopedFlag.visibility = View.GONE
                    ebikeFlag.visibility = View.GONE
                    when (bean.deviceType) {
                        0, 2 -> {
                            bicycleFlag.visibility = View.VISIBLE
                            familyFlag.visibility = View.VISIBLE
                        }

                        else -> {
                            bicycleFlag.visibility = View.GONE
                            familyFlag.visibility = View.GONE
                        }
                    }
                }

                if (scooterFlag.visibility == View.VISIBLE || mopedFlag.visibility == View.VISIBLE || ebikeFlag.visibility == View.VISIBLE
                    || bicycleFlag.visibility == View.VISIBLE || familyFlag.visibility == View.VISIBLE
                ) {
                    rideCouponTag.visibility = View.VISIBLE
                } else {
                    rideCouponTag.visibility = View.GONE
                }
            }

        }

        /**
         * For categories other than 1, 2 or 3: hides all three group tags so a reused row shows no
         * leftover labels.
         */
        private fun hideAll() {
            binding.brandShopCouponTag.visibility = View.GONE
            binding.rideCouponTag.visibility = View.GONE
            binding.passCouponTag.visibility = View.GONE
        }

        /**
         * Fills one row in a fixed order: images, name, expiry and help icon, then a single label
         * group by category. Null background or iceIcon values are passed on as empty strings.
         */
        fun bind(bean: UserCouponBean) {

            CouponLabelUtil.bindCouponImages(
                    context,
                    bean.superReward == 1,
                    bean.background ?: "",
                    bean.iceIcon ?: "",
                    binding.icon,
                    ivSmall = binding.logo,
                    ivSuperFlag = binding.passSuperFlag
                )

            // Both null and empty names show a dash.
            if (TextUtils.isEmpty(bean.name ?: "")) {
                binding.name.text = "-"
            } else {
                binding.name.text = bean.name
            }

            // Date treats expireTime as epoch milliseconds. Any value of 0 or below shows a dash;
            // otherwise the expiry string is followed by the medium date, a comma and the h:mm:ss
            // aa time.
            if (bean.expireTime > 0) {
                val dateExp = DateTimeUtils.formatMediumDate(Date(bean.expireTime), context)
                val timeExp = DateUtils.formatWithLocale(
                    bean.expireTime,
                    "h:mm:ss aa", context
                )
                binding.openHour.text = context.getString(R.string.common_text_expiry) + dateExp + ", " + timeExp
            } else {
                binding.openHour.text = "-"
            }

            // The help icon shows only for non-null, non-empty tips, and onBindViewHolder wires
            // its tap to onActionClick.
            if (TextUtils.isEmpty(bean.tips)) {
                binding.desHelp.visibility = View.GONE
            } else {
                binding.desHelp.visibility = View.VISIBLE
            }

            // Categories 1, 2 and 3 select store, device and pass labels. Each helper hides the
            // other two group tags, so at most one group appears per row.
            when (bean.category) {
                1 -> {
                    bindStoreChannel(bean)
                }

                2 -> {
                    bindDeviceType(bean)
                }

                3 -> {
                    bindPassType(bean)
                }

                else -> {
                    hideAll()
                }
            }

        }
    }


}
