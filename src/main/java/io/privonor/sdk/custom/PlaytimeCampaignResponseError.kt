/*
 * Holds a single exception, exposed to Java as a field.
 */
package io.privonor.sdk.custom

class PlaytimeCampaignResponseError(@JvmField val exception: Exception) {

}
