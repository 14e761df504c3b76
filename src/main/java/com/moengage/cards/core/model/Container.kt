/*
 * Describes one container in a template: an id, a type string, a ContainerStyle, the Widgets
 * inside it and its Actions.
 */
package com.moengage.cards.core.model

import com.moengage.cards.core.model.action.Action
import com.moengage.cards.core.model.styles.ContainerStyle

/**
 * Only style may be null; widgetList and action are always non-null lists, though they can be
 * empty.
 */
class Container(
    val id: Long,
    val type: String,
    val style: ContainerStyle?,
    val widgetList: List<Widget>,
    val action: List<Action>
) {
    override fun toString(): String {
        return "Container(id=$id, type='$type', style=$style, " +
            "widgetList=$widgetList, action=$action)"
    }
}
