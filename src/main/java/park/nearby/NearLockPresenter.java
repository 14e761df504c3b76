/*
 * Drives a lock-close screen with two flows: queryLockInfo looks up guide info for a scanned code,
 * and queryNearbyLocks loads either lock points with areas or areas alone. Each request comes from
 * ParkRemoteSource, is composed with SchedulerUtils.ioMainTransformer and is bound to the view's
 * destroy event, so the view must also be a LifecycleOwner. The shared requesting flag lets only
 * one nearby query run at a time; a code 0 reply, onRequestFailed or onRequestRejected sets it
 * back to false. A code 3 reply shows the server message through onRequestRejected, and any other
 * failure goes through onRequestFailed.
 */
package park.nearby;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.NearLockParkInfo;
import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.data.NearLockInfo;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import app.mvp.base.PresenterBase;

import app.common.CityConfig;
import app.common.UserSession;

import app.net.ApiConfig;
import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import app.lock.LockCloseView;

import api.params.RequestHeaders;

import app.util5.AppHelper;
import app.util5.Logger;

import app.storage2.TripCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class NearLockPresenter extends PresenterBase<LockCloseView> {

    /**
     * Set by the compareAndSet in queryNearbyLocks; while it is true, further nearby calls send
     * nothing.
     */
    public AtomicBoolean requesting=new AtomicBoolean(false);
    public ParkRemoteSource remoteSource=new ParkRemoteSource();

    public NearLockPresenter(LockCloseView view) {
        super(view);
    }

    /**
     * Sends the scanned code tno as qrCode. With no network the user gets a toast and onLockClosed
     * runs. With no token it returns silently before any loading is shown. This flow does not use
     * requesting, so its calls can overlap.
     */
    public void queryLockInfo(String tno) {
        if (!isViewAttached()) return;
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast(getContext().getString(R.string.common_text_neterrortryagain));
            getView().onLockClosed();
            return;
        }
        String token = UserSession.getInstance().getToken();
        if(TextUtils.isEmpty(token)){
            return;
        }
        getView().showLoading("");
        Logger.logTagged("request_param", "getLockInfo--tno=" + tno);
        HashMap<String, Object> params = new HashMap<>();
        params.put("qrCode", tno);

        // Only the bare token is sent here, not the header map that the nearby queries build.
        remoteSource.fetchLockInfo(token, params)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<ParkingMarkerGuideInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<ParkingMarkerGuideInfo> bean) {
                        // Replies can arrive after detachView, so the view is checked before any
                        // call to it.
                        if (!isViewAttached()) return;
                        int code = bean.getCode();
                        // Code 0 shows the guide info, code 3 passes the server message to
                        // onRequestRejected, and any other code shows the empty state.
                        if (code == 0) {
                            getView().onLockClosed();
                            ParkingMarkerGuideInfo markerGuideInfo = bean.getData();
                            getView().showParkingMarkerGuide(markerGuideInfo);
                        }else if(code==3){
                            reportMessage(NearLockPresenter.this,bean.getMsg());
                        }else{
                            getView().onLockClosed();
                            getView().showEmptyState();
                        }
                    }

                    // Errors passed to handleError end the same way as an unknown code.
                    @Override
                    public void handleError(Throwable e) {
                        if (!isViewAttached()) return;
                        getView().onLockClosed();
                        getView().showEmptyState();
                    }
                });

    }

    /**
     * These static helpers let the anonymous observers reach the flag and the two failure handlers
     * through NearLockPresenter.this.
     */
    public static AtomicBoolean getRequesting(NearLockPresenter presenter) {
        return presenter.requesting;
    }

    public static void reportError(NearLockPresenter presenter, int errorCode, String message) {
        presenter.onRequestFailed(errorCode, message);
    }

    public static void reportMessage(NearLockPresenter presenter, String message) {
        presenter.onRequestRejected(message);
    }

    public void reset() {

    }

    /**
     * 请求附近锁车点
     */
    public void queryNearbyLocks(String radius, String lat, String lng) {
        // With no network it shows a toast and calls onRequestFailed with -1000 and an empty
        // message, which also clears requesting.
        if (!isViewAttached()) { return; }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast(getContext().getString(R.string.common_text_neterrortryagain));
            onRequestFailed(-1000, "");
            return;
        }
        Logger.logTagged("request_param", "getNearByLock2--radius=" + radius + "  ;lat=" + lat + "  ;lng=" + lng);

        // Only the caller that flips requesting from false to true sends a request; a call made
        // while one is in flight leaves only the log line.
        if(requesting.compareAndSet(false,true)){
            int deviceGroup = TripCache.getInstance().getDeviceGroup(getContext());
            int deviceProp = TripCache.getInstance().getDeviceProp(getContext());
            int accountType=TripCache.getInstance().getStatus(getContext());
            // Example: group 2, prop 1 and status 0 go to queryParkAreas and get areas only; group
            // 2, prop 1 and status 1 go to queryNearLockPark.
            if (deviceGroup == 2 && deviceProp == 1&&accountType==0) {
                queryParkAreas(radius, lat, lng);
            }else{
                queryNearLockPark(radius, lat, lng);
            }
        }


    }

    /**
     * Builds radius, lat, lng and tripProgress, plus headers from the basic auth of the city phone
     * number and the session token. Any exception thrown while these are built or while
     * subscribing is caught and logged.
     */
    public final void queryNearLockPark(String radius, String lat, String lng) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // Concatenating with "" turns a null argument into the text "null" instead of
            // throwing.
            params.put("radius", radius + "");
            params.put("lat", lat + "");
            params.put("lng", lng + "");
            // The boolean from isUnstarted is sent as the text "true" or "false".
            params.put("tripProgress",  TripCache.getInstance().isUnstarted(getContext()) + "");

            String basic = ApiConfig.getInstance().buildBasicAuth(CityConfig.getInstance().getPhoneNumber());
            String token = UserSession.getInstance().getToken();
            Map<String, String> headers = RequestHeaders.instance.buildHeaders(basic, token);

            remoteSource.fetchNearLockPark(headers, params)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataVo<NearLockParkInfo>>() {

                        @Override
                        public void handleError(Throwable e) {
                            if (!isViewAttached()) {
                                return;
                            }
                            // -100 marks an error passed to handleError; the message comes from
                            // the exception and can be null.
                            reportError(NearLockPresenter.this,-100, e.getMessage());
                        }


                        @Override
                        public void onSuccess(ResultDataVo<NearLockParkInfo> bean) {
                            if (!isViewAttached()) {
                                return;
                            }
                            // On code 0 the flag is cleared before the data check, so a null
                            // payload still reaches reportError with code 0, which clears it again
                            // and runs onLockClosed a second time.
                            if (bean.getCode() == 0) {
                                getView().onLockClosed();
                                getRequesting(NearLockPresenter.this).set(false);
                                NearLockParkInfo nearLockParkInfo = bean.getData();
                                if (nearLockParkInfo == null) {
                                    reportError(NearLockPresenter.this,bean.getCode(),bean.getMsg());
                                    return;
                                }
                                // Locks and areas from the same payload reach the view as two
                                // separate calls.
                                List<NearLockInfo> locks = nearLockParkInfo.getLock();
                                getView().showNearbyLocks(locks);
                                List<ParkAreaInfo>parkAreas=nearLockParkInfo.getArea();
                                getView().showParkAreas(parkAreas);
                            }else{
                                // Code 3 shows the server message; any other code passes its code
                                // and message on as an error.
                                if(bean.getCode()==3){
                                    reportMessage(NearLockPresenter.this,bean.getMsg());
                                }else {
                                    reportError(NearLockPresenter.this,bean.getCode(),bean.getMsg());
                                }                            }
                        }
                    });

        } catch (Exception ex) {
            Logger.logError("request_error", ex.getMessage(), ex);
        }
    }

    /**
     * Uses the same headers and parameters as queryNearLockPark but leaves out tripProgress. Its
     * reply is a paged list of areas with no lock data.
     */
    public void queryParkAreas(String radius, String lat, String lng) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("radius", radius + "");
            params.put("lat", lat + "");
            params.put("lng", lng + "");

            String basic = ApiConfig.getInstance().buildBasicAuth(CityConfig.getInstance().getPhoneNumber());
            String token = UserSession.getInstance().getToken();
            Map<String, String> headers = RequestHeaders.instance.buildHeaders(basic, token);

            remoteSource.fetchParkAreas(headers, params)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataPageVo<List<ParkAreaInfo>>>() {

                        @Override
                        public void handleError(Throwable e) {
                            if (!isViewAttached()) {
                                return;
                            }
                            reportError(NearLockPresenter.this,-100,e.getMessage());
                        }


                        @Override
                        public void onSuccess(ResultDataPageVo<List<ParkAreaInfo>> bean) {
                            if (!isViewAttached()) {
                                return;
                            }
                            if (bean.getCode() == 0) {
                                getView().onLockClosed();
                                getRequesting(NearLockPresenter.this).set(false);

                                // 创建空的 NearLockInfo 列表
                                List<NearLockInfo> emptyLocks = new ArrayList<>();
                                // This endpoint returns no locks, so an empty list is passed; the
                                // view gets the same two calls as after queryNearLockPark.
                                getView().showNearbyLocks(emptyLocks);

                                List<ParkAreaInfo>parkAreas=bean.getData();
                                getView().showParkAreas(parkAreas);

                            }else{
                                if(bean.getCode()==3){
                                    reportMessage(NearLockPresenter.this,bean.getMsg());
                                }else {
                                    reportError(NearLockPresenter.this,bean.getCode(),bean.getMsg());
                                }
                            }
                        }
                    });

        } catch (Exception ex) {
            Logger.logError("request_error", ex.getMessage(), ex);
        }
    }

    /**
     * Reports the error, shows the unavailable state, runs onLockClosed and clears requesting so
     * that the next queryNearbyLocks can send. It calls getView without an attach check, so its
     * callers check isViewAttached first.
     */
    public final void onRequestFailed(int errorCode,String message){
        getView().onError(errorCode,message);
        getView().showUnavailable();
        getView().onLockClosed();
        requesting.set(false);
    }

    /**
     * Handles code 3 replies by showing the server message rather than the unavailable state, and
     * also clears requesting.
     */
    public final void onRequestRejected(String message){
        getView().onLockClosed();
        getView().showErrorMessage(message);
        requesting.set(false);
    }


}
