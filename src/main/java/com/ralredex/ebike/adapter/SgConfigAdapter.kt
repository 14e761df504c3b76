/*
 * Shows HomeSgConfigBean entries as rows with an icon and a text. setItems copies the entries and
 * redraws every row, and setMListener registers the click listener. onBindViewHolder passes each
 * bean to SgConfigHolder.bind and makes the row root report its position to the listener.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.host.HomeSgConfigBean
import com.ralredex.ebike.databinding.SgConfigItemLayoutBinding

/**
 *  sg config item，展示 *.getIcon  *.getContent
 */
class SgConfigAdapter(private val context: Context) :
    RecyclerView.Adapter<SgConfigAdapter.SgConfigHolder>() {

    private var listener: OnItemClickListener? = null
    private val items = mutableListOf<HomeSgConfigBean>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SgConfigHolder {
        val inflater = LayoutInflater.from(context)
        val binding = SgConfigItemLayoutBinding.inflate(inflater, parent, false)
        return SgConfigHolder(context, binding)
    }

    override fun onBindViewHolder(holder: SgConfigHolder, position: Int) {
        holder.bind(items[position])
        // The click lambda keeps the position given at bind time. It stays right because the list
        // only changes through setItems, whose notifyDataSetChanged rebinds every row.
        holder.binding.llSgConfigRoot.setOnClickListener {
            listener?.onItemClick(position)
        }
    }

    /**
     * Copies the entries into the adapter's own list, replacing any earlier ones.
     */
    fun setItems(items: MutableList<HomeSgConfigBean>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    fun setMListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class SgConfigHolder(private val context: Context, val binding: SgConfigItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: HomeSgConfigBean) {
            val imgUrl = bean.icon ?: ""

            // A null icon has already become an empty string, so both null and empty URLs show the
            // local default drawable without a load.
            if (TextUtils.isEmpty(imgUrl)) {
                binding.ivIcon.setImageResource(R.drawable.home_top_default_bg_3)
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(
                    context,
                    binding.ivIcon,
                    imgUrl,
                    R.drawable.home_top_default_bg_3
                )
            }
            var title = bean.content ?: "-"
            // The "-" fallback above only covers null; an empty content string is caught here and
            // also shows "-".
            if (TextUtils.isEmpty(title)) {
                binding.tvTitle.text = "-"
            } else {
                binding.tvTitle.text = title
            }

        }
    }
}
