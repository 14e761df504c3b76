/*
 * Gives the card screen four requests (list, add, delete, set default). Each method asks ApiConfig
 * for the service on every call and returns its Observable as is, so nothing is sent until the
 * caller subscribes. The session token goes into every call, and the three change calls also take
 * a JSON RequestBody that the caller builds.
 */
package creditcard;

import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import app.net.ApiConfig;

public class CreditCardApi {

    public CreditCardApi() {
    }

    /**
     * 获取信用卡列表
     */
    public Observable<ResultDataPageVo<List<CreditCardInfo>>> listCards(String token) {
        return ApiConfig.getInstance().createService().getOmiseCardList(token);
    }

    /**
     * 新增信用卡
     */
    public Observable<ResultDataPageVo<List<CreditCardInfo>>> addCredit(String token, RequestBody body) {
        return ApiConfig.getInstance().createService().addOmiseCard(token, body);
    }

    /**
     * 删除信用卡
     */
    public Observable<ResultDataPageVo<List<CreditCardInfo>>> deleteCredit(String token, RequestBody body) {
        return ApiConfig.getInstance().createService().deleteOmiseCard(token, body);
    }

    /**
     * 修改默认信用卡
     */
    public Observable<ResultDataPageVo<List<CreditCardInfo>>> modifyCredit(String token, RequestBody body) {
        return ApiConfig.getInstance().createService().updateOmiseCard(token, body);
    }
}
