/*
 * Immutable double-precision rectangle given by its left and top edges and its size.
 */
package util.graphics

class RectD(val left: Double, val top: Double, val width: Double, val height: Double)
