/*
 * Callbacks TripPresenter drives: upload URL list, upload and force-end outcomes, token-overdue
 * notice, dialog and loading state.
 */
package trip;

import com.ralredex.ebike.bean.data.UploadUrlInfo;

import app.mvp.base.MvpView;

import java.util.List;

public interface TripView extends MvpView {

  void showUploadUrls(List<UploadUrlInfo> uploadUrlInfoList);

  void onUploadSuccess();

  void onUploadFailed();

  void onTokenOverdue();

  void onEndTripFailed();

  void dismissDialog();

  void setLoading(boolean loading);

  void onEndTripSuccess();
}
