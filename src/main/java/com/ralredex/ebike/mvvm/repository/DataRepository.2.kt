package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.FifthCurrentSignInBean
import com.ralredex.ebike.bean.data.IceShopBean
import com.ralredex.ebike.bean.data.TomTomMapBean
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.redesign.AcPBankBean
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import okhttp3.RequestBody

/**
 * Each nested class captures its arguments when built and resolves getApi() only inside invoke(),
 * so calling invoke() twice sends two requests with the same headers and body.
 */
object DataRepository {

    class BindGoogleAccountCall(private val headMap: Map<String, Any>,private val requestBody: RequestBody) {
        /**
         * Suspends, so it must be called from a coroutine; the result is returned without any
         * checks here.
         */
        suspend operator fun invoke(): ResultVo{
            return getApi().bindGoogleAccount(headMap,requestBody)
        }
    }

    class HubLockIotSettingCall(private val headMap: Map<String,Any>,private val requestBody: RequestBody) {
        suspend operator fun invoke(): ResultVo{
            return getApi().hubLockIotSetting(headMap,requestBody)
        }
    }

    class LogOutCall(private val headMap: Map<String, Any>,private val requestBody: RequestBody) {
        suspend operator fun invoke(): ResultDataVo<UserToken>{
            return getApi().logOut(headMap,requestBody)
        }
    }

    class SwitchPartnerCall(private val headMap: Map<String, Any>,private val requestBody: RequestBody) {
        suspend operator fun invoke(): ResultDataVo<UserToken>{
            return getApi().switchPartner2(headMap,requestBody)
        }
    }

    /**
     * The url is passed to the api unchanged; this call takes no header map.
     */
    class TomTomReverseGeocodeCall(private val url: String){
        suspend operator fun invoke(): TomTomMapBean{
            return getApi().tomtomReverseGeocode(url)
        }
    }

    /**
     * The param map allows null values and is passed to the api as is, along with the headers,
     * with no filtering here.
     */
    class AcCdbListCall(private val headMap: Map<String,Any>,private val paramMap: HashMap<String,Any?>){
        suspend operator fun invoke(): ResultPageDataVo<AcPBankBean>{
            return getApi().getAcCdbList(headMap = headMap,paramMap = paramMap)
        }
    }

    class PartnerBrandShopListCall(private val headMap: Map<String,Any>,private val paramMap: HashMap<String,Any?>){
        suspend operator fun invoke(): ResultPageDataVo<IceShopBean>{
            return getApi().getPartnerBrandShopList(headMap = headMap,paramMap = paramMap)
        }
    }

    /**
     * Takes only headers; no body or params are sent.
     */
    class CurrentSignInInfoCall(private val headMap: Map<String,Any>){
        suspend operator fun invoke(): ResultDataVo<FifthCurrentSignInBean>{
            return getApi().getCurrentSignInInfo(headMap = headMap)
        }
    }

    class UploadUrlCall(private val headMap: Map<String,Any>,private val paramMap: HashMap<String,Any?>){
        suspend operator fun invoke(): ResultPageDataVo<UploadUrlInfo>{
            return getApi().getUploadUrl(headMap = headMap,paramMap = paramMap)
        }
    }

    class UserAddressListCall(private val headMap: Map<String,Any>){
        suspend operator fun invoke(): ResultPageDataVo<UserReceiveAddress>{
            return getApi().getUserAddressList(headMap = headMap)
        }
    }
}
