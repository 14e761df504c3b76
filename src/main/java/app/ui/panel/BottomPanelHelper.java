/*
 * Static helpers that route map, trip and scenic-spot events into the fragment's bottom panel and
 * scenic panel. Each one null-checks its arguments and the layouts it fetches from the fragment,
 * so a call made before those layouts exist does nothing instead of failing. Several choose
 * between the two panels, or skip work, according to StatusChecker.isStatusDefault(). The route
 * panel methods clear the scenic panel and show the bottom panel's first child before switching to
 * the unlock view. No state is held here; it all lives in the fragment and its layouts.
 */
package app.ui.panel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ralredex.ebike.bean.data.ParkingMarkerGuideInfo;
import com.ralredex.ebike.bean.data.ScenicInfoBean;
import com.ralredex.ebike.bean.data.ScenicRouteRewardBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.customview.BottomFrameLayout;
import com.ralredex.ebike.customview.ScenicFrameLayout;
import com.ralredex.ebike.fragment.ContentFragment;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;

import app.common.StatusChecker;
import app.lock.LockClosePresenter;
import app.lock.LockCloseView;
import app.storage2.TripCache;

import com.ralredex.lib_base.evenbus.EvenBusEvent;

import com.ralredex.ebike.customview.countdowntime.RidingTimer;

public class BottomPanelHelper {

    /**
     * Switches the bottom panel to its riding view for the given trip, handing it the fragment's
     * presenters, message handler and activity; a null trip does nothing.
     */
    public static void showSpecifiedTrip(SpecifiedTripInfo tripInfo, LockCloseView closeView, ContentFragment fragment) {
        if (tripInfo == null || closeView == null || fragment == null) return;

        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null) {
            frameLayout.showRiding(closeView,
                    fragment.getMapPresenter(),
                    fragment.getRoutePresenter(),
                    fragment.getMessageHandler(),
                    fragment.getMainActivity(),
                    tripInfo);
        }
    }

    public static void showRoutePanel(LockCloseView closeView, ContentFragment fragment) {
        if (closeView == null || fragment == null) return;

        // The scenic panel is emptied and the bottom panel's first child made visible again before
        // the unlock view is shown. This undoes what startNavigation does in the default status.
        clearScenicViews(fragment);
        setFirstChildVisible(fragment,true);
        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null) {
            // The riding timer is stopped only when the bottom panel exists, and the scenic route
            // overlay is removed after the unlock view appears.
            RidingTimer.getInstance().stop();
            frameLayout.showUnlock(closeView,
                    fragment.getMapPresenter(),
                    fragment.getRoutePresenter(),
                    fragment.getMessageHandler(),
                    fragment.getMainActivity());
            fragment.removeScenicRouteKml();
        }
    }

    /**
     * Differs from showRoutePanel in two ways: the riding timer keeps running, and the unlock view
     * and overlay removal happen only outside the default status. The scenic panel is cleared and
     * the first child shown in both cases.
     */
    public static void showRoutePanelIfAllowed(LockCloseView closeView, ContentFragment fragment) {
        if (closeView == null || fragment == null) return;

        clearScenicViews(fragment);
        setFirstChildVisible(fragment,true);
        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null && !StatusChecker.isStatusDefault()) {
            frameLayout.showUnlock(closeView,
                    fragment.getMapPresenter(),
                    fragment.getRoutePresenter(),
                    fragment.getMessageHandler(),
                    fragment.getMainActivity());
            fragment.removeScenicRouteKml();
        }
    }

    public static void resetPanel(ContentFragment fragment) {
        if (fragment == null) return;

        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null) {
            frameLayout.releaseUnlockView();
        }
    }

    /**
     * Refreshes the scenic-spot view in the bottom panel and closes the info view in the scenic
     * panel; each step runs on its own if its layout exists.
     */
    public static void resetAllLayouts(ContentFragment fragment) {
        if (fragment == null) return;

        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null) {
            frameLayout.refreshScenicSpotView();
        }

        ScenicFrameLayout scenicFrameLayout = fragment.getScenicFrameLayout();
        if (scenicFrameLayout != null) {
            scenicFrameLayout.closeInfoView();
        }
    }

    public static void showParkArea(ContentFragment fragment, ParkAreaInfo areaInfo) {
        if (fragment == null) return;

        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null) {
            frameLayout.showParkAreaInfo(areaInfo);
        }
    }

    /**
     * Takes the bottom layout itself rather than the fragment, so a caller already holding it
     * skips the lookup.
     */
    public static void refreshLayout(BottomFrameLayout frameLayout) {
        if (frameLayout == null) return;

        frameLayout.resetUnlockState();
    }

    public static void clearAndRefresh(ContentFragment fragment) {
        if (fragment == null) return;

        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null) {
            frameLayout.refreshUnlockView();
            frameLayout.releaseRidingView();
        }
    }

    /**
     * A null distance leaves the panel untouched, so it keeps whatever value it last showed.
     */
    public static void updateDistance(Double distance, ContentFragment fragment) {
        if (distance == null || fragment == null) return;

        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null) {
            frameLayout.updateRidingAmount(distance);
        }
    }

    /**
     * The count is passed unchanged to updateRidingTime; a null count is ignored.
     */
    public static void updateCount(Integer count, ContentFragment fragment) {
        if (count == null || fragment == null) return;

        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null) {
            frameLayout.updateRidingTime(count);
        }
    }

    /**
     * Removes every child of the scenic panel, treating it only as a ViewGroup.
     */
    public static void clearScenicViews(ContentFragment fragment) {
        if (fragment == null) return;

        ViewGroup scenicLayout = fragment.getScenicFrameLayout();
        if (scenicLayout != null) {
            scenicLayout.removeAllViews();
        }
    }

    /**
     * Shows the event's address with its current latitude and longitude, not the marker position
     * that showDetailsPanel uses.
     */
    public static void showLocationInfo(EvenBusEvent mapEvent, ContentFragment fragment) {
        if (mapEvent == null || fragment == null) return;

        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null) {
            frameLayout.showParkInfo(
                    mapEvent.getAddressMsg(),
                    mapEvent.getLatCurrent(),
                    mapEvent.getLngCurrent());
        }
    }

    /**
     * INVISIBLE hides the first child but keeps its space in the layout, unlike GONE. A missing or
     * childless bottom panel is left as it is.
     */
    private static void setFirstChildVisible(ContentFragment fragment,boolean isVisible) {
        if (fragment == null) return;

        ViewGroup bottomLayout = fragment.getBottomFrameLayout();
        if (bottomLayout == null || bottomLayout.getChildCount() <= 0) return;

        View firstChild = bottomLayout.getChildAt(0);
        if (isVisible) {
            firstChild.setVisibility(View.VISIBLE);
        } else {
            firstChild.setVisibility(View.INVISIBLE);
        }
    }

    public static void showDetailsPanel(EvenBusEvent mapEvent, ContentFragment fragment) {
        // In the default status the event is dropped entirely, so neither the marker nor the lock
        // info is loaded.
        if (mapEvent == null || fragment == null || StatusChecker.isStatusDefault()) return;

        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null) {
            frameLayout.showBikeMarker(
                    mapEvent.getTid(),
                    mapEvent.getLat(),
                    mapEvent.getLng());

            // Lock info is requested for the same id shown on the marker, and only after the
            // marker is shown; a missing presenter skips just the request.
            LockClosePresenter mapPresenter = fragment.getMapPresenter();
            if (mapPresenter != null) {
                mapPresenter.loadLockInfo(mapEvent.getTid());
            }
        }
    }

    public static void showParkingGuide(ContentFragment fragment, ParkingMarkerGuideInfo guideInfo) {
        if (fragment == null) return;

        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null) {
            frameLayout.showParkGuideInfo(guideInfo);
        }
    }

    /**
     * The same bean, which may be null, goes to both panels, and each update runs only if its own
     * layout exists.
     */
    public static void showScenicInfo(ContentFragment fragment, ScenicInfoBean infoBean) {
        if (fragment == null) return;

        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null) {
            frameLayout.updateScenicInfo(infoBean);
        }

        ScenicFrameLayout scenicFrameLayout = fragment.getScenicFrameLayout();
        if (scenicFrameLayout != null) {
            scenicFrameLayout.showScenicInfo(infoBean);
        }
    }

    public static void startNavigation(EvenBusEvent mapEvent, ContentFragment fragment, Activity mainActivity) {
        if (mapEvent == null || fragment == null || mainActivity == null) return;
        // In the default status the spot opens in the scenic panel only when TripCache holds a
        // route id above zero, for example 3; with 0 or less nothing happens. Otherwise the bottom
        // panel shows the spot. Both paths then call navigateToUrl with the event's id.
        if (StatusChecker.isStatusDefault()) {
            if (TripCache.getInstance().getRouteId(mainActivity) > 0) {
                ScenicFrameLayout scenicFrameLayout = fragment.getScenicFrameLayout();
                if (scenicFrameLayout != null) {
                    scenicFrameLayout.updateInfoView(
                            mapEvent.getTid(),
                            mapEvent.getLat(),
                            mapEvent.getLng(),
                            fragment);
                    fragment.navigateToUrl(mapEvent.getTid());
                    // Hiding the bottom panel's first child leaves the scenic info view in front.
                    // showRoutePanel and showRoutePanelIfAllowed make the child visible again.
                    setFirstChildVisible(fragment,false);
                }
            }
        } else {
            BottomFrameLayout bottomFrameLayout = fragment.getBottomFrameLayout();
            if (bottomFrameLayout != null) {
                bottomFrameLayout.showScenicSpot(
                        mapEvent.getTid(),
                        mapEvent.getLat(),
                        mapEvent.getLng(),
                        fragment);
                fragment.navigateToUrl(mapEvent.getTid());
            }
        }
    }

    /**
     * Mirrors showScenicInfo for route rewards: the bottom panel and the scenic panel each receive
     * the same bean.
     */
    public static void showRouteReward(ContentFragment fragment, ScenicRouteRewardBean rewardBean) {
        if (fragment == null) return;

        BottomFrameLayout frameLayout = fragment.getBottomFrameLayout();
        if (frameLayout != null) {
            frameLayout.updateScenicRouteReward(rewardBean);
        }

        ScenicFrameLayout scenicFrameLayout = fragment.getScenicFrameLayout();
        if (scenicFrameLayout != null) {
            scenicFrameLayout.showRouteReward(rewardBean);
        }
    }
}
