/*
 * Shows walk history as a RecyclerView list, using the same scheme as the ride adapter: entries
 * flagged cusNoMoreFlag are drawn as contact tip rows, and the others as walk rows. The adapter
 * holds its own copy of the walks, replaced through the constructor or updateWalks.
 * getItemViewType picks each row kind, and onBindViewHolder casts the holder to match it. Walk
 * rows show a validity flag, times, distance, duration, a capped step count and a route background
 * chosen by id. Clicks on both row kinds reach whichever listener was last given to setMListener.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.redesign.AcWalkBean
import com.ralredex.ebike.databinding.AcItemContactTipBinding
import com.ralredex.ebike.databinding.AcWalkHistoryItemLayoutBinding
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper

import java.util.Date

import app.util5.ClickableTextBuilder
import app.util5.DateUtils
import app.util4.DateTimeUtils

class AcWalkListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: WalkItemListener? = null
    private val tipViewType = 2
    /**
     * Holds a separate copy of the caller's list, which only the constructor and updateWalks
     * change.
     */
    private val walks = ArrayList<AcWalkBean>()

    constructor(context: Context, walks: ArrayList<AcWalkBean>) : this(context) {
        this.walks.clear()
        this.walks.addAll(walks)
    }

    override fun getItemCount(): Int {
        return walks.size
    }

    override fun getItemViewType(position: Int): Int {
        // Rows without the flag get the default type 0, and flagged rows get tipViewType.
        if (walks[position].cusNoMoreFlag){
            return tipViewType
        }
        return super.getItemViewType(position)
    }

    fun updateWalks(walks: ArrayList<AcWalkBean>) {
        this.walks.clear()
        this.walks.addAll(walks)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(getItemViewType(position) == tipViewType){
            (holder as WalkTipViewHolder).showContactDialog()
            return
        }
       (holder as WalkHistoryHolder).apply {
           // This holder is not recycled, so walk rows are inflated again as the list scrolls.
           setIsRecyclable(false)
           bind(walks[position])
           // The click passes the position from bind time, which stays correct because updateWalks
           // rebinds every row.
           binding.container.setOnClickListener {
               listener?.onItemClick(position)
           }
           // Only the first row hides its separator line.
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
            // The holder gets a forwarder, so later setMListener calls also reach existing tip
            // holders.
            return WalkTipViewHolder(context, tipBinding, object : WalkItemListener {
                override fun onItemClick(index: Int) {
                    listener?.onItemClick(index)
                }

                override fun onContactClick() {
                    listener?.onContactClick()
                }
            })
        }
        val binding = AcWalkHistoryItemLayoutBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return WalkHistoryHolder(context, binding)
    }

    class WalkHistoryHolder(val context: Context,val binding: AcWalkHistoryItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean:AcWalkBean){
            // Only isValid == 1 hides the flag, so any other value, including 0, shows it.
            if (bean.isValid == 1) {
                binding.tvFlag.visibility = View.GONE
            } else {
                binding.tvFlag.visibility = View.VISIBLE
            }
            binding.tvStartTime.text = DateTimeUtils.formatMediumDate(Date(bean.startTime),context)
            val s = DateUtils.formatWithLocale(
                bean.startTime,
                "h:mm:ss aa",
                context
            )
            val e = DateUtils.formatWithLocale(
                bean.endTime,
                "h:mm:ss aa",
                context
            )
            // If daysBetween returns 2, the text gets "(+2)" after the end time, and a result of 0
            // or less adds no suffix.
            val days = DateTimeUtils.daysBetween(bean.startTime, bean.endTime)
            if (days <= 0) {
                binding.tvStartEnd.text = "$s - $e"
            } else {
                binding.tvStartEnd.text = "$s - $e (+$days)"
            }
            binding.tvDis.text =
                HostMainHelper.actions.formatDistance(bean.distance)
            binding.tvTime.text = DateTimeUtils.formatDuration(bean.duration)
            // Step counts of 0 or less show "0", counts up to 99999 show as they are, and a count
            // such as 150000 shows "99999+".
            if (bean.stepNum <= 0) {
                binding.tvCalor.text = "0 " + context.getString(R.string.common_text_step)
            } else if (bean.stepNum <= 99999) {
                binding.tvCalor.text = bean.stepNum.toString() + " " + context.getString(R.string.common_text_step)
            } else {
                binding.tvCalor.text = "99999+ " + context.getString(R.string.common_text_step)
            }
            // The last digit of the id picks the background, so id 57 gives walk_his_bg_78. A
            // remainder of 0 or 9, or a negative remainder, gives walk_his_bg_90.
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
                            private var listener: WalkItemListener?
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun showContactDialog() {
            // Only the contact-us part of the three joined strings is clickable, and a click calls
            // onContactClick on the forwarder that onCreateViewHolder passed in.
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
         * Replaces this holder's listener and skips the adapter's forwarder.
         */
        fun setMListener(listener: WalkItemListener?) {
            this.listener = listener
        }
    }

    interface WalkItemListener {
        fun onItemClick(index:Int)
        fun onContactClick()
    }

    /**
     * Both row kinds read this field when clicked, so a change takes effect at once.
     */
    fun setMListener(listener:WalkItemListener?){
        this.listener = listener
    }

}
