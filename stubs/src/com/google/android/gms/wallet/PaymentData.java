// Stand-in for Google Pay's PaymentData (com.google.android.gms.wallet): the JSON that the pay sheet returns,
// carried in an Intent extra.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    public static final String EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData";
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    public static PaymentData fromJson(String json) {
        return new PaymentData(json);
    }

    public static PaymentData getFromIntent(Intent intent) {
        String json = intent != null ? intent.getStringExtra(EXTRA_PAYMENT_DATA) : null;
        return json != null ? new PaymentData(json) : null;
    }

    public void putIntoIntent(Intent intent) {
        intent.putExtra(EXTRA_PAYMENT_DATA, json);
    }

    public String toJson() {
        return json;
    }
}
