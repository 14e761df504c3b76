/*
 * String helpers that build thread names of the form tag-number and read them back.
 * parseInstanceKey takes the third hyphen-separated part of any name containing "Instance":
 * "a-Instance-abc-3" gives "abc". It returns null when there are fewer than three parts.
 */
package threading

internal fun parseInstanceKey(threadName: String): String? {
    return if (isInstanceThread(threadName))
        threadName.split("-").getOrNull(2)
    else null
}

internal fun buildThreadName(tag: String, threadNumber: Int): String {
    return "$tag-$threadNumber"
}

/**
 * Both arguments are optional. With key "k" and tag "db" the result is the fixed prefix plus
 * "-Instance-k-db"; with neither, it is the bare prefix.
 */
internal fun buildLogTag(tag: String?, instanceKey: String?): String {
    return when {
        instanceKey == null -> {
            if (tag != null) "MoEngage-$tag" else "MoEngage"
        }

        else -> {
            if (tag != null) "MoEngage-Instance-$instanceKey-$tag" else "MoEngage-Instance-$instanceKey"
        }
    }
}

internal fun isInstanceThread(threadName: String): Boolean {
    return threadName.contains("Instance")
}

internal fun isMoEngageThread(threadName: String): Boolean {
    return threadName.startsWith("MoEngage")
}
