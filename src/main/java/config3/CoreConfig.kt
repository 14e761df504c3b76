/*
 * Holds the core tracking switches, the activities excluded from tracking and the screen name
 * settings, and is serialized through CoreConfigSerializer. Construction resolves the excluded
 * activities into optedOutActivityNames, so later code reads class names rather than Class
 * objects. The secondary constructor and createDefault both take the default
 * ScreenNameTrackingConfig.
 */
package config3

import kotlinx.serialization.Serializable
import serializers.CoreConfigSerializer

@Serializable(with = CoreConfigSerializer::class)
class CoreConfig(
    val isCarrierTrackingEnabled: Boolean,
    val isDeviceAttributeTrackingEnabled: Boolean,
    val optOutActivities: Set<Class<*>>?,
    val screenNameTrackingConfig: ScreenNameTrackingConfig,
) {

    /**
     * Delegates to the primary constructor, so the init block still fills optedOutActivityNames.
     */
    constructor(
        isCarrierTrackingEnabled: Boolean,
        isDeviceAttributeTrackingEnabled: Boolean,
        optOutActivities: Set<Class<*>>?,
    ) : this(
        isCarrierTrackingEnabled = isCarrierTrackingEnabled,
        isDeviceAttributeTrackingEnabled = isDeviceAttributeTrackingEnabled,
        optOutActivities = optOutActivities,
        screenNameTrackingConfig = ScreenNameTrackingConfig.createDefault(),
    )

    @Suppress("HasPlatformType")
    val optedOutActivityNames = mutableSetOf<String>()

    init {
        // A null set adds nothing, and a repeated name is stored once.
        optOutActivities?.forEach {
            optedOutActivityNames.add(it.name)
        }
        // The default names always end up in the set; passing null leaves only them.
        optedOutActivityNames.addAll(defaultOptOutActivityNames)
    }

    override fun toString(): String {
        return "(isCarrierTrackingEnabled=$isCarrierTrackingEnabled, " +
            "isDeviceAttributeTrackingEnabled=$isDeviceAttributeTrackingEnabled, " +
            "optedOutActivityNames=$optedOutActivityNames," +
            "screenNameTrackingConfig=$screenNameTrackingConfig)"
    }

    companion object {
        @JvmStatic
        fun createDefault(): CoreConfig {
            return CoreConfig(
                isCarrierTrackingEnabled = true,
                isDeviceAttributeTrackingEnabled = true,
                optOutActivities = optOutActivitySet(),
                screenNameTrackingConfig = ScreenNameTrackingConfig.createDefault()
            )
        }
    }
}
