/*
 * Shows saved cards followed by one "pay with new card" footer row in a RecyclerView and reports
 * taps through ItemActionListener. The caller replaces the whole list with replaceCards. Rows with
 * cusNoMoreFlag set get the footer view type and a PayCardEmptyHolder; all other rows get a
 * PayCardHolder. Selection lives in each card's selectFlag, so the adapter only draws it.
 */
package com.ralredex.ebike.mvvm.ui.bankcard

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.VnCardInfo
import com.ralredex.ebike.databinding.FootCreditCardDialogNewBinding
import com.ralredex.ebike.databinding.ItemCreditCheckoutDialogNewBinding

class VnCardPayItemNewAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * addAll copies references, so the VnCardInfo objects are the caller's own; the caller must
     * still call replaceCards to redraw.
     */
    private val cards: ArrayList<VnCardInfo> = ArrayList()
    // View type of the trailing "pay with new card" footer
    private val footerViewType: Int = 2
    var mListener: ItemActionListener? = null

    interface ItemActionListener {
        fun onCardClick(position: Int)

        fun onAddCardClick()
    }

    fun replaceCards(data: ArrayList<VnCardInfo>) {
        cards.clear()
        cards.addAll(data)
        // Every row is redrawn, since the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun getItemViewType(position: Int): Int {
        // The flag on the entry decides the row type, so a footer can sit at any position, though
        // the activity always places it last.
        return if (cards[position].cusNoMoreFlag) footerViewType else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == footerViewType) {
            val emptyHolder = holder as PayCardEmptyHolder
            emptyHolder.bindEmpty()
            // A new listener is set on each bind, replacing the one a recycled view held for its
            // previous row.
            emptyHolder.vBinding.contentLayout.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    mListener?.onAddCardClick()
                }
            })
            return
        }

        val cardHolder = holder as PayCardHolder
        val cardInfo = cards[position]
        cardHolder.bind(cardInfo)
        cardHolder.vBinding.container.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The position is read at click time rather than bind time, so it stays right
                // after changes; it can be -1 once the holder is detached.
                mListener?.onCardClick(cardHolder.absoluteAdapterPosition)
            }
        })
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so the footer type always gets the footer layout.
        if (viewType == footerViewType) {
            val binding = FootCreditCardDialogNewBinding.inflate(
                LayoutInflater.from(mContext),
                parent,
                false
            )
            return PayCardEmptyHolder(mContext, binding)
        }
        val binding = ItemCreditCheckoutDialogNewBinding.inflate(
            LayoutInflater.from(mContext),
            parent,
            false
        )
        return PayCardHolder(mContext, binding)
    }

    class PayCardHolder(
        private val context: Context,
        val vBinding: ItemCreditCheckoutDialogNewBinding
    ) : RecyclerView.ViewHolder(vBinding.root) {

        private val visaScheme = "visa"
        private val mastercardScheme = "mastercard"
        private val jcbScheme = "jcb"

        fun bind(bean: VnCardInfo) {
            val scheme = bean.scheme ?: ""
            // The match ignores case, so "VISA" gets the visa icon; a null or unknown scheme gets
            // the fallback icon.
            when {
                visaScheme.equals(scheme, ignoreCase = true) ->
                    vBinding.creditLogo.setImageResource(R.drawable.credit_visa_icon)

                mastercardScheme.equals(scheme, ignoreCase = true) ->
                    vBinding.creditLogo.setImageResource(R.drawable.credit_master_icon)

                jcbScheme.equals(scheme, ignoreCase = true) ->
                    vBinding.creditLogo.setImageResource(R.drawable.credit_jcb_icon)

                else ->
                    vBinding.creditLogo.setImageResource(R.drawable.credit_no_find_icon)
            }

            // The name shown falls back in order: issuer, then scheme text, then the
            // common_text_visa string when both are empty.
            if (TextUtils.isEmpty(bean.issuer)) {
                if (TextUtils.isEmpty(scheme)) {
                    vBinding.bankName.text = context.getString(R.string.common_text_visa)
                } else {
                    vBinding.bankName.text = scheme
                }
            } else {
                vBinding.bankName.text = bean.issuer ?: ""
            }

            val discountText = bean.discountText
            if (TextUtils.isEmpty(discountText)) {
                vBinding.discountPay.visibility = View.GONE
                vBinding.discountPay.text = ""
            } else {
                vBinding.discountPay.visibility = View.VISIBLE
                vBinding.discountPay.text = discountText
            }

            val last4 = bean.last4 ?: ""
            // For example, last4 "1234" shows as "*1234", and a null value shows just "*".
            vBinding.lastFour.text = "*$last4"

            if (bean.selectFlag) {
                vBinding.selected.setImageResource(R.drawable.pay_method_select_true_icon_new)
            } else {
                vBinding.selected.setImageResource(R.drawable.pay_method_select_false_icon_new)
            }
        }
    }

    class PayCardEmptyHolder(
        private val context: Context,
        val vBinding: FootCreditCardDialogNewBinding
    ) : RecyclerView.ViewHolder(vBinding.root) {
        /**
         * The footer has no per-item data; its layout is static, and its click is wired in
         * onBindViewHolder.
         */
        fun bindEmpty() = Unit
    }
}
