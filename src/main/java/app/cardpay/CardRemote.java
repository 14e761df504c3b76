/*
 * Wraps two card calls of the shared API service. Each passes the caller's token and a prepared
 * JSON body straight through and returns the service's Observable unchanged, leaving threading and
 * subscription to the caller.
 */
package app.cardpay;

import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class CardRemote {

    /**
     * 提交选择的卡
     * @param userToken     token
     * @param body          请求body
     */
    public Observable<ResultVo> submitRequest(final String userToken, final RequestBody body) {
        // Sends the body to the service's deleteCheckoutCard call; CheckoutCardPresenter.bindCard
        // uses this.
        return ApiConfig.getInstance().createService().deleteCheckoutCard(userToken, body);
    }

    /**
     * 查询卡列表
     * @param userToken     token
     * @param body          请求body
     */
    public Observable<ResultDataVo<ArrayList<CheckoutCardInfo>>> queryCards(final String userToken, final RequestBody body) {
        return ApiConfig.getInstance()
                .createService()
                .getCheckoutCards(userToken, body);
    }
 }
