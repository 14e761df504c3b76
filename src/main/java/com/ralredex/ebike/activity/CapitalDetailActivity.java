/*
 * A two-page funds detail screen that shows a charge fragment and a cost fragment in a ViewPager,
 * kept in sync with a RadioGroup. Checking a button moves the pager, and swiping checks the
 * matching button. onPageReady reads the starting index from the launch bundle, builds the
 * fragments and adapter, then maps button ids to pages and checks the first button; a value of 2
 * checks the last one instead. The title's right action opens the billing rules web page, adding
 * device group and charge strategy when a trip is active. onDestroy releases both fragments'
 * presenters.
 */
package com.ralredex.ebike.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ralredex.ebike.databinding.ActivityCapitalDetailBinding;
import com.ralredex.ebike.fragment.capitaldetail.CapitalBaseFragment;
import com.ralredex.ebike.fragment.capitaldetail.ChargeFragment;
import com.ralredex.ebike.fragment.capitaldetail.CostFragment;
import com.ralredex.ebike.mvp.MvpVbActivity;

import app.mvp.base.DefaultPresenter;

import app.util.UrlParamUtils;

import app.common.Navigator;

import app.storage2.TripCache;

import app.config.AppConfigStore;

import app.util5.AppHelper;
import app.util5.DensityUtils;
import app.util5.Logger;
import app.util5.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 资金详情
 */
public class CapitalDetailActivity extends MvpVbActivity<DefaultPresenter, ActivityCapitalDetailBinding> implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * When null, getPageTitle returns empty strings for every page.
     */
    public String[] titles;
    /**
     * List order sets pager positions: index 0 is the charge fragment and 1 the cost fragment,
     * matching the positions stored in pagerData.
     */
    public ArrayList<CapitalBaseFragment> fragments = new ArrayList<>();
    public CostFragment costFragment;
    public ChargeFragment chargeFragment;
    public ArrayList<PagerData> pagerData = new ArrayList<>();
    /**
     * Only the value 2 changes the first page; 1 and any other value open the first button.
     */
    public int capitalIndex = 1;

    @Override
    @Nullable
    public DefaultPresenter createPresenter() {
        // The screen has no presenter of its own; each fragment owns its presenter and is released
        // in onDestroy.
        return null;
    }


    @Override
    public ActivityCapitalDetailBinding createViewBinding(LayoutInflater inflater) {
        return ActivityCapitalDetailBinding.inflate(inflater);
    }


    @Override
    public void initOptionalView() {
        if (shouldReleaseOnDestroy()){
            StatusBarUtils.applyWhiteStatusBar(this.hostActivity);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        binding.viewPager.addOnPageChangeListener(this);
        binding.rg.setOnCheckedChangeListener(this);
        binding.capitalTitle.setRightTextColor(R.color.col_666666);
        // getDimension returns pixels, so the size is turned back into sp before it is used as a
        // text size.
        int rightTitleSize = DensityUtils.pxToSp(this, getResources().getDimension(R.dimen.sp_14));
        binding.capitalTitle.setRightTextSize(rightTitleSize);
        binding.capitalTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline check runs first, so nothing else happens without a network
                // connection.
                if(!AppHelper.isNetworkAvailable(hostActivity)){
                    showToast(getString(R.string.common_text_neterrortryagain));
                    return;
                }
                String getBillingRulesUrl = AppConfigStore.getInstance().getBillingRulesUrl();
                // With no configured URL the click does nothing.
                if (TextUtils.isEmpty(getBillingRulesUrl)) {
                    return;
                }
                // Parameters are added only during an active trip; for example, device group 3 and
                // strategy 1 add deviceGroup=3 and chargeStrategy=1 through
                // UrlParamUtils.appendParams.
                boolean isActive = TripCache.getInstance().isActiveStatus(hostActivity);
                if (isActive) {
                    int currentDeviceGroup = TripCache.getInstance().getDeviceGroup(hostActivity);
                    int currentChargeStrategy = TripCache.getInstance().getChargeStrategy(hostActivity);
                    HashMap map = new HashMap<String, String>();
                    map.put("deviceGroup", String.valueOf(currentDeviceGroup));
                    map.put("chargeStrategy", String.valueOf(currentChargeStrategy));
                    getBillingRulesUrl = UrlParamUtils.appendParams(getBillingRulesUrl, map);
                }
                app.util.Logger.getInstance().log("bill","url = "+getBillingRulesUrl);
                Navigator.openWebViewIfOnline(hostActivity,
                        getString(R.string.common_text_help),
                        getBillingRulesUrl);
            }
        });
    }

    @Override
    public void onPageReady() {
        // Order matters: checking a button in initRadioButtons fires onCheckedChanged, which needs
        // pagerData filled and the adapter already set so setCurrentItem has pages.
        readCapitalIndex();
        setupFragments();
        initRadioButtons();
    }

    private void readCapitalIndex() {
        // These keys, including the spelling "captical_index", must match what the launching
        // screen puts in the bundle.
        Bundle bundle = getIntent().getBundleExtra("action_bundle_data");
        if (bundle != null) {
            capitalIndex = bundle.getInt("captical_index", 1);
        }
    }
    private void setupFragments() {
        // Clearing first keeps repeated calls from adding the fragments twice; existing fragment
        // instances are reused.
        fragments.clear();
        if (chargeFragment == null) {
            chargeFragment = new ChargeFragment();
        }
        fragments.add(chargeFragment);
        if (costFragment == null) {
            costFragment = new CostFragment();
        }

        fragments.add(costFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        binding.viewPager.setAdapter(new DetailPagerAdapter(fragmentManager));
    }

    private void initRadioButtons() {
        pagerData.clear();
        // Links each button id to a pager position: rb_balance to 0 (charge) and rb_spend to 1
        // (cost).
        pagerData.add(new PagerData(R.id.rb_balance, 0));
        pagerData.add(new PagerData(R.id.rb_spend, 1));
        if (capitalIndex == 2) {
            // With two buttons the last child is index 1, so a capitalIndex of 2 checks that child
            // and, through onCheckedChanged, shows its mapped page.
            RadioButton button = (RadioButton) binding.rg.getChildAt(binding.rg.getChildCount() - 1);
            button.setChecked(true);
        } else {
            RadioButton button = (RadioButton) binding.rg.getChildAt(0);//进来显示默认这个
            button.setChecked(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.logTagged("request_rg","当前显示的页面="+position);
        // Pages without a matching child are ignored; the code assumes child index equals page
        // position and that each child is a RadioButton.
        if(position<binding.rg.getChildCount()){
            RadioButton button = (RadioButton) binding.rg.getChildAt(position);
            // Checking the button fires onCheckedChanged, which calls setCurrentItem for the page
            // already shown.
            button.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Linear search over the two entries; an id with no entry, such as -1 when the group is
        // cleared, leaves the pager where it is.
        for(int i=0;i<pagerData.size();i++){
            // This local variable shadows the pagerData field inside the loop.
            PagerData pagerData = this.pagerData.get(i);
            int rbId = pagerData.getRbId();
            if(rbId == checkedId){
                Logger.logTagged("request_rg","当前按钮切换到的页面="+pagerData.getPagerPosition());
                binding.viewPager.setCurrentItem(pagerData.getPagerPosition());
                break;
            }
        }
    }


    public class DetailPagerAdapter extends FragmentStatePagerAdapter {
        public DetailPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the fragments list, so it stays 0 until setupFragments runs.
            return fragments.size();
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (titles == null) {
                return "";
            }

            // Positions past the end of titles get an empty title instead of an out-of-bounds
            // error.
            if (titles.length > position) {
                return titles[position];
            }

            return "";
        }
    }
    /**
     * Guards startOnce so only the first call launches a screen.
     */
    public AtomicBoolean navigated = new AtomicBoolean(false);
    public void startOnce(Class clazz, Bundle bundle) {
        // compareAndSet lets exactly one caller win, even if calls overlap; later calls do
        // nothing, and the winner also finishes this activity.
        if (navigated.compareAndSet(false,true)) {
            hostActivity.startActivityIfExists(clazz, bundle);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fragments exist only after setupFragments, so both are null if onPageReady never ran.
        if(costFragment!=null){
            costFragment.releasePresenter();
        }
        if(chargeFragment!=null){
            chargeFragment.releasePresenter();
        }
    }
}
