/*
 * Submits an invite code and reports the outcome through observable results: inputError for empty
 * input, and sendSuccess or sendFail with the server or exception message. showPb and hidePb are
 * set around the request.
 */
package com.ralredex.ebike.mvvm.ui.invite

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.helps.RequestBodyWrap
import com.ralredex.ebike.mvvm.helps.RequestHeadWrap
import com.ralredex.ebike.mvvm.repository.DataRepository
import okhttp3.RequestBody

class InviteVM : BaseViewModel() {

    val inputError = MutableResult<Boolean>()

    val sendSuccess = MutableResult<String>()
    val sendFail = MutableResult<String>()
    fun sendInviteCode(code:String, netValid: Boolean,token:String?){
        if(!meetBaseCondition(netValid,token)){
            return
        }
        // This check comes after the base conditions, so an empty code with no network never sets
        // inputError.
        if(TextUtils.isEmpty(code)){
            inputError.value = true
            return
        }
        val headMap = RequestHeadWrap.onlyTokenHead(token!!)
        val body = RequestBodyWrap.getInviteCodeReqBody(code)
        showPb.value=""
        launchRequest({
            val vo = DataRepository.sendInviteCode(headMap,body)
            handleResponse(vo, {
                sendSuccess.value = it.msg
            },{
                // Response code 3 returns false without posting to sendFail; every other failure
                // posts its msg and returns true.
                if(it.code == 3){
                    return@handleResponse false
                }
                sendFail.value = it.msg
                return@handleResponse true
            })
        },{
            sendFail.value = it.message
            return@launchRequest true
        },{
            // hidePb is set here, matching the showPb set before launch.
            hidePb.value=true
        })
    }
}
