/*
 * Forwards each trip request from the presenter to one endpoint of the network service returned by
 * ApiConfig.getInstance().createService(). Every method passes the token through unchanged, along
 * with either a prepared request body or a parameter map. Each returns that endpoint's Observable
 * as it is, and the caller chooses the threading and lifecycle binding.
 */
package app.trip2;

import com.ralredex.ebike.bean.data.ParkingAppealResult;
import com.ralredex.ebike.bean.data.TravelPathInfo;
import com.ralredex.ebike.bean.data.TripReportIssueRecord;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class TripRepository {

    /**
     * Sends the JSON body the caller built to completeTripShare; the other methods pass a
     * parameter map instead.
     */
    public Observable<ResultVo> shareTripReward(String token, RequestBody body){
        return ApiConfig.getInstance().createService().completeTripShare(token,body);
    }

    public Observable<ResultDataVo<TravelPathInfo>> getTravelPathInfo(String token, HashMap<String, Object> params){
        return ApiConfig.getInstance().createService().getTripPath(token,params);
    }

    /**
     * Named for lock info, but it calls checkTripAppeal, and the result is a ParkingAppealResult.
     */
    public Observable<ResultDataVo<ParkingAppealResult>> getLockInfo(String token, HashMap<String, Object> params){
        return ApiConfig.getInstance().createService().checkTripAppeal(token,params);
    }

    public Observable<ResultDataVo<TripReportIssueRecord>> getTripReportIssueRecord(String token, HashMap<String, Object> params){
        return ApiConfig.getInstance().createService().getTripReportIssue(token,params);
    }
}
