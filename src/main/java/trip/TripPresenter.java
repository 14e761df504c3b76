/*
 * Runs the trip screen's network calls: fetching upload URLs, uploading a file to one of them, and
 * force-ending a trip with a location, a reason and up to three file references. Each public
 * method first checks that the view is attached, then that the network is up, then that a session
 * token exists. Only after those checks does it show a dialog and build the request. Each request
 * comes from UploadRepository, is composed with SchedulerUtils.ioMainTransformer and is bound to
 * the view's lifecycle, so the view must be a LifecycleOwner. Every result handler checks
 * attachment again before touching the view.
 */
package trip;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.common.UserSession;

import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import app.mvp.base.PresenterBase;

import app.util5.AppHelper;
import app.util5.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TripPresenter extends PresenterBase<TripView> {

  /**
   * Created in the constructor; all three requests go through it.
   */
  public UploadRepository repository;

  public TripPresenter(TripView view) {
    super(view);
    repository = new UploadRepository();
  }

  public void onStart() {

  }

  /**
   * A null reason stops the call with a toast before any dialog opens. file1 to file3 are
   * optional.
   */
  public void forceEndTrip(String tripId, String userLat, String userLng, Integer reason,
      String file1, String file2, String file3) {
    if (!isViewAttached()) {
      return;
    }

    if (!AppHelper.isNetworkAvailable(getContext())) {
      getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
      getView().dismissDialog();
      return;
    }

    String token = UserSession.getInstance().getToken();
    // Without a token the call stops quietly and only closes the dialog.
    if (TextUtils.isEmpty(token)) {
      getView().dismissDialog();
      return;
    }

    if (reason == null) {
      getView().showToast2(getContext().getString(R.string.common_text_selectreasonunabletrip));
      getView().dismissDialog();
      return;
    }

    getView().showDialog("");

    try {
      JSONObject postObj = new JSONObject();
      postObj.put("tripId", tripId);
      postObj.put("userLat", userLat);
      postObj.put("userLng", userLng);
      postObj.put("reason", reason);
      // Empty file fields are left out of the JSON rather than sent as empty strings. For example,
      // if only file1 is set, the body holds tripId, userLat, userLng, reason and file1.
      if (!TextUtils.isEmpty(file1)) {
        postObj.put("file1", file1);
      }
      if (!TextUtils.isEmpty(file2)) {
        postObj.put("file2", file2);
      }
      if (!TextUtils.isEmpty(file3)) {
        postObj.put("file3", file3);
      }

      MediaType JSONs = MediaType.parse("application/json");
      RequestBody requestBody = RequestBody.create(postObj.toString(), JSONs);

      Logger.logTagged("request_param", "forceEndTrip--postBody=" + postObj.toString());

      repository.postForceEndTrip(token, requestBody)
          .compose(SchedulerUtils.ioMainTransformer())
          .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
          .subscribe(new ResultObserver<ResultVo>() {
            @Override
            public void handleError(Throwable e) {

              // The view may have detached while the request was running.
              if (!isViewAttached()) {
                return;
              }
              getView().setLoading(true);
              getView().showToast2(e.getMessage());
              getView().hideProgress();
              getView().onEndTripFailed();
            }

            @Override
            public void onSuccess(ResultVo vo) {

              if (!isViewAttached()) {
                return;
              }

              // Code 2017 goes to onTokenOverdue, 0 to onEndTripSuccess and 3 to a plain message.
              // Any other code is reported through onError2 and ends in onEndTripFailed, the same
              // way a transport error does.
              if (vo.getCode() == 2017) {
                getView().onTokenOverdue();
                getView().dismissDialog();
              } else if (vo.getCode() == 0) {
                getView().onEndTripSuccess();
              } else if (vo.getCode() == 3) {
                getView().showMessage(vo.getMsg());
                getView().hideProgress();
              } else {
                getView().setLoading(true);
                getView().onError2(vo.getCode(), vo.getMsg());
                getView().hideProgress();
                getView().onEndTripFailed();
              }
            }
          });

    } catch (JSONException e) {
      // A JSON failure is only logged, and no view callback runs.
      Logger.logError("request_error", e.getMessage(), e);
    }
  }

  /**
   * The arguments go into a map under the keys type, fileType and num. When the reply code is 0,
   * its data list goes to showUploadUrls.
   */
  public void requestUploadUrls(int tripType, String type, int num) {

    if (!isViewAttached()) {
      return;
    }

    if (!AppHelper.isNetworkAvailable(getContext())) {
      getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
      getView().hideProgress();
      return;
    }

    String token = UserSession.getInstance().getToken();
    if (TextUtils.isEmpty(token)) {
      getView().hideProgress();
      return;
    }

    getView().showDialog(getContext().getString(R.string.common_text_uploading));

    HashMap<String, Object> params = new HashMap<>();
    params.put("type", tripType);
    params.put("fileType", type);
    params.put("num", num);
    repository.fetchUploadUrls(token, params)
        .compose(SchedulerUtils.ioMainTransformer())
        .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
        .subscribe(new ResultObserver<ResultDataPageVo<List<UploadUrlInfo>>>() {
          @Override
          public void handleError(Throwable e) {

            if (!isViewAttached()) {
              return;
            }

            getView().showToast2(e.getMessage());
            getView().hideProgress();
            getView().setLoading(true);
          }

          @Override
          public void onSuccess(ResultDataPageVo<List<UploadUrlInfo>> vo) {

            if (!isViewAttached()) {
              return;
            }
            if (vo.getCode() == 0) {
              List<UploadUrlInfo> data = vo.getData();
              getView().showUploadUrls(data);
              getView().setLoading(true);
            } else if (vo.getCode() == 3) {
              getView().showMessage(vo.getMsg());
              getView().hideProgress();
            } else {
              getView().onError2(vo.getCode(), vo.getMsg());
              getView().hideProgress();
              getView().setLoading(true);
            }
          }
        });
  }

  /**
   * type serves twice: as the body's media type and as the first argument to postUploadFile. url
   * is the upload address, and tip is the dialog text.
   */
  public void uploadFile(File file, String type, String url, String tip) {

    if (!isViewAttached()) {
      return;
    }

    if (!AppHelper.isNetworkAvailable(getContext())) {
      getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
      getView().hideProgress();
      getView().dismissDialog();
      return;
    }

    String token = UserSession.getInstance().getToken();
    if (TextUtils.isEmpty(token)) {
      getView().hideProgress();
      getView().dismissDialog();
      return;
    }

    // A null or missing file ends the call before any dialog opens or any request is made.
    if (file == null || !file.exists()) {
      getView().hideProgress();
      getView().dismissDialog();
      return;
    }

    getView().showDialog(tip);

    try {
      // MediaType.parse returns null for a malformed type, and OkHttp then sends the body without
      // a content type.
      RequestBody requestBody = RequestBody.create(file, MediaType.parse(type));
      repository.postUploadFile(type, url, requestBody)
          .compose(SchedulerUtils.ioMainTransformer())
          .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
          .subscribe(new ResultObserver<ResponseBody>() {
            @Override
            public void handleError(Throwable e) {

              if (!isViewAttached()) {
                return;
              }

              getView().showToast2(e.getMessage());
              getView().hideProgress();
              getView().setLoading(true);
              getView().onUploadFailed();
            }

            @Override
            public void onSuccess(ResponseBody vo) {

              if (!isViewAttached()) {
                return;
              }
              getView().setLoading(true);
              getView().onUploadSuccess();
            }
          });

    } catch (Exception e) {
      Logger.logError("request_error", e.getMessage(), e);
    }
  }
}
