/*
 * Renders shop products as rows, each with an icon, an optional tag image, the name with an
 * optional color, a price, an optional discount and a points hint. When stock is zero or less, the
 * row also shows a sold-out overlay. setProducts replaces the list and refreshes all rows, and
 * GoodsItemHolder.bind sets every view from one ShopProductInfo. Row taps pass through
 * ThrottledClickListener before reaching mListener. The position is read from the holder when the
 * tap happens.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.shop.ShopProductInfo
import com.ralredex.ebike.databinding.GoodsListItemLayoutBinding
import app.util5.ImageLoader
import app.util5.PriceFormatter

class GoodsListAdapter(mContext: Context) :
    RecyclerView.Adapter<GoodsListAdapter.GoodsItemHolder>() {

    var mListener: OnItemClickListener? = null
    private val products = mutableListOf<ShopProductInfo>()
    private val context = mContext

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GoodsItemHolder {
        val binding = GoodsListItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return GoodsItemHolder(context, binding)

    }

    override fun onBindViewHolder(
        holder: GoodsItemHolder,
        position: Int
    ) {
        holder.bind(products[position])
        // A fresh throttled listener is set on each bind. absoluteAdapterPosition is read at tap
        // time, not captured when the row is bound.
        holder.binding.contentLayout.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                mListener?.onItemClick(holder.absoluteAdapterPosition)
            }
        })
    }

    override fun getItemCount(): Int {
        return products.size
    }

    fun setProducts(products: List<ShopProductInfo>) {
        this.products.clear()
        this.products.addAll(products)
        notifyDataSetChanged()
    }


    /**
     * The holder's item view is binding.contentLayout, the same view that receives the click
     * listener.
     */
    class GoodsItemHolder(private val context: Context,
                          val binding: GoodsListItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.contentLayout) {
        fun bind(bean: ShopProductInfo) {

            // A null URL and an empty URL both show the bundled default drawable. A non-empty URL
            // is loaded with that drawable as its placeholder.
            val icon = bean.img?:""
            if(TextUtils.isEmpty(icon)){
                binding.ivIcon.setImageResource(R.drawable.aw_shop_product_default_big_icon)
            }else{
                ImageLoader.getInstance().loadPlaceholderImage(
                    context,
                    binding.ivIcon,
                    icon,
                    R.drawable.aw_shop_product_default_big_icon
                )
            }

            // The tag image is hidden when there is no URL. Otherwise it is made visible again,
            // since a recycled holder may have hidden it.
            val tag = bean.tagPic?:""
            if(TextUtils.isEmpty(tag)){
                binding.ivTag.visibility = View.GONE
            }else{
                binding.ivTag.visibility = View.VISIBLE
                ImageLoader.getInstance().loadPlaceholderImage(
                    context,
                    binding.ivTag,
                    tag,
                    R.drawable.aw_shop_product_default_big_icon
                )
            }

            // Stock of 0 or less counts as sold out: the overlay is shown and all four texts turn
            // grey. Both branches set every color, so reused holders never keep a grey tint.
            if (bean.stock<=0){
                binding.flSoldOut.visibility = View.VISIBLE
                binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.col_CACDE3))
                binding.tvUnitPrice.setTextColor(ContextCompat.getColor(context, R.color.col_CACDE3))
                binding.tvDiscount.setTextColor(ContextCompat.getColor(context, R.color.col_CACDE3))
                binding.tvExPoints.setTextColor(ContextCompat.getColor(context, R.color.col_CACDE3))
            }else{
                binding.flSoldOut.visibility = View.GONE
                binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.col_30355A))
                binding.tvUnitPrice.setTextColor(ContextCompat.getColor(context, R.color.col_20D169))
                binding.tvDiscount.setTextColor(ContextCompat.getColor(context, R.color.col_20D169))
                binding.tvExPoints.setTextColor(ContextCompat.getColor(context, R.color.col_6B7C93))
            }


            // Example: name "Bike" with colorName "Red" gives "Bike(Red)". A missing name gives
            // "-(Red)", and a missing color gives just "Bike".
            var colorName = bean.colorName?:""
            if(!TextUtils.isEmpty(colorName)){
                colorName = "($colorName)"
            }
            val name = bean.name?:""
            if(TextUtils.isEmpty(name)){
                binding.tvName.text = "-"+colorName
            }else{
                binding.tvName.text = name+colorName
            }

            val unitPrice = bean.price
            val discount = bean.discPrice
            // A price of zero or less is displayed as a formatted 0.0.
            if(unitPrice<=0){
                binding.tvUnitPrice.text = PriceFormatter.formatMoneyDefault(0.0)
            }else{
                binding.tvUnitPrice.text = PriceFormatter.formatMoneyDefault(unitPrice)
            }

            // A positive discount is shown with a leading minus, e.g. 5.0 becomes "-" plus the
            // formatted 5.0. Zero or less hides the view.
            if(discount<=0){
                binding.tvDiscount.text = ""
                binding.tvDiscount.visibility = View.GONE
            }else{
                binding.tvDiscount.text = "-"+PriceFormatter.formatMoneyDefault(discount)
                binding.tvDiscount.visibility = View.VISIBLE
            }

            val points = bean.points
            // INVISIBLE, unlike GONE, keeps the view's layout space when there are no points.
            if(points<=0){
                binding.tvExPoints.visibility = View.INVISIBLE
                binding.tvExPoints.text = "-"
            }else{
                binding.tvExPoints.visibility = View.VISIBLE
                // Compares the raw discount with the raw price, not the clamped display values.
                // With price 10, discount 10 picks the free-with text and discount 4 picks the
                // offset text. Price 0 with discount 0 also picks the free-with text.
                if(discount>=unitPrice){
                    // Fills the string template with the points value as text.
                    binding.tvExPoints.text = String.format(context.getString(R.string.common_text_freewithrp), points.toString())
                }else{
                    binding.tvExPoints.text = String.format(context.getString(R.string.common_text_offsetwith), points.toString())
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
