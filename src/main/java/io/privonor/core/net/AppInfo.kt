/*
 * Builds the app section of an error report as JSON from a DeviceDataProvider, leaving version and
 * build out when they are empty.
 */
package io.privonor.core.net

import org.json.JSONObject

/** The app section of an error report: which app, under which name and version. */
internal class AppInfo(dataProvider: DataProvider) : JsonSerializable {
    private val identifier: String
    private val name: String
    private val version: String?
    private val build: String

    init {
        // Any other DataProvider fails this cast with a ClassCastException at construction.
        with(dataProvider as DeviceDataProvider) {
            identifier = bundleId
            name = packageLabel.toString()
            version = pkgInfo?.versionName
            build = buildId
        }
    }

    override fun toJson(): JSONObject {
        return JSONObject()
            .put("app_identifier", identifier)
            .put("app_name", name)
            .apply {
                // A missing pkgInfo gives a null version, which is skipped just like an empty one.
                version?.let { if (it.isNotEmpty()) put("app_version", it) }
                if (build.isNotEmpty()) put("app_build", build)
            }
    }
}
