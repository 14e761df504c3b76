/*
 * Immutable x and y position paired with a float value.
 */
package util.graphics

class PointValue(val posX: Float, val posY: Float, val value: Float)
