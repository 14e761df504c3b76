/*
 * Runs card work for one SdkInstance: it registers a user-state observer once, then queues syncs,
 * fetches, shown and state updates, delivery tracking and stats syncs as tagged Jobs on the
 * instance's task handler. Repositories and caches come from CardInstanceProvider for the same
 * instance. fetchCards and syncCards share performSync, which marks the session as synced and, for
 * INBOX_OPEN, queues delivery tracking. Results reach listeners through a post to the main thread.
 * Failures are logged and become false or an empty list instead of being thrown.
 */
package com.moengage.cards.core.internal

import android.content.Context
import androidx.annotation.WorkerThread
import com.moengage.cards.core.MoECardsCoreConstants
import com.moengage.cards.core.internal.observers.CardUserStateObserver
import com.moengage.cards.core.internal.repository.CardParser
import com.moengage.cards.core.internal.repository.CardsBL
import com.moengage.cards.core.internal.repository.Evaluator
import com.moengage.cards.core.listener.CardAvailableListener
import com.moengage.cards.core.listener.SyncCompleteListener
import com.moengage.cards.core.model.Card
import com.moengage.cards.core.model.CardData
import com.moengage.cards.core.model.SyncCompleteData
import com.moengage.cards.core.model.enums.SyncType
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import com.moengage.core.internal.executor.Job
import com.moengage.core.internal.global.GlobalResources
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.Notifier
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.internal.utils.currentSeconds

/**
 * Entry point for syncing, fetching and updating cards of an SDK instance.
 *
 * */
class CardController(private val sdkInstance: SdkInstance) {

    /**
     * Built once per controller so each log line names the module and this class.
     */
    private val logTag = "${MoECardsCoreConstants.MODULE_TAG}CardController"

    /**
     * Null until initialise runs; after that it holds the one observer registered with Notifier
     * for this instance.
     */
    private var userStateObserver: CardUserStateObserver? = null

    fun initialise(context: Context) {
        // The lock on this controller makes the check and the assignment atomic, so concurrent
        // calls register at most one observer.
        synchronized(this) {
            sdkInstance.logger.log { "$logTag initialise() : Initialising Controller for instance" }
            // `.also` binds to the constructor call, so the assignment and the registration run
            // only when the field is still null; later calls do nothing.
            userStateObserver ?: CardUserStateObserver(context, sdkInstance)
                .also {
                userStateObserver = it
                    Notifier.addUserStateObserver(sdkInstance, it)
            }
        }
    }

    /**
     * Syncs cards with the server and passes the active cards from local store to the listener.
     * */

    fun fetchCards(context: Context, listener: CardAvailableListener) {
        // Cards are read after the sync attempt whatever its result, so a failed sync still
        // delivers whatever the local store holds.
        sdkInstance.taskHandler.execute(Job(tag = MoECardsCoreConstants.FETCH_CARDS_JOB, isAsyncTask = true) {
            performSync(context, SyncType.INBOX_OPEN)
            val cards = getAllActiveCards(context)
            // The listener is called on the main thread, while the sync and the read happen in the
            // queued job.
            GlobalResources.mainThread.post {
                val syncCompleteMetaData =
                    CardData(CoreUtils.accountMetaForInstance(sdkInstance), cards)
                listener.onCardAvailable(syncCompleteMetaData)
            }
        })
    }

    /**
     * Any failure, whether getting the repository or parsing, gives an empty list, so callers
     * cannot tell "no cards" from an error.
     */
    fun getAllActiveCards(context: Context): List<Card> {
        return try{
            val repository =
                CardInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            CardParser(sdkInstance.logger).cardTemplateFromMeta(repository.getActiveCards())
        } catch (e: Throwable) {
            sdkInstance.logger.log(1) { "$logTag getAllActiveCards(): " }
            emptyList()
        }
    }

    internal fun onCardShown(context: Context, card: Card) {
        // A new CardsBL is created for each call, so no state is carried between jobs.
        sdkInstance.taskHandler.submit(Job(tag = MoECardsCoreConstants.CARDS_SHOWN_TASK, isAsyncTask = false) {
            CardsBL(sdkInstance).onCardShown(context, card)
        })
    }

    internal fun updateCardState(context: Context, card: Card) {
        sdkInstance.taskHandler.execute(Job(tag = MoECardsCoreConstants.UPDATE_CAMPAIGN_STATE_TASK, isAsyncTask = false) {
            CardsBL(sdkInstance).updateCardState(context, card)
        })
    }

    fun syncAndResetData(context: Context) {
        // syncData runs before clearData, so whatever syncData reads is still present when it
        // runs.
        syncData(context)
        clearData(context)
    }

    fun onAppOpen(context: Context) {
        sdkInstance.logger.log { "$logTag onAppOpen() : " }
        // The cached listener may be null, and then the sync runs with no callback.
        syncCards(
            context,
            SyncType.APP_OPEN,
            CardInstanceProvider.getCacheForInstance(sdkInstance).syncCompleteListener
        )
    }

    /**
     * It retrieves cards from server.
     *
     * */

    internal fun syncCards(
        context: Context,
        syncType: SyncType,
        listener: SyncCompleteListener? = null
    ) {
        sdkInstance.logger.log { "$logTag syncCards() : Will attempt to sync cards, sync type: $syncType" }
        sdkInstance.taskHandler.execute(Job(tag = MoECardsCoreConstants.SYNC_CARDS_TASK, isAsyncTask = true) {
            // isSynced is false when performSync catches an exception, so the listener still gets
            // a callback in that case.
            val isSynced = performSync(context, syncType)
            listener?.also {
                GlobalResources.mainThread.post {
                    val syncCompleteMetaData =
                        SyncCompleteData(
                            CoreUtils.accountMetaForInstance(sdkInstance),
                            syncType,
                            isSynced
                        )
                    listener.onSyncComplete(syncCompleteMetaData)
                }
            }
        })
    }

    /**
     * Shared by fetchCards and syncCards and called inside their jobs. It returns the repository's
     * own status, or false when anything throws.
     */
    private fun performSync(context: Context, syncType: SyncType): Boolean {
        return try {
            val repository = CardInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val syncStatus = repository.syncCards(syncType)
            // Set after repository.syncCards returns without throwing, even if it returned false;
            // a throw skips it and leaves the flag unchanged.
            CardInstanceProvider.getCacheForInstance(sdkInstance).hasSyncedCardInSession =
                true
            // Only the inbox-open sync queues delivery tracking; an APP_OPEN sync does not.
            if (syncType == SyncType.INBOX_OPEN) {
                trackCardDelivered(context)
            }
            syncStatus
        } catch (e: Throwable) {
            // A disabled account or SDK is logged without its stack trace, and other errors are
            // logged with it.
            if (e is NetworkRequestDisabledException) {
                sdkInstance.logger.log(
                    1,
                    message = { "$logTag fetchCardsFromServer() : Account or SDK Disabled." })
            } else {
                sdkInstance.logger.log(1, e) { "$logTag fetchCardsFromServer() : " }
            }
            false
        }
    }

    /**
     * Runs on the caller's thread, unlike the queued methods.
     */
    internal fun syncData(context: Context, ) {
        CardsBL(sdkInstance).syncData(context)
    }

    internal fun clearData(context: Context) {
        CardsBL(sdkInstance).clearData(context)
    }

    @WorkerThread
    fun trackCardDelivered(context: Context) {
        sdkInstance.taskHandler.submit(Job(tag = MoECardsCoreConstants.CARD_DELIVERY_TASK, isAsyncTask = true){
            CardsBL(sdkInstance).trackCardDelivered(context)
        })
    }

    fun onAppBackground(context: Context) {
        try {
            val repository = CardInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            // The enabled check runs on the caller's thread before anything is queued, so a
            // disabled SDK queues no jobs.
            if (!repository.isSdkEnabled()) {
                sdkInstance.logger.log { "$logTag onAppBackground() : SDK disabled." }
                return
            }

            // Deleted-card sync and stats sync are two separate jobs, so one throwing does not
            // stop the other.
            sdkInstance.taskHandler.execute(Job(tag = MoECardsCoreConstants.SYNC_DELETED_CARDS_TASK, isAsyncTask = true) {
                repository.persistAndSyncDeletedCards()
            })

            sdkInstance.taskHandler.execute(Job(tag = MoECardsCoreConstants.SYNC_STATS_TASK, isAsyncTask = true) {
                syncStatsIfRequired2(context)
            })
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$logTag onAppBackground() : " }
        }
    }

    /**
     * Stats are sent only when Evaluator.isStatSyncRequired approves the last sync time, the
     * userActivity interval and the current time in seconds. Otherwise the method logs and
     * returns.
     */
    private fun syncStatsIfRequired2(context: Context) {
        try {
            val repository = CardInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val evaluator = Evaluator(sdkInstance.logger)
            val lastSyncTime = repository.getLastStatsSyncTime()
            val syncInterval = repository.getSyncInterval().userActivity
            val currentTime = currentSeconds()
            if (!evaluator.isStatSyncRequired(lastSyncTime, syncInterval, currentTime)) {
                sdkInstance.logger.log { "$logTag syncStatsIfRequired() : Will not sync stats now" }
                return
            }
            repository.persistAndSyncCardStats()
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$logTag syncStatsIfRequired() : " }
        }
    }

    @WorkerThread
    fun onLogout(context: Context) {
        CardsBL(sdkInstance).onLogout(context)
    }
}
