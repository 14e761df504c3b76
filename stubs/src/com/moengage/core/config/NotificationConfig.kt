// Stand-in for the engagement SDK's notification icons configuration.
package com.moengage.core.config

class NotificationConfig(val smallIcon: Int, val largeIcon: Int)
