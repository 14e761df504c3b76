package com.ralredex.ebike.mvp.order;

import android.content.Context;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import app.common.CityConfig;
import com.ralredex.ebike.strategy.AppTypeTag;
import app.config.AppConfigStore;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds Google Pay API 2.0 request JSON. Gateway, merchant id and auth methods all depend on the
 * current city's parent id: Thailand uses omise, every other place uses checkoutltd.
 */
public class GooglePayUtils {

    public static String getGatewayName() {
        return resolveGatewayName();
    }

    public static String getGatewayMerchantId() {
        return resolveMerchantId();
    }

    /**
     * Always uses the production environment, so sheets opened from this client use real payment
     * data.
     */
    public static PaymentsClient createPaymentsClient(Context context) {
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder()
                .setEnvironment(getEnvironment())
                .build();
        return Wallet.getPaymentsClient(context, walletOptions);
    }

    public static JSONArray getAllowedAuthMethodsJson() {
        return new JSONArray(getAllowedAuthMethods());
    }

    public static JSONArray getCardNetworksJson() {
        return new JSONArray(PaymentConfig.cardNetworks);
    }

    public static JSONObject getBaseCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", getAllowedAuthMethodsJson());
        parameters.put("allowedCardNetworks", getCardNetworksJson());

        cardPaymentMethod.put("parameters", parameters);
        return cardPaymentMethod;
    }

    public static JSONObject getBaseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    /**
     * Thailand gets PAN_ONLY. Everywhere else gets both PAN_ONLY and CRYPTOGRAM_3DS.
     */
    public static List<String> getAllowedAuthMethods() {
        int parintId = CityConfig.getInstance().getCurrentCountryId();
        if (parintId == AppTypeTag.Thailand.getParintId()) {
            return PaymentConfig.thailandAuthMethods;
        }

        return PaymentConfig.authMethods;
    }

    /**
     * Card payment method from {@link #getBaseCardPaymentMethod()} with the gateway tokenization specification.
     * @return {@link JSONObject}
     * @throws JSONException
     */
    public static JSONObject getCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = getBaseCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", getTokenizationSpecification());

        return cardPaymentMethod;
    }

    public static int getEnvironment() {
        return WalletConstants.ENVIRONMENT_PRODUCTION;
    }


    public static String resolveGatewayName() {
        String gatewayName = "checkoutltd";
        int parintId = CityConfig.getInstance().getCurrentCountryId();
        if (parintId == AppTypeTag.Thailand.getParintId()) {
            gatewayName = "omise";
        }
        return gatewayName;
    }

    /**
     * The merchant id is a public key from AppConfigStore. It is the Omise key in Thailand and the
     * Checkout key elsewhere, even though the variable keeps the Omise name in both cases.
     */
    public static String resolveMerchantId() {
        String omisePublicKey = AppConfigStore.getInstance().getCheckoutPublicKey();
        int parintId = CityConfig.getInstance().getCurrentCountryId();
        if (parintId == AppTypeTag.Thailand.getParintId()) {
            omisePublicKey = AppConfigStore.getInstance().getOmisePublicKey();
        }

        return omisePublicKey;
    }

    /**
     * An object describing a payment gateway tokenization specification for the
     * {@link #getCardPaymentMethod()} method.
     *
     * @return Payment gateway tokenization specification.
     * @throws JSONException
     */
    public static JSONObject getTokenizationSpecification() throws JSONException {
        // Double-brace initialisation creates anonymous JSONObject subclasses. A JSONException
        // thrown by put inside the initialiser propagates out of this method.
        return new JSONObject(){{
            put("type", "PAYMENT_GATEWAY");
            put("parameters", new JSONObject() {{
                put("gateway", getGatewayName());
                put("gatewayMerchantId", getGatewayMerchantId());
            }});
        }};
    }

    /**
     * Request used to check whether Google Pay can be used for card payments.
     *
     * @return {@link JSONObject}, or null if it could not be built
     */
    public static JSONObject getIsReadyToPayRequest() {
        // Returns null on JSONException instead of throwing, so callers must check for it. The
        // card method here carries no tokenizationSpecification.
        try {
            JSONObject isReadyToPayRequest = getBaseRequest();
            isReadyToPayRequest.put("allowedPaymentMethods", new JSONArray().put(getBaseCardPaymentMethod()));

            return isReadyToPayRequest;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Provide Google Pay API with a payment amount, currency, and amount status.
     *
     * @return information about the requested payment.
     * @throws JSONException
     */
    public static JSONObject getTransactionInfo(String price) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        // A transaction info displayed state that tells the Google Pay API that the final price has been determined.
        transactionInfo.put("totalPrice", price);
        transactionInfo.put("totalPriceStatus", "FINAL");
        // Country and currency come from the current city config, so they follow the selected city
        // rather than the device locale.
        transactionInfo.put("countryCode", CityConfig.getInstance().getCountryCode());
        transactionInfo.put("currencyCode", CityConfig.getInstance().getAppVersion());
        transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE");

        return transactionInfo;
    }

    /**
     * Information about the merchant requesting a payment.
     *
     * @return Information about the merchant.
     * @throws JSONException
     */
    public static JSONObject getMerchantInfo() throws JSONException {
        return new JSONObject().put("merchantName", "Example Merchant");
    }

    /**
     * An object describing the requested payment data for use in a Google Pay payment sheet.
     */
    public static JSONObject getPaymentDataRequest(double price) {

        try {
            JSONObject paymentDataRequest = getBaseRequest();
            paymentDataRequest.put("allowedPaymentMethods", new JSONArray().put(getCardPaymentMethod()));
            // String.valueOf(double) decides the price text: 12.5 becomes "12.5", while 10000000.0
            // becomes "1.0E7".
            paymentDataRequest.put("transactionInfo", getTransactionInfo(String.valueOf(price)));
            paymentDataRequest.put("merchantInfo", getMerchantInfo());
            // shippingAddressParameters only take effect when shippingAddressRequired is true.
            paymentDataRequest.put("shippingAddressRequired", false);
            JSONObject shippingAddressParameters = new JSONObject();
            shippingAddressParameters.put("phoneNumberRequired", false);
            shippingAddressParameters.put("allowedCountryCodes", new JSONArray(PaymentConfig.countryCodes));
            paymentDataRequest.put("shippingAddressParameters", shippingAddressParameters);

            return paymentDataRequest;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Multiplying by 100 turns major units into cents: 12.50 × 100 = 1250.
     */
    public static final BigDecimal centsFactor = new BigDecimal(100);

}
