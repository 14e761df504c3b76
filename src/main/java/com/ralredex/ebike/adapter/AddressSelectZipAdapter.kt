/*
 * Lists Thai sub-districts for address selection, showing either the Thai or the English name and
 * highlighting selected entries. The caller fixes the language flag and the click listener when it
 * builds the adapter, and updateDistricts replaces the whole list and rebinds every row. Clicks
 * report the position of the row.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.address.ThSubDistrictBean
import com.ralredex.ebike.databinding.AddressSelectItemLayoutBinding

/**
 * The listener may be null, and it cannot be changed after the adapter is constructed.
 */
class AddressSelectZipAdapter(
    private val context: Context,
    private val languageFlag: String,
    private val listener: ZipItemListener?
) : RecyclerView.Adapter<AddressSelectZipAdapter.OrderHolder>() {

    private val districts = ArrayList<ThSubDistrictBean>()

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        holder.bind(districts[position])
        // The click passes the position from bind time. This stays correct because updateDistricts
        // rebinds every row.
        holder.binding.llContent.setOnClickListener {
            listener?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val binding =
            AddressSelectItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return OrderHolder(context,languageFlag, binding)
    }

    fun updateDistricts(districts: ArrayList<ThSubDistrictBean>) {
        this.districts.clear()
        this.districts.addAll(districts)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return districts.size
    }

    class OrderHolder(
                      private val context: Context,
                      private val languageFlag: String,
                      val binding: AddressSelectItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: ThSubDistrictBean) {

            // An empty flag gives the English name. Any flag containing "th", such as "th_TH",
            // gives nameTh, and anything else, such as "en", gives nameEn.
            if (TextUtils.isEmpty(languageFlag)) {
                binding.tvName.text = bean.nameEn
            } else if (languageFlag.contains("th")) {
                binding.tvName.text = bean.nameTh
            } else {
                binding.tvName.text = bean.nameEn
            }

            // The highlight follows bean.selected. This adapter never changes that field, so the
            // caller must update it and call updateDistricts.
            if (bean.selected){
                binding.tvName.setTextColor(ContextCompat.getColor(context,R.color.col_7d84ba))
                binding.llContent.setBackgroundColor(ContextCompat.getColor(context,R.color.col_1a000000))
            }else{
                binding.tvName.setTextColor(ContextCompat.getColor(context,R.color.col_3D4372))
                binding.llContent.setBackgroundColor(ContextCompat.getColor(context,R.color.col_fcfcfc))
            }
        }
    }

    interface ZipItemListener {
        fun onItemClick(index: Int)
    }


}
