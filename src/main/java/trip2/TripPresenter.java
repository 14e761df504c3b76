/*
 * Drives the trip screen's two server calls and turns each result code into TripView updates. Both
 * calls first require an attached view, a network and a non-empty session token. Each then
 * subscribes to a TripApi observable bound to the view's lifecycle, and every callback checks that
 * the view is still attached before touching it. Ending a trip posts a JSON body built from the
 * scan. Loading a trip sends the trip id plus the cached user position and saves a successful
 * result in TripCache.
 */
package trip2;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.common.UserSession;

import app.mvp.base.PresenterBase;

import app.navigation.LocationCache;

import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import app.storage2.TripCache;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.util5.AppHelper;
import app.util5.Logger;

public class TripPresenter extends PresenterBase<TripView> {
    private final TripApi api = new TripApi();

    public TripPresenter(TripView view) {
        super(view);
    }

    /**
     *
     * @param tripId        行程ID
     * @param userLocation  用户当前位置
     * @param qrCode        二维码内容
     * @param bltStatus     蓝牙状态
     */
    //扫码后结束行程
    public void endTripAfterScan(String tripId, String userLocation, String qrCode, int bltStatus) {
        // The view is captured before the attached check and reused in the callbacks, and each
        // callback checks isViewAttached again first.
        TripView view = getView();
        if (!isViewAttached()) return;
        //判断是否有网络
        Context context = getContext();
        if (!AppHelper.isNetworkAvailable(context)) {
            view.showToast2(context.getString(R.string.common_text_neterrortryagain));
            // With no network a retry toast is shown and the button goes to state 3, the same
            // state that handleError sets.
            view.setButtonState(3);
            return;
        }
        String token = UserSession.getInstance().getToken();
        // An empty token returns without any view update, so the button keeps its current state.
        if (TextUtils.isEmpty(token)) {
            //token为空时不发起请求
            return;
        }
        // false means a request is in progress; both onSuccess and handleError set it back to
        // true.
        view.setLoading(false);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tripId", tripId);
            jsonObject.put("userLocation", userLocation);
            jsonObject.put("qrCode", qrCode);
            // bluetoothStatus is sent as a JSON number, and the other three fields as the strings
            // passed in.
            jsonObject.put("bluetoothStatus", bltStatus);

            MediaType JSONType = MediaType.parse("application/json");
            RequestBody postBody = RequestBody.create(jsonObject.toString(), JSONType);

            Logger.logTagged("request_param","endTripAfterScanCod--postBody="+jsonObject.toString());
            api.postEndTrip(token,postBody)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo resultVo) {
                            if (!isViewAttached()) return;
                            view.setLoading(true);
                            // Code 0 sets trip status 1 and toasts the server message. 3 shows a
                            // plain message, 2101 sets button 2 with a warning, and 2105 sets
                            // button 3 with a toast. 2102 sets button 1 and trip status 2 with no
                            // message, and any other code sets button 1 with an error message.
                            if (resultVo.getCode() == 0) {
                                view.setTripStatus(1);
                                view.showToast2(resultVo.getMsg());
                            }else if(resultVo.getCode() == 3){
                                view.showMessage(resultVo.getMsg());
                            }else if (resultVo.getCode() == 2101) {
                                view.setButtonState(2);
                                view.showWarning(resultVo.getMsg());
                            }else if (resultVo.getCode() == 2105) {
                                view.setButtonState(3);
                                view.showToast(resultVo.getMsg());
                            }else if (resultVo.getCode() == 2102) {
                                view.setButtonState(1);
                                view.setTripStatus(2);
                            }else {  //其它错误
                                view.setButtonState(1);
                                view.showErrorMessage(resultVo.getMsg());
                            }
                        }

                        @Override
                        public void handleError(final Throwable e) {
                            if (!isViewAttached()) return;
                            view.setButtonState(3);
                            view.setLoading(true);
                            view.showErrorMessage(e.getMessage());
                        }
                    });
        }catch (JSONException e){
            // If the body cannot be built, the error is only logged and no request goes out.
            Logger.logError("request_error",e.getMessage(),e);
        }
    }

    //查询指定行程
    public void loadSpecifiedTrip(long tripId) {
        if (!isViewAttached()) return;
        // Ids of zero or below are rejected here without a request.
        if (tripId <= 0) {
            getView().showLoadFailed();
            return;
        }

        Context context = getContext();
        if (!AppHelper.isNetworkAvailable(context)) {
            getView().showNoNetwork();
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            getView().hideProgress();
            // An empty token hides progress and shows an empty message instead of making the
            // request.
            getView().showMessage("");
            return;
        }
        // After this dialog is shown, both callbacks call hideProgress first.
        getView().showDialog("");

        // The cache must return at least two strings, with index 0 sent as userLat and index 1 as
        // userLng; tripId 42 is sent as the string "42".
        String[] latLngs = LocationCache.getInstance().getCurrentLatLngStrings();
        HashMap<String,String> map = new HashMap<>();
        map.put("tripId", tripId+"");
        map.put("userLat", latLngs[0]);
        map.put("userLng", latLngs[1]);
        api.fetchSpecifiedTrip(token,map)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<SpecifiedTripInfo>>() {

                    @Override
                    public void onSuccess(ResultDataVo<SpecifiedTripInfo> result) {
                        if (!isViewAttached()) return;
                        getView().hideProgress();
                        int code = result.getCode();
                        if (code == 0) {
                            SpecifiedTripInfo tripInfo = result.getData();
                            // Successful data is saved to TripCache before showTrip receives it.
                            TripCache.getInstance().saveTripInfo(tripInfo,getContext());
                            getView().showTrip(tripInfo);
                        } else if (code == 3) {
                            getView().showMessage(result.getMsg());
                        } else {
                            // Other codes pass the code and message to onError2 and then show the
                            // load-failed state.
                            getView().onError2(result.getCode(), result.getMsg());
                            getView().showLoadFailed();
                        }
                    }

                    @Override
                    public void handleError(final Throwable e) {
                        if (!isViewAttached()) return;
                        // A failed request shows the exception message as a toast and then the
                        // load-failed state.
                        getView().hideProgress();
                        getView().showToast2(e.getMessage());
                        getView().showLoadFailed();
                    }
                });
    }

    public void release(){

    }
}
