/*
 * Each method asks ApiConfig for the service and returns that call's Observable as is. Threading,
 * disposal and result handling are left to the caller, LoginPresenter.
 */
package login;

import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class LoginApi {

    public Observable<ResultDataVo<UserToken>> loginWithAccessToken(Map<String, String> headers, RequestBody body) {
        return ApiConfig.getInstance().createService().loginWithFacebook(headers, body);

    }

    /**
     * Passes its argument straight through as getUserDetail's parameter.
     */
    public Observable<ResultDataVo<UserInfoDeposit>> fetchUserDeposit(String userId) {
        return ApiConfig.getInstance().createService().getUserDetail(userId);
    }

    public Observable<ResultDataVo<UserToken>> loginWithIdToken(Map<String, String> headers, RequestBody body) {
        return ApiConfig.getInstance().createService().loginWithGoogle(headers, body);
    }
}
