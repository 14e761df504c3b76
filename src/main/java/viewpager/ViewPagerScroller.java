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
            // ViewPager2 keeps its RecyclerView as child 0; the cast fails with ClassCastException
            // if that changes.
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            // Set before the manager check, so it applies even when no layout manager exists yet.
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager != null) {
                // The cast is not caught; a manager that is not a LinearLayoutManager throws here.
                ScrollDurationManger durationManger =
                        new ScrollDurationManger(viewPager2,
                                duration,
                                (LinearLayoutManager) manager);
                recyclerView.setLayoutManager(durationManger);
                Field field = RecyclerView.LayoutManager.class.getDeclaredField("mRecyclerView");
                field.setAccessible(true);
                // Points the replaced manager back at this RecyclerView after setLayoutManager has
                // switched to the new one.
                field.set(manager, recyclerView);
                field = ViewPager2.class.getDeclaredField("mLayoutManager");
                field.setAccessible(true);
                // ViewPager2 and its two helpers each hold their own reference to the manager, so
                // all three are swapped.
                field.set(viewPager2, durationManger);
                field = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
                field.setAccessible(true);
                Object object = field.get(viewPager2);
                // The helper may be null, so its field is only replaced when one exists.
                if (object != null) {
                    field = object.getClass().getDeclaredField("mLayoutManager");
                    field.setAccessible(true);
                    field.set(object, durationManger);
                }
                field = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
                field.setAccessible(true);
                object = field.get(viewPager2);
                if (object != null) {
                    field = object.getClass().getDeclaredField("mLayoutManager");
                    field.setAccessible(true);
                    field.set(object, durationManger);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
