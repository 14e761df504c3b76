/*
 * Holds a goods id, an optional id list left null until set, and two counts that default to zero.
 */
package com.ralredex.ebike.bean.data.parms

class GoodsParam : BaseParam() {
    /**
     * 商品id一个参数
     * 商品id集合一个参数
     **/
    var goodsId: Long = 0

    var idList: ArrayList<Long>? = null

    /**
     * 需要修改的新数量
     */
    var modifyNum : Int = 0


    /**
     * 已选中的数量
     */
    var selectNum : Int = 0

}
