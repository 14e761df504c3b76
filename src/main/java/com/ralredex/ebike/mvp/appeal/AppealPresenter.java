/*
 * Actions an appeal screen asks of its presenter: load a finished trip, get upload URLs, upload a
 * file to a given path, and submit a parking appeal or a user appeal with up to three image
 * strings.
 */
package com.ralredex.ebike.mvp.appeal;

import java.io.File;

public interface AppealPresenter {
    void destory();

    void getEndTripDetail(long endTripId);

    void getUploadUrl(int type, String fileType, int num);

    void goUpLoadFileByOssS3(File file, String contentType, String filePath);

    void parkingAppeal(long endTripId, int parkingIllegal, String content, double parkingLat, double parkingLng,
                       String headBase64, String tailBase64, String left_side_baseimg_temp);

    void userAppeal(long endTripId, int parkingIllegal, String content, double parkingLat, double parkingLng,
                    String headBase64, String tailBase64, String left_side_baseimg_temp);
}
