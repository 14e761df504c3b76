/*
 * Shows shop cards in a RecyclerView from a list that refreshChallengeList replaces as a whole.
 * Each bound row fills its image, title and description from one IceShopBean and reports taps
 * through mListener with the row position. The adapter shows at most six rows, however long the
 * list is.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.databinding.HomePartnerItemLayoutBinding
import com.ralredex.ebike.utils.GlideUtil

class HomePartnerAdapter(val mContext: Context) :
    RecyclerView.Adapter<HomePartnerAdapter.HomePartnerHolder>() {

    private val iceShopList = mutableListOf<IceShopBean>()
    /**
     * Caps the row count in getItemCount; with ten shops, only the first six are shown.
     */
    private val displayLimit = 6

    override fun onBindViewHolder(holder: HomePartnerHolder, position: Int) {
        holder.setData(iceShopList[position])
        // The listener is read at click time, so assigning mListener after binding still takes
        // effect.
        holder.vBinding.llPartnerRoot.setOnClickListener {
            mListener?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomePartnerHolder {
        val vBinding = HomePartnerItemLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return HomePartnerHolder(mContext, vBinding)
    }

    override fun getItemCount(): Int {
        return Math.min(displayLimit, iceShopList.size)
    }

    class HomePartnerHolder(val context: Context, val vBinding: HomePartnerItemLayoutBinding) : RecyclerView.ViewHolder(vBinding.root) {

        fun setData(bean: IceShopBean) {
            // A null or empty background URL falls back to the default drawable instead of loading
            // through Glide.
            val bgUrl = bean.background ?: ""
            if (TextUtils.isEmpty(bgUrl)) {
                vBinding.ivIcon.setImageResource(R.drawable.home_top_default_bg_2)
            } else {
                GlideUtil.getInstance().roundCornerImageLoad3(context, vBinding.ivIcon, bgUrl, R.drawable.home_top_default_bg_2)
            }

            val shopNameStr = bean.iceShopName ?: "-"
            if (TextUtils.isEmpty(shopNameStr)) {
                vBinding.tvTitle.text = "-"
            } else {
                vBinding.tvTitle.text = shopNameStr
            }

            // Type 0 rows show opening hours, and any other type shows the remark; null and empty
            // text both display as a dash.
            if (bean.type == 0) {
                val businessHourStr = bean.iceOpenHour ?: "-"
                if (TextUtils.isEmpty(businessHourStr)) {
                    vBinding.tvDes.text = "-"
                } else {
                    vBinding.tvDes.text = businessHourStr
                }
            } else {
                val remarkStr = bean.remark ?: "-"
                if (TextUtils.isEmpty(remarkStr)) {
                    vBinding.tvDes.text = "-"
                } else {
                    vBinding.tvDes.text = remarkStr
                }
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row; the elements are copied into the adapter's
     * own list, so later changes to the caller's list are not seen.
     */
    fun refreshChallengeList(list: List<IceShopBean>) {
        iceShopList.clear()
        iceShopList.addAll(list)
        notifyDataSetChanged()
    }

    var mListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
