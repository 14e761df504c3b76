// Stand-in for Google Pay's PaymentsClient (com.google.android.gms.wallet), a payment service that can't run here:
// it answers "not ready" and fails every payment (unpaid), unless a test's own call to setTestAnswers sets what
// it answers.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static boolean readyToPay;
    private static PaymentData paymentData;
    private final Wallet.WalletOptions options;

    PaymentsClient(Wallet.WalletOptions options) {
        this.options = options;
    }

    /** For tests only: whether Google Pay is ready, and the PaymentData a payment returns (null: it fails). */
    public static void setTestAnswers(boolean ready, PaymentData data) {
        readyToPay = ready;
        paymentData = data;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (paymentData != null) return Tasks.forResult(paymentData);
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Google Pay is not available")));
    }
}
