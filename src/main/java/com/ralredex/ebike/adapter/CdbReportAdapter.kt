/*
 * Shows report type entries as selectable chips, using each item's selected flag to pick a dark or
 * light background and text colour. The adapter keeps a reference to the caller's own list rather
 * than a copy. The caller changes items or their selected flags in place, then calls refresh to
 * rebind every row. A tap anywhere on a row goes to mListener with that row's position.
 */
package com.ralredex.ebike.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.CdbReportItemBean
import com.ralredex.ebike.databinding.CdbReportItemLayoutBinding

class CdbReportAdapter : RecyclerView.Adapter<CdbReportAdapter.ReportHolder> {

    private val context: Context
    private val reports: MutableList<CdbReportItemBean>
    var mListener: ReportItemClickListener? = null

    constructor(mContext: Context, reportList: MutableList<CdbReportItemBean>) {
        this.context = mContext
        this.reports = reportList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportHolder {
        val cdbReportItemLayoutBinding = CdbReportItemLayoutBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return ReportHolder(context, cdbReportItemLayoutBinding)
    }

    override fun getItemCount(): Int {
        return reports.size
    }

    override fun onBindViewHolder(holder: ReportHolder, position: Int) {
        val bean = reports.get(position)
        holder.bind(bean)
        // position here is the value at bind time; refresh rebinds all rows, which renews it after
        // the caller changes the list.
        holder.binding.contentRoot.setOnClickListener {
            mListener?.onItemClick(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        notifyDataSetChanged()
    }

    class ReportHolder(private val context: Context, vBinding: CdbReportItemLayoutBinding) :
        RecyclerView.ViewHolder(vBinding.root) {
        val binding = vBinding

        fun bind(bean: CdbReportItemBean) {
            binding.tvTitle.text = bean.itemTypeDes ?: "-"
            // Both branches set the background and the text colour, so a recycled row never keeps
            // the look of an earlier selected item.
            if (bean.selected) {
                binding.contentRoot.setBackgroundResource(R.drawable.color_30355a_400_4)
                binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.col_fcfcfc))
            } else {
                binding.contentRoot.setBackgroundResource(R.drawable.color_7d84ba_400_4)
                binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.col_3D4372))
            }
        }
    }

    interface ReportItemClickListener {
        fun onItemClick(position: Int)
    }


}
