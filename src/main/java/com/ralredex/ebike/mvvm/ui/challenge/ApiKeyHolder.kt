/*
 * Returns a key string chosen by matching CityConfig's beginTime against the Thailand and Vietnam
 * AppTypeTag parintId values.
 */
package com.ralredex.ebike.mvvm.ui.challenge

import app.common.CityConfig
import com.ralredex.ebike.strategy.AppTypeTag

class ApiKeyHolder {

    companion object{
        fun getKeyForRegion(): String {
            val region = CityConfig.getInstance().beginTime
            // Any beginTime that matches neither parintId falls through to the default key.
            val apiKey = when (region) {
                AppTypeTag.Thailand.parintId -> "YOUR_THAILAND_API_KEY"
                AppTypeTag.Vietnam.parintId -> "YOUR_VIETNAM_API_KEY"
                else -> "YOUR_DEFAULT_API_KEY"
            }
            return apiKey
        }
    }
}
