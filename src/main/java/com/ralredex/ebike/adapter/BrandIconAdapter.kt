/*
 * Shows a list of image URLs as icons in a RecyclerView. setBrandUrls replaces the backing list
 * and refreshes everything. Each new holder inflates one item layout, and binding passes the URL
 * at that position to ImageLoader for the holder's icon view.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.databinding.BrandIconItemLayoutBinding
import app.util5.ImageLoader

internal class BrandIconAdapter(private val context:Context) :
    RecyclerView.Adapter<BrandIconAdapter.BrandHolder>() {

    /**
     * The adapter's own copy of the URLs. Its size is the item count, and adapter positions index
     * into it directly.
     */
    private val brandUrls = mutableListOf<String>()

    fun setBrandUrls(list:List<String>){
        brandUrls.clear()
        brandUrls.addAll(list)
        // A full refresh is used because any part of the list may have changed; without it, rows
        // would keep showing the old icons.
        notifyDataSetChanged()
    }

    class BrandHolder(private val context: Context,val binding:BrandIconItemLayoutBinding):RecyclerView.ViewHolder(binding.root){

        fun loadIcon(urlPhoto: String) {
            ImageLoader.getInstance().loadImage(context,urlPhoto,binding.ivIcon,0)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandHolder {
        // false leaves attaching to the RecyclerView itself, which adds the row when it lays it
        // out.
        val binding = BrandIconItemLayoutBinding.inflate(LayoutInflater.from(context),parent,false)
        return BrandHolder(context,binding)
    }

    override fun onBindViewHolder(holder: BrandHolder, position: Int) {
        val urlPhoto = brandUrls[position]
        holder.loadIcon(urlPhoto)
    }

    override fun getItemCount(): Int {
        return brandUrls.size;
    }

}
