/*
 * Shows a list of redeemable rewards as cards, each with an icon, a description and a points cost
 * whose colour depends on whether the reward can be redeemed. The secondary constructor or
 * setItems copies the list into the adapter's own storage. onCreateViewHolder inflates a card, and
 * onBindViewHolder fills it through RouteExploreHolder.bindData and toggles the edge spacers. Taps
 * go to the listener stored by setMListener, along with the row's current position.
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
import com.ralredex.ebike.bean.data.ChallengeRedeemData
import com.ralredex.ebike.databinding.RedeemAnyCouponItemLayoutBinding

class RedeemAnyCouponAdapter(val context: Context) :
    RecyclerView.Adapter<RedeemAnyCouponAdapter.RouteExploreHolder>() {

    /**
     * This is the adapter's own copy of the list, so later changes to the caller's list only show
     * up after setItems is called again.
     */
    private val items: ArrayList<ChallengeRedeemData> = arrayListOf()
    private var itemClickListener: ItemClickListener? = null

    /**
     * No change notification is needed here, because the adapter cannot be attached to a
     * RecyclerView before construction finishes.
     */
    constructor(context: Context, list: ArrayList<ChallengeRedeemData>) : this(context) {
        items.clear()
        items.addAll(list)
    }

    /**
     * The list is cleared first so that repeated calls replace the contents instead of appending.
     * Every row is then redrawn, because no per-item change is worked out.
     */
    fun setItems(list: ArrayList<ChallengeRedeemData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    interface ItemClickListener {

        fun onItemClick(position: Int)

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMListener(clickListener: ItemClickListener?) {
        this.itemClickListener = clickListener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteExploreHolder {
        val binding =
            RedeemAnyCouponItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return RouteExploreHolder(context, binding)
    }

    override fun onBindViewHolder(holder: RouteExploreHolder, position: Int) {
        // The listener and the position are read when the tap happens, not when the row is bound.
        // A listener set later still works, and a row that has moved reports its new position.
        // absoluteAdapterPosition can be NO_POSITION (-1) if the row has been removed.
        holder.binding.rootShadowLayout.setOnClickListener {
            this.itemClickListener?.onItemClick(holder.absoluteAdapterPosition)
        }
        holder.bindData(items[position])

        // Views are recycled, so both spacers are set in every case. With three items, row 0 shows
        // only leftSpace and row 2 shows only rightSpace. A single item shows both.
        if (position == 0) {
            holder.binding.leftSpace.setVisibility(View.VISIBLE)
        } else {
            holder.binding.leftSpace.setVisibility(View.GONE)
        }
        if (position == items.size - 1) {
            holder.binding.rightSpace.setVisibility(View.VISIBLE)
        } else {
            holder.binding.rightSpace.setVisibility(View.GONE)
        }
    }

    class RouteExploreHolder(val context: Context, val binding: RedeemAnyCouponItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        @SuppressLint("SetTextI18n")
        fun bindData(redeemData: ChallengeRedeemData) {
            // A value above zero is used as a drawable resource id. Zero or less falls back to the
            // default icon.
            if (redeemData.iconResourceLarge > 0) {
                binding.icon.setImageResource(redeemData.iconResourceLarge)
            } else {
                binding.icon.setImageResource(R.drawable.activity_default_item_icon_72)
            }

            if (TextUtils.isEmpty(redeemData.productDes)) {
                binding.titleText.setText("")
            } else {
                binding.titleText.setText(redeemData.productDes)
            }

            // The localized string resource is the format pattern, and the points count is passed
            // in as text.
            binding.needPointsText.text =
                String.format(
                    context.getString(R.string.common_text_xpoints),
                    redeemData.needPoints.toString()
                )

            // The points text is grey when canRedeem is false and green otherwise. Both branches
            // set a colour so that a recycled card never keeps the previous item's colour.
            if (!redeemData.canRedeem) {
                binding.needPointsText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.col_CACDE3
                    )
                )
            } else {
                binding.needPointsText.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.col_20D169
                    )
                )
            }
        }
    }


}
