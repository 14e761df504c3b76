/*
 * Hooks an Omise card-token request reports through: start, end, and success with a Token or
 * failure with a Throwable.
 */
package com.ralredex.ebike.mvp.order;

import co.omise.android.models.Token;

public interface OmiseInitCardTokenCallback {
    public void onRequestSucceed(Token omiseToken);

    public void onRequestFailed(Throwable throwable);

    public void requestStart();

    public void requestEnd();
}
