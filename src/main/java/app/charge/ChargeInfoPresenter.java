/*
 * Loads one page of the user's bill list for a ChargeInfoView. loadChargeInfo checks that the view
 * is attached, the network is up and a token exists, sends pageNum and type through
 * ChargeInfoModel, and subscribes with results delivered on the main thread and tied to the view's
 * lifecycle. The response code decides whether the list is replaced, appended or an error shown.
 */
package app.charge;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import app.common.UserSession;

import app.mvp.base.PresenterBase;

import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import java.util.HashMap;
import java.util.List;

import app.util5.AppHelper;
import app.util5.Logger;

public class ChargeInfoPresenter extends PresenterBase<ChargeInfoView> {

    public final ChargeInfoModel model = new ChargeInfoModel();

    public ChargeInfoPresenter(ChargeInfoView view){
        super(view);
    }

    public void onDetach() {

    }

    public void loadChargeInfo(int page,int type) {
        if (!isViewAttached()) return;

        if (AppHelper.isNetworkAvailable(getContext())){
            String token = UserSession.getInstance().getToken();
            // A missing token ends the call silently, with no message to the view.
            if (TextUtils.isEmpty(token)) return;

            Logger.logTagged("request_param","getChargeInfo:  pageNum="+page + "  ;type="+type);

            HashMap<String, Object> params = new HashMap<>();
            params.put("pageNum", page);
            params.put("type", type);

            model.requestChargeInfo(token, params)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataPageVo<List<CapitalInfo>>>() {
                        @Override
                        public void handleError(Throwable e) {
                            // The view may have detached while the request was running, so each
                            // callback checks again.
                            if (!isViewAttached()) return;
                            getView().showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(ResultDataPageVo<List<CapitalInfo>> result) {
                            if (!isViewAttached()) return;
                            if (result.getCode()==0){

                                // Pages above 1 are appended to the list shown; page 1, or any
                                // lower number, replaces it, so page 2 calls appendChargeInfo and
                                // page 1 calls showChargeInfo.
                                if (page >1) {
                                    getView().finishRefresh();
                                    getView().appendChargeInfo(result.getData());
                                    getView().showTotal(result.getTotal());
                                }else {
                                    getView().showChargeInfo(result.getData());
                                    getView().showTotal(result.getTotal());
                                }
                            }else if (result.getCode() == 3){
                                getView().showMessage(result.getMsg());
                            }else {
                                getView().onError2(result.getCode(), result.getMsg());
                            }
                        }
                    });

        }else {
            getView().showToast(getContext().getString(R.string.common_text_neterrortryagain));
        }
    }

}
