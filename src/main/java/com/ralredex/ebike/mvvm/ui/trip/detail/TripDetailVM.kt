/*
 * Drives a trip-detail screen: each public request method calls one backend endpoint through
 * ApiRepository and posts the result into a MutableResult that the view observes. Each request
 * follows the same path. It checks network and login with meetBaseCondition, builds a token header
 * and params or a body, sets showPb to show the spinner, then runs the call inside launchRequest
 * and hands the response to handleResponse or handleResponseData. Success posts the payload, or a
 * true flag, to one result, while failures mostly just hide the spinner. The AtomicBoolean
 * drawChanceRunning is the only state kept across calls, and it gates requestDrawChance.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import android.text.TextUtils
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.CommDrawChanceBean
import com.ralredex.ebike.bean.data.EgenticAdInfo
import com.ralredex.ebike.bean.data.FeedbackParams
import com.ralredex.ebike.bean.data.RidePassCard
import com.ralredex.ebike.bean.data.SbsEndTipBean
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.TripAdvertVo
import com.ralredex.ebike.bean.data.TripEndAdBean
import com.ralredex.ebike.bean.data.TripScoreBean
import com.ralredex.ebike.bean.data.parms.DrawChanceParam
import com.ralredex.ebike.bean.data.parms.EndTripDetailParam
import com.ralredex.ebike.bean.data.parms.PassParam
import com.ralredex.ebike.bean.data.parms.SbsAddChanceParam
import com.ralredex.ebike.bean.data.parms.ScenicSpotParam
import com.ralredex.ebike.bean.data.parms.TripScoreAddParam
import com.ralredex.ebike.bean.data.parms.TripScoreCheckParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import java.util.concurrent.atomic.AtomicBoolean

class TripDetailVM : BaseViewModel() {
    /**
     * Each result below pairs a private backing field with a public property that returns the same
     * instance, so writes to either name reach the same observers.
     */
    private var sbsEndTipData = MutableResult<SbsEndTipBean>()
    val sbsEndTip: MutableResult<SbsEndTipBean>
        get() = sbsEndTipData

    private var drawChanceFlagData = MutableResult<Boolean>()
    val drawChanceFlag: MutableResult<Boolean>
        get() = drawChanceFlagData

    private var tripScoreData = MutableResult<TripScoreBean>()
    val tripScore: MutableResult<TripScoreBean>
        get() = tripScoreData

    /**
     * Only addScore writes this, and only true on success, so a failed score submission is never
     * posted here.
     */
    private var scoreAddFlagData = MutableResult<Boolean>()
    val scoreAddFlag: MutableResult<Boolean>
        get() = scoreAddFlagData

    /**
     * Only submitFeedback writes this, and only true after a successful response.
     */
    private var feedbackFlagData = MutableResult<Boolean>()
    val feedbackFlag: MutableResult<Boolean>
        get() = feedbackFlagData

    private val tripCodeData = MutableResult<String>()
    val tripCode: MutableResult<String>
        get() = tripCodeData

    private val tripMessageData = MutableResult<String>()
    val tripMessage: MutableResult<String>
        get() = tripMessageData

    private val commDrawChanceData = MutableResult<CommDrawChanceBean>()
    val commDrawChance: MutableResult<CommDrawChanceBean>
        get() = commDrawChanceData

    private val specifiedTripInfoData = MutableResult<SpecifiedTripInfo>()
    val specifiedTripInfo: MutableResult<SpecifiedTripInfo>
        get() = specifiedTripInfoData

    private val parkingAdListData = MutableResult<List<TripEndAdBean>>()
    val parkingAdList: MutableResult<List<TripEndAdBean>>
        get() = parkingAdListData

    private val egenticAdData = MutableResult<EgenticAdInfo>()
    val egenticAd: MutableResult<EgenticAdInfo>
        get() = egenticAdData

    private val ridePassCardData = MutableResult<RidePassCard>()
    val ridePassCard: MutableResult<RidePassCard>
        get() = ridePassCardData

    /**
     * True means the pass request produced no card. requestPass sets it when the guard fails, on a
     * server error and on an exception, and never on success.
     */
    private val passFlagData = MutableResult<Boolean>()
    val passFlag: MutableResult<Boolean>
        get() = passFlagData

    private val dragonDrawChanceData = MutableResult<Boolean>()
    val dragonDrawChance: MutableResult<Boolean>
        get() = dragonDrawChanceData

    // Set by ResultFlagSetter, ResultMsgHandler and TripScoreCodeCheck (code 2028).
    private val resultFlagData = MutableResult<Boolean>()
    val resultFlag: MutableResult<Boolean>
        get() = resultFlagData

    private val resultMsgData = MutableResult<String>()
    val resultMsg: MutableResult<String>
        get() = resultMsgData

    private val specialScoreCodeData = MutableResult<Boolean>()
    val specialScoreCode: MutableResult<Boolean>
        get() = specialScoreCodeData

    /**
     * Keeps requestDrawChance from running twice at once. compareAndSet makes the check and the
     * set one atomic step, so two quick calls cannot both get past the gate.
     */
    private val drawChanceRunning = AtomicBoolean(false)

    /**
     * Sends the check-in-route body built from param. It returns without showing a spinner when
     * meetBaseCondition rejects the call.
     */
    fun requestScenicSpot(param: ScenicSpotParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        // A null token is sent here as an empty string, whereas requestTripDetail and
        // requestSbsChance use !! instead.
        val head = RequestHeaders.instance.tokenHeader(param.loginToken ?: "")
        val reqBody = RequestBodyBuilder.buildScenicSpotBody(param)
        // The spinner is only shown after the guard passes, so a rejected call leaves the UI
        // untouched.
        showPb.value = ""
        // The spinner is cleared on every outcome; a success posts the server's tip (empty when
        // none) to tripMessage.
        launchRequest(
            tryBlock = {
                val response = ApiRepository.checkInRoute(head, reqBody)
                handleResponse(
                    response,
                    successBlock = {
                        hidePb.value = true
                        tripMessageData.value = it.msg ?: ""
                    },
                    errorBlock = {
                        hidePb.value = true
                        true
                    }
                )
            },
            catchBlock = {
                hidePb.value = true
                true
            }
        )
    }

    /**
     * Calls getDrawCardChance for tripId and reads only hasDrawChance from the reply. The id goes
     * out as its decimal string, for example 1024L becomes "1024".
     */
    fun requestTripDetail(tripId: Long, netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token)) {
            return
        }
        // token!! throws a NullPointerException if token is null, so this line depends on
        // meetBaseCondition turning a null token away first.
        val headMap = RequestHeaders.instance.tokenHeader(token!!)
        val params = ParamBuilder.tripParams(tripId.toString())
        showPb.value = ""
        // The dragon-draw chance of the trip is posted to dragonDrawChance, as
        // TripDragonDrawChanceHandler does.
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getDrawCardChance(headMap, params)
                handleResponseData(
                    response,
                    successBlock = {
                        hidePb.value = true
                        it.data?.let { d -> dragonDrawChanceData.value = d.hasDrawChance }
                    },
                    errorBlock = {
                        hidePb.value = true
                        true
                    }
                )
            },
            catchBlock = {
                hidePb.value = true
                true
            }
        )
    }

    /**
     * Loads the ride pass cards for param.passType into ridePassCard, and uses passFlag as the
     * failure signal for every path that yields no card.
     */
    fun requestPass(param: PassParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            // Unlike the other guards, this one reports the rejection, so passFlag observers hear
            // about it even though no request was sent.
            passFlagData.value = true
            return
        }
        showPb.value = ""
        val head = RequestHeaders.instance.tokenHeader(param.loginToken ?: "")
        val passParam = ParamBuilder.passTypeParams(param.passType)
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getPassList(head, passParam)
                handleResponseData(
                    response,
                    successBlock = {
                        hidePb.value = true
                        ridePassCardData.value = it.data
                    },
                    errorBlock = {
                        hidePb.value = true
                        passFlag.value = true
                        true
                    }
                )
            },
            catchBlock = {
                hidePb.value = true
                passFlag.value = true
                true
            }
        )
    }

    /**
     * Loads the end-of-trip tip for tripId into sbsEndTip. It builds the same tripParams and has
     * the same token!! precondition as requestTripDetail.
     */
    fun requestTripSummary(tripId: Long, netValid: Boolean, token: String?) {
        if (!meetBaseCondition(netValid, token)) {
            return
        }
        // As in requestTripDetail, a null token would throw here if meetBaseCondition let it
        // through.
        val headMap = RequestHeaders.instance.tokenHeader(token!!)
        val params = ParamBuilder.tripParams(tripId.toString())
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getSbsEndTip(headMap, params)
                handleResponseData(
                    response,
                    successBlock = {
                        hidePb.value = true
                        sbsEndTipData.value = it.data
                    },
                    errorBlock = {
                        hidePb.value = true
                        true
                    }
                )
            },
            catchBlock = {
                hidePb.value = true
                true
            }
        )
    }

    /**
     * Splits an advert payload across parkingAdList and egenticAd. A null bean, a null or empty
     * list, or a missing tripSummaryAdInfo or egenticAdInfo posts nothing, so observers keep the
     * value they last saw. For example, an advert with an empty list and an egentic ad updates
     * only egenticAd.
     */
    fun handleTripAdvert(bean: TripAdvertVo?) {
        bean?.let { advert ->
            val parkingAdList = advert.parkingAdList ?: emptyList()
            // The list was already turned from null into emptyList, so this one check covers both
            // null and empty lists.
            if (parkingAdList.isNotEmpty()) {
                parkingAdListData.value = parkingAdList
            }
            // The safe-call chain stops at the first null, so egenticAd is posted only when both
            // levels are present.
            advert.tripSummaryAdInfo?.egenticAdInfo?.let { egentic ->
                egenticAdData.value = egentic
            }
        }
    }

    fun requestDrawChance(param: DrawChanceParam) {
        // Calls are blocked while a request is running or after one has succeeded. The flag is set
        // before the network and login check, and is set back to false when that check or the
        // request fails, so a later call can try again.
        if (!drawChanceRunning.compareAndSet(false, true)) {
            return
        }
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            drawChanceRunning.set(false)
            return
        }
        showPb.value = ""
        val headMap = RequestHeaders.instance.tokenHeader(param.loginToken ?: "")
        // Only tripId from param goes into the request body.
        val reqBody = RequestBodyBuilder.buildTripEndBody(param.tripId)
        // Success does not reset drawChanceRunning, so commDrawChance is fetched at most once per
        // instance of this ViewModel. Error and catch paths clear the flag, so a failed attempt
        // can be retried.
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getTripEndOpportunity(headMap, reqBody)
                handleResponseData(
                    response,
                    successBlock = {
                        hidePb.value = true
                        commDrawChanceData.value = it.data
                    },
                    errorBlock = {
                        hidePb.value = true
                        drawChanceRunning.set(false)
                        true
                    }
                )
            },
            catchBlock = {
                hidePb.value = true
                drawChanceRunning.set(false)
                true
            }
        )
    }

    /**
     * Fetches the advert for the parking area and passes the payload to handleTripAdvert, which
     * decides which results get posted.
     */
    fun requestParkingArea(param: EndTripDetailParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        showPb.value = ""
        val headsMap = RequestHeaders.instance.tokenHeader(param.loginToken ?: "")
        // A null area becomes "" here and is then sent as "ILLEGAL" below. A value such as "P3" is
        // sent unchanged.
        val parkingArea = param.parkingArea ?: ""
        // An empty parking area is sent as "ILLEGAL"
        val paramsMap = ParamBuilder.parkingAreaParams(
            if (TextUtils.isEmpty(parkingArea)) {
                "ILLEGAL"
            } else {
                parkingArea
            }
        )
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getTripAdvert(headsMap, paramsMap)
                handleResponseData(
                    response,
                    successBlock = {
                        hidePb.value = true
                        handleTripAdvert(it.data)
                    },
                    errorBlock = {
                        hidePb.value = true
                        true
                    }
                )
            },
            catchBlock = {
                hidePb.value = true
                true
            }
        )
    }

    /**
     * Fetches the trip record through getTripWithLock and posts it to specifiedTripInfo.
     */
    fun requestTripEnd(param: EndTripDetailParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        showPb.value = ""
        val headsMap = RequestHeaders.instance.tokenHeader(param.loginToken ?: "")
        // A null tripId is sent as an empty string rather than stopping the request.
        val paramsMap = ParamBuilder.tripParams(param.tripId ?: "")
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getTripWithLock(headsMap, paramsMap)
                handleResponseData(
                    response,
                    successBlock = {
                        hidePb.value = true
                        specifiedTripInfoData.value = it.data
                    },
                    errorBlock = {
                        hidePb.value = true
                        true
                    }
                )
            },
            catchBlock = {
                hidePb.value = true
                true
            }
        )
    }

    /**
     * Posts true to drawChanceFlag when the server accepts the added chance. The response body is
     * not read, and errors and exceptions only hide the spinner, so the flag is never posted as
     * false.
     */
    fun requestSbsChance(param: SbsAddChanceParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        // Has the same !! precondition on the token as requestTripDetail.
        val headMap = RequestHeaders.instance.tokenHeader(param.loginToken!!)
        val reqBody = RequestBodyBuilder.buildSbsAddChanceBody(param)
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val response = ApiRepository.addSbsParking(headMap, reqBody)
                handleResponse(
                    response,
                    successBlock = {
                        hidePb.value = true
                        drawChanceFlagData.value = true
                    },
                    errorBlock = {
                        hidePb.value = true
                        true
                    }
                )
            },
            catchBlock = {
                hidePb.value = true
                true
            }
        )
    }

    /**
     * Hides the spinner in finallyBlock, so it is cleared once whether the call succeeds, reports
     * an error or throws. Only success posts feedbackFlag.
     */
    fun submitFeedback(param: FeedbackParams) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        showPb.value = ""
        val onlyTokenHead = RequestHeaders.instance.tokenHeader(param.loginToken ?: "")
        val reqBody = RequestBodyBuilder.buildFeedbackListBody(param)
        // No errorBlock or catchBlock is passed, so handling of a failed response or an exception
        // is left to the defaults of handleResponse and launchRequest.
        launchRequest(
            tryBlock = {
                val response = ApiRepository.submitFeedback(onlyTokenHead, reqBody)
                handleResponse(
                    response,
                    successBlock = {
                        feedbackFlagData.value = true
                    }
                )
            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }

    /**
     * Loads the score state for param.tripId into tripScore. It uses tripIdParams, whereas the
     * trip, summary and trip-end requests use tripParams.
     */
    fun checkScore(param: TripScoreCheckParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        val headMap = RequestHeaders.instance.tokenHeader(param.loginToken ?: "")
        val params = ParamBuilder.tripIdParams(param.tripId)
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getLockTripScore(headMap, params)
                handleResponseData(
                    response,
                    successBlock = {
                        hidePb.value = true
                        tripScoreData.value = it.data
                    },
                    errorBlock = {
                        hidePb.value = true
                        true
                    }
                )
            },
            catchBlock = {
                hidePb.value = true
                true
            }
        )
    }

    /**
     * Submits the score body and posts true to scoreAddFlag on success. Like submitFeedback, it
     * passes no error handler and clears the spinner in finallyBlock.
     */
    fun addScore(param: TripScoreAddParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        val headMap = RequestHeaders.instance.tokenHeader(param.loginToken ?: "")
        val reqBody = RequestBodyBuilder.buildTripScoreBody(param)
        showPb.value = ""
        // The spinner set just above is cleared by finallyBlock on every outcome, so a failure
        // cannot leave it showing.
        launchRequest(
            tryBlock = {
                val response = ApiRepository.addLockTripScore(headMap, reqBody)
                handleResponse(
                    response,
                    successBlock = {
                        scoreAddFlagData.value = true
                    }
                )
            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }
}
