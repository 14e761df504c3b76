/*
 * Callbacks reporting whether the checked mobile number is registered.
 */
package com.ralredex.ebike.mvp.wallet;

import com.ralredex.ebike.mvp.MvpView;

public interface WalletView extends MvpView {

    void haveRegister();

    void noRegister();

}
