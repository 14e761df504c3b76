package com.ralredex.ebike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import org.robolectric.RuntimeEnvironment;

/**
 * Test set-up: the camera app answering the screen's capture request with a photo written where it asked; the scan
 * view reading a code.
 */
public final class Camera {

    private Camera() {
    }

    /** Grants the camera permission the screens ask for before they open the camera. */
    public static void allow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The file provider keeps the folders of the first test's sandbox; each test has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void answer(Activity screen) throws Exception {
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the camera was not opened", capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        // The app's file provider shares the external files folder as "external_files".
        File file = new File(ContextCompat.getExternalFilesDirs(screen, null)[0], output.getPath().replaceFirst("^/external_files/", ""));
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** The scan view reading a code: hands it to the result callback that the screen registered on the view. */
    public static void scan(RemoteView view, String code) throws Exception {
        Field callback = RemoteView.class.getDeclaredField("resultCallback");
        callback.setAccessible(true);
        ((OnResultCallback) callback.get(view)).onResult(new HmsScan[]{new HmsScan(code, HmsScanBase.QRCODE_SCAN_TYPE)});
    }
}
