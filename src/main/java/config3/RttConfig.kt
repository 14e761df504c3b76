/*
 * Serializable holder for one flag, whether background sync runs, enabled by default.
 */
package config3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed, so the serialized type name stays the same if this class is renamed or
 * moved.
 */
@Serializable
@SerialName("com.moengage.core.config.RttConfig")
internal class RttConfig(
  val isBackgroundSyncEnabled: Boolean
) {

  companion object {
    @JvmStatic
    fun createDefault() = RttConfig(
      isBackgroundSyncEnabled = true
    )
  }

  override fun toString(): String {
    return "(isBackgroundSyncEnabled=$isBackgroundSyncEnabled)"
  }
}
