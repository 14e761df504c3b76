/*
 * Lists reward history entries. Each row shows the streak length through a string resource and the
 * creation time as a medium date and a 12-hour clock time joined by " @ ". The adapter keeps its
 * own list, which setItems replaces. Tapping a row passes the position it was bound at to
 * HisItemClickListener.
 */
package com.ralredex.ebike.mvvm.ui.walk.reward

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.walk.WalkRewardHisBean
import com.ralredex.ebike.databinding.WalkRewardHisItemLayoutBinding
import app.util4.DateTimeUtils
import app.util5.DateUtils
import java.util.Date

class WalkRewardHisItemAdapter(
    private val mContext: Context,
    private val listener: HisItemClickListener?
) :
    RecyclerView.Adapter<WalkRewardHisItemAdapter.OrderHolder>() {

    private var items = ArrayList<WalkRewardHisBean>()

    class OrderHolder(
        private val context: Context,
        private val binding: WalkRewardHisItemLayoutBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(bean: WalkRewardHisBean) {
            val consecutive = bean.consecutive
            val receiveTimeFormat = context.getString(R.string.common_text_streakre)
            // consecutive is formatted as a String, so the resource placeholder must take a string
            // argument.
            val finalReceiveTime = String.format(receiveTimeFormat, consecutive.toString())
            binding.tvContinueDay.text = finalReceiveTime

            // gmtCreate goes into Date(long), so it is read as epoch milliseconds.
            val gmtCreate = bean.gmtCreate
            val formatTime = DateTimeUtils.formatMediumDate(Date(gmtCreate), context)
            // The pattern gives hours 1 to 12 with minutes, seconds and an AM/PM marker, such as
            // 3:05:09 PM.
            val formatHms = DateUtils.formatWithLocale(gmtCreate, "h:mm:ss aa", context)
            binding.tvReceiveTime.text = "$formatTime @ $formatHms"
        }

        fun getBinding(): WalkRewardHisItemLayoutBinding {
            return binding
        }
    }

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val userData = items[position]!!
        holder.bind(userData)
        // The lambda captures the position from this bind, and the value is only refreshed when
        // the row is bound again. setItems rebinds every row. A null listener makes the tap do
        // nothing.
        holder.getBinding().rootAlias.setOnClickListener {
            this.listener?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val binding = WalkRewardHisItemLayoutBinding.inflate(
            LayoutInflater.from(mContext), parent, false
        )
        return OrderHolder(mContext, binding)
    }

    /**
     * Clears and refills the copy, so an empty list clears every row.
     */
    fun setItems(list: ArrayList<WalkRewardHisBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    interface HisItemClickListener {
        fun onItemClick(pos: Int)
    }
}
