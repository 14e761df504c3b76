/*
 * Carries an advertising identifier together with its limit-ad-tracking setting, stored as an Int.
 */
package advertising

class AdvertisingInfo(
    val advertisingId: String,
    val limitAdTrackingEnabled: Int,
)
