/*
 * Shows spot images from a list of image URLs, one holder per URL. updateItems copies the URLs and
 * redraws every row. onBindViewHolder passes each URL to loadIcon, which falls back to a default
 * drawable. Rows have no tap handling.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ScenicSpotIconItemLayoutBinding
import java.util.ArrayList

class ScenicSpotIconAdapter(private val context: Context) :
    RecyclerView.Adapter<ScenicSpotIconAdapter.ScenicIconHolder>() {
    /**
     * The adapter's own copy of the URLs, filled only by updateItems.
     */
    private val items: MutableList<String> = ArrayList()

    /**
     * A marker interface with no methods; setMListener is the only member that takes it.
     */
    interface OnIconClickListener

    class ScenicIconHolder(private val mContext: Context, val binding: ScenicSpotIconItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * A null or empty URL shows default_bg_icon_343_257 directly. Any other URL goes to the
         * image loader, with the same drawable as its placeholder.
         */
        fun loadIcon(url: String?) {
            if (TextUtils.isEmpty(url)) {
                binding.ivIcon.setImageResource(R.drawable.default_bg_icon_343_257)
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(
                    mContext, binding.ivIcon, url, R.drawable.default_bg_icon_343_257
                )
            }
        }
    }

    override fun onBindViewHolder(holder: ScenicIconHolder, position: Int) {
        val bean = items[position]
        holder.loadIcon(bean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScenicIconHolder {
        val binding = ScenicSpotIconItemLayoutBinding.inflate(
            LayoutInflater.from(
                context
            ), parent, false
        )
        return ScenicIconHolder(context, binding)
    }

    // The listener is accepted but not stored; icons have no click handling.
    fun setMListener(mListener: OnIconClickListener?) {
    }

    /**
     * Replaces all URLs and keeps duplicates and empty strings. Empty strings show the default
     * image.
     */
    fun updateItems(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
