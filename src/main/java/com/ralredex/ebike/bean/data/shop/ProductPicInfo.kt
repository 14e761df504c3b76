/*
 * Single-field holder wrapping one path string, empty until assigned.
 */
package com.ralredex.ebike.bean.data.shop

class ProductPicInfo {
    var path = ""
}
