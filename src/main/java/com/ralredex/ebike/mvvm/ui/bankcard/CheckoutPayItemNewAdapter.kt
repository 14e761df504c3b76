/*
 * Shows a checkout list of saved payment cards in a RecyclerView, where any entry with
 * cusNoMoreFlag set is drawn as an add-card row instead of a card row. updateCardList replaces the
 * backing list. getItemViewType picks the row kind from each item, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder fills it and attaches throttled click handlers that
 * report to mListener.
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
import com.ralredex.ebike.bean.data.CheckoutCardInfo
import com.ralredex.ebike.databinding.FootCreditCardDialogNewBinding
import com.ralredex.ebike.databinding.ItemCreditCheckoutDialogNewBinding

class CheckoutPayItemNewAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's own list; changes made later to the list passed in only show after another
     * updateCardList call.
     */
    private val cardList = ArrayList<CheckoutCardInfo>()
    /**
     * The base adapter's default view type is 0, so card rows never clash with this value.
     */
    private val emptyViewType = 2

    var mListener: OnCardActionListener? = null

    /**
     * Every row is redrawn after a replace. An empty list leaves no rows at all, not even an
     * add-card row.
     */
    fun updateCardList(list: ArrayList<CheckoutCardInfo>) {
        cardList.clear()
        cardList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return cardList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The kind is chosen per item, so an add-card entry can sit at any position, not only at
        // the end.
        if (cardList[position].cusNoMoreFlag) {
            return emptyViewType
        }

        return super.getItemViewType(position)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == emptyViewType) {
            val emptyHolder: PayCardEmptyHolder = holder as PayCardEmptyHolder
            emptyHolder.bind()
            // Listeners are set again on every bind, so a recycled view never keeps the handler
            // from its earlier row.
            emptyHolder.binding.contentLayout.setOnClickListener(object :
                ThrottledClickListener() {
                override fun onThrottledClick() {
                    mListener?.onAddCardClick()
                }
            })
        } else {
            val cardHolder: PayCardHolder = holder as PayCardHolder
            cardHolder.bind(cardList[position])
            cardHolder.binding.container.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    // The position is read at click time, not captured at bind time, so it follows
                    // moved items. It can be NO_POSITION (-1) if the row has been removed.
                    mListener?.onCardClick(cardHolder.absoluteAdapterPosition)
                }
            })
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // This must match getItemViewType, or the casts in onBindViewHolder throw
        // ClassCastException.
        if (viewType == emptyViewType) {
            val emptyBinding: FootCreditCardDialogNewBinding =
                FootCreditCardDialogNewBinding.inflate(LayoutInflater.from(context), parent, false)

            return PayCardEmptyHolder(context, emptyBinding)
        } else {
            val itemBinding: ItemCreditCheckoutDialogNewBinding =
                ItemCreditCheckoutDialogNewBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            return PayCardHolder(context, itemBinding)
        }

    }

    /**
     * mListener is nullable, so clicks are ignored until a listener is set.
     */
    interface OnCardActionListener {
        fun onCardClick(position: Int)

        fun onAddCardClick()
    }

    class PayCardHolder(val context: Context, val binding: ItemCreditCheckoutDialogNewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val visaScheme = "visa"
        private val mastercardScheme = "mastercard"
        private val jcbScheme = "jcb"
        /**
         * Scheme matching ignores case, so "VISA" and "Visa" both get the Visa logo. A null or
         * unknown scheme gets the not-found icon.
         */
        fun bind(bean: CheckoutCardInfo) {
            val scheme = bean.scheme ?: ""

            with(binding) {
                if (visaScheme.equals(scheme, true)) {
                    creditLogo.setImageResource(R.drawable.credit_visa_icon)
                } else if (mastercardScheme.equals(scheme, true)) {
                    creditLogo.setImageResource(R.drawable.credit_master_icon)
                } else if (jcbScheme.equals(scheme, true)) {
                    creditLogo.setImageResource(R.drawable.credit_jcb_icon)
                } else {
                    creditLogo.setImageResource(R.drawable.credit_no_find_icon)
                }

                // A null or empty issuer falls back to the scheme. If both are null, the label is
                // empty.
                if (TextUtils.isEmpty(bean.issuer)) {
                    bankName.text = scheme
                } else {
                    bankName.text = bean.issuer ?: ""
                }

                val text = bean.discountText
                // The text is cleared as well, so a recycled row cannot keep showing an old
                // discount.
                if (TextUtils.isEmpty(text)) {
                    discountPay.visibility = View.GONE
                    discountPay.text = ""
                } else {
                    discountPay.visibility = View.VISIBLE
                    discountPay.text = text
                }

                val lastFourValue = bean.last4 ?: ""
                // For example, last4 "1234" shows "*1234", and a null last4 shows only "*".
                val last = "*${lastFourValue}"
                lastFour.text = last

                // This adapter never changes selectFlag, so a new selection only shows once the
                // caller pushes an updated list.
                if (bean.selectFlag) {
                    selected.setImageResource(R.drawable.pay_method_select_true_icon_new)
                } else {
                    selected.setImageResource(R.drawable.pay_method_select_false_icon_new)
                }
            }
        }
    }

    class PayCardEmptyHolder(
        val context: Context,
        val binding: FootCreditCardDialogNewBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {

        }
    }
}
