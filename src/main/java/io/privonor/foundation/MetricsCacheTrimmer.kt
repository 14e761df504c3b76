/*
 * At construction, loads cached metric records from storage, drops entries older than seven days,
 * writes the trimmed list back, and exposes it as metrics.
 */
package io.privonor.foundation

import io.privonor.monitoring.model.MetricRecord
import io.privonor.storage.Storage
import io.privonor.utils.days
import io.privonor.utils.now

class MetricsCacheTrimmer(internal val storage: Storage) {
    internal var metrics: List<MetricRecord>
        internal set

    init {
        val cached = storage.getObjectList("sdk-metrics-cache", MetricRecord::class.java, emptyList())
        metrics = cached
        // Drop cached metrics older than seven days
        val recent = cached.filter { it.timestamp.compareTo(now().minus(days(7L))) >= 0 }
        storage.setObjectList("sdk-metrics-cache", recent, MetricRecord::class.java)
        metrics = recent
    }
}
