/*
 * Mutable holder for a lock's group, coordinates, type and tid, defaulting to zero or empty.
 */
package com.ralredex.lib_base.bean.data

class NearLockInfo {
     var group: Int = 0
     var lat: Double = 0.0
     var lng: Double = 0.0
     var type: Int = 0
     var tid: String = ""
}
