package app.net;

import android.text.TextUtils;

import com.ralredex.ebike.network.securenet.NativeKeyProvider;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.common.DeviceInfo;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Set;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

import app.util5.AppHelper;
import app.util5.Logger;

import com.google.gson.Gson;

/**
 * 请求/响应加密工具类（单例）。
 *
 * 加密流程：
 *   1. 每次请求生成 AES 密钥（Base64 编码）
 *   2. 使用 RSA 加密 Base64 AES 密钥，放入请求头 X-Atayun-Security
 *   3. 使用 AES 密钥加密请求数据，放入 JSON body 的 "d" 字段
 *   4. 使用 AES 密钥加密设备标识，放入请求头 X-Atayun-td
 *
 * 解密流程：
 *   1. 从响应 JSON 取 "k"（RSA 加密的 AES 密钥）和 "d"（AES 加密的数据）
 *   2. 使用 RSA 解密获取 AES 密钥
 *   3. 使用 AES 密钥解密数据，得到明文 JSON
 *
 * Java callers use {@code RequestEncryptor.getInstance().xxx(...)}.
 */
public class RequestEncryptor {

    /**
     * Every request gets a fresh AES key from addSecurityHeaders. The same key must then be passed
     * to encryptPostBody, encryptQueryParams and addTdHeader, because only that key is RSA-wrapped
     * into the Security header.
     */
    private static final String TAG = "request_intercept";

    // -------------------------------------------------------------------------
    // 单例
    // -------------------------------------------------------------------------

    public static class SingletonHolder {
        /**
         * The holder class is initialized on first access, so INSTANCE is built once, lazily, with
         * no locking.
         */
        public static final RequestEncryptor INSTANCE = new RequestEncryptor();

        public static RequestEncryptor getInstance() {
            return INSTANCE;
        }
    }

    public RequestEncryptor() {
    }

    public static RequestEncryptor getInstance() {
        return SingletonHolder.getInstance();
    }

    // -------------------------------------------------------------------------
    // 响应解密
    // -------------------------------------------------------------------------

    /**
     * 解密服务端返回的加密响应体。
     *
     * @param originalBody 原始响应 JSON 字符串（包含 "k" 和 "d" 字段）
     * @return 解密后的明文 JSON；缺少 "k" 或 "d" 时返回原始内容；解密失败时返回内置错误 JSON
     */
    public String decryptResponse(String originalBody) {
        // A null or empty input gives "". A body with non-empty "k" and "d" gives the decrypted
        // text. A body lacking either field passes through unchanged. Any exception, including
        // non-JSON input, gives the fallback error JSON below.
        try {
            Logger.logTagged(TAG, "response  --------------------------> originalBody=" + originalBody);
            if (TextUtils.isEmpty(originalBody)) {
                return "";
            }

            JSONObject responseObject = new JSONObject(originalBody);
            String encryptedData = responseObject.optString("d");
            String encryptedKey = responseObject.optString("k");
            byte[] decryptedKeySource;
            byte[] aesKey;
            byte[] decryptedData;

            // Both fields are required. A body carrying only one of them is treated as plaintext
            // and returned as is.
            if (!TextUtils.isEmpty(encryptedData) && !TextUtils.isEmpty(encryptedKey)) {
                // Step 1: RSA 解密，获取 Base64 格式的 AES 密钥字节
                decryptedKeySource = RsaUtil.rsaDecrypt(encryptedKey, NativeKeyProvider.INSTANCE.getDecodeKey());
                // Step 2: Base64 解码得到原始 AES 密钥
                aesKey = AesUtil.base64Decode(new String(decryptedKeySource));
                // Step 3: Base64 解码得到原始加密数据字节
                byte[] encryptedDataSource = AesUtil.base64Decode(encryptedData);
                // Step 4: AES 解密得到明文 JSON
                decryptedData = AesUtil.aesDecrypt(encryptedDataSource, aesKey);
                String decryptJson = new String(decryptedData);
                Logger.logTagged(TAG, "response  --------------------------> decryptJson=" + decryptJson);
                return decryptJson;
            }
            return originalBody;
        } catch (JSONException e) {
            // JSONException is caught first only to log it separately; both paths fall through to
            // the same fallback.
            Logger.logError(TAG, "response  --------------------------> error1=" + e.toString(), e);
        } catch (Exception e) {
            Logger.logError(TAG, "response  --------------------------> error2=" + e.toString(), e);
        }

        // Reached only after an exception, so the caller still gets parseable JSON carrying code
        // -101010 instead of a thrown error.
        ResultVo resultVo = new ResultVo();
        resultVo.setCode(-101010);
        resultVo.setMsg("Failed to parse data.");
        return new Gson().toJson(resultVo);
    }

    // -------------------------------------------------------------------------
    // 请求加密：Query 参数（解析 URL query -> JSON -> AES -> Base64）
    // -------------------------------------------------------------------------

    /**
     * 将 URL 的查询参数序列化为 JSON 并用 AES 加密。
     *
     * @param url       原始 HttpUrl（用于提取 query 参数）
     * @param aesSecret 本次请求生成的 Base64 AES 密钥
     * @return AES 加密后的 Base64 字符串；无参数时返回空字符串
     */
    public String encryptQueryParams(HttpUrl url, String aesSecret) {
        byte[] aesKeyBytes;
        String jsonParameter = "";
        try {
            // The key is decoded before the null check, so a bad aesSecret returns "" through the
            // catch even when url is null.
            aesKeyBytes = AesUtil.base64Decode(aesSecret);
            if (url == null) {
                return "";
            }
            Set<String> queryParameterNames = url.queryParameterNames();
            if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                JSONObject parameterObject = new JSONObject();
                for (String name : queryParameterNames) {
                    String value = url.queryParameter(name);
                    // Names or values that are empty are dropped, and queryParameter yields only
                    // the first value of a repeated name. Example: ?a=1&b=&a=2&c=3 becomes
                    // {"a":"1","c":"3"}. If every pair is dropped, "{}" is still encrypted.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                        parameterObject.put(name, value);
                    }
                }
                // Step 1: query 参数序列化为 JSON 字符串
                jsonParameter = parameterObject.toString();
                Logger.logTagged(TAG, "request getParameter --------------------------> jsonParameter=" + jsonParameter);
                // Step 2: AES 加密，再 Base64 编码
                String encryptData64String = AesUtil.base64Encode(
                        AesUtil.aesEncrypt(jsonParameter.getBytes(StandardCharsets.UTF_8), aesKeyBytes));
                Logger.logTagged(TAG, "request getParameter --------------------------> aesEncryptData64String =" + encryptData64String);
                return encryptData64String;
            }
        } catch (Exception e) {
            Logger.logError(TAG, "request getParameter --------------------------> error =" + e.toString(), e);
            // jsonParameter is still "" if the failure came before serialization; after it, the
            // unencrypted JSON string is returned.
            return jsonParameter;
        }
        // A URL with no query parameters at all gives "", not an encrypted "{}".
        return "";
    }

    // -------------------------------------------------------------------------
    // 请求加密：POST Body（原始 JSON -> AES -> Base64 -> {"d":"..."}）
    // -------------------------------------------------------------------------

    /**
     * 将请求 body 用 AES 加密，包装成服务端协议格式 {@code {"d": "..."}} 。
     *
     * @param parameters post 请求原始 body 字符串
     * @param aesSecret  本次请求生成的 Base64 AES 密钥
     * @return 加密后的请求 JSON；出错时返回原始 body（为空时返回空字符串）
     */
    public String encryptPostBody(String parameters, String aesSecret) {
        // A null or empty body is encrypted as "", so the request still gets a {"d": ...} wrapper
        // whenever encryption succeeds.
        String parametersNew = !TextUtils.isEmpty(parameters) ? parameters : "";
        byte[] aesKeyBytes;
        JSONObject postSource;
        String encryptPostData64String;

        try {
            postSource = new JSONObject();

            Logger.logTagged(TAG, "request postBody --------------------------> parametersOrigin=" + parameters);
            Logger.logTagged(TAG, "request postBody --------------------------> parametersNew=" + parametersNew);

            aesKeyBytes = AesUtil.base64Decode(aesSecret);

            // Step 1: AES 加密后 Base64 编码，包装为 {"d": "..."}
            encryptPostData64String = AesUtil.base64Encode(
                    AesUtil.aesEncrypt(parametersNew.getBytes(StandardCharsets.UTF_8), aesKeyBytes));
            Logger.logTagged(TAG, "request postBody --------------------------> encryptPostData64String=" + encryptPostData64String);
            postSource.put("d", encryptPostData64String);

            return postSource.toString();
        } catch (Exception e) {
            Logger.logError(TAG, "request postBody --------------------------> error =" + e.toString(), e);
            // On failure the body is returned as plain text, not wrapped in "d".
            return parametersNew;
        }
    }

    // -------------------------------------------------------------------------
    // 请求加密：X-Atayun-td 设备标识头
    // -------------------------------------------------------------------------

    /**
     * 生成 X-Atayun-td 请求头（token:deviceId 用 aesSecret 进行 AES 加密后的 Base64）。
     *
     * @param header    已构建好的请求头 Map（直接写入 X-Atayun-td）
     * @param token     用户 token
     * @param deviceId  设备 ID
     * @param aesSecret 本次请求生成的 Base64 AES 密钥
     */
    public void addTdHeader(HashMap<String, String> header, String token, String deviceId, String aesSecret) {
        // Step 1: 拼接 token:deviceId
        String headToken = !TextUtils.isEmpty(token) ? token : "";
        String headDeviceId = !TextUtils.isEmpty(deviceId) ? deviceId : "";
        Logger.logTagged(TAG, "request head X-Atayun-td --------------------------> headDeviceId=" + headDeviceId);
        // Missing parts become empty strings but the colon stays. Token "t1" with no deviceId
        // gives "t1:", and neither gives ":".
        String tdHeadOriginData = headToken + ":" + headDeviceId;

        try {
            // Step 2: Base64 解码 AES 密钥，AES 加密
            byte[] aesKeyBytes = AesUtil.base64Decode(aesSecret);
            // Step 3: AES 加密后 Base64 编码，写入 X-Atayun-td 请求头
            String encryptTdHeadData64String = AesUtil.base64Encode(
                    AesUtil.aesEncrypt(tdHeadOriginData.getBytes(StandardCharsets.UTF_8), aesKeyBytes));
            Logger.logTagged(TAG, "request head X-Atayun-td --------------------------> encryptTdHeadData64String=" + encryptTdHeadData64String);

            // The header is written only on success. On failure the map is left untouched and no
            // td entry is added.
            header.put("X-Atayun-td", encryptTdHeadData64String);
        } catch (Exception e) {
            Logger.logError(TAG, "request head X-Atayun-td --------------------------> error =" + e.toString(), e);
        }
    }

    // -------------------------------------------------------------------------
    // 请求加密：核心安全头（时间戳 / Nonce / RSA 加密的 AES 密钥）
    // -------------------------------------------------------------------------

    /**
     * 生成本次请求的 AES 密钥，并将以下字段写入 Map：
     *   - X-Atayun-Timestamp：当前时间戳（毫秒）
     *   - X-Atayun-Nonce：由设备标识 + 时间戳经 AppHelper.md5Hex 生成
     *   - X-Atayun-Security：RSA 加密的 Base64 AES 密钥
     *
     * @param header 已构建好的请求头 Map（直接写入核心安全字段）
     * @return 本次请求生成的 Base64 AES 密钥，供后续加密请求数据使用
     */
    public String addSecurityHeaders(HashMap<String, String> header) {
        // Step 1: 生成 AES 密钥（Base64 字符串）
        String aesSecret = AesUtil.generateAesKey();
        // Step 2: 生成时间戳和 Nonce
        String encryptKey;
        // One timestamp feeds both the Timestamp header and the Nonce, so the two must stay the
        // same value. Example: device id "d1" and timestamp 1234 give md5Hex("d11234").
        long requestTimestamp = System.currentTimeMillis();
        header.put("X-Atayun-Timestamp", String.valueOf(requestTimestamp));
        header.put("X-Atayun-Nonce", AppHelper.md5Hex(DeviceInfo.getInstance().getDeviceIdentifier() + String.valueOf(requestTimestamp)));

        byte[] authSecret;
        try {
            // Step 3: RSA 加密 Base64 AES 密钥，放入 X-Atayun-Security
            authSecret = RsaUtil.rsaEncrypt(aesSecret, NativeKeyProvider.INSTANCE.getEncodeKey());
            encryptKey = AesUtil.base64Encode(authSecret);
            Logger.logTagged(TAG, "request head --------------------------> rsaKey =" + encryptKey);

            // If RSA encryption throws, Timestamp and Nonce are already in the map but Security is
            // not, and the key is still returned.
            header.put("X-Atayun-Security", encryptKey);
        } catch (Exception e) {
            Logger.logError(TAG, "request head --------------------------> error =" + e.toString(), e);
        }
        // The caller must use this exact string for the other encrypt methods of the same request.
        return aesSecret;
    }
}
