/*
 * Constant lists read by GooglePayUtils when it builds Google Pay JSON requests. Each list comes
 * from Arrays.asList, so it is fixed-size and add or remove throws.
 */
package com.ralredex.ebike.mvp.order;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PaymentConfig {

    public static final List<String> cardNetworks = Arrays.asList(
            "AMEX",
            "DISCOVER",
            "INTERAC",
            "JCB",
            "MASTERCARD",
            "MIR",
            "VISA");

    /**
     * Used everywhere except Thailand, where GooglePayUtils swaps in thailandAuthMethods, which
     * drops CRYPTOGRAM_3DS.
     */
    public static final List<String> authMethods = Arrays.asList(
            "PAN_ONLY",
            "CRYPTOGRAM_3DS");

    public static final List<String> thailandAuthMethods = Arrays.asList(
            "PAN_ONLY");

    /**
     * Becomes allowedCountryCodes in the shipping address parameters of the payment data request.
     */
    public static final List<String> countryCodes = Arrays.asList(
            "SG",
            "US",
            "MY",
            "TH");

    public static final HashMap<String, String> gatewayConfig = new HashMap<String, String>() {{
        put("gateway", "checkoutltd");
        put("gatewayMerchantId", "exampleGatewayMerchantId");
    }};

    public static final HashMap<String, String> tokenizationConfig = new HashMap<String, String>() {{
        put("protocolVersion", "ECv2");
        put("publicKey", "REPLACE_ME");
    }};
}
