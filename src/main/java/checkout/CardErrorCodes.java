/*
 * Static string keys naming card number, expiry and CVV validation errors.
 */
package checkout;

public class CardErrorCodes {

    public static String CARD_NUMBER_INVALID = "card_number_invalid";
    public static String CARD_EXPIRED = "card_expired";
    public static String CVV_INVALID = "cvv_invalid";
}
