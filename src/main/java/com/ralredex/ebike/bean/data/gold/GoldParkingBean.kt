/*
 * Pairs two nullable parking records, each with its own distance field; both records start as null
 * and both distances start at zero.
 */
package com.ralredex.ebike.bean.data.gold

class GoldParkingBean {

    var parking: CommonParkingBean? = null
    var goldParking: CommonParkingBean? = null
    var distance = 0
    var goldDistance = 0
}
