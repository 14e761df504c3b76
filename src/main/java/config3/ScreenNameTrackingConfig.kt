/*
 * An immutable pair of flags used in screen name tracking: whether package filtering is on and
 * which packages are allowed, serialized under a fixed serial name.
 */
package config3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.ScreenNameTrackingConfig")
class ScreenNameTrackingConfig(
    val isPackageFilteringEnabled: Boolean,
    val whitelistedPackages: Set<String>
) {

    override fun toString(): String {
        return "(isPackageFilteringEnabled=$isPackageFilteringEnabled, " +
            "whitelistedPackages=${whitelistedPackages.joinToString()})"
    }

    companion object {
        @JvmStatic
        fun createDefault() = ScreenNameTrackingConfig(
            isPackageFilteringEnabled = false,
            whitelistedPackages = defaultWhitelistedPackages()
        )
    }
}
