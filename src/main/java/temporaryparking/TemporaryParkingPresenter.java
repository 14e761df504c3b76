/*
 * Both queries call TripRepository.specifiedTrip with the map from tripParams, and they differ
 * only in how the view reacts. The status poll hands each code-0 answer to onTripInfoUpdated and
 * reschedules through resetHandlerTimer on failure. The result load shows a progress dialog, saves
 * code-0 data to TripCache and otherwise falls back to navigateToHost. Every callback first checks
 * that the view is still attached, so a reply that arrives after detach is dropped.
 */
package temporaryparking;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import app.common.UserSession;
import app.mvp.base.PresenterBase;
import app.navigation.LocationCache;
import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;
import app.storage2.TripCache;
import app.trip3.TripRepository;
import app.util5.AppHelper;

import java.util.HashMap;

/**
 * Loads the temporarily parked trip by id: queryTripStatus polls it silently, queryTripResult
 * loads it once the trip has ended so the result page can open. Both send tripId plus the cached
 * latitude and longitude.
 */
public class TemporaryParkingPresenter extends PresenterBase<TemporaryParkingView> {

    /**
     * Public and created in the constructor, so each presenter has its own repository, which code
     * holding the presenter can replace before a query.
     */
    public TripRepository repository;

    public TemporaryParkingPresenter(TemporaryParkingView view) {
        super(view);
        repository = new TripRepository();
    }

    private HashMap<String, String> tripParams(long tripId) {
        // Index 0 is read as latitude and index 1 as longitude; an array with fewer than two
        // entries makes these reads throw.
        String[] latLng = LocationCache.getInstance().getCurrentLatLngStrings();
        HashMap<String, String> map = new HashMap<>();
        // The long is concatenated into its decimal text; for example, 1024 becomes "1024".
        map.put("tripId", tripId + "");
        map.put("userLat", latLng[0]);
        map.put("userLng", latLng[1]);
        return map;
    }

    /**
     * Shows no progress and returns silently on a bad id or a missing token. Being offline or any
     * failure other than code 3 asks the view to poll again later.
     */
    public void queryTripStatus(long tripId) {
        if (!isViewAttached() || tripId <= 0) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().resetHandlerTimer();
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        repository.specifiedTrip(token, tripParams(tripId))
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<SpecifiedTripInfo>>() {
                    @Override
                    public void handleError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showToast2(e.getMessage());
                        // A transport error and any code other than 0 or 3 both reschedule the
                        // poll, so one failed request does not end polling.
                        getView().resetHandlerTimer();
                    }

                    @Override
                    public void onSuccess(ResultDataVo<SpecifiedTripInfo> resultVO) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (resultVO.getCode() == 0) {
                            getView().onTripInfoUpdated(resultVO.getData());
                        } else if (resultVO.getCode() == 3) {
                            // Unlike the other failure codes, code 3 shows the server message
                            // without calling resetHandlerTimer.
                            getView().showMessage(resultVO.getMsg());
                        } else {
                            getView().onError2(resultVO.getCode(), resultVO.getMsg());
                            getView().resetHandlerTimer();
                        }
                    }
                });
    }

    /**
     * A bad id or a failed load sends the user home; being offline retries through the poll.
     * The loaded trip is cached before the view opens its result.
     */
    public void queryTripResult(long tripId) {
        if (!isViewAttached()) {
            return;
        }
        // Unlike queryTripStatus, which returns silently, this method sends the user home on an id
        // of zero or below.
        if (tripId <= 0) {
            getView().navigateToHost();
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().resetHandlerTimer();
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            // With no token, any progress is hidden and an empty message is shown instead of a
            // request being sent.
            getView().hideProgress();
            getView().showMessage("");
            return;
        }
        // The dialog appears only after every early return has been passed, and both callbacks
        // hide it.
        getView().showDialog("");
        repository.specifiedTrip(token, tripParams(tripId))
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<SpecifiedTripInfo>>() {
                    @Override
                    public void handleError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        getView().showToast2(e.getMessage());
                        // A transport error also leaves this screen, because there is no trip to
                        // show.
                        getView().navigateToHost();
                    }

                    @Override
                    public void onSuccess(ResultDataVo<SpecifiedTripInfo> resultVO) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        if (resultVO.getCode() == 0) {
                            SpecifiedTripInfo info = resultVO.getData();
                            TripCache.getInstance().saveTripInfo(info, getContext());
                            getView().showTripDetail(info);
                        } else if (resultVO.getCode() == 3) {
                            // Code 3 keeps the user on this screen with the server message, while
                            // other error codes send them home.
                            getView().showMessage(resultVO.getMsg());
                        } else {
                            getView().onError2(resultVO.getCode(), resultVO.getMsg());
                            getView().navigateToHost();
                        }
                    }
                });
    }
}
