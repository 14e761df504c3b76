package app.order

/** The amounts and state that the shop's order detail view shows for one order. */
class OrderInfo {
    var isPostal: Boolean = false
    var postalFee: Double = 0.0
    var availablePoints: Int = 0
    var orderTotalAmount: Double = 0.0
    var discountAmount: Double = 0.0
    var tempTotalGoodsNum: Int = 0
    var deliveryTime: String? = ""
    var orderStatus: Int = 0
}
