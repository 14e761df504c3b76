/*
 * Loads a paged list of AcPBankBean items and publishes each outcome through MutableResult fields
 * that observers watch. requestPage checks the base conditions, shows progress for page 1 and
 * starts a request through ApiRepository.getCdbActivityPage. A successful first page goes to
 * firstPageData and refreshDone, while a later page goes to nextPageData and loadMoreDone. A
 * failed response or an exception hides progress and may set netInvalid2.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.pbank

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.redesign.AcPBankBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import api.params.ParamBuilder
import api.params.RequestHeaders

class AcPBankVM : BaseViewModel() {
    /**
     * Set from pageData.total on every successful page, so it reflects the last response.
     */
    private val total: MutableResult<Int> = MutableResult()

    //是否加载出网络异常
    private val netInvalid2: MutableResult<Boolean> = MutableResult()

    /**
     * Set to true only by a successful page whose pageNum is greater than 1.
     */
    private val loadMoreDone: MutableResult<Boolean> = MutableResult()
    /**
     * Set to true only by a successful page whose pageNum is 1 or lower.
     */
    private val refreshDone: MutableResult<Boolean> = MutableResult()

    //首页数据
    private val firstPageData: MutableResult<List<AcPBankBean>> = MutableResult()
    /**
     * 下一页数据
     */
    private val nextPageData: MutableResult<List<AcPBankBean>> = MutableResult()

    fun getFirstPageData(): MutableResult<List<AcPBankBean>> {
        return firstPageData
    }

    /**
     * 是否加载出网络异常
     */
    fun getNetInvalid2(): MutableResult<Boolean> {
        return netInvalid2
    }

    fun getLoadMoreDone(): MutableResult<Boolean> {
        return loadMoreDone
    }

    /**
     * 刷新动画是否可以关闭
     */
    fun getRefreshDone(): MutableResult<Boolean> {
        return refreshDone
    }

    /**
     * 下一页数据
     */
    fun getNextPageData(): MutableResult<List<AcPBankBean>> {
        return nextPageData
    }

    /**
     * When the base check fails, netInvalid2 is set only for page 1, so a failed load-more emits
     * nothing. For example, pageNum 3 just returns.
     */
    fun requestPage(pageNum: Int, netValid: Boolean, token: String?){
        if (!meetBaseCondition(netValid, token)) {
            if (pageNum == 1) {
                netInvalid2.value = true
            }
            return
        }

        if (pageNum == 1) showPb.value = ""
        val head = RequestHeaders.tokenHeader(token!!)
        val params= ParamBuilder.pageParams(pageNum)

        launchRequest(tryBlock = {
            val pageObs: ResultPageDataVo<AcPBankBean> =
                ApiRepository.getCdbActivityPage(head, params)
            handleResponsePageData(pageObs, { pageData ->
                run {
                    hidePb.value = true
                    getTotal().value = pageData.total

                    // A null data field becomes an empty list, so observers always receive a list.
                    val listData = pageData.data ?: emptyList()
                    if (pageNum > 1) {
                        loadMoreDone.value = true
                        nextPageData.value = listData
                    } else {
                        refreshDone.value = true
                        firstPageData.value = listData
                    }
                }
            }, { pageData ->
                run {
                    hidePb.value = true

                    // code 3: no error to report, so the failure is not flagged
                    if (pageData.code != 3) {
                        netInvalid2.value = true
                        true
                    } else
                        false
                }
            })
        }, catchBlock = { e ->
            run {
                // Unlike the base-check path, any exception sets netInvalid2 whatever the page
                // number.
                hidePb.value = true
                netInvalid2.value = true
                true
            }
        })
    }

    fun getTotal(): MutableResult<Int> {
        return total
    }

}
