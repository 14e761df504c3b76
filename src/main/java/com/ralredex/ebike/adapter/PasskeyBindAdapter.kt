/*
 * Lists the passkeys bound to the account, each row with an OS icon, a brand, a this-device marker
 * and a creation time. updateItems copies a new list in and redraws. Taps on a row's delete area
 * go through ThrottledClickListener to mListener, with the position read at the time of the tap.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.passkeybean.PassKeyBindBean
import com.ralredex.ebike.databinding.PassKeyBindItemLayoutBinding
import app.util4.DateTimeUtils
import java.util.Date

class PasskeyBindAdapter(val mContext: Context) :
    RecyclerView.Adapter<PasskeyBindAdapter.BrandHolder>() {

    private val passkeys = mutableListOf<PassKeyBindBean>()

    class BrandHolder(val context: Context, val binding: PassKeyBindItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindPasskey(bean: PassKeyBindBean) {
            // os 1 selects the Android icon, and any other value selects the iOS icon.
            if (bean.os == 1) {
                binding.ivIcon.setImageResource(R.drawable.pass_key_android_icon)
            } else {
                binding.ivIcon.setImageResource(R.drawable.pass_key_ios_icon)
            }
            val brand = bean.brand
            // A null brand is treated as "", so null and empty both show "-".
            val empty = TextUtils.isEmpty(brand ?: "")
            if (empty) {
                binding.tvBrand.text = "-"
            } else {
                binding.tvBrand.text = bean.brand ?: "-"
            }
            // The marker shows only for the entry flagged as itself; the else branch clears it on
            // reused rows.
            if (bean.itself) {
                binding.tvThisDevice.visibility = View.VISIBLE
            } else {
                binding.tvThisDevice.visibility = View.GONE
            }
            val time = bean.gmtCreate
            // A positive gmtCreate gives the creation label, the time, " on " and the date; zero
            // or less shows the label alone.
            if (time > 0) {
                val date = DateTimeUtils.formatMediumDate(Date(time), context)
                val hour = DateTimeUtils.formatTime(Date(time), context)
                binding.tvTime.text = context.getString(R.string.common_text_creation) +
                        hour + " on " + date
            } else {
                binding.tvTime.text = context.getString(R.string.common_text_creation)
            }
        }
    }

    override fun onBindViewHolder(
        holder: BrandHolder,
        position: Int
    ) {
        holder.bindPasskey(passkeys[position])
        holder.binding.flDelete.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // absoluteAdapterPosition is read when the tap happens, so it follows moves since
                // binding; if the holder no longer maps to data it is RecyclerView.NO_POSITION,
                // which is passed on unchanged.
                mListener?.onItemClick(holder.absoluteAdapterPosition)
            }
        })
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BrandHolder {
        val binding = PassKeyBindItemLayoutBinding
            .inflate(LayoutInflater.from(mContext), parent, false)
        return BrandHolder(mContext, binding)
    }

    interface PasskeyClickListener {
        fun onItemClick(position: Int)
    }

    var mListener: PasskeyClickListener? = null

    override fun getItemCount(): Int {
        return passkeys.size
    }

    /**
     * Copies the elements into passkeys and rebinds every row; an empty list clears the screen.
     */
    fun updateItems(list: List<PassKeyBindBean>) {
        passkeys.clear()
        passkeys.addAll(list)
        notifyDataSetChanged()
    }
}
