/*
 * Shows parking tips as a RecyclerView list in which each row displays one tip's icon. Spacer
 * views appear only before the first row and after the last. setTipList replaces the whole backing
 * list and redraws every row, and binding reads that list by position.
 */
package com.ralredex.ebike.mvvm.ui.parking

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.bean.data.ParkingTipBean
import com.ralredex.ebike.databinding.ParkingTipItemLayoutBinding

class ParkingTipItemAdapter(private val context: Context) :
    RecyclerView.Adapter<ParkingTipItemAdapter.OrderHolder>() {
    private val tipList: MutableList<ParkingTipBean> = mutableListOf()

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        holder.bind(tipList.get(position))
        // Both branches set visibility because recycled holders keep the state of their previous
        // row. A one-item list shows both spacers on its single row.
        if (position == 0) {
            holder.binding.viewBefore.visibility = View.VISIBLE
        } else {
            holder.binding.viewBefore.visibility = View.GONE
        }
        if (position == tipList.size - 1) {
            holder.binding.viewAfter.visibility = View.VISIBLE
        } else {
            holder.binding.viewAfter.visibility = View.GONE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        return OrderHolder(
            context,
            ParkingTipItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setTipList(list: List<ParkingTipBean>) {
        tipList.clear()
        tipList.addAll(list)
        // A full redraw is needed because the list size may change, and each row's trailing spacer
        // depends on where the list now ends.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tipList.size
    }

    class OrderHolder(private val context: Context, val binding: ParkingTipItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Only the icon is bound from the bean; the spacers are set by the adapter, which knows
         * the row's position.
         */
        fun bind(bean: ParkingTipBean) {
            binding.tipIcon.setImageResource(bean.resId)
        }
    }
}
