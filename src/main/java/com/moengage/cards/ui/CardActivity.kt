/*
 * Shows a full-screen card feed for one SDK instance by hosting a single CardFragment. onCreate
 * takes the app id from the "moe_app_id" intent extra and looks up the matching SdkInstance. When
 * the id is missing or empty it uses the default instance instead, and it throws
 * IllegalStateException if neither lookup succeeds. The resolved instance's app id is then handed
 * to the fragment, so both look up the same instance. The remaining lifecycle callbacks only log
 * through that instance's logger.
 */
package com.moengage.cards.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.SdkInstance

class CardActivity : AppCompatActivity() {
    private val logTag = "CardsUI_3.0.0_CardActivity"

    private lateinit var sdkInstance: SdkInstance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.moe_activity_card)

        // extras can be absent, so appId may be null as well as empty, and the when below treats
        // both cases the same way.
        val appId = intent.extras?.getString("moe_app_id", "")
        sdkInstance = when {
            appId.isNullOrEmpty() -> SdkInstanceManager.getDefaultInstance()
                ?: throw IllegalStateException("Either pass instance Id or initialise default Instance")

            else -> SdkInstanceManager.getInstance(appId)
                ?: throw IllegalStateException("SDK not initialised with given App-id")
        }

        sdkInstance.logger.log { "$logTag onCreate() : " }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This uses the resolved instance's app id, not the raw extra, so when the default
        // instance was chosen the fragment still gets an explicit id.
        val fragment = CardFragment.createWithAppId(sdkInstance.instanceMeta.appId)
        supportFragmentManager.beginTransaction()
            .replace(R.id.feedFragment, fragment)
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        sdkInstance.logger.log { "$logTag onDestroy() : " }
    }

    override fun onPause() {
        super.onPause()
        sdkInstance.logger.log { "$logTag onPause() : " }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        sdkInstance.logger.log { "$logTag onRestoreInstanceState() : " }
    }

    override fun onResume() {
        super.onResume()
        sdkInstance.logger.log { "$logTag onResume() : " }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sdkInstance.logger.log { "$logTag onSaveInstanceState() : " }
    }

    override fun onStart() {
        super.onStart()
        sdkInstance.logger.log { "$logTag onStart() : " }
    }

    override fun onStop() {
        super.onStop()
        sdkInstance.logger.log { "$logTag onStop() : " }
    }

    /**
     * The toolbar's up arrow is treated as a back press, and returning true reports the navigation
     * as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
