package camera;

/** Stand-in of the camera library's error callback (no camera library is served here). */
public interface CameraErrorListener {
    void onError();

    void onPermissionError();
}
