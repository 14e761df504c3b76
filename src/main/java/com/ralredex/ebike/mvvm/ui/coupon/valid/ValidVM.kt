/*
 * Loads pages of coupons and submits promotion codes, working out for each coupon its usage tip,
 * its range tip and whether the tip wraps to more than one line. Tip templates, text size and
 * width are held in observable fields that fillCouponTips reads at mapping time, so values set
 * later do not update coupons already mapped. loadCoupons checks the base conditions, fetches a
 * page, maps its coupons on a background dispatcher and publishes them to couponList for the first
 * page or moreCouponList for later pages. submitCode posts a code and exposes the response message
 * through errorMessage.
 */
package com.ralredex.ebike.mvvm.ui.coupon.valid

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
import com.ralredex.ebike.mvvm.repository.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.ralredex.ebike.manager.RegionConfigManager

class ValidVM : BaseViewModel() {
    /**
     * Tip templates are read when coupons are mapped; an unset value becomes an empty tip, except
     * tipWithDuration, whose fallback is a bare %s that takes the pass duration.
     */
    val tipWithDuration = MutableResult<String>()
    val tipWithoutDuration = MutableResult<String>()
    val tipNotUsed = MutableResult<String>()
    val tipStatusUsed = MutableResult<String>()
    val rangeTipTypeTwo = MutableResult<String>()
    val rangeTipDeviceOne = MutableResult<String>()
    val rangeTipDeviceFour = MutableResult<String>()
    val rangeTipDeviceTwo = MutableResult<String>()
    /**
     * Measurement inputs for countTextLines; when unset, 11f and 181 are used.
     */
    val textSize = MutableResult<Float>()
    val maxWidth = MutableResult<Int>()
    val conditionFailed = MutableResult<Boolean>()
    val totalCount = MutableResult<Int>()
    val loadMoreFlag = MutableResult<Boolean>()
    val couponList = MutableResult<List<CouponInfo>>()
    val moreCouponList = MutableResult<List<CouponInfo>>()
    val submitting = MutableResult<Boolean>()
    val errorMessage = MutableResult<String>()

    /**
     * Mutates each coupon in place and returns the same list instance, so callers see the filled
     * tips on their own objects.
     */
    private fun mapCoupons(list: List<CouponInfo>): List<CouponInfo> {
        if (list.isEmpty()) return list
        for (i in list.indices) {
            val bean = list[i]
            fillCouponTips(bean)
        }
        return list
    }

    /**
     * Runs on Dispatchers.Default so that the StaticLayout measurement for every coupon happens
     * off the calling thread.
     */
    private suspend fun mapCouponsAsync(list: List<CouponInfo>): List<CouponInfo> = withContext(
        Dispatchers.Default) {
        mapCoupons(list)
    }

    private fun fillCouponTips(bean: CouponInfo) {
        val type = bean.type
        val deviceType = bean.deviceType
        val status = bean.status
        // The flag is stored on the coupon and also decides whether the range tip is measured in
        // front of the usage tip.
        val isDisTitle = RegionConfigManager.getInstance().needDistinguishCoupons()
        bean.distinguishCouponTitle = isDisTitle
        when (type) {
            1 -> {
                when (status) {
                    // For type 1 coupons, status 0 gets the not-used tip and statuses 1, 2 and 3
                    // share the used tip.
                    0 -> {
                        bean.couponUseTip = tipNotUsed.value ?: ""
                    }

                    1, 2, 3 -> {
                        bean.couponUseTip =
                            tipStatusUsed.value ?: ""
                    }

                    else -> {
                        bean.couponUseTip = ""
                    }
                }
            }

            2 -> {
                val passDuration = bean.passDuration
                // Example: passDuration 30 with the template unset gives "30"; zero or negative
                // durations use the no-duration tip.
                if (passDuration > 0) {
                    bean.couponUseTip = String.format(
                        tipWithDuration.value ?: "%s", passDuration.toString()
                    )
                } else {
                    bean.couponUseTip = tipWithoutDuration.value ?: ""
                }
            }

            else -> {
                bean.couponUseTip = ""
            }
        }

        when (deviceType) {
            1 -> {
                // A type 2 coupon on device type 1 gets its own range tip instead of the
                // device-one tip.
                if (type == 2) {
                    bean.couponUseRangeTip = rangeTipTypeTwo.value ?: ""
                } else {
                    bean.couponUseRangeTip = rangeTipDeviceOne.value ?: ""
                }
            }

            4 -> {
                bean.couponUseRangeTip = rangeTipDeviceFour.value ?: ""
            }

            2 -> {
                bean.couponUseRangeTip = rangeTipDeviceTwo.value ?: ""
            }

            else -> {
                bean.couponUseRangeTip = ""
            }
        }
        val tempDes = bean.couponUseTip ?: ""
        // A coupon with an empty usage tip is never expandable, even if it has a range tip.
        if (TextUtils.isEmpty(tempDes)) {
            bean.expandable = false
        } else {
            val fullDes =
                if (isDisTitle) (bean.couponUseRangeTip ?: "") + tempDes else tempDes
            val lineCount = countTextLines(
                fullDes,
                textSize.value ?: 11f,
                maxWidth.value ?: 181
            )
            // Example: if the combined text wraps to 2 lines at the given width, the coupon is
            // marked expandable.
            bean.expandable = lineCount > 1
        }
    }

    fun countTextLines(text: String, textSizeSp: Float, maxWidthPx: Int): Int {
        // 创建 TextPaint 并设置字体大小，TextPaint 已包含所需字段
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = textSizeSp
        }
        // 使用 StaticLayout 构造器构建布局（自动换行，根据 maxWidthPx 折行）
        val staticLayout = StaticLayout.Builder.obtain(
            text, 0, text.length,
            paint, maxWidthPx
        )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.0f)
            .setIncludePad(false)
            .build()

        return staticLayout.lineCount
    }

    fun loadCoupons(param: CouponParam) {
        // pageNum doubles as the load-more indicator: only page 1 raises conditionFailed and shows
        // progress.
        val isLoadMore = param.pageNum
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            if (isLoadMore == 1) {
                conditionFailed.value = true
            }
            return
        }
        if (isLoadMore == 1) {
            showPb.value = ""
        }
        // The token is asserted non-null only after the condition check has passed.
        val headers = RequestHeaders.tokenHeader(param.loginToken!!)
        val params = ParamBuilder.historyParams(isLoadMore, param.isHistory)
        launchRequest(
            {
                handleResponsePageData(AppRepository.getCouponPage(headers, params), { pageData ->
                    totalCount.value = pageData.total
                    val temps = pageData.data ?: emptyList()
                    // Page 0 or 1 replaces the list. Higher pages set loadMoreFlag first and then
                    // deliver only the new coupons through moreCouponList.
                    if (isLoadMore <= 1) {
                        couponList.value = mapCouponsAsync(temps)
                    } else {
                        loadMoreFlag.value = true
                        moreCouponList.value = mapCouponsAsync(temps)
                    }
                })
            }
        ) {
            // The trailing block passed to launchRequest hides progress, including for load-more
            // requests that never showed it.
            hidePb.value = true
        }
    }

    fun submitCode(code: String?, netValid: Boolean, token: String?) {
        // A null or empty code returns before any progress or state change.
        if (TextUtils.isEmpty(code)) return
        if (!meetBaseCondition(netValid, token)) {
            return
        }
        val headers = RequestHeaders.tokenHeader(token!!)
        val body = RequestBodyBuilder.buildCodeBody(code!!)
        showPb.value = ""
        // submitting is set false before the request and set back to true in the trailing block.
        submitting.value = false
        launchRequest(
            {
                handleResponse(DataRepository.usePromotionCode(headers, body), {
                    // Only the response handled by the success callback sets errorMessage, using
                    // its msg text.
                    errorMessage.value = it.msg
                })
            }
        ) {
            hidePb.value = true
            submitting.value = true
        }
    }
}
