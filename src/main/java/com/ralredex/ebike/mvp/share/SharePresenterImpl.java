/*
 * Requests the trip-share reward for one trip. After checking attachment, the trip id, the network
 * and the login token, it posts a JSON body holding the trip id through ShareModelImpl. A progress
 * bar stays up until a response or an error arrives. On code 0 the server message is shown as a
 * toast and shareTripSuccess is called; code 3 goes to tokenInvalid.
 */
package com.ralredex.ebike.mvp.share;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultVo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SharePresenterImpl extends MvpPresenter<ShareView> implements SharePresenter {
	
	public ShareModelImpl shareModel;
	
	public SharePresenterImpl(ShareView view) {
		super(view);
		this.shareModel = new ShareModelImpl();
	}
	

	@Override
	public void getShareTripReward(long tripId) {
		if (!isAttach()) {
			return;
		}
		
		// Ids of zero or below are dropped with no message to the view.
		if (tripId <= 0) {
			return;
		}
		
		if (!CommonUtil.isNetworkAvailable(getmContext())) {
			getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
			return;
		}
		
		String token = EbikeLoginManager.getInstance().getLoginToken();
		if (TextUtils.isEmpty(token)) {
			return;
		}
		
		getBaseView().showPb("");
		
		// JSONObject.put declares a checked JSONException, which this block catches and logs.
		try {
			// Builds the body as JSON; for example, tripId 42 becomes {"tripId":42}, sent with the
			// application/json media type.
			JSONObject requestJson = new JSONObject();
			requestJson.put("tripId", tripId);
			RequestBody requestBody = RequestBody.create(requestJson.toString(), MediaType.parse("application/json"));
			L.e("request_param", "getShareTripReward--postBody=" + requestJson.toString());
			
			shareModel.getShareTripReward(token, requestBody)
					.compose(RxScheduler.<ResultVo>Obs_io_main())
					.as(RxLifecycleUtil.<ResultVo>bindLifecycle2((LifecycleOwner) getBaseView()))
					.subscribe(new BaseObserver<ResultVo>() {
						@Override
						public void onSuccess(ResultVo retVo) {
							if (!isAttach()) {
								return;
							}
							//关闭加载框
							getBaseView().hidePb();
							
							switch (retVo.getCode()) {
								case 0:
									getBaseView().showToast(retVo.getMsg());
									getBaseView().shareTripSuccess();
									break;
								//token失效
								case 3:
									getBaseView().tokenInvalid(retVo.getMsg());
									break;
								// Other codes only close the loading box, with no message shown.
								default:
									break;
							}
						}
						
						@Override
						public void failure(Throwable e) {
							if (!isAttach()) {
								return;
							}
							getBaseView().hidePb();
						}
					});
		} catch (Exception e) {
			L.e("request_error", e.getMessage(), e);
		}
	}
}
