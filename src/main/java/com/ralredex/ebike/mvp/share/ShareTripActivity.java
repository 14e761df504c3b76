/*
 * Builds a shareable trip card. Trip figures from the launching intent are laid out over a chosen
 * background, and the card is saved as a JPEG and passed to ShareCompleteActivity. The list
 * selectContentList, edited through the type list and the route toggle, decides which family of
 * layouts is inflated into styleRoot. The counter shareTypeSelect picks a variant within that
 * family on each tap. Every layout path ends in the same formatting helpers, which turn the stored
 * distance, time, carbon, calories and step values into number and unit text, so onRouteReady must
 * read the intent before any layout or default list is built.
 */
package com.ralredex.ebike.mvp.share;

import image.compress.ImageCompressor;
import image.compress.SingleCompressCallback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.ShareBgAdapter;
import com.ralredex.ebike.adapter.ShareTypeAdapter;
import com.ralredex.ebike.bean.ShareBgBean;
import com.ralredex.ebike.bean.ShareTypeBean;
import com.ralredex.ebike.customview.GridLayoutDecoration;
import com.ralredex.ebike.customview.LinearHorizontalDecoration;
import com.ralredex.ebike.customview.SquareImageView;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.mvp.MvpPhoto2Activity;

import app.callback2.PermissionUriListener;

import app.util.BitmapUtils;
import app.util.NumberUtils;

import app.device.ShareContentType;

import app.mvp.base.PresenterBase;

import app.reward.ShareDefaults;

import app.clicks.AppFonts;
import app.clicks.ThrottledClickListener;

import app.dialog.CameraPhotoDialog;

import app.util5.DensityUtils;
import app.util5.FileUtils;
import app.util5.StatusBarUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SingleCompressCallback so that a photo picked for the background comes back through
 * onSingleSuccess once ImageCompressor has processed it. Permission requests, camera, album and
 * uploadPhotoList are inherited members that this class drives through the overrides near the end.
 */
public class ShareTripActivity extends MvpPhoto2Activity implements SingleCompressCallback {

    /**
     * Horizontal list of content types; tapping an item adds that figure to the card or removes
     * it.
     */
    private RecyclerView typeRecycler;
    private TitleView titleView;
    /**
     * Container captured by generateAndShare, so everything drawn inside it, background and stat
     * layout alike, ends up in the saved image.
     */
    private FrameLayout shareView;
    /**
     * bgImage holds the background drawable or the decoded photo; shadowImage is switched to
     * visible only when a picked photo is applied in onSingleSuccess.
     */
    private SquareImageView bgImage, shadowImage;
    /**
     * The path_view element of whichever layout is currently in styleRoot. It is reassigned after
     * every inflate, set to null by the route-only style, and hidden by refreshRouteLayoutDefault
     * when ROUTE is not selected.
     */
    private LinearLayout pathView;

    /**
     * Both adapters are created once, in initBgList and initTypeList, and get their lists back
     * through setBgList or setTypeList after the beans are changed in place.
     */
    private ShareBgAdapter bgAdapter;
    private ShareTypeAdapter typeAdapter;
    /**
     * Filled by ShareDefaults in onRouteReady and shared by reference with the adapters, so
     * selection flags set here are what the grid and the type list render.
     */
    private ArrayList<ShareBgBean> bgList = new ArrayList<>();
    private ArrayList<ShareTypeBean> typeList = new ArrayList<>();
    /**
     * Holds exactly one stat layout at a time, because every show method calls removeAllViews
     * before addView. Its click listener is also what cycles through the variants.
     */
    private FrameLayout styleRoot;
    /**
     * Walk mode, read from the intent; it picks the step-based default layout and is passed to
     * ShareDefaults to build the option and content lists.
     */
    private boolean isWalk = false;

    /**
     * Units follow the display helpers: distance in metres, time in seconds, carbon in grams, and
     * calories, which are divided by 1000 before being shown as kcal.
     */
    private int distance;
    private int time;
    private double carbon;
    private double calories;
    /**
     * Used only as an extra handed to ShareCompleteActivity.
     */
    private long tripId;
    /**
     * Step count; the display helpers cap it at the text 99999+.
     */
    private long walkNum = 0L;
    /**
     * Absolute path of the last saved card image; generateAndShare stops if it is empty.
     */
    private String filePath;

    /**
     * Transient warning shown by checkMinSelection and checkMaxSelection and hidden again by the
     * handler below or in onPause.
     */
    private TextView tvSelectTip;
    /**
     * Runs on the main looper so it may touch the view. Any message hides the tip, whatever its
     * code. The only messages posted are code 1, sent 1500 ms after a warning, and
     * removeMessages(1) cancels a pending hide before a new one is queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (tvSelectTip != null) {
                tvSelectTip.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Selected content types in insertion order, ROUTE included when the route toggle is on. Its
     * size and whether it contains ROUTE choose the layout family, and its order decides which
     * figure fills which slot.
     */
    private ArrayList<Integer> selectContentList = new ArrayList<>();

    // Advanced on each tap so the layouts for the current selection count are cycled through
    private int shareTypeSelect = 0;
    /**
     * Tap target that toggles ROUTE in selectContentList; routeSelectFlag is shown when ROUTE is
     * added and hidden when it is removed.
     */
    private FrameLayout routeLayout;
    private ImageView routeSelectFlag;

    /**
     * Two-tab switch between the background grid (bgRecycler) and the data options (dataLayout);
     * the checked tab's text is drawn fake-bold.
     */
    private RadioGroup shareGroup;
    private RadioButton bgRadioBtn;
    private RadioButton dataRadioBtn;
    private LinearLayout dataLayout;

    private RecyclerView bgRecycler;


    /**
     * Used only when the selection is ROUTE alone, so it fills no figures. Three variants cycle by
     * shareTypeSelect % 3; for example, shareTypeSelect 4 gives 4 % 3 = 1 and the second layout.
     */
    private void showRouteZeroStyle() {
        int mod = shareTypeSelect % 3;

        View routeView = null;
        if (mod == 0) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_zero_1, null);
        } else if (mod == 1) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_zero_2, null);
        } else {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_zero_3, null);
        }
        styleRoot.removeAllViews();
        // No path_view lookup happens for these layouts, so pathView is cleared rather than left
        // pointing at a view that has just been removed.
        pathView = null;
        styleRoot.addView(routeView);
    }

    /**
     * One figure slot, reached with two entries including ROUTE, or with one entry without it.
     * Four variants cycle by shareTypeSelect % 4: the first two fill a number and unit, the last
     * two also fill the label under them through fillRouteOneAlt.
     */
    private void showRouteOneStyle() {

        int mod = shareTypeSelect % 4;

        View routeView = null;

        if (mod == 0) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_one_1, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteOne(routeView);
        } else if (mod == 1) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_one_2, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteOne(routeView);
        } else if (mod == 2) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_one_3, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteOneAlt(routeView);
        } else {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_one_4, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteOneAlt(routeView);
        }
        // Looked up only after the new layout is attached; it stays null if the layout has no
        // path_view, which the null check in refreshRouteLayoutDefault allows for.
        pathView = routeView.findViewById(R.id.path_view);
    }

    /**
     * Works on the copy from getSelectedWithDefault, which always holds ROUTE, so size > 1 means
     * at least one figure besides the route. With fewer, the text views keep whatever the layout
     * defines.
     */
    private void fillRouteOne(View routeView) {
        TextView tvOne = routeView.findViewById(R.id.tv_content);
        TextView tvOneUnit = routeView.findViewById(R.id.tv_unit);
        ArrayList<Integer> contentList = getSelectedWithDefault();
        if (!contentList.isEmpty()) {
            if (contentList.size() > 1) {
                // The copy is edited here, so selectContentList itself is never changed by filling
                // a layout.
                contentList.remove(ShareContentType.ROUTE);

                // Slot order follows selection order; for [TIME, ROUTE] the copy becomes [TIME]
                // and TIME fills the slot.
                Integer shareContentOne = contentList.get(0);
                fillRouteBySelect(tvOne, tvOneUnit,shareContentOne);
            }
        }
    }

    /**
     * Same selection rule as fillRouteOne, but the figure goes through fillRouteBySelectWithDes,
     * so tv_unit_2 gets a label such as the distance or time caption.
     */
    private void fillRouteOneAlt(View routeView) {
        TextView tvOne = routeView.findViewById(R.id.tv_content);
        TextView tvOneUnit = routeView.findViewById(R.id.tv_unit);
        TextView tvOneUnit2 = routeView.findViewById(R.id.tv_unit_2);


        ArrayList<Integer> contentList = getSelectedWithDefault();
        if (!contentList.isEmpty()) {
            if (contentList.size() > 1) {
                contentList.remove(ShareContentType.ROUTE);

                Integer shareContentOne = contentList.get(0);
                fillRouteBySelectWithDes(tvOne, tvOneUnit,tvOneUnit2,shareContentOne);
            }
        }
    }


    /**
     * Two figure slots, reached with three entries including ROUTE or two without. Seven variants
     * cycle by % 7. The last two inflate the same layout and differ only in the icon set chosen by
     * the flag passed to fillRouteTwoIcon.
     */
    private void showRouteTwoStyle() {
        int mod = shareTypeSelect % 7;

        View routeView = null;

        if (mod == 0) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_two_1, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteTwo(routeView);
        } else if (mod == 1) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_two_2, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteTwo(routeView);
        } else if (mod == 2) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_two_3, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteTwo(routeView);
        } else if (mod == 3) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_two_4, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteTwo(routeView);
        } else if (mod == 4) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_two_5, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteTwo(routeView);
        } else if (mod == 5) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_two_6, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteTwoIcon(routeView,true);
        } else {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_two_6, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteTwoIcon(routeView,false);
        }
        // Same late lookup as in the other show methods; it is reassigned on every refresh so the
        // hide in refreshRouteLayoutDefault acts on the view now on screen.
        pathView = routeView.findViewById(R.id.path_view);


    }

    /**
     * size > 2 on the copy guarantees two figures. For example, [DISTANCE, TIME] without ROUTE
     * becomes [DISTANCE, TIME, ROUTE], size 3, and DISTANCE then TIME fill the two slots.
     */
    private void fillRouteTwo(View routeView) {
        TextView tvOne = routeView.findViewById(R.id.tv_content);
        TextView tvOneUnit = routeView.findViewById(R.id.tv_unit);
        TextView tvTwo = routeView.findViewById(R.id.tv_content_22);
        TextView tvTwoUnit = routeView.findViewById(R.id.tv_unit_22);

        ArrayList<Integer> contentList = getSelectedWithDefault();
        if (!contentList.isEmpty()) {
            if (contentList.size() > 2) {
                contentList.remove(ShareContentType.ROUTE);

                Integer shareContentOne = contentList.get(0);
                Integer shareContentTwo = contentList.get(1);
                fillRouteBySelect(tvOne, tvOneUnit,shareContentOne);
                fillRouteBySelect(tvTwo, tvTwoUnit,shareContentTwo);

            }
        }
    }

    /**
     * The flag chooses between the two icon drawable sets in fillIconRoute; true gives the icon_6
     * drawables and false the icon_7 ones.
     */
    private void fillRouteTwoIcon(View routeView, boolean flag) {
        ImageView ivOne = routeView.findViewById(R.id.iv_icon);
        TextView tvOne = routeView.findViewById(R.id.tv_content);
        TextView tvOneUnit = routeView.findViewById(R.id.tv_unit);
        ImageView ivTwo = routeView.findViewById(R.id.iv_icon_22);
        TextView tvTwo = routeView.findViewById(R.id.tv_content_22);
        TextView tvTwoUnit = routeView.findViewById(R.id.tv_unit_22);

        ArrayList<Integer> contentList = getSelectedWithDefault();
        if (!contentList.isEmpty()) {
            if (contentList.size() > 2) {
                contentList.remove(ShareContentType.ROUTE);

                Integer shareContentOne = contentList.get(0);
                Integer shareContentTwo = contentList.get(1);
                fillIconRoute(tvOne, tvOneUnit,ivOne,shareContentOne,flag);
                fillIconRoute(tvTwo, tvTwoUnit,ivTwo,shareContentTwo,flag);

            }
        }
    }

    /**
     * Three figure slots, reached with four entries including ROUTE or three without. Variants 1
     * and 2 add labels through fillRouteThreeDes. Variants 5 and 6 share one layout with a
     * headline figure on top and two icon rows, differing only in the icon set.
     */
    private void showRouteThreeStyle() {
        int mod = shareTypeSelect % 7;

        View routeView = null;

        if (mod == 0) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_three_1, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteThree(routeView);
        } else if (mod == 1) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_three_2, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteThreeDes(routeView);
        } else if (mod == 2) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_three_3, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteThreeDes(routeView);
        } else if (mod == 3) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_three_4, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteThree(routeView);
        } else if (mod == 4) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_three_5, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteThree(routeView);
        } else if (mod == 5) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_three_6, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteThreeTop(routeView, true);
        } else {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_three_6, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteThreeTop(routeView, false);
        }
        pathView = routeView.findViewById(R.id.path_view);

    }

    /**
     * size > 3 on the copy guarantees three figures, filled in selection order into the content
     * and unit pairs numbered one to three.
     */
    private void fillRouteThree(View routeView) {
        TextView tvOne = routeView.findViewById(R.id.tv_content);
        TextView tvOneUnit = routeView.findViewById(R.id.tv_unit);

        TextView tvTwo = routeView.findViewById(R.id.tv_content_2);
        TextView tvTwoUnit = routeView.findViewById(R.id.tv_unit_2);

        TextView tvThree = routeView.findViewById(R.id.tv_content_3);
        TextView tvThreeUnit = routeView.findViewById(R.id.tv_unit_3);

        ArrayList<Integer> contentList = getSelectedWithDefault();
        if (!contentList.isEmpty()) {
            if (contentList.size() > 3) {
                contentList.remove(ShareContentType.ROUTE);

                Integer shareContentOne = contentList.get(0);
                Integer shareContentTwo = contentList.get(1);
                Integer shareContentThree = contentList.get(2);
                fillRouteBySelect(tvOne, tvOneUnit,shareContentOne);
                fillRouteBySelect(tvTwo, tvTwoUnit,shareContentTwo);
                fillRouteBySelect(tvThree, tvThreeUnit,shareContentThree);
            }
        }
    }

    /**
     * Like fillRouteThree, but each slot also gets a label text through the WithDes helpers.
     */
    private void fillRouteThreeDes(View routeView) {
        TextView tvOne = routeView.findViewById(R.id.tv_content);
        TextView tvOneUnit = routeView.findViewById(R.id.tv_unit);
        TextView tvOneDes = routeView.findViewById(R.id.tv_des);

        TextView tvTwo = routeView.findViewById(R.id.tv_content_2);
        TextView tvTwoUnit = routeView.findViewById(R.id.tv_unit_2);
        TextView tvTwoDes = routeView.findViewById(R.id.tv_des_2);

        TextView tvThree = routeView.findViewById(R.id.tv_content_3);
        TextView tvThreeUnit = routeView.findViewById(R.id.tv_unit_3);
        TextView tvThreeDes = routeView.findViewById(R.id.tv_des_3);

        ArrayList<Integer> contentList = getSelectedWithDefault();
        if (!contentList.isEmpty()) {
            if (contentList.size() > 3) {
                contentList.remove(ShareContentType.ROUTE);

                Integer shareContentOne = contentList.get(0);
                Integer shareContentTwo = contentList.get(1);
                Integer shareContentThree = contentList.get(2);
                fillRouteBySelectWithDes(tvOne, tvOneUnit,tvOneDes,shareContentOne);
                fillRouteBySelectWithDes(tvTwo, tvTwoUnit,tvTwoDes,shareContentTwo);
                fillRouteBySelectWithDes(tvThree, tvThreeUnit,tvThreeDes,shareContentThree);
            }
        }
    }

    /**
     * The first selected figure becomes the labelled headline at the top; the second and third go
     * into the icon rows without labels, because fillIconRoute passes a null label view.
     */
    private void fillRouteThreeTop(View routeView, boolean flag) {

        TextView tvTop = routeView.findViewById(R.id.tv_content_top);
        TextView tvTopUnit = routeView.findViewById(R.id.tv_unit_top);
        TextView tvTopDes = routeView.findViewById(R.id.tv_des_top);

        ImageView ivOne = routeView.findViewById(R.id.iv_icon);
        TextView tvOne = routeView.findViewById(R.id.tv_content);
        TextView tvOneUnit = routeView.findViewById(R.id.tv_unit);

        ImageView ivTwo = routeView.findViewById(R.id.iv_icon_22);
        TextView tvTwo = routeView.findViewById(R.id.tv_content_22);
        TextView tvTwoUnit = routeView.findViewById(R.id.tv_unit_22);

        ArrayList<Integer> contentList = getSelectedWithDefault();
        if (!contentList.isEmpty()) {
            if (contentList.size() > 3) {
                contentList.remove(ShareContentType.ROUTE);

                Integer shareContentOne = contentList.get(0);
                Integer shareContentTwo = contentList.get(1);
                Integer shareContentThree = contentList.get(2);
                fillRouteBySelectWithDes(tvTop, tvTopUnit,tvTopDes,shareContentOne);
                fillIconRoute(tvOne, tvOneUnit,ivOne,shareContentTwo,flag);
                fillIconRoute(tvTwo, tvTwoUnit,ivTwo,shareContentThree,flag);
            }
        }

    }

    /**
     * Four figure slots, reached with five or more entries including ROUTE or four or more
     * without. Nine variants cycle by % 9. Variants 1 to 3 reuse one layout with icons hidden,
     * icon_6 icons shown, or icon_7 icons shown. Variants 4 and 5 reuse another layout with a top
     * headline.
     */
    private void showRouteFourStyle() {
        int mod = shareTypeSelect % 9;

        View routeView = null;

        if (mod == 0) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_four_1, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteFour(routeView);
        } else if (mod == 1) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_four_2, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteFourIcon(routeView, false,true);
        } else if (mod == 2) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_four_2, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteFourIcon(routeView, true,true);
        } else if (mod == 3) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_four_2, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteFourIcon(routeView, true,false);
        } else if (mod == 4) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_four_3, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteFourTop(routeView, false);
        } else if (mod == 5) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_four_3, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteFourTop(routeView, true);
        } else if (mod == 6) {
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_four_4, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteFour(routeView);
        } else if(mod == 7){
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_four_5, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteFour(routeView);
        }else{
            routeView = View.inflate(hostActivity, R.layout.share_trip_style_have_route_four_6, null);
            styleRoot.removeAllViews();
            styleRoot.addView(routeView);
            fillRouteFour(routeView);
        }
        pathView = routeView.findViewById(R.id.path_view);

    }


    /**
     * size > 4 on the copy guarantees four figures. checkMaxSelection keeps the number of
     * non-route types at four or fewer, so four slots are always enough.
     */
    private void fillRouteFour(View routeView) {
        TextView tvOne = routeView.findViewById(R.id.tv_content);
        TextView tvOneUnit = routeView.findViewById(R.id.tv_unit);

        TextView tvTwo = routeView.findViewById(R.id.tv_content_2);
        TextView tvTwoUnit = routeView.findViewById(R.id.tv_unit_2);

        TextView tvThree = routeView.findViewById(R.id.tv_content_3);
        TextView tvThreeUnit = routeView.findViewById(R.id.tv_unit_3);

        TextView tvFour = routeView.findViewById(R.id.tv_content_4);
        TextView tvFourUnit = routeView.findViewById(R.id.tv_unit_4);
        ArrayList<Integer> contentList = getSelectedWithDefault();
        if (!contentList.isEmpty()) {
            if (contentList.size() > 4) {
                contentList.remove(ShareContentType.ROUTE);

                Integer shareContentOne = contentList.get(0);
                Integer shareContentTwo = contentList.get(1);
                Integer shareContentThree = contentList.get(2);
                Integer shareContentFour = contentList.get(3);
                fillRouteBySelect(tvOne, tvOneUnit,shareContentOne);
                fillRouteBySelect(tvTwo, tvTwoUnit,shareContentTwo);
                fillRouteBySelect(tvThree, tvThreeUnit,shareContentThree);
                fillRouteBySelect(tvFour, tvFourUnit,shareContentFour);
            }
        }
    }

    /**
     * flag picks the icon drawable set and isIconVis shows or hides all four icons. Visibility is
     * set before the selection check, so the icons are hidden even when the slots stay unfilled.
     */
    private void fillRouteFourIcon(View routeView, boolean flag,boolean isIconVis) {
        ImageView ivOne = routeView.findViewById(R.id.iv_icon);
        TextView tvOne = routeView.findViewById(R.id.tv_content);
        TextView tvOneUnit = routeView.findViewById(R.id.tv_unit);
        TextView tvOneDes = routeView.findViewById(R.id.tv_des);
        ivOne.setVisibility(isIconVis ? View.VISIBLE : View.GONE);
        ImageView ivTwo = routeView.findViewById(R.id.iv_icon_2);
        TextView tvTwo = routeView.findViewById(R.id.tv_content_2);
        TextView tvTwoUnit = routeView.findViewById(R.id.tv_unit_2);
        TextView tvTwoDes = routeView.findViewById(R.id.tv_des_2);
        ivTwo.setVisibility(isIconVis ? View.VISIBLE : View.GONE);
        ImageView ivThree = routeView.findViewById(R.id.iv_icon_3);
        TextView tvThree = routeView.findViewById(R.id.tv_content_3);
        TextView tvThreeUnit = routeView.findViewById(R.id.tv_unit_3);
        TextView tvThreeDes = routeView.findViewById(R.id.tv_des_3);
        ivThree.setVisibility(isIconVis ? View.VISIBLE : View.GONE);
        ImageView ivFour = routeView.findViewById(R.id.iv_icon_4);
        TextView tvFour = routeView.findViewById(R.id.tv_content_4);
        TextView tvFourUnit = routeView.findViewById(R.id.tv_unit_4);
        TextView tvFourDes = routeView.findViewById(R.id.tv_des_4);
        ivFour.setVisibility(isIconVis ? View.VISIBLE : View.GONE);
        ArrayList<Integer> contentList = getSelectedWithDefault();
        if (!contentList.isEmpty()) {
            if (contentList.size() > 4) {
                contentList.remove(ShareContentType.ROUTE);

                Integer shareContentOne = contentList.get(0);
                Integer shareContentTwo = contentList.get(1);
                Integer shareContentThree = contentList.get(2);
                Integer shareContentFour = contentList.get(3);

                fillIconRouteDes(tvOne, tvOneUnit,tvOneDes,ivOne,shareContentOne,flag);
                fillIconRouteDes(tvTwo, tvTwoUnit,tvTwoDes,ivTwo,shareContentTwo,flag);
                fillIconRouteDes(tvThree, tvThreeUnit,tvThreeDes,ivThree,shareContentThree,flag);
                fillIconRouteDes(tvFour, tvFourUnit,tvFourDes,ivFour,shareContentFour,flag);
            }
        }
    }

    /**
     * Headline plus three icon rows: figure one is labelled at the top, figures two to four get an
     * icon and a value with its unit.
     */
    private void fillRouteFourTop(View routeView, boolean flag) {

        TextView tvTop = routeView.findViewById(R.id.tv_content_top);
        TextView tvTopUnit = routeView.findViewById(R.id.tv_unit_top);
        TextView tvTopDes = routeView.findViewById(R.id.tv_des_top);

        ImageView ivOne = routeView.findViewById(R.id.iv_icon);
        TextView tvOne = routeView.findViewById(R.id.tv_content);
        TextView tvOneUnit = routeView.findViewById(R.id.tv_unit);

        ImageView ivTwo = routeView.findViewById(R.id.iv_icon_2);
        TextView tvTwo = routeView.findViewById(R.id.tv_content_2);
        TextView tvTwoUnit = routeView.findViewById(R.id.tv_unit_2);

        ImageView ivThree = routeView.findViewById(R.id.iv_icon_3);
        TextView tvThree = routeView.findViewById(R.id.tv_content_3);
        TextView tvThreeUnit = routeView.findViewById(R.id.tv_unit_3);

        ArrayList<Integer> contentList = getSelectedWithDefault();
        if (!contentList.isEmpty()) {
            if (contentList.size() > 4) {
                contentList.remove(ShareContentType.ROUTE);

                Integer shareContentOne = contentList.get(0);
                Integer shareContentTwo = contentList.get(1);
                Integer shareContentThree = contentList.get(2);
                Integer shareContentFour = contentList.get(3);

                fillRouteBySelectWithDes(tvTop, tvTopUnit,tvTopDes,shareContentOne);
                fillIconRoute(tvOne, tvOneUnit,ivOne,shareContentTwo,flag);
                fillIconRoute(tvTwo, tvTwoUnit,ivTwo,shareContentThree,flag);
                fillIconRoute(tvThree, tvThreeUnit,ivThree,shareContentFour,flag);
            }
        }

    }

    /**
     * Re-renders the stat layout for the current selection and variant counter. An empty selection
     * returns early and leaves the current layout in place. For n entries with ROUTE,
     * refreshRouteLayout shows n - 1 figures plus the path; without ROUTE,
     * refreshRouteLayoutDefault shows n figures and hides the path.
     */
    private void refreshStyleByCount() {

        if (selectContentList.isEmpty()) {
            return;
        }

        if (selectContentList.contains(ShareContentType.ROUTE)) {
            refreshRouteLayout();
        } else {
            refreshRouteLayoutDefault();
        }

    }

    /**
     * Layout resource inflated as this screen's content.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_share_trip;
    }

    /**
     * Caches the views that the listeners and setup methods rely on; every field read later in
     * this class must be bound here first.
     */
    @Override
    public void initViewData() {
        titleView = findViewById(R.id.title);
        shareView = findViewById(R.id.fl_share_view);
        bgImage = findViewById(R.id.square_bg);
        shadowImage = findViewById(R.id.square_shadow);
        typeRecycler = findViewById(R.id.recycleView);
        styleRoot = findViewById(R.id.fl_style_root);
        tvSelectTip = findViewById(R.id.tv_select_tip);

        shareGroup = findViewById(R.id.rg_share);
        bgRadioBtn = findViewById(R.id.rb_share_bg);
        dataRadioBtn = findViewById(R.id.rb_share_data);
        dataLayout = findViewById(R.id.ll_data);

        routeLayout = findViewById(R.id.fl_share_route);
        routeSelectFlag = findViewById(R.id.iv_route_select_flag);

        bgRecycler = findViewById(R.id.rv_bg);

    }

    /**
     * Applies a dark status bar style to the host activity.
     */
    @Override
    public void setupOptionalFeature() {
        StatusBarUtils.applyDarkStatusBar(hostActivity);
    }

    /**
     * Wires the share button, the variant cycling on styleRoot, the route toggle and the tab
     * switch.
     */
    @Override
    public void setupListeners() {

        // The share button asks for camera permissions and renders and saves the card only when
        // they are granted; a refusal does nothing.
        titleView.setRightOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onThrottledClick() {

                requestCameraPermissions((isGranted, deniedList, grantedList) -> {
                    if (isGranted) {
                        generateAndShare();
                    }
                });
            }
        });

        // Renders with the current counter and then advances it, so the next tap shows the next
        // variant. From the initial default layout, the first tap shows variant 0 and leaves
        // shareTypeSelect at 1.
        styleRoot.setOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onThrottledClick() {
                refreshStyleByCount();
                shareTypeSelect++;
            }
        });

        routeLayout.setOnClickListener(new ThrottledClickListener(300) {
            @Override
            public void onThrottledClick() {

                // checkMinSelection(contains) refuses to remove ROUTE when it is the only entry
                // left; turning it on is never blocked.
                boolean contains = selectContentList.contains(ShareContentType.ROUTE);
                if (!checkMinSelection(contains)) {
                    return;
                }

                // Stepping the counter back before refreshing and forward again afterwards keeps
                // the variant index the user last saw. For example, at 3 it renders with 2 and
                // returns to 3. Because the modulus changes with the selection size, the same
                // index may still land on a different layout. At 0 or 1 there is no step back, so
                // the counter just advances.
                if (shareTypeSelect > 1) {
                    shareTypeSelect--;
                }

                if (contains) {
                    routeSelectFlag.setVisibility(View.GONE);
                    selectContentList.remove(ShareContentType.ROUTE);
                } else {
                    routeSelectFlag.setVisibility(View.VISIBLE);
                    selectContentList.add(ShareContentType.ROUTE);
                }

                refreshStyleByCount();
                shareTypeSelect++;

            }
        });

        // Switching tabs only swaps which panel is visible and which label is bold; no selection
        // state changes.
        shareGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.rb_share_bg) {

                    bgRadioBtn.getPaint().setFakeBoldText(true);
                    dataRadioBtn.getPaint().setFakeBoldText(false);
                    dataLayout.setVisibility(View.GONE);
                    bgRecycler.setVisibility(View.VISIBLE);
                } else {

                    bgRadioBtn.getPaint().setFakeBoldText(false);
                    dataRadioBtn.getPaint().setFakeBoldText(true);

                    dataLayout.setVisibility(View.VISIBLE);
                    bgRecycler.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Order matters. Intent extras come first, because isWalk and the figures feed the default
     * lists and the first layout. Default backgrounds must exist before the grid adapter is built
     * and before applyDefaultBg looks for the selected one. The options must be filled before
     * initTypeList creates its adapter. The default layout is shown before the content selection
     * is filled, because it does not depend on it.
     */
    @Override
    public void onRouteReady() {

        readIntentExtras();
        initTabs();
        ShareDefaults.fillDefaultBackgrounds(bgList);
        initBgList();
        applyDefaultBg();
        initTitle();
        ShareDefaults.fillShareOptions(typeList, isWalk);
        initTypeList();

        showStyleByMode();
        ShareDefaults.fillShareContents(selectContentList,isWalk);
        // Removes images from earlier runs in the share folder; getPhotoDir recreates that folder
        // on demand.
        cleanShareDir();

        registerImagePicker();

    }

    /**
     * Starting tab state: background grid visible and its label bold, matching what
     * onCheckedChanged does for rb_share_bg.
     */
    private void initTabs() {
        bgRadioBtn.getPaint().setFakeBoldText(true);
        dataRadioBtn.getPaint().setFakeBoldText(false);
        dataLayout.setVisibility(View.GONE);
        bgRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * The dimension is converted from pixels to sp before being passed to setRightTextSize2.
     */
    private void initTitle() {
        int textSize = DensityUtils.pxToSp(this,getResources().getDimension(R.dimen.sp_16));
        titleView.setRightTextSize2(textSize);
        titleView.setRightTextColor(R.color.col_20D169);
        titleView.setRightTextTypeface(AppFonts.sfProTextMedium(hostActivity));
    }

    /**
     * Horizontal list with a dp_2 spacing decoration. Each tap toggles one content type, subject
     * to the minimum and maximum rules, and re-renders the card.
     */
    private void initTypeList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false);
        typeRecycler.setLayoutManager(layoutManager);
        LinearHorizontalDecoration decoration = new LinearHorizontalDecoration((int) getResources().getDimension(R.dimen.dp_2));
        typeRecycler.addItemDecoration(decoration);
        typeAdapter = new ShareTypeAdapter(hostActivity, typeList);
        typeRecycler.setAdapter(typeAdapter);
        typeAdapter.setOnclickShareTypeItemListener(new ShareTypeAdapter.OnShareTypeClickListener() {
            @Override
            public void onShareTypeClick(int position) {

                if (typeList.isEmpty()) {
                    return;
                }

                // Positions outside the list are ignored, so a stale position delivered after the
                // list shrinks cannot index past its end.
                if (position < typeList.size()) {

                    ShareTypeBean bean = typeList.get(position);

                    // Both checks get the state before toggling: checkMinSelection blocks
                    // deselecting when only one entry remains, and checkMaxSelection blocks
                    // selecting a fifth figure.
                    if (!checkMinSelection(bean.isSelect())) {
                        return;
                    }

                    if (!checkMaxSelection(bean.isSelect())) {
                        return;
                    }

                    // The bean is toggled before updateShareType, which reads the new isSelect
                    // value to decide whether to add or remove the type.
                    bean.setSelect(!bean.isSelect());
                    if (typeAdapter != null) {
                        typeAdapter.setTypeList(typeList);
                    }

                    // Same step back and forward as the route toggle, so changing the selection
                    // re-renders the variant index last shown instead of skipping one.
                    if (shareTypeSelect > 1) {
                        shareTypeSelect--;
                    }
                    updateShareType(bean);
                    refreshStyleByCount();
                    shareTypeSelect++;

                }
            }
        });

    }

    /**
     * A missing intent or bundle leaves every figure at 0 and isWalk false, so the ride layout is
     * shown with zero values.
     */
    private void readIntentExtras() {

        Intent intent = getIntent();
        if(intent == null){
            return;
        }

        Bundle bundle = intent.getBundleExtra("action_bundle_data");
        if(bundle == null){
            return;
        }

        this.distance = bundle.getInt("share_ride_distance", 0);
        this.time = bundle.getInt("share_ride_time", 0);
        this.carbon = bundle.getDouble("share_ride_carbon", 0);
        this.calories = bundle.getDouble("share_ride_calories", 0);
        this.tripId = bundle.getLong("share_ride_trip_id", 0L);

        // Walk mode comes from the boolean under this key; a missing key gives false.
        this.isWalk = bundle.getBoolean("share_ride_speed", false);
        this.walkNum = bundle.getLong("share_walk_step", 0);


    }

    /**
     * Four-column grid with dp_5 horizontal and vertical spacing passed to the decoration.
     */
    private void initBgList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, 4);
        bgRecycler.setLayoutManager(gridLayoutManager);
        GridLayoutDecoration gridLayoutDecoration = new GridLayoutDecoration(getResources().getDimension(R.dimen.dp_5), getResources().getDimension(R.dimen.dp_5), 4, false);
        bgRecycler.addItemDecoration(gridLayoutDecoration);

        bgAdapter = new ShareBgAdapter(hostActivity, bgList);
        bgRecycler.setAdapter(bgAdapter);

        bgAdapter.setOnclickShareBgItemListener(new ShareBgAdapter.OnShareBgClickListener() {
            @Override
            public void onShareBgClick(int position) {
                selectBgItem(position);
            }

        });

    }

    /**
     * Out-of-range positions are ignored. Position 0 opens the camera or album choice. Any other
     * position makes that bean the only selected one and shows its large drawable.
     */
    private void selectBgItem(int position) {
        if (position < 0 || position >= bgList.size()) {
            return;
        }

        if (position == 0) {

            // The custom-photo entry is cleared along with all others and none is marked selected;
            // bgImage keeps its current image until a photo arrives in onSingleSuccess.
            clearBgSelection();

            if (bgAdapter != null) {
                bgAdapter.setBgList(bgList);
            }

            showChoiceDialog();
        } else {
            clearBgSelection();

            ShareBgBean shareBgBean = bgList.get(position);
            shareBgBean.setSlected(true);
            int bigIconRes = shareBgBean.getBigIconRes();
            // A non-positive resource id leaves the current background unchanged, though the bean
            // is still marked selected.
            if (bigIconRes > 0) {
                bgImage.setImageResource(bigIconRes);
            }

            if (bgAdapter != null) {
                bgAdapter.setBgList(bgList);
            }
        }

    }

    /**
     * Shows the large drawable of the first bean ShareDefaults marked selected. If none is marked,
     * or its id is not positive, the layout's own background stays.
     */
    private void applyDefaultBg() {
        if (bgList.isEmpty()) {
            return;
        }

        for (int i = 0; i < bgList.size(); i++) {
            ShareBgBean shareBgBean = bgList.get(i);
            if (shareBgBean.getSlected()) {
                int bigIconRes = shareBgBean.getBigIconRes();
                if (bigIconRes > 0) {
                    bgImage.setImageResource(bigIconRes);
                }
                break;
            }

        }

    }

    /**
     * Initial card before any selection tap: the walk layout for walking trips, the ride layout
     * otherwise.
     */
    private void showStyleByMode() {
        if (isWalk) {
            showWalkStyle();
        } else {
            showDefaultStyle();
        }
    }

    /**
     * Walk card with distance, steps and time; pathView is taken from this layout so a later
     * default refresh can hide it.
     */
    private void showWalkStyle() {

        View walkStyleView = View.inflate(hostActivity, R.layout.share_walk_style_default, null);

        TextView tvDistance = walkStyleView.findViewById(R.id.tv_share_distance);
        TextView tvDistanceUnit = walkStyleView.findViewById(R.id.tv_share_distance_unit);

        TextView tvSteps = walkStyleView.findViewById(R.id.tv_share_steps);
        TextView tvStepUnit = walkStyleView.findViewById(R.id.tv_share_steps_unit);

        TextView tvTime = walkStyleView.findViewById(R.id.tv_share_time);
        TextView tvTimeUnit = walkStyleView.findViewById(R.id.tv_share_time_unit);

        pathView = walkStyleView.findViewById(R.id.path_view);

        fillDistance(tvDistance, tvDistanceUnit, distance);
        fillTime(tvTime, tvTimeUnit, time);
        fillSteps(tvSteps, tvStepUnit, walkNum);

        styleRoot.removeAllViews();
        styleRoot.addView(walkStyleView);

    }

    /**
     * Ride card with distance, time, carbon and calories, formatted by the same helpers the
     * selectable layouts use.
     */
    private void showDefaultStyle() {

        View cycleStyleView = View.inflate(hostActivity, R.layout.share_trip_style_default, null);

        TextView tvDistance = cycleStyleView.findViewById(R.id.tv_share_distance);
        TextView tvDistanceUnit = cycleStyleView.findViewById(R.id.tv_share_distance_unit);

        TextView tvCarbon = cycleStyleView.findViewById(R.id.tv_share_carbon);
        TextView tvCarbonUnit = cycleStyleView.findViewById(R.id.tv_share_carbon_unit);

        TextView tvTime = cycleStyleView.findViewById(R.id.tv_share_time);
        TextView tvTimeUnit = cycleStyleView.findViewById(R.id.tv_share_time_unit);

        TextView tvCalories = cycleStyleView.findViewById(R.id.tv_share_calories);
        TextView tvCalorieUnit = cycleStyleView.findViewById(R.id.tv_share_calories_unit);

        pathView = cycleStyleView.findViewById(R.id.path_view);

        fillDistance(tvDistance, tvDistanceUnit, distance);
        fillTime(tvTime, tvTimeUnit, time);
        fillCarbon(tvCarbon, tvCarbonUnit, carbon);
        fillCalories(tvCalories, tvCalorieUnit, calories);

        styleRoot.removeAllViews();
        styleRoot.addView(cycleStyleView);
    }

    /**
     * Captures shareView as a bitmap, writes it through saveBitmap, and opens
     * ShareCompleteActivity with the file path and trip id. If the save failed, filePath is empty
     * and nothing is opened. Request code 251 is the one onActivityResult checks.
     */
    private void generateAndShare() {

        Bitmap bitmap = BitmapUtils.createBitmapFromView(shareView,hostActivity);
        saveBitmap(bitmap);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        Bundle extras = new Bundle();
        extras.putString("share_ride_file_path", filePath);
        extras.putLong("share_ride_trip_id", tripId);
        hostActivity.startActivityForResultIfExists(ShareCompleteActivity.class, extras, 251);
    }

    /**
     * Deletes the share folder and everything in it; it returns quietly if external storage gives
     * no folder or the folder does not exist yet.
     */
    public void cleanShareDir() {

        File file = getExternalFilesDir("ebike" + File.separator + "share");
        if (file == null || !file.exists()) return;
        FileUtils.deleteRecursively(file);
    }


    /**
     * Closes this screen only when ShareCompleteActivity, started with code 251, reports
     * RESULT_OK; any other result returns to the editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 251 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Clears the compressor singleton and drops pending tip messages. Setting handler to null is
     * what the null checks in onPause and the selection checks guard against.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageCompressor.getInstance().clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    /**
     * Hides the tip at once and cancels its pending timed hide, so no message is left queued while
     * the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (tvSelectTip != null) {
            tvSelectTip.setVisibility(View.GONE);
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * Keeps selectContentList in step with the bean's new state without duplicates. A bean with a
     * null type changes nothing, so it can be toggled visually without affecting the layout.
     */
    private void updateShareType(ShareTypeBean bean) {

        Integer shareContentType = bean.getShareContentType();
        if (shareContentType == null) {
            return;
        }
        boolean contain = selectContentList.contains(shareContentType);
        if (bean.isSelect()) {
            if (!contain) {
                selectContentList.add(shareContentType);
            }
        } else {
            if (contain) {
                selectContentList.remove(shareContentType);
            }
        }
    }

    /**
     * Marks every background bean unselected; callers set the new selection afterwards.
     */
    private void clearBgSelection() {
        for (int i = 0; i < bgList.size(); i++) {
            bgList.get(i).setSlected(false);
        }
    }

    /**
     * Returns a copy, so the fill methods can remove entries without changing selectContentList.
     * ROUTE is appended when absent, so the copy always has one more entry than the number of
     * figures, and the size > n tests mean the same thing whether or not the route is on.
     */
    private ArrayList<Integer> getSelectedWithDefault() {

        ArrayList<Integer> cloneList = new ArrayList<>(selectContentList);
        if (!cloneList.contains(ShareContentType.ROUTE)) {
            cloneList.add(ShareContentType.ROUTE);
        }

        return cloneList;
    }

    /**
     * Route is selected, so one entry of the size is the route itself: size 1 is route only, 2
     * gives one figure, and so on; 5 or more uses the four-slot styles.
     */
    private void refreshRouteLayout() {

        int size = selectContentList.size();
        if (size == 1) {
            showRouteZeroStyle();
        } else if (size == 2) {
            showRouteOneStyle();
        } else if (size == 3) {
            showRouteTwoStyle();
        } else if (size == 4) {
            showRouteThreeStyle();
        } else {
            showRouteFourStyle();
        }
    }

    /**
     * Route is not selected, so size counts figures directly: 1 gives one figure, 2 two, 3 three,
     * and 4 or more the four-slot styles.
     */
    private void refreshRouteLayoutDefault() {
        int size = selectContentList.size();
        if (size == 1) {
            showRouteOneStyle();
        } else if (size == 2) {
            showRouteTwoStyle();
        } else if (size == 3) {
            showRouteThreeStyle();
        } else {
            showRouteFourStyle();
        }


        // The chosen layouts draw a path area, so it is hidden here because the route is not part
        // of the selection.
        if (pathView != null) {
            pathView.setVisibility(View.GONE);
        }
    }

    /**
     * Camera opens the camera through requestSaveToGallery and photo opens the album through
     * requestShareImage; the dialog cannot be dismissed by cancelling.
     */
    private void showChoiceDialog() {
        CameraPhotoDialog dialog = new CameraPhotoDialog();
        dialog.show(hostActivity, new CameraPhotoDialog.CameraPhotoListener() {
            @Override
            public void onCameraClick() {
                requestSaveToGallery();
            }

            @Override
            public void onPhotoClick() {
                requestShareImage();
            }
        }).setCancelable(false);
    }

    /**
     * Refuses only when the user tries to deselect (isSelect true) and one entry or none remains,
     * so at least one item always stays selected; ROUTE counts as an item. The tip is shown and
     * its hide is rescheduled for 1500 ms later.
     */
    private boolean checkMinSelection(boolean isSelect) {
        if (selectContentList.size() <= 1 && isSelect) {
            tvSelectTip.setText(getString(R.string.common_text_selectleastone));
            tvSelectTip.setVisibility(View.VISIBLE);

            if (handler != null) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1500);
            }
            return false;
        }

        return true;
    }

    /**
     * ROUTE is left out of the count, so up to four figures may be chosen besides the route. For
     * example, [DISTANCE, TIME, CALORIES, CARBON, ROUTE] counts 4, and selecting STEPS is refused,
     * while deselecting is always allowed.
     */
    private boolean checkMaxSelection(boolean isSelect) {
        int count = selectContentList.size();
        if (selectContentList.contains(ShareContentType.ROUTE)) {
            count--;
        }
        if (count >= 4 && !isSelect) {
            tvSelectTip.setText(getString(R.string.common_text_selectup));
            tvSelectTip.setVisibility(View.VISIBLE);

            if (handler != null) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1500);
            }
            return false;
        }

        return true;
    }

    /**
     * Opens the camera only after camera and storage permissions are granted.
     */
    private void requestSaveToGallery() {

        requestCameraAndStorage((isGranted, deniedList, grantedList) -> {
            if (isGranted) {
                openCamera();
            }
        });

    }

    /**
     * After read permission is granted the album opens; the picked image's Uri is copied into a
     * new file named by createPhotoFileName.
     */
    private void requestShareImage() {
        requestReadStorage(new PermissionUriListener() {
            @Override
            public void onPermissionResult(boolean isGranted, @Nullable List<String> grantedList, @Nullable List<String> deniedList) {
                if (isGranted) {
                    openAlbum();
                }
            }

            @Override
            public void onUriReceived(@NonNull Uri uri) {
                copyAndShowImage(uri, createPhotoFileName());
            }
        });
    }

    /**
     * Names a photo file "bg_" plus a timestamp from createTimestampName plus ".jpg".
     */
    @Override
    public String createPhotoFileName() {
        return "bg_" + createTimestampName() + ".jpg";
    }

    /**
     * Uses the same ebike/share folder that cleanShareDir deletes and saveBitmap writes to,
     * creating it when missing. It returns null when external storage gives no folder.
     */
    @Override
    public File getPhotoDir() {
        File photoFille = getExternalFilesDir("ebike" + File.separator + "share");
        if (photoFille == null) return null;
        if (!photoFille.exists()) photoFille.mkdirs();
        return photoFille;
    }

    /**
     * Returns false; compression of the chosen photo is instead started in refreshImages, which
     * feeds onSingleSuccess.
     */
    @Override
    public boolean shouldCompress() {
        return false;
    }

    @Override
    public void refreshImages() {


        // Only the last entry of uploadPhotoList, the most recent photo, is processed. It is
        // compressed into the ebike/luban folder with this activity as the callback, and an empty
        // path or a missing file is skipped.
        if (!this.uploadPhotoList.isEmpty()) {
            String path = (String) this.uploadPhotoList.get(uploadPhotoList.size() - 1);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {

                    ImageCompressor.getInstance().compressSingleFile(hostActivity, FileUtils.getOrCreateExternalDir(hostActivity, "ebike" + File.separator + "luban"), file, 500, this);
                }
            }
        }


    }

    /**
     * Decodes the compressed file at full size and sets it as the background, then shows the
     * shadow overlay on top. A missing file or a failed decode leaves the background unchanged.
     */
    @Override
    public void onSingleSuccess(File file) {

        if (file == null || !file.exists()) return;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null || bitmap.isRecycled()) return;
        shadowImage.setVisibility(View.VISIBLE);
        bgImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public void onSuccess(ArrayList<String> list) {
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a millisecond-named file in getPhotoDir.
     * filePath is set only when compress reports success and is cleared again if closing the
     * stream fails, so a non-empty filePath means a completely written file.
     */
    private void saveBitmap(Bitmap bitmap) {

        // A null or zero-sized bitmap is not saved and filePath keeps its previous value;
        // generateAndShare can then reuse an earlier path.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) return;

        String filName = System.currentTimeMillis() + "_share.jpg";

        File photoFile =  getPhotoDir();

        if(photoFile == null){
            return;
        }

        File mediaFile = new File(photoFile, filName);
        // filePath is cleared here and set only once the image has been written.
        filePath = null;

        OutputStream imageOut = null;
        try {
            imageOut = new FileOutputStream(mediaFile);

            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOut)) {
                filePath = mediaFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (imageOut != null) {
                try {
                    imageOut.close();
                } catch (IOException e) {
                    filePath = null;
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Writes one figure without a label. Types other than the five listed, ROUTE for instance,
     * leave the views untouched.
     */
    private void fillRouteBySelect(TextView tvOne, TextView tvOneUnit,Integer shareContent) {
        if(shareContent.compareTo(ShareContentType.DISTANCE) == 0){
            fillDistance(tvOne,tvOneUnit, distance);
        }else if(shareContent.compareTo(ShareContentType.TIME) == 0){
            fillTime(tvOne,tvOneUnit,time);
        }else if(shareContent.compareTo(ShareContentType.CALORIES) == 0){
            fillCalories(tvOne,tvOneUnit,calories);
        }else if(shareContent.compareTo(ShareContentType.CARBON) == 0){
            fillCarbon(tvOne,tvOneUnit,carbon);
        }else if(shareContent.compareTo(ShareContentType.STEPS) == 0){
            fillSteps(tvOne,tvOneUnit,walkNum);
        }
    }

    /**
     * Below 1000 the value is shown as grams with the small unit string; from 1000 up it is
     * divided by 1000, so 1500 is shown as 1.5 formatted with the larger unit string.
     */
    private void fillCarbon(TextView tvOne, TextView tvOneUnit,double inputData) {

        if(tvOne == null || tvOneUnit == null){
            return;
        }

        if(inputData < 1000){
            tvOne.setText(NumberUtils.formatTwoDecimals(inputData));
            tvOneUnit.setText(R.string.common_text_bCarb);
        }else{
            tvOne.setText(NumberUtils.formatTwoDecimals(inputData/1000));
            tvOneUnit.setText(R.string.common_text_bKCarb);
        }
    }

    /**
     * Non-positive input shows the literal 0.00; otherwise the value is divided by 1000, so 250000
     * is shown as 250.0 formatted, always with the same kcal unit string.
     */
    private void fillCalories(TextView tvOne, TextView tvOneUnit,double inputData) {

        if(tvOne == null || tvOneUnit == null){
            return;
        }

        if(inputData <= 0){
            tvOne.setText("0.00");
        }else{
            tvOne.setText(NumberUtils.formatTwoDecimals(inputData/1000));
        }

        tvOneUnit.setText(R.string.common_text_bkca);
    }

    /**
     * Under 60 the seconds are shown as they are. From 60 up, any remainder rounds the minutes up:
     * 125 s is 2 min with 5 s left, so 3 is shown, while 120 s shows 2.
     */
    private void fillTime(TextView tvOne, TextView tvOneUnit,int inputData) {

        if(tvOne == null || tvOneUnit == null){
            return;
        }

        if(inputData < 60){
            tvOne.setText(""+inputData);
            tvOneUnit.setText(R.string.common_text_btimes);
        }else{
            int minute = inputData/60;
            int second = inputData%60;
            if(second > 0){
                minute+=1;
                tvOne.setText(""+minute);
            }else{
                tvOne.setText(""+minute);
            }
            tvOneUnit.setText(R.string.common_text_btime);
        }
    }

    /**
     * Public, unlike the other helpers. Under 1000 the metres are shown as an integer; from 1000
     * up the value is divided as a double, so 2350 is formatted from 2.35 with the kilometre unit
     * string.
     */
    public void fillDistance(TextView tvOne, TextView tvOneUnit,int inputData) {

        if(tvOne == null || tvOneUnit == null){
            return;
        }

        if(inputData < 1000){
            tvOne.setText(""+inputData);
            tvOneUnit.setText(R.string.common_text_bdist);
        }else{
            tvOne.setText(NumberUtils.formatTwoDecimals((double) inputData/1000));
            tvOneUnit.setText(R.string.common_text_bdistk);
        }
    }

    /**
     * Counts up to 99999 are shown exactly; anything larger shows 99999+ with the same unit.
     */
    private void fillSteps(TextView tvOne, TextView tvOneUnit,long inputData) {

        if(tvOne == null || tvOneUnit == null){
            return;
        }

        if(inputData <= 99999){
            tvOne.setText(""+inputData);
            tvOneUnit.setText(R.string.common_text_ste);
        }else{
            tvOne.setText("99999+");
            tvOneUnit.setText(R.string.common_text_ste);
        }
    }

    /**
     * Labelled counterpart of fillRouteBySelect; the label view may be null, in which case only
     * the number and unit are written.
     */
    private void fillRouteBySelectWithDes(TextView tvOne, TextView tvOneUnit,TextView tvDes,Integer shareContent) {

        if(shareContent.compareTo(ShareContentType.DISTANCE) == 0){
            fillDistanceWithDes(tvOne,tvOneUnit,tvDes, distance);
        }else if(shareContent.compareTo(ShareContentType.TIME) == 0){
            fillTimeWithDes(tvOne,tvOneUnit,tvDes,time);
        }else if(shareContent.compareTo(ShareContentType.CALORIES) == 0){
            fillCaloriesWithDes(tvOne,tvOneUnit,tvDes,calories);
        }else if(shareContent.compareTo(ShareContentType.CARBON) == 0){
            fillCarbonWithDes(tvOne,tvOneUnit,tvDes,carbon);
        }else if(shareContent.compareTo(ShareContentType.STEPS) == 0){
            fillStepsWithDes(tvOne,tvOneUnit,tvDes,walkNum);
        }
    }

    /**
     * The unit view gets common_text_st and the label gets common_text_ste; the cap at 99999+
     * matches fillSteps.
     */
    private void fillStepsWithDes(TextView tvOne, TextView tvOneUnit,TextView tvDes,long inputData) {

        if(tvOne == null || tvOneUnit == null){
            return;
        }

        if(inputData <= 99999){
            tvOne.setText(""+inputData);
            tvOneUnit.setText(R.string.common_text_st);
        }else{
            tvOne.setText("99999+");
            tvOneUnit.setText(R.string.common_text_st);
        }
        if(tvDes != null){
            tvDes.setText(R.string.common_text_ste);
        }
    }

    /**
     * Same 1000 g threshold as fillCarbon, but with literal g and kg units, plus the carbon-saved
     * label.
     */
    private void fillCarbonWithDes(TextView tvOne, TextView tvOneUnit,TextView tvDes,double inputData) {

        if(tvOne == null || tvOneUnit == null){
            return;
        }

        if(inputData < 1000){
            tvOne.setText(NumberUtils.formatTwoDecimals(inputData));
            tvOneUnit.setText("g");
        }else{
            tvOne.setText(NumberUtils.formatTwoDecimals(inputData/1000));
            tvOneUnit.setText("kg");
        }
        if(tvDes != null){
            tvDes.setText(R.string.common_text_carbonsave);
        }
    }

    /**
     * Same scaling as fillCalories, with the literal kcal unit and a calories label.
     */
    private void fillCaloriesWithDes(TextView tvOne, TextView tvOneUnit,TextView tvDes,double inputData) {

        if(tvOne == null || tvOneUnit == null){
            return;
        }

        if(inputData <= 0){
            tvOne.setText("0.00");
        }else{
            tvOne.setText(NumberUtils.formatTwoDecimals(inputData/1000));
        }
        tvOneUnit.setText("kcal");
        if(tvDes != null){
            tvDes.setText(R.string.common_text_calories);
        }
    }

    /**
     * Same rounding up to whole minutes as fillTime, with literal s and min units; the label is
     * fetched through getString.
     */
    private void fillTimeWithDes(TextView tvOne, TextView tvOneUnit,TextView tvDes,int inputData) {

        if(tvOne == null || tvOneUnit == null){
            return;
        }

        if(inputData < 60){
            tvOne.setText(""+inputData);
            tvOneUnit.setText("s");
        }else{
            int minute = inputData/60;
            int second = inputData%60;
            if(second > 0){
                minute+=1;
                tvOne.setText(""+minute);
            }else{
                tvOne.setText(""+minute);
            }
            tvOneUnit.setText("min");
        }
        if(tvDes != null){
            tvDes.setText(getString(R.string.common_text_time));
        }
    }

    /**
     * Same threshold and scaling as fillDistance, with literal m and km units and the distance
     * label.
     */
    public void fillDistanceWithDes(TextView tvOne, TextView tvOneUnit,TextView tvDes,int inputData) {

        if(tvOne == null || tvOneUnit == null){
            return;
        }

        if(inputData < 1000){
            tvOne.setText(""+inputData);
            tvOneUnit.setText("m");
        }else{
            tvOne.setText(NumberUtils.formatTwoDecimals((double) inputData/1000));
            tvOneUnit.setText("km");
        }
        if(tvDes != null){
            tvDes.setText(R.string.common_text_distance);
        }
    }

    /**
     * Sets the icon for the figure type before filling value, unit and label. flag true picks the
     * icon_6 drawables and false the icon_7 ones. An unknown type changes neither the icon nor the
     * texts.
     */
    private void fillIconRouteDes(TextView tvOne, TextView tvOneUnit,TextView tvDes,ImageView ivOne,Integer shareContent,boolean flag) {

        if(shareContent.compareTo(ShareContentType.DISTANCE) == 0){
            ivOne.setImageResource(flag ? R.drawable.share_trip_distance_icon_6 : R.drawable.share_trip_distance_icon_7);
            fillDistanceWithDes(tvOne,tvOneUnit,tvDes, distance);
        }else if(shareContent.compareTo(ShareContentType.TIME) == 0){
            ivOne.setImageResource(flag ? R.drawable.share_trip_time_icon_6 : R.drawable.share_trip_time_icon_7);
            fillTimeWithDes(tvOne,tvOneUnit,tvDes,time);
        }else if(shareContent.compareTo(ShareContentType.CALORIES) == 0){
            ivOne.setImageResource(flag ? R.drawable.share_trip_calories_icon_6 : R.drawable.share_trip_calories_icon_7);
            fillCaloriesWithDes(tvOne,tvOneUnit,tvDes,calories);
        }else if(shareContent.compareTo(ShareContentType.CARBON) == 0){
            ivOne.setImageResource(flag ? R.drawable.share_trip_carbon_icon_6 : R.drawable.share_trip_carbon_icon_7);
            fillCarbonWithDes(tvOne,tvOneUnit,tvDes,carbon);
        }else if(shareContent.compareTo(ShareContentType.STEPS) == 0){
            ivOne.setImageResource(flag ? R.drawable.share_walk_step_icon_6 : R.drawable.share_walk_step_icon_7);
            fillStepsWithDes(tvOne,tvOneUnit,tvDes,walkNum);
        }
    }

    /**
     * Same icon choice as fillIconRouteDes, but null is passed as the label view, so only the
     * value and unit are written.
     */
    private void fillIconRoute(TextView tvOne, TextView tvOneUnit,ImageView ivOne,Integer shareContent,boolean flag) {

        if(shareContent.compareTo(ShareContentType.DISTANCE) == 0){
            ivOne.setImageResource(flag ? R.drawable.share_trip_distance_icon_6 : R.drawable.share_trip_distance_icon_7);
            fillDistanceWithDes(tvOne,tvOneUnit,null, distance);
        }else if(shareContent.compareTo(ShareContentType.TIME) == 0){
            ivOne.setImageResource(flag ? R.drawable.share_trip_time_icon_6 : R.drawable.share_trip_time_icon_7);
            fillTimeWithDes(tvOne,tvOneUnit,null,time);
        }else if(shareContent.compareTo(ShareContentType.CALORIES) == 0){
            ivOne.setImageResource(flag ? R.drawable.share_trip_calories_icon_6 : R.drawable.share_trip_calories_icon_7);
            fillCaloriesWithDes(tvOne,tvOneUnit,null,calories);
        }else if(shareContent.compareTo(ShareContentType.CARBON) == 0){
            ivOne.setImageResource(flag ? R.drawable.share_trip_carbon_icon_6 : R.drawable.share_trip_carbon_icon_7);
            fillCarbonWithDes(tvOne,tvOneUnit,null,carbon);
        }else if(shareContent.compareTo(ShareContentType.STEPS) == 0){
            ivOne.setImageResource(flag ? R.drawable.share_walk_step_icon_6 : R.drawable.share_walk_step_icon_7);
            fillStepsWithDes(tvOne,tvOneUnit,null,walkNum);
        }
    }

    /**
     * Returns null, so this screen runs with no presenter.
     */
    @Override
    public @Nullable
    PresenterBase createPresenter() {
        return null;
    }

}
