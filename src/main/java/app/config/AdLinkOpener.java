package app.config;

import com.ralredex.ebike.base.BaseActivity;
import com.ralredex.ebike.mvp.welcome.WelcomeHelp;

/** Opens the welcome ad's link in the app's web view or the browser; WelcomeHelp does the work. */
public final class AdLinkOpener {

    private AdLinkOpener() {
    }

    public static void openInternal(BaseActivity activity, String link) {
        WelcomeHelp.internalWebViewOpenH5(activity, link);
    }

    public static void openExternal(BaseActivity activity, String link) {
        WelcomeHelp.browserOpenH5(activity, link);
    }
}
