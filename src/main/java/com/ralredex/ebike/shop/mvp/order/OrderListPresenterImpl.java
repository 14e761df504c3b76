/*
 * Loads pages of shop orders and deletes orders for an OrderListView. The model's observables run
 * on an IO thread and deliver results on the main thread. Each request first checks view
 * attachment, network and login token, and is bound to the view's lifecycle. Every callback checks
 * isAttach again before touching the view. Page 1 and later pages go to different view methods, so
 * the view can replace or append its list.
 */
package com.ralredex.ebike.shop.mvp.order;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListPresenterImpl extends MvpPresenter<OrderListView> implements OrderListPresenter {

    public OrderListModelImpl model;

    public OrderListPresenterImpl(OrderListView baseView) {
        super(baseView);

        model = new OrderListModelImpl();
    }

    @Override
    public void getOrderList(int pageNum,int status) {

        // With no attached view there is nothing to report to, so no request is sent.
        if(!isAttach()) return;

        if (!CommonUtil.isNetworkAvailable(getmContext())) {

            // Only page 1 switches the view to its empty state; for later pages the orders already
            // shown stay.
            if(pageNum == 1) {
                getBaseView().failOtherReason();
            }

            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)){

            if(pageNum == 1) {
                getBaseView().failOtherReason();
            }

            return;
        }

        // Page 1 shows the full progress indicator. Later pages use the load-more footer, so any
        // indicator is hidden.
        if(pageNum == 1) {
            getBaseView().showPb("");
        }else{
            getBaseView().hidePb();
        }

        HashMap<String,Object> map = new HashMap<>();
        map.put("pageNum",pageNum);

        // A negative status, such as the -1 the fragment passes, leaves out the shipping filter.
        if(status >= 0) {
            map.put("shipping", status);
        }

        // The cast requires the view to be a LifecycleOwner, as a Fragment is, so results stop
        // being delivered when that lifecycle ends.
        model.getShopOrderList(token,map).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataPageVo<List<ShopOrderDetail>>>() {
                    @Override
                    public void onSuccess(ResultDataPageVo<List<ShopOrderDetail>> t) {

                        // The response may arrive after the view detached, so attachment is
                        // checked again here.
                        if(!isAttach()){
                            return;
                        }

                        getBaseView().hidePb();

                         if (t.getCode() == 0) {
                            // For page 2 onward the footer is finished, the orders appended, then
                            // the total set. The fragment's next load-more check compares pageNum
                            // times ten with that total.
                            if (pageNum > 1) {
                                getBaseView().hideLoadMore();
                                getBaseView().addMoreOrderList(t.getData());
                                getBaseView().setAllItemCount(t.getTotal());
                            } else {
                                getBaseView().getOrderList(t.getData());
                                getBaseView().setAllItemCount(t.getTotal());
                            }
                        } else if (t.getCode() == 3) {
                             getBaseView().tokenInvalid(t.getMsg());
                         } else {
                             // Other error codes finish the footer for later pages before the
                             // view's generic handler runs.
                             if (pageNum > 1) getBaseView().hideLoadMore();
                             getBaseView().defaultHandle(t.getCode(),t.getMsg());
                         }
                    }

                    @Override
                    public void failure(Throwable e) {

                        if(!isAttach()){
                            return;
                        }

                        getBaseView().hidePb();

                        // A page-1 failure switches the view to the empty state. A later page's
                        // failure finishes its load-more footer.
                        if(pageNum == 1) {
                            // The empty layout doubles as the error state here.
                            getBaseView().failOtherReason();
                        } else {
                            getBaseView().hideLoadMore();
                        }

                        getBaseView().showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void deleteAwOrder(String no) {

        if(!isAttach()) return;

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) return;

        getBaseView().showPb("");
        // Only building the body can throw JSONException; it is logged and no request is sent.
        try {
            JSONObject param = new JSONObject();
            param.put("orderNo",no);
            // The body is a JSON object with one field, orderNo.
            RequestBody requestBody = RequestBody.create(param.toString(),MediaType.parse("application/json"));
            L.e("request_param", "deleteAwOrder--postBody=" + param.toString());
            model.deleteAwOrder(token, requestBody).compose(RxScheduler.Obs_io_main())
                 .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                 .subscribe(new BaseObserver<ResultVo>() {
                     @Override
                     public void onSuccess(ResultVo t) {

                         if(!isAttach()){
                             return;
                         }

                         getBaseView().hidePb();

                         // On success the server message is shown and the view reloads its list
                         // from page 1.
                         if(t.getCode() == 0){
                            getBaseView().showToast(t.getMsg());
                            getBaseView().deleteSuccess();
                         }else if (t.getCode() == 3) {
                             getBaseView().tokenInvalid(t.getMsg());
                         } else {
                             getBaseView().defaultHandle(t.getCode(),t.getMsg());
                         }
                     }

                     @Override
                     public void failure(Throwable e) {
                         if(!isAttach()){
                             return;
                         }

                         // A transport failure hides the progress indicator and shows the
                         // exception message.
                         getBaseView().hidePb();
                         getBaseView().showToast(e.getMessage());
                     }
                 });
        } catch (JSONException e) {
            L.e("request_error",e.getMessage(),e);
        }
    }

    /**
     * Empty body; the fragment still calls it before detaching.
     */
    @Override
    public void destory() {

    }
}
