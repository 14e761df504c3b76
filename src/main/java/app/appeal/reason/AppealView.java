/*
 * Every callback defaults to doing nothing, so a screen overrides only those it uses, and the
 * presenter can call any of them on either screen without effect elsewhere. AppealPresenter calls
 * the ones its entry points name, after checking that the view is attached.
 */
package app.appeal.reason;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.UploadUrlInfo;

import app.mvp.base.MvpView;

import java.util.List;

/**
 * Callbacks of the two appeal screens: the first group is AppealActivity's, the second
 * ParkingHistoryAppealActivity's fine-appeal flow. Each screen overrides its own group.
 */
public interface AppealView extends MvpView {

    default void onNoPhotos() {}

    default void onAppealFailed() {}

    default void resetUploadIndex() {}

    default void onUploadUrls(List<UploadUrlInfo> urlInfos) {}

    default void onUploadReset() {}

    /**
     * AppealPresenter turns submit back on after each failed step of AppealActivity's flow.
     */
    default void setSubmitEnabled(boolean enabled) {}

    default void onUploadNext() {}

    /**
     * AppealPresenter passes 3 after code 0 and 2 after code 2102.
     */
    default void onSubmitConfirmed(int taskId) {}

    default void navigateToHost() {}

    default void retryUpload() {}

    default void openTripDetail(SpecifiedTripInfo info) {}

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
