/*
 * Fetches electric-vehicle data for the UI and publishes each result into a MutableResult field
 * that views observe: two separate paged car lists, a car detail, a test-drive order, home tips
 * and search categories. Each load method follows the same order: it checks network and login with
 * meetBaseCondition, sets showPb, builds token headers and parameters, and then runs the
 * ApiRepository call through launchRequest. Each call gets a success callback, a server-failure
 * callback and an exception callback, and all three set hidePb. The failure callbacks return a
 * Boolean flag, and each method picks its value from the response code.
 */
package com.ralredex.ebike.mvvm.ui.buyev.buy

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.car.EvCarCategoryInfo
import com.ralredex.ebike.bean.data.car.EvCarDetailBean
import com.ralredex.ebike.bean.data.car.EvCarHomeTipsBean
import com.ralredex.ebike.bean.data.car.EvCarInfo
import com.ralredex.ebike.bean.data.car.EvCarTestDriverOrderDetail
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.EvCarParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders

class BuyEvVM : BaseViewModel() {
    /**
     * The fields from here to moreList are written only by loadCarList.
     */
    val requestError = MutableResult<Boolean>()
    val total = MutableResult<Int>()
    val loadMoreDone = MutableResult<Boolean>()
    val refreshDone = MutableResult<Boolean>()
    val firstPageList = MutableResult<List<EvCarInfo>>()
    val moreList = MutableResult<List<EvCarInfo>>()

    /**
     * The refreshError and second* fields are written only by reloadCarList. This lets a second
     * list page and report errors without touching the first list's results.
     */
    val refreshError = MutableResult<Boolean>()
    val secondTotal = MutableResult<Int>()
    val secondLoadMoreDone = MutableResult<Boolean>()
    val secondRefreshDone = MutableResult<Boolean>()
    val secondFirstPageList = MutableResult<List<EvCarInfo>>()
    val secondMoreList = MutableResult<List<EvCarInfo>>()

    val detail = MutableResult<EvCarDetailBean>()
    val testDriverOrder = MutableResult<EvCarTestDriverOrderDetail>()
    val message = MutableResult<String>()
    /**
     * This is set both when the tips data is null and when the request fails, so an observer sees
     * the same signal in both cases.
     */
    val homeTipsEmpty = MutableResult<Boolean>()
    val homeTips = MutableResult<EvCarHomeTipsBean>()
    val categoryError = MutableResult<Boolean>()
    val category = MutableResult<EvCarCategoryInfo>()

    fun loadCarList(param: EvCarParam) {
        val pageNum = param.pageNum
        //检查基础条件(网络，登录状态)
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            // A failed precondition is flagged only on the first page. For example, with pageNum 3
            // the method returns without posting anything.
            if (param.pageNum == 1) {
                requestError.value = true
            }
            return
        }
        //展示加载弹窗
        showPb.value = ""

        // A null token is sent as an empty-string header instead of aborting. The precondition
        // check above decides whether the method gets this far.
        val headMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val paramMap = ParamBuilder.pageParams(pageNum)
        val requestBody = RequestBodyBuilder.buildEvCarListBody(param)

        launchRequest({
            handleResponsePageData(
                ApiRepository.getCarProductPage(headMap, paramMap, requestBody),
                { resultVo ->
                    hidePb.value = true
                    // The total is published for every page, not only the first.
                    total.value = resultVo.total
                    val list = resultVo.data ?: listOf()
                    // The page number decides which fields receive the result. pageNum 2 or higher
                    // goes to loadMoreDone and moreList; 1, 0 or a negative value goes to
                    // refreshDone and firstPageList. Null data becomes an empty list, so observers
                    // still receive a value.
                    if (pageNum > 1) {
                        loadMoreDone.value = true
                        moreList.value = list
                    } else {
                        refreshDone.value = true
                        firstPageList.value = list
                    }
                }, { resultVo ->
                    hidePb.value = true
                    // Code 3 sets no error field and returns false. Any other code sets
                    // requestError and returns true.
                    val handle = resultVo.code != 3
                    if (handle) {
                        requestError.value = true
                    }
                    handle
                })
        }, {
            // An exception always flags requestError, whatever the page number. The precondition
            // check above, by contrast, flags only page 1.
            hidePb.value = true
            requestError.value = true
            true
        })
    }


    /**
     * No error field is written here. A failure or null data only hides the progress indicator and
     * leaves detail unchanged.
     */
    fun loadDetail(param: EvCarParam) {
        //检查基础条件(网络，登录状态)
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        val headMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val paramMap = ParamBuilder.evCarParams(param.evCarId)

        //展示加载弹窗
        showPb.value = ""
        launchRequest({
            handleResponseData(
                ApiRepository.getCarProductDetail(headMap, paramMap),
                { resultVo ->
                    hidePb.value = true
                    resultVo.data?.let {
                        detail.value = it
                    }
                }, { _ ->
                    hidePb.value = true
                    // Server failures always return false in this method.
                    false
                })
        }, {
            hidePb.value = true
            true
        })
    }


    fun loadCategory(param: BaseParam) {
        //检查基础条件(网络，登录状态)
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        //展示加载弹窗
        showPb.value = ""

        val headMap = RequestHeaders.tokenHeader(param.loginToken ?: "")

        launchRequest({
            handleResponseData(
                ApiRepository.getCarSearchDropDown(headMap),
                { resultVo ->
                    hidePb.value = true
                    resultVo.data?.let {
                        category.value = it
                    }  ?: kotlin.run {
                        categoryError.value = true
                    }
                }, { resultVo ->
                    hidePb.value = true
                    // As with the car list, code 3 is left unflagged and returns false.
                    val handle = resultVo.code != 3
                    if (handle) {
                        categoryError.value = true
                    }
                    handle
                })
        }, {
            hidePb.value = true
            categoryError.value = true
            true
        })
    }

    /**
     * Unlike the other loaders, this one reports failure through message instead of a Boolean
     * error field.
     */
    fun loadTestDriverOrder(param: EvCarParam) {
        //检查基础条件(网络，登录状态)
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        val headMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val paramMap = ParamBuilder.evCarParams(param.evCarId)

        //展示加载弹窗
        showPb.value = ""
        launchRequest({
            handleResponseData(
                ApiRepository.getCarDriveOrderDetail(headMap, paramMap),
                { resultVo ->
                    hidePb.value = true
                    resultVo.data?.let {
                        testDriverOrder.value = it
                    }

                }, { resultVo ->
                    hidePb.value = true
                    // Only code 1 returns true and posts the server message, with null msg
                    // becoming an empty string. Every other code is left silent and returns false.
                    val handle = resultVo.code == 1
                    if (handle) {
                        message.value = resultVo.msg ?: ""
                    }
                    handle
                })
        }, {
            hidePb.value = true
            true
        })
    }


    fun loadHomeTips(param: BaseParam) {
        //检查基础条件(网络，登录状态)
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        //展示加载弹窗
        showPb.value = ""

        val headMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        launchRequest({
            handleResponseData(
                ApiRepository.getCarHomeTips(headMap),
                { resultVo ->
                    hidePb.value = true
                    // When tips arrive, homeTipsEmpty is not reset, so an earlier true value stays
                    // as it was.
                    resultVo.data?.let {
                        homeTips.value = it
                    } ?: kotlin.run {
                        homeTipsEmpty.value = true
                    }
                }, { resultVo ->
                    hidePb.value = true
                    val handle = resultVo.code != 3
                    if (handle) {
                        homeTipsEmpty.value = true
                    }
                    handle
                })
        }, {
            hidePb.value = true
            homeTipsEmpty.value = true
            true
        })
    }

    /**
     * The request and page logic match loadCarList, but results go to the second* fields and
     * errors to refreshError.
     */
    fun reloadCarList(param: EvCarParam) {
        val pageNum = param.pageNum
        //检查基础条件(网络，登录状态)
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            if (param.pageNum == 1) {
                refreshError.value = true
            }
            return
        }
        //展示加载弹窗
        showPb.value = ""

        val headMap = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val paramMap = ParamBuilder.pageParams(pageNum)
        val requestBody = RequestBodyBuilder.buildEvCarListBody(param)

        launchRequest({
            handleResponsePageData(
                ApiRepository.getCarProductPage(headMap, paramMap, requestBody),
                { resultVo ->
                    hidePb.value = true
                    secondTotal.value = resultVo.total
                    val list = resultVo.data ?: listOf()
                    if (pageNum > 1) {
                        secondLoadMoreDone.value = true
                        secondMoreList.value = list
                    } else {
                        secondRefreshDone.value = true
                        secondFirstPageList.value = list
                    }
                }, { resultVo ->
                    hidePb.value = true
                    // Code 3 is again left unflagged, so refreshError is not set for it.
                    val handle = resultVo.code != 3
                    if (handle) {
                        refreshError.value = true
                    }
                    handle
                })
        }, {
            // An exception flags refreshError on any page, not only the first.
            hidePb.value = true
            refreshError.value = true
            true
        })
    }

}
