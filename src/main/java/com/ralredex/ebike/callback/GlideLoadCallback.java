/*
 * Callback receiving a typed result on success, or a failure with no details.
 */
package com.ralredex.ebike.callback;

public interface GlideLoadCallback<T> {
    void loadSuccess(T result);

    void loadFail();
}
