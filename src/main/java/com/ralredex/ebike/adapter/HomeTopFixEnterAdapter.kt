/*
 * Lists HomeTopFixEnterBean entries, each with a name, a content message and an optional icon.
 * setItems copies the list and rebinds all rows. onBindViewHolder fills a row through
 * InvoiceHistoryHolder.bind, reports taps on flHome to OnItemClickListener with the bound
 * position, and shows leftSpace only on the first row and rightSpace only on the last. The color
 * of the content text is chosen from the bean's type.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.HomeTopFixEnterBean
import com.ralredex.ebike.databinding.HomeTopFixEnterItemLayoutBinding

class HomeTopFixEnterAdapter(mContext: Context) :
    RecyclerView.Adapter<HomeTopFixEnterAdapter.InvoiceHistoryHolder>() {

    private val context = mContext
    /**
     * Filled only by setItems, which copies the caller's elements.
     */
    private val items = ArrayList<HomeTopFixEnterBean>()
    private var listener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: InvoiceHistoryHolder, position: Int) {
        holder.bind(items[position])
        holder.binding.flHome.setOnClickListener {
            listener?.onItemClick(position)
        }
        // With three items, position 0 gets only the left spacer, 1 gets none and 2 gets only the
        // right spacer.
        if(position == 0){
            holder.binding.leftSpace.visibility = View.VISIBLE
        }else{
            holder.binding.leftSpace.visibility = View.GONE
        }

        if(position == items.size-1){
            holder.binding.rightSpace.visibility = View.VISIBLE
        }else{
            holder.binding.rightSpace.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceHistoryHolder {
        val binding =
            HomeTopFixEnterItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return InvoiceHistoryHolder(context, binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class InvoiceHistoryHolder(
        private val context: Context,
        vBinding: HomeTopFixEnterItemLayoutBinding
    ) :
        RecyclerView.ViewHolder(vBinding.root) {
        val binding = vBinding

        fun bind(bean: HomeTopFixEnterBean) {
            // A missing name shows "-", while a missing content message below shows "--".
            val name = bean.name ?: ""
            if(TextUtils.isEmpty(name)){
                binding.name.text = "-"
            }else{
                binding.name.text = name
            }

            val content = bean.contentMsg ?: ""
            if(TextUtils.isEmpty(content)){
                binding.content.text = "--"
            }else{
                binding.content.text = content
            }

            val resId = bean.resId
            // A resId of 0 or below hides the icon without clearing its image.
            if(resId>0){
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageResource(resId)
            }else{
                binding.icon.visibility = View.GONE
            }

            val type = bean.type

            // Types 1, 5 and 6 get col_20D169; any other type, for example 2, gets col_30355A.
            if(type==1||type == 5||type==6){
                binding.content.setTextColor(ContextCompat.getColor(context,R.color.col_20D169))
            }else{
                binding.content.setTextColor(ContextCompat.getColor(context,R.color.col_30355A))
            }
        }
    }

    /**
     * An empty list clears the adapter; every visible row is rebound.
     */
    fun setItems(list: ArrayList<HomeTopFixEnterBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Passing null unregisters the current listener.
     */
    fun setMListener(mListener: OnItemClickListener?) {
        listener = mListener
    }

}
