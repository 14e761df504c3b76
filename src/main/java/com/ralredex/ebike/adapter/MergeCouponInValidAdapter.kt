/*
 * Shows a read-only list of coupons in a RecyclerView. setCoupons copies a list into the adapter,
 * onCreateViewHolder inflates one item binding per holder, and onBindViewHolder passes the coupon
 * at each position to PartnerHolder.bind. bind fills the images, name, expiry text, status stamp
 * and help icon, then picks one of three label groups by category. Each group sets its own flags
 * and its own group tag, and hides the other two tags. Pass and vehicle labels also depend on the
 * beginTime read from CityConfig during each bind, so a change there shows only after rows are
 * bound again.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.common.CityConfig
import com.ralredex.ebike.strategy.AppTypeTag
import app.util4.DateTimeUtils
import app.util5.DateUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.databinding.MergeCouponInvalidItemLayoutBinding
import com.ralredex.ebike.mvvm.ui.coupon.CouponLabelUtil
import java.util.Date

/**
 * The Context is used twice: for inflating rows here and for string lookups in each holder.
 */
class MergeCouponInValidAdapter(private val context: Context) : RecyclerView.Adapter<MergeCouponInValidAdapter.PartnerHolder>() {

    /**
     * The adapter's own copy of the rows. Only setCoupons replaces it, and its size is what
     * getItemCount reports.
     */
    private val coupons: ArrayList<UserCouponBean> = ArrayList()

    override fun onBindViewHolder(
        holder: PartnerHolder,
        position: Int
    ) {
        // RecyclerView passes a position below getItemCount. Indexing stays in range as long as
        // the list changes only through setCoupons, which notifies right after changing it.
        val data = coupons[position]
        holder.bind(data)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PartnerHolder {
        // attachToRoot is false because the parent only supplies layout params; RecyclerView adds
        // the view itself.
        val binding = MergeCouponInvalidItemLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return PartnerHolder(context,binding)
    }

    /**
     * The list is cleared and then copied, so later changes to the caller's list do not reach the
     * rows. An empty list gives zero rows, and notifyDataSetChanged makes every visible row bind
     * again.
     */
    fun setCoupons(list: ArrayList<UserCouponBean>) {
        coupons.clear()
        coupons.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return coupons.size
    }

    interface CouponClickListener {
    }

    // The listener is not kept.
    fun setMListener(listener: CouponClickListener?) {
    }

    /**
     * The root view is binding.container. Holders are recycled, so each bind step puts every view
     * it controls into a definite state instead of relying on layout defaults.
     */
    class PartnerHolder(val context: Context,val binding: MergeCouponInvalidItemLayoutBinding) : RecyclerView.ViewHolder(binding.container) {

        /**
         * Runs for any category other than 1, 2 or 3. It hides all three group tags so no labels
         * from a recycled row stay visible.
         */
        private fun hideAll() {
            binding.brandShopCouponTag.visibility = View.GONE
            binding.rideCouponTag.visibility = View.GONE
            binding.passCouponTag.visibility = View.GONE
        }

        /**
         * Category 1. Hides the ride and pass tags, sets the brand flag from businessModel, and
         * sets the shop flag from storeChannel; the group tag shows if either flag shows. Example:
         * businessModel 0 and storeChannel 1 give the online text and a GONE brand flag, and
         * brandShopCouponTag is VISIBLE because shopFlag is.
         */
        fun bindStoreChannel(bean: UserCouponBean) {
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
                        // Any storeChannel other than 0 or 1 hides the flag. The text is still
                        // reset so no old label stays on the view.
                        shopFlag.text="-"
                        shopFlag.visibility = View.GONE
                    }
                }

                // Reads back the visibilities just assigned, so this check must stay after both
                // flags are set.
                if (shopFlag.visibility == View.VISIBLE || brandShopFlag.visibility == View.VISIBLE) {
                    brandShopCouponTag.visibility = View.VISIBLE
                } else {
                    brandShopCouponTag.visibility = View.GONE
                }
            }


        }

        /**
         * Category 3. Which pass flags can show, and for which passType values, depends on whether
         * beginTime equals the Thailand or the Vietnam parent id; anything else uses a default
         * set. isVisible = false sets GONE, which the closing check depends on.
         */
        fun bindPassType(bean: UserCouponBean) {
            binding.apply {
                brandShopCouponTag.visibility = View.GONE
                rideCouponTag.visibility = View.GONE
                val beginTime = CityConfig.getInstance().beginTime
                // Thailand: superPassFlag gets the all-ride text and all three flags follow
                // passType. Example: passType 3 leaves only bikeXtraPassFlag visible, so
                // passCouponTag shows; passType 1 falls to else and hides the whole tag.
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
                    // Vietnam: the text is set even though the super and extra flags are forced
                    // GONE. Only bikePassFlag follows passType, and it is visible for 0 or 2.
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
                    // Default: the extra flag is always GONE. passType 0 shows both bike and
                    // super, 2 shows only bike, and 9 shows only super.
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

                // The pass tag shows only if at least one of the three flags ended VISIBLE. For
                // example, Vietnam with passType 9 hides all three flags and therefore the tag.
                if (superPassFlag.visibility == View.VISIBLE || bikeXtraPassFlag.visibility == View.VISIBLE || bikePassFlag.visibility == View.VISIBLE
                ) {
                    passCouponTag.visibility = View.VISIBLE
                } else {
                    passCouponTag.visibility = View.GONE
                }
            }

        }


        /**
         * Category 2. Uses the same region split as bindPassType, but over deviceType and five
         * vehicle flags. Every branch assigns all five flags, so recycled rows stay consistent,
         * and rideCouponTag shows if any flag is VISIBLE.
         */
        fun bindDeviceType(bean: UserCouponBean) {
            binding.apply {
                brandShopCouponTag.visibility = View.GONE
                passCouponTag.visibility = View.GONE
                val beginTime = CityConfig.getInstance().beginTime
                // Thailand: the family flag never shows. deviceType 0 shows all four vehicle
                // flags, while 4, 1, 2 and 5 each show exactly one: ebike, scooter, bicycle and
                // moped.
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
                    // Vietnam: only bicycleFlag can show, and only for deviceType 0 or 2.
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
                    // Default: bicycleFlag and familyFlag change together and both show for
                    // deviceType 0 or 2. For example, deviceType 4 here hides every flag and so
                    // hides the ride tag.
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
         * Fills one row from bean: first the images, name, expiry, status stamp and help icon,
         * then one label group by category. A null background or iceIcon is passed on as an empty
         * string.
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

            // A null name and an empty name both show a dash.
            if (TextUtils.isEmpty(bean.name ?: "")) {
                binding.name.text = "-"
            } else {
                binding.name.text = bean.name
            }

            // Date reads expireTime as epoch milliseconds, and 0 or a negative value shows a dash.
            // Otherwise the text is the expiry string followed directly by the medium date, a
            // comma and the time in the h:mm:ss aa pattern.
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

            // status 2 uses the used stamp and 3 the expired stamp. Any other status hides the
            // stamp so a recycled row does not keep an old one.
            if (bean.status==2){
                binding.expFlag.setImageResource(R.drawable.coupon_used_new_icon)
                binding.expFlag.visibility= View.VISIBLE
            }else if (bean.status==3){
                binding.expFlag.setImageResource(R.drawable.coupon_exp_new_icon)
                binding.expFlag.visibility= View.VISIBLE
            }else{
                binding.expFlag.visibility= View.GONE
            }

            // desHelp shows only when tips is non-null and non-empty. No click handler is attached
            // to it in this adapter.
            if (TextUtils.isEmpty(bean.tips)) {
                binding.desHelp.visibility = View.GONE
            } else {
                binding.desHelp.visibility = View.VISIBLE
            }

            // Categories 1, 2 and 3 choose the store, device and pass labels. Each of those
            // helpers hides the other two group tags, so at most one tag group is shown per row.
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
