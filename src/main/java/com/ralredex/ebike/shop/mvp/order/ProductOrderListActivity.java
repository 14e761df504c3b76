/*
 * Hosts three order-list fragments in a ViewPager and keeps the pager and a three-button
 * RadioGroup in step. onRouteReady builds the fragment list first and the button-to-page mapping
 * second. Checking a button moves the pager, and selecting a page checks the button at that child
 * index; the checked button gets the medium typeface and the rest the regular one. On destroy each
 * fragment is told to release its presenter.
 */
package com.ralredex.ebike.shop.mvp.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import com.ralredex.ebike.customview.FontUtils;
import com.ralredex.ebike.mvp.MvpActivity;
import app.mvp.base.PresenterBase;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProductOrderListActivity extends MvpActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private RadioButton rbAll;
    private RadioButton rbSelf;
    private RadioButton rbPostal;

    private String[] titles;
    private AllOrderFragment allOrderFragment;
    private SelfFragment selfFragment;
    private PostalFragment postalFragment;

    private ArrayList<ShopBaseFragment> fragments =new ArrayList<>();
    private ArrayList<PagerData> pagerDataList =new ArrayList<>();
    /**
     * Guards goToSignUp so it can run only once per activity instance.
     */
    private AtomicBoolean atomicBoolean = new AtomicBoolean(false);


    @Override
    @Nullable
    public PresenterBase createPresenter() {
        // The activity has no presenter of its own; each fragment creates one.
        return null;
    }

    @Override
    public void initViewData() {
        viewPager = findViewById(R.id.view_pager);
        radioGroup = findViewById(R.id.rg);
        rbAll = findViewById(R.id.rb_all);
        rbSelf = findViewById(R.id.rb_self);
        rbPostal = findViewById(R.id.rb_postal);

    }

    @Override
    public void setupListeners() {
        viewPager.addOnPageChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onRouteReady() {
        // Pages must exist first: initTabs checks the first button, which fires onCheckedChanged
        // and calls viewPager.setCurrentItem.
        initPagers();
        initTabs();
    }

    public void goToSignUp(Class clazz, Bundle bundle) {
        // compareAndSet turns false into true only once, so repeated calls do not launch a second
        // screen or call finish twice.
        if (atomicBoolean.compareAndSet(false,true)){ //cas操作，
            hostActivity.goToActivity(clazz,bundle);
            finish();
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Walks every button-to-page mapping so exactly the checked button is drawn medium and all
        // others regular.
        for (int i=0;i<pagerDataList.size();i++){
            PagerData pagerData = pagerDataList.get(i);
            RadioButton rb = pagerData.getRb();
            if (rb.getId()==checkedId){ //当前rg对应的时pagerData

                L.e("request_rg","当前按钮切换到的页面="+pagerData.getPagerPosition());

                viewPager.setCurrentItem(pagerData.getPagerPosition()); //显示当前rb对应的viewpager
                rb.setTypeface(FontUtils.getSFMedium(hostActivity));
            }
            else {
                rb.setTypeface(FontUtils.getSFRegular(hostActivity));
            }
        }
    }

    private void initPagers() {
        // Cleared so repeated calls do not add the fragments twice; existing fragment instances
        // are reused.
        fragments.clear();

        if (allOrderFragment==null){
            allOrderFragment = new AllOrderFragment();
        }
        fragments.add(allOrderFragment);

        if (selfFragment==null){
            selfFragment = new SelfFragment();
        }
        fragments.add(selfFragment);

        if (postalFragment==null){
            postalFragment = new PostalFragment();
        }
        fragments.add(postalFragment);

        
        FragmentManager mFragment = getSupportFragmentManager();
        // The adapter reads the outer fragments list, so its order decides which fragment is at
        // each page.
        viewPager.setAdapter(new OrderPagerAdapter(mFragment));
    }

    private void initTabs(){
        pagerDataList.clear();
        pagerDataList.add(new PagerData(rbAll,0));
        pagerDataList.add(new PagerData(rbSelf,1));
        pagerDataList.add(new PagerData(rbPostal,2));

        ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);

        // Sets the starting typefaces by id, with the first button drawn medium to match the
        // checked state.
        for (int i=0;i<pagerDataList.size();i++){
            PagerData pagerData = pagerDataList.get(i);
            RadioButton rb = pagerData.getRb();
            if (rb.getId()==R.id.rb_all){
                rb.setTypeface(FontUtils.getSFMedium(hostActivity));
            }else {
                rb.setTypeface(FontUtils.getSFRegular(hostActivity));
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_order_list;
    }

    @Override
    public void setupOptionalFeature() {
        StatusBarUtil.initImmersionBar(hostActivity);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        L.e("request_rg","当前显示的页面="+position);

        // Uses the child index as the page index, so the RadioGroup's children must be in page
        // order.
        if (position<radioGroup.getChildCount()){
            ((RadioButton)radioGroup.getChildAt(position)).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each fragment releases its presenter when the activity is destroyed.
        if (allOrderFragment!=null){
            allOrderFragment.getNotifyDestroy();
        }
        if (postalFragment!=null){
            postalFragment.getNotifyDestroy();
        }
        if (selfFragment!=null){
            selfFragment.getNotifyDestroy();
        }
    }

    public class OrderPagerAdapter extends FragmentStatePagerAdapter {

        public OrderPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // An empty title is returned when no titles exist or there are fewer titles than
            // pages.
            if(null == titles)
                return "";

            if (titles.length > position)
                return titles[position];

            return "";
        }
    }
}
