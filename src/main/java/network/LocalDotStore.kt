package network

import android.content.Context

/** The red dots stored on this device (their own preferences file); the host's teardown clears them. */
class LocalDotStore private constructor(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences("local_dot", Context.MODE_PRIVATE)

    fun clear() = prefs.edit().clear().apply()

    companion object {
        @Volatile
        private var instance: LocalDotStore? = null

        @JvmStatic
        fun getInstance(context: Context): LocalDotStore =
            instance ?: synchronized(this) { instance ?: LocalDotStore(context).also { instance = it } }
    }
}
