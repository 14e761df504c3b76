/*
 * Shows a list of image strings as photo rows in a RecyclerView, each loaded into ivIcon by
 * CarItemHolder.bind. The list is set once by the secondary constructor, and no method in this
 * adapter changes items after that. Row taps are reported to mListener as the holder's current
 * adapter position.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.EvCarPhotoListItemLayoutBinding

class EvCarPhotoListAdapter constructor(private val context: Context): RecyclerView.Adapter<EvCarPhotoListAdapter.CarItemHolder>() {
    var mListener: OnPhotoItemClickListener? = null
    private val items = ArrayList<String>()

    constructor(
        context: Context,
        list: List<String>
    ) : this(context){
        // Copies the caller's elements, so later edits to the caller's list are not seen by this
        // adapter.
        items.clear()
        items.addAll(list)
    }

    override fun onBindViewHolder(holder: CarItemHolder, position: Int){
        val bean = items[position]
        holder.bind(bean)

        // Set anew on each bind so a recycled row never keeps an older handler. The position is
        // read when the tap fires.
        holder.binding.containerView.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                mListener?.onItemClick(holder.absoluteAdapterPosition)
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarItemHolder {
        val binding = EvCarPhotoListItemLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return CarItemHolder(context,binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class CarItemHolder(private val context: Context,
        val binding: EvCarPhotoListItemLayoutBinding)
    : RecyclerView.ViewHolder(binding.containerView){
        fun bind(bean: String?){
            val img = bean ?: ""
            // A null or empty string shows anywheel_any_gray_icon_375_250 directly. Any other
            // string goes to ImageLoader with that same drawable as its placeholder.
            if(TextUtils.isEmpty(img)){
                binding.ivIcon.setImageResource(R.drawable.anywheel_any_gray_icon_375_250)
            }else{
                ImageLoader.getInstance().loadImageWithPlaceholder(context, img, binding.ivIcon, R.drawable.anywheel_any_gray_icon_375_250)
            }

        }
    }

    interface OnPhotoItemClickListener{
        fun onItemClick(pos: Int)
    }
}
