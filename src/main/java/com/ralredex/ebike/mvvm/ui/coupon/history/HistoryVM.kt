/*
 * Loads paged coupon history and fills in each coupon's display tips. loadPage requests a page
 * from AppRepository and passes the items to processCouponsInBackground, which calls
 * updateCouponTips for each one on the Default dispatcher. The first page is posted to couponList
 * and later pages to moreCouponList. updateCouponTips builds its text from the tip templates and
 * sizing values held in this class, so values posted before a load are used, and unset ones fall
 * back to defaults.
 */
package com.ralredex.ebike.mvvm.ui.coupon.history

import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.CouponInfo
import com.ralredex.ebike.bean.data.parms.CouponParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.AppRepository
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.params.ParamBuilder
import api.params.RequestHeaders
import com.ralredex.ebike.manager.RegionConfigManager

class HistoryVM : BaseViewModel() {
    //取时间段
    val passDurationTip = MutableResult<String>()

    //不取时间
    val noDurationTip = MutableResult<String>()

    //未使用
    val unusedTip = MutableResult<String>()

    //3个无效
    val invalidTip = MutableResult<String>()

    //只能使用时间段的限定设备
    val passRangeTip = MutableResult<String>()

    //只能使用的限定设备
    val deviceRangeTip = MutableResult<String>()

    /**
     * Range tip used for coupons with deviceType 4.
     */
    val otherRangeTip = MutableResult<String>()

    /**
     * Range tip used for coupons with deviceType 2.
     */
    val storeRangeTip = MutableResult<String>()

    /**
     * Text size used when measuring tips; 11f is used while unset.
     */
    val tipTextSize = MutableResult<Float>()

    /**
     * Wrap width in pixels used when measuring tips; 181 is used while unset.
     */
    val tipMaxWidth = MutableResult<Int>()

    /**
     * Set to true only when the first page fails the base check.
     */
    val networkError = MutableResult<Boolean>()

    val totalCount = MutableResult<Int>()

    val loadingMore = MutableResult<Boolean>()

    //优惠券
    val couponList = MutableResult<List<CouponInfo>>()

    //加载更多的优惠券
    val moreCouponList = MutableResult<List<CouponInfo>>()

    /**
     * Every coupon in the list is changed in place, and the same list is returned once the work on
     * the Default dispatcher finishes.
     */
    private suspend fun processCouponsInBackground(source: List<CouponInfo>): List<CouponInfo> {
        return withContext(Dispatchers.Default) {
            processCouponsSync(source)
        }
    }

    /**
     * Lays the text out with no extra line spacing or padding, wrapping at the given width, and
     * returns the resulting line count. A new paint is made on each call.
     */
    fun countTextLines(text: String, textSizeSp: Float, maxLineWidthPx: Int): Int {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = textSizeSp
        }
        val staticLayout = StaticLayout.Builder.obtain(
            text, 0, text.length,
            textPaint, maxLineWidthPx
        )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .build()

        return staticLayout.lineCount
    }

    fun loadPage(param: CouponParam) {
        val pageNum = param.pageNum
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            // When a later page fails the base check, the method returns without posting anything.
            if (pageNum == 1) {
                networkError.setValue(true)
            }
            return
        }
        if (pageNum == 1) {
            // The progress indicator is shown only for the first page, but hidePb is posted after
            // every request in finallyBlock.
            showPb.setValue("")
        }
        val loginToken = param.loginToken!!
        val headMap = RequestHeaders.tokenHeader(loginToken)
        val pageParam = ParamBuilder.historyParams(pageNum, param.isHistory)
        launchRequest({
            val responsePageData = AppRepository.getCouponPage(headMap, pageParam)
            handleResponsePageData(responsePageData, {
                totalCount.setValue(it.total)
                // A null data list becomes empty, and processCouponsSync returns it unchanged.
                val dataList = it.data ?: emptyList()

                // A page number of 1 or less replaces the whole list. Later pages set loadingMore
                // and post only the new items.
                if (pageNum <= 1) {
                    couponList.setValue(processCouponsInBackground(dataList))
                } else {
                    loadingMore.setValue(true)
                    moreCouponList.setValue(processCouponsInBackground(dataList))
                }
            })
        }, finallyBlock = {
            hidePb.setValue(true)
        })
    }

    fun updateCouponTips(bean: CouponInfo) {
        val type = bean.type

        val deviceType = bean.deviceType
        val status = bean.status

        val distinguish = RegionConfigManager.getInstance().needDistinguishCoupons()
        bean.distinguishCouponTitle = distinguish

        // For type 1, status 0 gives the unused tip and statuses 1 to 3 give the invalid tip. For
        // type 2, a positive passDuration is formatted into the template. For example, 3 with the
        // "%s" fallback gives "3".
        val couponUseTip = when (type) {
            1 -> {
                when (status) {
                    0 -> {
                        unusedTip.value ?: ""
                    }

                    1,
                    2,
                    3,
                    -> {
                        invalidTip.value ?: ""
                    }

                    else -> {
                        ""
                    }
                }
            }

            2 -> {
                val passDuration = bean.passDuration
                if (passDuration > 0) {
                    val temp = passDurationTip.value ?: "%s"
                    String.format(temp, passDuration.toString())
                } else {
                    noDurationTip.value ?: ""
                }

            }

            else -> {
                ""
            }
        }
        bean.couponUseTip = couponUseTip

        // The range tip is chosen by deviceType. For deviceType 1, type 2 coupons get passRangeTip
        // and all others get deviceRangeTip.
        val couponUseRangeTip = when (deviceType) {
            1 -> {
                if (type == 2) {
                    passRangeTip.value ?: ""
                } else {
                    deviceRangeTip.value ?: ""
                }
            }

            2 -> {
                storeRangeTip.value ?: ""
            }

            4 -> {
                otherRangeTip.value ?: ""
            }

            else -> {
                ""
            }
        }
        bean.couponUseRangeTip = couponUseRangeTip


        // Only an empty use tip rules out expanding. When distinguish is set, the range tip is
        // placed in front before measuring, so a range tip "A" and a use tip "B" are measured as
        // "AB".
        val allTip = bean.couponUseTip ?: ""
        if (TextUtils.isEmpty(allTip)) {
            bean.expandable = false
        } else {
            var allTipTemp = allTip
            if (distinguish) {
                allTipTemp = "${bean.couponUseRangeTip ?: ""}$allTip"
            }

            //使用StaticLayout 计算行数，超过一行时可展开
            val count = countTextLines(allTipTemp, tipTextSize.value ?: 11f, tipMaxWidth.value ?: 181)
            // Text that wraps past one line marks the coupon as expandable.
            bean.expandable = count > 1
        }
    }

    //为每张优惠券计算提示文案和是否可展开
    private fun processCouponsSync(source: List<CouponInfo>): List<CouponInfo> {
        if (source.isEmpty()) {
            return source
        }

        val size = source.size
        for (i in 0 until size) {
            updateCouponTips(source[i])
        }
        return source
    }

}
