/*
 * Shows saved payment cards in a RecyclerView, and draws any entry whose cusNoMoreFlag is set as
 * an add-card footer instead of a card row. replaceCards fills the list and redraws every row.
 * getItemViewType then picks each row's type, onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder fills the row and wires its click. Taps go to mListener: a card row reports
 * its position, and the footer asks to add a card. With no listener set, both taps are ignored.
 */
package com.ralredex.ebike.mvvm.ui.bankcard

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CreditCardInfo
import com.ralredex.ebike.databinding.FootCreditCardDialogNewBinding
import com.ralredex.ebike.databinding.ItemCreditCheckoutDialogNewBinding

class OmisePayItemNewAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val cards = ArrayList<CreditCardInfo>()
    /**
     * View type for footer entries; other entries get the superclass default of 0, so this value
     * only has to differ from that.
     */
    private val emptyViewType = 2
    var mListener: OnCardActionListener? = null

    interface OnCardActionListener {
        fun onCardClick(position: Int)
        fun onAddCardClick()
    }

    class PayCardHolder(private val context: Context, val vBinding: ItemCreditCheckoutDialogNewBinding) : RecyclerView.ViewHolder(vBinding.root) {
        private val visaBrand = "visa"
        private val masterBrand = "mastercard"
        private val jcbBrand = "jcb"
        /**
         * Brand is matched ignoring case, so "VISA" and "Visa" both get the Visa logo, while a
         * null or unknown brand gets the not-found logo. The bank name falls back to the brand
         * when bank is null or empty. The last digits get a star prefix, e.g. "4242" shows as
         * "*4242" and null shows as "*".
         */
        fun bind(bean: CreditCardInfo) {
            val brand = bean.brand ?: ""
            when {
                visaBrand.equals(brand, ignoreCase = true) -> vBinding.creditLogo.setImageResource(R.drawable.credit_visa_icon)
                masterBrand.equals(brand, ignoreCase = true) -> vBinding.creditLogo.setImageResource(R.drawable.credit_master_icon)
                jcbBrand.equals(brand, ignoreCase = true) -> vBinding.creditLogo.setImageResource(R.drawable.credit_jcb_icon)
                else -> vBinding.creditLogo.setImageResource(R.drawable.credit_no_find_icon)
            }
            if(TextUtils.isEmpty(bean.bank)){
                vBinding.bankName.text = brand
            }else{
                vBinding.bankName.text = bean.bank ?: ""
            }
            vBinding.lastFour.text = "*${bean.lastDigits ?: ""}"
            // Holders are reused, so both branches set an image and no stale check mark is left
            // from an earlier card.
            if(bean.selectFlag){
                vBinding.selected.setImageResource(R.drawable.pay_method_select_true_icon_new)
            }else{
                vBinding.selected.setImageResource(R.drawable.pay_method_select_false_icon_new)
            }
        }
    }


    class PayCardEmptyHolder(private val context: Context, val vBinding: FootCreditCardDialogNewBinding) : RecyclerView.ViewHolder(vBinding.root) {
        fun bindEmptyView(){
        }
    }



    /**
     * Copies the entries into the adapter's own list, so later changes to the passed list stay
     * hidden until this is called again.
     */
    fun replaceCards(list: ArrayList<CreditCardInfo>){
        cards.clear()
        cards.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = cards.size

    override fun getItemViewType(position: Int): Int {
        // The footer is a real entry in cards, so it counts in getItemCount and card positions
        // match list indexes.
        if(cards[position].cusNoMoreFlag){
            return emptyViewType
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(getItemViewType(position)==emptyViewType) {
            (holder as PayCardEmptyHolder).bindEmptyView()
            holder.vBinding.contentLayout.setOnClickListener(object : ThrottledClickListener(){
                override fun onThrottledClick() {
                    mListener?.onAddCardClick()
                }
            })
            return
        }
        (holder as PayCardHolder).bind(cards[position])
        holder.vBinding.container.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                // Reads the position when tapped rather than when bound, so the index stays
                // correct after items move.
                mListener?.onCardClick(holder.absoluteAdapterPosition)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType==emptyViewType){
            val binding = FootCreditCardDialogNewBinding.inflate(LayoutInflater.from(mContext), parent, false)
            return PayCardEmptyHolder(mContext, binding)
        }
        val binding = ItemCreditCheckoutDialogNewBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return PayCardHolder(mContext, binding)
    }
}
