/*
 * Lists streak rewards as tappable cards. bind puts the consecutive-day count into a string
 * resource and chooses the arrow icon and card background from whether checkIn is 0.
 * onBindViewHolder attaches a throttled click listener on each bind. That listener looks up the
 * row's current adapter position when the click happens and passes it to RewardItemClickListener.
 */
package com.ralredex.ebike.mvvm.ui.walk.reward

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.walk.WalkDayCheckInBean
import com.ralredex.ebike.databinding.WalkCheckInRewardItemLayoutBinding
import app.clicks.ThrottledClickListener

/**
 * listener may be null, in which case clicks are ignored.
 */
class WalkCheckInRewardItemAdapter(
    private val mContext: Context,
    private val listener: RewardItemClickListener?
) :
    RecyclerView.Adapter<WalkCheckInRewardItemAdapter.OrderHolder>() {

    private var items = ArrayList<WalkDayCheckInBean>()

    class OrderHolder(
        private val context: Context,
        private val binding: WalkCheckInRewardItemLayoutBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(bean: WalkDayCheckInBean) {
            val checkIn = bean.checkIn
            val consecutive = bean.consecutive
            val receiveTimeFormat = context.getString(R.string.common_text_streward)
            // consecutive is turned into a String before formatting, so the resource's placeholder
            // must accept a string. For example, 7 becomes "7".
            val finalReceiveTime = String.format(receiveTimeFormat, consecutive.toString())
            binding.tvContinueDay.text = finalReceiveTime
            // checkIn 0 gets the light arrow with the first background. Any other value gets the
            // unlight arrow with the second background.
            if (checkIn == 0) {
                binding.ivArrow.setImageResource(R.drawable.walk_check_in_arrow_light)
                binding.rootAlias.setBackgroundResource(R.drawable.walk_check_in_reward_item_bg_1)
            } else {
                binding.ivArrow.setImageResource(R.drawable.walk_check_in_arrow_unlight)
                binding.rootAlias.setBackgroundResource(R.drawable.walk_check_in_reward_item_bg_2)
            }
        }

        // Exposes the binding so the adapter can attach the click listener outside bind.
        fun getBinding():WalkCheckInRewardItemLayoutBinding{
            return binding
        }
    }

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val userData = items[position]!!
        holder.bind(userData)
        // Each bind sets a new listener, which replaces the one left on the recycled view.
        holder.getBinding().rootAlias.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                // The position is read at click time rather than captured at bind time, so the
                // index stays right after rows shift. A click is dropped when the holder is
                // detached or waiting on an update, which gives NO_POSITION.
                val bindingAdapterPosition = holder.bindingAdapterPosition
                if(bindingAdapterPosition!=RecyclerView.NO_POSITION){
                    getListener()?.onItemClick(bindingAdapterPosition)
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val binding = WalkCheckInRewardItemLayoutBinding.inflate(
            LayoutInflater.from(mContext), parent, false
        )
        return OrderHolder(mContext, binding)
    }

    fun setItems(list: ArrayList<WalkDayCheckInBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getListener(): RewardItemClickListener? {
        return listener
    }

    override fun getItemCount(): Int = items.size

    interface RewardItemClickListener {
        fun onItemClick(pos: Int)
    }
}
