package app.util5

import android.content.Context
import com.ralredex.lib_base.service.moengage.MoengageServiceManager

/** Marketing content: once the app's init finishes, the engagement service shows its pending in-app campaign. */
object MarketUtils {
    @JvmStatic
    fun refresh(context: Context?) {
        MoengageServiceManager.getInstance().showInApp(context)
    }
}
