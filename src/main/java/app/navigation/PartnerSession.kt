package app.navigation

/**
 * Partner deep-link session store.
 *
 * Singleton holding the last partner routing params together with the time
 * they were written.
 *
 * TTL: 12 hours.
 *
 * Fields: pid, puid, pucc, punumber.
 */
class PartnerSession {

    object Holder {
        val INSTANCE = PartnerSession()
    }

    var pid: String? = ""

    var puid: String? = ""

    var pucc: String? = ""

    var punumber: String? = ""

    /** epoch millis when this session was last written; 0 means no session stored. */
    var timestamp: Long = 0L

    /** Clears all stored fields and zeroes the timestamp. */
    fun clear() {
        pid = ""
        puid = ""
        pucc = ""
        punumber = ""
        timestamp = 0L
    }

    /**
     * Returns true if a session was stored and [ttlMillis] has not elapsed.
     */
    fun isValid(): Boolean {
        if (timestamp <= 0L) return false
        return (timestamp + ttlMillis) > System.currentTimeMillis()
    }

    /**
     * Validity window in milliseconds: 12 hours.
     * Read by [isValid].
     */
    val ttlMillis: Long = 12L * 60L * 60L * 1000L

    companion object {
        /** Returns the process-wide singleton instance. */
        fun getInstance(): PartnerSession = Holder.INSTANCE
    }
}
