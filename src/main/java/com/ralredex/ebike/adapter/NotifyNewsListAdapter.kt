/*
 * Shows notification messages as swipeable rows with a type icon, title, content, creation date
 * and time, and a link marker. The caller's list is copied into items by the secondary constructor
 * or by updateItems. onBindViewHolder fills a row through bindData and routes its two tap areas to
 * mListener, closing the swipe menu first.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.UserNewsInfo
import com.ralredex.ebike.databinding.NotifyNewsHistoryItemLayoutBinding
import app.util4.DateTimeUtils
import java.util.Date

class NotifyNewsListAdapter(val mContext: Context) :
    RecyclerView.Adapter<NotifyNewsListAdapter.NewsHistoryHolder>() {


    private val items = ArrayList<UserNewsInfo>()

    /**
     * Optional; when null, a tap still closes the swipe menu but nothing is notified.
     */
    var mListener: ItemActionListener? = null

    /**
     * onFirstClick comes from the content area and onSecondClick from the menu area, each with the
     * position the row had when it was last bound.
     */
    interface ItemActionListener {
        fun onFirstClick(position: Int)
        fun onSecondClick(position: Int)
    }

    constructor(context: Context, list: ArrayList<UserNewsInfo>) : this(context) {
        items.clear()
        items.addAll(list)
    }

    class NewsHistoryHolder(
        val context: Context,
        val binding: NotifyNewsHistoryItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.swipeMenu) {

        fun bindData(bean: UserNewsInfo) {
            // Types 1 and 2 have their own icons, and any other value, 0 included, gets the
            // default icon; every branch sets an image so a reused row never keeps an old icon.
            when (bean.type) {
                1 -> {
                    binding.ivNewsIcon.setImageResource(R.drawable.notify_news_ble_icon)
                }

                2 -> {
                    binding.ivNewsIcon.setImageResource(R.drawable.notify_news_bag_icon)
                }

                else -> {
                    binding.ivNewsIcon.setImageResource(R.drawable.notify_news_default_icon)
                }
            }

            binding.tvTitle.setText(bean.title ?: "-")

            binding.tvContent.setText(bean.content ?: "-")

            binding.tvDate.text = DateTimeUtils.formatMediumDate(Date(bean.gmtCreate), context)

            binding.tvTime.text = DateTimeUtils.formatTime(Date(bean.gmtCreate), context)

            val url = bean.url
            // Null and "" both hide the link marker and disable the content area, and a disabled
            // view does not fire its click listener, so onFirstClick only comes from rows that
            // have a URL.
            if (TextUtils.isEmpty(url ?: "")) {
               binding.flLink.visibility = View.GONE
                binding.llContent.isEnabled = false
            } else {
                binding.flLink.visibility = View.VISIBLE
                binding.llContent.isEnabled = true
            }

        }

    }

    override fun onBindViewHolder(
        holder: NewsHistoryHolder,
        position: Int
    ) {
        holder.bindData(items[position])
        holder.binding.llContent.setOnClickListener {
            holder.binding.swipeMenu.closeMenu()
            mListener?.onFirstClick(position)
        }
        holder.binding.llMenu.setOnClickListener {
            holder.binding.swipeMenu.closeMenu()
            mListener?.onSecondClick(position)
        }

        // Only the first row hides its line view; both branches set visibility because holders are
        // reused across positions.
        if (position == 0) {
            holder.binding.line.visibility = View.GONE
        } else {
            holder.binding.line.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewsHistoryHolder {
        val binding = NotifyNewsHistoryItemLayoutBinding
            .inflate(LayoutInflater.from(mContext), parent, false)
        return NewsHistoryHolder(mContext, binding)
    }


    fun updateItems(list: ArrayList<UserNewsInfo>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
