/*
 * Callbacks the login presenter drives: the deposit result and its failure, the login outcome,
 * token expiry, a register prompt, and four counters the presenter can reset to zero.
 */
package login;

import com.ralredex.ebike.bean.data.UserInfoDeposit;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import app.mvp.base.MvpView;

public interface LoginView extends MvpView{

    void showDeposit(ResultDataVo<UserInfoDeposit> userInfoDeposit);

    void setFreeRideCount(int freeRideCount);

    void setBalance(int balance);

    void setTicketCount(int ticketCount);

    void setCouponCount(int couponCount);

    void onDepositFailed();

    void onLoginSuccess(UserToken userToken);

    void onTokenExpired();

    void showRegisterPrompt();
}
