/*
 * Sends payment confirmations to the backend as JSON POSTs and turns the replies into ResultVo
 * objects for a HttpCallbackHandler. Each method builds a JSONObject body and hands it, with the
 * auth token, to the shared OkhttpHelper singleton. Its OkhttpCallBack reads the body once, then
 * parses it on HTTP 2xx or passes the raw text to onFailure otherwise. Callbacks run on OkHttp's
 * worker thread, not the UI thread. The base URL comes from the system property ebike.outside and
 * falls back to a default host.
 */
package com.ralredex.ebike.network.netutils;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ralredex.ebike.network.okhttp.OkhttpCallBack;
import com.ralredex.ebike.network.okhttp.OkhttpHelper;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultVo;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StripePayHttpUtil {
    /**
     * Process-wide singleton; the constructor's activity only supplies the application context
     * that the helper stores.
     */
    public OkhttpHelper mHelper;

    public StripePayHttpUtil(Activity activity) {
        this.mHelper = OkhttpHelper.getInstance(activity);
    }

    /**
     * Used to notify the server
     * @param type Payment type
     * @param couponId  Coupon ID
     * @param amount    Payment amount
     */
    public void goNotificationServer(Integer type, String productId
            , Integer couponId, double amount, String token,
                                     String keyId, String email,
                                     final HttpCallbackHandler callback) {
        try {
            JSONObject paramsObj = new JSONObject();
            // The body's token field carries keyId, while the token parameter goes into the
            // X-Atayun-Token header through postWithToken.
            paramsObj.put("email",email);
            paramsObj.put("token",keyId);
            paramsObj.put("amount", amount);
            paramsObj.put("type", type);
            // Only types 3 and 5 add additional (taken from productId) and couponId, and a null
            // type skips them. JSONObject.put with a null couponId removes that key instead of
            // writing null.
            if (type != null && (type.intValue() == 3 || type.intValue() == 5)) {
                paramsObj.put("additional", productId);
                paramsObj.put("couponId", couponId);
            }
            // MediaType.parse("application/json") names no charset, so OkHttp encodes the string
            // as UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramsObj.toString());
            L.e("request_param", "goNotificationServer--postBody=" + paramsObj.toString());
            // When the network is unavailable, postWithToken shows a toast and returns without
            // calling either callback method, so callback gets no answer.
            mHelper.postWithToken(System.getProperty("ebike.outside", "https://appgw.ride.example") + "/pay/stripePay", token, body, new OkhttpCallBack() {
                @Override
                public void success(Response response) {
                    try {
                        // string() reads the whole body and closes it, so it is read once up front
                        // and reused by both branches below.
                        String responseBody = response.body().string();
                        // isSuccessful is true only for HTTP 200 to 299; any business status
                        // inside ResultVo is not checked here.
                        if (response.isSuccessful()) {
                            L.e("request_result", "goNotificationServer==response code:" + response.code() + ",response body:" + responseBody);
                            ResultVo data = new Gson().fromJson(responseBody,
                                    new TypeToken<ResultVo>() {
                                    }.getType());
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        }else {
                            if (callback != null) {
                                // Non-2xx replies pass a null exception and the raw body text as
                                // the message.
                                callback.onFailure(null, responseBody);
                            }
                        }

                    } catch (IOException | JsonParseException e) {
                        // If the body cannot be read or parsed, the error is logged and reported
                        // to the handler.
                        L.e("request_error", e.getMessage(), e);
                        if (callback != null) {
                            callback.onFailure(e, e.getMessage());
                        }
                    }
                }

                @Override
                public void failure(Exception e, String errorMsg) {
                    if (callback != null) {
                        // Transport errors arrive already mapped by OkhttpHelper.handleError to
                        // localized strings, and cancelled calls never reach this point.
                        callback.onFailure(e, errorMsg);
                    }
                }
            });
        } catch (JSONException e) {
            // A JSONException is only logged: the request is not sent and callback is not called.
            L.e("request_error", e.getMessage(), e);
        }
    }


    /**
     * Used to notify the server
     *
     * @param type Payment type
     * @param amount    Payment amount
     */
    public void paypalToServer(Integer type, double amount, String token, String transationId, final HttpCallbackHandler callback) {
        // Same flow as goNotificationServer, but the body always holds just transactionId, amount
        // and type and goes to the PayPal success endpoint.
        try {
            JSONObject paramsObj = new JSONObject();
            paramsObj.put("transactionId",transationId);
            paramsObj.put("amount", amount);
            paramsObj.put("type", type);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramsObj.toString());
            L.e("request_param", "paypalToServer--postBody=" + paramsObj.toString());
            mHelper.postWithToken(System.getProperty("ebike.outside", "https://appgw.ride.example") + "/pay/payPalPaySuccess",  token, body, new OkhttpCallBack() {
                @Override
                public void success(Response response) {
                    try {
                        String responseBody = response.body().string();
                        if (response.isSuccessful()) {
                            L.e("request_result", "paypalToServer==response code:" + response.code() + ",response body:" + responseBody);
                            ResultVo data = new Gson().fromJson(responseBody,
                                    new TypeToken<ResultVo>() {
                                    }.getType());
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(null, responseBody);
                            }
                        }
                    } catch (IOException | JsonParseException e) {
                        L.e("request_error", e.getMessage(), e);
                        if (callback != null) {
                            callback.onFailure(e, e.getMessage());
                        }
                    }
                }

                @Override
                public void failure(Exception e, String errorMsg) {
                    if (callback != null) {
                        callback.onFailure(e, errorMsg);
                    }
                }
            });
        } catch (JSONException e) {
            L.e("request_error", e.getMessage(), e);
        }
    }
}
