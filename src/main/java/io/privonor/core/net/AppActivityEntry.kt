package io.privonor.core.net

/**
 * One stretch of time an app was in the foreground (null package: none of the tracked apps).
 * Entries sort by their start, so a TreeSet of them is the usage timeline.
 */
class AppActivityEntry(
    @JvmField val activePackage: String?,
    @JvmField val startTime: Long,
    @JvmField var endTime: Long,
) : Comparable<AppActivityEntry> {
    /** The package, start and end under the names the usage filter reads. */
    val name: String? get() = activePackage
    val start: Long get() = startTime
    var stop: Long
        get() = endTime
        set(value) {
            endTime = value
        }

    override fun compareTo(other: AppActivityEntry): Int =
        compareValuesBy(this, other, { it.startTime }, { it.activePackage.orEmpty() })

    override fun toString(): String = "AppActivityEntry(activePackage=$activePackage, startTime=$startTime, endTime=$endTime)"
}
