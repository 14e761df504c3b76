package app.device;

/** Where the share page sends its picture: saved to the gallery, or handed to an app. */
public final class ShareType {
    public static final int SAVE = 0;
    public static final int FACEBOOK = 1;
    public static final int INSTAGRAM = 2;
    public static final int OTHER_APP = 3;
    public static final int ALTERNATE_APP = 4;
    public static final int MORE = 5;

    private ShareType() {
    }
}
