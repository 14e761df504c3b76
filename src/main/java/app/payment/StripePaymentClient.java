/*
 * Sends a payment request as JSON to a gateway and reports the outcome through an ApiCallback.
 * requestPayment builds the body from its arguments and posts it with authToken through the
 * HttpClient obtained in the constructor. The anonymous network.HttpCallback then turns the reply
 * into onSuccess with a Gson-parsed ResultVo, or into onError with the error text or the thrown
 * exception.
 */
package app.payment;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ralredex.lib_base.bean.base.ResultVo;

import network.HttpCallback;
import network.HttpClient;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util5.Logger;

public class StripePaymentClient {
    public HttpClient client;
    public StripePaymentClient(Activity activity){
        client=HttpClient.getInstance(activity);
    }

    /**
     * callback may be null, and then every outcome is dropped after logging. The body carries
     * email, token, amount and type, while authToken travels separately as an argument of
     * client.post.
     */
    public void requestPayment(Integer type, String additional, Integer couponId, double amount, String authToken, String token, String email, ApiCallback callback) {
        try {
            // 构建 JSON 请求体
            JSONObject json = new JSONObject();
            json.put("email", email);
            json.put("token", token);
            json.put("amount", amount);
            json.put("type",type);
            // type is null-checked before it is unboxed for the comparison. Only types 3 and 5 add
            // additional and couponId: type 3 sends both, while type 1 or a null type omits them.
            if(type!=null && (type==3 || type==5)){
                json.put("additional",additional);
                json.put("couponId",couponId);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

            Logger.logTagged("request_param","goNotificationServer--postBody=" + json.toString());

            // The base address comes from a system property and falls back to the built-in default
            // when the property is not set.
            client.post(System.getProperty("ebike.outside", "https://gateway.example") + "/pay/stripePay", authToken, body, new HttpCallback() {
                @Override
                public void onFailure(Exception e, String params) {
                    if (callback != null) {
                        callback.onError(e, params);
                    }
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        // An OkHttp body can be read only once. Reading it before the status check
                        // lets the same text serve both the success parse and the error branch.
                        String responseBody = response.body().string();
                        if (response.isSuccessful()) {

                            Logger.logTagged("request_result","goNotificationServer==" + "response code:" + response.code() + ",response body:" + responseBody);

                            Gson gson = new Gson();
                            // 使用 TypeToken 来获取泛型信息
                            Type type = new TypeToken<ResultVo>() {}.getType();
                            // Gson returns null for an empty body, and that null is passed to
                            // onSuccess. Malformed JSON raises JsonParseException instead, which
                            // is handled below.
                            ResultVo authResult = gson.fromJson(responseBody, type);

                            if (callback != null) {
                                callback.onSuccess(authResult);
                            }
                        } else {
                            if (callback != null) {
                                // For a non-2xx status there is no exception, and the raw response
                                // text is the second argument.
                                callback.onError(null,responseBody);
                            }
                        }
                    } catch (IOException e) {
                        Logger.logError("request_error",e.getMessage(),e);
                        if (callback != null) {
                            callback.onError(e, null);
                        }
                    } catch (JsonParseException e) {
                        Logger.logError("request_error",e.getMessage(),e);
                        if (callback != null) {
                            callback.onError(e, null);
                        }
                    }
                }
            });
        }catch (JSONException e){
            Logger.logError("request_error",e.getMessage(),e);
        }
    }
}
