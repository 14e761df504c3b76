/*
 * Thin wrapper over the shared API service. Each method builds the service through ApiConfig and
 * returns the request as an RxJava Observable. getShopInfo authenticates with a token string,
 * while getNearbyJg takes a full header map.
 */
package app.cdb.home;

import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.cdb.CdbJg;
import com.ralredex.lib_base.bean.cdb.CdbShopInfo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopApi {
    public Observable<ResultDataVo<CdbShopInfo>> getShopInfo(String token, HashMap<String,Object> param ){
        return ApiConfig.getInstance().createService().getCdbShop(token,param);

    }

    public Observable<ResultDataPageVo<List<CdbJg>>> getNearbyJg(Map<String,String> headers, HashMap<String,Object> param ){
        return ApiConfig.getInstance().createService().getNearbyCdbShops(headers,param);
    }
}
