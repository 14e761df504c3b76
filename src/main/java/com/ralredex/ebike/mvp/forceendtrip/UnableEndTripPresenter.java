/*
 * Presenter contract for the force-end screen: submit a force-end, request upload URLs and upload
 * one file.
 */
package com.ralredex.ebike.mvp.forceendtrip;

import java.io.File;

public interface UnableEndTripPresenter {
    void destory();
    void forceEndTrip(String tripId, String userLat, String userLng, Integer reason, String file1Url, String file2Url, String file3Url);
    void getUploadUrl(int type, String fileType, int num);
    void goUpLoadFileByOssS3(File imageFile, String url, String fileType, String notifyText);
}
