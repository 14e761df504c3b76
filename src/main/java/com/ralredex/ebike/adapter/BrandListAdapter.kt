/*
 * Shows shops as recycler rows. updateShops replaces the backing list and rebinds every row, and
 * onCreateViewHolder inflates a row. onBindViewHolder wires nine click targets and then lets
 * BrandHolder.bind fill the row from one IceShopBean. No click is handled here: each one forwards
 * the row's current adapter position to the ShopItemListener set through setMItemListener, and
 * does nothing while none is set. BrandHolder shows or hides each optional part per shop, derives
 * distance and time text from the shop's location string, and shows the contact bar only when at
 * least one contact icon is visible.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.util.NumberUtils
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.databinding.BrandShopItemLayoutBinding
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDistances
import calc.MinutesCalculator

class BrandListAdapter(private val context: Context) :
    RecyclerView.Adapter<BrandListAdapter.BrandHolder>() {

    /**
     * Backing rows of the adapter, changed only by updateShops; positions reported to the listener
     * index into this list.
     */
    private val shops = ArrayList<IceShopBean>()

    /**
     * Null until setMItemListener is called; handlers read it at click time, so a listener set
     * after binding still receives clicks.
     */
    private var itemListener: ShopItemListener? = null

    fun getItemListener(): ShopItemListener? {
        return itemListener
    }

    override fun onBindViewHolder(holder: BrandHolder, position: Int) {
        holder.binding.root.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The position is read when the click happens rather than captured at bind, so it
                // follows rows that have shifted; RecyclerView reports NO_POSITION (-1) for a row
                // that is already being removed.
                itemListener?.onItemClick(holder.absoluteAdapterPosition)
            }
        })
        // bind hides the guide button for shops without a location, so this click only arrives for
        // shops that have one.
        holder.binding.flGuide.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                itemListener?.onGuideClick(holder.absoluteAdapterPosition)
            }
        })
        holder.binding.llGoRide.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                itemListener?.onGoRideClick(holder.absoluteAdapterPosition)
            }
        })
        // The adapter never changes tempOpenHourShow itself; the expanded or collapsed state drawn
        // by bind changes only when the row is bound again.
        holder.binding.llOpenHour.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                itemListener?.onOpenHourClick(holder.absoluteAdapterPosition)
            }
        })
        // Each contact icon is hidden when its matching field is empty, so its click only arrives
        // for shops with that field set.
        holder.binding.ivContactPhone.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                itemListener?.onPhoneClick(holder.absoluteAdapterPosition)
            }
        })
        holder.binding.ivContactWeb.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                itemListener?.onWebClick(holder.absoluteAdapterPosition)
            }
        })
        holder.binding.ivContactTt.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                itemListener?.onTiktokClick(holder.absoluteAdapterPosition)
            }
        })
        holder.binding.ivContactIns.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                itemListener?.onInstagramClick(holder.absoluteAdapterPosition)
            }
        })
        holder.binding.ivContactFc.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                itemListener?.onFacebookClick(holder.absoluteAdapterPosition)
            }
        })
        holder.bind(shops[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandHolder {
        val binding =
            BrandShopItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return BrandHolder(context, binding)
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen; an empty list clears all rows.
     */
    fun updateShops(list: List<IceShopBean>) {
        shops.clear()
        shops.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return shops.size
    }

    fun setMItemListener(itemListener: ShopItemListener?) {
        this.itemListener = itemListener
    }

    /**
     * bind sets every view state for both outcomes because holders are reused, and a view hidden
     * for one shop would otherwise stay hidden for the next.
     */
    class BrandHolder(
        private val context: Context,
        val binding: BrandShopItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(iceShopBean: IceShopBean) {
            val iceShopIcon = iceShopBean.iceIcon
            // Null or empty icon URLs show the bundled default; otherwise the same drawable is
            // passed to the loader as the placeholder.
            if (TextUtils.isEmpty(iceShopIcon)) {
                binding.ivIcon.setImageResource(R.drawable.shop_default_icon_56_56)
            } else {
                ImageLoader.getInstance().loadPlaceholderImage(
                    context,
                    binding.ivIcon,
                    iceShopIcon,
                    R.drawable.shop_default_icon_56_56
                )
            }
            // Only a value of exactly 1 shows the flag; any other value hides it.
            if (iceShopBean.superReward == 1) {
                binding.ivPassSuperFlag.visibility = View.VISIBLE
            } else {
                binding.ivPassSuperFlag.visibility = View.GONE
            }
            val iceShopName = iceShopBean.iceShopName
            if (TextUtils.isEmpty(iceShopName)) {
                binding.tvName.text = "-"
            } else {
                binding.tvName.text = iceShopName
            }
            // TextUtils.isEmpty is also true for null, so the elvis below only satisfies Kotlin's
            // nullable type and never supplies the text.
            if (TextUtils.isEmpty(iceShopBean.storeAddress)) {
                binding.tvAddress.text = "--"
            } else {
                val storeAddress: String = iceShopBean.storeAddress ?: ""
                binding.tvAddress.text = storeAddress
            }
            // A missing location becomes an empty string, which hides both the guide button and
            // the distance row and skips the distance lookup.
            val gps: String = iceShopBean.location ?: ""
            if (TextUtils.isEmpty(gps)) {
                binding.flGuide.visibility = View.GONE
                binding.llPartnerGps.visibility = View.GONE
            } else {
                binding.flGuide.visibility = View.VISIBLE
                binding.llPartnerGps.visibility = View.VISIBLE
                val duration = CoffeeShopDistances.distanceFromLatLng(gps)
                setDistance(duration)
                setDuration(duration)
            }

            val shopType = iceShopBean.type
            // Type 0 shows iceOpenHour and type 1 shows remark in the same row, each hiding the
            // row when its text is empty; any other type hides the row.
            when (shopType) {
                0 -> {
                    val openHour = iceShopBean.iceOpenHour
                    if (TextUtils.isEmpty(openHour)) {
                        binding.tvOpenHour.text = ""
                        binding.llOpenHour.visibility = View.GONE
                    } else {
                        binding.tvOpenHour.text = openHour
                        binding.llOpenHour.visibility = View.VISIBLE
                    }
                }

                1 -> {
                    val operateText = iceShopBean.remark
                    if (TextUtils.isEmpty(operateText)) {
                        binding.tvOpenHour.text = ""
                        binding.llOpenHour.visibility = View.GONE
                    } else {
                        binding.tvOpenHour.text = operateText
                        binding.llOpenHour.visibility = View.VISIBLE
                    }
                }

                else -> {
                    binding.llOpenHour.visibility = View.GONE
                }
            }

            // Decides only whether the text under the row is expanded, swapping the arrow between
            // up and down; whether the row appears at all was decided above.
            val openHourShow = iceShopBean.tempOpenHourShow
            if (openHourShow) {
                binding.ivOpenHour.setImageResource(R.drawable.arrow_black_up_icon_12_12)
                binding.tvOpenHour.visibility = View.VISIBLE
            } else {
                binding.ivOpenHour.setImageResource(R.drawable.arrow_black_down_icon_12_12)
                binding.tvOpenHour.visibility = View.GONE
            }
            val phone = iceShopBean.contactNumber
            if (TextUtils.isEmpty(phone)) {
                binding.ivContactPhone.visibility = View.GONE
            } else {
                binding.ivContactPhone.visibility = View.VISIBLE
            }
            val website = iceShopBean.website
            if (TextUtils.isEmpty(website)) {
                binding.ivContactWeb.visibility = View.GONE
            } else {
                binding.ivContactWeb.visibility = View.VISIBLE
            }
            val tiktok = iceShopBean.tiktok
            if (TextUtils.isEmpty(tiktok)) {
                binding.ivContactTt.visibility = View.GONE
            } else {
                binding.ivContactTt.visibility = View.VISIBLE
            }
            val ins = iceShopBean.instagram
            if (TextUtils.isEmpty(ins)) {
                binding.ivContactIns.visibility = View.GONE
            } else {
                binding.ivContactIns.visibility = View.VISIBLE
            }
            val face = iceShopBean.facebook
            if (TextUtils.isEmpty(face)) {
                binding.ivContactFc.visibility = View.GONE
            } else {
                binding.ivContactFc.visibility = View.VISIBLE
            }
            // Must run after the five contact blocks above because it reads the visibility they
            // just set: the bar shows if any icon is visible and hides when all five are gone.
            if (binding.ivContactWeb.visibility == View.VISIBLE || binding.ivContactTt.visibility == View.VISIBLE
                || binding.ivContactIns.visibility == View.VISIBLE || binding.ivContactFc.visibility == View.VISIBLE
                || binding.ivContactPhone.visibility == View.VISIBLE
            ) {
                binding.llStoreContact.visibility = View.VISIBLE
            } else {
                binding.llStoreContact.visibility = View.GONE
            }
        }

        /**
         * Values of 1 or less, including zero and negatives, show as 1 m; up to 999 show as
         * metres, and 1000 or more as kilometres.
         */
        fun setDistance(distance: Int) {
            if (distance <= 1) {
                binding.tvDistance.text = "1 m"
                return
            }
            if (distance < 1000) {
                binding.tvDistance.text = String.format("%s m", distance.toString())
            } else {
                // For example 1234 becomes 1.234, which NumberUtils.format receives with the
                // pattern 0.0 before the km suffix is added.
                val disF = distance / 1000.0
                val diskm = NumberUtils.format(disF, "0.0")
                binding.tvDistance.text = String.format("%s km", diskm)
            }
        }

        /**
         * Chooses one of three texts: above 21600 the passhis string is filled with >1, below 360
         * the minutes string with 1, and from 360 to 21600 inclusive a computed minute count.
         */
        fun setDuration(distance: Int) {
            if (distance > 6 * 60 * 60) {
                val duration = String.format(context.getString(R.string.common_text_passhis), ">1")
                binding.tvTime.text = duration
                return
            }
            if (distance < 6 * 60) {
                val duration = String.format(context.getString(R.string.common_text_minutes), "1")
                binding.tvTime.text = duration
                return
            }
            // The value is divided by 1000 and then by 0.36; for example 3600 gives 3.6 and then
            // 10.0, which MinutesCalculator.calculateMinutes turns into the number shown.
            val distanceKm = distance / 1000.0f
            val speedKm = 1 / 100.0 * 36
            val timeCost = distanceKm / speedKm
            val duration = MinutesCalculator.calculateMinutes(timeCost)
            binding.tvTime.text =
                String.format(context.getString(R.string.common_text_minutes), duration.toString())
        }

    }

    /**
     * Callbacks for the nine click targets wired in onBindViewHolder; each receives the row's
     * absolute adapter position, to be resolved against the list last passed to updateShops.
     */
    interface ShopItemListener {
        fun onItemClick(position: Int)
        fun onWebClick(position: Int)
        fun onGuideClick(position: Int)
        fun onInstagramClick(position: Int)
        fun onTiktokClick(position: Int)
        fun onFacebookClick(position: Int)
        fun onGoRideClick(position: Int)
        fun onOpenHourClick(position: Int)
        fun onPhoneClick(position: Int)
    }
}
