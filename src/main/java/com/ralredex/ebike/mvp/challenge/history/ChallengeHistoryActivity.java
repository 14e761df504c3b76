/*
 * Shows two challenge history pages, points and redeem records, in a ViewPager kept in step with a
 * RadioGroup of tab buttons. initView first fills the fragment list and attaches the pager
 * adapter, then builds the tab table that maps each radio button id to a pager position and checks
 * the first button. onPageReady registers this activity as listener on both widgets. A radio
 * change moves the pager through the tab table, and a page change checks the radio child at the
 * same index, so the radio children must be in the same order as the pages. onDestroy releases
 * each fragment's presenter.
 */
package com.ralredex.ebike.mvp.challenge.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.PagerData;
import com.ralredex.ebike.databinding.ActivityChallengeHistoryBinding;
import com.ralredex.ebike.fragment.challenge.HistoryBaseFragment;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvp.challenge.history.points.PointsFragment;
import com.ralredex.ebike.mvp.challenge.history.redeem.RedeemHistoryFragment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import logutil.ErrorLogger;
import app.util5.StatusBarUtils;

import app.mvp.base.CheckoutWebviewView;
import app.mvp.base.DefaultPresenter;

// 挑战积分记录
public class ChallengeHistoryActivity extends MvpVbActivity<DefaultPresenter, ActivityChallengeHistoryBinding> implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, CheckoutWebviewView {
    /**
     * Page list read live by HistoryPagerAdapter; its order fixes each page's position, so index 0
     * is points and index 1 is redeem.
     */
    public ArrayList<HistoryBaseFragment> fragments = new ArrayList<>();
    /**
     * May be null; getPageTitle then returns an empty string for every page.
     */
    public String[] pageTitles;
    /**
     * Tab table of radio button id to pager position, scanned by onCheckedChanged.
     */
    public ArrayList<PagerData> tabs = new ArrayList<>();
    public PointsFragment pointsFragment;
    public RedeemHistoryFragment redeemFragment;
    /**
     * Guard for startActivityOnce: once compareAndSet flips it to true, later calls do nothing.
     */
    public AtomicBoolean navigating = new AtomicBoolean(false);

    @Override
    public void initOptionalView() {
        // The white status bar is applied only when shouldReleaseOnDestroy returns true.
        if (shouldReleaseOnDestroy()) {
            StatusBarUtils.applyWhiteStatusBar(hostActivity);
        }
    }

    @Override
    public void onPageReady() {
        binding.viewPagerClgHistory.addOnPageChangeListener(this);
        binding.rgClgHistory.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks cover the case where initView never ran and the fragments were never
        // created.
        if(redeemFragment!=null){
            redeemFragment.releasePresenter();
        }
        if(pointsFragment!=null){
            pointsFragment.releasePresenter();
        }
    }

    @Override
    public void initView() {
        // Fragments and adapter come first, because checking the first radio button in initTabs
        // can reach onCheckedChanged, which moves the pager.
        initFragments();
        initTabs();
    }

    /*
     * 防止快速点击
     */
    public void startActivityOnce(Class activity, Bundle bundle) {
        // On a double tap the first call sets the flag, starts the target and finishes this
        // screen, and the second call sees true and returns.
        if (navigating.compareAndSet(false, true)) {
            hostActivity.startActivityIfExists(activity, bundle);
            finish();
        }
    }

    @Nullable
    @Override
    public DefaultPresenter createPresenter() {
        return new DefaultPresenter(this);
    }

    @Override
    public ActivityChallengeHistoryBinding createViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityChallengeHistoryBinding.inflate(inflater);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Linear scan for the checked id: checking rb_redeem_clg_history matches tabs[1] and moves
        // the pager to position 1. An id with no entry changes nothing.
        for (int i = 0; i < tabs.size(); i++) {
            PagerData pagerData = tabs.get(i);
            if (pagerData.getRbId() == checkedId) {
                ErrorLogger.log("request_rg", "当前按钮切换到的页面=" + pagerData.getPagerPosition());
                // This fires onPageSelected, which checks the same button again. Because that
                // button is already checked, the RadioGroup raises no second change and the loop
                // ends.
                binding.viewPagerClgHistory.setCurrentItem(pagerData.getPagerPosition());
                break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ErrorLogger.log("request_rg", "当前显示的页面=" + position);
        // Skips positions with no matching radio child. The cast assumes each child at a page
        // index is a RadioButton.
        if (position < binding.rgClgHistory.getChildCount()) {
            RadioButton rb = (RadioButton) binding.rgClgHistory.getChildAt(position);
            rb.setChecked(true);
        }
    }

    private void initFragments() {
        // Clearing and reusing existing instances keeps a rerun from duplicating pages or
        // replacing the fragments whose presenters onDestroy releases.
        fragments.clear();
        // 积分
        if (pointsFragment == null) pointsFragment = new PointsFragment();
        fragments.add(pointsFragment);
        // 兑换
        if (redeemFragment == null) redeemFragment = new RedeemHistoryFragment();
        fragments.add(redeemFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        binding.viewPagerClgHistory.setAdapter(new HistoryPagerAdapter(fragmentManager));
    }

    private void initTabs() {
        tabs.clear();
        // Positions 0 and 1 must match the order in which initFragments added the fragments.
        tabs.add(new PagerData(R.id.rb_points_clg_history, 0));
        tabs.add(new PagerData(R.id.rb_redeem_clg_history, 1));

        // Child 0 is taken as the points button, so the points page is selected first.
        RadioButton radioButton = (RadioButton) binding.rgClgHistory.getChildAt(0);
        radioButton.setChecked(true);
    }

    /**
     * Reads the enclosing activity's fragments and pageTitles directly, so it must only be used
     * after initFragments.
     */
    public class HistoryPagerAdapter extends FragmentStatePagerAdapter {

        public HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (pageTitles == null) {
                return "";
            }
            // Out-of-range falls back to empty: with one title, position 1 returns "".
            if (pageTitles.length > position) {
                return pageTitles[position];
            }
            return "";
        }
    }
}
