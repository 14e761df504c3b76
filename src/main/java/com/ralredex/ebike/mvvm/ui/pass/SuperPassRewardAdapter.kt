/*
 * Displays one page of super pass reward items in a RecyclerView. Each row shows a name, a count,
 * a background image and an optional logo. Row clicks report an index offset by pageNum through
 * the ItemClickListener interface declared on SuperPassRewardListAdapter.
 */
package com.ralredex.ebike.mvvm.ui.pass

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.SuperPassRewardBean
import com.ralredex.ebike.databinding.SuperPassRewardItemLayoutBinding

class SuperPassRewardAdapter(
    private val mContext: Context,
    private val pageNum: Int
) :
    RecyclerView.Adapter<SuperPassRewardAdapter.RewardHolder>() {
    /**
     * The adapter owns this list. Only the secondary constructor fills it, by copying the list it
     * is given, and later changes to that source list do not reach this adapter.
     */
    private val items = ArrayList<SuperPassRewardBean>()
    private var itemClickListener: SuperPassRewardListAdapter.ItemClickListener? = null

    constructor(
        context: Context,
        pageNum: Int,
        list: List<SuperPassRewardBean>
    ) : this(context, pageNum) {
        items.clear()
        items.addAll(list)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardHolder {
        val binding = SuperPassRewardItemLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return RewardHolder(mContext, binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RewardHolder, position: Int) {
        val bean = items[position]
        holder.bindItem(bean)
        holder.vBinding.rootRewardItem.setOnClickListener {
            // The reported index is pageNum * 4 + position, so page 2, position 3 reports 11.
            // Clicks do nothing until setMItemClickListener is called.
            itemClickListener?.onItemClick(pageNum * 4 + position)
        }
    }

    fun setMItemClickListener(itemClickListener: SuperPassRewardListAdapter.ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    class RewardHolder(
        val context: Context,
        val vBinding: SuperPassRewardItemLayoutBinding
    ) : RecyclerView.ViewHolder(vBinding.root) {
        fun bindItem(bean: SuperPassRewardBean) {
            vBinding.tvName.text = bean.productName ?: "--"
            vBinding.tvNum.text = "x ${bean.num}"
            // A null or empty background shows the default drawable. Otherwise the image loads
            // with that same drawable as its placeholder.
            val bgUrl = bean.background ?: ""
            if (TextUtils.isEmpty(bgUrl)) {
                vBinding.ivBg.setImageResource(R.drawable.anywheel_default_icon_72_72)
            } else {
                ImageLoader.helper.loadPlaceholderImage(context, vBinding.ivBg, bgUrl, R.drawable.anywheel_default_icon_72_72)
            }

            val logoUrl = bean.logo ?: ""
            // A missing logo hides the view, and the default image is reset so a recycled row
            // keeps no old logo.
            if (TextUtils.isEmpty(logoUrl)) {
                vBinding.ivLogo.visibility = View.GONE
                vBinding.ivLogo.setImageResource(R.drawable.anywheel_default_icon_72_72)
            } else {
                vBinding.ivLogo.visibility = View.VISIBLE
                ImageLoader.helper.loadPlaceholderImage(context, vBinding.ivLogo, logoUrl, R.drawable.anywheel_default_icon_72_72)
            }
        }
    }


}
