/*
 * Callback receiving an AccountMeta, with its method marked for the main thread.
 */
package app.callback

import androidx.annotation.MainThread
import com.moengage.core.model.AccountMeta

interface AccountMetaCallback {
    @MainThread
    fun onAccountMeta(accountMeta: AccountMeta)
}
