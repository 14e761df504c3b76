/*
 * Lists walk history records with two row kinds: a normal history row, and a tip row for entries
 * whose cusNoMoreFlag is set. Creation and binding both ask getItemViewType for the kind, so the
 * holder cast while binding matches the holder that was created. History rows show start time,
 * duration, a validity badge, distance, speed, a background picked from the record id and a drawn
 * route.
 */
package com.ralredex.ebike.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.walk.WalkHistoryBean
import com.ralredex.ebike.databinding.ItemWalkHisTipBinding
import com.ralredex.ebike.databinding.WalkHistoryItemLayoutBinding
import com.ralredex.ebike.mvvm.ui.walk.detail.WalkDetailHelp
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.RichText
import com.ralredex.ebike.utils.TimeUtil
import com.ralredex.lib_base.utils.KeepDecimalPoint

class WalkHistoryAdapter(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for tip rows; normal rows use the base adapter's default type 0, so the two never
     * collide.
     */
    private val tipViewType = 2
    private val walkHistories = arrayListOf<WalkHistoryBean>()

    override fun getItemCount(): Int {
        return walkHistories.size
    }

    override fun getItemViewType(position: Int): Int {
        // The flag on the bean, not its position, decides the row kind, so a tip entry can sit
        // anywhere in the list.
        if (walkHistories[position].cusNoMoreFlag) {
            return tipViewType
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == tipViewType) {
            (holder as WalkTipViewHolder).setData()
        } else {
            (holder as WalkHistoryHolder).apply {
                // Turns off recycling for history rows, so a holder that scrolls off screen is not
                // reused for another record.
                setIsRecyclable(false)
                setData(walkHistories[position])
                vBinding.itemRoot.setOnClickListener {
                    mListener?.onItemClick(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == tipViewType) {
            val tipBinding = ItemWalkHisTipBinding.inflate(LayoutInflater.from(mContext), parent, false)
            // The tip holder keeps the listener it gets here, so mListener must be set before the
            // tip row is first created; assigning it later does not reach existing tip holders.
            return WalkTipViewHolder(mContext, tipBinding, mListener)
        }
        val vBinding = WalkHistoryItemLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return WalkHistoryHolder(mContext, vBinding)
    }

    class WalkHistoryHolder(val context: Context, val vBinding: WalkHistoryItemLayoutBinding) : RecyclerView.ViewHolder(vBinding.root) {

        fun setData(bean: WalkHistoryBean) {
            vBinding.tvStartTime.text = TimeUtil.getTimeStr8(bean.startTime)
            val durationVal = bean.duration
            vBinding.tvTime.text = CommonUtil.getRideTime2(durationVal)
            // Only an isValid of 1 shows the valid badge; any other value, including 0, shows the
            // invalid one.
            if (bean.isValid == 1) {
                vBinding.tvFlag.text = context.getString(R.string.common_text_vaild)
                vBinding.tvFlag.setTextColor(ContextCompat.getColor(context, R.color.col_20D169))
                vBinding.tvFlag.setBackgroundResource(R.drawable.color_2120d169_2)
            } else {
                vBinding.tvFlag.text = context.getString(R.string.common_text_invaild)
                vBinding.tvFlag.setTextColor(ContextCompat.getColor(context, R.color.col_FF5842))
                vBinding.tvFlag.setBackgroundResource(R.drawable.color_21ff5842_2)
            }
            val disNum = bean.distance
            // Distances under 1000 show as whole meters, so 850 shows as 850m; from 1000 up, the
            // value is divided by 1000 and passed through KeepDecimalPoint.remain2 before the km
            // suffix is added.
            if (disNum < 1000){
                vBinding.tvDis.text = "${disNum.toInt()}m"
            } else {
                vBinding.tvDis.text = "${KeepDecimalPoint.remain2(disNum/1000)}km"
            }
            // Speed is derived from the same duration and distance shown above, with km/h appended
            // to whatever handleSpeed returns.
            val speedNum = WalkDetailHelp.handleSpeed(durationVal, disNum)
            vBinding.tvSpeed.text = "$speedNum" + "km/h"

            // The last digit of the id picks the route background in pairs: 1 and 2, 3 and 4, 5
            // and 6, 7 and 8, and 9 and 0 each share one drawable. A negative id such as -13 gives
            // a remainder of -3, so it falls to the else branch, which uses the same drawable as 0
            // and 9.
            when (bean.id % 10) {
                0L -> {
                    vBinding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_90)
                }

                1L -> {
                    vBinding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_12)
                }

                2L -> {
                    vBinding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_12)
                }

                3L -> {
                    vBinding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_34)
                }

                4L -> {
                    vBinding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_34)
                }

                5L -> {
                    vBinding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_56)
                }

                6L -> {
                    vBinding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_56)
                }

                7L -> {
                    vBinding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_78)
                }

                8L -> {
                    vBinding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_78)
                }

                9L -> {
                    vBinding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_90)
                }

                else -> {
                    vBinding.flRoute.setBackgroundResource(R.drawable.walk_his_bg_90)
                }
            }

            vBinding.pathLint.initRoute2(bean.cusPathWrap)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshData(list: ArrayList<WalkHistoryBean>) {
        walkHistories.clear()
        walkHistories.addAll(list)
        notifyDataSetChanged()
    }

    class WalkTipViewHolder(val context: Context, val vBinding: ItemWalkHisTipBinding, var mListener: OnItemClickListener?) : RecyclerView.ViewHolder(vBinding.root) {

        fun setData() {
            // Builds the tip sentence from two string resources joined by a space and marks the
            // contact text as its rich part, whose callback forwards to onClickTip.
            RichText.builder(context, vBinding.tvDataTip)
                .setUnderLine(true)
                .setColorResId(R.color.col_BB7E26)
                .setCommonTextMsg("${context.getString(R.string.common_text_triphistorytip)} ${context.getString(R.string.common_text_contactus)}")
                .setRichTextMsg(context.getString(R.string.common_text_contactus))
                .setCallback { view, position ->
                    mListener?.onClickTip()
                }
                .build().handleRichText()

        }
    }

    var mListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onClickTip()
    }
}
