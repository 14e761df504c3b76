/*
 * Shows a list of CdbJg records as RecyclerView rows built from CdbStoreItemLayoutBinding.
 * onCreateViewHolder inflates a row with the adapter's context. onBindViewHolder passes each
 * record to OrderHolder.bind, which fills the row's text, icon and colours, and then sets
 * separator visibility by position. Callers must assign cdbList and context before the adapter is
 * first measured or bound.
 */
package com.ralredex.ebike.protablebattery.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.CdbStoreItemLayoutBinding
import com.ralredex.lib_base.bean.cdb.CdbJg
import app.util5.ImageLoader
import app.util.NumberUtils

class CdbStoreAdapter : RecyclerView.Adapter<CdbStoreAdapter.OrderHolder>() {
    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException;
     * getItemCount reads it on the first layout pass.
     */
    lateinit var cdbList: ArrayList<CdbJg>

    /**
     * Used for inflation and handed to every holder for strings, colours and image loading.
     */
    lateinit var context: Context

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val orderBean = cdbList[position]
        holder.bind(orderBean)
        holder.binding.guideImage.setOnClickListener {
            onRentClick(position, it)
        }
        holder.binding.containerLayout.setOnClickListener {
            onReturnClick(position, it)
        }
        // Both branches are set because recycled holders keep whatever visibility the previous
        // position left. Only the first row shows lineSpace.
        if (position==0){
            holder.binding.lineSpace.visibility = View.VISIBLE
        }else{
            holder.binding.lineSpace.visibility = View.GONE
        }

        // Hides the divider on the last row only; a one-item list shows lineSpace but no line.
        if (position==cdbList.size - 1){
            holder.binding.line.visibility = View.GONE
        }else{
            holder.binding.line.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val binding = CdbStoreItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return OrderHolder(context,binding)
    }


    private fun onRentClick(position: Int, view: View){

    }

    private fun onReturnClick(position: Int, view: View){

    }

    override fun getItemCount(): Int {
        return cdbList.size
    }


    /**
     * Keeps its own Context reference so bind can resolve resources without the adapter.
     */
    class OrderHolder(val context: Context,val binding: CdbStoreItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(cdbJg: CdbJg) {
            val photo = cdbJg.photo
            // The icon uses INVISIBLE rather than GONE, so the row keeps the icon's space and does
            // not shift.
            if(TextUtils.isEmpty(photo)){
                binding.shopIcon.visibility = View.INVISIBLE
            }else{
                binding.shopIcon.visibility = View.VISIBLE
                ImageLoader.instance.load(context,binding.shopIcon,photo,18)
            }

            val name = cdbJg.name
            if (TextUtils.isEmpty(name)) {
                binding.nameText.text = "-"
            } else {
                binding.nameText.text = name
            }
            val address = cdbJg.address
            if (TextUtils.isEmpty(address)) {
                binding.addressText.text = "-"
            } else {
                binding.addressText.text = address
            }

            val businessHours = cdbJg.businessHours
            if (TextUtils.isEmpty(businessHours)) {
                // The opening-time label is always shown, and the hours are appended to it only
                // when present.
                binding.workTimeText.text = context.getString(R.string.common_text_opentime)
            } else {
                binding.workTimeText.text = context.getString(R.string.common_text_opentime) + businessHours
            }

            val canReturnCount = cdbJg.canRentNum
            // A count of zero or less switches to the "none" string and the grey colour. Any
            // positive count is formatted into the amount template in the darker colour.
            if(canReturnCount > 0){
                binding.canBorrowCount.text = String.format(
                    context.getString(R.string.common_text_availamount),
                    "${canReturnCount}"
                )
                binding.canBorrowCount.setTextColor(ContextCompat.getColor(context,R.color.col_243B3C ))
            }else{
                binding.canBorrowCount.text = context.getString(R.string.common_text_norent)
                binding.canBorrowCount.setTextColor(ContextCompat.getColor(context,R.color.col_787878 ))
            }

            val canReturnNum = cdbJg.canReturnNum
            if(canReturnNum > 0){
                binding.canReturnCount.text = String.format(
                    context.getString(R.string.common_text_returnamount),
                    "${canReturnNum}"
                )
                binding.canReturnCount.setTextColor(ContextCompat.getColor(context,R.color.col_243B3C ))
            }else{
                binding.canReturnCount.text = context.getString(R.string.common_text_nonreturn)
                binding.canReturnCount.setTextColor(ContextCompat.getColor(context,R.color.col_787878 ))
            }

            val distance = cdbJg.distance
            // Values up to 1 all show "1 m". For example, 250 shows "250 m". 1500 is divided by
            // 1000 to 1.5 and passed to NumberUtils.format with the pattern "0.0", with " km"
            // appended.
            if (distance<=1){
                binding.distanceText.text = "1 m"
            }else if (distance<1000){
                binding.distanceText.text = String.format("%s m",distance.toString())
            }else{
                binding.distanceText.text =  String.format("%s km",NumberUtils.format(distance*1.0/1000,"0.0"))
            }
        }
    }
}
