package com.ralredex.ebike.gallery

class RideCardData {
    
    var cardType = 0
    var cardName: String? = ""
    
    var cardTip: String? = ""
    var cardTipResIcon = 0

    var passAuto = false
    var passExpire = 0L

    var averageMinDayAmount = 0.0

}
