/*
 * Shows AppealBean entries as check rows, each with a checked or unchecked icon and its des text,
 * and reports taps to an AppealTypeListener by position. Data comes from the secondary constructor
 * or from setItems, and both copy it into the adapter's own list.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.AppealBean
import com.ralredex.ebike.databinding.ItemAppealTypeBinding

import app.clicks.ThrottledClickListener

import java.util.ArrayList

class AppealTypeAdapter(mContext: Context) : RecyclerView.Adapter<AppealTypeAdapter.AppealHolder>() {

    private val context = mContext
    private val items: ArrayList<AppealBean> = ArrayList()
    private var listener : AppealTypeListener? = null
    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter.
     */
    constructor(context: Context, list: ArrayList<AppealBean>) : this(context) {
        items.clear()
        items.addAll(list)
    }

    fun getListener(): AppealTypeListener? {
        return listener
    }

    fun setMListener(mListener: AppealTypeListener) {
        listener = mListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppealHolder {
        val binding = ItemAppealTypeBinding.inflate(LayoutInflater.from(context), parent, false)
        return AppealHolder(context, binding)
    }

    override fun getItemCount(): Int = items.size

    fun setItems(list: ArrayList<AppealBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AppealHolder, position: Int) {
        holder.bind(items[position])
        // The position is read when the click fires, so it follows moved rows. The adapter never
        // changes selected itself; bind only displays it.
        holder.binding.container.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                getListener()?.onItemClick(holder.absoluteAdapterPosition)
            }
        })
    }

    class AppealHolder(private val context: Context, val binding: ItemAppealTypeBinding) : RecyclerView.ViewHolder(binding.root) {


        fun bind(bean: AppealBean) {

            // selected chooses between the two icons, so every bind rewrites the icon on a
            // recycled row.
            if (bean.selected){
                binding.checkFlag.setImageResource(R.drawable.cb_checked_true_icon_two)
            }else{
                binding.checkFlag.setImageResource(R.drawable.cb_checked_false_icon_two)
            }

            binding.description.text = bean.des
        }
    }

    interface AppealTypeListener {
        fun onItemClick(pos: Int)
    }

}
