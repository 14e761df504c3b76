/*
 * Loads a paged list of walk activities and a single trip detail over the network, and turns each
 * activity's stored coordinate string into screen points for a small route preview. Page 1 results
 * pass through showFirstPage into firstPageList, and later pages pass through appendPage into
 * moreItems. In both cases buildPaths runs on Dispatchers.Default before the list is posted. Path
 * scaling reads mapWidth, mapHeight and pathPadding, so these should be set before data arrives.
 * Otherwise the defaults 44, 44 and 8 apply.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.walk

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.LocationPoint
import com.ralredex.ebike.bean.data.redesign.AcWalkBean
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AcWalkVM : BaseViewModel() {

    // Sizes consumed by the path computation
    val mapWidth      = MutableResult<Float>()
    val mapHeight     = MutableResult<Float>()
    /**
     * Added to every computed coordinate, so the drawn points span padding to size plus padding on
     * each axis.
     */
    val pathPadding   = MutableResult<Float>()

    // UI events posted by this VM
    val loadFailed    = MutableResult<Boolean>()
    /**
     * Set from the page response's total on every successful page, first or later.
     */
    val total         = MutableResult<Int>()
    val loadMoreDone  = MutableResult<Boolean>()
    val refreshDone   = MutableResult<Boolean>()

    // Paged data — items already have cusPathWrap computed
    val firstPageList = MutableResult<List<AcWalkBean>>()
    /**
     * Holds only the newly loaded page, not the accumulated list.
     */
    val moreItems     = MutableResult<List<AcWalkBean>>()

    // Trip detail result
    val detail        = MutableResult<WalkDetailBean>()

    // ── Network ──────────────────────────────────────────────────────────

    fun requestDetail(netValid: Boolean, token: String?, tripId: Long) {
        // When the base check fails, nothing is posted: no progress, no detail and no failure
        // event.
        if (!meetBaseCondition(netValid, token)) return
        val head = RequestHeaders.tokenHeader(token!!)
        val reqParam = ParamBuilder.tripParams(tripId.toString())
        showPb.value = ""
        launchRequest({
            val vo = ApiRepository.getWalkTrip(head, reqParam)
            handleResponseData(vo,
                successBlock = { data ->
                    hidePb.value = true
                    data.data?.let { detail.value = it }
                },
                errorBlock = { _ ->
                    hidePb.value = true
                    false
                }
            )
        }, { _ ->
            hidePb.value = true
            true
        })
    }

    fun requestPage(pageNum: Int, netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token)) {
            // Only a first-page request reports loadFailed here; a later page that fails this
            // check returns silently.
            if (pageNum == 1) loadFailed.value = true
            return
        }
        // The progress indicator is shown only for the first page before the request, though
        // appendPage shows it again while building paths.
        if (pageNum == 1) showPb.value = ""
        val head = RequestHeaders.tokenHeader(token!!)
        val params = ParamBuilder.pageParams(pageNum)
        launchRequest({
            val vo = ApiRepository.getWalkActivityPage(head, params)
            handleResponsePageData(vo,
                successBlock = { data ->
                    hidePb.value = true
                    total.value = data.total
                    val list = data.data ?: emptyList()
                    if (pageNum > 1) {
                        // Any pageNum above 1 counts as a load-more; 1 or anything lower,
                        // including 0, is handled as a refresh.
                        loadMoreDone.value = true
                        appendPage(list)
                    } else {
                        refreshDone.value = true
                        showFirstPage(list)
                    }
                },
                errorBlock = { vo ->
                    hidePb.value = true
                    val handle = vo.code != 3
                    if (handle) loadFailed.value = true
                    handle
                }
            )
        }, { _ ->
            hidePb.value = true
            // A thrown request failure always sets loadFailed, whatever the page number, unlike
            // the code-3 case above which does not.
            loadFailed.value = true
            true
        })
    }

    // ── Data dispatch ────────────────────────────────────────────────────

    fun showFirstPage(list: List<AcWalkBean>) {
        viewModelScope.launch {
            showPb.value = ""
            // The path work runs on Dispatchers.Default, and the assignment resumes on
            // viewModelScope's main dispatcher, so LiveData-style values are set on the main
            // thread.
            firstPageList.value = buildPathsAsync(list)
            hidePb.value = true
        }
    }

    fun appendPage(list: List<AcWalkBean>) {
        viewModelScope.launch {
            showPb.value = ""
            moreItems.value = buildPathsAsync(list)
            hidePb.value = true
        }
    }

    // ── Map path coordinate computation (runs off main thread) ────────────

    private suspend fun buildPathsAsync(list: List<AcWalkBean>): List<AcWalkBean> = withContext(
        Dispatchers.Default) {
        buildPaths(list)
    }

    /** Computes each bean's cusPathWrap on the calling thread and returns the same list. */
    private fun buildPaths(list: List<AcWalkBean>): List<AcWalkBean> {
        // Mutates each bean in place by setting cusPathWrap, so the returned list is the same
        // instance.
        for (i in list.indices) {
            parsePathString(list[i])
        }
        return list
    }

    fun buildStraightPath(bean: AcWalkBean) {
        val startLocationStr = bean.startLocation ?: ""
        val endLocationStr = bean.endLocation ?: ""
        // If either endpoint is missing or empty, no straight line is built and cusPathWrap keeps
        // whatever value it had.
        if (!TextUtils.isEmpty(startLocationStr) && !TextUtils.isEmpty(endLocationStr)) {
            val mPathList = listOf(
                startLocationStr,
                endLocationStr
            )
            convertToScreenPath(mPathList, bean)
        }
    }

    fun parsePathString(bean: AcWalkBean) {
        val pathStr = bean.path
        if (TextUtils.isEmpty(pathStr)) {
            buildStraightPath(bean)
            return
        }
        // Expected format is points separated by "|", each point "lat,lng". A single segment falls
        // back to the start/end straight line.
        val mPathList = pathStr!!.split("|")
        if (mPathList.size < 2) {
            buildStraightPath(bean)
            return
        }

        convertToScreenPath(mPathList, bean)
    }

    fun convertToScreenPath(splitLocation: List<String>,item: AcWalkBean) {
        val locationList = arrayListOf<LocationPoint>()
        for (i in splitLocation.indices) {
            val point = splitLocation[i]
            val pointSplit = point.split(",")
            // Entries without exactly two comma-separated parts are skipped, not counted.
            if (pointSplit.size == 2) {
                val latItude = pointSplit[0]
                val longItude = pointSplit[1]
                val locationEntity = LocationPoint()
                // Longitude becomes x and latitude becomes y.
                locationEntity.x = longItude.toDouble()
                locationEntity.y = latItude.toDouble()
                locationList.add(locationEntity)
            }
        }

        // With fewer than two usable points, cusPathWrap is left unset.
        if (locationList.size < 2) {
            return
        }

        var maxX = locationList[0].x
        var minX = locationList[0].x
        var maxY = locationList[0].y
        var minY = locationList[0].y
        for (i in locationList.indices) {
            maxX = Math.max(maxX, locationList[i].x)
            minX = Math.min(minX, locationList[i].x)
            maxY = Math.max(maxY, locationList[i].y)
            minY = Math.min(minY, locationList[i].y)
        }
        val widthSpec = mapWidth.value ?: 44F
        val heightSpec = mapHeight.value ?: 44F
        val padding = pathPadding.value ?: 8F
        // The 3600 factor cancels out in px, so px is (x - minX) / (maxX - minX) * width. Example:
        // width 44, minX 10, maxX 12, x 11 gives diffX ≈ 163.6 and px = 3600/163.6 = 22, then +8
        // padding = 30.
        val offsetCfg = 60 * 60.0
        // Coordinate span per screen unit on each axis
        val diffX = (maxX - minX) * offsetCfg / widthSpec
        val diffY = (maxY - minY) * offsetCfg / heightSpec

        val wrap = com.ralredex.ebike.bean.data.walk.PathWrapBean()
        val mList = arrayListOf<LocationPoint>()
        wrap.screenPointList = mList

        for (i in locationList.indices) {
            val location = locationList[i]
            // X
            val px = (if (diffX == 0.0) {
                widthSpec / 2.0
            } else {
                (location.x - minX) * offsetCfg / diffX
            }).toFloat() + padding

            // Y
            val py = if (diffY == 0.0) {
                // Y is inverted: maxY (northernmost) maps to 0 at the top, minY maps to the full
                // height.
                heightSpec / 2.0
            } else {
                (maxY - location.y) * offsetCfg / diffY
            }
            val pyPx = py.toFloat() + padding

            val point = LocationPoint()
            point.x = px.toDouble()
            point.y = pyPx.toDouble()
            mList.add(point)
            // Start and end markers are stored in unpadded coordinates, clamped to 0 if negative.
            // The first point is the start, and the last point (index size-1, never 0 here since
            // size ≥ 2) is the end.
            if (i == 0) {
                wrap.startPoint = LocationPoint().apply {
                    val startX = px - padding
                    val startY = pyPx - padding
                    this.x = if (startX < 0) 0.0 else startX.toDouble()
                    this.y = if (startY < 0) 0.0 else startY.toDouble()
                }
            } else if (i == locationList.size - 1) {
                wrap.endPoint = LocationPoint().apply {
                    val endX = px - padding
                    val endY = pyPx - padding
                    this.x = if (endX < 0) 0.0 else endX.toDouble()
                    this.y = if (endY < 0) 0.0 else endY.toDouble()
                }
            }
        }
        // The wrap is assigned only after all points are computed, replacing any earlier one.
        item.cusPathWrap = wrap
    }
}
