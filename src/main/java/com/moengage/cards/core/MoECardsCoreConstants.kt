/*
 * Holds this module's shared string constants; CardController puts MODULE_TAG at the front of its
 * log tag and uses the task and job names as the tags of the Jobs it queues.
 */
package com.moengage.cards.core

/**
 * Core Constants for Card Module.
 *
 * */
object MoECardsCoreConstants {

    /**
     * Prefix for log tags: CardController adds its own class name after it.
     */
    const val MODULE_TAG = "CardsCore_2.3.2_"

    const val WIDGET_ID = "moe_widget_id"
    const val CATEGORY = "moe_card_category"
    const val CARDS_CATEGORY_ALL = "All"
    /**
     * Each value from here down is passed as the tag of a Job that CardController builds.
     */
    const val CARDS_SHOWN_TASK = "CARDS_SHOWN_TASK"
    const val UPDATE_CAMPAIGN_STATE_TASK = "CARDS_UPDATE_CAMPAIGN_STATE_TASK"
    const val SYNC_CARDS_TASK = "CARDS_SYNC_TASK"
    const val CARD_DELIVERY_TASK = "CARD_DELIVERY_TASK"
    const val SYNC_STATS_TASK = "CARDS_SYNC_STATS_TASK"
    const val SYNC_DELETED_CARDS_TASK = "CARDS_SYNC_DELETED_CARDS_TASK"
    const val FETCH_CARDS_JOB = "CARDS_FETCH_JOB"
}
