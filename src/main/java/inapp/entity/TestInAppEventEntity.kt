/*
 * Holds an event record with an id, a campaign id, a time value and a details string.
 */
package inapp.entity

internal data class TestInAppEventEntity(val id: Long, val campaignId: String, val time: Long, val details: String)
