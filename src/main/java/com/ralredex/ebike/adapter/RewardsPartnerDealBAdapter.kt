/*
 * Shows up to six partner shop or brand cards in a row. Any item whose tempShowMoreData flag is
 * set is drawn as a show-more card instead. getItemViewType picks the layout for each item, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder wires the tap to either
 * onItemClick or onShowMoreClick on the listener stored by setMListener.
 * RouteExploreHolder.bindData chooses the name, the secondary line and the tags from showBrand and
 * type.
 */
package com.ralredex.ebike.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.databinding.RewardsPartnerDealBItemLayoutBinding
import com.ralredex.ebike.databinding.RewardsShopDealMoreItemLayoutBinding

class RewardsPartnerDealBAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<IceShopBean> = mutableListOf()
    private var itemClickListener: ItemClickListener? = null
    /**
     * This value only has to differ from the normal card type, which is 0, the value returned by
     * RecyclerView's base getItemViewType.
     */
    private val showMoreViewType = 2

    constructor(context: Context, list: List<IceShopBean>) : this(context) {
        items.clear()
        items.addAll(list)
    }

    fun setItems(list: List<IceShopBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    interface ItemClickListener {

        fun onItemClick(position: Int)

        fun onShowMoreClick()

    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMListener(clickListener: ItemClickListener?) {
        this.itemClickListener = clickListener
    }

    override fun getItemCount(): Int {
        // The visible rows are capped at six even when more items are held. With eight items only
        // indices 0 to 5 are shown, so a show-more item placed after index 5 never appears.
        return items.size.coerceAtMost(6)
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the item itself, so the show-more entry must be part of the list
        // passed to setItems.
        return if (items[position].tempShowMoreData) {
            showMoreViewType
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == showMoreViewType) {
            val binding = RewardsShopDealMoreItemLayoutBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
            ShowMoreDataHolder(context, binding)
        } else {
            val binding = RewardsPartnerDealBItemLayoutBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
            RouteExploreHolder(context, binding)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is recomputed from the same item, so each cast matches the holder that
        // onCreateViewHolder built for that type.
        if (getItemViewType(position) == showMoreViewType) {
            (holder as ShowMoreDataHolder).binding.shadowRoot.setOnClickListener {
                this.itemClickListener?.onShowMoreClick()
            }
            holder.bind()
        } else {
            (holder as RouteExploreHolder).binding.shadowRoot.setOnClickListener {
                this.itemClickListener?.onItemClick(holder.absoluteAdapterPosition)
            }
            holder.bindData(items[position])

            if (position == 0) {
                holder.binding.leftSpace.setVisibility(View.VISIBLE)
            } else {
                holder.binding.leftSpace.setVisibility(View.GONE)
            }
            // This compares with itemCount rather than items.size, so when the list is cut to six,
            // row 5 still gets rightSpace. A show-more card in that slot takes the other branch
            // and has no spacer.
            if (position == (itemCount - 1)) {
                holder.binding.rightSpace.setVisibility(View.VISIBLE)
            } else {
                holder.binding.rightSpace.setVisibility(View.GONE)
            }
        }
    }

    class RouteExploreHolder(val context: Context, val binding: RewardsPartnerDealBItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        @SuppressLint("SetTextI18n")
        fun bindData(iceShopBean: IceShopBean) {
            // Null is turned into an empty string, so both null and empty URLs use the bundled
            // default icon. Only a non-empty URL is handed to ImageLoader.
            val iceIcon = iceShopBean.iceIcon ?: ""
            if (TextUtils.isEmpty(iceIcon)) {
                binding.iconImage.setImageResource(R.drawable.activity_default_item_icon_72)
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(
                    context, binding.iconImage, iceIcon, R.drawable.activity_default_item_icon_72
                )
            }

            val showBrand = iceShopBean.showBrand
            val type = iceShopBean.type

            // Brand cards show brandName and the brand tag, and other cards show iceShopName. An
            // empty name is shown as "-".
            val brandShopName = if (showBrand) {
                iceShopBean.brandName
            } else {
                iceShopBean.iceShopName
            }

            if (showBrand) {
                binding.brandShopFlagText.visibility = View.VISIBLE
            } else {
                binding.brandShopFlagText.visibility = View.GONE
            }

            if (TextUtils.isEmpty(brandShopName)) {
                binding.nameText.setText("-")
            } else {
                binding.nameText.setText(brandShopName)
            }

            // For the secondary line, brand cards always use remark. Shop cards use iceOpenHour
            // for type 0 and remark for type 1. Any other type leaves the line empty.
            val xxx = if (showBrand) {
                iceShopBean.remark
            } else {
                if (type == 0) {
                    iceShopBean.iceOpenHour
                } else if (type == 1) {
                    iceShopBean.remark
                } else {
                    ""
                }
            }

            if (TextUtils.isEmpty(xxx)) {
                binding.openHourText.setText("")
            } else {
                binding.openHourText.setText(xxx)
            }

            // Types 0 and 1 get an in-store or online tag, and any other type hides the tag.
            when (type) {
                0 -> {
                    binding.shopFlagText.setText(context.getString(R.string.common_text_instore))
                    binding.shopFlagText.visibility = View.VISIBLE
                }

                1 -> {
                    binding.shopFlagText.setText(context.getString(R.string.common_text_online))
                    binding.shopFlagText.visibility = View.VISIBLE
                }

                else -> {
                    binding.shopFlagText.setText("-")
                    binding.shopFlagText.visibility = View.GONE
                }
            }

            // This check must come after both tags are set above. The tag container is shown when
            // at least one tag is visible. For example, a brand card with type 2 still shows the
            // container for its brand tag.
            if (binding.shopFlagText.visibility == View.VISIBLE || binding.brandShopFlagText.visibility == View.VISIBLE) {
                binding.brandShopTagLayout.visibility = View.VISIBLE
            } else {
                binding.brandShopTagLayout.visibility = View.GONE
            }
        }
    }

    /**
     * This holder has nothing to fill. Its tap handler is attached in onBindViewHolder.
     */
    class ShowMoreDataHolder(val context: Context, val binding: RewardsShopDealMoreItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        @SuppressLint("SetTextI18n")
        fun bind() {
            // Nothing to bind.
        }
    }

}
