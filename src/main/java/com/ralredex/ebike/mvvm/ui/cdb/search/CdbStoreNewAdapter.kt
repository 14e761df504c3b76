/*
 * Shows a list of CdbJg store records in a RecyclerView, one card per record, and passes taps to
 * an optional listener by row position. setItems replaces the whole backing list and redraws every
 * row. onBindViewHolder fills a row through OrderHolder.bind, then sets up its click handlers and
 * the bottom line. bind maps each record field to its views: photo, name, distance with a near
 * badge, colour-coded borrow and return counts, and a business-hours line that the record's expand
 * flag shows or hides.
 */
package com.ralredex.ebike.mvvm.ui.cdb.search

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.cdb.home.CdbHomeActions
import app.util.FontLoader
import image.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.CdbStoreItemNewLayoutBinding
import com.ralredex.lib_base.bean.cdb.CdbJg

class CdbStoreNewAdapter(
    val context: Context,
    val listener: OnStoreActionListener?,
) : RecyclerView.Adapter<CdbStoreNewAdapter.OrderHolder>() {

    /**
     * Backing list for getItemCount and onBindViewHolder; it is public and mutable, so edits made
     * outside setItems are not drawn until the adapter is notified.
     */
    val items = arrayListOf<CdbJg>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val binding = CdbStoreItemNewLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return OrderHolder(
            context = context, binding = binding
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        holder.bind(items[position])
        holder.binding.apply {
            root.setOnClickListener {
                // The index sent is the position this row was bound with, and both the card and
                // the name report it as onItemClick; the listener has to look the record up in
                // items itself.
                listener?.onItemClick(position)
            }

            tvName.setOnClickListener {
                listener?.onItemClick(position)
            }

            llOpenHour.setOnClickListener {
                // The opening-hours row reports onNavigateClick; nothing in this adapter flips
                // bean.expand, so toggling the hours is left to the listener.
                listener?.onNavigateClick(position)
            }
            // Only the last row shows the bottom line
            if (position == items.size - 1) {
                // Both branches set visibility because holders are recycled; without the else, a
                // holder that was once the last row would keep its line when reused higher up.
                this.line.visibility=View.VISIBLE
            }else {
                this.line.visibility=View.GONE
            }
        }
    }

    fun setItems(list: ArrayList<CdbJg>) {
        items.clear()
        items.addAll(list)
        // Copies the caller's elements into items, then rebinds every row; an empty list leaves no
        // rows.
        notifyDataSetChanged()
    }

    interface OnStoreActionListener {
        fun onItemClick(position: Int)
        fun onNavigateClick(position: Int)
    }

    class OrderHolder(
        val context: Context, val binding: CdbStoreItemNewLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: CdbJg) {
            binding.apply {
                val photo = bean.photo
                if (TextUtils.isEmpty(photo)) {
                    // INVISIBLE rather than GONE keeps the icon's space in the row when the record
                    // has no photo.
                    shopIcon.visibility = View.INVISIBLE
                } else {
                    shopIcon.visibility = View.VISIBLE
                    ImageLoader.getInstance().loadPlaceholderImage(
                        context,
                        shopIcon,
                        photo,
                        R.drawable.activity_default_item_icon_72
                    )
                }

                val name = bean.name
                if (TextUtils.isEmpty(name)) {
                    // TextUtils.isEmpty treats null and "" alike, so either shows the dash.
                    tvName.text = "-"
                } else {
                    tvName.text = name
                }
                val typeface = FontLoader.getBoldFont(context)
                tvName.setTypeface(typeface)

                val distance = bean.distance
                // The near badge shows up to and including 3000: a distance of 3000 shows it, 3001
                // hides it.
                if (distance <= 3000) {
                    tvNearFlag.visibility = View.VISIBLE
                } else {
                    tvNearFlag.visibility = View.GONE
                }
                tvDistance.text = CdbHomeActions.formatDistance(distance)

                val canRentNum = bean.canRentNum
                // The colour is picked in three bands: zero or less gets col_cc0000, 1 to 3 gets
                // col_f0b000, 4 or more gets col_20D169; for example, 2 gets col_f0b000.
                if (canRentNum <= 0) {
                    tvCanBorrowCount.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.col_cc0000
                        )
                    )
                } else if (canRentNum <= 3) {
                    tvCanBorrowCount.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.col_f0b000
                        )
                    )
                } else {
                    tvCanBorrowCount.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.col_20D169
                        )
                    )
                }
                tvCanBorrowCount.text = canRentNum.toString()

                val canReturnNum = bean.canReturnNum
                // The return count uses the same bands as the borrow count above.
                if (canReturnNum <= 0) {
                    tvCanReturnCount.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.col_cc0000
                        )
                    )
                } else if (canReturnNum <= 3) {
                    tvCanReturnCount.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.col_f0b000
                        )
                    )
                } else {
                    tvCanReturnCount.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.col_20D169
                        )
                    )
                }
                tvCanReturnCount.text = canReturnNum.toString()

                val businessHours = bean.businessHours
                // The expand flag sets both the arrow direction and whether tvWorkTime is visible;
                // the text is filled in below either way, so it is already in place when the row
                // expands.
                if (bean.expand) {
                    ivOpenHour.setImageResource(R.drawable.cdb_black_small_arrow_up_icon)
                    tvWorkTime.visibility = View.VISIBLE
                } else {
                    ivOpenHour.setImageResource(R.drawable.cdb_black_small_arrow_down_icon)
                    tvWorkTime.visibility = View.GONE
                }
                if (TextUtils.isEmpty(businessHours)) {
                    // The text is cleared explicitly so that a recycled holder does not keep the
                    // previous store's hours.
                    tvWorkTime.text = ""
                } else {
                    tvWorkTime.text = businessHours
                }
            }
        }
    }
}
