/*
 * Static helpers turn app-wide signals into ItemState messages on the default EventBus, so any
 * subscriber registered there for ItemState receives all of them and must tell them apart by the
 * short code. Callers need no instance and no setup; each call builds, fills and posts a new
 * object at once, so no state is shared between posts. Only three helpers put anything beyond the
 * code into the message: a visible flag, a checked and locked pair, or an attached banner object.
 */
package app.bean;

import com.ralredex.ebike.bean.data.AdBannerInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Each method builds a fresh ItemState carrying only a fixed code and hands it to EventBus.getDefault().post; codes
 * must stay distinct per event.
 */
public class EventPoster {

    /**
     * The argument goes into visible; checked and locked are left at whatever ItemState defaults
     * to.
     */
    public static void postLockState(boolean visible) {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 6004);
        itemState.setVisible(visible);
        EventBus.getDefault().post(itemState);
    }

    /**
     * Checked is always set true here, while the caller's isSilent travels in the locked field,
     * not in visible.
     */
    public static void postSilentState(boolean isSilent) {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 1004);
        itemState.setChecked(true);
        itemState.setLocked(isSilent);
        EventBus.getDefault().post(itemState);
    }

    public static void postRefreshRequest() {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 5007);
        EventBus.getDefault().post(itemState);
    }

    public static void postClearCache() {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 7002);
        EventBus.getDefault().post(itemState);
    }

    public static void postNavigateHome() {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 3003);
        EventBus.getDefault().post(itemState);
    }

    public static void postReconnect() {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 7005);
        EventBus.getDefault().post(itemState);
    }

    public static void postDismissDialog() {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 7008);
        EventBus.getDefault().post(itemState);
    }

    public static void postAdBanner(AdBannerInfo adBannerInfo) {
        // A null banner posts nothing at all, so subscribers never get code 4001 with empty data
        // from this helper.
        if (null == adBannerInfo) return;
        ItemState itemState = new ItemState();
        itemState.setCode((short) 4001);
        itemState.setData(adBannerInfo);
        EventBus.getDefault().post(itemState);
    }

    public static void postStopService() {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 5005);
        EventBus.getDefault().post(itemState);
    }

    public static void postUpdateCheck() {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 7007);
        EventBus.getDefault().post(itemState);
    }

    public static void postAdClicked() {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 4002);
        EventBus.getDefault().post(itemState);
    }

    public static void postLocationReset() {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 7010);
        EventBus.getDefault().post(itemState);
    }

    public static void postSyncData() {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 7009);
        EventBus.getDefault().post(itemState);
    }



}
