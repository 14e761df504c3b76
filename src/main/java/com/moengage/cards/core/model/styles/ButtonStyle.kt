/*
 * Button style: the WidgetStyle background colour plus an integer font size.
 */
package com.moengage.cards.core.model.styles

class ButtonStyle(backgroundColor: String, val fontSize: Int) :
    WidgetStyle(backgroundColor) {
    override fun toString(): String {
        return "ButtonStyle(fontSize=$fontSize, backgroundColor=$backgroundColor)"
    }
}
