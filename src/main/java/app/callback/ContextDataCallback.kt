/*
 * Internal callback receiving a Context together with a ContextData.
 */
package app.callback

import android.content.Context
import app.data.ContextData

internal interface ContextDataCallback {
    fun onDataReady(context: Context, data: ContextData)
}
