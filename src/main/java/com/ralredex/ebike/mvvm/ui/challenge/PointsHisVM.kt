/*
 * Loads a user's challenge point balance and a paged point history, exposing results through
 * observable MutableResult fields. Each load checks meetBaseCondition, runs its request through
 * launchRequest and routes the response to success or failure callbacks that hide the progress
 * indicator. History page 1 goes to firstPageHistory; later pages go to nextPageHistory with
 * loadingMore set. Only loadPoints is guarded against overlapping calls.
 */
package com.ralredex.ebike.mvvm.ui.challenge

import api.params.ParamBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.ChallengePointsHistroyBean
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import app.state2.StateHolder
import java.util.concurrent.atomic.AtomicBoolean

class PointsHisVM : BaseViewModel() {

    /**
     * Set when loadPoints starts and reset in each of its callbacks, so a repeat call while a
     * request is running returns at once.
     */
    private val loading = AtomicBoolean(false)
    val points = MutableResult<ChallengePoints>()

    val historyEmpty = MutableResult<Boolean>()
    val total = MutableResult<Int>()
    val loadingMore = MutableResult<Boolean>()

    // 第一页
    val firstPageHistory = MutableResult<List<ChallengePointsHistroyBean>>()

    // 加载更多的下一页
    val nextPageHistory = MutableResult<List<ChallengePointsHistroyBean>>()

    fun loadPoints(param: PointRewardParam) {
        // 前置条件
        if (!meetBaseCondition(param.netValid, param.loginToken) || !loading.compareAndSet(false, true)) {
            // 条件不满足 // 正在请求
            return
        }

        val head = RequestHeaders.tokenHeader(param.loginToken ?: "")
        launchRequest({
            val result = ApiRepository.getChallengePoints(head)
            handleResponseData(result, {
                // 成功
                loading.set(false)
                hidePb.value = true
                it.data?.let {
                    // StateHolder is updated before points is emitted, so observers of points see
                    // the new firstCount; null data changes neither.
                    StateHolder.getInstance().firstCount = it.point
                    points.value = it
                }
            }, {
                loading.set(false)
                hidePb.value = true
                false
            })
        }, {
            loading.set(false)
            hidePb.value = true
            true
        })

    }

    fun loadHistory(param: PageListParam) {
        if (meetBaseCondition(param.netValid, param.loginToken)) {
            showPb.value = ""
            val head = RequestHeaders.tokenHeader(param.loginToken ?: "")
            val params = ParamBuilder.useTypeParams(param.pageNum, param.useType)
            launchRequest({
                val result = ApiRepository.getChallengePointsHistory(head, params)
                handleResponsePageData(result, {
                    hidePb.value = true
                    // 成功
                    total.value = it.total
                    val list = it.data ?: emptyList()
                    // For example, pageNum 2 emits to nextPageHistory and pageNum 1 to
                    // firstPageHistory. Null data becomes an empty list.
                    if (param.pageNum > 1) {
                        // 加载更多
                        loadingMore.value = true
                        nextPageHistory.value = list
                    } else {
                        firstPageHistory.value = list
                    }
                }, {
                    hidePb.value = true
                    // Failure code 3 leaves historyEmpty untouched and returns false; any other
                    // code flags it and returns true.
                    val empty = it.code != 3
                    if (empty) {
                        historyEmpty.value = true
                    }
                    empty
                })
            }, {
                hidePb.value = true
                historyEmpty.value = true
                true
            }
            )
        } else {
            // On later pages nothing is emitted here.
            if (param.pageNum == 1) {
                historyEmpty.value = true
            }
        }
    }
}
