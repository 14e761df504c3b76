// Stand-in for Luban (top.zibin.luban), the image compressor: each loaded image over ignoreBy KB is decoded at a
// power-of-two sample size that brings its longer side to 1280 px or less, turned upright by its EXIF
// orientation and written as a JPEG at quality 60 (PNG when focusAlpha is set and it has alpha) into the target
// directory; smaller ones come back as they are. The work runs on a background thread, the listener on the main.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<File> sources = new ArrayList<>();
        private int ignoreKb = 100;
        private String targetDir;
        private boolean focusAlpha;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            sources.add(file);
            return this;
        }

        public Builder load(String path) {
            sources.add(new File(path));
            return this;
        }

        public <T> Builder load(List<T> list) {
            for (T item : list) {
                if (item instanceof File) sources.add((File) item);
                else if (item != null) sources.add(new File(item.toString()));
            }
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            this.targetDir = dir;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses every loaded image in turn; the listener hears onStart, then onSuccess or onError, per image. */
        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            // With no target directory the output goes straight into the cache directory here,
            // whereas Luban writes it into a luban_disk_cache folder inside that directory.
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            for (File source : new ArrayList<>(sources)) {
                EXECUTOR.execute(() -> {
                    post(main, () -> listener.onStart());
                    try {
                        File out = compress(source, dir);
                        post(main, () -> listener.onSuccess(out));
                    } catch (Throwable e) {
                        post(main, () -> listener.onError(e));
                    }
                });
            }
        }

        private void post(Handler main, Runnable r) {
            if (listener != null) main.post(r);
        }

        private File compress(File source, File dir) throws IOException {
            if (!source.isFile()) throw new IOException("no image at " + source);
            if (source.length() <= ignoreKb * 1024L) return source;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image: " + source);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), opts);
            if (bitmap == null) throw new IOException("cannot decode " + source);
            int degrees = new ExifInterface(source.getPath()).getRotationDegrees();
            if (degrees != 0) {
                Matrix m = new Matrix();
                m.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
            boolean png = focusAlpha && bitmap.hasAlpha();
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + (png ? ".png" : ".jpg"));
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, os);
            }
            return out;
        }
    }
}
