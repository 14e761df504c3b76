/*
 * Handles the response to the init request. On success, the JSON is parsed into a
 * PlaytimeInitResponse and passed to ApiBackend to be processed and then stored. Next, the
 * tracker's pending packages and apps are written to the app database. When fullAppListPending is
 * set, the full-app-list flag is also recorded. On a 406 error, the body is parsed and processed
 * with different arguments before the base error handling runs.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeOptions
import org.json.JSONObject

internal class PlaytimeInitHandler(
	private val owner: ApiBackend,
	private val context: Context?,
	private val options: PlaytimeOptions,
	private val appListChanges: AppUsageTracker,
	private val fullAppListPending: Boolean
) : JsonResponseHandler(0) {
	override fun handleInitResponse(responseObject: JSONObject) {
		val response = PlaytimeInitResponse(responseObject)

		ApiBackend.processInitResponse(owner, context, response, 1, false, options.wrapper)
		ApiBackend.storeInitResponse(
			owner,
			context,
			response
		)

		if (appListChanges.pendingPackages.isNotEmpty()) {
			val database = AppDatabase.getInstance(context)
			val packages = appListChanges.pendingPackages.keys
			if (packages.isNotEmpty()) {
				// Only building and submitting the task on the io executor fall inside this catch.
				try {
					val task = PackagesDatabaseTask(database, packages)
					ExecutorProvider.executorScope.value.io(task)
				} catch (e: Exception) {
					LoggerHolder.logger.value
						.warn("Database operation failed")
						.logException(arrayOf(AppDatabase.logTag), e)
				}
			}
		}
		if (appListChanges.pendingApps.isNotEmpty()) {
			// storeApps runs outside any try, so an exception from it propagates out of
			// handleInitResponse.
			AppDatabase.getInstance(context).storeApps(appListChanges.pendingApps.values)
		}
		if (fullAppListPending) {
			val state = owner.fullAppListState
			// The flag is set both in storage and in the in-memory state object.
			state.storage.set("full-app-list-sent_state", true)
			state.fullAppListSent = true
		}
	}

	override fun onResponseError(error: NetworkError): Nothing {
		// A 406 still carries an init body. It goes to processInitResponse with 2 and true instead
		// of the 1 and false used on success. A parse failure is only logged.
		if (error.statusCode == 406) {
			try {
				val response = PlaytimeInitResponse(JSONObject(error.body))
				ApiBackend.processInitResponse(owner, context, response, 2, true, options.wrapper)
			} catch (e: Exception) {
				LoggerHolder.logger.value
					.warn("Exception while handling init response")
					.withError(e)
					.withTag(ApiBackend.logTag)
					.log()
			}
		}
		// The base method returns Nothing, so it never returns normally and the error still
		// propagates after the 406 processing.
		super.onResponseError(error)
	}
}
