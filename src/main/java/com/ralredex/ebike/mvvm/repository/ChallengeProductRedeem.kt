/*
 * Redeems challenge points for a product using only the stored headers.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.shop.ProductInfoBean
import com.ralredex.lib_base.bean.base.ResultDataVo

/*
* 挑战积分兑换商品接口
* */
class ChallengeProductRedeem(

    private val headMap: Map<String, Any>,

) {

    /**
     * No parameters are sent, and the returned wrapper holds the product info.
     */
    suspend operator fun invoke(): ResultDataVo<ProductInfoBean> = DataRepository.getApi().challengePointsRedeemProduct(headMap)

}
