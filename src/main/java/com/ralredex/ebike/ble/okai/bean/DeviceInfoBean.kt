/*
 * Holds a scooter's lock, speed, mileage, ride time, battery and headlamp values, all starting at
 * zero.
 */
package com.ralredex.ebike.ble.okai.bean

class DeviceInfoBean {
    var lockStatus:Int = 0//0开锁 1 关锁
    var scooterSpeed:Float = 0F //km/h
    var currentMileage:Double = 0.00 // m
    var totalMileage:Double = 0.00//km
    var rideTime:Long = 0 // s
    var scooterBatteryPercentage:Int = 0//0%-100%
    var headlampStatus:Int = 0
}
