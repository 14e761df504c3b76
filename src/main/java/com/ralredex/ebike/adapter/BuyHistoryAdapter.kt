/*
 * Shows purchased-pass history rows. updateHistory replaces the list and rebinds everything, and
 * PassHisHolder.bind fills one row with the price, a length text, the start and end dates, a type
 * label, an optional source line and an auto-renew badge.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util5.PriceFormatter
import app.util5.DateUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.PassHistoryInfo
import com.ralredex.ebike.databinding.ItemBuyHistoryBinding
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils

class BuyHistoryAdapter(private val context: Context) :
    RecyclerView.Adapter<BuyHistoryAdapter.PassHisHolder>() {

    private val history = ArrayList<PassHistoryInfo>()


    /**
     * 更新数据
     * @param list 数据集合
     */
    fun updateHistory(list: ArrayList<PassHistoryInfo>) {
        // The elements are copied into the adapter's own list, so the caller may reuse or change
        // its list afterwards.
        history.clear()
        history.addAll(list)
        notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: PassHisHolder, position: Int) {
        val passCredit: PassHistoryInfo = history[position]
        holder.bind(passCredit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassHisHolder {
        val binding =
            ItemBuyHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
        return PassHisHolder(context, binding)
    }

    override fun getItemCount(): Int {
        return history.size
    }

    fun setMListener(listener: HistoryListener?) {
    }

    class PassHisHolder(
        private val context: Context,
        val binding: ItemBuyHistoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(passHistoryInfo: PassHistoryInfo) {
            var price = passHistoryInfo.price
            binding.price.text = PriceFormatter.formatPrice(price)
            val delTime = passHistoryInfo.duration
            val remainHour = passHistoryInfo.durationHour
            // The length in seconds is shown in the largest unit whose count reaches 1: days, then
            // hours, then minutes; for example 90000 gives a day count of 1, 7200 gives 2 hours,
            // and 3000 gives 50 minutes.
            val duration = passHistoryInfo.seconds
            val day = duration / 86400
            if (day >= 1) {
                binding.days.text =
                    String.format(context.getString(R.string.common_title_passcarddate), day.toString())
            } else {
                val hour = duration / 3600
                if (hour >= 1) {
                    binding.days.text = String.format(context.getString(R.string.common_text_passhis), hour.toString())
                } else {
                    // Lengths under an hour always fall through to minutes, so under 60 seconds
                    // the minute count shown is below 1.
                    val min = duration / 60
                    binding.days.text =
                        String.format(context.getString(R.string.common_text_mins), min.toString())
                }
            }
            // gmtCreate and endTime are passed to java.util.Date, which reads them as milliseconds
            // since the epoch.
            val startTime = DateUtils.formatDate(java.util.Date(passHistoryInfo.gmtCreate))
            binding.startTime.text = startTime
            val validTimes = DateUtils.formatDate(java.util.Date(passHistoryInfo.endTime))
            binding.validTimes.text = validTimes

            val passType = passHistoryInfo.type
            // Types 0 and 1 have fixed labels; every other type asks PassPageUtils for its name.
            when (passType) {
                0 -> {
                    binding.flagBackground.text = context.getString(R.string.common_text_double)
                }

                1 -> {
                    binding.flagBackground.text = context.getString(R.string.common_text_escoobike)
                }

                else -> {
                    binding.flagBackground.text =
                        PassPageUtils.helper.getPassTypeName(context, passType)
                }
            }

            val source = passHistoryInfo.fromOther
            // Only fromOther equal to 1 can show the source line, and then only when fromText is
            // not empty; the text is formatted either way, but an empty name leaves the line
            // hidden.
            if (source == 1) {
                val sourceName = passHistoryInfo.fromText
                if (TextUtils.isEmpty(sourceName)) {
                    binding.from.visibility = View.GONE
                } else {
                    binding.from.visibility = View.VISIBLE
                }
                val fromText = context.getString(R.string.common_from)
                val fromString = String.format(fromText, sourceName)
                binding.from.text = fromString
            } else {
                binding.from.visibility = View.GONE
            }

            // The badge is toggled both ways because the holder may be reused for another
            // purchase.
            val renewFlag = passHistoryInfo.autoRenewFlag
            if (renewFlag) {
                binding.renewFlag.visibility = View.VISIBLE
            } else {
                binding.renewFlag.visibility = View.GONE
            }
        }

    }

    interface HistoryListener {

    }
}
