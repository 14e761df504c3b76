/*
 * Shows a list of DeviceReportBean rows, each with a background chosen by checked, an optional
 * icon and a description, and passes row taps to mListener as an adapter position. The rows come
 * from the constructor list or from replaceData, which swaps the whole list and rebinds every
 * visible row.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.DeviceReportBean
import com.ralredex.ebike.databinding.DeviceReportItemLayoutBinding

class DeviceReportAdapter : RecyclerView.Adapter<DeviceReportAdapter.ReportHolder> {

    interface DeviceReportItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Used only to get a LayoutInflater and to hand to each holder.
     */
    private val context: Context

    /**
     * The adapter owns this list, and both the constructor and replaceData copy entries into it.
     * Later changes to the caller's list are not shown until replaceData is called again.
     */
    private val reports: MutableList<DeviceReportBean> = ArrayList()

    /**
     * Set by the host screen; while null, taps on rows do nothing.
     */
    var mListener: DeviceReportItemClickListener? = null

    constructor(context: Context){
        this.context = context
    }


    constructor(context: Context, list: List<DeviceReportBean>){
        this.context = context
        reports.clear()
        reports.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportHolder {
        // attachToParent is false because RecyclerView adds the view itself; passing parent still
        // applies the parent's layout params.
        val binding: DeviceReportItemLayoutBinding = DeviceReportItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return ReportHolder(context, binding)
    }

    override fun onBindViewHolder(holder: ReportHolder, position: Int) {
        holder.bind(reports[position])
        // A new listener is set on every bind and replaces the one left on a recycled holder.
        holder.binding.container.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                // The position is read at click time rather than captured at bind, so it stays
                // right after items shift. Taps during a pending removal or layout update give
                // NO_POSITION and are dropped.
                val currentPosition = holder.bindingAdapterPosition
                if (currentPosition!=RecyclerView.NO_POSITION){
                    mListener?.onItemClick(currentPosition)
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return reports.size
    }

    class ReportHolder : RecyclerView.ViewHolder {

        val binding: DeviceReportItemLayoutBinding

        private val context: Context

        constructor(context: Context, vBinding: DeviceReportItemLayoutBinding) : super(vBinding.root) {
            this.context = context
            binding = vBinding
        }

        fun bind(bean: DeviceReportBean) {

            // Both branches set a background so that a recycled holder never keeps the previous
            // row's state.
            if (bean.checked) {
                binding.iconBackground.setBackgroundResource(R.drawable.circle_20d169_1)
            } else {
                binding.iconBackground.setBackgroundResource(R.drawable.circle_e5e5e5_1)
            }

            val icon = bean.partIcon
            // partIcon is used as a drawable resource id, and a value of 0 or less means no icon.
            // INVISIBLE keeps the icon's space, so the text does not shift between rows with and
            // without an icon.
            if (icon>0){
                binding.iconImage.setImageResource(icon)
                binding.iconImage.setVisibility(View.VISIBLE)
            }else{
                binding.iconImage.setVisibility(View.INVISIBLE)
            }
            binding.messageText.setText(bean.partDes)
        }

    }

    /**
     * Clears and refills the owned list, then rebinds all rows without item animations.
     */
    fun replaceData(list: List<DeviceReportBean>){
        reports.clear()
        reports.addAll(list)
        notifyDataSetChanged()
    }
}
