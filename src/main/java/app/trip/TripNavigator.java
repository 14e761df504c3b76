/*
 * Static trip navigation methods whose inputs are the calling Activity, a ContentFragment or a
 * SpecifiedTripInfo record. They hold no state, and each is labelled by its own comment.
 */
package app.trip;

import android.app.Activity;

import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.fragment.ContentFragment;

public class TripNavigator {
    //临时行程主页
    public static void startTripHome() {

    }

    //历史行程列表
    public static void startTripList(Activity activity) {

    }

    //具体行程信息页
    public static void startTripDetail(SpecifiedTripInfo specifiedTripInfo, Activity activity) {

    }

    //行程主页面
    public static void startTripFragment(ContentFragment contentFragment) {

    }

    //行程页面路由
    public static void startTripPage(Activity activity) {

    }

}
