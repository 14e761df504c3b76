/*
 * Shows a five-page swipeable help guide with a step number image and a tip text below the banner,
 * both updated on each page change. onRouteReady fills helpInfos and then the banner pages, in the
 * same order, so a banner position indexes both lists. The third step has an empty tip; when it is
 * selected, setAgreementText writes a styled label-and-value text into the same TextView instead.
 * No presenter is used, so every piece of content is built locally.
 */
package com.ralredex.ebike.mvp.paynow;

import android.graphics.Color;
import android.graphics.Typeface;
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

public class PayNowDpHelpActivity extends MvpActivity {
    public BGABanner banner;
    public List<View> pageViews = new ArrayList<>();
    /**
     * One entry per banner page, at the same index as its view in pageViews.
     */
    public List<PayNowHelpInfo> helpInfos = new ArrayList<>();
    public ImageView numImage;
    public TextView msgText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_now_dp_help;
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
                // Positions past the end of helpInfos are ignored, so a page without a matching
                // entry leaves the previous icon and tip on screen.
                if (position >= helpInfos.size()) {
                    return;
                }
                PayNowHelpInfo info = helpInfos.get(position);
                int numIcon = info.getNumIcon();
                String tip = info.getTip();
                numImage.setImageResource(numIcon);
                // the third step shows the styled verification text instead of a plain tip
                if (position == 2) {
                    setAgreementText(msgText);
                } else {
                    msgText.setText(tip);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onRouteReady() {
        // helpInfos is filled before the banner receives its pages, so entries exist by the time
        // pages can be selected.
        loadHelpInfos();
        loadHelpPages();
    }

    /**
     * Clears and rebuilds the five step entries. Index 0 to 4 matches dp_help_one to dp_help_five,
     * and the entry at index 2 holds an empty tip because onPageSelected draws setAgreementText
     * there.
     */
    private void loadHelpInfos() {
        helpInfos.clear();
        PayNowHelpInfo helpInfo1 = new PayNowHelpInfo();
        helpInfo1.setNumIcon(R.drawable.pay_now_numb_1);
        helpInfo1.setTip(getString(R.string.common_text_opendbsposbapp));
        helpInfos.add(helpInfo1);

        PayNowHelpInfo helpInfo2 = new PayNowHelpInfo();
        helpInfo2.setNumIcon(R.drawable.pay_now_numb_2);
        helpInfo2.setTip(getString(R.string.common_text_tapphotolibr));
        helpInfos.add(helpInfo2);

        PayNowHelpInfo helpInfo3 = new PayNowHelpInfo();
        helpInfo3.setNumIcon(R.drawable.pay_now_numb_3);
        helpInfo3.setTip("");
        helpInfos.add(helpInfo3);

        PayNowHelpInfo helpInfo4 = new PayNowHelpInfo();
        helpInfo4.setNumIcon(R.drawable.pay_now_numb_4);
        helpInfo4.setTip(getString(R.string.common_text_taptranfmow));
        helpInfos.add(helpInfo4);

        PayNowHelpInfo helpInfo5 = new PayNowHelpInfo();
        helpInfo5.setNumIcon(R.drawable.pay_now_numb_5);
        helpInfo5.setTip(getString(R.string.common_text_topupcomp));
        helpInfos.add(helpInfo5);
    }

    /**
     * Inflates the five pages with no parent, in step order; clearing first keeps repeated calls
     * from adding duplicate pages.
     */
    public final void loadHelpPages() {
        pageViews.clear();
        View dpHelpOne = View.inflate(this, R.layout.dp_help_one, null);
        pageViews.add(dpHelpOne);

        View dpHelpTwo = View.inflate(this, R.layout.dp_help_two, null);
        pageViews.add(dpHelpTwo);

        View dpHelpThree = View.inflate(this, R.layout.dp_help_three, null);
        pageViews.add(dpHelpThree);

        View dpHelpFour = View.inflate(this, R.layout.dp_help_four, null);
        pageViews.add(dpHelpFour);

        View dpHelpFive = View.inflate(this, R.layout.dp_help_five, null);
        pageViews.add(dpHelpFive);

        // The banner displays pageViews in list order, which fixes the positions that
        // onPageSelected receives.
        banner.setData(pageViews);
    }

    /**
     * Builds uenLabel + padded value + entityLabel + padded value + payNowLabel. Both inserted values are
     * drawn semibold in col_333333 with no underline, through ClickableSpans whose clicks do
     * nothing.
     */
    public final void setAgreementText(TextView tvVerificaText) {
        String uenLabel = getString(R.string.common_text_verifuen);
        String uenValue = " " + "200000001Z" + " ";
        String entityLabel = getString(R.string.common_text_verifentity);
        String entityValue = " " + "EXAMPLE BIKES CO." + " ";
        String payNowLabel = getString(R.string.common_text_clickpaynow);
        String policyString = uenLabel + uenValue + entityLabel + entityValue + payNowLabel;
        SpannableStringBuilder builder = new SpannableStringBuilder(policyString);
        // Spans cover the trimmed value without its padding spaces. indexOf takes the first
        // occurrence, so the value must not appear earlier in the text. For example, if uenLabel
        // has 10 characters, the 10-character value spans 11 to 21.
        int uenStart = policyString.indexOf(uenValue.trim());
        int uenEnd = uenStart + uenValue.trim().length();
        int entityStart = policyString.indexOf(entityValue.trim());
        int entityEnd = entityStart + entityValue.trim().length();
        // Both spans use the same styling; only their ranges differ, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps any text inserted at either edge out of the span.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                super.updateDrawState(tp);
                tp.setColor(ContextCompat.getColor(getApplicationContext(), R.color.col_333333));
                tp.setUnderlineText(false);
                Typeface typeface = AppFonts.sfProTextSemibold(getApplicationContext());
                tp.setTypeface(typeface);
            }

            @Override
            public void onClick(@NonNull View view) {

            }
        }, uenStart, uenEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint tp) {
                super.updateDrawState(tp);
                tp.setColor(ContextCompat.getColor(getApplicationContext(), R.color.col_333333));
                tp.setUnderlineText(false);
                Typeface typeface = AppFonts.sfProTextSemibold(getApplicationContext());
                tp.setTypeface(typeface);
            }

            @Override
            public void onClick(@NonNull View view) {

            }
        }, entityStart, entityEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the colored background a TextView would otherwise draw
        // over a tapped span.
        tvVerificaText.setHighlightColor(Color.TRANSPARENT);
        tvVerificaText.setText(builder);
        // ClickableSpan only receives touches when the TextView has a LinkMovementMethod.
        tvVerificaText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Nullable
    @Override
    public PresenterBase createPresenter() {
        // No presenter is created for this screen.
        return null;
    }
}
