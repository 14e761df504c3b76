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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.airbnb.lottie.LottieAnimationView;
import com.ralredex.ebike.R;

import app.common.CityConfig;
import app.config2.Country;
import app.clicks.AppFonts;
import app.clicks.ThrottledClickListener;
import app.util5.StatusBarUtils;
import app.util5.Logger;
import network.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Seven-page first-use guide. Each page has its own animation view, and the page content depends
 * on the device type, the screen width and the country.
 */
public class GuidePagerActivity extends FragmentActivity {

	public BGABanner banner;
	/**
	 * Holds one view per page. Its order is the banner's page order.
	 */
	public List<View> pages = new ArrayList<>();
	/**
	 * Must stay index-aligned with pages, because handlePageSelected uses the banner position
	 * directly as an index here. Each buildPage* method adds exactly one view, in build order.
	 */
	public List<LottieAnimationView> lottieViews = new ArrayList<>();
	public int screenWidth;
	public boolean isFirstScanBicycle;
	/**
	 * Stays 0 when no bundle is passed. Any value other than 4 or 11 selects the bicycle
	 * resources.
	 */
	public int deviceType = 0;

	/**
	 * Both banner and screenWidth must already be set, and deviceType must already be read. The
	 * builders inflate layouts by width, and setData needs the banner.
	 */
	private void setupPages() {
		pages.clear();
		pages.add(buildPageZero());
		pages.add(buildPageOne());
		pages.add(buildPageTwo());
		pages.add(buildPageThree());
		pages.add(buildPageFour());
		pages.add(buildPageFive());
		pages.add(buildPageSix());

		banner.setData(pages);
		// The selected-page listener is not invoked for the initial page, so the first page's
		// animation is handled here.
		playFirstAnimation();
	}

	private void setupBannerListener() {
		banner = findViewById(R.id.banner_guide_content);
		banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				handlePageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * When the bundle is absent, both fields keep their defaults (false and 0).
	 */
	public final void readIntentExtras() {
		Bundle bundle = getIntent().getBundleExtra("action_bundle_data");
		if (null == bundle) {
			return;
		}
		isFirstScanBicycle = bundle.getBoolean("is_first_scan_bicycle", false);
		deviceType = bundle.getInt("guide_device_type", 0);
	}

	public final void playFirstAnimation() {
		Logger.logTagged("request_guide","playFirstLottieAnim --------------->");
		// Guards against running before any page has been built.
		if (lottieViews.isEmpty()) {
			return;
		}
		lottieViews.get(0).playAnimation();
	}

	// 设置 onPage 选中
	public final void handlePageSelected(int position) {
		Logger.logTagged("request_guide","onPageSelected --------------->" + position);
		// Any position without a matching animation view is ignored, so no index is ever out of
		// bounds.
		if (position < 0) {
			return;
		}

		if (lottieViews.isEmpty() || position >= lottieViews.size()) {
			return;
		}

		// Every view is passed through h() first, so the q() call on the selected page comes last
		// and is not undone by the loop.
		for (int i = 0; i < lottieViews.size(); i++) {
			lottieViews.get(i).cancelAnimation();
		}

		lottieViews.get(position).playAnimation();
	}

	// 首页
	public final View buildPageZero() {
		View pageZero;
		// Screens at least 900 wide use the base layout and smaller screens the _2 variant. The
		// same threshold is used on every page.
		if (screenWidth >= 900) {
			pageZero = View.inflate(this, R.layout.guide_page_zero, null);
		} else {
			pageZero = View.inflate(this, R.layout.guide_page_zero_2, null);
		}
		LottieAnimationView lottieZero = pageZero.findViewById(R.id.lottie_zero);
		// 4 selects the ebike animation, 11 the moped animation, and anything else the bicycle
		// animation.
		if (deviceType == 4) {
			lottieZero.setAnimation(R.raw.guide_how_to_ble_ebike);
		} else if (deviceType == 11) {
			lottieZero.setAnimation(R.raw.guide_how_to_ble_moped_new);
		} else {
			lottieZero.setAnimation(R.raw.guide_how_to_ble_bicycle);
		}
		lottieViews.add(lottieZero);

		FrameLayout flCancel = pageZero.findViewById(R.id.fl_cancel_guide);
		flCancel.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				finish();
			}
		});
		Button btnNextZero = pageZero.findViewById(R.id.btn_next_zero);
		btnNextZero.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				goToNextItem();
			}
		});
		return pageZero;
	}

	// 充电指引页
	public final View buildPageOne() {
		View pageOne;
		if (screenWidth >= 900) {
			pageOne = View.inflate(this, R.layout.guide_page_one, null);
		} else {
			pageOne = View.inflate(this, R.layout.guide_page_one_2, null);
		}

		LottieAnimationView lottieOne = pageOne.findViewById(R.id.lottie_one);

		// This value is compared against country parent ids. Thailand and Vietnam get their own
		// animation, and every other value falls back to the sg one.
		int parentId = CityConfig.getInstance().getBeginTime();
		if (parentId == Country.Thailand.getParintId()) {
			lottieOne.setAnimation(R.raw.guide_how_to_charge_th);
		} else if (parentId == Country.Vietnam.getParintId()) {
			lottieOne.setAnimation(R.raw.guide_how_to_charge_vn);
		} else {
			lottieOne.setAnimation(R.raw.guide_how_to_charge_sg);
		}

		lottieViews.add(lottieOne);

		FrameLayout flCancel = pageOne.findViewById(R.id.fl_cancel_guide);
		flCancel.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				finish();
			}
		});

		Button btnNextOne = pageOne.findViewById(R.id.btn_next_one);
		btnNextOne.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				goToNextItem();
			}
		});
		return pageOne;
	}

	// 扫码开锁页
	public final View buildPageTwo() {
		View pageTwo;
		if (screenWidth >= 900) {
			pageTwo = View.inflate(this, R.layout.guide_page_two, null);
		} else {
			pageTwo = View.inflate(this, R.layout.guide_page_two_2, null);
		}
		
		LottieAnimationView lottieTwo = pageTwo.findViewById(R.id.lottie_start_two);
		TextView tvStartTripTitle = pageTwo.findViewById(R.id.tv_start_trip_title);
		TextView tvStartTripGuide = pageTwo.findViewById(R.id.tv_start_trip_guide);
		LinearLayout llEnsure = pageTwo.findViewById(R.id.ll_ensure);
		
		if (deviceType == 4) {
			lottieTwo.setAnimation(R.raw.guide_how_to_scan_ride_ebike);
			tvStartTripTitle.setText(getString(R.string.common_text_unlockebike));
			tvStartTripGuide.setText(getString(R.string.common_text_ebikecode));
			// The ensure row is shown only in the bicycle branch.
			llEnsure.setVisibility(View.GONE);
		} else if (deviceType == 11) {
			lottieTwo.setAnimation(R.raw.guide_how_to_scan_ride_moped_new);
			tvStartTripTitle.setText(getString(R.string.common_text_unlockmoped));
			tvStartTripGuide.setText(getString(R.string.common_text_howscanmoped));
			llEnsure.setVisibility(View.GONE);
		} else {
			lottieTwo.setAnimation(R.raw.guide_how_to_scan_ride_bicycle);
			tvStartTripTitle.setText(getString(R.string.common_text_htuf));
			tvStartTripGuide.setText(getString(R.string.common_text_htufi));
			llEnsure.setVisibility(View.VISIBLE);
		}
		lottieViews.add(lottieTwo);

		FrameLayout flCancel = pageTwo.findViewById(R.id.fl_cancel_guide);
		flCancel.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				finish();
			}
		});

		Button btnNextTwo = pageTwo.findViewById(R.id.btn_next_two);
		btnNextTwo.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				goToNextItem();
			}
		});
		return pageTwo;
	}

	// 结束骑行页
	public final View buildPageThree() {
		View pageThree;
		if (screenWidth >= 900) {
			pageThree = View.inflate(this, R.layout.guide_page_three, null);
		} else {
			pageThree = View.inflate(this, R.layout.guide_page_three_2, null);
		}

		Button btnNextThree = pageThree.findViewById(R.id.btn_next_three);
		TextView tvEndGuide = pageThree.findViewById(R.id.tv_end_guide);
		LottieAnimationView lottieThree = pageThree.findViewById(R.id.lottie_three);
		
		if (deviceType == 4) {
			lottieThree.setAnimation(R.raw.guide_how_to_end_ride_ebike_th);
			tvEndGuide.setText(getString(R.string.common_text_presslockendtrip));
		} else if (deviceType == 11) {
			lottieThree.setAnimation(R.raw.guide_how_to_end_ride_moped_new_th);
			tvEndGuide.setText(getString(R.string.common_text_presslockendtrip));
		} else {
			// The country split applies only to bicycles. For ebikes and mopeds the _th animations
			// are used whatever the country.
			int parentId = CityConfig.getInstance().getBeginTime();
			if (parentId == Country.Thailand.getParintId()) {
				lottieThree.setAnimation(R.raw.guide_how_to_end_ride_bicycle_th);
				tvEndGuide.setText(getString(R.string.common_text_htun));
			} else if (parentId == Country.Vietnam.getParintId()) {
				lottieThree.setAnimation(R.raw.guide_how_to_end_ride_bicycle_vn);
				tvEndGuide.setText(getString(R.string.common_text_presslockendtrip));
			} else {
				lottieThree.setAnimation(R.raw.guide_how_to_end_ride_bicycle_sg);
				tvEndGuide.setText(getString(R.string.common_text_htun));
			}
		}
		lottieViews.add(lottieThree);

		FrameLayout flCancel = pageThree.findViewById(R.id.fl_cancel_guide);
		flCancel.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				finish();
			}
		});

		btnNextThree.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				goToNextItem();
			}
		});
		return pageThree;
	}

	public final View buildPageFour() {
		View pageFour;
		if (screenWidth >= 900) {
			pageFour = View.inflate(this, R.layout.guide_page_four, null);
		} else {
			pageFour = View.inflate(this, R.layout.guide_page_four_2, null);
		}

		LottieAnimationView lottieFour = pageFour.findViewById(R.id.lottie_four);
		lottieViews.add(lottieFour);

		FrameLayout flCancel = pageFour.findViewById(R.id.fl_cancel_guide);
		TextView tv4 = pageFour.findViewById(R.id.tv_four);
		setupClickableText(tv4);

		flCancel.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				finish();
			}
		});

		Button btnNextFour = pageFour.findViewById(R.id.btn_next_four);
		btnNextFour.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				goToNextItem();
			}
		});
		return pageFour;
	}

	public final View buildPageFive() {
		View pageFive;
		if (screenWidth >= 900) {
			pageFive = View.inflate(this, R.layout.guide_page_five, null);
		} else {
			pageFive = View.inflate(this, R.layout.guide_page_five_2, null);
		}
		
		LottieAnimationView lottieFive = pageFive.findViewById(R.id.lottie_five);
		lottieViews.add(lottieFive);

		FrameLayout flCancel = pageFive.findViewById(R.id.fl_cancel_guide);
		flCancel.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				finish();
			}
		});

		Button btnNextFive = pageFive.findViewById(R.id.btn_next_five);
		btnNextFive.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				goToNextItem();
			}
		});
		return pageFive;
	}

	public final View buildPageSix() {
		View pageSix;
		if (screenWidth >= 900) {
			pageSix = View.inflate(this, R.layout.guide_page_six, null);
		} else {
			pageSix = View.inflate(this, R.layout.guide_page_six_2, null);
		}
		
		LottieAnimationView lottieSix = pageSix.findViewById(R.id.lottie_six);
		lottieViews.add(lottieSix);

		FrameLayout flCancel = pageSix.findViewById(R.id.fl_cancel_guide);
		flCancel.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				finish();
			}
		});

		Button btnNextSix = pageSix.findViewById(R.id.btn_next_six);
		btnNextSix.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onThrottledClick() {
				// The last page closes the guide instead of advancing. goToNextItem would do
				// nothing here anyway.
				finishActivity();
			}
		});
		return pageSix;
	}

	public final void goToNextItem() {
		int currentItem = banner.getCurrentItem();
		int itemCount = banner.getItemCount();
		Logger.logTagged("request_guide","条目总数：" + itemCount);
		Logger.logTagged("request_guide","当前条目：" + currentItem);

		// Does nothing on the last page. For example, with 7 items and current item 6, nextPage is
		// 7, which is not less than 7.
		int nextPage = currentItem + 1;
		if (nextPage < itemCount) {
			banner.getViewPager().setCurrentItem(nextPage, true);
		}
	}

	public final void finishActivity() {
		finish();
	}

	/**
	 * Styles only the middle phrase of the sentence with a semibold, non-underlined span.
	 */
	public final void setupClickableText(TextView tv) {
		String hideText = getString(R.string.common_text_purch) +
				" " +
				getString(R.string.common_text_passcad) +
				" " +
				getString(R.string.common_text_saveaway);
		SpannableStringBuilder style = new SpannableStringBuilder(hideText);
		// The phrase was just appended, so indexOf never returns -1. If the first part already
		// contains the phrase, the earlier match is the one styled. Example: "Buy" + " " + "Pass"
		// gives start 4 and end 8.
		int start = hideText.indexOf(getString(R.string.common_text_passcad));
		int end = start + getString(R.string.common_text_passcad).length();
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setTypeface(AppFonts.sfProTextSemibold(GuidePagerActivity.this));
				ds.setColor(ContextCompat.getColor(GuidePagerActivity.this, R.color.col_333333));
				ds.setUnderlineText(false);
			}
		};
		style.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Removes the default highlight that appears when the span is tapped.
		tv.setHighlightColor(Color.TRANSPARENT);
		tv.setText(style);
		// Without a LinkMovementMethod, ClickableSpan never receives touch events.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void registerBackCallback() {
		// Back is swallowed while the guide is shown. Only the cancel buttons and the last page's
		// button close it.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				// 这里不做任何处理，直接拦截 返回操作
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_pager);
		// The order below matters. Extras and width must be set before setupPages reads them, and
		// setupBannerListener assigns banner before setupPages uses it.
		registerBackCallback();
		readIntentExtras();
		StatusBarUtils.applyWhiteStatusBar(this);
		screenWidth = AppInfo.getScreenHeight(this);
		setupBannerListener();
		setupPages();
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		super.setRequestedOrientation(requestedOrientation);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		StatusBarUtils.initStatusBar(this);
	}
}
