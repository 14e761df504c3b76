/*
 * Callback contract for batch photo compression: start, finished list of paths, or error.
 */
package com.ralredex.ebike.utils.photocompress;

import java.util.ArrayList;

public interface LuBanCompPhotoCallback {

    void onStartCompress();

    void onFinishCompress(ArrayList<String> compList);

    void onErrorCompress(Throwable e);
}
