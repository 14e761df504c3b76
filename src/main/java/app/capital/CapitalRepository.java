/*
 * Thin data source that forwards the token and query map to getUserBills on the service built by
 * ApiConfig and returns its Observable unchanged.
 */
package app.capital;

import app.net.ApiConfig;

import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class CapitalRepository {
    public Observable<ResultDataPageVo<List<CapitalInfo>>> fetchCapitalPage(String token, HashMap<String, Object> param){
        return ApiConfig.getInstance().createService().getUserBills(token, param);
    }
}
