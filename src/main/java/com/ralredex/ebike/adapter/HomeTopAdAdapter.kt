/*
 * Supplies the pages of a banner carousel from a list of HomeAdBean items: the BannerAdapter base
 * gets the list and calls onCreateHolder to inflate a page, then onBindView to show its ad image.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.youth.banner.adapter.BannerAdapter
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.host.HomeAdBean
import com.ralredex.ebike.databinding.HomeTopAdItemLayoutBinding
import app.util5.ImageLoader

class HomeTopAdAdapter(
    private val data: List<HomeAdBean>,
    private val context: Context
) : BannerAdapter<HomeAdBean, HomeTopAdHolder>(data) {

    override fun onBindView(holder: HomeTopAdHolder, data: HomeAdBean?, position: Int, size: Int) {
        // The bean itself is nullable here; a null bean, a null img and an empty img all lead to
        // the local default drawable.
        val img = data?.img?:""
        if(TextUtils.isEmpty(img)){
            holder.binding.adImage.setImageResource(R.drawable.home_top_default_bg)
        }else{
            ImageLoader.getInstance().loadImageWithPlaceholder(context,img,holder.binding.adImage,R.drawable.home_top_default_bg)
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): HomeTopAdHolder {
        val binding=HomeTopAdItemLayoutBinding.inflate(LayoutInflater.from(context),parent,false)
        return HomeTopAdHolder(binding)
    }


}
