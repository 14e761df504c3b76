package app.appeal.reason;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.UploadUrlInfo;

import app.mvp.base.MvpView;

import java.util.List;

/**
 * Callbacks of the two appeal screens. AppealActivity gets the abstract ones; the defaults are
 * ParkingHistoryAppealActivity's fine-appeal callbacks, which that screen overrides.
 */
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

    default void backToHost(int from) {}

    default void onTripInfoLoaded(SpecifiedTripInfo info) {}

    default void setCommitEnabled(boolean enabled) {}

    default void onTripInfoEmpty() {}

    default void onUploadUrlFailed() {}

    default void onImageUploaded() {}

    default void onImageUploadFailed() {}

    default void onTripInfoError() {}

    default void onUploadUrlsReceived(List<UploadUrlInfo> urlInfos) {}

    default void onAppealSuccess() {}
}
