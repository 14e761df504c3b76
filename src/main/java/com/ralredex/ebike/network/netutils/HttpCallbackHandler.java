/*
 * Result callback for requests; the exception on failure may be null.
 */
package com.ralredex.ebike.network.netutils;

public interface HttpCallbackHandler<T> {
    void onSuccess(T vo);

    void onFailure(Exception e, String msg);
}
