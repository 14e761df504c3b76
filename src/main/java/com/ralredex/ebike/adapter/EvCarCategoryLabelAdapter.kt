/*
 * Renders selectable labels whose text depends on labelTypeTemp: a name, a price range built from
 * minPrice and maxPrice, or a type name, with "-" when anything is missing. The checked flag
 * switches the background and typeface. A tap on a label's name view goes to mListener with the
 * row's adapter position. Even and odd positions get mirrored spacer visibility. The list is
 * swapped as a whole through replaceData.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.AppFonts
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.car.EvCarCategoryLabelBean
import com.ralredex.ebike.databinding.EvCarCategoryLabelItemLayoutBinding

class EvCarCategoryLabelAdapter : RecyclerView.Adapter<EvCarCategoryLabelAdapter.InvoiceHistoryHolder> {

    interface CategoryLabelClickListener {
        fun onItemClick(position: Int)
    }

    private val context: Context

    /**
     * The adapter owns this list, and the constructor and replaceData copy entries into it.
     */
    private val labels: MutableList<EvCarCategoryLabelBean> = ArrayList()

    var mListener: CategoryLabelClickListener? = null

    constructor(context: Context){
        this.context = context
    }

    constructor(context: Context, list: List<EvCarCategoryLabelBean>){
        this.context = context
        labels.clear()
        labels.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceHistoryHolder {
        val binding: EvCarCategoryLabelItemLayoutBinding = EvCarCategoryLabelItemLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false)
        return InvoiceHistoryHolder(context, binding)
    }

    override fun onBindViewHolder(holder: InvoiceHistoryHolder, position: Int) {
        holder.bind(labels[position])
        // The handler sits on the name view only and is a plain click listener. The position is
        // read when the tap happens.
        holder.binding.name.setOnClickListener{
            view->
            mListener?.onItemClick(holder.absoluteAdapterPosition)
        }

        // Even positions hide leftSpace and show rightSpace, and odd positions do the reverse. For
        // example, position 3 shows leftSpace and hides rightSpace.
        if (position % 2 == 0){
            holder.binding.leftSpace.setVisibility(View.GONE)
            holder.binding.rightSpace.setVisibility(View.VISIBLE)
        }else{
            holder.binding.leftSpace.setVisibility(View.VISIBLE)
            holder.binding.rightSpace.setVisibility(View.GONE)
        }
    }

    override fun getItemCount(): Int {
        return labels.size
    }

    class InvoiceHistoryHolder : RecyclerView.ViewHolder {

        val binding: EvCarCategoryLabelItemLayoutBinding

        private val context: Context

        constructor(context: Context, vBinding: EvCarCategoryLabelItemLayoutBinding) : super(vBinding.root) {
            this.context = context
            binding = vBinding
        }

        fun bind(bean: EvCarCategoryLabelBean) {

            // labelTypeTemp 1 shows name, 2 shows a price range, and 3 shows typeName. Any other
            // value shows "-".
            if (bean.labelTypeTemp == 1) {
                val name = bean.name?:""
                if (TextUtils.isEmpty(name)){
                    binding.name.setText("-")
                }else{
                    binding.name.setText(name)
                }
            } else if (bean.labelTypeTemp == 2) {
                // A negative minPrice or maxPrice means that bound is absent, so the branches
                // below choose the text by which bounds are present.
                val minPrice = bean.minPrice
                val maxPrice = bean.maxPrice
                // With no minimum, a maxPrice of 0 or less gives "<" plus the formatted 0.0.
                // Otherwise the result is "<" plus the formatted maxPrice. For example, min -1 and
                // max 50 give "<" followed by the formatted 50.
                if (minPrice<0){
                    if (maxPrice<=0){
                        val price = "<"+(PriceFormatter.formatWithSymbolAndOptions(0.0,
                            remainNum = 2,
                            keepGrouping = true,
                            extraHandleInt = true))
                        binding.name.setText(price)
                    }else{
                        val maxPriceTemp =  "<"+(PriceFormatter.formatWithSymbolAndOptions(maxPrice,
                            remainNum = 2,
                            keepGrouping = true,
                            extraHandleInt = true))
                        binding.name.setText(maxPriceTemp)
                    }
                }else{
                    // A present minimum with a negative maxPrice gives ">" plus the formatted
                    // minPrice. For example, min 100 and max -1 give ">" followed by the formatted
                    // 100. When both bounds are 0 or more, the two formatted values are joined
                    // with "-".
                    if (maxPrice<0){
                       val minPriceTemp =  ">"+(PriceFormatter.formatWithSymbolAndOptions(minPrice,
                            remainNum = 2,
                           keepGrouping = true,
                           extraHandleInt = true))
                        binding.name.setText(minPriceTemp)
                    }else{
                        val minPriceTemp =  (PriceFormatter.formatWithSymbolAndOptions(minPrice,
                            remainNum = 2,
                            keepGrouping = true,
                            extraHandleInt = true))
                        val maxPriceTemp =  (PriceFormatter.formatWithSymbolAndOptions(maxPrice,
                            remainNum = 2,
                            keepGrouping = true,
                            extraHandleInt = true))
                        binding.name.setText(minPriceTemp+"-"+maxPriceTemp)
                    }
                }
            } else if (bean.labelTypeTemp == 3) {
                val typeName = bean.typeName?:""
                if (TextUtils.isEmpty(typeName)){
                    binding.name.setText("-")
                }else{
                    binding.name.setText(typeName)
                }
            }else{
                binding.name.setText("-")
            }

            // Both branches set a background and typeface, so a recycled holder never shows a
            // stale selection.
            if (bean.checked){
                binding.name.setBackgroundResource(R.drawable.color_3d4372_stroke_2_400)
                binding.name.setTypeface(AppFonts.sfProTextSemibold(context))
            }else{
                binding.name.setBackgroundResource(R.drawable.color_1a000000_400_corn)
                binding.name.setTypeface(AppFonts.sfProTextRegular(context))
            }
        }
    }


    /**
     * Replaces all labels and rebinds every row, which also recomputes the even and odd spacers.
     */
    fun replaceData(list: List<EvCarCategoryLabelBean>){
        labels.clear()
        labels.addAll(list)
        notifyDataSetChanged()
    }
}
