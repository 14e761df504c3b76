package cache

/** The last tracked value of an attribute, kept to skip sending an unchanged one again. */
data class AttributeCacheEntity(
    val name: String,
    val value: String,
    val lastTrackedTime: Long,
    val dataType: String,
)
