/*
 * Holds up to five optional attribution strings, built through Builder and unchangeable
 * afterwards. toMap is the view the rest of the class builds on: it keeps only non-null values
 * under their query-parameter keys. Equality, hashing and toString all go through it, so two
 * instances are equal exactly when their maps are.
 */
package io.privonor.sdk

/**
 * The attribution parameters a publisher passes with its options: the acquisition network,
 * channel, sub-publisher and the placement the catalog opens from.
 */
class PlaytimeParams private constructor(
    val uaNetwork: String?,
    val uaChannel: String?,
    val uaSubPublisherEncrypted: String?,
    val uaSubPublisherCleartext: String?,
    val placement: String?,
) {
    /**
     * Empty strings count as absent here but not in toMap. With uaNetwork set to "", isEmpty is
     * true while toMap still maps ua_network to the empty string.
     */
    val isEmpty: Boolean
        get() = listOf(uaNetwork, uaChannel, uaSubPublisherEncrypted, uaSubPublisherCleartext, placement)
            .all { it.isNullOrEmpty() }

    fun clone(): PlaytimeParams =
        PlaytimeParams(uaNetwork, uaChannel, uaSubPublisherEncrypted, uaSubPublisherCleartext, placement)

    /**
     * buildMap keeps insertion order, so Playtime appends the query parameters in this order, for
     * example {ua_network=x, placement=y}.
     */
    fun toMap(): Map<String, String> = buildMap {
        uaNetwork?.let { put("ua_network", it) }
        uaChannel?.let { put("ua_channel", it) }
        uaSubPublisherEncrypted?.let { put("ua_subpublisher_encrypted", it) }
        uaSubPublisherCleartext?.let { put("ua_subpublisher_cleartext", it) }
        placement?.let { put("placement", it) }
    }

    override fun toString(): String = toMap().toString()

    override fun equals(other: Any?): Boolean = other is PlaytimeParams && other.toMap() == toMap()

    override fun hashCode(): Int = toMap().hashCode()

    class Builder {
        private var uaNetwork: String? = null
        private var uaChannel: String? = null
        private var uaSubPublisherEncrypted: String? = null
        private var uaSubPublisherCleartext: String? = null
        private var placement: String? = null

        fun setUaNetwork(value: String?) = apply { uaNetwork = value }
        fun setUaChannel(value: String?) = apply { uaChannel = value }
        fun setUaSubPublisherEncrypted(value: String?) = apply { uaSubPublisherEncrypted = value }
        fun setUaSubPublisherCleartext(value: String?) = apply { uaSubPublisherCleartext = value }
        fun setPlacement(value: String?) = apply { placement = value }

        fun build(): PlaytimeParams =
            PlaytimeParams(uaNetwork, uaChannel, uaSubPublisherEncrypted, uaSubPublisherCleartext, placement)
    }

    companion object {
        /**
         * All fields are null, so its map is empty. PlaytimeOptions uses it in place of null
         * params.
         */
        @JvmField
        val EMPTY: PlaytimeParams = Builder().build()
    }
}
