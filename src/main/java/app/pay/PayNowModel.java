package app.pay;

import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import app.net.ApiConfig;

import io.reactivex.z_2;

import java.util.HashMap;

public class PayNowModel {

    public z_2<ResultDataVo<PayNowStatus>> requestPayStatus(String token, HashMap<String, Object> params){
        return ApiConfig.getInstance().createService().payNowStatus(token, params);
    }

}
