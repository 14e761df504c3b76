/*
 * Shows a header card with the count of nearby parking for one parking type, plus a rule button
 * and a retry button. updateByType routes to one of three presentations: lunch bonus for types 12
 * and 14, event parking for 13, and preferred station for anything else. Each presentation sets
 * the title, makes one of the sbs icon, dragon icon or gold frame visible while hiding the rest,
 * and fills numText. Counts below 10 are shown as the number itself and 10 or more as "10+", for
 * example 7 gives "7" and 12 gives "10+". Taps go to the ParkingActionCallback given to
 * setOnClickBottomListener.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.mvvm.ui.goldparking.home.ParkingActionCallback;

import app.clicks.ThrottledClickListener;
import app.config.AppConfigStore;
import app.util5.AppHelper;

public class GoldParkingNumView extends LinearLayout {
    private Context context;

    private ImageButton locationButton;
    private FrameLayout ruleLayout;
    private AppTextView numText;
    private AppTextView emptyTipOne;
    private AppTextView emptyTipTwo;
    private AppTextView titleText;
    private ImageView sbsIcon;
    private FrameLayout goldLayout;
    private ImageView dragonIcon;
    private ImageView sbstIcon;
    /**
     * May be null; both click handlers check it before calling.
     */
    private ParkingActionCallback bottomClickListener;

    public GoldParkingNumView(Context context) {
        this(context,null);
    }

    public GoldParkingNumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GoldParkingNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void bindClickListeners() {
        locationButton.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                if (bottomClickListener != null) {
                    bottomClickListener.onRetry();
                }
            }
        });

        // The rule area sends the user to the parking page through onNavigateToPark rather than
        // opening anything itself.
        ruleLayout.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onThrottledClick() {
                if (bottomClickListener != null) {
                    bottomClickListener.onNavigateToPark();
                }
            }
        });
    }

    /**
     * Prices come from AppConfigStore and become "-" when empty. They are written into both tip
     * texts before the count check, so the tips are ready whenever size drops to zero.
     */
    private void showLunchBonus(int size){
        sbsIcon.setVisibility(View.VISIBLE);
        sbstIcon.setVisibility(View.GONE);
        goldLayout.setVisibility(View.GONE);
        dragonIcon.setVisibility(View.GONE);

        titleText.setText(context.getString(R.string.common_text_lunchonus));

        String cdbMaxPrice = AppConfigStore.getInstance().getCdbMaxPrice();
        if(TextUtils.isEmpty(cdbMaxPrice)){
            cdbMaxPrice = "-";
        }

        String cdbPrice = AppConfigStore.getInstance().getCdbPrice();
        if(TextUtils.isEmpty(cdbPrice)){
            cdbPrice = "-";
        }

        emptyTipOne.setText(String.format(context.getString(R.string.common_text_purpletips), cdbMaxPrice));
        emptyTipTwo.setText(String.format(context.getString(R.string.common_text_orangetips), cdbPrice));

        // With at least one area the count replaces the two price tips; with zero or a negative
        // size the tips show and numText is hidden and cleared.
        if(size>0){
            emptyTipOne.setVisibility(View.GONE);
            emptyTipTwo.setVisibility(View.GONE);
            numText.setVisibility(View.VISIBLE);
            if(size<10){
                numText.setText(String.format(context.getString(R.string.common_text_gpsnearby),size+""));
            }else{
                numText.setText(String.format(context.getString(R.string.common_text_gpsnearby),"10+"));
            }
        }else{
            emptyTipOne.setVisibility(View.VISIBLE);
            emptyTipTwo.setVisibility(View.VISIBLE);
            numText.setVisibility(View.GONE);
            numText.setText("");
        }
    }

    /**
     * The language test is a substring check, so any language string containing "th" or "TH"
     * selects the alternate dragon artwork.
     */
    private void showEventParking(int num){
        dragonIcon.setVisibility(View.VISIBLE);
        String currentLanguage = AppHelper.getCurrentLanguage(context);
        if(!TextUtils.isEmpty(currentLanguage) && (currentLanguage.contains("th") || currentLanguage.contains("TH"))){
            dragonIcon.setImageResource(R.drawable.th_dragon_details_th_icon);
        }else{
            dragonIcon.setImageResource(R.drawable.th_dragon_details_icon);
        }
        sbsIcon.setVisibility(View.GONE);
        goldLayout.setVisibility(View.GONE);
        sbstIcon.setVisibility(View.GONE);
        titleText.setText(context.getString(R.string.common_text_eventparking));
        emptyTipOne.setVisibility(View.GONE);
        emptyTipTwo.setVisibility(View.GONE);
        numText.setVisibility(View.VISIBLE);
        // numText stays visible here even for zero; a non-positive count shows the generic nearby
        // text instead of a number.
        if(num>0){
            if(num<10){
                numText.setText(String.format(context.getString(R.string.common_text_parkingnearby),num+""));
            }else{
                numText.setText(String.format(context.getString(R.string.common_text_parkingnearby),"10+"));
            }
        }else{
            numText.setText(context.getString(R.string.common_text_nearby));
        }
    }

    /**
     * Same count formatting as the lunch bonus case, but a zero count shows the no-parking-nearby
     * text instead of price tips.
     */
    private void showPreferredStation(int num){
        sbsIcon.setVisibility(View.GONE);
        dragonIcon.setVisibility(View.GONE);
        goldLayout.setVisibility(View.VISIBLE);
        sbstIcon.setVisibility(View.GONE);
        titleText.setText(context.getString(R.string.common_text_preferredstation));
        emptyTipOne.setVisibility(View.GONE);
        emptyTipTwo.setVisibility(View.GONE);
        numText.setVisibility(View.VISIBLE);
        if(num>0){
            if(num<10){
                numText.setText(String.format(context.getString(R.string.common_text_gpsnearby),num+""));
            }else{
                numText.setText(String.format(context.getString(R.string.common_text_gpsnearby),"10+"));
            }
        }else{
            numText.setText(context.getString(R.string.common_text_nogpsnearby));
        }
    }

    /**
     * Shows the nearby parking count in the layout that matches the parking type.
     *
     * @param size number of nearby parking areas
     * @param parkingType parking area type
     */
    public void updateByType(int size,int parkingType){
        // Types 12 and 14 share one layout, and any value other than 12, 13 or 14 falls through to
        // the preferred-station layout.
        if(parkingType == 12){
            showLunchBonus(size);
        }else if  (parkingType == 14){
            showLunchBonus(size);
        }else if  (parkingType == 13){
            showEventParking(size);
        } else{
            showPreferredStation(size);
        }
    }


    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_gold_parking_num_view, null);
        locationButton = view.findViewById(R.id.btn_location);
        ruleLayout = view.findViewById(R.id.fl_rule);
        numText = view.findViewById(R.id.tv_num);
        emptyTipOne = view.findViewById(R.id.tv_empty_tip_1);
        emptyTipTwo = view.findViewById(R.id.tv_empty_tip_2);
        titleText = view.findViewById(R.id.tv_title_park);
        sbsIcon = view.findViewById(R.id.iv_sbs);
        goldLayout = view.findViewById(R.id.fl_gold);
        dragonIcon = view.findViewById(R.id.iv_dragon);
        sbstIcon = view.findViewById(R.id.iv_sbst);

        // Listeners are bound before the tree is added, once every field they use has been looked
        // up.
        bindClickListeners();
        this.addView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public void setOnClickBottomListener(ParkingActionCallback clickBottomListener) {
        this.bottomClickListener = clickBottomListener;
    }
}
