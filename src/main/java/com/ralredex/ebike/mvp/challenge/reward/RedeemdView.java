/*
 * Outcome callbacks for a redemption, added to the shared MvpView ones.
 */
package com.ralredex.ebike.mvp.challenge.reward;

import com.ralredex.ebike.mvp.MvpView;

public interface RedeemdView extends MvpView {
    void redeemSuccess();

    void redeemFail();
}
