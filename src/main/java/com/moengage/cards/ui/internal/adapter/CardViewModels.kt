package com.moengage.cards.ui.internal.adapter

import com.moengage.cards.core.model.Card
import com.moengage.cards.core.model.action.Action
import com.moengage.cards.core.model.enums.WidgetType

/**
 * The card as the view holders read it: each container of the card's template is a template of
 * positioned widgets, and the card's metadata gives its pin, click state and time.
 */
internal class CardContent(val templates: List<CardTemplateView>)

internal class CardTemplateView(val id: Int, val widgets: List<CardWidget>, val style: CardStyleView?)

internal class CardStyleView(val color: String?)

internal class CardWidget(val position: Int, val type: WidgetType, val text: String, val action: List<Action>) {
    override fun toString(): String = "CardWidget(position=$position, type=$type, text='$text', action=$action)"
}

internal class CardMetaView(val isPinned: Boolean, val state: com.moengage.cards.core.model.CampaignState, val timestamp: Long)

internal val Card.content: CardContent
    get() = CardContent(template.containers.map { container ->
        CardTemplateView(
            container.id.toInt(),
            container.widgetList.map { CardWidget(it.id, it.widgetType, it.content, it.actionList) },
            container.style?.let { CardStyleView(it.backgroundColor) }
        )
    })

internal val Card.meta: CardMetaView
    get() = CardMetaView(metaData.isPinned, metaData.campaignState, metaData.updatedTime)
