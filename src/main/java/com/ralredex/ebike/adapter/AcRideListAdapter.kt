/*
 * Shows ride history as a RecyclerView list, where any entry flagged cusNoMoreFlag is drawn as a
 * contact tip row instead of a ride row. The adapter keeps its own copy of the rides, which the
 * constructor or updateRides fills, and getItemViewType chooses the row kind for each position.
 * onCreateViewHolder and onBindViewHolder must agree on that kind, because binding casts the
 * holder to match it. Ride rows read the adapter's listener when clicked. Tip rows keep the
 * listener that was set when they were created, so setMListener should be called before the list
 * first shows a tip row.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.redesign.AcRideBean
import com.ralredex.ebike.databinding.AcItemContactTipBinding
import com.ralredex.ebike.databinding.AcRideHistoryItemLayoutBinding
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper

import app.util.NumberUtils

import java.util.Date

import app.util5.ClickableTextBuilder
import app.util5.DateUtils
import app.util4.DateTimeUtils
import app.util5.PriceFormatter

class AcRideListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds a separate copy of the caller's list, so later changes to the caller's list are not
     * shown until updateRides is called.
     */
    private val rides = ArrayList<AcRideBean>()

    private var listener: RideItemListener? = null
    /**
     * Ride rows use the default type from super.getItemViewType, which is 0, so 2 marks only the
     * tip rows.
     */
    private val tipViewType = 2

    constructor(context: Context, rides: ArrayList<AcRideBean>) : this(context) {
        this.rides.clear()
        this.rides.addAll(rides)
    }

    fun updateRides(rides: ArrayList<AcRideBean>) {
        this.rides.clear()
        this.rides.addAll(rides)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return rides.size
    }

    override fun getItemViewType(position: Int):Int {
        // A flagged entry becomes a tip row whatever its other fields hold.
        if (rides[position].cusNoMoreFlag){
            return tipViewType
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is valid only because onCreateViewHolder builds a WalkTipViewHolder for this
        // same view type.
        if (getItemViewType(position) == tipViewType){
            (holder as WalkTipViewHolder).showContactDialog()
            return
        }
        (holder as WalkHistoryHolder).apply {
            // RecyclerView will not reuse this holder for another position, so each scroll can
            // inflate new ride rows.
            setIsRecyclable(false)
            bind(rides[position])
            // The click passes the position from bind time. This stays correct because updateRides
            // rebinds every row.
            binding.container.setOnClickListener {
                listener?.onItemClick(position)
            }
            // The first row hides its separator line and every later row shows it.
            if (position == 0){
                binding.line.visibility = View.GONE
            } else{
                binding.line.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == tipViewType){
            val tipBinding =
                AcItemContactTipBinding.inflate(LayoutInflater.from(context), parent, false)
            // The listener is passed by value here, so a later setMListener does not reach tip
            // holders that already exist.
            return WalkTipViewHolder(context, tipBinding, listener)
        }
        val binding = AcRideHistoryItemLayoutBinding.inflate(LayoutInflater.from(context),parent,false)
        return WalkHistoryHolder(
            context,
            binding
        )
    }

    class WalkHistoryHolder(val context: Context,val binding: AcRideHistoryItemLayoutBinding):RecyclerView.ViewHolder(binding.root){
        fun bind(bean: AcRideBean){
            // Only isTips == 1 shows the red dot, and any other value hides it.
            if (bean.isTips == 1) {
                binding.redDot.visibility = View.VISIBLE
            } else {
                binding.redDot.visibility = View.GONE
            }

            //finish type == 3 then tip ,else hide
            if (bean.finishType == 3){
                //punish
                if (bean.punishAmount > 0){
                    // Any punishAmount above 0 shows the fee text in col_cc0000. Zero or a
                    // negative amount falls through to the refund text.
                    binding.tvTip.text = context.getString(R.string.common_text_indisparkfee)
                    binding.tvTip.setTextColor(ContextCompat.getColor(context,R.color.col_cc0000))
                }else{
                    binding.tvTip.text = context.getString(R.string.common_text_refundfee)
                    binding.tvTip.setTextColor(ContextCompat.getColor(context,R.color.col_f0b000))
                }
                binding.llTip.visibility = View.VISIBLE
            }else{
                binding.llTip.visibility = View.GONE
            }

            // Only discountType 1, 10 or 11 shows a label. For 10 and 11, deviceGroup 2 picks a
            // different string, and any other type hides the view.
            when (bean.discountType) {
                1 -> {
                    binding.tvDiscount.text = context.getString(R.string.common_text_rideapplied)
                    binding.tvDiscount.visibility = View.VISIBLE
                }
                10 -> {
                    if (bean.deviceGroup == 2) {
                        binding.tvDiscount.text = context.getString(R.string.common_text_pasactive)
                    } else {
                        binding.tvDiscount.text = context.getString(R.string.common_text_scounlock)
                    }
                    binding.tvDiscount.visibility = View.VISIBLE
                }
                11 -> {
                    if (bean.deviceGroup == 2) {
                        binding.tvDiscount.text = context.getString(R.string.common_text_passcouponac)
                    } else {
                        binding.tvDiscount.text = context.getString(R.string.common_text_scoocoup)
                    }
                    binding.tvDiscount.visibility = View.VISIBLE
                }
                else -> {
                    binding.tvDiscount.visibility = View.GONE
                }
            }
            // Start and end times use the "h:mm:ss aa" pattern. If daysBetween returns 1, the text
            // reads like "11:30:00 PM - 1:05:00 AM (+1)", and a result of 0 or less leaves off the
            // suffix.
            binding.tvStartTime.text = DateTimeUtils.formatMediumDate(Date(bean.startTime),context)
            val s = DateUtils.formatWithLocale(
                bean.startTime,
                "h:mm:ss aa",context
            )
            val e = DateUtils.formatWithLocale(
                bean.endTime,
                "h:mm:ss aa",context
            )
            val days = DateTimeUtils.daysBetween(bean.startTime, bean.endTime)
            if (days <= 0) {
                binding.tvStartEnd.text = "$s - $e"
            } else {
                binding.tvStartEnd.text = "$s - $e (+$days)"
            }
            binding.tvDis.text =
                HostMainHelper.actions.formatDistance(bean.distance)
            binding.tvTime.text = DateTimeUtils.formatDuration(bean.duration)

            // The result of NumberUtils.add2 on discountAmount and punishAmount is shown as a
            // price in tvCalor.
            val calorie = NumberUtils.add2(bean.discountAmount, bean.punishAmount)

            binding.tvCalor.text = PriceFormatter.formatPrice(calorie)
            // The last digit of the id picks the route background, so id 1234 gives 4 and
            // walk_his_bg_34. A remainder of 0 or 9, or a negative remainder from a negative id,
            // falls to walk_his_bg_90.
            when ((bean.id % 10).toInt()) {
                1, 2 -> binding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_12)
                3, 4 -> binding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_34)
                5, 6 -> binding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_56)
                7, 8 -> binding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_78)
                else -> binding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_90)
            }
            binding.path.setRoute(bean.cusPathWrap)
        }
    }

    class WalkTipViewHolder(
                            val context: Context,
                            val binding: AcItemContactTipBinding,
                            private var listener: RideItemListener?
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun showContactDialog() {
            // The text is three strings joined by spaces, and only the contact-us part is
            // underlined and clickable. A click calls onContactClick and ignores the view and
            // index it receives.
            val builder = ClickableTextBuilder.Builder(context, binding.textAlias)
                .setUnderline(true)
                .setFirstColor(R.color.col_0096DD)
                .setText(
                    context.getString(R.string.common_text_onlyrecords) + " " + context.getString(
                        R.string.common_text_contactus
                    ) + " " + context.getString(R.string.common_text_moredeta)

                )
                .setLinkText(context.getString(R.string.common_text_contactus))

                .setListener { view, index ->
                    listener?.onContactClick()
                }
                .build()
            builder.applyOneLink()
        }

        /**
         * Replaces the listener on this holder only.
         */
        fun setMListener(listener: RideItemListener?) {
            this.listener = listener
        }
    }

    /**
     * onItemClick gets the adapter position of a ride row, and onContactClick fires from the link
     * in a tip row.
     */
    interface RideItemListener {
        fun onItemClick(index:Int)
        fun onContactClick()
    }

    /**
     * Ride rows see the new listener at their next click, but tip holders that already exist keep
     * the old one.
     */
    fun setMListener(listener:RideItemListener?){
        this.listener = listener
    }
}
