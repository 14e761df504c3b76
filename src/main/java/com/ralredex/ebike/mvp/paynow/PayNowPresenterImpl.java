/*
 * Presenter for the pay-now screen. Both queries send the same orderId request through
 * PayNowModelImpl and differ only in how they report to PayNowView. getPayNowResult reports
 * through payNowQuerySuccess or payNowQueryFail, with toasts. backQueryResult shows a progress bar
 * and reports through backQuerySuccess or backQueryFail. Each request goes through the RxScheduler
 * transformer and is bound to the view's lifecycle, and every callback rechecks attachment before
 * it touches the view.
 */
package com.ralredex.ebike.mvp.paynow;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import java.util.HashMap;

public class PayNowPresenterImpl extends MvpPresenter<PayNowView> implements PayNowPresenter {

	/**
	 * Created once in the constructor and shared by both query methods.
	 */
	public PayNowModelImpl payNowModel;

	public PayNowPresenterImpl(PayNowView view) {
		super(view);
		payNowModel = new PayNowModelImpl();
	}

	@Override
	public void getPayNowResult(String orderId) {
		// Stops before any work when no view is attached, since every later step reports to it.
		if (!isAttach()) {
			return;
		}

		if (TextUtils.isEmpty(orderId)) {
			return;
		}

		if (!CommonUtil.isNetworkAvailable(getmContext())) {
			getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
			getBaseView().payNowQueryFail();
			return;
		}

		// An empty login token ends the call with no view callback, so the screen gets neither
		// success nor failure on this path.
		String token = EbikeLoginManager.getInstance().getLoginToken();
		if (TextUtils.isEmpty(token)) {
			return;
		}

		HashMap<String, Object> map = new HashMap<>();
		map.put("orderId", orderId);

		// The view must be a LifecycleOwner, or the cast in the lifecycle binding throws.
		payNowModel.getPayNowResult(token, map)
				.compose(RxScheduler.<ResultDataVo<PayNowStatus>>Obs_io_main())
				.as(RxLifecycleUtil.<ResultDataVo<PayNowStatus>>bindLifecycle2((LifecycleOwner) getBaseView()))
				.subscribe(new BaseObserver<ResultDataVo<PayNowStatus>>() {
					@Override
					public void onSuccess(ResultDataVo<PayNowStatus> retVo) {
						// The view may detach while the request is in flight, so attachment is
						// checked again before the view is used.
						if (!isAttach()) {
							return;
						}

						getBaseView().hidePb();

						// Code 0 delivers the data, code 3 sends the server message to
						// tokenInvalid, and any other code goes to defaultHandle and then to
						// payNowQueryFail.
						switch (retVo.getCode()) {
							case 0:
								getBaseView().payNowQuerySuccess(retVo.getData());
								break;

							case 3:
								getBaseView().tokenInvalid(retVo.getMsg());
								break;

							default:
								getBaseView().defaultHandle(retVo.getCode(), retVo.getMsg());
								getBaseView().payNowQueryFail();
								break;
						}
					}

					@Override
					public void failure(Throwable e) {
						if (!isAttach()) {
							return;
						}

						getBaseView().hidePb();
						getBaseView().showToast(e.getMessage());
						getBaseView().payNowQueryFail();
					}
				});
	}

	@Override
	public void backQueryResult(String orderId) {
		if (!isAttach()) {
			return;
		}

		// Unlike getPayNowResult, the early exits after the attachment check report to the view:
		// backQueryFail, or tokenInvalid with an empty message when the token is missing.
		if (TextUtils.isEmpty(orderId)) {
			getBaseView().backQueryFail();
			return;
		}

		if (!CommonUtil.isNetworkAvailable(getmContext())) {
			getBaseView().backQueryFail();
			return;
		}

		String token = EbikeLoginManager.getInstance().getLoginToken();
		if (TextUtils.isEmpty(token)) {
			getBaseView().tokenInvalid("");
			return;
		}

		getBaseView().showPb("");
		HashMap<String, Object> map = new HashMap<>();
		map.put("orderId", orderId);

		payNowModel.getPayNowResult(token, map)
				.compose(RxScheduler.<ResultDataVo<PayNowStatus>>Obs_io_main())
				.as(RxLifecycleUtil.<ResultDataVo<PayNowStatus>>bindLifecycle2((LifecycleOwner) getBaseView()))
				.subscribe(new BaseObserver<ResultDataVo<PayNowStatus>>() {
					@Override
					public void onSuccess(ResultDataVo<PayNowStatus> retVo) {
						if (!isAttach()) {
							return;
						}

						getBaseView().hidePb();
						// Any code other than 0 or 3 reports backQueryFail without showing the
						// server message.
						switch (retVo.getCode()) {
							case 0:
								getBaseView().backQuerySuccess(retVo.getData());
								break;

							case 3:
								getBaseView().tokenInvalid(retVo.getMsg());
								break;

							default:
								getBaseView().backQueryFail();
								break;
						}
					}

					@Override
					public void failure(Throwable e) {
						// A detached view gets no callback at all, so its progress bar is left as
						// it was.
						if (!isAttach()) {
							return;
						}

						getBaseView().hidePb();
						getBaseView().backQueryFail();
					}
				});
	}

	@Override
	public void destory() {

	}
}
