/*
 * Displays event entries in a RecyclerView, each row showing a name, a description, a logo image
 * and a link row. onCreateViewHolder inflates each row from the item binding, and
 * ChallengeHolder.bind fills it in onBindViewHolder. The items list is the only data source, and
 * refresh replaces it as a whole. A tap on the link row goes to mListener with the row's position
 * at tap time, so the caller looks the event up in items.
 */
package com.ralredex.ebike.adapter

import android.annotation.SuppressLint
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
import com.ralredex.ebike.databinding.CdbEventItemLayout2Binding
import com.ralredex.lib_base.bean.cdb.EventInfoBean

class CdbEventsAdapter2 : RecyclerView.Adapter<CdbEventsAdapter2.ChallengeHolder>{

    private val context:Context
    /**
     * Public so a listener can index it with the reported position; refresh and the two-argument
     * constructor copy entries into it instead of keeping the caller's list.
     */
    val items = ArrayList<EventInfoBean>()
    var mListener: ItemClickListener? = null
    constructor(mContext: Context){
        this.context = mContext
    }

    constructor(context: Context,list:ArrayList<EventInfoBean>) : this(context) {
        items.clear()
        items.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeHolder {
        val cdbEventsBinding = CdbEventItemLayout2Binding.inflate(LayoutInflater.from(context),
            parent,false)
        return ChallengeHolder(context, cdbEventsBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ChallengeHolder, position: Int) {
        val bean = items.get(position)
        holder.bind(bean)
        with(holder){
            // Set on every bind, replacing any listener left on a recycled row;
            // absoluteAdapterPosition is read when the tap happens, not captured at bind time.
            binding.llLinkAd.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    mListener?.onItemClick(absoluteAdapterPosition)
                }
            })
        }
    }

    class ChallengeHolder(
        private val context: Context,
        vBinding: CdbEventItemLayout2Binding
    ) : RecyclerView.ViewHolder(vBinding.root) {
        val binding = vBinding

        fun bind(bean:EventInfoBean){
            val eventName = bean.eventName
            // Null or empty text shows "-" instead of a blank line; both branches set the text, so
            // a recycled row never keeps an earlier event's name.
            if(TextUtils.isEmpty(eventName)){
                binding.tvName.text = "-"
            } else {
                binding.tvName.text = eventName
            }

            binding.tvName.setTypeface(AppFonts.sfProTextBold(context))

            val details = bean.details
            if(TextUtils.isEmpty(details)){
                binding.tvDes.text = "-"
            }else{
                binding.tvDes.text = details
            }

            val logo = bean.logo
            if(TextUtils.isEmpty(logo)){
                binding.ivIcon.setImageResource(R.drawable.home_top_default_bg_2)
            }else{
                ImageLoader.getInstance().loadPlaceholderImage(context, binding.ivIcon,logo, R.drawable.home_top_default_bg_2)
            }

            val linkAddress = bean.linkAddress
            // The link row is hidden when there is no link address, so its listener cannot fire
            // for such events even though it is attached on every bind.
            if(TextUtils.isEmpty(linkAddress)){
                binding.llLinkAd.visibility = View.GONE
            }else{
                binding.llLinkAd.visibility = View.VISIBLE
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(list:ArrayList<EventInfoBean>){
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

}
