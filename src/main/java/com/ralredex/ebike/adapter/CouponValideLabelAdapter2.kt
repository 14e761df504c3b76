/*
 * Shows coupon labels as selectable chips, marking a checked label with an outlined background and
 * a semibold font and an unchecked one with a plain background and a regular font. Items come from
 * the two-argument constructor or from refresh, both of which copy the given list into labels;
 * refresh also rebinds every row. Taps on a chip's text go to mListener with the position at tap
 * time.
 */
package com.ralredex.ebike.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.AppFonts
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.CouponLabelBean
import com.ralredex.ebike.databinding.CouponValideLabel2ItemLayoutBinding

class CouponValideLabelAdapter2 : RecyclerView.Adapter<CouponValideLabelAdapter2.InvoiceHistoryHolder> {

    private val context: Context
    val labels = mutableListOf<CouponLabelBean>()
    var mListener: LabelSelectListener? = null

    constructor(mContext: Context) {
        this.context = mContext
    }

    constructor(context: Context, list:List<CouponLabelBean>) : this(context) {
        labels.clear()
        labels.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceHistoryHolder {
        val couponListItemLayoutBinding = CouponValideLabel2ItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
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

        // Spacers alternate by index: even positions (0, 2, 4) hide leftSpace and show rightSpace,
        // and odd positions (1, 3) do the reverse. Each branch sets both spacers so recycled rows
        // drop their earlier state. Inserting or removing a label shifts the pattern for every
        // later row, which refresh handles by rebinding all of them.
        if(position%2==0){
            holder.binding.leftSpace.visibility = View.GONE
            holder.binding.rightSpace.visibility = View.VISIBLE
        }else{
            holder.binding.leftSpace.visibility = View.VISIBLE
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
        vBinding: CouponValideLabel2ItemLayoutBinding
    ) : RecyclerView.ViewHolder(vBinding.root) {
        val binding = vBinding

        fun bind(bean: CouponLabelBean) {
            // Null label text becomes empty and then "-", so a chip is never blank.
            val labelTypeText = bean.labelTypeText ?: ""

            if(TextUtils.isEmpty(labelTypeText)){
                binding.nameText.text = "-"
            }else{
                binding.nameText.text = labelTypeText
            }

            if(bean.checked){
                binding.nameText.setBackgroundResource(R.drawable.color_3d4372_stroke_2_400)
                binding.nameText.setTypeface(AppFonts.sfProTextSemibold(context))
            }else{
                binding.nameText.setBackgroundResource(R.drawable.color_1a000000_400_corn)
                binding.nameText.setTypeface(AppFonts.sfProTextRegular(context))
            }
        }
    }

    interface LabelSelectListener {
        fun onItemClick(position: Int)
    }


}
