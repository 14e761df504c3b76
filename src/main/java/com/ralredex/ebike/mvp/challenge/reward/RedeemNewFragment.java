/*
 * Hosts the reward tabs: a coupon tab showing RedeemFragment and, when HomeRouter reports partners
 * as enabled, a partner tab showing PartnerFragment, swapped into fl_rewards through the child
 * fragment manager. createContentView wires the RadioGroup to onCheckedChanged, and initData2
 * creates the child fragments and then builds pagerMap from the buttons that remain. checkedId
 * holds the current tab: a value set through setCheckedId before setup picks the first tab,
 * otherwise selectDefaultTab picks partner when enabled and coupon when not. Each child is created
 * once and cached, and refreshChildren and onDestroy pass the refresh on to both.
 */
package com.ralredex.ebike.mvp.challenge.reward;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.PagerData;
import app.clicks.AppFonts;
import com.ralredex.ebike.fragment.challenge.ChallengeBaseFragment;
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity;
import com.ralredex.ebike.mvp.challenge.partner.PartnerFragment;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.EventTracker;

import home.HomeRouter;

import app.bean.ItemState;

import util.AppLogger;

import mvp.RedeemNewPresenter;
import mvp.RedeemNewView;

public class RedeemNewFragment extends ChallengeBaseFragment<ChallengeRewardActivity, RedeemNewPresenter> implements RedeemNewView,
        RadioGroup.OnCheckedChangeListener {

    // 控件
    public RadioGroup radioGroup;
    public RadioButton couponButton;
    public RadioButton partnerButton;
    public FrameLayout fragmentContainer;

    // 数据
    public ArrayList<ChallengeBaseFragment> fragments = new ArrayList<>();
    public RedeemFragment redeemFragment;
    public PartnerFragment partnerFragment;
    // check id
    public int checkedId;
    /**
     * Maps a radio button id to its PagerData; only tabs that stay in the group are added, so a
     * lookup for a removed tab returns null.
     */
    public HashMap<Integer, PagerData> pagerMap = new HashMap<>();

    @Nullable
    @Override
    public RedeemNewPresenter createPresenter() {
        return new RedeemNewPresenter(this);
    }

    @Override
    public void handleEvent(ItemState challengeEvent) {
    }

    @Override
    public void initData2() {
        AppLogger.getInstance().log("challenge","initData() -----------> RedeemNewFragment");
        initFragments();
        setupTabs();
    }

    @Override
    public void lazyLoad() {
        AppLogger.getInstance().log("challenge","loadData() -----------> RedeemNewFragment");
    }

    @Override
    public void onDestroy() {
        // 释放资源
        super.onDestroy();
        AppLogger.getInstance().log("challenge","onDestroy() -----------> RedeemNewFragment");
        // The children drop their presenter links and are then released, so the next getter call
        // builds new instances.
        if(redeemFragment!=null) {
            redeemFragment.refreshRedeemData();
            redeemFragment = null;
        }
        if(partnerFragment!=null) {
            partnerFragment.refreshPartners();
            partnerFragment = null;
        }
    }

    @Override
    public View createContentView() {
        AppLogger.getInstance().log("challenge", "initView() -----------> RedeemNewFragment");
        View v = View.inflate(activity,R.layout.layout_reward_three_new,null);
        // 初始化view
        radioGroup = v.findViewById(R.id.rg_rewards);
        couponButton = v.findViewById(R.id.rb_coupon);
        partnerButton = v.findViewById(R.id.rb_partner);
        fragmentContainer = v.findViewById(R.id.fl_rewards);
        bindCheckListener();
        return v;
    }

    //region init
    private void bindCheckListener() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void setupTabs() {
        pagerMap.clear();
        //coupon/redeem
        pagerMap.put(R.id.rb_coupon, new PagerData(couponButton, 0));
        // partner
        if (HomeRouter.getInstance().isPartnerEnabled()) {
            // When partners are disabled, the partner button is removed from the group and never
            // added to pagerMap.
            pagerMap.put(R.id.rb_partner, new PagerData(partnerButton, 2));
        } else {
            radioGroup.removeView(partnerButton);
        }
        // 设置默认样式
        for(PagerData data : pagerMap.values()){
            // 去除选中
            data.getRb().setChecked(false);
            // 设置字体
            data.getRb().setTypeface(AppFonts.getNormalTypeface(activity));
        }
        // check
        if (checkedId > 0){
            // A preset checkedId with no entry, such as the partner id while partners are
            // disabled, falls back to the default tab.
            PagerData data = pagerMap.get(checkedId);
            if (data == null) {
                selectDefaultTab();
            } else {
                // If check fires onCheckedChanged, that call returns early because the id already
                // equals checkedId, so the fragment is shown only by the branch below.
                radioGroup.check(checkedId);
                data.getRb().setTypeface(AppFonts.getBoldTypeface(activity));
                if (checkedId == R.id.rb_coupon) {
                    showFragment(getRedeemFragment());
                } else if (checkedId == R.id.rb_partner) {
                    showFragment(getPartnerFragment());
                } else {
                    selectDefaultTab();
                }
            }
        } else {
            selectDefaultTab();
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever child is in fl_rewards, so only one tab's fragment is attached
        // at a time.
        transaction.replace(R.id.fl_rewards, fragment);
        transaction.commit();
    }
    //endregion


    public final void selectDefaultTab(){
        // Partner is the default whenever it is enabled; its PagerData exists only because
        // setupTabs adds it under the same condition before calling this.
        if(HomeRouter.getInstance().isPartnerEnabled()){
            checkedId = R.id.rb_partner;
            PagerData data = pagerMap.get(checkedId);
            radioGroup.check(checkedId);
            data.getRb().setTypeface(AppFonts.getBoldTypeface(activity));
            showFragment(getPartnerFragment());
        }else{
            checkedId = R.id.rb_coupon;
            PagerData data = pagerMap.get(checkedId);
            radioGroup.check(checkedId);
            data.getRb().setTypeface(AppFonts.getBoldTypeface(activity));
            showFragment(getRedeemFragment());
        }
    }

    /**
     * Unlike onDestroy, this keeps the child instances, so the same fragments are reused on the
     * next tab switch.
     */
    public void refreshChildren() {
        if(redeemFragment!=null) {
            redeemFragment.refreshRedeemData();
        }
        if(partnerFragment!=null) {
            partnerFragment.refreshPartners();
        }
    }

    /**
     * Picks the first tab only when called before setupTabs runs; after that it only changes which
     * id onCheckedChanged treats as current.
     */
    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A check for the current tab, such as the one made during setup, changes nothing.
        if (checkedId == this.checkedId) {
            return;
        }
        // Before setupTabs has filled pagerMap, changes are ignored and checkedId keeps its old
        // value.
        if (pagerMap == null || pagerMap.isEmpty()) {
            return;
        }
        for(PagerData data : pagerMap.values()){
            RadioButton rb = data.getRb();
            if(rb.getId() == checkedId){
                rb.setTypeface(AppFonts.getBoldTypeface(activity));
            }else{
                rb.setTypeface(AppFonts.getNormalTypeface(activity));
            }
        }
        if(checkedId == R.id.rb_coupon){
            EventTracker.getInstance().logEvent(activity, "CLICK_REWARDS_COUPONS",null);
            showFragment(getRedeemFragment());
        }else if(checkedId == R.id.rb_partner){
            EventTracker.getInstance().logEvent(activity, "CLICK_PARTNERS",null);
            showFragment(getPartnerFragment());
        }
        // Stored after the switch, so the next call can tell a repeat from a real change.
        this.checkedId = checkedId;
    }

    public final PartnerFragment getPartnerFragment() {
        // Created once and cached, so the partner fragment keeps its fields, such as its list and
        // page, while the other tab is shown.
        if (partnerFragment == null) {
            partnerFragment = new PartnerFragment();
        }
        return partnerFragment;
    }

    public final RedeemFragment getRedeemFragment() {
        if (redeemFragment == null) {
            redeemFragment = new RedeemFragment();
        }
        return redeemFragment;
    }

    public final void initFragments() {
        // 初始化fragment
        fragments.clear();
        fragments.add(getRedeemFragment());
        // The partner fragment is created here only when partners are enabled, the same condition
        // under which setupTabs keeps its button.
        if (HomeRouter.getInstance().isPartnerEnabled()) {
            fragments.add(getPartnerFragment());
        }
    }
}
