// Stand-in for the engagement SDK's width-and-height pair.
package com.moengage.core.internal.model

data class Dimensions(val width: Int, val height: Int)
