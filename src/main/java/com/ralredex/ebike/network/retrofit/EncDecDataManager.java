/*
 * Hybrid RSA/AES encryption for the app's HTTP traffic, reached through one lazily created shared
 * instance. For each request, getAesKeyByBase64ToString makes a fresh AES key, writes the
 * timestamp, nonce and RSA-wrapped key headers into the caller's map, and returns the key as
 * Base64. That returned key must then be passed to encryptionTd, encryptionPostData or
 * encryptionGetData, which AES-encrypt the token and device pair, the POST body or the GET query
 * parameters with it. decryptParams works the other way: each response carries its own RSA-wrapped
 * key under "k" and its AES payload under "d".
 */
package com.ralredex.ebike.network.retrofit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralredex.ebike.manager.RequestHeadsManager;
import com.ralredex.ebike.network.securenet.NativeKeyProvider;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.net.AesUtil;
import app.net.RsaUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Set;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class EncDecDataManager {

    /**
     * Holder idiom: the JVM creates the instance only when InstanceHolder is first initialised,
     * which happens on the first getInstance call, and class initialisation makes that creation
     * happen once.
     */
    public static class InstanceHolder {
        public static final EncDecDataManager instance = new EncDecDataManager();

        public static EncDecDataManager getInstance22() {
            return InstanceHolder.instance;
        }
    }

    public static EncDecDataManager getInstance() {
        return InstanceHolder.getInstance22();
    }

    //header添加加密aes key值
    public String getAesKeyByBase64ToString(HashMap<String, String> builder) {
        // A new key is made on every call, so each request is encrypted with its own key; the
        // other methods Base64-decode this string back into raw key bytes.
        String base64ToStringAesSecret = AesUtil.generateAesKey();
        long timeStampMs = System.currentTimeMillis();
        builder.put("X-Atayun-Timestamp", String.valueOf(timeStampMs));

        // The nonce is the MD5 of the device id followed by the same timestamp sent in the header,
        // so both values come from the single clock read above.
        String deviceIdNonce = CommonUtil.stringMD5(RequestHeadsManager.getInstance().getDeviceId() + String.valueOf(timeStampMs));
        builder.put("X-Atayun-Nonce", deviceIdNonce);
        // If RSA wrapping fails, the security header is not added, but the timestamp and nonce
        // headers are already in the map and the key is still returned.
        try {
            //通过服务端公钥加密后的aes的key
            String rsaKeyResult = AesUtil.base64Encode(RsaUtil.rsaEncrypt(base64ToStringAesSecret, NativeKeyProvider.INSTANCE.getEncodeKey()));
            L.e("request_intercept", "request head --------------------------> rsaKey =" + rsaKeyResult);
            builder.put("X-Atayun-Security", rsaKeyResult);

        } catch (Exception e) {
            L.e("request_intercept", "request head --------------------------> error =" + e.toString(),e);
        }

        return base64ToStringAesSecret;
    }

    //header添加操作token，deviceId
    public void encryptionTd(HashMap<String, String> builder, String originToken, String originDeviceId, String aesKeySecret) {
        // Null and empty inputs both become "", so the plaintext always has the form
        // token:deviceId; for example, token "abc" with no device id encrypts "abc:".
        if (TextUtils.isEmpty(originToken)) {
            originToken = "";
        }
        if (TextUtils.isEmpty(originDeviceId)) {
            originDeviceId = "";
        }
        L.e("request_intercept", "request head X-Atayun-td --------------------------> headDeviceId=" + originDeviceId);
        String tdHeadOriginData = originToken + ":" + originDeviceId;
        try {
            // aesKeySecret must be the Base64 key returned by getAesKeyByBase64ToString for the
            // same request, or the server cannot decrypt this header.
            byte[] keySource = AesUtil.base64Decode(aesKeySecret);
            byte[] encryptTdHeadData = AesUtil.aesEncrypt(tdHeadOriginData.getBytes(StandardCharsets.UTF_8), keySource);//加密
            String encryptTdHeadData64String = AesUtil.base64Encode(encryptTdHeadData);
            L.e("request_intercept", "request head X-Atayun-td --------------------------> encryptTdHeadData64String=" + encryptTdHeadData64String);
            builder.put("X-Atayun-td", encryptTdHeadData64String);
        } catch (Exception e) {
            L.e("request_intercept", "request head X-Atayun-td --------------------------> error =" + e.toString(),e);
        }
    }

    //post请求加密body
    public String encryptionPostData(String parameters, String aesKeySecret) {
        // A null or empty body is encrypted as the empty string rather than skipped.
        String parametersNew = TextUtils.isEmpty(parameters) ? "" : parameters;
        try {
            JSONObject jsonObject = new JSONObject();
            L.e("request_intercept", "request postBody --------------------------> parametersOrigin=" + parameters);
            L.e("request_intercept", "request postBody --------------------------> parametersNew=" + parametersNew);
            byte[] keySource = AesUtil.base64Decode(aesKeySecret);
            byte[] encryptPostData = AesUtil.aesEncrypt(parametersNew.getBytes(StandardCharsets.UTF_8), keySource);//加密
            String encryptPostData64String = AesUtil.base64Encode(encryptPostData);
            L.e("request_intercept", "request postBody --------------------------> encryptPostData64String=" + encryptPostData64String);
            // The Base64 ciphertext is wrapped as a JSON object under "d", so the sent body looks
            // like {"d":"..."}.
            jsonObject.put("d", encryptPostData64String);
            return jsonObject.toString();
        } catch (Exception e) {
            L.e("request_intercept", "request postBody --------------------------> error =" + e.toString(),e);
        }
        // Reached only when encryption throws, in which case the unencrypted body (or "") is
        // returned.
        return parametersNew;
    }

    //get请求加密参数
    public String encryptionGetData(HttpUrl url, String aesKeySecret) {
        String jsonParameter = "";
        try {
            // The key is decoded before the null check, so a malformed key takes the catch path
            // even when url is null.
            byte[] keySource = AesUtil.base64Decode(aesKeySecret);
            if (url == null) {
                return "";
            }
            Set<String> queryParametersKeys = url.queryParameterNames();
            if (queryParametersKeys != null && !queryParametersKeys.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                for (String key : queryParametersKeys) {
                    String value = url.queryParameter(key);
                    // Parameters with an empty name or value are dropped, and for a repeated name
                    // queryParameter gives only its first value; for example, ?a=1&b= produces
                    // {"a":"1"}.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        jsonObject.put(key, value);
                    }
                }
                jsonParameter = jsonObject.toString();
                L.e("request_intercept", "request getParameter --------------------------> jsonParameter=" + jsonParameter);
                byte[] encryptPostData = AesUtil.aesEncrypt(jsonParameter.getBytes(StandardCharsets.UTF_8), keySource);
                String aesEncryptData64String = AesUtil.base64Encode(encryptPostData);
                L.e("request_intercept", "request getParameter --------------------------> aesEncryptData64String =" + aesEncryptData64String);
                // Unlike the POST path, this returns the bare Base64 ciphertext, not a JSON
                // wrapper.
                return aesEncryptData64String;
            } else {
                return "";
            }
        } catch (Exception e) {
            L.e("request_intercept", "request getParameter --------------------------> error =" + e.toString(),e);
        }
        return jsonParameter;
    }


    //接口返回body解密处理
    public String decryptParams(String originalBody) {
        String originalBodyNew;
        try {
            L.e("request_intercept", "response  --------------------------> originalBody=" + originalBody);
            // A null or empty body returns "" without building the error result below.
            if (TextUtils.isEmpty(originalBody)) {
                return "";
            } else {
                JSONObject jsonObject = new JSONObject(originalBody);
                String reqData;
                String encryptAesSecret;
                // optString yields "" for a missing field, so a missing key fails the emptiness
                // test that follows.
                reqData = jsonObject.optString("d");
                encryptAesSecret = jsonObject.optString("k");
                // Decryption runs only when both fields are present; any other body, including
                // unencrypted JSON, is returned unchanged.
                if (!TextUtils.isEmpty(reqData) && !TextUtils.isEmpty(encryptAesSecret)) {
                    //解密aes secret key
                    //rsa 解密原始数据
                    byte[] decryptkByPrivateKey = RsaUtil.rsaDecrypt(encryptAesSecret, NativeKeyProvider.INSTANCE.getDecodeKey());
                    //base64码原始数据
                    String base64Key = new String(decryptkByPrivateKey);
                    // The RSA-decrypted bytes are the Base64 text of the AES key, so they are
                    // decoded a second time to get the raw key bytes.
                    byte[] keyByte = AesUtil.base64Decode(base64Key);
                    //解密结果数据
                    byte[] reqDataBytes = AesUtil.base64Decode(reqData);//base 64  解码原始数据
                    byte[] decryptResult = AesUtil.aesDecrypt(reqDataBytes, keyByte);
                    // new String without a charset uses the platform default.
                    String decryptJson = new String(decryptResult);
                    L.e("request_intercept", "response  --------------------------> decryptJson=" + decryptJson);
                    originalBodyNew = decryptJson;
                } else {
                    originalBodyNew = originalBody;
                }
                return originalBodyNew;
            }
        } catch (JSONException e) {
            L.e("request_intercept", "response  --------------------------> error1=" + e.toString(),e);
        } catch (Exception e) {
            L.e("request_intercept", "response  --------------------------> error2=" + e.toString(),e);
        }
        //data 数据解析失败
        ResultVo resultVo = new ResultVo();
        // Any JSON or crypto failure becomes a serialized ResultVo with this code and message, so
        // callers always receive a JSON body instead of an exception.
        resultVo.setCode(-101010);
        resultVo.setMsg("Failed to parse data.");
        return new Gson().toJson(resultVo);
    }
}
