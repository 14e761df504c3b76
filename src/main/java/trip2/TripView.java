/*
 * Screen contract for the trip presenter: it shows load, network and error states, displays a
 * fetched trip, and takes numeric button and trip states chosen from server result codes.
 */
package trip2;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;

import app.mvp.base.MvpView;

public interface TripView extends MvpView {
    void showLoadFailed();            //显示获取行程失败

    void showWarning(String msg);

    void showToast(String msg);

    void setLoading(boolean isNormal);  //请求完成：true，请求中：false

    void setButtonState(int idx);     //设置按钮的状态

    void setTripStatus(int tripStatus);

    void showTrip(SpecifiedTripInfo tripInfo);

    void showNoNetwork();             //显示没有网络

    void showErrorMessage(String msg); //显示错误信息
}
