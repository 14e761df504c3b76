/*
 * Renders a list of CouponInfo records as history rows in a RecyclerView, one
 * AnyCouponHisItemLayoutBinding per row. onCreateViewHolder inflates the row and keeps the
 * parent's context. onBindViewHolder passes the coupon at that position to AnyHolder.bind, which
 * picks a gift, pass or empty layout by coupon type and then fills the expiry line and the status
 * badge. The gift and pass layouts pick their device flags from the coupon's deviceType and from
 * PassManager.instance.beginTime, which is read again on every bind. Rows are recycled, so each
 * bind path sets the visibility of every flag it can show.
 */
package com.ralredex.ebike.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CouponInfo
import com.ralredex.ebike.databinding.AnyCouponHisItemLayoutBinding

import app.common.CityConfig as PassManager

import com.ralredex.ebike.strategy.AppTypeTag

import app.util4.DateTimeUtils

import app.util5.DateUtils
import app.util5.PriceFormatter

import java.util.ArrayList
import java.util.Date

class AnyHisCouponAdapter : RecyclerView.Adapter<AnyHisCouponAdapter.AnyHolder>() {

    /**
     * Set from the parent view in onCreateViewHolder; reading it before the first row is created
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private var coupons: ArrayList<CouponInfo> = ArrayList()
    fun setMListener(mListener: HisCouponListener) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnyHolder {
        // The holder keeps this context for the string and drawable lookups in bind, and the
        // inflater uses it so the row takes the parent's theme.
        context = parent.context
        // attachToParent is false because RecyclerView adds the row view itself, while passing
        // parent still lets the root's layout params resolve.
        val binding = AnyCouponHisItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return AnyHolder(context, binding)
    }

    override fun getItemCount(): Int = coupons.size

    override fun onBindViewHolder(holder: AnyHolder, position: Int) {
        // A position outside the list throws IndexOutOfBoundsException, so getItemCount and
        // coupons must stay in step.
        holder.bind(coupons[position])
    }

    /**
     * Holds one row's binding and the context used to resolve its strings; the ViewHolder's item
     * view is binding.rootContainer.
     */
    class AnyHolder (private val context: Context, private val binding: AnyCouponHisItemLayoutBinding): RecyclerView.ViewHolder(binding.rootContainer) {

        /**
         * Fills a row in three independent steps: the type-specific name and flags, then the
         * expiry line, then the status badge. For example, a coupon with type 2, expireTime 0 and
         * status 3 gets the pass layout, "-" as its expiry text and the coupon_exp_new_icon badge.
         * A type other than 1 or 2 is blanked through bindEmpty but still gets its expiry text and
         * badge.
         */
        @Suppress("DEPRECATION")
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

            // expireTime goes to Date(long), so it is read as epoch milliseconds; zero or a
            // negative value shows "-" instead of a date.
            if (bean.expireTime > 0){
                val expireDate = bean.expireTime.let { Date(it) }
                val expireDateStr = expireDate.let { DateTimeUtils.formatMediumDate(it, context) }
                // In SimpleDateFormat pattern letters, "h:mm:ss aa" is a 12-hour time with an
                // AM/PM marker, so 14:05:09 would read like 2:05:09 PM.
                val expireTimeStr = DateUtils.formatWithLocale(bean.expireTime, "h:mm:ss aa", context)
                // The common_text_expiry string is followed directly by the date, a comma and a
                // space, then the time, so any separator after the label has to come from the
                // string resource.
                binding.tvOpenHour.text = context.getString(R.string.common_text_expiry) + expireDateStr + ", " + expireTimeStr
            }else{
                binding.tvOpenHour.text = "-"
            }

            // Status 2 and status 3 each show their own badge drawable. Any other status hides the
            // badge, which also clears a badge left over from a recycled row.
            when (bean.status) {
                2 -> {
                    binding.ivExpFlag.setImageResource(R.drawable.coupon_used_new_icon)
                    binding.ivExpFlag.visibility = View.VISIBLE
                }

                3 -> {
                    binding.ivExpFlag.setImageResource(R.drawable.coupon_exp_new_icon)
                    binding.ivExpFlag.visibility = View.VISIBLE
                }

                else -> {
                    binding.ivExpFlag.visibility = View.GONE
                }
            }
        }

        /**
         * Lays out a type 2 coupon: it hides the four gift flags, writes the name, then sets the
         * pass flags and llCouponTag from the region value and deviceType. Every branch sets the
         * visibility of each pass flag and of the tag row, either before its inner when or in
         * every case, so a recycled row never keeps flags from an earlier coupon.
         */
        @Suppress("DEPRECATION")
        fun bindPassCoupon(bean: CouponInfo) {
            binding.tvBicycleFlag.visibility = View.GONE
            binding.tvFamilyFlag.visibility = View.GONE
            binding.tvScooterFlag.visibility = View.GONE
            binding.tvEbikeFlag.visibility = View.GONE
            // A positive passDuration picks the two-argument format, so passDuration 7 passes the
            // formatted amount and "7". Zero or a negative value uses the one-argument format with
            // the amount only.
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

            // PassManager.instance.beginTime is compared with the parintId of AppTypeTag.Thailand
            // and AppTypeTag.Vietnam; any other value takes the else branch.
            when (PassManager.instance.beginTime) {
                AppTypeTag.Thailand.parintId -> {
                    // Only this branch labels tvSuperPassFlag with common_text_allridepass, while
                    // the others use common_text_superpass, so the label is rewritten on every
                    // pass bind.
                    binding.tvSuperPassFlag.text = context.getString(R.string.common_text_allridepass)

                    // Device type 0 shows all three pass flags, 9 shows only tvSuperPassFlag, 3
                    // only tvBikeXtraPassFlag and 2 only tvBikePassFlag; any other value hides the
                    // whole tag row.
                    when (bean.deviceType) {
                        0 -> {
                            binding.tvBikePassFlag.visibility = View.VISIBLE
                            binding.tvBikeXtraPassFlag.visibility = View.VISIBLE
                            binding.tvSuperPassFlag.visibility = View.VISIBLE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        9 -> {
                            binding.tvBikePassFlag.visibility = View.GONE
                            binding.tvBikeXtraPassFlag.visibility = View.GONE
                            binding.tvSuperPassFlag.visibility = View.VISIBLE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        3 -> {
                            binding.tvBikePassFlag.visibility = View.GONE
                            binding.tvBikeXtraPassFlag.visibility = View.VISIBLE
                            binding.tvSuperPassFlag.visibility = View.GONE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        2 -> {
                            binding.tvBikePassFlag.visibility = View.VISIBLE
                            binding.tvBikeXtraPassFlag.visibility = View.GONE
                            binding.tvSuperPassFlag.visibility = View.GONE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvBikePassFlag.visibility = View.GONE
                            binding.tvBikeXtraPassFlag.visibility = View.GONE
                            binding.tvSuperPassFlag.visibility = View.GONE
                            binding.llCouponTag.visibility = View.GONE
                        }
                    }
                }

                AppTypeTag.Vietnam.parintId -> {
                    binding.tvSuperPassFlag.text = context.getString(R.string.common_text_superpass)
                    binding.tvBikeXtraPassFlag.visibility = View.GONE
                    binding.tvSuperPassFlag.visibility = View.GONE

                    // Here 0 and 2 both show only tvBikePassFlag, and any other device type hides
                    // it along with the tag row.
                    when (bean.deviceType) {
                        0, 2-> {
                            binding.tvBikePassFlag.visibility = View.VISIBLE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvBikePassFlag.visibility = View.GONE
                            binding.llCouponTag.visibility = View.GONE
                        }
                    }
                }

                else -> {
                    binding.tvSuperPassFlag.text = context.getString(R.string.common_text_superpass)
                    binding.tvBikeXtraPassFlag.visibility = View.GONE

                    // Type 0 shows the bike and super flags, 2 only the bike flag and 9 only the
                    // super flag; tvBikeXtraPassFlag stays hidden in this branch.
                    when (bean.deviceType) {
                        0 -> {
                            binding.tvBikePassFlag.visibility = View.VISIBLE
                            binding.tvSuperPassFlag.visibility = View.VISIBLE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        2 -> {
                            binding.tvBikePassFlag.visibility = View.VISIBLE
                            binding.tvSuperPassFlag.visibility = View.GONE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        9 -> {
                            binding.tvBikePassFlag.visibility = View.GONE
                            binding.tvSuperPassFlag.visibility = View.VISIBLE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvBikePassFlag.visibility = View.GONE
                            binding.tvSuperPassFlag.visibility = View.GONE
                            binding.llCouponTag.visibility = View.GONE
                        }
                    }
                }
            }
        }

        /**
         * Lays out a type 1 coupon: it hides the three pass flags, builds the name from
         * common_text_xmasgiftrp and the formatted amount, then sets the four gift flags and
         * llCouponTag from the region value and deviceType. As in bindPassCoupon, each path sets
         * every gift flag and the tag row.
         */
        @Suppress("DEPRECATION")
        fun bindGiftCoupon(bean: CouponInfo) {
            binding.tvBikePassFlag.visibility = View.GONE
            binding.tvBikeXtraPassFlag.visibility = View.GONE
            binding.tvSuperPassFlag.visibility = View.GONE

            binding.tvName.text = String.format(
                context.getString(R.string.common_text_xmasgiftrp), PriceFormatter.formatMoneyDefault(bean.amount)
            )

            when(PassManager.instance.beginTime) {
                AppTypeTag.Thailand.parintId -> {
                    binding.tvFamilyFlag.visibility = View.GONE

                    // Device type 0 shows the bicycle, scooter and e-bike flags, while 2, 1 and 4
                    // each show only tvBicycleFlag, tvScooterFlag or tvEbikeFlag; any other value
                    // hides the tag row, and tvFamilyFlag stays hidden throughout.
                    when (bean.deviceType) {
                        0 -> {
                            binding.tvBicycleFlag.visibility = View.VISIBLE
                            binding.tvScooterFlag.visibility = View.VISIBLE
                            binding.tvEbikeFlag.visibility = View.VISIBLE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        2 -> {
                            binding.tvBicycleFlag.visibility = View.VISIBLE
                            binding.tvScooterFlag.visibility = View.GONE
                            binding.tvEbikeFlag.visibility = View.GONE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        1 -> {
                            binding.tvBicycleFlag.visibility = View.GONE
                            binding.tvScooterFlag.visibility = View.VISIBLE
                            binding.tvEbikeFlag.visibility = View.GONE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        4 -> {
                            binding.tvBicycleFlag.visibility = View.GONE
                            binding.tvScooterFlag.visibility = View.GONE
                            binding.tvEbikeFlag.visibility = View.VISIBLE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvBicycleFlag.visibility = View.GONE
                            binding.tvScooterFlag.visibility = View.GONE
                            binding.tvEbikeFlag.visibility = View.GONE
                            binding.llCouponTag.visibility = View.GONE
                        }
                    }
                }

                AppTypeTag.Vietnam.parintId -> {
                    binding.tvScooterFlag.visibility = View.GONE
                    binding.tvEbikeFlag.visibility = View.GONE
                    binding.tvFamilyFlag.visibility = View.GONE

                    // 0 and 2 show only tvBicycleFlag; any other device type leaves no flag and
                    // hides the tag row.
                    when (bean.deviceType) {
                        2, 0 -> {
                            binding.tvBicycleFlag.visibility = View.VISIBLE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvBicycleFlag.visibility = View.GONE
                            binding.llCouponTag.visibility = View.GONE
                        }
                    }
                }

                else -> {
                    binding.tvScooterFlag.visibility = View.GONE
                    binding.tvEbikeFlag.visibility = View.GONE

                    // 0 and 2 show tvBicycleFlag together with tvFamilyFlag, and this is the only
                    // branch that shows tvFamilyFlag.
                    when (bean.deviceType) {
                        0, 2 -> {
                            binding.tvBicycleFlag.visibility = View.VISIBLE
                            binding.tvFamilyFlag.visibility = View.VISIBLE
                            binding.llCouponTag.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.tvBicycleFlag.visibility = View.GONE
                            binding.tvFamilyFlag.visibility = View.GONE
                            binding.llCouponTag.visibility = View.GONE
                        }
                    }
                }
            }
        }

        /**
         * Blanks the name and hides the gift flags, pass flags and the tag row, for coupon types
         * with no layout.
         */
        fun bindEmpty() {
            binding.tvName.text = ""
            binding.tvBicycleFlag.visibility = View.GONE
            binding.tvFamilyFlag.visibility = View.GONE
            binding.tvScooterFlag.visibility = View.GONE
            binding.tvEbikeFlag.visibility = View.GONE
            binding.tvBikePassFlag.visibility = View.GONE
            binding.tvBikeXtraPassFlag.visibility = View.GONE
            binding.tvSuperPassFlag.visibility = View.GONE
            binding.llCouponTag.visibility = View.GONE
        }

    }

    interface HisCouponListener
}
