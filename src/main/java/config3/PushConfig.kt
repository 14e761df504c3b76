/*
 * Bundles push settings into one serializable object; createDefault fills every field from each
 * nested type's own createDefault.
 */
package config3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.PushConfig")
internal class PushConfig(
  val tokenRetryInterval: Long,
  var meta: Meta,
  var fcm: FcmConfig,
  val pushKit: PushKitConfig,
) {

  companion object {

    @JvmStatic
    fun createDefault() = PushConfig(
      tokenRetryInterval = 20,
      meta = Meta.createDefault(),
      fcm = FcmConfig.createDefault(),
      pushKit = PushKitConfig.createDefault(),
    )
  }

  /**
   * Prints only field values in parentheses; nested configs render through their own toString
   * overrides.
   */
  override fun toString(): String {
    return "(" +
        "tokenRetryInterval=$tokenRetryInterval, " +
        "meta=$meta, " +
        "fcm=$fcm, " +
        "pushKit=$pushKit" +
        ")"
  }
}
