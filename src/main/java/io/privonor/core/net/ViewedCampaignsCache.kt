/*
 * Holds viewed campaigns with their Time, read once from the "viewedCampaigns" storage map when
 * the cache is built. Assigning the property does not write back to storage.
 */
package io.privonor.core.net

import io.privonor.storage.Storage
import io.privonor.utils.Time

internal class ViewedCampaignsCache(internal val storage: Storage) {
	var viewedCampaigns: Map<String, Time>? = this.storage.getObjectMap(
		"viewedCampaigns",
		Time::class.java
	)
}
