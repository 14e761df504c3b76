/*
 * View callbacks for the force-end screen, added to MvpView: button state, the upload-URL list,
 * upload and force-end outcomes, bleCloseLock, and feedbackFail, which the presenter calls on
 * failed checks and on code 2017.
 */
package com.ralredex.ebike.mvp.forceendtrip;

import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.ebike.mvp.MvpView;

import java.util.List;

public interface UnableEndTriplView extends MvpView {

    void bleCloseLock();
    void setBtnEnable(boolean enable);
    void getUploadUrlSuccess(List<UploadUrlInfo> infos);
    void uploadFileToOssAndS3Success();
    void uploadFileToOssAndS3Fail();
    void forceEndTripSuccess();
    void forceEndTripFail();
    void feedbackFail();
}
