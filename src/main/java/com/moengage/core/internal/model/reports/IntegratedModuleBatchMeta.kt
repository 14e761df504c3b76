package com.moengage.core.internal.model.reports

import com.moengage.core.internal.model.AppMeta
import com.moengage.core.internal.model.ModuleInfo

/**
 * [integratedModulesInfo] - List of all modules that has been integrated.
 * [lastIntegratedModulesSyncVersion] - Last sync version of the [integratedModulesInfo]
 */
data class IntegratedModuleBatchMeta(
    val integratedModulesInfo: List<ModuleInfo?>,
    val lastIntegratedModulesSyncVersion: Int,
    val appMeta: AppMeta
)
