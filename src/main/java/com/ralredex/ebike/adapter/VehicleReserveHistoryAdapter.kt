/*
 * Lists VehicleReservationHistoryBean records, each showing area, creation time, duration, fee, a
 * cancel mark and an arrow. setItems copies the records and redraws all rows. onBindViewHolder
 * binds each record and makes the container report its position to the listener set through
 * setMListener.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util5.AppHelper
import app.util5.DateUtils
import app.util5.PriceFormatter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.reservation.VehicleReservationHistoryBean
import com.ralredex.ebike.databinding.ReserveHistoryItemLayoutBinding

class VehicleReserveHistoryAdapter(private val context: Context) :
    RecyclerView.Adapter<VehicleReserveHistoryAdapter.ReserveHistoryHolder>() {

    private val items = ArrayList<VehicleReservationHistoryBean>()
    private var listener: OnItemClickListener? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReserveHistoryHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ReserveHistoryItemLayoutBinding.inflate(inflater, parent, false)
        return ReserveHistoryHolder(context, binding)
    }

    override fun onBindViewHolder(holder: ReserveHistoryHolder, position: Int) {
        val bean = items[position]
        holder.bind(bean)
        holder.binding.container.setOnClickListener {
            // The click reports the position kept at bind time. It matches the list because
            // setItems rebinds every row.
            listener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces any earlier records with a copy of the given ones and redraws every row.
     */
    fun setItems(items: ArrayList<VehicleReservationHistoryBean>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setMListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }


    class ReserveHistoryHolder(
        private val context: Context,
        val binding: ReserveHistoryItemLayoutBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: VehicleReservationHistoryBean) {
            //reservationArea
            val reservationArea = bean.reservationArea
            // TextUtils.isEmpty is true for both null and empty, so a missing area shows "-".
            if (TextUtils.isEmpty(reservationArea)) {
                binding.areaText.text = "-"
            } else {
                binding.areaText.text = reservationArea
            }

            //GmtCreate
          val time= bean.gmtCreate
            binding.reserveStartTimeText.text = DateUtils.formatDateMinute(time)

            //duration
            val timeStr = String.format(
                context.getString(R.string.common_text_times),
                AppHelper.formatTimeSpan(bean.duration)
            )
            // The duration goes through AppHelper.formatTimeSpan and is then placed into the
            // common_text_times format resource.
            binding.reserveIngTimeText.text = timeStr

            //reservationFee
            binding.amountText.text = PriceFormatter.formatPrice(bean.reservationFee)

            //Status
            if(bean.status == 2){
                // The cancel mark shows only when status equals 2. Holders are reused, so both
                // branches set visibility; otherwise a mark from an earlier record could stay.
                binding.cancelText.visibility = View.VISIBLE
            }else{
                binding.cancelText.visibility = View.GONE
            }

            //tripId and tripStatus
            if (bean.tripId > 0 && bean.tripStatus == 10) {
                // The arrow shows only for a record linked to a trip (tripId above 0) whose
                // tripStatus is 10. For example, tripId 0 or tripStatus 5 hides it. Setting GONE
                // here clears an arrow left by a previous record in a reused holder.
                binding.arrowIcon.visibility = View.VISIBLE
            } else {
                binding.arrowIcon.visibility = View.GONE
            }

        }
    }
}
