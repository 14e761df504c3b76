/*
 * Lists activity class names in one list, which activityNames returns by reference.
 */
package app.common

object WebViewActivityRegistry {
    private val ACTIVITY_NAMES = arrayListOf<String>(
        "JSWebViewActivity",
        )

    val activityNames: ArrayList<String> get() = ACTIVITY_NAMES
}
