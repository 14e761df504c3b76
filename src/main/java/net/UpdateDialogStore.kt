package net

/** The version-update prompts already shown in this session, in memory; the host's teardown clears them. */
class UpdateDialogStore private constructor() {

    val shown: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())

    fun clear() = shown.clear()

    companion object {
        private val INSTANCE = UpdateDialogStore()

        @JvmStatic
        fun getInstance(): UpdateDialogStore = INSTANCE
    }
}
