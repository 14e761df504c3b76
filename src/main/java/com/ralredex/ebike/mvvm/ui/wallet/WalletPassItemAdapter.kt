/*
 * Shows a list of TaskState passes as wallet cards in a RecyclerView and reports card taps by
 * adapter position. A caller fills the list through submitItems, which replaces every item and
 * redraws all rows. onBindViewHolder hands each item to OrderHolder.bindPass along with the
 * adapter's single SuperCardAnimator. bindPass picks one of two looks from
 * PassFormatter.isPassExpired: a buy card, where type 9 gets a looping rotation on viewBgNew, or a
 * held card with remaining days and a renew or expiry date. Rotation is stopped before each bind
 * and on recycle, so a card does not carry over an animation from an earlier bind.
 */
package com.ralredex.ebike.mvvm.ui.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import com.ralredex.ebike.strategy.AppTypeTag
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.WalletPassItemLayoutBinding
import com.ralredex.ebike.mvvm.ui.pass.SuperCardAnimator
import core.state.TaskState

class WalletPassItemAdapter(
    private val mContext: Context,
    val listener: OnItemClickListener?
) :
    RecyclerView.Adapter<WalletPassItemAdapter.OrderHolder>() {
    /**
     * The adapter's own copy of the rows: only submitItems changes it, and onBindViewHolder
     * indexes it directly by position.
     */
    private val items = ArrayList<TaskState>()
    /**
     * Shared by every holder, which is why each start or stop call passes the viewBgNew view it
     * acts on.
     */
    private val animHelper = SuperCardAnimator()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val inflater = LayoutInflater.from(mContext)
        val itemBinding = WalletPassItemLayoutBinding.inflate(inflater, parent, false)
        return OrderHolder(mContext, itemBinding)
    }

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        // Keeps this holder out of the recycled pool, so its bound view is not handed to another
        // position.
        holder.setIsRecyclable(false)
        // Stops any rotation left from an earlier bind of this holder before bindPass decides
        // whether to start it again.
        animHelper.stopRotation(holder.binding.viewBgNew)
        holder.bindPass(items[position], animHelper)
        holder.binding.llSinglePass.setOnClickListener(object :
            ThrottledClickListener() {
            override fun onThrottledClick() {
                // Reads absoluteAdapterPosition at tap time rather than capturing position, so the
                // reported index follows later changes. RecyclerView gives NO_POSITION (-1) when
                // the holder is no longer attached to the data.
                listener?.onItemClick(holder.absoluteAdapterPosition)
            }
        })
    }

    override fun onViewRecycled(holder: OrderHolder) {
        super.onViewRecycled(holder)
        // Stops the rotation of a super-pass card as its holder leaves use.
        animHelper.stopRotation(holder.binding.viewBgNew)
    }

    /**
     * Copies the elements, so later edits to the caller's list do not change the rows. Every row
     * is rebound, whatever changed.
     */
    fun submitItems(list: List<TaskState>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = this.items.size

    class OrderHolder(private val context: Context, vBinding: WalletPassItemLayoutBinding) :
        RecyclerView.ViewHolder(vBinding.root) {
        val binding = vBinding

        fun bindPass(bean: TaskState, walletSuperCardViewAnimHelper: SuperCardAnimator) {
            // Clips the card's children to the outline of its background drawable.
            binding.rootAlias.outlineProvider = ViewOutlineProvider.BACKGROUND
            binding.rootAlias.clipToOutline = true
            binding.tvSinglePassName.text = bean.label ?: "-"
            val type = bean.status
            val price = bean.progress
            val startTime = bean.startTime
            val endTime = bean.endTime
            val subscription = bean.enabled
            // Compared with AppTypeTag.Thailand.parintId below; a match selects the _th icon and
            // the first set of tip texts.
            val isTest = CityConfig.getInstance().beginTime
            // Both branches set the same views: name colour, decoration icon, background, pass
            // icon, rotation, tip text and colour, expiry line and button. This way a rebind
            // leaves nothing from the other look.
            if (PassFormatter.isPassExpired(startTime)) {
                binding.tvSinglePassName.setTextColor(ContextCompat.getColor(context, R.color.col_3D4372))
                binding.ivPassDecorationIcon.visibility = View.GONE
                // type 9 is the super pass
                if (type == 9) {
                    binding.llSinglePass.setBackgroundResource(R.drawable.wallet_super_pass_no_bug_bg)
                    if (AppTypeTag.Thailand.parintId == isTest)binding.ivPassIcon.setImageResource(R.drawable.all_ride_pass_icon_th)
                    else binding.ivPassIcon.setImageResource(R.drawable.super_pass_icon_sg)
                    walletSuperCardViewAnimHelper.startLoopRotation(binding.viewBgNew)
                } else {
                    binding.llSinglePass.setBackgroundResource(R.drawable.wallet_bicycle_pass_no_buy_bg)
                    binding.ivPassIcon.setImageResource(R.drawable.bike_pass_comm_icon)
                    walletSuperCardViewAnimHelper.stopRotation(binding.viewBgNew)
                }
                // A progress of 0.0 or below shows "-" in place of a price. For example, 0.0 gives
                // "-", while 9.9 goes through PriceFormatter.formatMoneyDefault.
                val money = if (price > 0.0) PriceFormatter.formatMoneyDefault(price) else "-"
                // On a match, type 3 shows PassFormatter.formatHourFree and type 9 the fixed
                // common_text_firstevery string. Any other type shows common_text_unlimitedrtde
                // with the price. Without a match, type 9 uses common_text_unlimitrental and any
                // other type uses common_text_unlimitedrtde, both with the price.
                if (AppTypeTag.Thailand.parintId == isTest) binding.tvSinglePassBuyTip.text = if (type == 3) PassFormatter.formatHourFree(context) else if (type == 9) context.getString(R.string.common_text_firstevery) else String.format(
                    context.getString(R.string.common_text_unlimitedrtde), money )
                else binding.tvSinglePassBuyTip.text = if (type == 9) String.format(context.getString(R.string.common_text_unlimitrental), money )
                    else String.format(context.getString(R.string.common_text_unlimitedrtde), money )
                binding.tvSinglePassBuyTip.setTextColor(ContextCompat.getColor(context, R.color.col_7d84ba))
                binding.tvPassExp.visibility = View.GONE
                binding.btnPassBuy.setBackgroundResource(R.drawable.color_20d169_400_2)
                binding.btnPassBuy.text = context.getString(R.string.common_text_buyno)
                binding.btnPassBuy.setTextColor(ContextCompat.getColor(context, R.color.col_fcfcfc))
            } else {
                binding.tvSinglePassName.setTextColor(ContextCompat.getColor(context, R.color.col_fcfcfc))
                if (type == 9) {
                    binding.ivPassDecorationIcon.visibility = View.VISIBLE
                    binding.llSinglePass.setBackgroundResource(R.drawable.wallet_super_pass_bug_bg)
                    if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) binding.ivPassIcon.setImageResource(R.drawable.all_ride_pass_icon_th)
                    else binding.ivPassIcon.setImageResource(R.drawable.super_pass_icon_sg)
                } else {
                    binding.ivPassDecorationIcon.visibility = View.GONE
                    binding.llSinglePass.setBackgroundResource(R.drawable.wallet_bicycle_pass_bug_bg)
                    binding.ivPassIcon.setImageResource(R.drawable.bike_pass_comm_icon)
                }
                // Held cards never rotate, even for type 9.
                walletSuperCardViewAnimHelper.stopRotation(binding.viewBgNew)
                binding.tvSinglePassBuyTip.text = String.format(
                    context.getString(R.string.common_text_syts),
                    PassFormatter.getRemainingDays(startTime).toString()
                )
                binding.tvSinglePassBuyTip.setTextColor(ContextCompat.getColor(context, R.color.col_fcfcfc))
                binding.tvPassExp.visibility = View.VISIBLE
                // When enabled is true, the renew label is shown with endTime. Otherwise the
                // expiry label is shown with startTime.
                if (subscription) {
                    val renewonData = PassFormatter.formatDateTime(context, endTime)
                    binding.tvPassExp.text =
                        context.getString(R.string.common_text_renewson) + " " + renewonData
                } else {
                    val expData = PassFormatter.formatDateTime(context, startTime)
                    binding.tvPassExp.text =
                        context.getString(R.string.common_text_exp) + " " + expData
                }
                binding.btnPassBuy.text = context.getString(R.string.common_text_vieww)
                binding.btnPassBuy.setBackgroundResource(R.drawable.color_fcfcfc_400_4)
                binding.btnPassBuy.setTextColor(ContextCompat.getColor(context, R.color.col_3D4372))
            }
        }
    }

    /**
     * Receives the tapped card's adapter position from the throttled click listener set in
     * onBindViewHolder.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
