/*
 * Lists unfinished orders, each with a title and a time. setItems copies the list and redraws all
 * rows. onBindViewHolder wires two clicks to the listener with the bound position: the row root
 * calls onItemClick and flHide calls onItemAction. A running order's time is read from the clock
 * at bind time, so it changes only when the row is rebound.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util5.AppHelper
import com.ralredex.ebike.databinding.UnfinishOrderItemLayoutBinding
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.OrderTip

/**
 * 未完成的订单
 */
class UnFinishOrderAdapter(private val context: Context) :
    RecyclerView.Adapter<UnFinishOrderAdapter.UnFinishHolder>() {

    private var listener: OnItemActionListener? = null
    private val items = mutableListOf<OrderTip>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UnFinishHolder {
        val inflater = LayoutInflater.from(context)
        val binding = UnfinishOrderItemLayoutBinding.inflate(inflater, parent, false)
        return UnFinishHolder(context, binding)
    }

    override fun onBindViewHolder(holder: UnFinishHolder, position: Int) {
        holder.bind(items[position])
        holder.binding.rootAlias.setOnClickListener {
            listener?.onItemClick(position)
        }
        holder.binding.flHide.setOnClickListener {
            listener?.onItemAction(position)
        }
    }

    fun setItems(items: MutableList<OrderTip>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    fun setMListener(listener: OnItemActionListener?) {
        this.listener = listener
    }

    interface OnItemActionListener {
        fun onItemClick(position: Int)

        fun onItemAction(position: Int)
    }

    class UnFinishHolder(private val context: Context, val binding: UnfinishOrderItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: OrderTip) {
            val text = bean.text ?: "-"
            binding.tvOrderTitle.text = text
            val isRunning = bean.isRunning
            // A running order shows the time elapsed since startTime less pauses; any other order
            // shows its stored duration.
            if (isRunning) {
                val time = bean.startTime
                val pauseTime = bean.pauseDuration

               val usedTime =  computeDuration(time, pauseTime)

                binding.tvOrderTime.text = AppHelper.formatDuration(usedTime.toLong())
            } else {
                val duration = bean.duration
                binding.tvOrderTime.text = AppHelper.formatDuration(duration.toLong())
            }
        }

        /**
         * Returns the whole seconds since startTime, rounded up, minus pauseDuration taken as
         * seconds. For example, 12,300 ms elapsed gives 12 s plus 1 for the remainder, so 13; with
         * a pause of 5 the result is 8. A future startTime or a pause longer than the elapsed time
         * gives a negative value.
         */
        private fun computeDuration(startTime: Long, pauseDuration: Int): Int {
            val time = System.currentTimeMillis() - startTime
            var usedTime = (time / 1000L).toInt()
            if (time % 1000L > 0) {
                usedTime += 1
            }
            val duration = usedTime - pauseDuration
            return duration
        }
    }
}
