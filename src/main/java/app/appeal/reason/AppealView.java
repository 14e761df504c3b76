package app.appeal.reason;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.UploadUrlInfo;

import app.mvp.base.MvpView;

import java.util.List;

public interface AppealView extends MvpView {

    void onNoPhotos();

    void onAppealFailed();

    void resetUploadIndex();

    void onUploadUrls(List<UploadUrlInfo> urlInfos);

    void onUploadReset();

    void setSubmitEnabled(boolean enabled);

    void onUploadNext();

    void onSubmitConfirmed(int taskId);

    void navigateToHost();

    void retryUpload();

    void openTripDetail(SpecifiedTripInfo info);
}
