/*
 * Fetches one page of the user's capital records and hands them to the view. loadCapitalPage first
 * checks that a view is attached, that the network is available and that a session token exists.
 * It then builds the pageNum/type query and subscribes to CapitalRepository's Observable, bound to
 * the view's lifecycle. The response code picks the view call: 0 fills or extends the list and
 * shows the total, 3 shows the server message, and any other code goes to onError2.
 */
package app.capital;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.common.UserSession;
import app.mvp.base.PresenterBase;
import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;
import app.util5.AppHelper;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CapitalInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import java.util.HashMap;
import java.util.List;

public class CapitalListPresenter extends PresenterBase<CapitalListView> {

    /**
     * Created once per presenter in the constructor; every page request goes through this
     * instance.
     */
    public final CapitalRepository repository;

    public CapitalListPresenter(CapitalListView view) {
        super(view);
        repository = new CapitalRepository();
    }

    public void onDestroy() {

    }

    /**
     * day is sent to the server as the "type" parameter; page decides between replacing and
     * appending the list.
     */
    public void loadCapitalPage(final int page, int day){
        if (!isViewAttached()) return;

        if (!AppHelper.isNetworkAvailable(getContext())){
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = UserSession.getInstance().getToken();
        // With a null or empty token the call returns without notifying the view.
        if (TextUtils.isEmpty(token)) return;

        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("type", day);

        // getView() is cast to LifecycleOwner, so a view implementation that is not one throws
        // ClassCastException before the subscription starts.
        repository.fetchCapitalPage(token, params)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataPageVo<List<CapitalInfo>>>(){

                    @Override
                    public void handleError(Throwable t) {
                        // Checked again because the view can detach while the request is in
                        // flight.
                        if (!isViewAttached()) return;

                        getView().showToast2(t.getMessage());
                    }

                    @Override
                    public void onSuccess(ResultDataPageVo<List<CapitalInfo>> data) {
                        if (!isViewAttached()) return;
                        if (data.getCode() == 0){
                            // Example: page 2 with code 0 calls showLoadingMore, appends the rows,
                            // then shows the total; page 1, or 0, replaces the list instead.
                            if (page > 1){
                                getView().showLoadingMore();
                                getView().appendCapitalInfo(data.getData());
                                getView().showTotal(data.getTotal());
                            }else {
                                getView().showCapitalInfo(data.getData());
                                getView().showTotal(data.getTotal());
                            }
                        } else if (data.getCode() == 3){
                            getView().showMessage(data.getMsg());
                        } else {
                            getView().onError2(data.getCode(), data.getMsg());
                        }

                    }
                });
    }
}
