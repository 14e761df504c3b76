/*
 * Loads Thai address levels from bundled JSON assets and publishes them through three observable
 * results. Each load call launches a coroutine in the view model scope and reads and parses its
 * asset on the IO dispatcher. For districts and sub-districts, it then filters the parsed list by
 * parent id before setting the matching result. Every call rereads its asset with no caching, so a
 * district load does not depend on an earlier province load.
 */
package com.ralredex.ebike.mvvm.adress

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.address.ThSubDistrictBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util5.Logger
import reflect.TypeRef
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class AddressVM : BaseViewModel() {
    /**
     * Subclassing fixes the generic argument, so the type handed to Gson describes a list of beans
     * rather than a raw list.
     */
    class AddressListTypeToken : TypeRef<List<ThSubDistrictBean>>() {}

    val provinces: MutableResult<List<ThSubDistrictBean>?> = MutableResult<List<ThSubDistrictBean>?>()
    val districts: MutableResult<List<ThSubDistrictBean>?> = MutableResult<List<ThSubDistrictBean>?>()
    val subDistricts: MutableResult<List<ThSubDistrictBean>?> = MutableResult<List<ThSubDistrictBean>?>()

    fun loadProvinces(context: Context) {
        viewModelScope.launch {
            provinces.setValue(loadFromAssets(context, "th_provinces.json"))
        }
    }

    fun loadDistrictsByProvince(context: Context, provinceId: Int) {
        viewModelScope.launch {
            // If the asset cannot be read, the filter turns the null into an empty list;
            // provinces, by contrast, can receive null.
            districts.setValue(filterByProvince(loadFromAssets(context, "th_districts.json"), provinceId))
        }
    }

    fun loadSubDistrictsByDistrict(context: Context, districtId: Int) {
        viewModelScope.launch {
            subDistricts.setValue(filterByDistrict(loadFromAssets(context, "th_sub_districts.json"),
                districtId))
        }
    }

    private suspend fun loadFromAssets(context: Context, fileName: String): List<ThSubDistrictBean>? {
        return withContext(Dispatchers.IO) {
            readAddressList(context, fileName)
        }
    }

    private suspend fun filterByProvince(addressList: List<ThSubDistrictBean>?,
                                         provinceId: Int): List<ThSubDistrictBean> {
        return withContext(Dispatchers.IO) {
            // Example: with provinceId 10, only rows whose provinceId is 10 remain, and no match
            // gives an empty list.
            addressList?.filter { it.provinceId == provinceId } ?: arrayListOf()
        }
    }

    private suspend fun filterByDistrict(addressList: List<ThSubDistrictBean>?,
                                         districtId: Int): List<ThSubDistrictBean> {
        return withContext(Dispatchers.IO) {
            addressList?.filter { it.districtId == districtId } ?: arrayListOf()
        }
    }

    // Reads a JSON asset into a list; returns null when the asset cannot be read.
    private fun readAddressList(context: Context, fileName: String): List<ThSubDistrictBean>? {
        var reader: BufferedReader? = null
        var line: String?
        val result = StringBuilder()

        var list: List<ThSubDistrictBean>? = null

        try {
            reader = BufferedReader(InputStreamReader(
                context.resources.assets.open(
                    fileName)))
            // Lines are joined without separators, which JSON parsing does not need.
            while (reader.readLine().also { line = it } != null) {
                result.append(line)
            }
            list = Gson().fromJson<List<ThSubDistrictBean>?>(result.toString(),
                AddressListTypeToken().type)
        } catch (e: IOException) {
            Logger.error("request_error", e.message, e)
        } finally {
            try {
                // The reader stays null when opening the asset failed, hence the safe call;
                // closing in finally releases the stream on both paths.
                reader?.close()
            } catch (e: IOException) {
                Logger.error("request_error", e.message, e)
            }
        }

        return list
    }
}
