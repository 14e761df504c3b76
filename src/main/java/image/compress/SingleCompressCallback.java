/*
 * Batch callback plus a single-image success that carries the compressed File.
 */
package image.compress;

import java.io.File;

public interface SingleCompressCallback extends CompressCallback{
    void onSingleSuccess(File file);   // 压缩单张图片成功
}
