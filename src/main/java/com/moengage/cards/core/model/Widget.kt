/*
 * Describes one widget inside a Container: an Int id, a WidgetType, its content as a string, a
 * WidgetStyle and its Actions.
 */
package com.moengage.cards.core.model

import com.moengage.cards.core.model.action.Action
import com.moengage.cards.core.model.enums.WidgetType
import com.moengage.cards.core.model.styles.WidgetStyle

/**
 * Only style may be null; actionList is always a non-null list, though it can be empty.
 */
class Widget(
    val id: Int,
    val widgetType: WidgetType,
    val content: String,
    val style: WidgetStyle?,
    val actionList: List<Action>
) {
    override fun toString(): String {
        return "Widget(id=$id, widgetType=$widgetType, content='$content', " +
            "style=$style, actionList=$actionList)"
    }
}
