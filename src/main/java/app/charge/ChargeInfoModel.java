/*
 * Forwards a token and query parameters to the API service's user-bill endpoint and returns its
 * Observable unchanged for the presenter to subscribe to.
 */
package app.charge;

import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class ChargeInfoModel {


    public Observable<ResultDataPageVo<List<CapitalInfo>>> requestChargeInfo(String token, HashMap<String, Object> params) {
        return ApiConfig.getInstance().createService().getUserBills(token, params);
    }
}
