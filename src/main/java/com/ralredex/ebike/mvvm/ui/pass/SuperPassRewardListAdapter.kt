/*
 * Feeds a banner with pages of rewards, where each banner item is a list of SuperPassRewardBean.
 * Each page is shown as a vertical RecyclerView driven by a SuperPassRewardAdapter. The page
 * position and the click listener captured by the holder are handed down to that inner adapter.
 */
package com.ralredex.ebike.mvvm.ui.pass

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import com.ralredex.ebike.bean.SuperPassRewardBean
import com.ralredex.ebike.databinding.SuperPassRewardListItemLayoutBinding

/*******************************************************************************
 * Description: Super pass reward listAdapter
 *
 *******************************************************************************/
class SuperPassRewardListAdapter(private val context: Context, dataList: List<List<SuperPassRewardBean>>) :
    BannerAdapter<List<SuperPassRewardBean>, SuperPassRewardListAdapter.RewardListHolder>(dataList) {

    /**
     * This is read once per holder in onCreateHolder, so it has to be set before the banner
     * creates its holders; holders made earlier keep the old value.
     */
    var mListener: ItemClickListener? = null

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RewardListHolder {
        val binding: SuperPassRewardListItemLayoutBinding =
            SuperPassRewardListItemLayoutBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        return RewardListHolder(context, mListener, binding)
    }

    override fun onBindView(
        holder: RewardListHolder, data: List<SuperPassRewardBean>, position: Int, size: Int
    ) {
        // Holders are marked not recyclable, so a holder built for one page is not put back in the
        // pool for reuse.
        holder.setIsRecyclable(false)
        holder.bindData(data, position)
    }

    class RewardListHolder(
        private val context: Context,
        private val listener: ItemClickListener?,
        private val binding: SuperPassRewardListItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(data: List<SuperPassRewardBean>, pageNum: Int) {
            // A new layout manager and a new inner adapter are made on every bind, and the banner
            // position becomes the inner adapter's page number.
            binding.rvReward.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val adapter = SuperPassRewardAdapter(context, pageNum, data)
            adapter.setMItemClickListener(listener)
            binding.rvReward.adapter = adapter
        }

    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

}
