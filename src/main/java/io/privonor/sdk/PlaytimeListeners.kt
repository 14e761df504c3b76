package io.privonor.sdk

/** Told when [Playtime.setPlaytimeOptions] has initialised the SDK, or why it could not. */
interface PlaytimeOptionsListener {
    fun onSuccess()
    fun onError(error: String)
}

/** Told when a catalog of the given type opens and closes. */
interface PlaytimeCatalogListener {
    fun onCatalogOpened(type: String)
    fun onCatalogClosed(type: String)
}

/** Told whether [Playtime.showCatalog] could open the catalog. */
interface PlaytimeCatalogLaunchListener {
    fun onCatalogLaunched()
    fun onError(error: PlaytimeException)
}

/** Told the outcome of an initialisation. */
interface PlaytimeInitialisationListener {
    fun onInitialisationFinished()
    fun onInitialisationError(exception: PlaytimeException)
}
