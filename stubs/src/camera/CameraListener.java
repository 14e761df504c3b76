package camera;

/** Stand-in of the camera library's capture callback: a photo, or a finished video and its first frame. */
public interface CameraListener {
    void onTakePicture(android.graphics.Bitmap bitmap);

    void onRecordFinished(String url, android.graphics.Bitmap firstFrame);
}
