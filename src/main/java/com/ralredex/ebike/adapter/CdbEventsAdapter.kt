/*
 * Shows event cards. updateEvents or the list constructor fill the backing list, and
 * ChallengeHolder.bind fills the name, details and logo with fallbacks. A tap on the link area
 * reports the row's current adapter position to the EventClickListener set through setMListener.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.CdbEventItemLayoutBinding
import com.ralredex.lib_base.bean.cdb.EventInfoBean

class CdbEventsAdapter(private val context: Context) :
    RecyclerView.Adapter<CdbEventsAdapter.ChallengeHolder>() {

    private val events = ArrayList<EventInfoBean>()

    /**
     * Fills the list during construction without a change notification, since no RecyclerView has
     * read it yet.
     */
    constructor(context: Context, list: ArrayList<EventInfoBean>) : this(context) {
        events.clear()
        events.addAll(list)
    }


    private var listener: EventClickListener? = null

    fun getListener(): EventClickListener? {
        return listener
    }

    override fun onBindViewHolder(holder: ChallengeHolder, position: Int) {
        val eventInfo: EventInfoBean = events[position]
        holder.bind(eventInfo)
        // Only llLinkAd carries a click handler, and bind hides it for events without a
        // linkAddress, so onEventClick is reached only for events that have one.
        holder.binding.llLinkAd.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                listener?.onEventClick(holder.absoluteAdapterPosition)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeHolder {
        val binding =
            CdbEventItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return ChallengeHolder(context, binding)
    }

    /**
     * Replaces all events with copies of the given elements and rebinds every row.
     */
    fun updateEvents(list: ArrayList<EventInfoBean>) {
        events.clear()
        events.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return events.size
    }

    fun setMListener(listener: EventClickListener?) {
        this.listener = listener
    }

    class ChallengeHolder(
        private val context: Context,
        val binding: CdbEventItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: EventInfoBean) {
            val name = bean.eventName
            // Empty name or details show a dash, so the card never has a blank title or body line.
            if (TextUtils.isEmpty(name)) {
                binding.tvName.text = "-"
            } else {
                binding.tvName.text = name
            }
            // Set on every bind, so reused holders keep the bold name as well.
            binding.tvName.typeface = AppFonts.sfProTextBold(context)

            val des = bean.details
            if (TextUtils.isEmpty(des)) {
                binding.tvDes.text = "-"
            } else {
                binding.tvDes.text = des
            }

            // A missing logo shows the default drawable, which is also passed to the loader as the
            // placeholder for a logo URL.
            val icon = bean.logo
            if (TextUtils.isEmpty(icon)) {
                binding.ivIcon.setImageResource(R.drawable.home_top_default_bg_2)
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(
                    context,
                    binding.ivIcon,
                    icon,
                    R.drawable.home_top_default_bg_2
                )
            }

            val link = bean.linkAddress
            if (TextUtils.isEmpty(link)) {
                binding.llLinkAd.visibility = View.GONE
            } else {
                binding.llLinkAd.visibility = View.VISIBLE
            }
        }

    }

    interface EventClickListener {
        fun onEventClick(position: Int)
    }
}
