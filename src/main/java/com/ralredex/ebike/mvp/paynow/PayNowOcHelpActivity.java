/*
 * Shows a four-page swipeable help guide with a step number image and a plain tip text below the
 * banner, both updated on each page change. onRouteReady fills helpInfos and then the banner
 * pages, in the same order, so a banner position indexes both lists. Unlike the five-step guide,
 * every step here shows its stored tip directly, and no presenter is used.
 */
package com.ralredex.ebike.mvp.paynow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.PayNowHelpInfo;
import com.ralredex.ebike.mvp.MvpActivity;

import app.mvp.base.PresenterBase;

import java.util.ArrayList;
import java.util.List;

import app.util5.StatusBarUtils;

public class PayNowOcHelpActivity extends MvpActivity {
    public BGABanner banner;
    public List<View> pageViews = new ArrayList<>();
    /**
     * Four entries, where index 0 to 3 matches oc_help_one to oc_help_four in pageViews.
     */
    public List<PayNowHelpInfo> helpInfos = new ArrayList<>();
    public ImageView numImage;
    public TextView msgText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_now_oc_help;
    }

    @Override
    public void setupOptionalFeature() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity);
    }

    @Override
    public void initViewData() {
        banner = findViewById(R.id.banner_guide_content);
        numImage = findViewById(R.id.iv_num);
        msgText = findViewById(R.id.tv_msg);
    }

    @Override
    public void setupListeners() {
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions past the end of helpInfos are ignored, leaving the previous icon and
                // tip showing.
                if (position >= helpInfos.size()) {
                    return;
                }
                PayNowHelpInfo info = helpInfos.get(position);
                int numIcon = info.getNumIcon();
                String tip = info.getTip();
                numImage.setImageResource(numIcon);
                // Every step uses its plain stored tip; no page needs special text.
                msgText.setText(tip);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onRouteReady() {
        // helpInfos is filled before the banner receives its pages, so page selections find a
        // matching entry.
        loadHelpInfos();
        loadHelpPages();
    }

    private void loadHelpInfos() {
        helpInfos.clear();
        PayNowHelpInfo helpInfo1 = new PayNowHelpInfo();
        helpInfo1.setNumIcon(R.drawable.pay_now_numb_1);
        helpInfo1.setTip(getString(R.string.common_text_openocbctip));
        helpInfos.add(helpInfo1);

        PayNowHelpInfo helpInfo2 = new PayNowHelpInfo();
        helpInfo2.setNumIcon(R.drawable.pay_now_numb_2);
        helpInfo2.setTip(getString(R.string.common_text_openocbcapp));
        helpInfos.add(helpInfo2);

        PayNowHelpInfo helpInfo3 = new PayNowHelpInfo();
        helpInfo3.setNumIcon(R.drawable.pay_now_numb_3);
        helpInfo3.setTip(getString(R.string.common_text_reviewpayment));
        helpInfos.add(helpInfo3);

        PayNowHelpInfo helpInfo4 = new PayNowHelpInfo();
        helpInfo4.setNumIcon(R.drawable.pay_now_numb_4);
        helpInfo4.setTip(getString(R.string.common_text_paycomplet));
        helpInfos.add(helpInfo4);
    }

    /**
     * Inflates the four pages with no parent, in step order; clearing first keeps repeated calls
     * from adding duplicates.
     */
    private void loadHelpPages() {
        pageViews.clear();
        View ocHelpOne = View.inflate(this, R.layout.oc_help_one, null);
        pageViews.add(ocHelpOne);

        View ocHelpTwo = View.inflate(this, R.layout.oc_help_two, null);
        pageViews.add(ocHelpTwo);

        View ocHelpThree = View.inflate(this, R.layout.oc_help_three, null);
        pageViews.add(ocHelpThree);

        View ocHelpFour = View.inflate(this, R.layout.oc_help_four, null);
        pageViews.add(ocHelpFour);

        banner.setData(pageViews);
    }

    @Nullable
    @Override
    public PresenterBase createPresenter() {
        // No presenter is created for this screen.
        return null;
    }
}
