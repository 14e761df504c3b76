/*
 * Loads trip data for a TripView: the share reward, the travel path, lock or parking-appeal info,
 * and the trip's issue-report record, each through TripRepository. Every request runs the same
 * steps. It returns early unless the view is attached, shows a toast when there is no network,
 * returns silently when the token is empty, and otherwise shows a loading dialog. It then
 * subscribes with IO-thread work and main-thread delivery, bound to the view's lifecycle. Each
 * callback checks the view again, hides progress, and branches on the response code: 0 is success
 * and 3 shows the server message, while other codes are handled differently per request. The view
 * must also be a LifecycleOwner, because it is cast to one for the lifecycle binding.
 */
package app.trip2;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.ParkingAppealResult;
import com.ralredex.ebike.bean.data.TravelPathInfo;
import com.ralredex.ebike.bean.data.TripReportIssueRecord;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.common.UserSession;

import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import app.mvp.base.PresenterBase;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.util5.AppHelper;
import app.util5.Logger;

public class TripPresenter extends PresenterBase<TripView> {
    /**
     * Created once per presenter, so all requests from this presenter share one repository.
     */
    public final TripRepository repository;

    public TripPresenter(TripView view) {
        super(view);
        repository = new TripRepository();
    }

    /**
     * Has no body; each request's subscription is tied to the view lifecycle through
     * AutoDisposeHelper instead.
     */
    public void release() {
    }

    public void requestShareTripReward(long tripId) {
        if(!isViewAttached())return;
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        // An empty token ends the call with no toast, no dialog and no view callback.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Opened before the request; each response callback below calls hideProgress to close it.
        getView().showDialog(""); // 触发加载菊花
        JSONObject postBody = null;
        try {
            // For example, tripId 123 gives the JSON body {"tripId":123}, sent with an
            // application/json media type.
            postBody = new JSONObject();
            postBody.put("tripId", tripId);
            RequestBody body = RequestBody.create(postBody.toString(), MediaType.parse("application/json"));
            Logger.logTagged("request_param", "getShareTripReward--postBody=" + postBody.toString());
            repository.shareTripReward(token,body)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo resultVo) {
                            // The view may have detached while the request was running, so it is
                            // checked again before any UI call.
                            if(!isViewAttached())return;
                            getView().hideProgress();
                            int code = resultVo.getCode();
                            // Code 0 shows the server message as a toast and reports success; code
                            // 3 shows the message. Any other code only hides progress and tells
                            // the view nothing.
                            if (code == 0) {
                                getView().showToast2(resultVo.getMsg());
                                getView().onShareRewardSuccess();
                            } else if (code == 3) {
                                getView().showMessage(resultVo.getMsg());
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            if(!isViewAttached())return;
                            getView().hideProgress();
                        }
                    });
        } catch (Exception e1) {
            // Catches the checked JSONException that put declares, plus anything thrown while
            // building or subscribing; the error is only logged.
            Logger.logError("request_error", e1.getMessage(), e1);
        }

    }

    /**
     * Unlike the other requests, this one treats code 2020 as a distinct trip-not-found case
     * before falling back to the generic error path.
     */
    public void requestTravelPathInfo(long tripId) {
        if(!isViewAttached())return;
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getView().showDialog(""); // 触发加载菊花
        Logger.logTagged("request_param", "getTravelPathInfo--tripId="+tripId);
        // Unlike the JSON body used for the share reward, this sends tripId as an entry in a
        // parameter map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tripId", tripId);
        repository.getTravelPathInfo(token,params)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<TravelPathInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<TravelPathInfo> data) {
                        if(!isViewAttached())return;
                        getView().hideProgress();
                        if (data.getCode() == 0) {
                            getView().showTravelPath(data.getData());
                        } else if (data.getCode() == 3) {
                            getView().showMessage(data.getMsg());
                        } else if(data.getCode() == 2020) {
                            getView().onTripNotFound();
                        }else {
                            // Unknown codes first report the code and message, then signal that
                            // the path failed, so the view can both show the error and clean up
                            // its path state.
                            getView().onError2(data.getCode(), data.getMsg());
                            getView().onTravelPathFailed();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if(!isViewAttached())return;
                        getView().hideProgress();
                        // A transport or parse failure shows the exception message and takes the
                        // same failure callback as an unknown code.
                        getView().showToast2(e.getMessage());
                        getView().onTravelPathFailed();
                    }
                });
    }


    /**
     * showLock picks both the success callback and the failure behavior. With true, data goes to
     * showLockInfo and failures only show messages. With false, data goes to showParkingAppealInfo
     * and failures also call onRequestFailed. Example: showLock false with no network gives a
     * toast plus onRequestFailed.
     */
    public void requestLockInfo(long tripId, boolean showLock) {
        if(!isViewAttached())return;
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            if(!showLock) {
                getView().onRequestFailed();
            }
            return;
        }

        String token = UserSession.getInstance().getToken();
        // An empty token returns here without calling onRequestFailed, even when showLock is
        // false.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        getView().showDialog(""); // 触发加载菊花
        Logger.logTagged("request_param", "getLockInfo--tripId="+tripId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("tripId", tripId);
        repository.getLockInfo(token,params)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<ParkingAppealResult>>() {
                        @Override
                        public void onSuccess(ResultDataVo<ParkingAppealResult> data) {
                            if(!isViewAttached())return;
                            getView().hideProgress();
                            if (data.getCode() == 0) {
                                if(showLock) {
                                    getView().showLockInfo(data.getData());
                                } else {
                                    getView().showParkingAppealInfo(data.getData());
                                }
                            } else if (data.getCode() == 3) {
                                // Code 3 only shows the message and does not call onRequestFailed,
                                // even when showLock is false.
                                getView().showMessage(data.getMsg());
                            } else {
                                getView().onError2(data.getCode(), data.getMsg());
                                if(!showLock) {
                                    getView().onRequestFailed();
                                }
                            }
                        }

                        @Override
                        public void handleError(Throwable e){
                            if(!isViewAttached())return;
                            getView().hideProgress();
                            getView().showToast2(e.getMessage());
                            if(!showLock) {
                                getView().onRequestFailed();
                            }
                        }
                    });
    }


    /**
     * Here code 1 means the trip has no report record and goes to its own callback; other non-zero
     * codes besides 3 show the message as a toast.
     */
    public void requestTripReport(long tripId) {
        if(!isViewAttached())return;
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("tripId", tripId);
        getView().showDialog("");
        repository.getTripReportIssueRecord(token,params)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<TripReportIssueRecord>>() {
                    @Override
                    public void onSuccess(ResultDataVo<TripReportIssueRecord> data) {
                        if(!isViewAttached())return;
                        getView().hideProgress();
                        if (data.getCode() == 0) {
                            getView().showReportIssueRecord(data.getData());
                        } else if (data.getCode() == 3) {
                            getView().showMessage(data.getMsg());
                        } else if (data.getCode() == 1) {
                            getView().onNoReportRecord();
                        } else {
                            getView().showToast2(data.getMsg());
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        if(!isViewAttached())return;
                        getView().hideProgress();
                        // Shows e.toString(), which includes the exception class name, whereas the
                        // other requests show only getMessage().
                        getView().showToast2(e.toString());
                    }
                });
    }


}
