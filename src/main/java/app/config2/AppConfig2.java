package app.config2;

/**
 * How Facebook sign-in hands its result on. The login request (LoginPresenter) posts the raw
 * access token as accessToken, so sign-in runs in token mode.
 */
public final class AppConfig2 {

    private static final AppConfig2 INSTANCE = new AppConfig2();

    private AppConfig2() {
    }

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    public boolean isTokenLogin() {
        return true;
    }
}
