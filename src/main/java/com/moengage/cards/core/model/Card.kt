/*
 * Groups a card's numeric id, string cardId, category, layout Template and MetaData; as a data
 * class, its equality compares all five fields.
 */
package com.moengage.cards.core.model

data class Card(
    val id: Long,
    val cardId: String,
    val category: String,
    val template: Template,
    val metaData: MetaData
) {
    override fun toString(): String {
        return "Card(id=$id, cardId='$cardId', category='$category', " +
            "template=$template, metaData=$metaData)"
    }
}
