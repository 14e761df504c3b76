/*
 * Shows a list of ride pass cards in a RecyclerView, each with its price, an optional promo
 * countdown, a year-pass countdown and a pulsing "popular" highlight. updateList swaps in new data
 * and rebinds every row through bindItem. The countdowns are refreshed separately by payload-only
 * notifications that call bindPromoCountdown or bindYearCardTime. All holders share one
 * PopularCardAnimator, so the scale on a row's root is stopped before each full bind and on
 * recycle, and bindItem alone decides whether to restart it. Taps report the holder's current
 * adapter position to the optional listener.
 */
package com.ralredex.ebike.mvvm.ui.pass

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.trip2.TripDetailHelper
import app.util.NumberUtils
import app.util5.ClickableTextBuilder
import app.util5.DateUtils
import app.util5.DensityUtils
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.SuperPassRewardBean
import com.ralredex.ebike.bean.data.PassInfo
import com.ralredex.ebike.databinding.RidePassItemLayoutBinding
import com.ralredex.ebike.mvp.passcard.PassCardHelper

class RidePassNewItemAdapter(
    private val context: Context,
    val clickListener: OnItemClickListener?
) : RecyclerView.Adapter<RidePassNewItemAdapter.OrderHolder>() {

    private val passInfoList = mutableListOf<PassInfo>()
    /**
     * A single animator serves every row, so a call is always aimed at one holder's llPassRoot
     * rather than at animator-wide state.
     */
    private val popularCardAnimHelper = PopularCardAnimator()

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        // Marks this holder non-recyclable, so RecyclerView does not hand its view to a different
        // position through the recycled pool.
        holder.setIsRecyclable(false)
        // Stops any scale left from an earlier bind first, so an item that is now checked or no
        // longer popular does not keep pulsing.
        popularCardAnimHelper.stopScale(holder.binding.llPassRoot)
        holder.bindItem(passInfoList[position], popularCardAnimHelper)
        holder.binding.llPassRoot.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The position is read when the click fires rather than captured at bind time, so
                // it follows later moves; it is RecyclerView.NO_POSITION (-1) if the holder has
                // been removed.
                clickListener?.onItemClick(holder.absoluteAdapterPosition)
            }
        })
    }


    /**
     * An empty payload list means a full rebind. Otherwise each known payload string refreshes
     * only its countdown, and an unknown payload updates nothing.
     */
    override fun onBindViewHolder(holder: OrderHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Partial refreshes only update the countdown texts
            for (o in payloads) {
                if (o == "year_card_time") {
                    holder.bindYearCardTime(passInfoList[position])
                } else if (o == "discount_prompt_time") {
                    holder.bindPromoCountdown(passInfoList[position])
                }
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself; the parent is
     * passed only for layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val binding =
            RidePassItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return OrderHolder(context, binding)
    }

    /**
     * Stops the shared animator on this root so a view leaving the list does not keep looping.
     */
    override fun onViewRecycled(holder: OrderHolder) {
        super.onViewRecycled(holder)
        popularCardAnimHelper.stopScale(holder.binding.llPassRoot)
    }


    /**
     * Copies the elements into the adapter's own list, so later structural changes to the caller's
     * list do not affect it; every visible row is then rebound.
     */
    fun updateList(list: List<PassInfo>) {
        passInfoList.clear()
        passInfoList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return passInfoList.size
    }


    /**
     * Receives the adapter position of the tapped card.
     */
    interface OnItemClickListener {
        fun onItemClick(index: Int)
    }


    /**
     * Keeps the item binding plus the context used for strings, colors, fonts and dimensions.
     */
    class OrderHolder(
        private val context: Context,
        val binding: RidePassItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Gets the promo expiry, subtracts the current time, formats the remaining time and puts
         * it into the expiry template. ClickableTextBuilder then colors and bolds that same time
         * substring. Visibility and background are left to bindItem.
         */
        fun bindPromoCountdown(item: PassInfo) {
            val expiry =
                TripDetailHelper.actions.expiryTimeOf(item.promoInfo)
            val remaining = TripDetailHelper.actions.remainingTime(
                expiry, System.currentTimeMillis()
            )
            val time = DateUtils.formatDurationOptionalHours(remaining)
            val data = context.getString(R.string.common_text_disexpires)
            val dataFormat = String.format(data, time)
            ClickableTextBuilder.Builder(context, binding.tvPassPromptTip)
                .setFirstColor(R.color.col_FF5842)
                .setText(dataFormat)
                .setLinkText(time)
                .setFirstTypeface(AppFonts.sfProTextBlack(context))
                .build()
                .applyOneLink()
        }


        /**
         * Writes the hour, minute and second fields from gmtEnd, exactly as the year branch of
         * bindItem does, so a ticking refresh avoids a full rebind.
         */
        fun bindYearCardTime(item: PassInfo) {
            val time = PassCardHelper.buildRemainTime(item.gmtEnd)
            binding.tvYearCardH.text = time.hour
            binding.tvYearCardM.text = time.min
            binding.tvYearCardS.text = time.sec
        }

        /**
         * Sets every view state in both arms of each condition, such as visibility, colors,
         * typeface and backgrounds. This way no styling from an item previously bound to this
         * holder leaks through.
         */
        fun bindItem(
            item: PassInfo, popularCardViewAnimHelper: PopularCardAnimator
        ) {
            val duration = item.duration
            binding.tvValidTime.text =
                String.format(context.getString(R.string.common_title_passcarddate), "$duration")
            val price = item.price
            binding.tvNewPrice.text = PriceFormatter.toPriceSymbolDefault(price)
            val promoExpiry =
                TripDetailHelper.actions.expiryTimeOf(item.promoInfo)
            val promoRemaining = TripDetailHelper.actions.remainingTime(
                promoExpiry, System.currentTimeMillis()
            )
            // OR-ing in the strike-through flag keeps the other paint flags and is harmless to
            // repeat on rebind.
            binding.tvDiscountOldPrice.paint.flags =
                binding.tvDiscountOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

            // No active promo (remaining time zero or negative): the promo tip and the struck
            // original price are hidden, and a per-day price may be shown instead.
            if (promoRemaining <= 0L) {
                binding.tvPassPromptTip.visibility = View.GONE
                binding.tvPassPromptTip.text = ""
                binding.tvDiscountOldPrice.text = ""
                binding.tvDiscountOldPrice.visibility = View.GONE

                // Durations of 0 or 1 hide the per-day line, and this also keeps the divisor at 2
                // or more. For example, duration 1 hides it, while duration 7 passes price and 7
                // to NumberUtils.divideByInt for the daily template.
                if (duration <= 1) {
                    binding.tvOldPrice.text = ""
                    binding.tvOldPrice.visibility = View.GONE
                } else {
                    val price24H = NumberUtils.divideByInt(
                        price, duration
                    )
                    val data = context.getString(R.string.common_text_dayyy)
                    binding.tvOldPrice.text =
                        String.format(data, PriceFormatter.toPriceSymbolDefault(price24H))
                    binding.tvOldPrice.visibility = View.VISIBLE
                }
            } else {
                // Active promo: shows the countdown using the same formatting as
                // bindPromoCountdown (keep the two in step), the struck original price, and hides
                // the per-day price.
                binding.tvPassPromptTip.visibility = View.VISIBLE
                val time = DateUtils.formatDurationOptionalHours(promoRemaining)
                val data = context.getString(R.string.common_text_disexpires)
                val dataFormat = String.format(data, time)
                ClickableTextBuilder.Builder(context, binding.tvPassPromptTip)
                    .setFirstColor(R.color.col_FF5842)
                    .setText(dataFormat)
                    .setLinkText(time)
                    .setFirstTypeface(AppFonts.sfProTextBlack(context))
                    .build()
                    .applyOneLink()

                binding.tvDiscountOldPrice.text = PriceFormatter.toPriceSymbolDefault(item.originalPrice)
                binding.tvDiscountOldPrice.visibility = View.VISIBLE
                binding.tvOldPrice.visibility = View.GONE
            }
            // The coupon row appears only when the item has a coupon.
            if (item.haveCoupon) {
                binding.llCoupon.visibility = View.VISIBLE
            } else {
                binding.llCoupon.visibility = View.GONE
            }
            val isChecked = item.isChecked
            val yearIs =
                item.yearPassFeature
            // A null reward list counts as empty, which lets the popular badge and the
            // rewards-free backgrounds below apply.
            val rewardList: List<SuperPassRewardBean> =
                item.rewardInfoList
                    ?: emptyList()
            // The countdown tip background follows the selection state whether or not the tip is
            // visible.
            if (isChecked) {
                binding.tvPassPromptTip.setBackgroundResource(R.drawable.ride_pass_item_super_count_down_check_bg)
            } else {
                binding.tvPassPromptTip.setBackgroundResource(R.drawable.ride_pass_item_super_count_down_bg)
            }
            // The badge needs defaultFlag and no rewards. Unchecked plus popular starts the loop
            // scale, checked plus popular shows the badge without motion, and any other case hides
            // the badge and stops the scale.
            if (item.defaultFlag && rewardList.isEmpty()) {
                binding.llPopular.visibility = View.VISIBLE
                if (isChecked) {
                    popularCardViewAnimHelper.stopScale(binding.llPassRoot)
                } else {
                    popularCardViewAnimHelper.startLoopScale(binding.llPassRoot)
                }
            } else {
                binding.llPopular.visibility = View.GONE
                popularCardViewAnimHelper.stopScale(binding.llPassRoot)
            }

            // Year passes use a heavier price font at sp_18, show the limit-buy tip with its
            // countdown and hide the coupon tip.
            if (yearIs) {
                binding.tvNewPrice.typeface = AppFonts.sfProTextHeavy(context)
                val dimen = context.resources.getDimension(R.dimen.sp_18)
                // The pixel dimension from resources passes through DensityUtils.scaledSize before
                // being assigned as the text size.
                binding.tvNewPrice.textSize = DensityUtils.scaledSize(context, dimen)
                binding.llLimitBuyTip.visibility = View.VISIBLE
                binding.llCouponBuyTip.visibility = View.GONE
                binding.tvOldPrice.setTextColor(ContextCompat.getColor(context, R.color.col_F66A1C))
                val time = PassCardHelper.buildRemainTime(item.gmtEnd)
                binding.tvYearCardH.text = time.hour
                binding.tvYearCardM.text = time.min
                binding.tvYearCardS.text = time.sec
                val type = item.type

                // Type 9 uses the super pass styling
                if (type == 9) {
                    // Selection chooses between the selected and default backgrounds of the type 9
                    // style.
                    if (isChecked) {
                        binding.llPassDes.setBackgroundResource(R.drawable.ride_pass_super_item_select_bg)

                    } else {
                        binding.llPassDes.setBackgroundResource(R.drawable.ride_pass_super_item_year_default_bg)
                    }
                    binding.llLimitBuyTip.setBackgroundResource(R.drawable.ride_pass_year_item_year_time_bg_0)
                    binding.viewYearCard.setBackgroundColor(ContextCompat.getColor(context, R.color.col_5C49E9))
                    binding.tvValidTime.setTextColor(ContextCompat.getColor(context, R.color.col_3D4372))
                    binding.tvNewPrice.setTextColor(ContextCompat.getColor(context, R.color.col_5C49E9))
                } else {
                    // Other year-pass types share one palette, and selection again picks the
                    // background.
                    if (isChecked) {
                        binding.llPassDes.setBackgroundResource(R.drawable.ride_pass_year_item_select_bg_2)
                    } else {
                        binding.llPassDes.setBackgroundResource(R.drawable.ride_pass_year_item_default_bg_1)
                    }
                    binding.llLimitBuyTip.setBackgroundResource(R.drawable.ride_pass_year_item_time_bg_0)
                    binding.viewYearCard.setBackgroundColor(ContextCompat.getColor(context, R.color.col_03513b))
                    binding.tvValidTime.setTextColor(ContextCompat.getColor(context, R.color.col_03513b))
                    binding.tvNewPrice.setTextColor(ContextCompat.getColor(context, R.color.col_03513b))
                }
            } else {
                // Resets the year-pass styling (font, size, colors, limit-buy tip) to the regular
                // look.
                binding.tvValidTime.setTextColor(ContextCompat.getColor(context, R.color.col_3D4372))
                binding.tvNewPrice.setTextColor(ContextCompat.getColor(context, R.color.col_30355A))
                binding.tvNewPrice.typeface = AppFonts.sfProTextSemibold(context)
                val dimen = context.resources.getDimension(R.dimen.sp_14)
                binding.tvNewPrice.textSize = DensityUtils.scaledSize(context, dimen)
                binding.tvOldPrice.setTextColor(ContextCompat.getColor(context, R.color.col_4599ef))
                binding.llLimitBuyTip.visibility = View.GONE
                // Without rewards the coupon tip is hidden; a checked state outranks defaultFlag
                // when choosing the card background.
                if (rewardList.isEmpty()) {
                    binding.viewYearCard.setBackgroundColor(
                        ContextCompat.getColor(
                            context, R.color.tra
                        )
                    )
                    binding.llCouponBuyTip.visibility = View.GONE
                    if (isChecked) {
                        binding.llPassDes.setBackgroundResource(R.drawable.ride_pass_item_select_bg)
                    } else if (item.defaultFlag) {
                        binding.llPassDes.setBackgroundResource(R.drawable.ride_pass_popular_item_bg)
                    } else {
                        binding.llPassDes.setBackgroundResource(R.drawable.ride_pass_item_default_bg)
                    }
                } else {
                    // With rewards the coupon tip shows and the popular background is never used,
                    // only the selected or default one.
                    binding.llCouponBuyTip.visibility = View.VISIBLE
                    binding.viewYearCard.setBackgroundResource(R.drawable.color_fed701)

                    if (isChecked) {
                        binding.llPassDes.setBackgroundResource(R.drawable.ride_pass_item_select_bg)
                    } else {
                        binding.llPassDes.setBackgroundResource(R.drawable.ride_pass_item_default_bg)
                    }
                }
            }
        }
    }
}
