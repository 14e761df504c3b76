/*
 * Shows event history entries in a RecyclerView, each row with a date range, a chance count, a
 * result text and a reward time. setItems replaces the whole backing list and redraws every row.
 * onCreateViewHolder inflates a row binding, and EventHistoryHolder.bind fills it from one bean.
 * Taps on a row's detail area go to mListener with the row position. That area is visible only for
 * result codes 1 and 2, so only those rows can report a tap.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.gold.EventHistoryBean
import com.ralredex.ebike.databinding.EventHistoryItemLayoutBinding
import app.util5.DateUtils
import java.util.ArrayList

class GoldEventHistoryAdapter(mContext: Context) :
    RecyclerView.Adapter<GoldEventHistoryAdapter.EventHistoryHolder>() {

    /**
     * Optional receiver of detail taps; while it is null, taps do nothing.
     */
    var mListener: OnItemClickListener? = null
    private val items = mutableListOf<EventHistoryBean>()
    private val context = mContext

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EventHistoryHolder {
        val binding = EventHistoryItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return EventHistoryHolder(context, binding)
    }

    override fun onBindViewHolder(
        holder: EventHistoryHolder,
        position: Int
    ) {
        holder.bind(items[position])
        // The listener is attached again on every bind, so a recycled holder drops its previous
        // row's listener. It reports the position value passed to this bind call.
        holder.binding.llDetail.setOnClickListener {
            mListener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the elements into the adapter's own list, so later edits to the caller's list are not
     * shown until setItems runs again. Passing an empty list clears all rows.
     */
    fun setItems(items: ArrayList<EventHistoryBean>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    class EventHistoryHolder(private val context: Context,
                             val binding: EventHistoryItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: EventHistoryBean) {
            val startTime = bean.startTime
            val endTime = bean.endTime
            // Joins the two slash-formatted dates with a hyphen, giving "<start>-<end>".
            binding.tvEventTime.text = "${DateUtils.formatDateSlash(startTime)}-${DateUtils.formatDateSlash(endTime)}"
            binding.tvChance.text = bean.chanceNum.toString()
            val result = bean.result
            // Every branch sets all four views because holders are reused. A branch that skipped
            // one would keep the value from an earlier row.
            when(result){
                // Code 0 shows the not-yet-results text and the spacer, hides the detail area and
                // shows "-" as the reward time.
                0->{
                    binding.tvResult.text = context.getString(R.string.common_text_notyetresults)
                    binding.space.visibility = View.VISIBLE
                    binding.llDetail.visibility = View.GONE
                    binding.tvRewardTime.text = "-"
                }
                // Codes 1 and 2 differ only in the result text. Both show the detail area and the
                // formatted award time.
                1->{
                    binding.tvResult.text = context.getString(R.string.common_text_congratulations)
                    binding.space.visibility = View.GONE
                    binding.llDetail.visibility = View.VISIBLE
                    binding.tvRewardTime.text = DateUtils.formatDateTimeSlashSeconds(bean.awardTime)
                }
                2->{
                    binding.tvResult.text = context.getString(R.string.common_text_betterluck)
                    binding.space.visibility = View.GONE
                    binding.llDetail.visibility = View.VISIBLE
                    binding.tvRewardTime.text = DateUtils.formatDateTimeSlashSeconds(bean.awardTime)
                }
                else->{
                    binding.tvResult.text = ""
                    binding.space.visibility = View.VISIBLE
                    binding.llDetail.visibility = View.GONE
                    binding.tvRewardTime.text = "-"
                }
            }
        }

    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
