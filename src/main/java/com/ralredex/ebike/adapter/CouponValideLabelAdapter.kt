/*
 * Shows coupon labels as tappable chips, with each label's checked flag selecting a dark or light
 * style. refresh copies the caller's list into labels and rebinds every row. Taps on a chip's text
 * go to mListener with the position at tap time, so the caller can flip checked flags in labels
 * and refresh again. onBindViewHolder also shows a spacer before the first chip and after the last
 * one.
 */
package com.ralredex.ebike.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.CouponLabelBean
import com.ralredex.ebike.databinding.CouponValideLabelItemLayoutBinding

class CouponValideLabelAdapter : RecyclerView.Adapter<CouponValideLabelAdapter.InvoiceHistoryHolder> {

    private val context: Context
    val labels = mutableListOf<CouponLabelBean>()
    var mListener: LabelClickListener? = null

    constructor(mContext: Context) {
        this.context = mContext
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceHistoryHolder {
        val couponListItemLayoutBinding =
            CouponValideLabelItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return InvoiceHistoryHolder(context, couponListItemLayoutBinding)
    }

    override fun getItemCount(): Int {
        return labels.size
    }

    override fun onBindViewHolder(holder: InvoiceHistoryHolder, position: Int) {
        val bean = labels.get(position)
        holder.bind(bean)
        holder.binding.nameText.setOnClickListener {
            mListener?.onItemClick(holder.absoluteAdapterPosition)
        }

        // Spacing depends on the row index: with three labels, index 0 shows only leftSpace, index
        // 1 shows neither and index 2 shows only rightSpace, while a single label shows both. Each
        // branch sets visibility explicitly because recycled rows keep their last state.
        if(position==0){
            holder.binding.leftSpace.visibility = View.VISIBLE
        }else{
            holder.binding.leftSpace.visibility = View.GONE
        }

        // This relies on every row being rebound when the list changes, which refresh does through
        // notifyDataSetChanged; otherwise the former last row would keep its right spacer.
        if(position==labels.size-1){
            holder.binding.rightSpace.visibility = View.VISIBLE
        }else{
            holder.binding.rightSpace.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(list:List<CouponLabelBean>){
        labels.clear()
        labels.addAll(list)
        notifyDataSetChanged()
    }

    class InvoiceHistoryHolder(
        private val context: Context,
        vBinding: CouponValideLabelItemLayoutBinding
    ) : RecyclerView.ViewHolder(vBinding.root) {
        val binding = vBinding

        fun bind(bean: CouponLabelBean) {
            // A null label text is treated like an empty one and shown as "-".
            val labelTypeText = bean.labelTypeText ?: ""

            if(TextUtils.isEmpty(labelTypeText)){
                binding.nameText.text = "-"
            }else{
                binding.nameText.text = labelTypeText
            }

            if(bean.checked){
                binding.nameText.setBackgroundResource(R.drawable.color_30355a_400)
                binding.nameText.setTextColor(ContextCompat.getColor(context,R.color.col_fcfcfc))
            }else{
                binding.nameText.setBackgroundResource(R.drawable.color_e8e9f3_400_4)
                binding.nameText.setTextColor(ContextCompat.getColor(context,R.color.col_30355A))
            }
        }
    }

    interface LabelClickListener {
        fun onItemClick(position: Int)
    }


}
