/*
 * Holds string codes for three card failures: invalid number, expired card and invalid CVV.
 */
package com.ralredex.ebike.mvp.checkout;

public class CheckoutPayErrorCode {

    //卡号无效
    public static String CARD_NUMBER_INVALID = "card_number_invalid";

    //卡已过期
    public static String CARD_EXPIRED = "card_expired";

    //CVV无效
    public static String CVV_INVALID = "cvv_invalid";

}
