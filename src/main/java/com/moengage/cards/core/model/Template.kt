/*
 * Defines a card layout as a TemplateType, an ordered list of Containers that in turn hold
 * Widgets, and a free-form additionalData map.
 */
package com.moengage.cards.core.model

import com.moengage.cards.core.model.enums.TemplateType

class Template(
    val templateType: TemplateType,
    val containers: List<Container>,
    val additionalData: Map<String, Any>
) {
    override fun toString(): String {
        return "Template(templateType=$templateType, containers=$containers, " +
            "additionalData=$additionalData)"
    }
}
