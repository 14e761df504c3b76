/*
 * Lists challenge tasks, each row with an icon, a title that may carry a progress count, an
 * optional help area, a points reward and an earn button. onBindViewHolder attaches two click
 * listeners and then calls ChallengeHolder.bind. From the item's limit fields, bind decides
 * whether the task is finished and so whether the earn button stays clickable. Button taps go to
 * onButtonClick and help-area taps to onDetailClick, both with the position read at tap time,
 * which the caller uses to index items.
 */
package com.ralredex.ebike.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.ChallengesItemBean
import com.ralredex.ebike.databinding.ChallengeItemLayoutBinding

class ChallengeAdapter : RecyclerView.Adapter<ChallengeAdapter.ChallengeHolder>{

    private val context:Context
    val items = ArrayList<ChallengesItemBean>()
    var mItemListener: ChallengeClickListener? = null

    constructor(mContext: Context){
        this.context = mContext
    }

    constructor(context: Context,list:ArrayList<ChallengesItemBean>) : this(context) {
        items.clear()
        items.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChallengeHolder {
        val levelItemBinding =
            ChallengeItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return ChallengeHolder(context,levelItemBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ChallengeHolder, position: Int) {
        // Listeners first: setOnClickListener makes the view clickable, bind() may turn it off again
        with(holder){
            binding.llRootEarn.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    mItemListener?.onButtonClick(absoluteAdapterPosition)
                }
            })
            binding.llDesClgTaskAdt.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    mItemListener?.onDetailClick(absoluteAdapterPosition)
                }
            })
        }
        val bean = items.get(position)
        holder.bind(bean)
    }

    class ChallengeHolder(
        private val context: Context,
        vBinding: ChallengeItemLayoutBinding
    ) : RecyclerView.ViewHolder(vBinding.root) {
        val binding = vBinding

        fun bind(challengesItemBean: ChallengesItemBean){

            binding.ivIconClgTaskAdt.setImageResource(challengesItemBean.iconResource)

            val haveLimit = challengesItemBean.haveLimit
            val showTaskPb = challengesItemBean.showTaskPb
            val limitTimes = challengesItemBean.limitTimes
            var currentTimes = challengesItemBean.currentTimes
            val titleMsg = challengesItemBean.titleMsg

            // Progress appears only when the task is limited and showTaskPb is set, and the count
            // is capped at the limit: currentTimes 5 with limitTimes 3 shows "Title (3/3)", while
            // 1 of 3 shows "Title (1/3)".
            if(haveLimit && showTaskPb){
                if(currentTimes > limitTimes){
                    currentTimes = limitTimes
                }
                binding.tvTitleClgTaskAdt.text = "$titleMsg ($currentTimes/$limitTimes)"
            } else {
                binding.tvTitleClgTaskAdt.text = titleMsg
            }

            val needDes = challengesItemBean.needDes
            // Turning clickability off here overrides the listener set before bind, so
            // onDetailClick fires only for tasks with needDes; the help icon is hidden along with
            // it.
            if(needDes) {
                binding.llDesClgTaskAdt.isClickable = true
                binding.ivHelpClgTaskAdt.visibility = View.VISIBLE
            } else {
                binding.llDesClgTaskAdt.isClickable = false
                binding.ivHelpClgTaskAdt.visibility = View.GONE
            }

            val eachAwardPoint = challengesItemBean.eachAwardPoint
            // The string resource is used as a format whose single placeholder receives the point
            // count as text, with a plus sign put in front.
            binding.tvRewardClgTaskAdt.text = "+"+
                    String.format(context.getString(R.string.common_text_xpoints),
                        "$eachAwardPoint")

            val btnMsg = challengesItemBean.btnMsg
            binding.tvBtnMsg.text = btnMsg

            // A limited task counts as finished once the count reaches the limit; the cap applied
            // above keeps this true, because the capped value equals the limit. Finished rows lose
            // the earn click, show the complete icon and hide the button text. Unlimited tasks
            // always look and act like open ones.
            if(haveLimit){
                if(currentTimes >= limitTimes){
                    binding.llRootEarn.isClickable = false
                    binding.flEarn.setBackgroundResource(R.drawable.color_ffc933_400)
                    binding.tvBtnMsg.visibility = View.GONE
                    binding.ivComplete.visibility = View.VISIBLE
                } else {
                    binding.llRootEarn.isClickable = true
                    binding.flEarn.setBackgroundResource(R.drawable.color_20d169_400_2)
                    binding.tvBtnMsg.visibility = View.VISIBLE
                    binding.ivComplete.visibility = View.GONE
                }
            }else{
                binding.llRootEarn.isClickable = true
                binding.flEarn.setBackgroundResource(R.drawable.color_20d169_400_2)
                binding.tvBtnMsg.visibility = View.VISIBLE
                binding.ivComplete.visibility = View.GONE
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(list:ArrayList<ChallengesItemBean>){
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    interface ChallengeClickListener {
        fun onButtonClick(position: Int)
        fun onDetailClick(position: Int)
    }

}
