/*
 * Lists the CartBean entries of an order, each row showing icon, name with color model, price and
 * selected count. setItems copies the entries and redraws all rows, and onBindViewHolder passes
 * each bean to OrderHolder.bind. Rows have no click handling.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util5.ImageLoader
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.shop.CartBean
import com.ralredex.ebike.databinding.OrderItemLayoutBinding

class SubmissionOrderAdapter(private val context: Context) :
    RecyclerView.Adapter<SubmissionOrderAdapter.OrderHolder>() {
    private val items = ArrayList<CartBean>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OrderHolder {
        val inflater = LayoutInflater.from(context)
        val binding = OrderItemLayoutBinding.inflate(inflater, parent, false)
        return OrderHolder(context, binding)
    }

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: ArrayList<CartBean>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    class OrderHolder(private val context: Context, val binding: OrderItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: CartBean) {
            val imgUrl = bean.iconUrl
            // The icon is chosen in three steps. A non-empty iconUrl is loaded with the cart
            // default drawable as placeholder. Otherwise a positive iconResourceId is used, and
            // failing that, the default drawable.
            if (TextUtils.isEmpty(imgUrl)) {
                val resId = bean.iconResourceId
                if (resId > 0) {
                    binding.productIcon.setImageResource(resId)
                } else {
                    binding.productIcon.setImageResource(R.drawable.shop_cart_default_icon)
                }
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(
                    context,
                    binding.productIcon,
                    imgUrl,
                    R.drawable.shop_cart_default_icon
                )
            }
            var title = bean.name
            val colorModel = bean.colorModel
            // The color model is added in parentheses only when present. For name "Bike" and color
            // model "Red" the row reads "Bike(Red)", and with no name it reads "-(Red)".
            val modelName = if (TextUtils.isEmpty(colorModel)) "" else "(${colorModel})"
            if (TextUtils.isEmpty(title)) {
                binding.productName.text = "-$modelName"
            } else {
                binding.productName.text = "${title}$modelName"
            }

            val amountDou = bean.amount
            // A zero or negative amount is shown as 0.0, so no negative price reaches the
            // formatter.
            val amountDouble = if (amountDou <=0){
                0.0
            }else{
                amountDou
            }
            binding.productPrice.text = PriceFormatter.formatPrice(amountDouble)
            // selectCount is turned into a string before formatting, so the common_text_qtyy
            // resource must take it as a string placeholder.
            binding.productNum.text = String.format(
                context.getString(R.string.common_text_qtyy),
                bean.selectCount.toString()
            )
        }
    }
}
