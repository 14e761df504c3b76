/*
 * Holds stateless yes/no checks over plain arguments: time-of-day windows, session activity,
 * expiry and source changes, attribute filtering and change detection, encryption and restriction
 * gates, batch position, unique-id rejection patterns and screen opt-out. Apart from the log tag
 * the class keeps no state, so calls need no order. Failures inside the JSON and regex checks are
 * logged and turned into a fixed answer instead of thrown.
 */
package app.core.sdk

import app.json.DateUtils
import cache.AttributeCacheEntity
import com.moengage.core.internal.logger.Logger
import app.model.Attribute
import app.model.UserAttributeEntity
import org.json.JSONArray
import org.json.JSONObject
import session.ApiRepository
import session.Session
import session.SessionSource
import java.util.regex.Pattern

internal class ConditionEvaluator {
    private val tag: String = "Core_MoECoreEvaluator"

    /**
     * Times are HHMM numbers split by /100 and %100, so 2230 means 22:30. A -1 on either side,
     * both zero, or equal values give false, while a single 0 means midnight. A start hour above
     * the end hour is an overnight window: with 2200 to 0600, hours 23 and 3 are inside, hours 22
     * and 6 are decided by minutes, and hour 12 falls through to false.
     */
    fun isWithinTimeWindow(
        startTime: Long,
        endTime: Long,
        currentHour: Int,
        currentMinutes: Int,
    ): Boolean {
        if (endTime == -1L || startTime == -1L || (startTime == 0L && endTime == 0L) || endTime == startTime) {
            return false
        }

        // Extracting hours and minutes
        var startHours = 0
        var startMinutes = 0
        var endHours = 0
        var endMinutes = 0

        if (startTime != 0L) {
            startHours = startTime.toInt() / 100
            startMinutes = startTime.toInt() % 100
        }

        if (endTime != 0L) {
            endHours = endTime.toInt() / 100
            endMinutes = endTime.toInt() % 100
        }

        if (startHours > endHours) {
            if (startHours < currentHour || endHours > currentHour) {
                return true
            } else {
                if (startHours == currentHour) {
                    return currentMinutes >= startMinutes
                } else if (endHours == currentHour) {
                    return currentMinutes <= endMinutes
                }
            }
        } else if (startHours < endHours) {
            // Daytime window: with 0900 to 1730, hours 10 through 16 pass outright, hour 9 needs
            // minutes at or after 0, and hour 17 needs minutes at or before 30.
            if (startHours + 1 <= currentHour && currentHour < endHours) {
                return true
            } else {
                if (startHours == currentHour) {
                    return currentMinutes >= startMinutes
                } else if (endHours == currentHour) {
                    return currentMinutes <= endMinutes
                }
            }
        } else if (startHours == endHours) {
            // A same-hour window such as 1410 to 1450 accepts only hour 14 with minutes 10 to 50
            // inclusive.
            if (currentHour == startHours && (currentMinutes >= startMinutes && currentMinutes <= endMinutes)) {
                return true
            }
        }

        return false
    }

    fun isAttributeAllowed(
        attribute: Attribute,
        blackListedAttribute: Set<String>,
    ) = !blackListedAttribute.contains(attribute.name)

    fun isSessionActive(
        userSession: Session?,
        currentTime: Long,
    ): Boolean {
        when {
            userSession == null -> return false
            // A session whose source ApiRepository.isEmpty does not report as empty is never
            // active.
            !ApiRepository.isEmpty(userSession.source) -> return false
        }
        val lastActiveTime = DateUtils.parseDate(userSession.lastInteractionTime).time
        // Whole seconds by integer division, so a gap of 3999 ms counts as 3 and stays active
        // while 4000 ms gives 4 and does not; a last interaction after currentTime gives a
        // negative gap and also counts as active.
        val secondsFromLastActivity = ((currentTime - lastActiveTime) / 1000)
        return secondsFromLastActivity <= 3L
    }

    fun hasSessionExpired(
        lastActiveTime: Long,
        sessionInActivityDuration: Long,
        currentTime: Long,
    ): Boolean {
        // Strictly greater: lastActiveTime 1000 with duration 500 is not expired at 1500 but is at
        // 1501.
        return ((lastActiveTime + sessionInActivityDuration) < currentTime)
    }

    fun hasSourceChanged(
        savedSource: SessionSource?,
        currentSource: SessionSource?,
    ): Boolean {
        // Only a new non-empty source after an empty saved one, or two non-empty sources that
        // differ by equals, count as a change; losing a source does not.
        return when {
            ApiRepository.isEmpty(savedSource) && ApiRepository.isEmpty(currentSource) -> {
                false
            }

            ApiRepository.isEmpty(savedSource) && !ApiRepository.isEmpty(currentSource) -> {
                true
            }

            !ApiRepository.isEmpty(savedSource) && ApiRepository.isEmpty(currentSource) -> {
                false
            }

            else -> savedSource != currentSource
        }
    }

    fun isEncryptionAllowed(
        isEncryptionEnabled: Boolean,
        hasSecurityModule: Boolean,
    ) = if (isEncryptionEnabled) {
        hasSecurityModule
    } else {
        true
    }

    fun isEmptyAttribute(attribute: Attribute): Boolean {
        with(attribute.value) {
            // Only the listed arrays and JSONArray can count as empty; any other value, including
            // an empty string or list, gives false.
            return when (this) {
                is Array<*> -> isEmpty()
                is IntArray -> isEmpty()
                is FloatArray -> isEmpty()
                is DoubleArray -> isEmpty()
                is ShortArray -> isEmpty()
                is LongArray -> isEmpty()
                is JSONArray -> length() == 0
                else -> false
            }
        }
    }

    fun isSdkRestricted(isSdkEnabled: Boolean, isStorageAndAPICallEnabled: Boolean): Boolean {
        return !isSdkEnabled || !isStorageAndAPICallEnabled
    }

    /**
     * Returns true if the "N_I_E" flag is missing, is 0, or cannot be read.
     */
    fun isNotInteractiveDataPoint(dataPointString: String): Boolean {
        // Malformed JSON, or an N_I_E value that getInt cannot read, throws and lands in the
        // catch, which logs it and answers true.
        return try {
            val dataPointJson = JSONObject(dataPointString)
            if (!dataPointJson.has("N_I_E")) {
                true
            } else dataPointJson.getInt("N_I_E") == 0
        } catch (t: Throwable) {
            Logger.print(1, t) { "$tag isInteractiveEvent() : " }
            true
        }
    }

    /**
     * Indices are zero-based: with 5 pending batches, index 4 is the last.
     */
    fun isLastBatch(totalPendingBatchCount: Long, currentBatchIndex: Long): Boolean {
        // A total of -1 is treated as the last batch
        return totalPendingBatchCount == -1L || currentBatchIndex == totalPendingBatchCount - 1
    }

    fun isUniqueIdAccepted(uniqueIdRegexList: Set<String>, trackedUniqueId: String): Boolean {
        when {
            trackedUniqueId.isBlank() -> {
                Logger.print(2) { "Unique Id cannot be empty. Not Accepted" }
                return false
            }
        }

        try {
            // Pattern.matches needs the whole id to match, so A.* rejects ABC but B alone does
            // not. A pattern that fails to compile throws, which ends the loop and leaves the id
            // accepted.
            uniqueIdRegexList.forEach { regex ->
                when {
                    Pattern.matches(regex, trackedUniqueId) -> {
                        return false // Reject if it matches any rejection pattern
                    }
                }
            }
        } catch (t: Throwable) {
            Logger.print(1, t) { "$tag isValidUniqueId() : " }
        }
        return true
    }

    /**
     * Values are compared with equals, so a saved entity with the same name and value counts as
     * unchanged unless shouldIgnoreCachedValue forces true.
     */
    fun isAttributeChanged(
        trackedAttribute: UserAttributeEntity,
        savedAttribute: UserAttributeEntity?,
        shouldIgnoreCachedValue: Boolean,
    ) =
        shouldIgnoreCachedValue ||
            savedAttribute == null ||
            trackedAttribute.name != savedAttribute.name || trackedAttribute.value != savedAttribute.value

    /**
     * Returns true if either attribute is null, if any compared field differs,
     * or if more than [sendDelay] has passed since the saved attribute was tracked.
     */
    fun hasTrackedDataChanged(
        trackedAttribute: AttributeCacheEntity?,
        savedAttribute: AttributeCacheEntity?,
        sendDelay: Long,
    ): Boolean {
        // Resend example: saved lastTrackedTime 1000 with sendDelay 500 reports a change at
        // tracked time 1501 even when every field matches, but not at 1500.
        return savedAttribute == null || trackedAttribute == null ||
            trackedAttribute.name != savedAttribute.name ||
            trackedAttribute.value != savedAttribute.value ||
            trackedAttribute.dataType != savedAttribute.dataType ||
            (savedAttribute.lastTrackedTime + sendDelay < trackedAttribute.lastTrackedTime)
    }

    fun isScreenNotOptedOut(screenName: String, optedOutScreenNames: Set<String>): Boolean {
        return when {
            optedOutScreenNames.isEmpty() -> true
            else -> !optedOutScreenNames.contains(screenName)
        }
    }

}
