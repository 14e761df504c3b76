package app.core.sdk

import app.model.ModuleInfo

/**
 * Abstraction of a provider of modules.
 *
 */
interface ModuleProvider {

    /**
     * Declared as a val, so an implementation may compute the list on each read.
     */
    val moduleInfo: List<ModuleInfo>
}
