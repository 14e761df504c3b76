/*
 * Callback for a batch image compression: start, all files done, or an error.
 */
package image.compress;

import java.util.ArrayList;

public interface CompressCallback {
    void onStart2();   // 开始压缩图片

    void onSuccess(ArrayList<String> pathList);   // 所有的图片压缩成功

    void onError(Throwable e);   // 压缩失败
}
