/*
 * Receives a request's result, or its failure reason as text.
 */
package com.ralredex.lib_net;

public interface ResponseCallback<T> {

    void onSuccess(T t);
    // 网络请求失败回调
    void onFailure(String reason);
}
