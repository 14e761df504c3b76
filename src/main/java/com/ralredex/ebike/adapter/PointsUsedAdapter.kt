/*
 * Shows the history of points used, each row with a description, a time and a signed point count.
 * updateRecords copies a new list into records and redraws, and onBindViewHolder binds one record
 * per row through bindRecord. No tap handling is attached to rows.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.bean.data.ChallengePointsHistroyBean
import com.ralredex.ebike.databinding.PointsUsedItemLayoutBinding
import app.util4.DateTimeUtils
import java.util.Date
import kotlin.math.abs
import app.util5.DateUtils

class PointsUsedAdapter(val mContext: Context) :
    RecyclerView.Adapter<PointsUsedAdapter.UsedPointsHolder>() {

    private val records = mutableListOf<ChallengePointsHistroyBean>()

    class UsedPointsHolder(val context: Context, val binding: PointsUsedItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindRecord(bean: ChallengePointsHistroyBean) {
            // "-" stands in for both null and empty text.
            val desc = bean.typeText ?: "-"
            if (TextUtils.isEmpty(desc)) {
                binding.tvPointsDes.text = "-"
            } else {
                binding.tvPointsDes.text = desc
            }
            val time = bean.gmtCreate
            // A zero or negative gmtCreate shows "-"; otherwise the row shows "date, time", the
            // time in the h:mm:ss aa pattern.
            if (time > 0) {
                val date = DateTimeUtils.formatMediumDate(Date(time), context)
                val hour = DateUtils.formatWithLocale(
                    time, "h:mm:ss aa",
                    context
                )
                binding.tvPointsTime.text = "$date, $hour"
            } else {
                binding.tvPointsTime.text = "-"
            }
            val points = bean.point
            // The sign follows the stored value: -20 shows "-20", and 0 shows "+0".
            if (points >= 0) {
                binding.tvPointsNum.text = "+$points"
            } else {
                binding.tvPointsNum.text = "-${abs(points)}"
            }
        }
    }

    override fun onBindViewHolder(
        holder: UsedPointsHolder,
        position: Int
    ) {
        holder.bindRecord(records[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UsedPointsHolder {
        val binding = PointsUsedItemLayoutBinding
            .inflate(LayoutInflater.from(mContext), parent, false)
        return UsedPointsHolder(mContext, binding)
    }

    override fun getItemCount(): Int {
        return records.size
    }

    /**
     * Copies the given elements and rebinds every row through notifyDataSetChanged.
     */
    fun updateRecords(list: List<ChallengePointsHistroyBean>) {
        records.clear()
        records.addAll(list)
        notifyDataSetChanged()
    }
}
