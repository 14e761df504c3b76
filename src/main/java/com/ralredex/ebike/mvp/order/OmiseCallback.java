/*
 * Callback contract for an Omise card token request, reporting start, finish, failure and the
 * created token.
 */
package com.ralredex.ebike.mvp.order;

import co.omise.android.models.Token;

public interface OmiseCallback {
    void onTokenCreated(Token token);

    void onRequestStart();

    void onRequestFinish();

    void onRequestFailed(Throwable throwable);
}
