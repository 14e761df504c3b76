/*
 * Shows the available payment methods as a RecyclerView list. Each row has an icon, optional top
 * and bottom messages, a new-method flag, a renew-help icon and a checkbox whose enabled and
 * checked states come from the bean. The adapter holds its own copy of the list, which the
 * constructor or updatePayWays replaces. A throttled click listener on each row reports the
 * holder's current position to mItemListener.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralredex.ebike.bean.AliPayWayBean
import com.ralredex.ebike.databinding.AliPayWaysItemLayoutBinding

import app.clicks.ThrottledClickListener
import app.config2.PayMethod

class AliPayWayListAdapter(private val context: Context) :
    RecyclerView.Adapter<AliPayWayListAdapter.BadgeHolder>() {
    private val payWays = ArrayList<AliPayWayBean>()
    /**
     * This field is public and is read when a click happens, so it can be set or replaced at any
     * time.
     */
    var mItemListener: PayWayItemListener? = null

    constructor(context: Context, payWays: ArrayList<AliPayWayBean>) : this(context) {
        this.payWays.clear()
        this.payWays.addAll(payWays)
    }

    override fun onBindViewHolder(holder: BadgeHolder, position: Int) {
        // A fresh throttled listener is set at each bind. It reads absoluteAdapterPosition when
        // clicked, so the listener can receive -1 (RecyclerView.NO_POSITION) if the row has been
        // removed.
        holder.binding.rootContainer.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                mItemListener?.let {
                    it.onItemClick(holder.absoluteAdapterPosition)
                }
            }
        })
        holder.bind(payWays[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeHolder {
        val binding = AliPayWaysItemLayoutBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        )
        return BadgeHolder(context, binding)
    }

    class BadgeHolder(
        private val context: Context,
        val binding: AliPayWaysItemLayoutBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(payWayBean: AliPayWayBean) {
            //set icon
            val payWayIconResource = payWayBean.payWayIconResource
            // An icon resource of 0 or less hides both icons. The DBS pay type uses the big icon,
            // and every other type uses the normal one.
            if (payWayIconResource <= 0) {
                binding.cbIcon.visibility = View.GONE
                binding.cbIconBig.visibility = View.GONE
            } else {
                if (payWayBean.payType == PayMethod.DBS.payType) {
                    binding.cbIconBig.visibility = View.VISIBLE
                    binding.cbIconBig.setImageResource(payWayIconResource)
                    binding.cbIcon.visibility = View.GONE

                } else {
                    binding.cbIcon.visibility = View.VISIBLE
                    binding.cbIcon.setImageResource(payWayIconResource)
                    binding.cbIconBig.visibility = View.GONE
                }
            }
            //set top message
            val topMsg = payWayBean.topMsg
            // A null or empty message hides the view and clears its text, so a reused holder does
            // not keep text from an earlier row.
            if (TextUtils.isEmpty(topMsg)) {
                binding.cbMsgTop.visibility =View.GONE
                binding.cbMsgTop.text = ""
            } else {
                binding.cbMsgTop.visibility = View.VISIBLE
                binding.cbMsgTop.text = topMsg
            }

            //set bottom message
            val bottomMsg = payWayBean.bottomMsg
            if (TextUtils.isEmpty(bottomMsg)) {
                binding.cbMsgBottom.visibility =View.GONE
                binding.cbMsgBottom.text = ""
            } else {
                binding.cbMsgBottom.visibility = View.VISIBLE
                binding.cbMsgBottom.text = bottomMsg
            }

            //set is new tip
            val showNewsTip = payWayBean.showNewsTip
            if (showNewsTip) {
                binding.tvNewFlag.visibility =View.VISIBLE
            } else {
                binding.tvNewFlag.visibility =View.GONE
            }

            // The checkbox state comes from the bean on every bind, so a change of selection must
            // go through the beans and updatePayWays.
            val enable = payWayBean.enable
            binding.cbFlag.isEnabled = enable

            val checked = payWayBean.checked
            binding.cbFlag.isChecked = checked

            val showPassRenewHelp = payWayBean.showPassRenewHelp
            if (showPassRenewHelp) {
                binding.ivRenewHelp.visibility =View.VISIBLE
            } else {
                binding.ivRenewHelp.visibility =View.GONE
            }
        }
    }

    /**
     * Replaces the list with a copy of the argument and rebinds every row, which also refreshes
     * the checkbox states.
     */
    fun updatePayWays(payWays: ArrayList<AliPayWayBean>) {
        this.payWays.clear()
        this.payWays.addAll(payWays)
        notifyDataSetChanged()
    }

    interface PayWayItemListener {
        fun onItemClick(index: Int)
    }

    override fun getItemCount(): Int {
        return payWays.size
    }
}
