/*
 * Shows a four-step guide as a swipeable banner, with a step number image and a tip line below
 * that change with the selected page. initHelpInfos builds one number icon and tip per step, and
 * initPages inflates one layout per step, both in the same order so that list index matches page
 * index. The third step has no plain tip; it shows a styled text with two emphasized values
 * instead.
 */
package com.ralredex.ebike.mvp.paynow;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.PayNowHelpInfo;
import com.ralredex.ebike.mvp.MvpActivity;

import app.mvp.base.PresenterBase;

import java.util.ArrayList;
import java.util.List;

import app.clicks.AppFonts;

import app.util5.StatusBarUtils;

public class PayNowUoHelpActivity extends MvpActivity {

    public BGABanner guideBanner;
    public ImageView numImage;
    public TextView msgView;
    /**
     * Inflated step views, index-aligned with helpInfos.
     */
    public List<View> pages = new ArrayList<>();
    /**
     * Number icon and tip for each step, read by index in onPageSelected.
     */
    public List<PayNowHelpInfo> helpInfos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_now_uo_help;
    }

    @Override
    @Nullable
    public PresenterBase createPresenter() {
        return null;
    }

    @Override
    public void onRouteReady() {
        initHelpInfos();
        initPages();
    }

    @Override
    public void initViewData() {
        guideBanner = findViewById(R.id.banner_guide_content);
        numImage = findViewById(R.id.iv_num);
        msgView = findViewById(R.id.tv_msg);
    }

    @Override
    public void setupListeners() {
        guideBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int groupId, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int groupId) {
                // Guards against a page index with no matching entry in helpInfos, so the lookup
                // cannot go out of range.
                if (groupId >= helpInfos.size()) return;
                PayNowHelpInfo bannerInfo = helpInfos.get(groupId);
                int numIcon = bannerInfo.getNumIcon();
                String tip = bannerInfo.getTip();
                numImage.setImageResource(numIcon);
                // Page index 2 has an empty tip, so the styled text from setAgreementText is shown
                // in its place.
                if (groupId == 2) {
                    setAgreementText(msgView);
                } else {
                    msgView.setText(tip);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void setupOptionalFeature() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity);
    }

    private void initPages() {
        pages.clear();

        // Four iterations map indexes 0 to 3 to the four step layouts; layoutId starts at 0 only
        // as the initial value before the branches.
        for (int i = 0; i < 4; ++i) {
            int layoutId = 0;
            if (i == 0) {
                layoutId = R.layout.uo_help_one;
            } else if (i == 1) {
                layoutId = R.layout.uo_help_two;
            } else if (i == 2) {
                layoutId = R.layout.uo_help_three;
            } else if (i == 3) {
                layoutId = R.layout.uo_help_four;
            }

            // Pages are inflated with no parent, and the banner receives the whole list at once.
            View pageView = View.inflate(this, layoutId, null);
            pages.add(pageView);
        }

        guideBanner.setData(pages);
    }

    private void initHelpInfos() {
        // Cleared first so a second call rebuilds the four entries instead of appending after the
        // old ones.
        helpInfos.clear();

        PayNowHelpInfo helpInfo = new PayNowHelpInfo();
        helpInfo.setNumIcon(R.drawable.pay_now_numb_1);
        helpInfo.setTip(getString(R.string.common_text_openuobapp));
        helpInfos.add(helpInfo);

        helpInfo = new PayNowHelpInfo();
        helpInfo.setNumIcon(R.drawable.pay_now_numb_2);
        helpInfo.setTip(getString(R.string.common_text_tapselefrdevice));
        helpInfos.add(helpInfo);

        helpInfo = new PayNowHelpInfo();
        helpInfo.setNumIcon(R.drawable.pay_now_numb_3);
        helpInfo.setTip("");
        helpInfos.add(helpInfo);

        helpInfo = new PayNowHelpInfo();
        helpInfo.setNumIcon(R.drawable.pay_now_numb_4);
        helpInfo.setTip(getString(R.string.common_text_topupcomp));
        helpInfos.add(helpInfo);
    }

    private void setAgreementText(TextView appTextView) {
        String trustTxt = getString(R.string.common_text_verifuen);
        String uennoTxt = " 209900001Z ";
        String entityTxt = getString(R.string.common_text_verifentity);
        String entityDetailTxt =" EXAMPLE MOBILITY CO. ";
        String verifyTxt = getString(R.string.common_text_slidebtn);

        String text = trustTxt + uennoTxt + entityTxt + entityDetailTxt + verifyTxt;

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        // The trimmed values are located in the built text to set span bounds; they are always
        // found, because the text was built from them, but indexOf returns the first match if the
        // same text appears earlier.
        int uenStart = text.indexOf(uennoTxt.trim());
        int uenEnd = uenStart + uennoTxt.trim().length();
        int entityStart = text.indexOf(entityDetailTxt.trim());
        int entityEnd = entityStart + entityDetailTxt.trim().length();

        // The click handler is empty; the span is used for its drawing: the colour from
        // R.color.col_333333, no underline and a semibold face.
        ClickableSpan uenNoSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.col_333333));
                ds.setUnderlineText(false);
                ds.setTypeface(AppFonts.sfProTextSemibold(getApplicationContext()));
            }
        };

        ClickableSpan entityNameSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.col_333333));
                ds.setUnderlineText(false);
                ds.setTypeface(AppFonts.sfProTextSemibold(getApplicationContext()));
            }
        };

        ssb.setSpan(uenNoSpan, uenStart, uenEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(entityNameSpan, entityStart, entityEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap highlight on the spans, and LinkMovementMethod is
        // what lets ClickableSpan receive touches in a TextView.
        appTextView.setHighlightColor(Color.TRANSPARENT);
        appTextView.setText(ssb);
        appTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
