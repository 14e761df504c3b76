/*
 * Callbacks AppealPresenterImpl sends back on top of MvpView: trip detail results and retry,
 * upload URL and upload results, appeal outcomes with a type code, a generic feedbackFail, and
 * enabling the submit button.
 */
package com.ralredex.ebike.mvp.appeal;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.ebike.mvp.MvpView;

import java.util.List;

public interface AppealView extends MvpView{
    void getUploadUrlSuccess(List<UploadUrlInfo> uploadUrlInfos);
    void getDetailSuccess(SpecifiedTripInfo specifiedTripInfo);
    void getDetailFail();
    void appealSuccess(int type);
    void appealFail();
    void parkingAppealSuccess();
    void parkingAppealFail();
    void uploadFileToOssAndS3Success();
    void uploadFileToOssAndS3Fail();
    void feedbackFail();
    void upLoadPicSuccess(List<String> picList);
    void upLoadPicFail();
    void againGetDetail();
    void setBtnEnable(boolean enable);
}
