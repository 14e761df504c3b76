/*
 * Holds a list of possibly null module info entries, a last sync version number and app metadata.
 */
package app.batch

import app.model.AppMeta
import app.model.ModuleInfo

data class IntegratedModuleBatchMeta(
    val integratedModulesInfo: List<ModuleInfo?>,
    val lastIntegratedModulesSyncVersion: Int,
    val appMeta: AppMeta
)
