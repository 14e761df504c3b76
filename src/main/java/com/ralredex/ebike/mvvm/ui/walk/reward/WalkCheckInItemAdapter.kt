/*
 * Shows a row for each check-in day. The adapter keeps its own list, which setItems replaces. Each
 * row picks one of four icons from two facts: whether the day carries a reward, and whether
 * checkIn is 0. The row's date text is bold in one color when the day is today and semibold in
 * another color otherwise. The date is formatted for the language that AppInfo reports.
 */
package com.ralredex.ebike.mvvm.ui.walk.reward

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.walk.WalkDayCheckInBean
import com.ralredex.ebike.databinding.WalkCheckInItemLayoutBinding
import app.util.DateFormatter
import app.clicks.AppFonts
import network.AppInfo

class WalkCheckInItemAdapter(private val mContext: Context) :
    RecyclerView.Adapter<WalkCheckInItemAdapter.OrderHolder>() {

    /**
     * This is the adapter's own list. setItems copies the caller's entries into it, so later
     * changes to the caller's list do not show until setItems is called again.
     */
    private var items = ArrayList<WalkDayCheckInBean>()

    class OrderHolder(
        private val context: Context,
        private val binding: WalkCheckInItemLayoutBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(bean: WalkDayCheckInBean) {
            val checkIn = bean.checkIn
            // A non-null reward selects the reward_light or reward_unlight icon. A null reward
            // selects the plain light or unlight icon.
            if (bean.reward != null) {
                // Only a checkIn of exactly 0 gets the light variant. Any other value, negatives
                // included, gets unlight.
                if (checkIn == 0) {
                    binding.ivCheckIn.setImageResource(R.drawable.walk_checkin_reward_light)
                } else {
                    binding.ivCheckIn.setImageResource(R.drawable.walk_checkin_reward_unlight)
                }
            } else {
                if (checkIn == 0) {
                    binding.ivCheckIn.setImageResource(R.drawable.walk_checkin_light)
                } else {
                    binding.ivCheckIn.setImageResource(R.drawable.walk_checkin_unlight)
                }
            }
            // "Today" is checked each time the row is bound, so a row on screen across midnight
            // keeps its old style until it is rebound.
            if (DateFormatter.isToday(bean.day)) {
                binding.tvContinueDay.typeface = AppFonts.sfProTextBold(context)
                binding.tvContinueDay.setTextColor(ContextCompat.getColor(context, R.color.col_3D4372))
            } else {
                binding.tvContinueDay.typeface = AppFonts.sfProTextSemibold(context)
                binding.tvContinueDay.setTextColor(ContextCompat.getColor(context, R.color.col_7d84ba))
            }
            // The day string and the app's language are passed together, so the date text follows
            // the in-app language setting.
            val formatTime = DateFormatter.formatDate(bean.day, AppInfo.getLanguage(context))
            binding.tvContinueDay.text = formatTime
        }
    }

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val userData = items[position]!!
        holder.bind(userData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val binding = WalkCheckInItemLayoutBinding.inflate(
            LayoutInflater.from(mContext), parent, false
        )
        return OrderHolder(mContext, binding)
    }

    /**
     * An empty list clears every row. notifyDataSetChanged rebinds all visible rows, not only the
     * changed ones.
     */
    fun setItems(list: ArrayList<WalkDayCheckInBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
