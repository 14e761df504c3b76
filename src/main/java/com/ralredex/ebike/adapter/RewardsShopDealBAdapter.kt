/*
 * Shows up to six shop product cards in a row. Each card has an image, an optional tag image, the
 * name with its colour, the price, the discount and a points line. When stock is zero or less, the
 * card is greyed out and a sold-out layer is shown. Any item flagged tempShowMoreData is drawn as
 * a show-more card, whose tap calls onShowMoreClick instead of onItemClick. getItemViewType
 * decides the layout per item, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts the holder and fills it.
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
import app.util5.ImageLoader
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.databinding.RewardsShopDealBItemLayoutBinding
import com.ralredex.ebike.databinding.RewardsShopDealMoreItemLayoutBinding

class RewardsShopDealBAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the adapter's own copy of the list. setItems replaces it and redraws every row.
     */
    private val items: MutableList<ShopProductInfo> = mutableListOf()
    private var itemClickListener: ItemClickListener? = null
    private val showMoreViewType = 2

    constructor(context: Context, list: List<ShopProductInfo>) : this(context) {
        items.clear()
        items.addAll(list)
    }

    fun setItems(list: List<ShopProductInfo>) {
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
        // With eight products only indices 0 to 5 are shown, so any item past index 5, including a
        // show-more entry, is never displayed.
        return items.size.coerceAtMost(6)
    }

    override fun getItemViewType(position: Int): Int {
        // The show-more card is chosen per item, so the caller must add a flagged entry to the
        // list for it to appear.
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
            val binding = RewardsShopDealBItemLayoutBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
            RouteExploreHolder(context, binding)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == showMoreViewType) {
            (holder as ShowMoreDataHolder).binding.shadowRoot.setOnClickListener {
                this.itemClickListener?.onShowMoreClick()
            }
            holder.bind()
        } else {
            (holder as RouteExploreHolder).binding.shadowRoot.setOnClickListener {
                // The position is read at tap time, so rows that have moved since binding report
                // their current index. It can be NO_POSITION (-1) if the row has been removed.
                this.itemClickListener?.onItemClick(holder.absoluteAdapterPosition)
            }
            holder.bindData(items[position])

            if (position == 0) {
                holder.binding.leftSpace.setVisibility(View.VISIBLE)
            } else {
                holder.binding.leftSpace.setVisibility(View.GONE)
            }
            // When the list is capped at six, the rightSpace goes on row 5 and not on the last
            // item held.
            if (position == (itemCount - 1)) {
                holder.binding.rightSpace.setVisibility(View.VISIBLE)
            } else {
                holder.binding.rightSpace.setVisibility(View.GONE)
            }
        }
    }

    class RouteExploreHolder(val context: Context, val binding: RewardsShopDealBItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        @SuppressLint("SetTextI18n")
        fun bindData(bean: ShopProductInfo) {
            // Null and empty image URLs both fall back to the bundled default icon. Only a
            // non-empty URL is passed to ImageLoader.
            val img = bean.img ?: ""
            if (TextUtils.isEmpty(img)) {
                binding.iconImage.setImageResource(R.drawable.activity_default_item_icon_72)
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(
                    context, binding.iconImage, img, R.drawable.activity_default_item_icon_72
                )
            }

            // The tag image is set back to visible in the other branch, because a recycled card
            // may have had it hidden.
            val tagPic = bean.tagPic ?: ""
            if (TextUtils.isEmpty(tagPic)) {
                binding.tagImage.visibility = View.GONE
            } else {
                binding.tagImage.visibility = View.VISIBLE
                ImageLoader.getInstance().loadPlaceholderImage(
                    context,
                    binding.tagImage,
                    tagPic,
                    R.drawable.aw_shop_product_default_big_icon
                )
            }

            // Each branch sets all four text colours and the sold-out layer. This stops a recycled
            // card from a sold-out product staying grey when it shows an item that is in stock.
            if (bean.stock <= 0) {
                binding.soldOutLayout.visibility = View.VISIBLE
                binding.nameText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.col_CACDE3
                    )
                )
                binding.unitPriceText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.col_CACDE3
                    )
                )
                binding.discountText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.col_CACDE3
                    )
                )
                binding.exPointsText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.col_CACDE3
                    )
                )
            } else {
                binding.soldOutLayout.visibility = View.GONE
                binding.nameText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.col_30355A
                    )
                )
                binding.unitPriceText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.col_20D169
                    )
                )
                binding.discountText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.col_20D169
                    )
                )
                binding.exPointsText.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.col_6B7C93
                    )
                )
            }

            // The colour is wrapped in brackets and appended to the name. For example, "Bell" with
            // "Red" gives "Bell(Red)", an empty name gives "-(Red)", and both empty gives "-".
            var colorName = bean.colorName ?: ""
            if (!TextUtils.isEmpty(colorName)) {
                colorName = "(${colorName})"
            }

            val name = bean.name ?: ""
            if (TextUtils.isEmpty(name)) {
                binding.nameText.setText("-${colorName}")
            } else {
                binding.nameText.setText(name + colorName)
            }

            val price = bean.price
            val discPrice = bean.discPrice
            // A price of zero or less is shown as a formatted 0.00, so a negative price is never
            // displayed.
            if (price <= 0) {
                binding.unitPriceText.setText(PriceFormatter.formatMoney(0.00))
            } else {
                binding.unitPriceText.setText(PriceFormatter.formatMoney(price))
            }
            // A positive discount is shown with a leading minus. Zero or less hides the discount
            // line and clears its text.
            if (discPrice <= 0) {
                binding.discountText.text = ""
                binding.discountText.visibility = View.GONE
            } else {
                binding.discountText.setText("-" + PriceFormatter.formatMoney(discPrice))
                binding.discountText.visibility = View.VISIBLE
            }

            val points = bean.points
            if (points <= 0) {
                // INVISIBLE keeps the line's space, unlike GONE, so cards without points keep the
                // same layout.
                binding.exPointsText.visibility = View.INVISIBLE
                binding.exPointsText.setText("-")
            } else {
                binding.exPointsText.visibility = View.VISIBLE
                // When the discount covers the whole price, the free-with-points text is used;
                // otherwise the offset text is used. For example, price 10 with discount 10 gives
                // freewithrp, and price 10 with discount 3 gives offsetwith. A price of 0 with no
                // discount also gives freewithrp, because 0 >= 0.
                if (discPrice >= price) {
                    binding.exPointsText.text = String.format(
                        context.getString(R.string.common_text_freewithrp), points.toString()
                    )
                } else {
                    binding.exPointsText.text = String.format(
                        context.getString(R.string.common_text_offsetwith), points.toString()
                    )
                }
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
