/*
 * Bundles the settings each network request shares: app id, default params, unique id, device
 * info, encryption config and base query params.
 */
package network.model

import app.json.DeviceUtils
import app.json.JsonBuilder
import app.json.RequestParams
import app.model.EncryptionConfig
import platform.DeviceInfo

open class BaseRequest(val appId: String, val defaultParams: JsonBuilder,
    val uniqueId: String, val platformInfo: DeviceInfo,
    val networkDataEncryptionKey: EncryptionConfig = EncryptionConfig.createDefault(),
    val shouldCloseConnectionAfterRequest: Boolean = false, val baseQueryParams: RequestParams) {
  /**
   * Evaluated per instance at construction, so a copy made through the secondary constructor
   * records a fresh offset, not the source's.
   */
  val timeOffset: Int = DeviceUtils.currentTimeOffset()

  /**
   * Copies every field from an existing request except the close-connection flag, which falls back
   * to false unless passed again.
   */
  constructor(
      baseRequest: BaseRequest,
      shouldCloseConnectionAfterRequest: Boolean = false
  ) : this(
      baseRequest.appId,
      baseRequest.defaultParams,
      baseRequest.uniqueId,
      baseRequest.platformInfo,
      baseRequest.networkDataEncryptionKey,
      shouldCloseConnectionAfterRequest,
      baseRequest.baseQueryParams
  )
}
