/*
 * Lists search-record strings as rows and forwards taps on a row's text to a SearchRecordListener
 * as the row's current adapter position. updateRecords or the list constructor fill the backing
 * list, and taps do nothing while no listener is set.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.databinding.ItemBrandSearchRecordLayoutBinding

class BrandSearchRecordAdapter(private val context: Context) :
    RecyclerView.Adapter<BrandSearchRecordAdapter.CreditHolder>() {

    private val records = ArrayList<String>()

    /**
     * Fills the list during construction, before any RecyclerView can have read it, so no change
     * notification is sent.
     */
    constructor(context: Context, list: ArrayList<String>) : this(context) {
        records.clear()
        records.addAll(list)
    }


    private var listener: SearchRecordListener? = null

    fun getListener(): SearchRecordListener? {
        return listener
    }

    override fun onBindViewHolder(holder: CreditHolder, position: Int) {
        holder.bindRecord(records[position])
        holder.binding.rank.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // Read at click time so the position follows moved rows; it can be
                // RecyclerView.NO_POSITION while the row is being removed.
                listener?.onRecordClick(holder.absoluteAdapterPosition)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditHolder {
        val binding =
            ItemBrandSearchRecordLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return CreditHolder(context, binding)
    }

    fun updateRecords(list: ArrayList<String>) {
        records.clear()
        records.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return records.size
    }

    fun setMOnClickItemListener(listener: SearchRecordListener?) {
        this.listener = listener
    }

    class CreditHolder(
        private val context: Context,
        val binding: ItemBrandSearchRecordLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Null or empty records show a dash instead of a blank row.
         */
        fun bindRecord(redeemNo: String?) {
            if (TextUtils.isEmpty(redeemNo)) {
                binding.rank.text = "-"
            } else {
                binding.rank.text = redeemNo
            }
        }

    }

    interface SearchRecordListener {
        fun onRecordClick(position: Int)
    }
}
