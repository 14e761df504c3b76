/*
 * Changes a ViewPager2's page-scroll duration by putting a ScrollDurationManger in place of its
 * inner RecyclerView's layout manager. Because ViewPager2 also keeps private references to that
 * manager in itself, its page-transformer adapter and its scroll-event adapter, reflection points
 * each of them at the new manager so they all act on the same object. Only a missing field or
 * blocked access is caught and printed; other exceptions reach the caller.
 */
package viewpager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.provider.ScrollDurationManger;

import java.lang.reflect.Field;

public class ViewPagerScroller {

    public static void setScrollDuration(ViewPager2 viewPager2, int duration) {
        try {
            // Assumes the RecyclerView is child 0 of the pager; any other view there throws
            // ClassCastException, which is not caught here.
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            // Turns off the overscroll glow and bounce at the ends of the pages.
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // Without a layout manager nothing is replaced and the pager keeps its usual scroll
            // speed.
            if (manager != null) {
                // Built from the existing manager, which must be a LinearLayoutManager or the cast
                // throws; duration is passed through unchanged.
                ScrollDurationManger durationManger =
                        new ScrollDurationManger(viewPager2,
                                duration,
                                (LinearLayoutManager) manager);
                // All fields are looked up before any manager is swapped, so a missing one leaves
                // the pager on its own manager.
                Field field = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
                field.setAccessible(true);
                Field pagerField = ViewPager2.class.getDeclaredField("mLayoutManager");
                pagerField.setAccessible(true);
                Field adapterField = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
                adapterField.setAccessible(true);
                Object object = adapterField.get(viewPager2);
                Field transformerField = null;
                if (object != null) {
                    transformerField = object.getClass().getDeclaredField("mLayoutManager");
                    transformerField.setAccessible(true);
                }
                // The same Field variable is reused here; the transformer adapter's field was
                // already read above.
                adapterField = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
                adapterField.setAccessible(true);
                Object scrollAdapter = adapterField.get(viewPager2);
                Field scrollField = null;
                if (scrollAdapter != null) {
                    scrollField = scrollAdapter.getClass().getDeclaredField("mLayoutManager");
                    scrollField.setAccessible(true);
                }
                // setLayoutManager detaches the old manager, clearing its reference to the
                // RecyclerView.
                recyclerView.setLayoutManager(durationManger);
                // Gives the old manager its RecyclerView back after setLayoutManager cleared it,
                // since the new manager was built from it.
                field.set(manager, recyclerView);
                // Each internal reference is switched, so pager, transformer and scroll events all
                // use the same manager the RecyclerView now has.
                pagerField.set(viewPager2, durationManger);
                if (transformerField != null) {
                    transformerField.set(object, durationManger);
                }
                if (scrollField != null) {
                    scrollField.set(scrollAdapter, durationManger);
                }
            }
        } catch (NoSuchFieldException e) {
            // Failures are only printed; if a lookup fails, nothing has been replaced yet.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
