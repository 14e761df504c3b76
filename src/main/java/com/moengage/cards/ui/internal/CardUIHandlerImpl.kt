/*
 * Reports the cards UI module name and its version as module info.
 */
package com.moengage.cards.ui.internal

import androidx.annotation.Keep
import app.model.ModuleInfo
import t5.CardUIHandler

@Keep
internal class CardUIHandlerImpl : CardUIHandler {
  override fun getModuleInfo(): List<ModuleInfo> {
    return listOf(ModuleInfo("cards-ui", "3.0.0"))
  }
}
