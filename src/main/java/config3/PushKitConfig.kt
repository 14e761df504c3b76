/*
 * Serializable flag for push-kit token registration, switched off by default.
 */
package config3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.PushKitConfig")
internal class PushKitConfig(val isRegistrationEnabled: Boolean) {

  companion object {

    @JvmStatic
    fun createDefault(): PushKitConfig {
      return PushKitConfig(isRegistrationEnabled = false)
    }
  }

  override fun toString(): String {
    // The printed label differs from the property name, so log text will not match the field name.
    return "(isTokenRegistrationEnabled=$isRegistrationEnabled)"
  }
}
