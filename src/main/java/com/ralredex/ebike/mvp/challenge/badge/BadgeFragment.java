/*
 * Shows the user's badges in a two-column grid on a challenge page. lazyLoad asks
 * BadgePresenterImpl for the list, and getBadgeListSuccess filters the result into badgeList and
 * pushes it to the adapter. Tapping a cell opens BadgeShowActivity with that badge passed as a
 * serializable extra. The adapter and badgeList outlive view recreation, while the RecyclerView is
 * inflated again each time.
 */
package com.ralredex.ebike.mvp.challenge.badge;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.BadgeAdapter;
import com.ralredex.ebike.bean.data.BadgeItemBean;
import com.ralredex.ebike.customview.GridLayoutDecoration;
import com.ralredex.ebike.fragment.challenge.ChallengeBaseFragment;
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity;

import java.util.ArrayList;

import app.bean.ItemState;

import util.AppLogger;

public class BadgeFragment extends ChallengeBaseFragment<ChallengeRewardActivity, BadgePresenterImpl> implements BadgeView {


    public RecyclerView recyclerView;
    public BadgeAdapter adapter;
    /**
     * The same list instance is handed to the adapter when it is first built, and it is refilled
     * in place on each successful load.
     */
    public ArrayList<BadgeItemBean> badgeList = new ArrayList<>();

    @Override
    public View createContentView() {
        AppLogger.getInstance().log("challenge", "initView() -----------> BadgeFragment");
        View view = View.inflate(activity, R.layout.layout_badge_two, null);
        recyclerView = view.findViewById(R.id.recycle_view_clg_badge);

        return view;
    }

    @Nullable
    @Override
    public BadgePresenterImpl createPresenter() {
        return new BadgePresenterImpl(this);
    }

    @Override
    public void initData2() {
        initRecyclerView();
    }

    @Override
    public void lazyLoad() {
        presenter.getBadgeList();
    }

    @Override
    public void handleEvent(ItemState event) {
        AppLogger.getInstance().log("challenge", "BadgeFragment -----------> 收到消息");
    }

    private void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(manager);
        // initRecyclerView runs from initData2 on every onCreateView. Each run adds its decoration
        // to a newly inflated RecyclerView, so the spacing is applied once per view.
        recyclerView.addItemDecoration(new GridLayoutDecoration(getResources().getDimension(R.dimen.dp_34),
                getResources().getDimension(R.dimen.dp_44), 2, false));

        // The adapter is built once and reattached to each new RecyclerView, keeping its list and
        // click listener.
        if (adapter == null) {
            adapter = new BadgeAdapter(activity, badgeList);
            adapter.setOnclickBadgeItemListener(new BadgeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    showBadgeDetail(position);
                }
            });
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getBadgeListSuccess(ArrayList<BadgeItemBean> badgers) {
        // An empty response leaves the badges already on screen in place.
        if (badgers.isEmpty()) return;
        badgeList.clear();
        // The loop walks a copy, so badgeList can be cleared and refilled without touching the
        // caller's list.
        ArrayList<BadgeItemBean> totalList = new ArrayList<>(badgers);

        for (int i = 0; i < totalList.size(); i++) {
            BadgeItemBean item = totalList.get(i);
            BadgeHelper.BadgeWrap(item);

            // A badge is kept only if, after BadgeHelper.BadgeWrap, both its lit and unlit square
            // icons are positive. For example, five returned badges with one lacking an unlit icon
            // give four grid cells.
            if (item.getSquareLightIcon() > 0 && item.getSquareUnLightIcon() > 0) {
                badgeList.add(item);
            }
        }

        if (adapter != null) {
            adapter.updateData(badgeList);
        }
    }

    @Override
    public void getBadgeListFail() {

    }

    public final void showBadgeDetail(int index) {
        // Clicks on positions past the filtered list are ignored.
        if(index >= badgeList.size()) {
            return;
        }

        BadgeItemBean clickBadge = badgeList.get(index);
        Bundle bundle = new Bundle();
        bundle.putSerializable("badge_show", clickBadge);
        activity.startActivityIfExists(BadgeShowActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.getInstance().log("challenge", "onDestroy() -----------> BadgeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void requestBadges() {
        // Before onCreateView the presenter is null, so the call does nothing.
        if (presenter != null) {
            ((BadgePresenterImpl) presenter).getBadgeList();
        }
    }

}
