package app.charge;

import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import app.net.ApiConfig;

import io.reactivex.z_2;

import java.util.HashMap;
import java.util.List;

public class ChargeInfoModel {


    public z_2<ResultDataPageVo<List<CapitalInfo>>> requestChargeInfo(String token, HashMap<String, Object> params) {
        return ApiConfig.getInstance().createService().queryChargeInfo(token, params);
    }
}
