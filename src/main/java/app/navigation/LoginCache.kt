package app.navigation

/** A login value held between the sign-in screens and the host; the host clears it once the login is handled. */
object LoginCache {
    @JvmStatic
    var cachedValue: String = ""
}
