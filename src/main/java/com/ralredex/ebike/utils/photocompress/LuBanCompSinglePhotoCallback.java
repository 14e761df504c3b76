/*
 * Adds a per-file completion hook, used when compressing one photo, to the batch callbacks.
 */
package com.ralredex.ebike.utils.photocompress;

import java.io.File;

public interface LuBanCompSinglePhotoCallback extends LuBanCompPhotoCallback {

    void onFinishSingleCompress(File comFile);
}
