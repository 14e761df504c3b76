/*
 * Holds ride totals: distance, duration, calories, carbon saving and pass savings.
 */
package com.ralredex.ebike.bean.data

class TravelStatisticsInfo {
    var distance = 0
    var duration = 0

    //卡路里
    var burnCalories = 0.0

    //碳减排
    var carbonSaving = 0.0

    var passSaveAmount = 0.0
}
