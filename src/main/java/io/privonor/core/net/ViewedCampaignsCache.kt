package io.privonor.core.net

import io.privonor.storage.Storage
import io.privonor.utils.Time

internal class ViewedCampaignsCache(internal val storage: Storage) {
	/**
	 * Loaded once from the "viewedCampaigns" key when the cache is built.
	 */
	var viewedCampaigns: MutableMap<String?, Time?> = this.storage.getObjectMap<Time?>(
		"viewedCampaigns",
		Time::class.java
	)
}
