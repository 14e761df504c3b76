/*
 * Builds and binds the ride pass screens: it launches JustScootPassActivity with a Bundle of
 * selection keys, fills the overview, comparison and active-pass views of
 * ActivityJustScootPassBinding and ActivityPassDetailBinding, and builds the tip, temp-pass and
 * comparison beans those screens show. Most helpers come in pairs, one per binding, with the same
 * branching on pass type (2, 3 and 9) and on whether CityConfig.beginTime equals an AppTypeTag id.
 * Every text and tip is recomputed on each call from the CityConfig flags,
 * AppConfigStore.isPassFeature, UserInfoCache pass validity and ChargeStrategyLookup strategies
 * keyed by pass type and device type. bindPassTypeLayout and bindPassDetailLayout dispatch to the
 * icon, text and comparison helpers, and the request helpers hand a PassParam to PassDetailVM.
 * updateBottomBarVisibility reads visibilities that updateJustScootMultiPassVisibility and
 * bindActivePassCard set, so it must run after them.
 */
package com.ralredex.ebike.mvvm.ui.pass

import config2.UserInfoCache
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.PassBuyTipBean
import com.ralredex.ebike.bean.PassCompareBean
import com.ralredex.ebike.bean.PassFreeTipBean
import com.ralredex.ebike.bean.SuperPassRewardBean
import com.ralredex.ebike.bean.data.PassInfo
import com.ralredex.ebike.bean.data.PassTempInfo
import com.ralredex.ebike.bean.data.UserOwnerPassBean
import com.ralredex.ebike.bean.data.parms.PassParam
import com.ralredex.ebike.customview.SuperPassCompareItemView
import com.ralredex.ebike.databinding.ActivityJustScootPassBinding
import com.ralredex.ebike.databinding.ActivityPassDetailBinding
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity
import com.ralredex.ebike.mvvm.ui.wallet.PassFormatter
import app.common.CityConfig
import app.device.DeviceTypeChecks
import app.clicks.AppFonts
import com.ralredex.ebike.strategy.AppTypeTag
import app.config.AppConfigStore
import app.util5.AppHelper
import app.util5.ChargeStrategyLookup
import app.util5.ClickableTextBuilder
import app.util5.PriceFormatter
import app.util5.StatusBarHelper

/**
 * PassPageUtils holds no instance state. Every helper lives in the companion object and reads
 * CityConfig, AppConfigStore, UserInfoCache and ChargeStrategyLookup afresh on each call, so
 * results follow whatever those singletons hold at call time.
 */
class PassPageUtils {

    companion object helper {

        // ======================================== 公有方法 ========================================

        fun scrollToItem(
            recyclerView: RecyclerView?,
            position: Int,
            layout: LinearLayout?,
            nestedScrollView: NestedScrollView?,
        ) {
            // RecyclerView 滚动到指定位置
            val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position)
            // findViewHolderForAdapterPosition returns null for positions that are off screen or
            // not yet laid out. A non-null holder means the item is bound and laid out, so its top
            // can be read directly.
            if (viewHolder != null) {
                val view = viewHolder.itemView
                // The target offset is the item's top inside the RecyclerView plus the
                // LinearLayout's top in the scroll content. For example, item top 300 and layout
                // top 1200 scroll to y = 1500. When layout is null, only the item top is used.
                val scrollY = view.top + (layout?.top ?: 0)
                nestedScrollView?.scrollTo(0, scrollY) // 滚动 NestedScrollView
            } else {
                // 如果项不可见，先滚动 RecyclerView
                recyclerView?.scrollToPosition(position)
                // Retries once after the RecyclerView's next layout pass. scrollToItemNow does not
                // post again, so if the holder is still missing the NestedScrollView stays where
                // it is and nothing loops.
                recyclerView?.post {
                    // 在 RecyclerView 完成滚动后，再次尝试滚动 NestedScrollView
                    scrollToItemNow(recyclerView, position, layout, nestedScrollView)
                }
            }
        }

        /**
         * One-shot form of scrollToItem: it scrolls only when a holder for position exists at call
         * time, and otherwise does nothing.
         */
        fun scrollToItemNow(
            recyclerView: RecyclerView?,
            position: Int,
            layout: LinearLayout?,
            nestedScrollView: NestedScrollView?,
        ) {
            // RecyclerView 滚动到指定位置
            if (recyclerView?.findViewHolderForAdapterPosition(position)?.itemView != null) {
                val view =
                    recyclerView?.findViewHolderForAdapterPosition(position)?.itemView
                // Uses the same offset rule as scrollToItem. The 0 fallback applies only if the
                // view became null between the two lookups.
                val scrollY = view?.top?.plus(layout?.top ?: 0)
                nestedScrollView?.scrollTo(0, scrollY ?: 0) // 滚动 NestedScrollView
            }
        }

        /**
         * True only for a positive expiry, in milliseconds, that is later than or equal to now. An
         * expiry of 0 or a negative value counts as not valid, so expTime 0 returns false.
         */
        fun isNotExpired(expTime: Long): Boolean {
            val currentTime = System.currentTimeMillis()
            return expTime > 0 && currentTime <= expTime
        }

        /**
         * Pushes the list into the adapter's updateList. A null adapter makes this a no-op.
         */
        @JvmStatic
        fun submitPassList(list: ArrayList<PassInfo>, adapter: RidePassNewItemAdapter?) {
            adapter?.updateList(list)
        }

        /**
         * Opens the pass page with no preselected duration, no source tag and passType -1.
         * launchPassActivity turns that into adapter type 2 and pass type 2.
         */
        @JvmStatic
        fun openDefaultPassPage(activity: BaseActivity?) {
            launchPassActivity(
                activity,
                defaultDuration = -1,
                passFromPage = "",
                buyYearPassFlag = false,
                passType = -1
            )
        }

        /**
         * Same as openDefaultPassPage, but the caller picks the pass type. launchPassActivity maps
         * 0 and negative values to pass type 2.
         */
        @JvmStatic
        fun openPassPageByType(activity: BaseActivity?, passType: Int) {
            launchPassActivity(
                activity,
                defaultDuration = -1,
                passFromPage = "",
                buyYearPassFlag = false,
                passType = passType
            )
        }

        /**
         * Also preselects a duration. Only a positive defaultDuration is written to the bundle.
         */
        @JvmStatic
        fun openPassPageWithDuration(activity: BaseActivity?, defaultDuration: Int, passType: Int) {
            launchPassActivity(
                activity,
                defaultDuration = defaultDuration,
                passFromPage = "",
                buyYearPassFlag = false,
                passType = passType
            )
        }

        /**
         * Central launcher for JustScootPassActivity, used by every open* helper. It maps passType
         * to an adapter type and a final pass type, then writes sx_pass_type only when a matching
         * city flag allows it.
         */
        @JvmStatic
        fun launchPassActivity(
            activity: BaseActivity?,
            defaultDuration: Int,
            passFromPage: String?,
            buyYearPassFlag: Boolean,
            passType: Int,
        ) {
            // When the pass feature is off in AppConfigStore, nothing is started, so every open*
            // helper silently does nothing.
            if (!AppConfigStore.getInstance().isPassFeature) {
                return
            }
            // A fresh Bundle is built per launch. Only the keys whose conditions hold below are
            // written, except buy_year_pass_ready, which is always written; every open* helper
            // passes false for it.
            val bundle = Bundle()
            // Zero or negative durations are left out, so the target screen uses its own default
            // selection.
            if (defaultDuration > 0) {
                bundle.putInt("select_duration", defaultDuration)
            }
            // A null or empty source page is left out of the bundle.
            if (!TextUtils.isEmpty(passFromPage)) {
                bundle.putString("sx_pass_from_page_type", passFromPage)
            }
            bundle.putBoolean("buy_year_pass_ready", buyYearPassFlag)
            // Example traces: passType -1 writes adapter type 2 and uses 2; passType 0 writes
            // adapter type 0 but still uses 2 as the pass type; passType 3 writes 3 and keeps 3.
            var finalPassType = passType
            if (passType < 0) {
                bundle.putInt("select_duration_adapter_type", 2)
                finalPassType = 2
            } else if (passType == 0) {
                bundle.putInt("select_duration_adapter_type", 0)
                finalPassType = 2
            } else {
                bundle.putInt("select_duration_adapter_type", passType)
            }

            // sx_pass_type is written only when the city flag paired with the final type is on:
            // isFeatureLEnabled with 9, isReturnEnabled with 3, isTripSupported with 2. For
            // example, passType 3 in a city with isReturnEnabled off and isTripSupported on writes
            // no sx_pass_type, because 3 is not 2.
            val optionN = CityConfig.getInstance().isFeatureLEnabled
            val optionH = CityConfig.getInstance().isReturnEnabled
            val optionA = CityConfig.getInstance().isTripSupported
            // The branches are checked in order and the first true condition wins. A true flag
            // whose pass type does not match falls through to the next branch.
            if (optionN && 9 == finalPassType) {
                bundle.putInt("sx_pass_type", finalPassType)
            } else if (optionH && 3 == finalPassType) {
                bundle.putInt("sx_pass_type", finalPassType)
            } else if (optionA) {
                if (2 == finalPassType) {
                    bundle.putInt("sx_pass_type", finalPassType)
                }
            }
            // startActivityIfExists is a BaseActivity member. With a null activity the bundle is
            // built but nothing starts.
            activity?.startActivityIfExists(JustScootPassActivity::class.java, bundle)
        }

        @JvmStatic
        fun openPassPageFrom(activity: BaseActivity?, passFromPage: String?, passType: Int) {
            launchPassActivity(
                activity,
                defaultDuration = -1,
                passFromPage = passFromPage,
                buyYearPassFlag = false,
                passType = passType
            )
        }

        /**
         * Posts the call so the scroll runs after the RecyclerView's pending layout. This gives
         * scrollToItem a better chance of finding the bound holder on its first try.
         */
        @JvmStatic
        fun scrollListToItem(
            nestedScrollView: NestedScrollView?,
            llBottom: LinearLayout?,
            recyclerView: RecyclerView?,
            position: Int,
        ) {
            recyclerView?.post {
                scrollToItem(
                    recyclerView, position,
                    llBottom, nestedScrollView
                )
            }
        }

        /**
         * setJustScootBicycleIcons and setPassDetailBicycleIcons put the same four bicycle
         * drawables into the overview images of their binding. Neither changes visibility, so
         * callers show the fourth row themselves.
         */
        fun setJustScootBicycleIcons(activity: BaseActivity?, binding: ActivityJustScootPassBinding?) {
            binding?.overviewOneImage?.setImageResource(R.drawable.ride_pass_overview_bicycle_1)
            binding?.overviewTwoImage?.setImageResource(R.drawable.ride_pass_overview_bicycle_2)
            binding?.overviewThreeImage?.setImageResource(R.drawable.ride_pass_overview_bicycle_3)
            binding?.overviewFourImage?.setImageResource(R.drawable.ride_pass_overview_bicycle_4)
        }

        fun setPassDetailBicycleIcons(activity: BaseActivity?, binding: ActivityPassDetailBinding?) {
            binding?.ivOverviewOne?.setImageResource(R.drawable.ride_pass_overview_bicycle_1)
            binding?.ivOverviewTwo?.setImageResource(R.drawable.ride_pass_overview_bicycle_2)
            binding?.ivOverviewThree?.setImageResource(R.drawable.ride_pass_overview_bicycle_3)
            binding?.ivOverviewFour?.setImageResource(R.drawable.ride_pass_overview_bicycle_4)
        }

        /**
         * Fills the overview rows for pass type 2 on the JustScoot screen. Row two uses the (2, 6)
         * strategy's starting duration and row three uses its formatted price.
         */
        fun updateJustScootPassDetails(activity: BaseActivity?, binding: ActivityJustScootPassBinding?) {
            val strategyTime =
                ChargeStrategyLookup.getStartingDuration(2, 6)
            val strategyPrice =
                formatPriceAndDuration(activity, 2, 6)

            binding?.overviewOneText?.text = activity?.getString(R.string.common_text_unlimtrip)
            binding?.overviewTwoText?.text =
                PassFormatter.formatFirstRentalText(activity, strategyTime)

            val beginTime = CityConfig.getInstance().beginTime
            // When beginTime equals AppTypeTag.Vietnam.parintId, the row two tip is hidden and
            // common_text_tripsexcee is used. Any other value shows the tip and uses
            // common_text_tripsexceed. Both templates take the string from formatPriceAndDuration,
            // which is "-" when no strategy exists.
            if (AppTypeTag.Vietnam.parintId == beginTime) {
                binding?.overviewTwoTipText?.visibility = View.GONE
                binding?.overviewThreeText?.text =
                    String.format(activity?.getString(R.string.common_text_tripsexcee) ?: "", strategyPrice)
            } else {
                binding?.overviewTwoTipText?.visibility = View.VISIBLE
                binding?.overviewThreeText?.text =
                    String.format(activity?.getString(R.string.common_text_tripsexceed) ?: "", strategyPrice)
            }

            binding?.overviewThreeTipText?.visibility = View.GONE

            // Row four text has three cases: the Thailand id, the Vietnam id and every other
            // beginTime.
            if (AppTypeTag.Thailand.parintId == beginTime) {
                binding?.overviewFourText?.text =
                    activity?.getString(R.string.common_text_passonlycoverridchager)
            } else if (AppTypeTag.Vietnam.parintId == beginTime) {
                binding?.overviewFourText?.text = activity?.getString(R.string.common_text_bikepass)
            } else {
                binding?.overviewFourText?.text =
                    activity?.getString(R.string.common_text_passonlycoverridchagersg)
            }
        }

        /**
         * Mirror of updateJustScootPassDetails for the pass detail binding, with the same strategy
         * lookups and beginTime branches but differently named views. A change to one usually
         * needs the same change in the other.
         */
        fun updatePassDetailDetails(activity: BaseActivity?, binding: ActivityPassDetailBinding?) {
            val strategyTime =
                ChargeStrategyLookup.getStartingDuration(2, 6)
            val strategyPrice =
                formatPriceAndDuration(activity, 2, 6)

            binding?.tvOverviewOne?.text = activity?.getString(R.string.common_text_unlimtrip)
            binding?.tvOverviewTwo?.text =
                PassFormatter.formatFirstRentalText(activity, strategyTime)

            val beginTime = CityConfig.getInstance().beginTime
            if (AppTypeTag.Vietnam.parintId == beginTime) {
                binding?.tvOverviewTwoTip?.visibility = View.GONE
                binding?.tvOverviewThree?.text =
                    String.format(activity?.getString(R.string.common_text_tripsexcee) ?: "", strategyPrice)
            } else {
                binding?.tvOverviewTwoTip?.visibility = View.VISIBLE
                binding?.tvOverviewThree?.text =
                    String.format(activity?.getString(R.string.common_text_tripsexceed) ?: "", strategyPrice)
            }

            binding?.tvOverviewThreeTip?.visibility = View.GONE

            if (AppTypeTag.Thailand.parintId == beginTime) {
                binding?.tvOverviewFour?.text =
                    activity?.getString(R.string.common_text_passonlycoverridchager)
            } else if (AppTypeTag.Vietnam.parintId == beginTime) {
                binding?.tvOverviewFour?.text = activity?.getString(R.string.common_text_bikepass)
            } else {
                binding?.tvOverviewFour?.text =
                    activity?.getString(R.string.common_text_passonlycoverridchagersg)
            }
        }

        /**
         * The Thailand id shows four overview rows with super drawables. Any other beginTime hides
         * row four and sets only three images, leaving the fourth image as it was.
         */
        fun setJustScootSuperIcons(activity: BaseActivity?, binding: ActivityJustScootPassBinding?) {
            if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                binding?.overviewFourLayout?.visibility = View.VISIBLE
                binding?.overviewOneImage?.setImageResource(R.drawable.ride_pass_overview_super_1)
                binding?.overviewTwoImage?.setImageResource(R.drawable.ride_pass_overview_super_2)
                binding?.overviewThreeImage?.setImageResource(R.drawable.ride_pass_overview_super_3)
                binding?.overviewFourImage?.setImageResource(R.drawable.ride_pass_overview_super_4)
            } else {
                binding?.overviewFourLayout?.visibility = View.GONE
                binding?.overviewOneImage?.setImageResource(R.drawable.ride_pass_overview_super_1)
                binding?.overviewTwoImage?.setImageResource(R.drawable.ride_pass_overview_super_2)
                binding?.overviewThreeImage?.setImageResource(R.drawable.ride_pass_overview_super_3)
            }
        }

        /**
         * Pass detail counterpart of setJustScootSuperIcons, with the same rule.
         */
        fun setPassDetailSuperIcons(activity: BaseActivity?, binding: ActivityPassDetailBinding?) {
            if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                binding?.llOverviewFour?.visibility = View.VISIBLE
                binding?.ivOverviewOne?.setImageResource(R.drawable.ride_pass_overview_super_1)
                binding?.ivOverviewTwo?.setImageResource(R.drawable.ride_pass_overview_super_2)
                binding?.ivOverviewThree?.setImageResource(R.drawable.ride_pass_overview_super_3)
                binding?.ivOverviewFour?.setImageResource(R.drawable.ride_pass_overview_super_4)
            } else {
                binding?.llOverviewFour?.visibility = View.GONE
                binding?.ivOverviewOne?.setImageResource(R.drawable.ride_pass_overview_super_1)
                binding?.ivOverviewTwo?.setImageResource(R.drawable.ride_pass_overview_super_2)
                binding?.ivOverviewThree?.setImageResource(R.drawable.ride_pass_overview_super_3)
            }
        }

        /**
         * Texts for pass type 9 on the JustScoot screen. Two starting durations are read up front,
         * from strategies (9, 6) and (9, 8); the second is used only in the Thailand branch.
         */
        fun updateJustScootSuperTexts(activity: BaseActivity?, binding: ActivityJustScootPassBinding?) {
            val thallangPackage = ChargeStrategyLookup.getStartingDuration(9, 6)
            val unlimitedDuration = ChargeStrategyLookup.getStartingDuration(9, 8)

            // Row one uses common_text_unlimtrip for the Thailand id and common_text_superunlimit
            // for every other beginTime.
            if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                binding?.overviewOneText?.text =
                    activity?.getString(R.string.common_text_unlimtrip)
            } else {
                binding?.overviewOneText?.text =
                    activity?.getString(R.string.common_text_superunlimit)
            }

            if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                // ClickableTextBuilder.Builder needs the non-null TextView, hence the explicit
                // binding check instead of ?. chaining. With a null binding, row two is left
                // untouched.
                if (binding != null) {
                    val thallang = PassFormatter.formatDuration(activity, thallangPackage)
                    val unlimitedTime = PassFormatter.formatDuration(activity, unlimitedDuration)
                    val pattern = activity?.getString(R.string.common_text_rentalisfree) ?: ""
                    // The rentalisfree template takes the formatted (9, 6) and (9, 8) starting
                    // durations, and each is then styled as its own link span. A trailing space is
                    // appended to the text given to the builder.
                    val passInfo = String.format(pattern, thallang, unlimitedTime)

                    ClickableTextBuilder
                        .Builder(activity, binding.overviewTwoText)
                        .setUnderline(false)
                        .setFirstTypeface(AppFonts.sfProTextBlack(activity))
                        .setFirstColor(R.color.col_30355A)
                        .setText("$passInfo ")
                        .setFirstLinkText(thallang)
                        .setSecondLinkText(unlimitedTime)
                        .build()
                        .applyTwoLinks()
                }
            } else if (binding != null) {
                // Outside the Thailand id, only the (9, 6) duration is put into
                // common_text_spfirstretal and styled as a single link.
                val thallang = PassFormatter.formatDuration(activity, thallangPackage)
                val baseStr = activity?.getString(R.string.common_text_spfirstretal) ?: ""
                val showStr = String.format(baseStr, thallang)
                ClickableTextBuilder
                    .Builder(activity, binding.overviewTwoText)
                    .setUnderline(false)
                    .setFirstTypeface(AppFonts.sfProTextBlack(activity))
                    .setFirstColor(R.color.col_30355A)
                    .setText(showStr)
                    .setLinkText(thallang)
                    .build()
                    .applyOneLink()
            }
            // For type 9 the tip under row two is always hidden and the tip under row three is
            // always shown, whatever the city.
            binding?.overviewTwoTipText?.visibility = View.GONE
            binding?.overviewThreeTipText?.visibility = View.VISIBLE

            // For the Thailand id, row four is shown and the row three tip is
            // common_text_bikecsooter filled with the prices for (9, 6) and (9, 8).
            if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                binding?.overviewFourLayout?.visibility = View.VISIBLE
                binding?.overviewThreeText?.text =
                    activity?.getString(R.string.common_text_exceedtrip)
                binding?.overviewFourText?.text =
                    activity?.getString(R.string.common_text_passonlycoverridchager)
                val freePrice =
                    formatPriceAndDuration(activity, 9, 6)
                val semiPrice =
                    formatPriceAndDuration(activity, 9, 8)
                binding?.overviewThreeTipText?.text = String.format(
                    activity?.getString(R.string.common_text_bikecsooter) ?: "",
                    freePrice, semiPrice
                )
            } else {
                // Elsewhere, row four is hidden and the row three tip uses common_text_fees with
                // four values in order: the (9, 6) price twice, then the (9, 9) and (9, 50)
                // prices. Any missing strategy shows as "-".
                binding?.overviewFourLayout?.visibility = View.GONE
                binding?.overviewThreeText?.text =
                    activity?.getString(R.string.common_text_exceedtrip)
                val basicPrice =
                    formatPriceAndDuration(activity, 9, 6)
                val vipPrice =
                    formatPriceAndDuration(activity, 9, 9)
                val nextPrice =
                    formatPriceAndDuration(activity, 9, 50)
                binding?.overviewThreeTipText?.text = String.format(
                    activity?.getString(R.string.common_text_fees) ?: "",
                    basicPrice, basicPrice, vipPrice, nextPrice
                )
            }
        }

        /**
         * Pass detail counterpart of updateJustScootSuperTexts. Keep both in step when changing
         * the branches or the strategy keys.
         */
        fun updatePassDetailBikeTextsSuper(activity: BaseActivity?, binding: ActivityPassDetailBinding?) {
            val thallangPackage = ChargeStrategyLookup.getStartingDuration(9, 6)
            val unlimitedDuration = ChargeStrategyLookup.getStartingDuration(9, 8)

            if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                binding?.tvOverviewOne?.text =
                    activity?.getString(R.string.common_text_unlimtrip)
            } else {
                binding?.tvOverviewOne?.text =
                    activity?.getString(R.string.common_text_superunlimit)
            }

            if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                if (binding != null) {
                    val thallang = PassFormatter.formatDuration(activity, thallangPackage)
                    val unlimitedTime = PassFormatter.formatDuration(activity, unlimitedDuration)
                    val pattern = activity?.getString(R.string.common_text_rentalisfree) ?: ""
                    val passInfo = String.format(pattern, thallang, unlimitedTime)

                    ClickableTextBuilder
                        .Builder(activity, binding.tvOverviewTwo)
                        .setUnderline(false)
                        .setFirstTypeface(AppFonts.sfProTextBlack(activity))
                        .setFirstColor(R.color.col_30355A)
                        .setText("$passInfo ")
                        .setFirstLinkText(thallang)
                        .setSecondLinkText(unlimitedTime)
                        .build()
                        .applyTwoLinks()
                }
            } else if (binding != null) {
                val thallang = PassFormatter.formatDuration(activity, thallangPackage)
                val baseStr = activity?.getString(R.string.common_text_spfirstretal) ?: ""
                val showStr = String.format(baseStr, thallang)
                ClickableTextBuilder
                    .Builder(activity, binding.tvOverviewTwo)
                    .setUnderline(false)
                    .setFirstTypeface(AppFonts.sfProTextBlack(activity))
                    .setFirstColor(R.color.col_30355A)
                    .setText(showStr)
                    .setLinkText(thallang)
                    .build()
                    .applyOneLink()
            }
            binding?.tvOverviewTwoTip?.visibility = View.GONE
            binding?.tvOverviewThreeTip?.visibility = View.VISIBLE

            if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                binding?.llOverviewFour?.visibility = View.VISIBLE
                binding?.tvOverviewThree?.text =
                    activity?.getString(R.string.common_text_exceedtrip)
                binding?.tvOverviewFour?.text =
                    activity?.getString(R.string.common_text_passonlycoverridchager)
                val freePrice =
                    formatPriceAndDuration(activity, 9, 6)
                val semiPrice =
                    formatPriceAndDuration(activity, 9, 8)
                binding?.tvOverviewThreeTip?.text = String.format(
                    activity?.getString(R.string.common_text_bikecsooter) ?: "",
                    freePrice, semiPrice
                )
            } else {
                binding?.llOverviewFour?.visibility = View.GONE
                binding?.tvOverviewThree?.text =
                    activity?.getString(R.string.common_text_exceedtrip)
                val basicPrice =
                    formatPriceAndDuration(activity, 9, 6)
                val vipPrice =
                    formatPriceAndDuration(activity, 9, 9)
                val nextPrice =
                    formatPriceAndDuration(activity, 9, 50)
                binding?.tvOverviewThreeTip?.text = String.format(
                    activity?.getString(R.string.common_text_fees) ?: "",
                    basicPrice, basicPrice, vipPrice, nextPrice
                )
            }
        }

        /**
         * Puts the starting durations of strategies (2, 6) and (3, 6) into the
         * common_text_minhours template for the two comparison cells of the pass type 3 layout.
         * Each Int is passed through toString, so the template is filled with a string argument.
         */
        fun updateJustScootMinHours(activity: BaseActivity?, binding: ActivityJustScootPassBinding?) {
            val bicycleDuration = ChargeStrategyLookup.getStartingDuration(2, 6)
            binding?.xtraCompareBicycleFreeTimeText?.text =
                String.format(
                    activity?.getString(R.string.common_text_minhours) ?: "",
                    bicycleDuration.toString()
                )

            val bicycleXTraDuration =
                ChargeStrategyLookup.getStartingDuration(3, 6)
            binding?.xtraCompareBicycleXtraFreeTimeText?.text =
                String.format(
                    activity?.getString(R.string.common_text_minhours) ?: "",
                    bicycleXTraDuration.toString()
                )
        }

        /**
         * Pass detail counterpart of updateJustScootMinHours, with identical lookups.
         */
        fun updatePassDetailMinHours(activity: BaseActivity?, binding: ActivityPassDetailBinding?) {
            val bicycleDuration = ChargeStrategyLookup.getStartingDuration(2, 6)
            binding?.tvXtraCompareBicycleFreeTime?.text =
                String.format(
                    activity?.getString(R.string.common_text_minhours) ?: "",
                    bicycleDuration.toString()
                )

            val bicycleXTraDuration =
                ChargeStrategyLookup.getStartingDuration(3, 6)
            binding?.tvXtraCompareBicycleXtraFreeTime?.text =
                String.format(
                    activity?.getString(R.string.common_text_minhours) ?: "",
                    bicycleXTraDuration.toString()
                )
        }

        /**
         * Overview rows for pass type 3. Row two comes from the (3, 6) starting duration via
         * formatFirstRentalFee and row three from the (3, 6) price. The row two tip is shown and
         * the row three tip hidden regardless of city.
         */
        fun updateJustScootBikeTexts(activity: BaseActivity?, binding: ActivityJustScootPassBinding?) {
            val xtraDuration = ChargeStrategyLookup.getStartingDuration(3, 6)
            val xtraStr = formatPriceAndDuration(activity, 3, 6)

            binding?.overviewOneText?.text = activity?.getString(R.string.common_text_unlimtrip)
            binding?.overviewTwoText?.text =
                PassFormatter.formatFirstRentalFee(activity, xtraDuration)
            binding?.overviewTwoTipText?.visibility = View.VISIBLE
            binding?.overviewThreeText?.text = String.format(
                activity?.getString(R.string.common_text_tripsexceed) ?: "",
                xtraStr
            )
            binding?.overviewThreeTipText?.visibility = View.GONE
            binding?.overviewFourText?.text =
                activity?.getString(R.string.common_text_passonlycoverridchager)
        }

        /**
         * Pass detail counterpart of updateJustScootBikeTexts.
         */
        fun updatePassDetailBikeTexts(activity: BaseActivity?, binding: ActivityPassDetailBinding?) {
            val xtraDuration = ChargeStrategyLookup.getStartingDuration(3, 6)
            val xtraStr = formatPriceAndDuration(activity, 3, 6)

            binding?.tvOverviewOne?.text = activity?.getString(R.string.common_text_unlimtrip)
            binding?.tvOverviewTwo?.text =
                PassFormatter.formatFirstRentalFee(activity, xtraDuration)
            binding?.tvOverviewTwoTip?.visibility = View.VISIBLE
            binding?.tvOverviewThree?.text = String.format(
                activity?.getString(R.string.common_text_tripsexceed) ?: "",
                xtraStr
            )
            binding?.tvOverviewThreeTip?.visibility = View.GONE
            binding?.tvOverviewFour?.text =
                activity?.getString(R.string.common_text_passonlycoverridchager)
        }

        /**
         * The pass-type radio group appears only when at least two of the three city flags are on.
         * For example, isTripSupported and isReturnEnabled on with isFeatureLEnabled off gives a
         * count of 2 and shows it, while isTripSupported alone gives 1 and hides it.
         * updateBottomBarVisibility reads this visibility, so run this first.
         */
        @JvmStatic
        fun updateJustScootMultiPassVisibility(binding: ActivityJustScootPassBinding?) {
            val cityConfig = CityConfig.getInstance()
            var count = 0
            if (cityConfig.isTripSupported) count++
            if (cityConfig.isReturnEnabled) count++
            if (cityConfig.isFeatureLEnabled) count++
            if (count >= 2) {
                binding?.sxRadioGroup?.visibility = View.VISIBLE
            } else {
                binding?.sxRadioGroup?.visibility = View.GONE
            }
        }

        /**
         * Same count rule for the pass detail radio group.
         */
        @JvmStatic
        fun updatePassDetailMultiPassVisibility(binding: ActivityPassDetailBinding?) {
            val cityConfig = CityConfig.getInstance()
            var count = 0
            if (cityConfig.isTripSupported) count++
            if (cityConfig.isReturnEnabled) count++
            if (cityConfig.isFeatureLEnabled) count++
            if (count >= 2) {
                binding?.sxRgDetailPass?.visibility = View.VISIBLE
            } else {
                binding?.sxRgDetailPass?.visibility = View.GONE
            }
        }

        /**
         * Returns -1 for null, for "", and for any text toIntOrNull rejects, such as "abc" or " 5"
         * with a leading space. "12" gives 12.
         */
        @JvmStatic
        fun parseIntOrDefault(numString: String?): Int {
            if (TextUtils.isEmpty(numString)) {
                return -1
            }
            return numString?.toIntOrNull() ?: -1
        }

        /**
         * Display name per pass type. A null context or an unknown type returns "-". Types 2 and 9
         * pick a different string when beginTime equals the Thailand id.
         */
        @JvmStatic
        fun getPassTypeName(context: Context?, passType: Int): String {
            if (context == null) {
                return "-"
            }
            return when (passType) {
                2 -> {
                    if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                        context.getString(R.string.common_text_bike)
                    } else {
                        context.getString(R.string.common_text_pass_bikepass)
                    }
                }

                3 -> {
                    context.getString(R.string.common_text_bikextra)
                }

                9 -> {
                    if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                        context.getString(R.string.common_text_allride)
                    } else {
                        context.getString(R.string.common_text_superpass)
                    }
                }

                else -> {
                    "-"
                }
            }
        }

        /**
         * Longer label per pass type. Unlike getPassTypeName, it returns "" for a null context or
         * an unknown type, and type 2 uses the same string in every city.
         */
        @JvmStatic
        fun getPassTypeDescription(context: Context?, passType: Int): String {
            if (context == null) {
                return ""
            }
            return when (passType) {
                2 -> {
                    context.getString(R.string.common_text_pass_bikepass)
                }

                3 -> {
                    context.getString(R.string.common_text_bikextrapass)
                }

                9 -> {
                    if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                        context.getString(R.string.common_text_allridepass)
                    } else {
                        context.getString(R.string.common_text_superpass)
                    }
                }

                else -> {
                    ""
                }
            }
        }

        /**
         * Maps a radio button tag back to a pass type. Both super tags map to 9, and null or any
         * unknown tag maps to 2, the same fallback passTypeToTag uses.
         */
        @JvmStatic
        fun passTypeFromTag(rbTag: String?): Int {
            return when (rbTag) {
                "PassBicycle" -> {
                    2
                }

                "PassBicycleXTra" -> {
                    3
                }

                "PassSuperTh",
                "PassSuperSg",
                -> {
                    9
                }

                else -> {
                    2
                }
            }
        }

        /**
         * Returns the starting duration of the (9, deviceType) strategy only when the pass feature
         * is on, isFeatureLEnabled is on and the user's pass 9 is valid. Every other case gives 0,
         * including a missing strategy or a null startingDuration.
         */
        fun getStartingDurationForDevice(deviceType: Int): Int {
            if (!AppConfigStore.getInstance().isPassFeature) {
                return 0
            }

            val optionN = CityConfig.getInstance().isFeatureLEnabled
            if (!optionN) {
                return 0
            }

            val isPass9Valid = UserInfoCache.getInstance().isPass9Valid()
            if (!isPass9Valid) {
                return 0
            }

            val bean = ChargeStrategyLookup.findChargeStrategy(9, deviceType)
            return bean?.startingDuration ?: 0
        }

        /**
         * Picks the device type for the free-ride tip from deviceGroup. Group 1 uses 11 when
         * DeviceTypeChecks.isGroup1Type11 holds and 8 otherwise. Group 2 uses 9 when deviceProp is
         * 1 and otherwise falls back to the city-wide buildFreeTipFromConfig. Group 4 uses 10, and
         * other groups get an empty PassFreeTipBean. deviceType is used only in the group 1 check.
         */
        @JvmStatic
        fun buildFreeTip(deviceGroup: Int, deviceProp: Int, deviceType: Int): PassFreeTipBean {
            return when (deviceGroup) {
                1 -> {
                    val isGroup2OrLockedType =
                        DeviceTypeChecks.isGroup1Type11(deviceGroup, deviceType)
                    if (isGroup2OrLockedType) {
                        buildFreeTipForDevice(11)
                    } else {
                        buildFreeTipForDevice(8)
                    }
                }

                2 -> {
                    if (deviceProp == 1) {
                        buildFreeTipForDevice(9)
                    } else {
                        buildFreeTipFromConfig()
                    }
                }

                4 -> {
                    buildFreeTipForDevice(10)
                }

                else -> {
                    PassFreeTipBean()
                }
            }
        }

        /**
         * Lets a deep link override the default selection through its duration query parameter.
         * "duration=30" gives 30, while a missing, empty or non-numeric value keeps
         * defaultSelectDuration.
         */
        @JvmStatic
        fun resolveDurationFromIntent(activity: BaseActivity?, defaultSelectDuration: Int): Int {
            var resolvedDuration = defaultSelectDuration
            val uri: Uri? = activity?.intent?.data
            if (uri != null) {
                // toInt throws NumberFormatException for values like "abc", and
                // Uri.getQueryParameter throws for non-hierarchical URIs. Both are caught here, so
                // the default stands.
                try {
                    val duration = uri.getQueryParameter("duration") ?: ""
                    if (!TextUtils.isEmpty(duration)) {
                        resolvedDuration = duration.toInt()
                    }
                } catch (_: Exception) {
                }
            }
            return resolvedDuration
        }

        /**
         * Same group dispatch as buildFreeTip, but each branch builds a purchase tip through
         * buildBuyTipForDevice or buildBuyTipFromConfig.
         */
        @JvmStatic
        fun buildBuyTip(deviceGroup: Int, deviceProp: Int, deviceType: Int): PassBuyTipBean {
            return when (deviceGroup) {
                1 -> {
                    val isGroup2OrLockedType =
                        DeviceTypeChecks.isGroup1Type11(deviceGroup, deviceType)
                    if (isGroup2OrLockedType) {
                        buildBuyTipForDevice(11)
                    } else {
                        buildBuyTipForDevice(8)
                    }
                }

                2 -> {
                    if (deviceProp == 1) {
                        buildBuyTipForDevice(9)
                    } else {
                        buildBuyTipFromConfig()
                    }
                }

                4 -> {
                    buildBuyTipForDevice(10)
                }

                else -> {
                    PassBuyTipBean()
                }
            }
        }

        /**
         * Purchase tip for group 2 devices whose deviceProp is not 1. The tip stays off when the
         * pass feature is off, or when the user already holds a valid pass of a type whose city
         * flag is on.
         */
        fun buildBuyTipFromConfig(): PassBuyTipBean {
            val bean = PassBuyTipBean()
            if (!AppConfigStore.getInstance().isPassFeature) {
                return bean
            }

            val optionN = CityConfig.getInstance().isFeatureLEnabled
            val isPass9Valid = UserInfoCache.getInstance().isPass9Valid()
            val optionH = CityConfig.getInstance().isReturnEnabled
            val isPass3Valid = UserInfoCache.getInstance().isPass3Valid()
            val optionA = CityConfig.getInstance().isTripSupported
            val isPass2Valid = UserInfoCache.getInstance().isPass2Valid()
            // A valid pass counts only together with its city flag. For example, a valid pass 3 in
            // a city with isReturnEnabled off does not suppress the tip.
            val hasPass9 = optionN && isPass9Valid
            val hasPass3 = optionH && isPass3Valid
            val hasPass2 = optionA && isPass2Valid
            if (hasPass9 || hasPass3 || hasPass2) {
                return bean
            }

            // Pass 9 is offered first, using the (9, 6) strategy. If isFeatureLEnabled is off or
            // that strategy is missing, it falls through to pass 2 with (2, 6). Pass 3 is never
            // offered here, and if neither strategy exists the bean stays empty.
            if (optionN) {
                val strategy = ChargeStrategyLookup.findChargeStrategy(9, 6)
                if (strategy != null) {
                    bean.showBuyPassTip = true
                    bean.passType = 9
                    bean.limitMinTime = strategy.startingDuration ?: 0
                    return bean
                }
            }

            if (optionA) {
                val strategy = ChargeStrategyLookup.findChargeStrategy(2, 6)
                if (strategy != null) {
                    bean.showBuyPassTip = true
                    bean.passType = 2
                    bean.limitMinTime = strategy.startingDuration ?: 0
                }
            }
            return bean
        }

        /**
         * Snapshot of the chosen pass and coupon for the payment step. A null checkedPass yields
         * duration 0, price 0.0 and an empty reward list.
         */
        @JvmStatic
        fun buildTempPassInfo(
            checkedPass: PassInfo?,
            buyForSelf: Boolean,
            couponId: Int,
            couponDiscountAmount: Double,
            couponDiscountSize: Int,
        ): PassTempInfo {
            val bean = PassTempInfo()
            bean.tempDiscountCouponId = couponId
            bean.tempDiscountCouponAmount = couponDiscountAmount
            bean.tempDiscountCouponSize = couponDiscountSize
            bean.duration = checkedPass?.duration ?: 0
            bean.price = checkedPass?.price ?: 0.0
            // Auto-renew values are copied only when buying for oneself. A purchase for someone
            // else always carries both flags as false.
            if (buyForSelf) {
                bean.haveAutoRenewFeature = checkedPass?.haveAutoRenewFeature ?: false
                bean.openAutoRenewFeature = checkedPass?.openAutoRenewFeature ?: false
            } else {
                bean.haveAutoRenewFeature = false
                bean.openAutoRenewFeature = false
            }
            bean.rewardInfoList = checkedPass?.rewardInfoList ?: emptyList()
            return bean
        }

        /**
         * Free-ride tip built from every pass kind the user holds. Each of types 9, 3 and 2
         * contributes its device type 6 strategy only when its city flag is on and the user's pass
         * is valid.
         */
        fun buildFreeTipFromConfig(): PassFreeTipBean {
            val bean = PassFreeTipBean()
            if (!AppConfigStore.getInstance().isPassFeature) {
                return bean
            }

            val optionN = CityConfig.getInstance().isFeatureLEnabled
            val isPass9Valid = UserInfoCache.getInstance().isPass9Valid()
            val strategyN = if (optionN && isPass9Valid) {
                ChargeStrategyLookup.findChargeStrategy(9, 6)
            } else {
                null
            }

            val optionH = CityConfig.getInstance().isReturnEnabled
            val isPass3Valid = UserInfoCache.getInstance().isPass3Valid()
            val strategyH = if (optionH && isPass3Valid) {
                ChargeStrategyLookup.findChargeStrategy(3, 6)
            } else {
                null
            }

            val optionA = CityConfig.getInstance().isTripSupported
            val isPass2Valid = UserInfoCache.getInstance().isPass2Valid()
            val strategyA = if (optionA && isPass2Valid) {
                ChargeStrategyLookup.findChargeStrategy(2, 6)
            } else {
                null
            }

            // The tip shows when at least one strategy was found, and limitMinTime is the sum of
            // their starting durations. For example, pass 9 with 30 and pass 2 with 60, with pass
            // 3 absent, gives 90.
            bean.showFreeTip = !(strategyN == null && strategyH == null && strategyA == null)
            val limitTime =
                (strategyN?.startingDuration ?: 0) + (strategyH?.startingDuration ?: 0) + (strategyA?.startingDuration
                    ?: 0)
            bean.limitMinTime = limitTime

            // passType reports the first strategy found in the order 9, 3, 2. With none found it
            // keeps PassFreeTipBean's initial value.
            if (strategyN != null) {
                bean.passType = 9
            } else if (strategyH != null) {
                bean.passType = 3
            } else {
                if (strategyA != null) {
                    bean.passType = 2
                }
            }
            return bean
        }

        /**
         * Rows for the device comparison table: five rows when beginTime equals the Thailand id
         * and four otherwise. canUseSuperPass is true on every row, and canUseBikePass only on the
         * first two. With a null activity the device names are null.
         */
        fun buildCompareList(activity: BaseActivity?): List<PassCompareBean> {
            val list = mutableListOf<PassCompareBean>()
            if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                // Each row is built with apply and appended with also. The list order is the order
                // of these blocks, which is the order the table shows.
                PassCompareBean().apply {
                    deviceName = activity?.getString(R.string.common_text_citybike)
                    canUseBikePass = true
                    canUseSuperPass = true
                }.also { list.add(it) }

                PassCompareBean().apply {
                    deviceName = activity?.getString(R.string.common_text_hublock)
                    canUseBikePass = true
                    canUseSuperPass = true
                }.also { list.add(it) }

                PassCompareBean().apply {
                    deviceName = activity?.getString(R.string.common_text_ebike)
                    canUseBikePass = false
                    canUseSuperPass = true
                }.also { list.add(it) }

                PassCompareBean().apply {
                    deviceName = activity?.getString(R.string.common_text_escooter)
                    canUseBikePass = false
                    canUseSuperPass = true
                }.also { list.add(it) }

                PassCompareBean().apply {
                    deviceName = activity?.getString(R.string.common_text_moped)
                    canUseBikePass = false
                    canUseSuperPass = true
                }.also { list.add(it) }
            } else {
                PassCompareBean().apply {
                    deviceName = activity?.getString(R.string.common_text_citybike)
                    canUseBikePass = true
                    canUseSuperPass = true
                }.also { list.add(it) }

                PassCompareBean().apply {
                    deviceName = activity?.getString(R.string.common_text_gearbike)
                    canUseBikePass = true
                    canUseSuperPass = true
                }.also { list.add(it) }

                PassCompareBean().apply {
                    deviceName = activity?.getString(R.string.common_text_family)
                    canUseBikePass = false
                    canUseSuperPass = true
                }.also { list.add(it) }
                PassCompareBean().apply {
                    deviceName = activity?.getString(R.string.common_text_powerban)
                    canUseBikePass = false
                    canUseSuperPass = true
                }.also { list.add(it) }
            }
            return list
        }

        /**
         * Offers pass 9 for one device type, only to users who do not yet hold a valid pass 9. It
         * also needs the pass feature on, isFeatureLEnabled on and an existing (9, deviceType)
         * strategy.
         */
        fun buildBuyTipForDevice(deviceType: Int): PassBuyTipBean {
            val bean = PassBuyTipBean()
            if (!AppConfigStore.getInstance().isPassFeature) {
                return bean
            }

            val optionN = CityConfig.getInstance().isFeatureLEnabled
            if (!optionN) {
                return bean
            }

            val isPass9Valid = UserInfoCache.getInstance().isPass9Valid()
            if (isPass9Valid) {
                return bean
            }

            val strategy =
                ChargeStrategyLookup.findChargeStrategy(9, deviceType)
            if (strategy != null) {
                bean.showBuyPassTip = true
                bean.passType = 9
                bean.limitMinTime = strategy.startingDuration ?: 0
            }
            return bean
        }

        /**
         * Splits rewards into groups of four for display. Ten items give sizes 4, 4 and 2; null or
         * empty gives an empty list.
         */
        fun chunkRewardList(list: List<SuperPassRewardBean>?): List<List<SuperPassRewardBean>> {
            if (list.isNullOrEmpty()) return emptyList()
            return list.chunked(4)
        }

        /**
         * Counterpart of buildBuyTipForDevice with the opposite holder condition: the free tip
         * appears only when the user does hold a valid pass 9.
         */
        fun buildFreeTipForDevice(deviceType: Int): PassFreeTipBean {
            val bean = PassFreeTipBean()
            if (!AppConfigStore.getInstance().isPassFeature) {
                return bean
            }

            val optionN = CityConfig.getInstance().isFeatureLEnabled
            if (!optionN) {
                return bean
            }

            val isPass9Valid = UserInfoCache.getInstance().isPass9Valid()
            if (!isPass9Valid) {
                return bean
            }

            val strategy = ChargeStrategyLookup.findChargeStrategy(9, deviceType)
            if (strategy != null) {
                bean.showFreeTip = true
                bean.passType = 9
                bean.limitMinTime = strategy.startingDuration ?: 0
            }
            return bean
        }

        /**
         * Inverse of passTypeFromTag. Type 9 picks the Th or Sg tag from beginTime, and any other
         * unrecognized type falls back to "PassBicycle".
         */
        @JvmStatic
        fun passTypeToTag(passType: Int): String {
            if (2 == passType) {
                return "PassBicycle"
            }

            if (3 == passType) {
                return "PassBicycleXTra"
            }

            if (9 == passType) {
                return if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                    "PassSuperTh"
                } else {
                    "PassSuperSg"
                }
            }

            return "PassBicycle"
        }

        /**
         * Generic purchase prompt, shown when at least one of the three city flags is on and the
         * user holds none of passes 9, 3 and 2 as valid. Unlike buildBuyTipFromConfig, validity is
         * checked for all three types whatever the flags, and no passType or limitMinTime is
         * filled. For example, with only isTripSupported on and a valid pass 3 held, no tip is
         * shown.
         */
        @JvmStatic
        fun buildBuyTipDefault(): PassBuyTipBean {
            val bean = PassBuyTipBean()
            if (!AppConfigStore.getInstance().isPassFeature) {
                return bean
            }

            val optionN = CityConfig.getInstance().isFeatureLEnabled
            val isPass9Valid = UserInfoCache.getInstance().isPass9Valid()
            val optionH = CityConfig.getInstance().isReturnEnabled
            val isPass3Valid = UserInfoCache.getInstance().isPass3Valid()
            val optionA = CityConfig.getInstance().isTripSupported
            val isPass2Valid = UserInfoCache.getInstance().isPass2Valid()
            val hasBuyEntry = optionN || optionH || optionA
            if (hasBuyEntry && !isPass9Valid && !isPass3Valid && !isPass2Valid) {
                bean.showBuyPassTip = true
            }
            return bean
        }

        /**
         * True only when beginTime equals AppTypeTag.AnywheelApp.parintId, the pass feature and
         * isFeatureLEnabled are on, and the user's pass 9 is valid. The checks stop at the first
         * one that fails, in that order.
         */
        fun isAnywheelPassActive(): Boolean {
            if (CityConfig.getInstance().beginTime != AppTypeTag.AnywheelApp.parintId) {
                return false
            }

            if (!AppConfigStore.getInstance().isPassFeature) {
                return false
            }

            val optionN = CityConfig.getInstance().isFeatureLEnabled
            if (!optionN) {
                return false
            }

            return UserInfoCache.getInstance().isPass9Valid()
        }

        /**
         * Fills the active pass card on the JustScoot screen for passType. Expiry and the
         * auto-renew flag come from UserInfoCache, while the renewal time is passed in as
         * autoNextTime.
         */
        @JvmStatic
        fun bindActivePassCard(activity: BaseActivity?, binding: ActivityJustScootPassBinding?, passType: Int, autoNextTime: Long) {
            if (activity == null) {
                return
            }

            val passExpire = UserInfoCache.getInstance().getPassExpireTime(passType)
            val isExpired = PassFormatter.isPassExpired(passExpire)
            // An expired pass hides the card. updateBottomBarVisibility is called on both paths
            // after the card's visibility changes, because it copies that visibility.
            if (isExpired) {
                binding?.passActiveLayout?.visibility = View.GONE
                updateBottomBarVisibility(binding)
                return
            }

            binding?.passActiveLayout?.visibility = View.VISIBLE
            updateBottomBarVisibility(binding)
            // Clips the card to its background's outline so its content follows the background
            // shape.
            binding?.passActiveLayout?.outlineProvider = ViewOutlineProvider.BACKGROUND
            binding?.passActiveLayout?.clipToOutline = true
            // Type 9 shows a decoration icon and uses layer_list_11 as the inner background. Every
            // other type hides the icon and uses layer_list_7.
            if (passType == 9) {
                binding?.superPassDecorationIcon?.visibility = View.VISIBLE
                binding?.passActiveSonLayout?.setBackgroundResource(R.drawable.layer_list_11)
            } else {
                binding?.superPassDecorationIcon?.visibility = View.GONE
                binding?.passActiveSonLayout?.setBackgroundResource(R.drawable.layer_list_7)
            }
            // Decides below whether the card shows the renewal time or the expiry time.
            val autoOpen = UserInfoCache.getInstance().isAutoPass(passType)
            // These name strings match those in bindOwnedPass, and unknown types show "-".
            val passName = when (passType) {
                2 -> {
                    activity.getString(R.string.common_text_bikeactive)
                }

                3 -> {
                    activity.getString(R.string.common_text_bikexactive)
                }

                9 -> {
                    if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                        activity.getString(R.string.common_text_allrideactive)
                    } else {
                        activity.getString(R.string.common_text_superactive)
                    }
                }

                else -> {
                    "-"
                }
            }
            binding?.activePassNameText?.text = passName
            val day = PassFormatter.getRemainingDays(passExpire)
            val dayTpl = activity.getString(R.string.common_text_syts)
            // The remaining days from PassFormatter.getRemainingDays go into common_text_syts as a
            // string.
            binding?.passRemainDayText?.text = String.format(dayTpl, day.toString())

            // An auto-renewing pass shows common_text_renewson with autoNextTime. Otherwise the
            // line shows common_text_exp with the cached expiry.
            if (autoOpen) {
                val nextTime = PassFormatter.formatDateTime(activity, autoNextTime)
                binding?.passExpText?.text =
                    activity.getString(R.string.common_text_renewson) + " " + nextTime
            } else {
                val text = PassFormatter.formatDateTime(activity, passExpire)
                binding?.passExpText?.text =
                    activity.getString(R.string.common_text_exp) + " " + text
            }

            // Type 9 picks its icon by whether beginTime is the Thailand id, and all other types
            // share bike_pass_comm_icon.
            if (passType == 9) {
                if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                    binding?.passIcon?.setImageResource(R.drawable.all_ride_pass_icon_th)
                } else {
                    binding?.passIcon?.setImageResource(R.drawable.super_pass_icon_sg)
                }
            } else {
                binding?.passIcon?.setImageResource(R.drawable.bike_pass_comm_icon)
            }
        }

        /**
         * Derives the bottom bar and the list spacer from two visibilities set elsewhere:
         * sxRadioGroup, set by updateJustScootMultiPassVisibility, and passActiveLayout, set by
         * bindActivePassCard. Run it again after either one changes.
         */
        @JvmStatic
        fun updateBottomBarVisibility(binding: ActivityJustScootPassBinding?) {
            if (binding == null) {
                return
            }

            // With the radio group visible, the bottom bar is hidden. Otherwise it copies the
            // active card's visibility, so a GONE card gives a GONE bar.
            if (binding.sxRadioGroup.visibility == View.VISIBLE) {
                binding.bottomLayout.visibility = View.GONE
            } else {
                binding.bottomLayout.visibility = binding.passActiveLayout.visibility
            }

            // The spacer is hidden only when neither the radio group nor the active card is
            // visible. Either one being visible shows it.
            if (binding.sxRadioGroup.visibility != View.VISIBLE) {
                if (binding.passActiveLayout.visibility != View.VISIBLE) {
                    binding.passListSpace.visibility = View.GONE
                    return
                }
            }
            binding.passListSpace.visibility = View.VISIBLE
        }

        /**
         * Switches the JustScoot content for a pass type: 3 shows the extra comparison, 9 the
         * device comparison, and 2 or any other value the plain overview. Row four visibility is
         * set here for type 3 and the default case. For type 9 it is left to
         * setJustScootSuperIcons and updateJustScootSuperTexts.
         */
        @JvmStatic
        fun bindPassTypeLayout(activity: BaseActivity?, binding: ActivityJustScootPassBinding?, passType: Int) {
            if (activity == null) {
                return
            }

            when (passType) {
                3 -> {
                    binding?.xtraCompareLayout?.visibility = View.VISIBLE
                    binding?.superCompareLayout?.visibility = View.GONE
                    binding?.overviewFourLayout?.visibility = View.VISIBLE
                    setJustScootBicycleIcons(activity, binding)
                    updateJustScootBikeTexts(activity, binding)
                    updateJustScootMinHours(activity, binding)
                }

                9 -> {
                    binding?.xtraCompareLayout?.visibility = View.GONE
                    binding?.superCompareLayout?.visibility = View.VISIBLE
                    setJustScootSuperIcons(activity, binding)
                    updateJustScootSuperTexts(activity, binding)
                    populateJustScootCompareList(activity, binding)
                }

                else -> {
                    binding?.xtraCompareLayout?.visibility = View.GONE
                    binding?.superCompareLayout?.visibility = View.GONE
                    binding?.overviewFourLayout?.visibility = View.VISIBLE
                    setJustScootBicycleIcons(activity, binding)
                    updateJustScootPassDetails(activity, binding)
                }
            }
        }

        /**
         * Pass detail counterpart of bindPassTypeLayout. Type 9 also asks the view model for the
         * super pass reward through requestPassDetail.
         */
        fun bindPassDetailLayout(activity: BaseActivity?, binding: ActivityPassDetailBinding?, mViewModel: PassDetailVM?, passType: Int) {
            if (activity == null) {
                return
            }

            // The reward views are cleared on every call, so a reward shown for an earlier type
            // does not stay visible. setRewardInfo is what fills them again.
            binding?.llSuperPassCouponReward?.visibility = View.GONE
            binding?.llOverviewBuyReward?.visibility = View.GONE
            binding?.tvOverviewReward?.text = ""

            when (passType) {
                3 -> {
                    binding?.llXtraCompare?.visibility = View.VISIBLE
                    binding?.llSuperCompare?.visibility = View.GONE
                    binding?.llOverviewFour?.visibility = View.VISIBLE
                    setPassDetailBicycleIcons(activity, binding)
                    updatePassDetailBikeTexts(activity, binding)
                    updatePassDetailMinHours(activity, binding)
                }

                9 -> {
                    binding?.llXtraCompare?.visibility = View.GONE
                    binding?.llSuperCompare?.visibility = View.VISIBLE
                    setPassDetailSuperIcons(activity, binding)
                    updatePassDetailBikeTextsSuper(activity, binding)
                    populatePassDetailCompareList(activity, binding)
                    requestPassDetail(activity, mViewModel, passType)
                }

                else -> {
                    binding?.llXtraCompare?.visibility = View.GONE
                    binding?.llSuperCompare?.visibility = View.GONE
                    binding?.llOverviewFour?.visibility = View.VISIBLE
                    setPassDetailBicycleIcons(activity, binding)
                    updatePassDetailDetails(activity, binding)
                }
            }
        }

        /**
         * Puts the lowest average price into the empty-state tip. The template depends on whether
         * the type is 9 and, for type 9, on whether beginTime is the Thailand id.
         */
        @JvmStatic
        fun setMinAverageText(activity: BaseActivity?, binding: ActivityPassDetailBinding?, passType: Int, minAveragePrice: Double = 0.0) {
            if (activity == null) {
                return
            }

            // A positive value such as 2.5 is formatted by PriceFormatter.formatMoney. Zero, the
            // default, or any negative value shows "-".
            val avgText = if (minAveragePrice > 0) {
                PriceFormatter.formatMoney(minAveragePrice)
            } else {
                "-"
            }

            if (passType == 9) {
                if (CityConfig.getInstance().beginTime == AppTypeTag.Thailand.parintId) {
                    val tpl = activity.getString(R.string.common_text_allrideunlimited)
                    binding?.tvEmptyTip?.text = String.format(tpl, avgText)
                } else {
                    val tpl = activity.getString(R.string.common_text_superunlimited)
                    binding?.tvEmptyTip?.text = String.format(tpl, avgText)
                }
            } else {
                val tpl = activity.getString(R.string.common_text_unlinitedride)
                binding?.tvEmptyTip?.text = String.format(tpl, avgText)
            }
        }

        /**
         * Rebuilds the comparison rows from buildCompareList. removeAllViews comes first so that
         * repeated calls do not stack duplicate rows.
         */
        fun populateJustScootCompareList(activity: BaseActivity?, binding: ActivityJustScootPassBinding?) {
            binding?.superCompareSonLayout?.removeAllViews()
            val dataList = buildCompareList(activity)
            if (dataList.isEmpty()) {
                binding?.superCompareLayout?.visibility = View.GONE
                return
            }
            binding?.superCompareLayout?.visibility = View.VISIBLE
            for (bean in dataList) {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Each row is a new full-width, wrap-height SuperPassCompareItemView, and its data
                // is bound after it is added. A null activity returns from the whole function at
                // the first row, after the container has already been cleared and shown.
                val itemView = SuperPassCompareItemView(activity ?: return)
                binding?.superCompareSonLayout?.addView(itemView, params)
                itemView.bindData(bean)
            }
        }

        /**
         * Pass detail counterpart of populateJustScootCompareList, with the same rebuild order.
         */
        fun populatePassDetailCompareList(activity: BaseActivity?, binding: ActivityPassDetailBinding?) {
            binding?.llSuperCompareSon?.removeAllViews()
            val dataList = buildCompareList(activity)
            if (dataList.isEmpty()) {
                binding?.llSuperCompare?.visibility = View.GONE
                return
            }

            binding?.llSuperCompare?.visibility = View.VISIBLE
            for (bean in dataList) {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val itemView = SuperPassCompareItemView(activity ?: return)
                binding?.llSuperCompareSon?.addView(itemView, params)
                itemView.bindData(bean)
            }
        }

        /**
         * Sets the title bar resources and the edge-to-edge style. When beginTime is the Vietnam
         * id, the look depends on whether the cached pass for passType has expired; elsewhere it
         * depends only on the pass type.
         */
        @JvmStatic
        fun applyTopBarTheme(activity: BaseActivity?, binding: ActivityJustScootPassBinding?, passType: Int) {
            if (CityConfig.getInstance().beginTime == AppTypeTag.Vietnam.parintId) {
                val passExpire = UserInfoCache.getInstance().getPassExpireTime(passType)
                val isExpired = PassFormatter.isPassExpired(passExpire)
                val isDarkStatusBar: Boolean
                // Expired: color_fcfcfc background, col_30355A title, the black arrow and
                // isDarkStatusBar true. Active: color_20d169 background, col_fcfcfc title, the
                // white arrow and isDarkStatusBar false.
                if (isExpired) {
                    binding?.topBackgroundView?.setBackgroundResource(R.drawable.color_fcfcfc)
                    binding?.titlePass?.setTitleColor(R.color.col_30355A)
                    binding?.titlePass?.setLeftIcon(R.drawable.arrow_left_black_new_icon)
                    isDarkStatusBar = true
                } else {
                    binding?.topBackgroundView?.setBackgroundResource(R.drawable.color_20d169)
                    binding?.titlePass?.setTitleColor(R.color.col_fcfcfc)
                    binding?.titlePass?.setLeftIcon(R.drawable.arrow_left_white_new_icon)
                    isDarkStatusBar = false
                }
                // StatusBarHelper takes the non-null views, so it is skipped without a binding.
                // The return that follows keeps the other city branch from overriding these
                // resources.
                if (binding != null) {
                    StatusBarHelper.applyEdgeToEdgeStyleWithBottom(
                        activity,
                        binding.topViewSpace,
                        binding.titlePassLayout,
                        binding.mainContainer,
                        isDarkStatusBar
                    )
                }
                return
            }

            // Outside the Vietnam id only the background varies: color_0b6743 for type 9 and
            // color_20d169 otherwise. The title color, the white arrow and isDarkStatusBar false
            // are fixed.
            if (passType == 9) {
                binding?.topBackgroundView?.setBackgroundResource(R.drawable.color_0b6743)
            } else {
                binding?.topBackgroundView?.setBackgroundResource(R.drawable.color_20d169)
            }
            binding?.titlePass?.setTitleColor(R.color.col_fcfcfc)
            binding?.titlePass?.setLeftIcon(R.drawable.arrow_left_white_new_icon)
            if (binding != null) {
                StatusBarHelper.applyEdgeToEdgeStyleWithBottom(
                    activity,
                    binding.topViewSpace,
                    binding.titlePassLayout,
                    binding.mainContainer,
                    false
                )
            }
        }

        /**
         * Fills the pass detail active card from a UserOwnerPassBean instead of UserInfoCache, so
         * the pass type, expiry and auto-renew flag all come from the bean.
         */
        fun bindOwnedPass(
            activity: BaseActivity?,
            binding: ActivityPassDetailBinding?, mViewModel: PassDetailVM?, bean: UserOwnerPassBean
        ) {
            if (activity == null) {
                return
            }

            binding?.flPassActive?.outlineProvider = ViewOutlineProvider.BACKGROUND
            binding?.flPassActive?.clipToOutline = true
            val passType = bean.passType

            val passName = when (passType) {
                2 -> {
                    activity.getString(R.string.common_text_bikeactive)
                }

                3 -> {
                    activity.getString(R.string.common_text_bikexactive)
                }

                9 -> {
                    if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                        activity.getString(R.string.common_text_allrideactive)
                    } else {
                        activity.getString(R.string.common_text_superactive)
                    }
                }

                else -> {
                    "-"
                }
            }
            binding?.tvActivePassName?.text = passName

            val day = PassFormatter.getRemainingDays(bean.expireTime)
            val dayTpl = activity.getString(R.string.common_text_syts)
            binding?.tvPassRemainDay?.text = String.format(dayTpl, day.toString())

            if (passType == 9) {
                if (AppTypeTag.Thailand.parintId == CityConfig.getInstance().beginTime) {
                    binding?.ivPassIcon?.setImageResource(R.drawable.all_ride_pass_icon_th)
                } else {
                    binding?.ivPassIcon?.setImageResource(R.drawable.super_pass_icon_sg)
                }
            } else {
                binding?.ivPassIcon?.setImageResource(R.drawable.bike_pass_comm_icon)
            }

            // Type 9 shows the decoration icon on wallet_base_color_bg_5, and every other type
            // hides it and uses wallet_base_color_bg_4.
            if (passType == 9) {
                binding?.ivPassDecorationIcon?.visibility = View.VISIBLE
                binding?.flPassActiveSon?.setBackgroundResource(R.drawable.wallet_base_color_bg_5)
            } else {
                binding?.ivPassDecorationIcon?.visibility = View.GONE
                binding?.flPassActiveSon?.setBackgroundResource(R.drawable.wallet_base_color_bg_4)
            }

            // For auto renew, the date first shows "-" and a request goes out through
            // requestRenewPass; bindRenewalDate later writes the same renewson line with a real
            // time. Without auto renew, the renew details are hidden and the bean's expiry is
            // shown.
            if (bean.auto) {
                binding?.llAutoRenewDetail?.visibility = View.VISIBLE
                binding?.tvPassExp?.text =
                    activity.getString(R.string.common_text_renewson) + " " + "-"
                requestRenewPass(activity, mViewModel, passType)
            } else {
                binding?.llAutoRenewDetail?.visibility = View.GONE
                val text = PassFormatter.formatDateTime(activity, bean.expireTime)
                binding?.tvPassExp?.text =
                    activity.getString(R.string.common_text_exp) + " " + text
            }
        }

        /**
         * The three request helpers build the same PassParam from network availability, the user
         * token and the pass type, and differ only in the view model method. This one calls
         * payForPass, requestBuyPass calls fetchAutoRenewDetail and requestPassDetail calls
         * fetchSuperPassReward. A null activity sends nothing, and a null view model means the
         * param is built but not sent.
         */
        fun requestRenewPass(activity: BaseActivity?, mViewModel: PassDetailVM?, passType: Int) {
            if (activity == null) {
                return
            }

            val param = PassParam().apply {
                netValid = AppHelper.isNetworkAvailable(activity)
                loginToken = activity.getUserToken()
                this.passType = passType
            }
            mViewModel?.payForPass(param)
        }

        fun requestBuyPass(activity: BaseActivity?, mViewModel: PassDetailVM?, passType: Int) {
            if (activity == null) {
                return
            }

            val param = PassParam().apply {
                netValid = AppHelper.isNetworkAvailable(activity)
                loginToken = activity.getUserToken()
                this.passType = passType
            }
            mViewModel?.fetchAutoRenewDetail(param)
        }

        fun requestPassDetail(activity: BaseActivity?, mViewModel: PassDetailVM?, passType: Int) {
            if (activity == null) {
                return
            }

            val param = PassParam().apply {
                netValid = AppHelper.isNetworkAvailable(activity)
                loginToken = activity.getUserToken()
                this.passType = passType
            }
            mViewModel?.fetchSuperPassReward(param)
        }

        /**
         * Price-per-duration string for the (passType, deviceType) strategy. It is "-" when there
         * is no context or no strategy, and a null price is formatted as 0.0.
         */
        fun formatPriceAndDuration(
            context: Context?,
            passType: Int,
            deviceType: Int,
        ): String {
            if (context == null) {
                return "-"
            }

            val strategy = ChargeStrategyLookup.findChargeStrategy(passType, deviceType)
            if (strategy == null) {
                return "-"
            }

            val price = PriceFormatter.formatMoney(strategy.price ?: 0.0)
            val duration = strategy.duration ?: 0
            // Durations above 1 use the minhours template with the number, so 30 gives the price,
            // a slash, and that template filled with "30". A duration of 1 or 0, or a null
            // duration, uses the common_text_min string.
            val durationText = if (duration > 1) {
                val tpl = context.getString(R.string.common_text_minhours)
                String.format(tpl, duration.toString())
            } else {
                context.getString(R.string.common_text_min)
            }
            return "$price/$durationText"
        }

        /**
         * Replaces the "-" that bindOwnedPass writes for auto-renewing passes with the formatted
         * nextTime.
         */
        @JvmStatic
        fun bindRenewalDate(activity: BaseActivity?, binding: ActivityPassDetailBinding?, nextTime: Long) {
            if (activity == null) {
                return
            }

            val text = PassFormatter.formatDateTime(activity, nextTime)
            binding?.tvPassExp?.text =
                activity.getString(R.string.common_text_renewson) + " " + text
        }

        /**
         * Shows the reward row only for non-empty text. Null or "" hides the row and clears the
         * text, the same state bindPassDetailLayout resets to.
         */
        fun setRewardInfo(binding: ActivityPassDetailBinding?, rewardInfo: String?) {
            if (rewardInfo.isNullOrEmpty()) {
                binding?.llOverviewBuyReward?.visibility = View.GONE
                binding?.tvOverviewReward?.text = ""
            } else {
                binding?.llOverviewBuyReward?.visibility = View.VISIBLE
                binding?.tvOverviewReward?.text = rewardInfo
            }
        }
    }
}
