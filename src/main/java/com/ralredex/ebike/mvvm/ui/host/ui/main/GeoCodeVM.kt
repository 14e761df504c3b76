/*
 * Reverse-geocodes a coordinate through the app's API or TomTom and publishes the result on
 * observable fields. A usable country code goes to countryCodeResult. On every other path (no
 * network, request error, exception, missing data or missing code) the original coordinate is
 * published instead: on geoLatLng for the API route and on tomTomLatLng for the TomTom route, so
 * observers can fall back.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.TomTomMapBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.CustomLatLng
import api.params.ParamBuilder
import location.LocationProvider

class GeoCodeVM : BaseViewModel() {

    val tomTomLatLng = MutableResult<CustomLatLng>()
    val countryCodeResult = MutableResult<String>()
    val geoLatLng = MutableResult<CustomLatLng>()

    /**
     * 根据反地址解析的结果，返回国家代码
     */
    private fun handleCountryCode(countryCode: String, lat: Double,lng: Double) {
        // An empty code, or "OTHER" in any letter case, is not taken as a country. For example,
        // "other" sends the coordinate to geoLatLng instead.
        if (!TextUtils.isEmpty(countryCode) && !countryCode.equals("OTHER", ignoreCase = true)) {
            countryCodeResult.value = countryCode
        } else {
            geoLatLng.value = CustomLatLng(lat, lng)
        }
    }

    // 逆地址解析:通过TomTom进行逆地址解析
    /**
     * 根据tomtom则根据地址分解的信息，返回国家代码和城市名称
     */
    private fun handleAddress(address: TomTomMapBean.AddressesBean, lat: Double,lng: Double) {
        val addressBean = address.address
        if (addressBean == null) {
            tomTomLatLng.value = CustomLatLng(lat, lng)
            return
        }
        // A null countryCode becomes "", so one emptiness check covers both null and empty.
        val countryCode = addressBean.countryCode ?: ""
        if (TextUtils.isEmpty(countryCode)) {
            tomTomLatLng.value = CustomLatLng(lat, lng)
            return
        }
        // The city name is stored only when a country code exists, just before that code is
        // published.
        LocationProvider.getInstance().setCityName(addressBean.municipality)
        countryCodeResult.value = countryCode
    }

    /**
     * 地理逆编码
     */
    fun reverseGeocodeByRepo(lat: Double, lng: Double, netValid: Boolean) {
        // Without network no request is made, but observers still receive the coordinate.
        if (!netValid) {
            geoLatLng.value = CustomLatLng(lat, lng)
            return
        }
        val map = ParamBuilder.locationParams(lat, lng)
        launchRequest(
            tryBlock = {
                val data = ApiRepository.reverseGeocode(map)
                handleResponseData(
                    response = data,
                    successBlock = { it ->
                        val addressGoogleBean = it.data
                        if (addressGoogleBean != null) {
                            // A null countryCode is passed as "", which handleCountryCode routes
                            // to geoLatLng.
                            handleCountryCode(addressGoogleBean.countryCode ?: "", lat, lng)
                        } else {
                            geoLatLng.value = CustomLatLng(lat, lng)
                        }
                    },
                    errorBlock = { data ->
                        geoLatLng.value = CustomLatLng(lat, lng)
                        true
                    }
                )
            },
            catchBlock = { error ->
                geoLatLng.value = CustomLatLng(lat, lng)
                true
            }
        )
    }

    /**
     * TomTom地理逆编码
     */
    fun reverseGeocodeTomTom(lat: Double, lng: Double, netValid: Boolean) {
        if (!netValid) {
            tomTomLatLng.value = CustomLatLng(lat, lng)
            return
        }

        // The host comes from the system property "ebike.outside", with the TomTom host as the
        // default. The coordinate goes into the path as "lat,lng", so 48.1, 11.5 gives
        // ".../reverseGeocode/48.1,11.5.json".
        val url =
            System.getProperty("ebike.outside", "https://api.tomtom.com") + "/search/2/reverseGeocode/" + lat + "," + lng + ".json?key=YOUR_TOMTOM_API_KEY"
        launchRequest(
            tryBlock = {
                val data = ApiRepository.getTomTomReverseGeocode(url)
                handleResponseTomTom(
                    response = data,
                    successBlock = { it ->
                        val addressesBean: TomTomMapBean.AddressesBean? =
                            it.addresses?.getOrNull(0)
                        if (addressesBean != null) {
                            // Only the first entry of addresses is used. A null or empty list
                            // yields null, which sends the coordinate to tomTomLatLng.
                            handleAddress(addressesBean, lat, lng)
                        } else {
                            tomTomLatLng.value = CustomLatLng(lat, lng)
                        }
                    },
                    errorBlock = { data ->
                        tomTomLatLng.value = CustomLatLng(lat, lng)
                        true
                    }
                )
            },
            catchBlock = { error ->
                tomTomLatLng.value = CustomLatLng(lat, lng)
                true
            }
        )
    }
}
