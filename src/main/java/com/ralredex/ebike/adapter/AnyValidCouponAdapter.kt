/*
 * Renders CouponInfo records as tappable rows in a RecyclerView and passes row taps on to a
 * ValidCouponListener. setData replaces the adapter's own list and rebinds every row.
 * onBindViewHolder attaches two click handlers, one on the row root and one on ivHelpClgTaskAdt,
 * and then calls AnyHolder.bind. bind picks a gift, pass or empty layout by coupon type, taking
 * device flags from deviceType and from PassManager.instance.beginTime, and then writes the expiry
 * line. The listener can be set or replaced at any time, because the handlers look it up only when
 * a click happens.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CouponInfo
import com.ralredex.ebike.databinding.AnyCouponValidItemLayoutBinding

import app.clicks.ThrottledClickListener

import app.common.CityConfig as PassManager

import com.ralredex.ebike.strategy.AppTypeTag

import app.util4.DateTimeUtils

import app.util5.DateUtils
import app.util5.PriceFormatter

import java.util.ArrayList
import java.util.Date

class AnyValidCouponAdapter(mContext: Context): RecyclerView.Adapter<AnyValidCouponAdapter.AnyHolder>() {

    /**
     * The adapter's own copy of the rows. setData is its only writer, so callers can reuse or
     * change their list afterwards without changing what is shown.
     */
    private val coupons = ArrayList<CouponInfo>()
    /**
     * The constructor context serves both for inflating rows and for the holders' string lookups,
     * in place of the parent's context.
     */
    private val context = mContext
    /**
     * Null until setMListener is called; clicks before that are dropped by the ?. calls in
     * onBindViewHolder.
     */
    private var listener :ValidCouponListener? = null

    fun getListener(): ValidCouponListener? {
        return listener
    }
    fun setMListener(mListener: ValidCouponListener) {
        this.listener = mListener
    }

    /**
     * Clearing and copying means the adapter never shares the caller's list. notifyDataSetChanged
     * then rebinds every visible row, with no per-item animations.
     */
    fun setData(list: ArrayList<CouponInfo>) {
        this.coupons.clear()
        this.coupons.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnyHolder {
        val binding = AnyCouponValidItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return AnyHolder(context, binding)
    }

    override fun getItemCount(): Int = coupons.size

    override fun onBindViewHolder(holder: AnyHolder, position: Int) {

        // Handlers are replaced on every bind, and the position is read from the holder when the
        // click fires rather than captured here, so a tap after items move reports the current
        // index. absoluteAdapterPosition is RecyclerView.NO_POSITION (-1) once the holder is no
        // longer bound, and that value reaches the listener unchanged.
        holder.binding.rootContainer.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                getListener()?.onPrimaryClick(holder.absoluteAdapterPosition)
            }
        })

        // The help icon reports the same position through onSecondaryClick, so the listener can
        // tell the two tap targets apart.
        holder.binding.ivHelpClgTaskAdt.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                getListener()?.onSecondaryClick(holder.absoluteAdapterPosition)
            }
        })

        // bind only changes text, images and visibility, so running it after the handlers are set
        // does not affect click routing.
        holder.bind(coupons[position])
    }

    /**
     * binding is public so that onBindViewHolder can attach click handlers to its views, and
     * context resolves the strings used in bind.
     */
    class AnyHolder (private val context: Context, val binding: AnyCouponValidItemLayoutBinding): RecyclerView.ViewHolder(binding.rootContainer) {

        /**
         * Writes the type-specific name and flags first and the expiry line second; this row has
         * no status badge. For type 1 with expireTime 0, for instance, bindGiftCoupon runs and the
         * expiry text becomes "-".
         */
        fun bind(bean: CouponInfo) {

            when (bean.type) {
                1 -> {
                    bindGiftCoupon(bean)
                }

                2 -> {
                    bindPassCoupon(bean)
                }

                else -> {
                    bindEmpty()
                }
            }

            // expireTime goes to Date(long), so it is epoch milliseconds; zero or a negative value
            // shows "-".
            if (bean.expireTime > 0){
                val expireDate = Date(bean.expireTime ?: 0)
                val expireDateStr = DateTimeUtils.formatMediumDate(expireDate, context)
                // "h:mm:ss aa" is, in SimpleDateFormat letters, a 12-hour time with an AM/PM
                // marker, so 09:30:00 would read like 9:30:00 AM.
                val expireTimeStr = DateUtils.formatWithLocale(bean.expireTime, "h:mm:ss aa", context)
                // The label string is followed directly by the date, ", " and the time, so any
                // space after the label must be part of common_text_expiry.
                binding.tvOpenHour.text = context.getString(R.string.common_text_expiry) + expireDateStr + ", " + expireTimeStr
            }else{
                binding.tvOpenHour.text = "-"
            }
        }

        /**
         * Hides the gift flags, writes the name, then sets the pass flags and llDesHelp by region
         * value and deviceType. Each path sets every pass flag and llDesHelp, so a recycled row
         * keeps nothing from an earlier coupon. tvSuperPassFlag's text is rewritten in every
         * branch because the Thailand branch uses a different string.
         */
        private fun bindPassCoupon(bean: CouponInfo) {
            binding.tvBicycleFlag.visibility = View.GONE
            binding.tvFamilyFlag.visibility = View.GONE
            binding.tvScooterFlag.visibility = View.GONE
            binding.tvEbikeFlag.visibility = View.GONE
            // With passDuration 30 the two-argument format gets the formatted amount and "30";
            // passDuration 0 falls through to the one-argument format with the amount only.
            if (bean.passDuration > 0) {
                binding.tvName.text = String.format(
                    context.getString(R.string.common_text_offdaypass),
                    PriceFormatter.formatMoneyDefault(bean.amount), bean.passDuration.toString()
                )
            } else {
                binding.tvName.text = String.format(
                    context.getString(R.string.common_text_offpass),
                    PriceFormatter.formatMoneyDefault(bean.amount)
                )
            }

            // PassManager.instance.beginTime is matched against the two parintId values, and any
            // other value takes the else branch.
            when (PassManager.instance.beginTime) {
                AppTypeTag.Thailand.parintId -> {
                    binding.tvSuperPassFlag.text = context.getString(R.string.common_text_allridepass)

                    // Type 0 shows all three pass flags, 9 only tvSuperPassFlag, 3 only
                    // tvBikeXtraPassFlag and 2 only tvBikePassFlag; any other type hides llDesHelp
                    // too.
                    when (bean.deviceType) {
                        0 -> {
                            binding.tvBikePassFlag.visibility = View.VISIBLE
                            binding.tvBikeXtraPassFlag.visibility = View.VISIBLE
                            binding.tvSuperPassFlag.visibility = View.VISIBLE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        9 -> {
                            binding.tvBikePassFlag.visibility = View.GONE
                            binding.tvBikeXtraPassFlag.visibility = View.GONE
                            binding.tvSuperPassFlag.visibility = View.VISIBLE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        3 -> {
                            binding.tvBikePassFlag.visibility = View.GONE
                            binding.tvBikeXtraPassFlag.visibility = View.VISIBLE
                            binding.tvSuperPassFlag.visibility = View.GONE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        2 -> {
                            binding.tvBikePassFlag.visibility = View.VISIBLE
                            binding.tvBikeXtraPassFlag.visibility = View.GONE
                            binding.tvSuperPassFlag.visibility = View.GONE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvBikePassFlag.visibility = View.GONE
                            binding.tvBikeXtraPassFlag.visibility = View.GONE
                            binding.tvSuperPassFlag.visibility = View.GONE
                            binding.llDesHelp.visibility = View.GONE
                        }
                    }
                }

                AppTypeTag.Vietnam.parintId -> {
                    binding.tvSuperPassFlag.text = context.getString(R.string.common_text_superpass)
                    binding.tvBikeXtraPassFlag.visibility = View.GONE
                    binding.tvSuperPassFlag.visibility = View.GONE

                    // 2 and 0 both show only tvBikePassFlag; any other device type hides it and
                    // llDesHelp.
                    when (bean.deviceType) {
                        2, 0 -> {
                            binding.tvBikePassFlag.visibility = View.VISIBLE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvBikePassFlag.visibility = View.GONE
                            binding.llDesHelp.visibility = View.GONE
                        }
                    }
                }

                else -> {
                    binding.tvSuperPassFlag.text = context.getString(R.string.common_text_superpass)
                    binding.tvBikeXtraPassFlag.visibility = View.GONE

                    // Type 0 shows the bike and super flags, 2 only the bike flag and 9 only the
                    // super flag; tvBikeXtraPassFlag stays hidden here.
                    when (bean.deviceType) {
                        0 -> {
                            binding.tvBikePassFlag.visibility = View.VISIBLE
                            binding.tvSuperPassFlag.visibility = View.VISIBLE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        2 -> {
                            binding.tvBikePassFlag.visibility = View.VISIBLE
                            binding.tvSuperPassFlag.visibility = View.GONE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        9 -> {
                            binding.tvBikePassFlag.visibility = View.GONE
                            binding.tvSuperPassFlag.visibility = View.VISIBLE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvBikePassFlag.visibility = View.GONE
                            binding.tvSuperPassFlag.visibility = View.GONE
                            binding.llDesHelp.visibility = View.GONE
                        }
                    }
                }
            }
        }

        /**
         * Hides the three pass flags, builds the name from common_text_xmasgiftrp and the
         * formatted amount, then sets the four gift flags and llDesHelp by region value and
         * deviceType, setting every one of them on each path.
         */
        private fun bindGiftCoupon(bean: CouponInfo) {

            binding.tvBikePassFlag.visibility = View.GONE
            binding.tvBikeXtraPassFlag.visibility = View.GONE
            binding.tvSuperPassFlag.visibility = View.GONE

            binding.tvName.text = String.format(
                context.getString(R.string.common_text_xmasgiftrp), PriceFormatter.formatMoneyDefault(bean.amount)
            )

            when(PassManager.instance.beginTime) {
                AppTypeTag.Thailand.parintId -> {
                    binding.tvFamilyFlag.visibility = View.GONE

                    // Type 0 shows the bicycle, scooter and e-bike flags, while 2, 1 and 4 each
                    // show just one of them in that order; tvFamilyFlag is hidden and any other
                    // type hides llDesHelp.
                    when (bean.deviceType) {
                        0 -> {
                            binding.tvBicycleFlag.visibility = View.VISIBLE
                            binding.tvScooterFlag.visibility = View.VISIBLE
                            binding.tvEbikeFlag.visibility = View.VISIBLE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        2 -> {
                            binding.tvBicycleFlag.visibility = View.VISIBLE
                            binding.tvScooterFlag.visibility = View.GONE
                            binding.tvEbikeFlag.visibility = View.GONE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        1 -> {
                            binding.tvBicycleFlag.visibility = View.GONE
                            binding.tvScooterFlag.visibility = View.VISIBLE
                            binding.tvEbikeFlag.visibility = View.GONE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        4 -> {
                            binding.tvBicycleFlag.visibility = View.GONE
                            binding.tvScooterFlag.visibility = View.GONE
                            binding.tvEbikeFlag.visibility = View.VISIBLE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvBicycleFlag.visibility = View.GONE
                            binding.tvScooterFlag.visibility = View.GONE
                            binding.tvEbikeFlag.visibility = View.GONE
                            binding.llDesHelp.visibility = View.GONE
                        }
                    }
                }

                AppTypeTag.Vietnam.parintId -> {
                    binding.tvScooterFlag.visibility = View.GONE
                    binding.tvEbikeFlag.visibility = View.GONE
                    binding.tvFamilyFlag.visibility = View.GONE

                    // 2 and 0 show only tvBicycleFlag; any other device type shows no flag and
                    // hides llDesHelp.
                    when (bean.deviceType) {
                        2, 0 -> {
                            binding.tvBicycleFlag.visibility = View.VISIBLE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvBicycleFlag.visibility = View.GONE
                            binding.llDesHelp.visibility = View.GONE
                        }
                    }
                }

                else -> {
                    binding.tvScooterFlag.visibility = View.GONE
                    binding.tvEbikeFlag.visibility = View.GONE

                    // 0 and 2 show tvBicycleFlag with tvFamilyFlag, and no other branch shows
                    // tvFamilyFlag.
                    when (bean.deviceType) {
                        0, 2 -> {
                            binding.tvBicycleFlag.visibility = View.VISIBLE
                            binding.tvFamilyFlag.visibility = View.VISIBLE
                            binding.llDesHelp.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvBicycleFlag.visibility = View.GONE
                            binding.tvFamilyFlag.visibility = View.GONE
                            binding.llDesHelp.visibility = View.GONE
                        }
                    }
                }
            }
        }

        /**
         * Blanks the name and hides the gift flags, pass flags and llDesHelp for types with no layout.
         */
        private fun bindEmpty() {
            binding.tvName.text = ""
            binding.tvBicycleFlag.visibility = View.GONE
            binding.tvFamilyFlag.visibility = View.GONE
            binding.tvScooterFlag.visibility = View.GONE
            binding.tvEbikeFlag.visibility = View.GONE
            binding.tvBikePassFlag.visibility = View.GONE
            binding.tvBikeXtraPassFlag.visibility = View.GONE
            binding.tvSuperPassFlag.visibility = View.GONE

            binding.llDesHelp.visibility = View.GONE
        }
    }

    /**
     * onPrimaryClick fires for a tap on the row root and onSecondaryClick for a tap on
     * ivHelpClgTaskAdt; both receive the holder's absoluteAdapterPosition at click time.
     */
    interface ValidCouponListener {
        fun onPrimaryClick(pos: Int)
        fun onSecondaryClick(pos: Int)
    }

}
