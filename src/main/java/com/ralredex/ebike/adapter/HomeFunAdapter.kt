/*
 * Shows up to four function shortcuts, each as a small or large icon above a label. setItems
 * stores the list and getItemCount caps it at four. While a shortcut is pressed, a touch listener
 * tints the label and both icons with one color, then restores them on release or cancel. The
 * touch is not consumed, so the click listener still reports the bind-time position to mListener.
 * bind chooses the icon view by imgType and fills it from a URL, a local resource id or a default
 * drawable, in that order.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.host.HomeFunBean
import com.ralredex.ebike.databinding.HomeFunItemLayoutBinding
import app.util5.ImageLoader
import kotlin.math.min

class HomeFunAdapter(mContext: Context) :
    RecyclerView.Adapter<HomeFunAdapter.HomeFunHolder>() {

    var mListener: OnItemClickListener? = null
    private val items = mutableListOf<HomeFunBean>()
    private val context = mContext

    /**
     * Row cap: 7 stored items show 4 rows.
     */
    private val maxItemCount = 4

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeFunHolder {
        val binding = HomeFunItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomeFunHolder(context, binding)

    }

    override fun onBindViewHolder(
        holder: HomeFunHolder,
        position: Int
    ) {
        holder.bind(items[position])
        // On press, the label and both icons take the same color. The small icon uses SRC_IN and
        // the large icon uses SRC_ATOP.
        holder.binding.flRootFun.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    holder.binding.tvDes.setTextColor(ContextCompat.getColor(context, R.color.col_fcfcfc))
                    holder.binding.ivIcon.setColorFilter(ContextCompat.getColor(context, R.color.col_fcfcfc), PorterDuff.Mode.SRC_IN);
                    holder.binding.ivIconBig.setColorFilter(ContextCompat.getColor(context, R.color.col_fcfcfc), PorterDuff.Mode.SRC_ATOP);
                }
                // Restores the label color and removes both tints. CANCEL is included so a press
                // interrupted by scrolling does not stay tinted.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    holder.binding.tvDes.setTextColor(ContextCompat.getColor(context, R.color.col_3D4372))
                    holder.binding.ivIcon.clearColorFilter()
                    holder.binding.ivIconBig.clearColorFilter()
                }
            }
            // Returning false leaves the touch unconsumed, so the view's own click handling still
            // runs and fires the click listener below.
            false
        }
        holder.binding.flRootFun.setOnClickListener {
            mListener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return min(items.size, maxItemCount)
    }

    fun setItems(items: List<HomeFunBean>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    class HomeFunHolder(private val context: Context,
                        val binding: HomeFunItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(bean: HomeFunBean) {

            val icon = bean.icon?:""

            val iconResId = bean.iconResId

            // Only imgType 1 uses the large icon view. Any other value, including 0, uses the
            // small one, and the unused view is hidden.
            if(bean.imgType==1){//大图标
                bindLargeIcon(icon,iconResId)
                binding.ivIcon.visibility = View.GONE
                binding.ivIconBig.visibility = View.VISIBLE
            }else{//默认图标
                bindSmallIcon(icon,iconResId)
                binding.ivIcon.visibility = View.VISIBLE
                binding.ivIconBig.visibility = View.GONE
            }

            // A null or empty label both display "-".
            val description = bean.iconContent?:"-"
            if(TextUtils.isEmpty(description)){
                binding.tvDes.text = "-"
            }else{
                binding.tvDes.text = description
            }
        }

        /**
         * Source order: a non-empty URL is loaded with the big default as placeholder. Without a
         * URL, a positive iconResId is used, and otherwise the big default drawable. Example: URL
         * "" and iconResId 0 give function_item_default_icon_big.
         */
        private fun bindLargeIcon(iconUrl: String,iconResId:Int){
            if(TextUtils.isEmpty(iconUrl)){
                if(iconResId > 0){
                    binding.ivIconBig.setImageResource(iconResId)
                }else binding.ivIconBig.setImageResource(R.drawable.function_item_default_icon_big)
            }else{
                ImageLoader.getInstance().loadPlaceholderImage(
                    context,
                    binding.ivIconBig,
                    iconUrl,
                    R.drawable.function_item_default_icon_big
                )
            }
        }

        /**
         * Same source order as bindLargeIcon, for the small view with its own default. The URL is
         * loaded through loadImageWithPlaceholder, which takes the URL before the target view.
         */
        private  fun bindSmallIcon(iconUrl: String,iconResId:Int){
            if(TextUtils.isEmpty(iconUrl)){
                if(iconResId > 0){
                    binding.ivIcon.setImageResource(iconResId)
                }else binding.ivIcon.setImageResource(R.drawable.home_top_default_bg_3)
            }else{
                ImageLoader.getInstance().loadImageWithPlaceholder(
                    context,
                    iconUrl,
                    binding.ivIcon,
                    R.drawable.home_top_default_bg_3
                )
            }
        }

    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
