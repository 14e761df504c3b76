/*
 * Base widget style holding a background colour, extended by ButtonStyle and TextStyle.
 */
package com.moengage.cards.core.model.styles

open class WidgetStyle(open val backgroundColor: String) {
    override fun toString(): String {
        return "WidgetStyle(backgroundColor='$backgroundColor')"
    }
}
