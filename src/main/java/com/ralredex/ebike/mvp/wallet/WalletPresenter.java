package com.ralredex.ebike.mvp.wallet;

/**
 * Checks whether a phone number is already registered.
 */
public interface WalletPresenter {

    /**
     * check mobile whether register
     *
     * @param countryCode
     * @param registerMobile
     */
    void checkMobile(String countryCode, String registerMobile);

    /**
     * resource release
     */
    void destroy();

}
