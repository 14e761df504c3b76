package config3

// Activity names that are always added to the opted-out set.
internal val defaultOptOutActivityNames: Set<String> =
    setOf("com.moengage.pushbase.internal.activity.PermissionActivity")
