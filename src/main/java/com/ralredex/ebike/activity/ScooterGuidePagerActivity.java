package com.ralredex.ebike.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.airbnb.lottie.LottieAnimationView;
import com.ralredex.ebike.R;

import app.clicks.AppFonts;
import app.clicks.ThrottledClickListener;
import app.common.CityConfig;
import app.config2.Country;
import network.AppInfo;
import app.util5.Logger;
import app.util5.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ScooterGuidePagerActivity extends FragmentActivity {

    public List<View> pageViews = new ArrayList<>();
    public BGABanner banner;
    public int screenWidthDp;
    public List<LottieAnimationView> lottieViews = new ArrayList<>();

    public boolean isFirstScan;

    private void readLaunchExtras() {
        Bundle bundle = getIntent().getBundleExtra("action_bundle_data");
        // If the bundle is missing, isFirstScan keeps its default of false.
        if (bundle != null) {
            isFirstScan = bundle.getBoolean("is_first_scan_scooter", false);
        }
    }

    private View buildPageFive() {
        // Widths of 900 and above use the first layout, and anything smaller uses the "_2"
        // variant. The same rule is repeated in every page builder.
        View pageFive = this.screenWidthDp >= 900 ? View.inflate(this, R.layout.guide_page_five_scooter, null) : View.inflate(this, R.layout.guide_page_five_2_scooter, null);
        LottieAnimationView lottieFive = (LottieAnimationView) pageFive.findViewById(R.id.lottie_five_scooter);
        this.lottieViews.add(lottieFive);
        Button nextButton = (Button) pageFive.findViewById(R.id.btn_next_five);
        ((FrameLayout) pageFive.findViewById(R.id.fl_cancel_guide)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                finish();
            }
        });
        nextButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                advancePage();
            }
        });
        return pageFive;
    }

    private View buildPageFour() {
        View pageFour = this.screenWidthDp >= 900 ? View.inflate(this, R.layout.guide_page_four_scooter, null) : View.inflate(this, R.layout.guide_page_four_2_scooter, null);
        LottieAnimationView lottieFour = (LottieAnimationView) pageFour.findViewById(R.id.lottie_four_scooter);
        this.lottieViews.add(lottieFour);
        ((FrameLayout) pageFour.findViewById(R.id.fl_cancel_guide)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                finish();
            }
        });
        ((Button) pageFour.findViewById(R.id.btn_next_four)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                advancePage();
            }
        });
        return pageFour;
    }

    private View buildPageOne() {
        View pageOne = this.screenWidthDp >= 900 ? View.inflate(this, R.layout.guide_page_one, null) : View.inflate(this, R.layout.guide_page_one_2, null);
        LottieAnimationView lottieOne = (LottieAnimationView) pageOne.findViewById(R.id.lottie_one);
        // The Thailand animation is used only when getBeginTime() equals
        // Country.Thailand.getParintId(). Every other value falls back to the sg animation.
        if (CityConfig.getInstance().getBeginTime() == Country.Thailand.getParintId()) {
            lottieOne.setAnimation(R.raw.guide_how_to_charge_th);
        } else {
            lottieOne.setAnimation(R.raw.guide_how_to_charge_sg);
        }
        this.lottieViews.add(lottieOne);
        ((FrameLayout) pageOne.findViewById(R.id.fl_cancel_guide)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                finish();
            }
        });
        ((Button) pageOne.findViewById(R.id.btn_next_one)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                advancePage();
            }
        });
        return pageOne;
    }

    private View buildPageSix() {
        View pageSix = this.screenWidthDp >= 900 ? View.inflate(this, R.layout.guide_page_six_scooter, null) : View.inflate(this, R.layout.guide_page_six_2_scooter, null);
        LottieAnimationView lottieSix = (LottieAnimationView) pageSix.findViewById(R.id.lottie_six_scooter);
        this.lottieViews.add(lottieSix);
        ((FrameLayout) pageSix.findViewById(R.id.fl_cancel_guide)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                finish();
            }
        });
        Button nextButton = (Button) pageSix.findViewById(R.id.btn_next_six);
        // The styled purchase text has to be set before the page is shown, because it replaces the
        // layout's own text for tv_one.
        setupPurchaseText((TextView) pageSix.findViewById(R.id.tv_one));
        nextButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                advancePage();
            }
        });
        return pageSix;
    }

    private View buildPageThree() {
        View pageThree = this.screenWidthDp >= 900 ? View.inflate(this, R.layout.guide_page_three_scooter, null) : View.inflate(this, R.layout.guide_page_three_2_scooter, null);
        LottieAnimationView lottieThree = (LottieAnimationView) pageThree.findViewById(R.id.lottie_three_scooter);
        this.lottieViews.add(lottieThree);
        ((FrameLayout) pageThree.findViewById(R.id.fl_cancel_guide)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                finish();
            }
        });
        ((Button) pageThree.findViewById(R.id.btn_next_three)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                advancePage();
            }
        });
        return pageThree;
    }

    private View buildPageTwo() {
        View pageTwo = this.screenWidthDp >= 900 ? View.inflate(this, R.layout.guide_page_two_scooter, null) : View.inflate(this, R.layout.guide_page_two_2_scooter, null);
        FrameLayout cancelLayout = (FrameLayout) pageTwo.findViewById(R.id.fl_cancel_guide);
        LottieAnimationView lottieTwo = (LottieAnimationView) pageTwo.findViewById(R.id.lottie_two_scooter);
        this.lottieViews.add(lottieTwo);
        cancelLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                finish();
            }
        });
        ((Button) pageTwo.findViewById(R.id.btn_next_two)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                advancePage();
            }
        });
        return pageTwo;
    }

    private View buildPageZero() {
        View pageZero = this.screenWidthDp >= 900 ? View.inflate(this, R.layout.guide_page_zero_scooter, null) : View.inflate(this, R.layout.guide_page_zero_2_scooter, null);
        Button mNextBtn = (Button) pageZero.findViewById(R.id.btn_next_zero);
        FrameLayout mFlCancelGuide = (FrameLayout) pageZero.findViewById(R.id.fl_cancel_guide);
        LottieAnimationView lottieZero = (LottieAnimationView) pageZero.findViewById(R.id.lottie_zero_scooter);
        this.lottieViews.add(lottieZero);
        mFlCancelGuide.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                finish();
            }
        });


        mNextBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                advancePage();
            }
        });
        return pageZero;
    }

    private void finishGuide() {
        finish();
    }

    private void advancePage() {
        int currentItem = this.banner.getCurrentItem();
        int count = this.banner.getItemCount();
        Logger.logTagged("request_guide", "条目总数：" + count);
        Logger.logTagged("request_guide", "当前条目：" + currentItem);
        int nextIndex = currentItem + 1;
        // There is no wrap-around: on the last page the index would equal the count, so nothing
        // happens. For example, with 9 pages and the current item at 8, the next index is 9, which
        // is not less than 9. The last page uses finishGuide instead.
        if (nextIndex < count) {
            this.banner.getViewPager().setCurrentItem(nextIndex, true);
        }
    }

    private void playAnimationAt(int position) {
        Logger.logTagged("request_guide", "onPageSelected --------------->" + position);
        // The range check also skips empty-list and out-of-range positions, so a position with no
        // matching animation view is ignored. Every view gets h() first, and then only the view at
        // the selected position gets q().
        if (position >= 0 && !this.lottieViews.isEmpty() && position < this.lottieViews.size()) {
            for (int i = 0; i < this.lottieViews.size(); i++) {
                this.lottieViews.get(i).cancelAnimation();
            }
            this.lottieViews.get(position).playAnimation();
        }
    }


    /**
     * Each build method adds exactly one animation view, so the call order here fixes both the
     * page order and the index of each page's animation in lottieViews. playAnimationAt relies on
     * page position and list index being equal, so add or reorder pages only as whole build calls.
     */
    private void populatePages() {
        this.pageViews.clear();
        View pageZero = buildPageZero();
        this.pageViews.add(pageZero);
        View pageOne = buildPageOne();
        this.pageViews.add(pageOne);
        View pageTwo = buildPageTwo();
        this.pageViews.add(pageTwo);
        View pageThree = buildPageThree();
        this.pageViews.add(pageThree);
        View pageFour = buildPageFour();
        this.pageViews.add(pageFour);
        View pageFive = buildPageFive();
        this.pageViews.add(pageFive);
        View pageSix = buildPageSix();
        this.pageViews.add(pageSix);
        View pageSeven = buildPageSeven();
        this.pageViews.add(pageSeven);
        View pageEight = buildPageEight();
        this.pageViews.add(pageEight);
        // The banner must hold all nine pages before the first animation starts, because
        // advancePage and the page listener read positions from it.
        this.banner.setData(this.pageViews);
        // Page 0 is shown without a selection change, so its animation is started here rather than
        // through onPageSelected.
        this.playFirstAnimation();
    }

    private void setupBanner() {
        this.banner = (BGABanner) this.findViewById(R.id.banner_guide_content);
        this.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                playAnimationAt(position);
            }
        });
    }

    private void playFirstAnimation() {
        Logger.logTagged("request_guide", "playFirstLottieAnim --------------->");
        if (this.lottieViews.isEmpty()) return;
        this.lottieViews.get(0).playAnimation();
    }

    private void setupPurchaseText(TextView tv) {
        String purchaseText = this.getString(R.string.common_text_purch);
        String passCardText = this.getString(R.string.common_text_passcad);
        String saveAwayText = this.getString(R.string.common_text_saveaway);
        String totalText = purchaseText + " " + passCardText + " " + saveAwayText;
        SpannableStringBuilder ssb = new SpannableStringBuilder(totalText);
        // The span covers the first place the pass-card text appears in the joined string. If the
        // purchase text is 3 characters long, the pass card starts at 3 + 1 space = 4, and a
        // pass-card text of 8 characters ends the span at 12.
        int startIndex = totalText.indexOf(this.getString(R.string.common_text_passcad));
        int endIndex = startIndex + passCardText.length();
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setTypeface(AppFonts.sfProTextSemibold(ScooterGuidePagerActivity.this));
                ds.setColor(ContextCompat.getColor(ScooterGuidePagerActivity.this, R.color.col_333333));
                ds.setUnderlineText(false);
            }
        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a coloured background from appearing when the span is
        // pressed.
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setText(ssb);
        // ClickableSpan receives touches only when LinkMovementMethod is set. The click handler is
        // empty, so this only affects press handling.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final View buildPageEight() {
        View pageEight = this.screenWidthDp >= 900 ? View.inflate(this, R.layout.guide_page_eight_scooter, null) : View.inflate(this, R.layout.guide_page_eight_2_scooter, null);
        LottieAnimationView lottieEight = (LottieAnimationView) pageEight.findViewById(R.id.lottie_eight_scooter);
        this.lottieViews.add(lottieEight);
        ((FrameLayout) pageEight.findViewById(R.id.fl_cancel_guide)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                finish();
            }
        });
        ((Button) pageEight.findViewById(R.id.btn_next_eight)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // This is the only page whose button ends the guide; every earlier page advances
                // instead.
                finishGuide();
            }
        });
        return pageEight;
    }

    public final View buildPageSeven() {
        View pageSeven = this.screenWidthDp >= 900 ? View.inflate(this, R.layout.guide_page_seven_scooter, null) : View.inflate(this, R.layout.guide_page_seven_2_scooter, null);
        LottieAnimationView lottieSeven = (LottieAnimationView) pageSeven.findViewById(R.id.lottie_seven_scooter);
        this.lottieViews.add(lottieSeven);
        ((FrameLayout) pageSeven.findViewById(R.id.fl_cancel_guide)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                finish();
            }
        });
        ((Button) pageSeven.findViewById(R.id.btn_next_seven)).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                advancePage();
            }
        });
        return pageSeven;
    }

    public void registerBackHandler() {
        // The callback is enabled from the start and bound to this activity's lifecycle. System
        // back is therefore swallowed, and the guide can be left only through a cancel area or the
        // last page's button.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Do nothing - prevent back navigation
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scooter_guide_pager);
        this.registerBackHandler();
        StatusBarUtils.applyWhiteStatusBar(this);
        // screenWidthDp has to be set before populatePages, because every page builder uses it to
        // choose its layout.
        this.screenWidthDp = AppInfo.getScreenHeight(this);
        // setupBanner must come before populatePages, which calls setData on the banner.
        this.setupBanner();
        this.readLaunchExtras();
        this.populatePages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the white status bar applied in onCreate, so the next screen does not
        // inherit it.
        StatusBarUtils.initStatusBar(this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }
}
