package camera;

/** Stand-in of the camera library's back-button callback. */
public interface LeftClickListener {
    void onLeftClick();
}
