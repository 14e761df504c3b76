// Stands in for the engagement SDK core's module registry interface (absent from the tree): each
// SDK module's handler reports its name and version through it.
package modules

import app.model.ModuleInfo

internal interface ModuleInfoProvider {
    fun getModuleInfo(): List<ModuleInfo>
}
