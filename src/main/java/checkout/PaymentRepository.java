/*
 * Thin wrapper that gets the checkout payment endpoint from ApiConfig's service and returns its
 * observable, passing the token and JSON body straight through.
 */
package checkout;

import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class PaymentRepository {

    public Observable<ResultDataVo<CheckoutPayResultInfo>> requestCheckoutPay(String token, RequestBody postBody) {
        return ApiConfig.getInstance().createService().createCheckoutPayment(token, postBody);
    }
}
