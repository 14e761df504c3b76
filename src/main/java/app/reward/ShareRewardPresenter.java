/*
 * Claims the reward for sharing a trip. Once the attached-view, trip id, network and token checks
 * pass, it posts a JSON body holding the trip id and reports the outcome to ShareRewardView. On
 * code 0 it shows the server message as a toast and calls onRewardClaimed; on code 3 it shows the
 * message. The error callback only hides the progress.
 */
package app.reward;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.common.UserSession;

import app.mvp.base.PresenterBase;

import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import app.util5.AppHelper;
import app.util5.Logger;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 行程分享奖励
 */
public class ShareRewardPresenter extends PresenterBase<ShareRewardView> {

    public RewardApi api;

    public ShareRewardPresenter(ShareRewardView view){
        super(view);
        api = new RewardApi();
    }

    /**
     * 请求行程分享奖励
     * @param tripId 行程id
     */
    public void requestShareReward(long tripId){
        if (!isViewAttached()){
            return;
        }
        // A zero or negative id, e.g. 0, returns without sending a request or showing a message.
        if (tripId<=0){
            return;
        }

        // Only this check tells the user why nothing happened; all the other early returns are
        // silent.
        if (!AppHelper.isNetworkAvailable(getContext())){
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)){
            return;
        }

        // Shown only after every check has passed; hideProgress is called from both observer
        // callbacks.
        getView().showDialog("");


        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tripId",tripId);
            // The body is the JSON text of a single field, e.g. {"tripId":42}, sent with the
            // application/json media type.
            RequestBody postBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));
            Logger.logTagged("request_param","getShareTripReward--postBody="+jsonObject.toString());

            api.postReward(token,postBody)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo result) {
                            if (!isViewAttached()){
                                return;
                            }
                            getView().hideProgress();
                            int code = result.getCode();
                            // Codes other than 0 and 3 only hide the progress and show no message.
                            if (code == 0){
                                getView().showToast2(result.getMsg());
                                getView().onRewardClaimed();

                            }else if (code==3){
                                getView().showMessage(result.getMsg());
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            if (!isViewAttached()){
                                return;
                            }
                            getView().hideProgress();
                        }
                    });

        }catch (Exception ex){
            // Exceptions thrown while building the JSON or starting the request are logged under
            // request_error and do not reach the caller.
            Logger.logError("request_error",ex.getMessage(),ex);

        }
    }
}
