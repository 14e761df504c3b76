/*
 * Shows a list of passes as cards, styled by each pass's numeric type and checked flag, and
 * reports card taps to an optional listener. The adapter keeps its own copy of the passes, and
 * updatePassList replaces that copy in full before redrawing every row. Each bind reads the copy
 * by position. The holder resets every styled view on each bind, so recycled rows carry no
 * leftover state.
 */
package com.ralredex.ebike.mvvm.ui.pass

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import com.ralredex.ebike.strategy.AppTypeTag
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.PassInfo
import com.ralredex.ebike.databinding.FriendPassItemLayoutBinding

class FriendPassAdapter(mContext: Context, listener:OnPassClickListener?) : RecyclerView.Adapter<FriendPassAdapter.OrderHolder>(){

    private val context: Context = mContext

    /**
     * When the listener is null, taps are ignored.
     */
    val listener = listener

    //pass集合
    private val passList = ArrayList<PassInfo>()

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {

        holder.bindPass(passList[position])

        // A new handler is set on every bind. It reads absoluteAdapterPosition at tap time, so it
        // reports the row's current position, not the one it had when bound.
        holder.binding.flPass.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                listener?.onPassClick(holder.absoluteAdapterPosition)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val layoutBinding = FriendPassItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return OrderHolder(context, layoutBinding)
    }

    override fun getItemCount(): Int {
        return passList.size
    }

    /**
     * Copies the items, so later changes to the caller's list don't reach the adapter until the
     * next update.
     */
    fun updatePassList(list: List<PassInfo>){
        passList.clear()
        passList.addAll(list)
        notifyDataSetChanged()
    }

    class OrderHolder (private val context: Context, val binding: FriendPassItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root){

        fun bindPass(passInfo: PassInfo){
            // This value is compared with AppTypeTag.Thailand.parintId to choose the Thailand or
            // the other icon for type 9.
            val cityId = CityConfig.instance.beginTime
            val passType = passInfo.type
            val checked = passInfo.isChecked
            //判断类型，设置背景或者icon
            if(passType == 9){
                //all ride pass 如果是泰国显示泰国样式，否则显示新加坡样式
                binding.flPass.setBackgroundResource(R.drawable.friend_pass_item_bg_5)
                if(AppTypeTag.Thailand.parintId == cityId){
                    binding.ivPassIcon.setImageResource(R.drawable.all_ride_pass_small_icon_other_th)
                }else{
                    binding.ivPassIcon.setImageResource(R.drawable.super_pass_small_icon_other_sg)
                }
                // Both branches set the decoration icon's visibility, so a row recycled from a
                // type 9 pass doesn't keep the icon visible.
                binding.ivPassDecorationIcon.visibility = View.VISIBLE
            }else{
                //其他都显示comm pass样式
                binding.flPass.setBackgroundResource(R.drawable.friend_pass_item_bg_0)
                binding.ivPassIcon.setImageResource(R.drawable.bike_pass_comm_small_icon_other)
                binding.ivPassDecorationIcon.visibility = View.GONE
            }

            //按背景裁剪轮廓
            binding.flPass.outlineProvider = ViewOutlineProvider.BACKGROUND
            // Clips the card's children to the outline of its background drawable.
            binding.flPass.clipToOutline = true

            //设置是否勾选
            if(checked){
                // The else branch hides the flag again so recycled rows don't keep an old check.
                binding.viewCheckFlag.visibility = View.VISIBLE
            }else{
                binding.viewCheckFlag.visibility = View.GONE
            }

            //设置pass名称
            when(passType){
                // Types 2, 3 and 9 take names from string resources, and any other type shows "-".
                // Type 9 repeats the comparison used for its icon.
                2 ->{
                    binding.tvPassName.text = context.getString(R.string.common_text_pass_bikepass)
                }
                3 ->{
                    binding.tvPassName.text = context.getString(R.string.common_text_bikextrapass)
                }
                9 ->{
                    //super pass 如果是泰国展示all ride pass，否则展示super pass
                    if(AppTypeTag.Thailand.parintId == CityConfig.instance.beginTime){
                        binding.tvPassName.text = context.getString(R.string.common_text_allridepass)
                    }else{
                        binding.tvPassName.text = context.getString(R.string.common_text_superpass)
                    }
                }
                else ->{
                    binding.tvPassName.text = "-"
                }
            }

            //设置时长
            val duration = passInfo.duration
            // The duration is inserted as text into the format resource, so a duration of 30 fills
            // the template with "30".
            binding.tvDuration.text = java.lang.String.format(context.getString(R.string.common_title_passcarddate), duration.toString())
        }


    }

    /**
     * Receives the adapter position of the tapped card.
     */
    interface OnPassClickListener{
        fun onPassClick(position: Int)
    }

}
