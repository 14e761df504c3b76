/*
 * Holds fixed Google Pay request values: card networks, authentication methods, a reduced method
 * list for one region, shipping countries and gateway tokenization parameters. PaymentsUtil reads
 * the network, method and country lists when it builds its JSON requests.
 */
package com.ralredex.ebike.mvp.order;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GooglePayConstants {
    public static final int PAYMENTS_ENVIRONMENT = 3;

    public static final String CURRENCY_CODE = "SGD";

    public static final String COUNTRY_CODE = "SG";

    public static final List<String> SUPPORTED_NETWORKS = Arrays.asList("AMEX", "DISCOVER", "INTERAC", "JCB", "MASTERCARD", "MIR", "VISA");

    public static final List<String> SUPPORTED_METHODS = Arrays.asList("PAN_ONLY", "CRYPTOGRAM_3DS");

    /**
     * Holds only PAN_ONLY, and PaymentsUtil.getAuthMethods returns it instead of SUPPORTED_METHODS
     * when the region partner id equals the Thailand tag.
     */
    public static final List<String> SUPPORTED_METHODS_TH = Arrays.asList("PAN_ONLY");

    public static final List<String> SHIPPING_SUPPORTED_COUNTRIES = Arrays.asList("SG", "US", "MY", "TH");

    public static final String PAYMENT_GATEWAY_TOKENIZATION_NAME = "checkoutltd";

    /**
     * Double-brace initialization makes an anonymous HashMap subclass, and final fixes only the
     * reference, so its entries can still be changed.
     */
    public static final HashMap<String, String> PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS = new HashMap<String, String>() {{
        put("gateway", PAYMENT_GATEWAY_TOKENIZATION_NAME);
        put("gatewayMerchantId", "exampleGatewayMerchantId");
    }};

    public static final String DIRECT_TOKENIZATION_PUBLIC_KEY = "REPLACE_ME";

    public static final HashMap<String, String> DIRECT_TOKENIZATION_PARAMETERS = new HashMap<String, String>() {{
        put("protocolVersion", "ECv2");
        put("publicKey", DIRECT_TOKENIZATION_PUBLIC_KEY);
    }};
}
