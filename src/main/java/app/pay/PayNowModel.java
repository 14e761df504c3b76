/*
 * Forwards a token and the order parameters to the pay-now status endpoint and returns its
 * Observable unchanged.
 */
package app.pay;

import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.HashMap;

public class PayNowModel {

    public Observable<ResultDataVo<PayNowStatus>> requestPayStatus(String token, HashMap<String, Object> params){
        return ApiConfig.getInstance().createService().queryPayNowStatus(token, params);
    }

}
