/*
 * Loads pages of ride records from the API and converts each ride's coordinate text into screen
 * points before publishing the list. loadRides checks preconditions and requests a page. It sends
 * page 1 to the refresh results and later pages to the load-more results, setting the progress and
 * failure signals along the way. Path building runs on Dispatchers.Default. buildRidePath picks
 * the path string or the start and end locations, and convertToPathWrap scales the points into a
 * box set by screenWidth, screenHeight and padding. The beans are changed in place and the same
 * list is emitted.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.ride

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.LocationPoint
import com.ralredex.ebike.bean.data.redesign.AcRideBean
import com.ralredex.ebike.bean.data.walk.PathWrapBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min

class AcRideVM : BaseViewModel() {

    /**
     * These three are read by convertToPathWrap as the drawing box, which falls back to 44, 44 and
     * 8 when they are unset.
     */
    val screenWidth = MutableResult<Float>()
    val screenHeight = MutableResult<Float>()
    val padding = MutableResult<Float>()
    /**
     * Raised by a first-page precondition failure, by any error response whose code is not 3, and
     * by the request's failure callback on any page.
     */
    val requestFailed = MutableResult<Boolean>()
    val totalCount = MutableResult<Int>()
    val loadMoreSuccess = MutableResult<Boolean>()
    val refreshSuccess = MutableResult<Boolean>()
    val refreshList = MutableResult<List<AcRideBean>>()
    val loadMoreList = MutableResult<List<AcRideBean>>()

    /**
     * 在后台线程批量构建路径
     */
    private suspend fun processRidesInBackground(list: List<AcRideBean>): List<AcRideBean> =
        withContext(Dispatchers.Default) {
            // 批量处理Rides
            buildRidePaths(list)
        }

    /**
     * 批量构建Rides路径
     */
    private fun buildRidePaths(list: List<AcRideBean>): List<AcRideBean> {
        // Each bean is mutated in place, and the same list instance is returned rather than a
        // copy.
        val size = list.size
        for (i in 0 until size) {
            val it = list[i]
            buildRidePath(it)
        }
        return list
    }

    /**
     * 加载Rides数据
     */
    fun loadRides(pageNum: Int, netValid: Boolean, token: String?) {
        // 前置条件验证
        if (!meetBaseCondition(netValid, token)) {
            // Only the first page reports a failed precondition; a failed load-more returns
            // silently.
            if (pageNum == 1) {
                requestFailed.value = true
            }
            return
        }

        // 显示加载状态
        if (pageNum == 1) {
            showPb.value = ""
        }

        // 确保token非空
        val tokenValue = token!!

        // 准备请求数据
        val header = RequestHeaders.tokenHeader(tokenValue)
        val body = ParamBuilder.pageParams(pageNum)

        // 执行网络请求
        launchRequest(
            {
                val apiResponse = ApiRepository.getRidingActivityPage(header, body)

                handleResponsePageData(
                    apiResponse,
                    { pageData ->
                        hidePb.value = true
                        totalCount.value = pageData.total

                        // A null data list becomes empty, so an empty page is still emitted.
                        val rideList = pageData.data ?: emptyList()

                        // A pageNum above 1 is a load-more; everything else, including 1, counts
                        // as a refresh.
                        if (pageNum > 1) {
                            loadMoreSuccess.value = true
                            showLoadMoreRides(rideList)
                        } else {
                            refreshSuccess.value = true
                            showRefreshedRides(rideList)
                        }
                    }, { errorPageData ->
                        hidePb.value = true
                        // Error code 3 returns false and leaves requestFailed unset; every other
                        // code raises it and returns true.
                        when (errorPageData.code) {
                            3 -> false
                            else -> {
                                requestFailed.value = true
                                true
                            }
                        }
                    })
            }, { _ ->
                hidePb.value = true
                // A thrown request failure hides progress and marks failure on every page, not
                // only page 1.
                requestFailed.value = true
                true
            })
    }


    /**
     * 显示刷新后的历史记录
     * 在后台线程处理数据，避免大数据量卡主线程
     */
    fun showRefreshedRides(list: List<AcRideBean>) {
        // Runs on viewModelScope's main dispatcher and switches to Dispatchers.Default only for
        // path building. It then resumes on main to set refreshList and hide the progress that it
        // showed again here.
        viewModelScope.launch {
            showPb.value = ""
            // 在后台线程处理数据
            val processed = processRidesInBackground(list)
            // 主线程发射结果
            refreshList.value = processed
            hidePb.value = true
        }
    }

    /**
     * 显示加载更多的Rides
     * 在后台线程处理数据，避免大数据量卡主线程
     */
    fun showLoadMoreRides(list: List<AcRideBean>) {
        // Same flow as showRefreshedRides, but the result goes to loadMoreList.
        viewModelScope.launch {
            showPb.value = ""
            // 在后台线程处理数据
            val processed = processRidesInBackground(list)
            // 主线程发射结果
            loadMoreList.value = processed
            hidePb.value = true
        }
    }

    fun buildPathFromEndpoints(acRideBean: AcRideBean) {
        val start = acRideBean.startLocation ?: ""
        val end = acRideBean.endLocation ?: ""
        // If either location is empty, the bean's cusPathWrap is left unchanged.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            val splitLocation = listOf(start, end)
            convertToPathWrap(splitLocation, acRideBean)
        }
    }

    /**
     * 构建单个Ride的路径数据。
     *
     * @param acRideBean Ride数据对象
     */
    fun buildRidePath(acRideBean: AcRideBean) {
        val path = acRideBean.path
        if (!TextUtils.isEmpty(path)) {
            // At least two "|" pieces are needed; otherwise it falls back to the endpoints. Two
            // pieces that later fail to parse do not fall back.
            val splitLocation = path!!.split("|")
            if (splitLocation.size >= 2) {
                convertToPathWrap(splitLocation, acRideBean)
            } else {
                //这里是为了兼容一些无path,当只有start与end位置的情况
                buildPathFromEndpoints(acRideBean)
            }
        } else {
            //这里是为了兼容一些无path,当只有start与end位置的情况
            buildPathFromEndpoints(acRideBean)
        }
    }

    fun convertToPathWrap(
        splitLocation: List<String>, acRideBean: AcRideBean
    ) {
        val pathList = ArrayList<LocationPoint>()
        val sizeS = splitLocation.size
        for (i in 0 until sizeS) {
            val itemPointStr = splitLocation[i]
            val pointList = itemPointStr.split(",")
            if (pointList.size == 2) {
                val point = LocationPoint()
                point.x = pointList[1].toDouble()
                point.y = pointList[0].toDouble()
                pathList.add(point)
            }
        }

        // Fewer than two parsed points returns early and leaves cusPathWrap unchanged.
        if (pathList.size < 2) {
            return
        }

        // 解析经纬度，找到边界
        var maxX = pathList[0].x
        var minX = pathList[0].x
        var maxY = pathList[0].y
        var minY = pathList[0].y
        val sizeP = pathList.size
        for (i in 0 until sizeP) {
            val value = pathList[i]
            maxX = max(maxX, value.x)
            minX = min(minX, value.x)
            maxY = max(maxY, value.y)
            minY = min(minY, value.y)
        }

        // 屏幕位置
        val fScreenWidth = screenWidth.value ?: 44.0f
        val fScreenHeight = screenHeight.value ?: 44.0f
        val fPadding = padding.value ?: 8.0f

        // 计算经纬度与屏幕的比例
        val dLongitudeScale = (maxX - minX) * 3_600L / fScreenWidth
        val dLatitudeScale = (maxY - minY) * 3_600L / fScreenHeight

        // 开始转点
        val pathWrap = PathWrapBean()
        val screenPointList = ArrayList<LocationPoint>()
        pathWrap.screenPointList = screenPointList
        val sizePath = pathList.size
        for (index in 0 until sizePath) {
            val itemPoint = pathList[index]
            val dXScreenFraction =
                if (dLongitudeScale == 0.0) fScreenWidth / 2.0 else (itemPoint.x - minX) * 3_600L / dLongitudeScale
            // Padding shifts every drawn point, so the example above becomes 58 with the default
            // padding of 8.
            val fXScreen = dXScreenFraction.toFloat() + fPadding

            val dYScreenFraction =
                if (dLatitudeScale == 0.0) fScreenHeight / 2.0 else (maxY - itemPoint.y) * 3_600L / dLatitudeScale
            val fYScreen = dYScreenFraction.toFloat() + fPadding

            val screenPoint = LocationPoint()
            screenPoint.x = fXScreen.toDouble()
            screenPoint.y = fYScreen.toDouble()
            screenPointList.add(screenPoint)

            // Only the first and last points get markers, stored without padding and with
            // negatives clamped to 0.
            if (index == 0) {
                val start = LocationPoint()
                var startX = fXScreen - fPadding
                var startY = fYScreen - fPadding
                if (startX < 0) {
                    startX = 0f
                }
                if (startY < 0) {
                    startY = 0f
                }
                start.x = startX.toDouble()
                start.y = startY.toDouble()
                pathWrap.startPoint = start
            } else if (index == pathList.size - 1) {
                val end = LocationPoint()
                var endX = fXScreen - fPadding
                var endY = fYScreen - fPadding
                if (endX < 0) {
                    endX = 0f
                }
                if (endY < 0) {
                    endY = 0f
                }
                end.x = endX.toDouble()
                end.y = endY.toDouble()
                pathWrap.endPoint = end
            }
        }
        acRideBean.cusPathWrap = pathWrap
    }
}
