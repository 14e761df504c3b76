/*
 * Lists PartnerCouponRewardBean rewards, each with a logo, a product name, a reward image and an
 * expiry line. setRewards copies the given list and rebinds everything. onBindViewHolder fills the
 * row through InvoiceHistoryHolder.bind, wires the item and cancel-icon clicks to
 * OnCouponClickListener, and shows leftSpace only on the first row and rightSpace only on the
 * last. In bind, rewardType 0 selects the points view and a fixed "use now" text, while any other
 * value shows a background image and an expiry text built from expireTime.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.PartnerCouponRewardBean
import com.ralredex.ebike.databinding.HomeTopCouponRewardTipItemLayoutBinding
import app.util4.DateTimeUtils
import app.util5.DateUtils
import app.util5.ImageLoader
import java.util.Date

class HomeTopCouponRewardTipAdapter(mContext: Context) :
    RecyclerView.Adapter<HomeTopCouponRewardTipAdapter.InvoiceHistoryHolder>() {

    private val context = mContext
    /**
     * Filled only by setRewards, which copies the caller's elements.
     */
    private val rewards = ArrayList<PartnerCouponRewardBean>()
    private var listener: OnCouponClickListener? = null

    override fun onBindViewHolder(holder: InvoiceHistoryHolder, position: Int) {
        holder.bind(rewards[position])

        holder.binding.flHome.setOnClickListener {
            listener?.onItemClick(position)
        }
        // The cancel icon reports onMoreClicked with no position, so the listener cannot tell
        // which row was tapped.
        holder.binding.flIconCancel.setOnClickListener {
            listener?.onMoreClicked()
        }

        // With a single reward, position 0 is also rewards.size - 1, so both spacers are shown on
        // that one row.
        if(position == 0){
            holder.binding.leftSpace.visibility = View.VISIBLE
        }else{
            holder.binding.leftSpace.visibility = View.GONE
        }

        if(position == rewards.size-1){
            holder.binding.rightSpace.visibility = View.VISIBLE
        }else{
            holder.binding.rightSpace.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceHistoryHolder {
        val binding =
            HomeTopCouponRewardTipItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return InvoiceHistoryHolder(context, binding)
    }

    override fun getItemCount(): Int {
        return rewards.size
    }

    class InvoiceHistoryHolder(
        private val context: Context,
        vBinding: HomeTopCouponRewardTipItemLayoutBinding
    ) :
        RecyclerView.ViewHolder(vBinding.root) {
        val binding = vBinding

        fun bind(bean: PartnerCouponRewardBean) {
            // rewardType 0 hides flOtherReward and shows ivPointsReward; every other value does
            // the reverse and also loads ivBg.
            if(bean.rewardType == 0){
                binding.ivPointsReward.visibility = View.VISIBLE
                binding.flOtherReward.visibility = View.GONE
            }else{
                binding.ivPointsReward.visibility = View.GONE
                binding.flOtherReward.visibility = View.VISIBLE
                val background = bean.background ?: ""
                if(TextUtils.isEmpty(background)){
                    binding.ivBg.setImageResource(R.drawable.anywheel_default_icon_72_72)
                }else{
                    ImageLoader.getInstance().loadPlaceholderImage(context, binding.ivBg,background,R.drawable.anywheel_default_icon_72_72)
                }
            }

            // With no logo the view is hidden but still set to the default image, replacing any
            // logo left from an earlier row bound to this recycled view.
            val logo = bean.logo?:""
            if(TextUtils.isEmpty(logo)){
                binding.ivLogo.visibility = View.GONE
                binding.ivLogo.setImageResource(R.drawable.anywheel_default_icon_72_72)
            }else{
                binding.ivLogo.visibility = View.VISIBLE
                ImageLoader.getInstance().loadPlaceholderImage(context, binding.ivLogo,logo,R.drawable.anywheel_default_icon_72_72)
            }

            val productName = bean.productName ?:""
            if(TextUtils.isEmpty(productName)){
                binding.tvName.text = "-"
            }else{
                binding.tvName.text = productName
            }

            // The same rewardType test as above, so a points reward never shows an expiry time.
            if(bean.rewardType == 0){
                binding.tvExpTime.text = context.getString(R.string.common_text_usenow)
            }else{
                val expTime = bean.expireTime
                // A zero or negative expireTime shows only the exp label; a positive one is passed
                // to Date(long), so it is read as epoch milliseconds.
                if(expTime<=0){
                    binding.tvExpTime.text = context.getString(R.string.common_text_exp)
                }else{
                    val expireDate = Date(expTime)
                    val expireDateStr = DateTimeUtils.formatMediumDate(expireDate,context)
                    val expireTimeStr = DateUtils.formatWithLocale(expTime,"h:mm:ss aa",context)
                    // Built in this order: the exp label, the date text, a comma and space, the
                    // time text and a trailing space, with no separator added after the label.
                    binding.tvExpTime.text = context.getString(R.string.common_text_exp) +expireDateStr +", " + expireTimeStr+" "
                }
            }

        }
    }

    /**
     * An empty list clears the adapter; every visible row is rebound.
     */
    fun setRewards(list: ArrayList<PartnerCouponRewardBean>) {
        rewards.clear()
        rewards.addAll(list)
        notifyDataSetChanged()
    }

    interface OnCouponClickListener {
        fun onItemClick(position: Int)
        fun onMoreClicked()
    }

    /**
     * Passing null unregisters both callbacks.
     */
    fun setMListener(mListener: OnCouponClickListener?) {
        listener = mListener
    }

}
