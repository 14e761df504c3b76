/*
 * Feeds home ad entries into a banner from the com.youth.banner library, one page per entry, each
 * page holding a single image. onCreateHolder inflates the page binding. onBindView loads the
 * entry's image, or shows a default drawable when the entry or its image is missing.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.util5.ImageLoader
import com.youth.banner.adapter.BannerAdapter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.host.HomeAdBean
import com.ralredex.ebike.databinding.ConfirmUnlockAdItemLayoutBinding

class ConfirmUnlockAdAdapter(data: MutableList<HomeAdBean?>,private val context: Context) :
    BannerAdapter<HomeAdBean?, ConfirmUnLockAdHolder>(data) {

    val ads = data

    override fun onBindView(holder: ConfirmUnLockAdHolder, data: HomeAdBean?, position: Int, size: Int) {
        val img = data?.img ?: ""
        // A null entry and a null image both become an empty string and take this branch,
        // returning before any loader call.
        if(TextUtils.isEmpty(img)){
            holder.binding.adImage.setImageResource(R.drawable.home_top_default_bg)
            return
        }

        ImageLoader.getInstance().loadImageWithPlaceholder(context,img, holder.binding.adImage, R.drawable.home_top_default_bg)
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ConfirmUnLockAdHolder {
        val inflate = ConfirmUnlockAdItemLayoutBinding
            .inflate(LayoutInflater
                .from(context), parent, false)

        return ConfirmUnLockAdHolder(inflate)
    }

}
