/*
 * Reports this module's info through the module-info provider interface as one ModuleInfo entry
 * with its name, version and a true flag.
 */
package com.moengage.campaigns.core.internal

import androidx.annotation.Keep
import app.model.ModuleInfo
import modules.ModuleInfoProvider

@Keep
internal class CampaignsCoreHandlerImpl : ModuleInfoProvider {
    override fun getModuleInfo(): List<ModuleInfo> {
        return listOf(
            ModuleInfo(
                "campaigns-core",
                "1.1.0",
                true
            )
        )
    }
}
