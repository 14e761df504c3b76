/*
 * Static helpers that forward lifecycle, login, network and banner changes to the fragment's top
 * panel. Each one null-checks the fragment and the top layout. Logged-out users get an emptied
 * panel instead of a refreshed prompt. refreshTopLayout re-runs that login check only when the
 * panel already holds views, and stopTopPanel and startTopPanel pause and resume the prompt view.
 */
package app.ui.panel;

import android.view.ViewGroup;

import com.ralredex.ebike.bean.data.AdBannerInfo;
import com.ralredex.ebike.customview.TopFrameLayout;
import com.ralredex.ebike.fragment.ContentFragment;

import app.bean.ItemState;
import app.util5.AppHelper;
import app.util5.Logger;

public class TopPanelHelper {

    public static void stopTopLayout(ContentFragment fragment) {
        if (fragment == null) return;

        TopFrameLayout frameLayout = fragment.getTopFrameLayout();
        if (frameLayout != null) {
            frameLayout.resetPromptView();
        }
    }

    /**
     * When logged out, all views are removed and the prompt is not refreshed; when logged in, the
     * prompt view is refreshed. resetTopLayoutState follows the same steps.
     */
    public static void resetTopLayout(ContentFragment fragment) {
        if (fragment == null) return;

        TopFrameLayout frameLayout = fragment.getTopFrameLayout();

        if (!fragment.isLoggedIn()) {
            if (frameLayout != null) {
                frameLayout.removeAllViews();
            }
            return;
        }

        if (frameLayout != null) {
            frameLayout.refreshPromptView();
        }
    }

    public static void pauseTopLayout(ContentFragment fragment) {
        if (fragment == null) return;

        TopFrameLayout frameLayout = fragment.getTopFrameLayout();
        if (frameLayout != null) {
            frameLayout.refreshRouteCheckInView();
        }
    }

    public static void refreshTopLayout(ContentFragment fragment) {
        if (fragment == null) return;

        ViewGroup topFrameLayout = fragment.getTopFrameLayout();
        if (topFrameLayout == null) return;

        // An empty top panel skips the reset entirely, including the removal of views for
        // logged-out users.
        if (topFrameLayout.getChildCount() > 0) {
            resetTopLayout(fragment);
        }
    }

    public static void showTopContent(ContentFragment fragment) {
        if (fragment == null) return;

        TopFrameLayout frameLayout = fragment.getTopFrameLayout();
        if (frameLayout != null) {
            frameLayout.refreshPromptView();
        }
    }

    public static void updateNetworkState(ItemState networkState, ContentFragment fragment) {
        if (networkState == null || fragment == null) return;

        TopFrameLayout frameLayout = fragment.getTopFrameLayout();
        if (frameLayout == null) return;

        // When the state says the network is on, the tip is removed only if AppHelper also finds a
        // network for the fragment's context, so a stale enabled flag leaves the tip shown. When
        // the state says it is off, the tip view is refreshed at once with no second check.
        boolean hasNetwork = networkState.getEnabled();
        if (hasNetwork) {
            Logger.logTagged("request", " ---------- 有网络 ---------- :" + hasNetwork);
            if (AppHelper.isNetworkAvailable(fragment.getContext())) {
                frameLayout.removeNetworkTipView();
            }
        } else {
            Logger.logTagged("request", " ---------- 没有网络 ---------- :" + hasNetwork);
            frameLayout.refreshNetworkTipView();
        }
    }

    public static void resetTopLayoutState(ContentFragment fragment) {
        if (fragment == null) return;

        TopFrameLayout frameLayout = fragment.getTopFrameLayout();

        if (!fragment.isLoggedIn()) {
            if (frameLayout != null) {
                frameLayout.removeAllViews();
            }
            return;
        }

        if (frameLayout != null) {
            frameLayout.refreshPromptView();
        }
    }

    public static void showAdBanner(ItemState bannerState, ContentFragment fragment) {
        if (bannerState == null || fragment == null) return;

        TopFrameLayout frameLayout = fragment.getTopFrameLayout();
        // The cast runs before the layout check, so getData() must return an AdBannerInfo or null.
        // Anything else throws a ClassCastException, even when there is no top panel.
        AdBannerInfo bannerInfo = (AdBannerInfo) bannerState.getData();

        if (frameLayout != null) {
            frameLayout.onAdBannerChanged(bannerInfo);
        }
    }

    public static void stopTopPanel(ContentFragment fragment) {
        if (fragment == null) return;

        TopFrameLayout frameLayout = fragment.getTopFrameLayout();
        if (frameLayout != null) {
            frameLayout.pausePromptView();
        }
    }

    public static void startTopPanel(ContentFragment fragment) {
        if (fragment == null) return;

        TopFrameLayout frameLayout = fragment.getTopFrameLayout();
        if (frameLayout != null) {
            frameLayout.resumePromptView();
        }
    }
}
