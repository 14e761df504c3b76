package com.ralredex.ebike.mvp.smslogin;

/**
 * Callbacks for a verification's success data, failure message, or window closing.
 */
public interface YDVerifyCallback {
    void verifySuccess(String data);

    void verifyFail(String error);

    /**
     * 验证框关闭回调
     */
    void verifyClose();
}
