package com.ralredex.ebike.mvp.order;

import android.content.Context;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData;
import com.ralredex.ebike.strategy.AppTypeTag;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains helper static methods for dealing with the Payments API.
 */
public class PaymentsUtil {

    /**
     * Divisor used by centsToString: 100 cents per currency unit.
     */
    public static final BigDecimal CENTS_IN_A_UNIT = new BigDecimal(100);
    public static String getGatewayName(){
        return getGatewayNameByRegion();
    }

    /**
     * Despite the name, this returns the region's public key. It is the Omise key for Thailand and
     * the Checkout key otherwise, and it becomes gatewayMerchantId.
     */
    public static String getGatewayMerchantId(){
        return getGatewayPublicKeyByRegion();
    }

    public static JSONArray getAllowedAuthMethods(){
        return new JSONArray(getAuthMethods());
    }

    // 1 is the production environment of Google Pay
    public static int getEnvironment(){
        return 1;
    }

    public static String centsToString(long cents) {
        return new BigDecimal(cents)
                .divide(CENTS_IN_A_UNIT, 2, RoundingMode.HALF_EVEN)
                .setScale(2, RoundingMode.HALF_EVEN)
                .toString();
    }

    /**
     * The client's environment comes only from getEnvironment; GooglePayConstants is not read
     * here.
     */
    public static PaymentsClient createPaymentsClient(Context context) {
        Wallet.WalletOptions walletOptions =
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(getEnvironment())
                        .build();
        return Wallet.getPaymentsClient(context, walletOptions);
    }

    public static JSONArray getAllowedCardNetworks() {
        java.util.List<String> networks = GooglePayConstants.SUPPORTED_NETWORKS;

        return new JSONArray(networks);
    }

    /**
     * The card method without tokenization, used by the isReadyToPay request. Auth methods are
     * read from the region each time, so a region change shows up on the next call.
     */
    public static JSONObject getCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();

        parameters.put("allowedAuthMethods", getAllowedAuthMethods());
        parameters.put("allowedCardNetworks", getAllowedCardNetworks());

        cardPaymentMethod.put("parameters", parameters);


        return cardPaymentMethod;
    }

    /**
     * Every call returns a new object, so callers can add fields without affecting other requests.
     */
    public static JSONObject getBaseRequest() throws JSONException {
        JSONObject request = new JSONObject();
        request.put("apiVersion", 2);
        request.put("apiVersionMinor", 0);
        return request;
    }

    public static List<String> getAuthMethods(){
        // Thailand compares by partner id and gets PAN_ONLY only; every other partner gets both
        // methods.
        if(RegionConfigManager.getInstance().getPartnerId()==AppTypeTag.Thailand.getParintId()){
            return GooglePayConstants.SUPPORTED_METHODS_TH;
        }
        return GooglePayConstants.SUPPORTED_METHODS;
    }

    /**
     * Provide Google Pay API with a payment amount, currency, and amount status.
     *
     * @return information about the requested payment.
     * @throws JSONException
     */
    public static JSONObject getTransactionInfo(String price) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        // The price string is sent as given. getPaymentDataRequest passes String.valueOf(double),
        // so 3.5 becomes "3.5" and 10.0 becomes "10.0".
        transactionInfo.put("totalPrice", price);
        transactionInfo.put("totalPriceStatus", "FINAL");
        // Country and currency come from RegionConfigManager, not from
        // GooglePayConstants.COUNTRY_CODE or CURRENCY_CODE.
        transactionInfo.put("countryCode", RegionConfigManager.getInstance().getCountryCode());
        transactionInfo.put("currencyCode", RegionConfigManager.getInstance().getMoneyCurrency());
        transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE");

        return transactionInfo;
    }

    /**
     * Information about the merchant requesting payment information
     *
     * @return Information about the merchant.
     * @throws JSONException
     */
    public static JSONObject getMerchantInfo() throws JSONException {
        return new JSONObject().put("merchantName", "Anywheel");
    }

    /**
     * An object describing accepted forms of payment by your app, used to determine a viewer's
     * readiness to pay.
     *
     * @return the request, or null if it could not be built.
     */
    public static JSONObject getIsReadyToPayRequest() {
        // Returns null when any JSON step fails, so callers must check for null before use.
        try {
            JSONObject isReadyToPayRequest = getBaseRequest();
            isReadyToPayRequest.put(
                    "allowedPaymentMethods",
                    new JSONArray().put(getCardPaymentMethod()));

            return isReadyToPayRequest;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * An object describing information requested in a Google Pay payment sheet
     *
     * @return Payment data expected by your app, or null if it could not be built.
     */
    public static JSONObject getPaymentDataRequest(double totalPrice) {
        // Returns null when any JSON step fails, so callers must check for null before building
        // the request.
        try {
            JSONObject paymentDataRequest = getBaseRequest();
            // Uses the tokenized card method, unlike getIsReadyToPayRequest, so the returned
            // PaymentData carries a gateway token.
            paymentDataRequest.put(
                    "allowedPaymentMethods",
                    new JSONArray().put(getCardPaymentMethodWithToken()));
            paymentDataRequest.put("transactionInfo", getTransactionInfo(String.valueOf(totalPrice)));
            paymentDataRequest.put("merchantInfo", getMerchantInfo());

            /* An optional shipping address requirement is a top-level property of the PaymentDataRequest
             * JSON object. */
            paymentDataRequest.put("shippingAddressRequired", false);

            JSONObject shippingAddressParameters = new JSONObject();
            shippingAddressParameters.put("phoneNumberRequired", false);

            // shippingAddressParameters is still built and sent although shippingAddressRequired
            // is false.
            JSONArray allowedCountryCodes = new JSONArray(GooglePayConstants.SHIPPING_SUPPORTED_COUNTRIES);

            shippingAddressParameters.put("allowedCountryCodes", allowedCountryCodes);
            paymentDataRequest.put("shippingAddressParameters", shippingAddressParameters);

            return paymentDataRequest;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Branches on the same Thailand partner id as getGatewayPublicKeyByRegion. The gateway name
     * and the key must change together, or the token is issued for the wrong gateway.
     */
    public static String getGatewayNameByRegion(){
        if(RegionConfigManager.getInstance().getPartnerId()==AppTypeTag.Thailand.getParintId()){
            return "omise";
        }else{
            return "checkoutltd";
        }
    }

    public static String getGatewayPublicKeyByRegion(){
        // The Checkout key is the default and is replaced only for Thailand.
        String publicKey = AppConfigCacheData.newIstance().getCheckoutPublicKey();
        if(RegionConfigManager.getInstance().getPartnerId()==AppTypeTag.Thailand.getParintId()){
            publicKey = AppConfigCacheData.newIstance().getOmisePublicKey();
        }

        return publicKey;
    }

    /**
     * Describe the expected returned payment data for the CARD payment method
     *
     * @return A CARD PaymentMethod describing accepted cards and optional fields.
     * @throws JSONException
     */
    public static JSONObject getCardPaymentMethodWithToken() throws JSONException {
        JSONObject cardPaymentMethod = getCardPaymentMethod();
        // getCardPaymentMethod builds a new object on each call, so adding tokenization here never
        // leaks into the isReadyToPay request.
        cardPaymentMethod.put("tokenizationSpecification", getTokenizationSpecification());
        return cardPaymentMethod;
    }

    /**
     * Gateway tokenization: the gateway and merchant id depend on the current region.
     */
    public static JSONObject getTokenizationSpecification() throws JSONException {
        // Double-brace initialization creates anonymous JSONObject subclasses. The put calls throw
        // JSONException inside the initializer, which compiles only because this method declares
        // throws JSONException.
        return new JSONObject() {{
            put("type", "PAYMENT_GATEWAY");
            put("parameters", new JSONObject() {{
                put("gateway", getGatewayName());
                put("gatewayMerchantId", getGatewayMerchantId());
            }});
        }};

    }
}
