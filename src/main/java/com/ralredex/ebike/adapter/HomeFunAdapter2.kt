/*
 * Displays a list of HomeFunBean entries in a RecyclerView, each as an icon plus a description
 * label. setItems replaces the whole backing list and triggers a full rebind, onCreateViewHolder
 * inflates one item binding per holder, and onBindViewHolder fills the row through
 * HomeFunHolder.bind before attaching touch and click handlers. The touch handler tints the label
 * and both icons while a finger is down and restores them on release or cancel. It returns false,
 * so the click handler still fires and reports the bound position to the registered
 * OnItemClickListener. The holder picks the large or small icon view from imgType and falls back
 * to a local resource or a default drawable when no URL is given.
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
import com.ralredex.ebike.databinding.HomeFunItemNewLayoutBinding
import app.util5.ImageLoader

class HomeFunAdapter2(mContext: Context) :
    RecyclerView.Adapter<HomeFunAdapter2.HomeFunHolder>() {

    /**
     * Used to inflate rows, resolve colors and, through each holder, to load images.
     */
    private val context = mContext
    /**
     * Owned by the adapter: setItems copies the caller's elements in, so later changes to the
     * caller's list show only after setItems is called again.
     */
    private val items = mutableListOf<HomeFunBean>()
    /**
     * While this is null, row clicks are dropped.
     */
    private var listener: OnItemClickListener? = null

    /**
     * An empty list clears the adapter; notifyDataSetChanged rebinds every visible row because no
     * finer change is reported.
     */
    fun setItems(list: List<HomeFunBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Passing null unregisters the current listener.
     */
    fun setMListener(mListener: OnItemClickListener?) {
        listener = mListener
    }


    override fun onBindViewHolder(holder: HomeFunHolder, position: Int) {
        holder.bind(items[position])

        // A view holds a single touch listener, so setting it on each bind replaces the one left
        // from the row this recycled view showed before.
        holder.binding.flRootFun.setOnTouchListener { view, motionEvent ->
            when (motionEvent.getAction()) {
                MotionEvent.ACTION_DOWN -> {
                    // 按下
                    holder.binding.tvDes.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.col_fcfcfc
                        )
                    )
                    // Both icon views are tinted even though bind shows only one of them; ivIcon
                    // uses SRC_IN and ivIconBig uses SRC_ATOP with the same col_fcfcfc color.
                    holder.binding.ivIcon.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.col_fcfcfc
                        ), PorterDuff.Mode.SRC_IN
                    )
                    holder.binding.ivIconBig.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.col_fcfcfc
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                }
                // Cancel is handled like release, so a press that a scrolling parent takes over
                // does not leave the row tinted.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->{
                    // 抬起，移出屏幕，事件被终止
                    holder.binding.tvDes.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.col_3D4372
                        )
                    )
                    // Clearing the filter, rather than setting another color, returns the icons to
                    // the colors of the loaded drawables.
                    holder.binding.ivIcon.clearColorFilter()
                    holder.binding.ivIconBig.clearColorFilter()

                }
                else -> {
                }
            }

            // The event is left unconsumed, so the view's own click handling still runs the
            // listener set below.
            false
        }

        // The position captured when the row was bound is what gets reported.
        holder.binding.flRootFun.setOnClickListener {
            listener?.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeFunHolder {
        val binding =
            HomeFunItemNewLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return HomeFunHolder(context, binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keeps the context for ImageLoader calls, since a holder has no other reference to the
     * adapter.
     */
    class HomeFunHolder(private val context: Context, vBinding: HomeFunItemNewLayoutBinding) :
        RecyclerView.ViewHolder(vBinding.root) {
        val binding = vBinding

        fun bind(bean: HomeFunBean) {
            // A null icon becomes an empty string, which sends loading down the local-resource
            // path.
            val icon = bean.icon ?: ""
            val iconResId = bean.iconResId
            // imgType 1 shows only ivIconBig; any other value, for example 0, shows only ivIcon.
            if(bean.imgType==1){
                loadIcon(icon,iconResId)
                binding.ivIcon.visibility = View.GONE
                binding.ivIconBig.visibility = View.VISIBLE
            }else{
                loadBackground(icon,iconResId)
                binding.ivIcon.visibility = View.VISIBLE
                binding.ivIconBig.visibility = View.GONE
            }

            // A null description becomes "-", and an empty one is caught by isEmpty, so both cases
            // display "-".
            val iconContent = bean.iconContent ?: "-"
            if (TextUtils.isEmpty(iconContent)) {
                binding.tvDes.text = "-"
            } else {
                binding.tvDes.text = iconContent
            }
        }

        /**
         * Fills ivIconBig. With an empty URL, an iconResId above 0 is used directly, while 0 or a
         * negative id gives the large default icon; otherwise the URL goes to ImageLoader with
         * that same default drawable.
         */
        private fun loadIcon(iconUrl: String, iconResId: Int) {
            if (TextUtils.isEmpty(iconUrl)) {
                if (iconResId > 0) {
                    binding.ivIconBig.setImageResource(iconResId)
                } else {
                    binding.ivIconBig.setImageResource(R.drawable.function_item_default_icon_big)
                }
            } else {
                ImageLoader.getInstance()
                    .loadPlaceholderImage(
                        context,
                        binding.ivIconBig,
                        iconUrl,
                        R.drawable.function_item_default_icon_big
                    )
            }
        }

        /**
         * Despite its name, this fills ivIcon and not a background, with home_top_default_bg_3 as
         * the fallback; ImageLoader's method here takes the URL before the view.
         */
        private fun loadBackground(iconUrl: String, iconResId: Int) {
            if (TextUtils.isEmpty(iconUrl)) {
                if (iconResId > 0) {
                    binding.ivIcon.setImageResource(iconResId)
                } else {
                    binding.ivIcon.setImageResource(R.drawable.home_top_default_bg_3)
                }
            } else {
                ImageLoader.getInstance()
                    .loadImageWithPlaceholder(
                        context,
                        iconUrl,
                        binding.ivIcon,
                        R.drawable.home_top_default_bg_3
                    )
            }
        }
    }
}
