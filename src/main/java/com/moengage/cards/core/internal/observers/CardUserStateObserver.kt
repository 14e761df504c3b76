/*
 * Listens for user state changes and routes them to the card repository. A logout start calls the
 * repository's onLogout with the context. The identity and unique-id events start an immediate
 * card sync, passing the current sync info from the cards state along with the event data. All
 * other states are ignored, and any throwable is logged rather than passed back to the notifier.
 */
package com.moengage.cards.core.internal.observers

import android.content.Context
import com.moengage.cards.core.internal.CardsManager
import com.moengage.core.internal.model.SdkInstance
import app.state.StateObserver
import app.state.UserStateData
import app.state.UserStateType
import com.moengage.cards.core.model.enums.SyncType

internal class CardUserStateObserver(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : StateObserver {

    private val tag = "CardsCore_3.0.0_CardUserStateObserver"

    override fun onStateChanged(data: UserStateData) {
        try {
            sdkInstance.logger.log(message = { "$tag onStateChange() : $data" })

            when (data.state) {
                UserStateType.LOGOUT_STARTED -> {
                    CardsManager.getRepository(sdkInstance).onLogout(context)
                }
                UserStateType.USER_IDENTITY_SET,
                UserStateType.USER_UNIQUE_ID_SET,
                UserStateType.USER_IDENTITY_UPDATED -> {
                    CardsManager.getRepository(sdkInstance).syncCards(
                        context, SyncType.IMMEDIATE,
                        CardsManager.getState(sdkInstance).syncInfo, data
                    )
                }
                else -> { /* do nothing */ }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = { "$tag onStateChange() : " })
        }
    }
}
