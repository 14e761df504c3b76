// Stands in for the engagement SDK core's handler interface of the cards-UI module (a shrunk name,
// absent from the tree); CardUIHandlerImpl reports the module through it.
package t5

import modules.ModuleInfoProvider

internal interface CardUIHandler : ModuleInfoProvider
