/*
 * Shows pick-up addresses in a RecyclerView, one row each with a note, an address, a collection
 * time and a selected or unselected flag icon. setAddresses replaces the whole list and rebinds
 * every row. A tap reports only the row position to the listener, so the caller maps it back onto
 * its own list to act on it.
 */
package com.ralredex.ebike.mvvm.ui.shop.address.self

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.shop.PickUpAddress
import com.ralredex.ebike.databinding.SelfPickupItemBinding

class SelfPickUpAdapter(private val mContext: Context, private val listener: OnAddressClickListener?) :
    RecyclerView.Adapter<SelfPickUpAdapter.SelfHolder>() {

    /**
     * The adapter's own copy of the rows; only setAddresses refills it, and binding reads it by
     * position.
     */
    private val addresses = ArrayList<PickUpAddress>()

    class SelfHolder(val binding: SelfPickupItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: PickUpAddress) {
            // A null or empty field shows "-" instead of a blank.
            binding.tvName.text = if (TextUtils.isEmpty(bean.note)) "-" else bean.note
            binding.tvAddress.text = if (TextUtils.isEmpty(bean.address)) "-" else bean.address
            binding.tvTime.text = if (TextUtils.isEmpty(bean.collectionTime)) "-" else bean.collectionTime
            // Both branches set an image, so a recycled holder never keeps the previous row's
            // icon.
            if (bean.tempSelected)
                binding.ivFlag.setImageResource(R.drawable.pay_method_select_true_icon_new)
            else
                binding.ivFlag.setImageResource(R.drawable.pay_method_select_false_icon_new)
        }
    }

    fun setAddresses(tempList: ArrayList<PickUpAddress?>) {
        // Clearing first means old and new rows never mix; an empty input leaves zero items.
        addresses.clear()
        addresses.addAll(tempList as java.util.ArrayList<PickUpAddress>)
        // A full refresh rebinds every visible row, which also redraws the flag icons after
        // tempSelected changes.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelfHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        val binding = SelfPickupItemBinding.inflate(layoutInflater, parent, false)
        return SelfHolder(binding)
    }

    override fun onBindViewHolder(holder: SelfHolder, position: Int) {
        holder.bind(addresses.get(position))
        // The divider is hidden under the last item
        if (position == addresses.size - 1) {
            holder.binding.line.visibility = View.GONE
        } else {
            holder.binding.line.visibility = View.VISIBLE
        }
        // The position is captured at bind time; setAddresses rebinds every row, so it matches the
        // list after each replacement. With a null listener a tap does nothing.
        holder.binding.layout.setOnClickListener { listener?.onItemClick(position) }
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    /**
     * Callback for row taps; it gets the adapter position, not the address itself.
     */
    interface OnAddressClickListener {

        fun onItemClick(position: Int)
    }
}
