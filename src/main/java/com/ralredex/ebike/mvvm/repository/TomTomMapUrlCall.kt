/*
 * Fetches a TomTomMapBean from a full URL alone, sending no header map, unlike the other calls.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.TomTomMapBean

class TomTomMapUrlCall(private val url: String){
    suspend operator fun invoke(): TomTomMapBean {
        return ApiRepository.apiService
            .getTomTomMap(url)
    }
}
