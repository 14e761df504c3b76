/*
 * Lists reward items in a RecyclerView, where each row shows the product name, an x-count, a logo
 * and a find-out section. Items live in a private list, filled by the secondary constructor or
 * replaced by replaceItems. A click on a row is forwarded with its position to mListener through
 * the companion's onRewardClick.
 */
package com.ralredex.ebike.mvvm.ui.pass

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.SuperPassRewardBean
import com.ralredex.ebike.databinding.SuperPassRewardPlanItemLayoutBinding

class SuperPassRewardPlanAdapter(private val context: Context) :
    RecyclerView.Adapter<SuperPassRewardPlanAdapter.RewardHolder>() {

    /**
     * This is the adapter's own copy of the data: callers' lists are copied in, so later changes
     * to those lists are not seen until replaceItems.
     */
    private val items = ArrayList<SuperPassRewardBean>()

    var mListener: ItemClickListener? = null

    constructor(context: Context, list: List<SuperPassRewardBean>) : this(context) {
        this.items.clear()
        this.items.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHolder {
        val binding: SuperPassRewardPlanItemLayoutBinding =
            SuperPassRewardPlanItemLayoutBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        return RewardHolder(context, binding)
    }

    override fun onBindViewHolder(holder: RewardHolder, position: Int) {
        holder.bindReward(items[position])
        // The position is captured at bind time, so if items move without a rebind the click
        // reports the old index; a null mListener makes the click do nothing.
        holder.binding.rootRewardItem.setOnClickListener { v ->
            onRewardClick(this, position, v)
        }
    }

    override fun getItemCount(): Int = items.size

    class RewardHolder(context: Context, vBinding: SuperPassRewardPlanItemLayoutBinding) :
        RecyclerView.ViewHolder(vBinding.root) {

        private val context: Context = context
        val binding: SuperPassRewardPlanItemLayoutBinding = vBinding

        fun bindReward(bean: SuperPassRewardBean) {
            val productName: String? = bean.productName
            // A null name shows "--"; the count is concatenated, so num 3 shows as x3.
            binding.tvName.setText(productName ?: "--")
            binding.tvNum.setText("x" + bean.num)
            val logo: String = bean.logo ?: ""

            // A null or empty logo URL sets the default icon directly; otherwise ImageLoader loads
            // the URL with that same icon passed as the placeholder.
            if (TextUtils.isEmpty(logo)) {
                binding.ivLogo.setImageResource(R.drawable.anywheel_default_icon_72_72)
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(
                    context, binding.ivLogo, logo, R.drawable.anywheel_default_icon_72_72
                )
            }

            // The divider and the find-out row are hidden together when detailUrl is null or
            // empty. The else branch must set both back to visible, because holders are reused for
            // other rows.
            if (TextUtils.isEmpty(bean.detailUrl)) {
                binding.findOutLine.visibility = View.GONE
                binding.llFindOut.visibility = View.GONE
            } else {
                binding.findOutLine.visibility = View.VISIBLE
                binding.llFindOut.visibility = View.VISIBLE
            }

        }
    }

    fun interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    companion object {

        private fun onRewardClick(
            adapter: SuperPassRewardPlanAdapter,
            pos: Int,
            v: View
        ) {
            adapter.mListener?.onItemClick(pos)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(list: List<SuperPassRewardBean>) {
        this.items.clear()
        this.items.addAll(list)
        // Every row is rebound because the whole list may have changed.
        notifyDataSetChanged()
    }

}
