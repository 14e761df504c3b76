/*
 * A banner adapter that shows each EvCarAdBean's img in the ad image view. When the image string
 * is null or empty, it falls back to a fixed drawable without loading anything. The data list is
 * handed to BannerAdapter's constructor, and each page uses an EvCarHomeTopAdHolder built from an
 * inflated EvCarHomeTopAdItemLayoutBinding.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.youth.banner.adapter.BannerAdapter
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.car.EvCarAdBean
import com.ralredex.ebike.databinding.EvCarHomeTopAdItemLayoutBinding

class EvCarHomeAdAdapter : BannerAdapter<EvCarAdBean, EvCarHomeTopAdHolder> {

    private val context: Context

    private val ads: List<EvCarAdBean>

    constructor(data: List<EvCarAdBean>, context: Context) : super(data) {
        this.context = context
        ads = data
    }

    override fun onBindView(
        holder: EvCarHomeTopAdHolder,
        data: EvCarAdBean?,
        position: Int,
        size: Int
    ) {
        // The bean can be null here, and a null bean or a null img both lead to the fallback
        // drawable.
        val img = data?.img?:""
        if (TextUtils.isEmpty(img)){
            holder.binding.adImage.setImageResource(R.drawable.anywheel_any_gray_icon_375_164)
        }else{
            // The fallback drawable also acts as the placeholder while the image loads.
            ImageLoader.getInstance().loadImageWithPlaceholder(context, img, holder.binding.adImage, R.drawable.anywheel_any_gray_icon_375_164)
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): EvCarHomeTopAdHolder {
        // attachToParent is false because the banner's RecyclerView adds the view itself.
        val binding = EvCarHomeTopAdItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return EvCarHomeTopAdHolder(binding)
    }
}
