/*
 * Result of adding a device; tokenState may be null, and toString prints both fields.
 */
package network.model

import app.model.TokenState

internal class DeviceAddResponse(val isSuccess: Boolean, val tokenState: TokenState?) {
  override fun toString(): String {
    return "DeviceAddResponse(isSuccess=$isSuccess, tokenState=$tokenState)"
  }
}
