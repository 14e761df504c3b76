package app.json

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import java.util.TimeZone
import java.util.UUID
import kotlin.random.Random

/** Device facts and small helpers the engagement engine reads. */
object DeviceUtils {

    /** The device time zone's offset from UTC now, in milliseconds. */
    @JvmStatic
    fun currentTimeOffset(): Int = TimeZone.getDefault().getOffset(System.currentTimeMillis())

    /** A new random id for an SdkInstance. */
    @JvmStatic
    fun generateInstanceId(): String = UUID.randomUUID().toString()

    /** Whether the user lets the app show notifications. */
    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** A random whole number from lower to upper, both included. */
    @JvmStatic
    fun randomInRange(lower: Int, upper: Int): Int = Random.nextInt(lower, upper + 1)
}
