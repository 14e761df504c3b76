/*
 * Parking point type codes, running 10 through 14 in sequence, with the family type set apart at
 * 29.
 */
package com.ralredex.lib_base.constant

class ParkGroup {
    companion object {

         //普通停车点
        const val PARK_COMMON = 10

        //充电宝停车点
         const val PARK_GOLD = 11

         //赛博停车点
         const val PARK_SBS = 12

         //龙小泡停车点
         const val PARK_DRAGON = 13

         //共享单车站点
         const val PARK_SBST = 14

         const val PARK_FAMILY = 29
    }
}
