/*
 * Shows a three-page guide stacked in one FrameLayout, each page an inflated layout with an
 * animated GIF. The first page appears on creation. Its button hides it, stops its GIF and adds
 * the second page, whose tip text does the same to reach the third. The third page's tip closes
 * the activity. Pages are hidden rather than removed, so earlier pages stay in the container, and
 * onDestroy releases whichever GIF views were created. The third page also fills redeemList
 * through ChallengeRedeemLoader and shows it in a RecyclerView that does not scroll.
 */
package com.ralredex.ebike.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import helper.ActivityEventHelper;
import helper.GifHelper;

import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.RedeemAdapter2;
import com.ralredex.ebike.bean.data.ChallengeRedeemData;
import com.ralredex.ebike.customview.CustomLinearLayoutManager;
import com.ralredex.ebike.customview.SafeClickListener;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.utils.RecycleViewDivider;

import loader.ChallengeRedeemLoader;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * Keeps the views of every page in fields so that click handlers and onDestroy can reach them
 * after the page that created them is hidden.
 */
public class NewGuideActivity extends Activity {

    public TitleView titleView;
    public FrameLayout containerLayout;

    public View firstGuideView;
    public GifImageView firstGifImage;
    public Button firstNextButton;

    public View secondGuideView;
    public GifImageView secondGifImage;
    public TextView secondTipText;

    public View thirdGuideView;
    public GifImageView thirdGifImage;
    public TextView thirdTipText;
    public RecyclerView redeemRecycler;
    /**
     * Filled by loadRedeemData and then handed to RedeemAdapter2, which copies its contents when
     * built, so entries added after setupRedeemList runs are not seen by the adapter.
     */
    public ArrayList<ChallengeRedeemData> redeemList=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_guide);
        titleView=findViewById(R.id.title);
        containerLayout=findViewById(R.id.fl_guide_contain);
        // Paired with the unregister call in onDestroy.
        ActivityEventHelper.register(this);
        showFirstGuide();
    }

    public final void showFirstGuide(){
        // Leaves the first page as the container's only child; the later pages are appended on top
        // of it rather than swapped in.
        containerLayout.removeAllViews();
        firstGuideView=View.inflate(this,R.layout.guide_first_layout,null);
        firstNextButton=firstGuideView.findViewById(R.id.btn_first_next);
        firstGifImage=firstGuideView.findViewById(R.id.gif_guide_one);
        firstNextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                if(firstGuideView!=null){
                    firstGuideView.setVisibility(View.GONE);
                }
                // The hidden page stays in the container, so its GIF is stopped here explicitly.
                GifHelper.stop(firstGifImage);
                showSecondGuide();
            }
        });
        containerLayout.addView(firstGuideView);
    }

    public final void showSecondGuide(){
        secondGuideView=View.inflate(this,R.layout.guide_second_layout,null);
        secondGifImage=secondGuideView.findViewById(R.id.gif_guide_two);
        secondTipText=secondGuideView.findViewById(R.id.tv_tip);
        // Move the gif further left when the tip wraps onto several lines
        secondTipText.post(new Runnable() {
            @Override
            public void run() {
                // Running inside post defers this until the text has been laid out; before that
                // getLineCount returns 0, which would always pick the one-line margin.
                int lineCount=secondTipText.getLineCount();
                FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) secondGifImage.getLayoutParams();
                // Example: a tip that wraps to 2 lines gives the GIF a right margin of dp_180, and
                // a single-line tip gives it dp_28.
                if(lineCount>1){
                    layoutParams.rightMargin=(int)getResources().getDimension(R.dimen.dp_180);
                }else{
                    layoutParams.rightMargin=(int)getResources().getDimension(R.dimen.dp_28);
                }
                secondGifImage.setLayoutParams(layoutParams);
            }
        });
        applyClickableText(secondTipText,getString(R.string.common_text_intordtwo),getString(R.string.common_text_goti));
        // Advancing comes from this listener on the whole TextView; the ClickableSpan's own
        // onClick is empty.
        secondTipText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
               if(secondGuideView!=null){
                   secondGuideView.setVisibility(View.GONE);
               }
               GifHelper.stop(secondGifImage);
               showThirdGuide();
            }
        });
        // Index getChildCount appends the page as the last child, so it draws above the hidden
        // first page.
        containerLayout.addView(secondGuideView,containerLayout.getChildCount());
    }

    public final void showThirdGuide(){
        thirdGuideView=View.inflate(this,R.layout.guide_third_layout,null);
        thirdGifImage=thirdGuideView.findViewById(R.id.gif_guide_three);
        thirdTipText=thirdGuideView.findViewById(R.id.tv_tip_third);
        redeemRecycler=thirdGuideView.findViewById(R.id.recycle_view);
        applyClickableText(thirdTipText,getString(R.string.common_text_intordth),getString(R.string.common_text_goti));
        // Order matters: the list must be filled before setupRedeemList builds the adapter,
        // because the adapter copies it.
        loadRedeemData();
        setupRedeemList();

        thirdTipText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick() {
                if(thirdGuideView!=null){
                    thirdGuideView.setVisibility(View.GONE);
                }
                GifHelper.stop(thirdGifImage);
                // Finishing ends the guide, and onDestroy then releases the GIF views.
                finish();
            }
        });
        containerLayout.addView(thirdGuideView,containerLayout.getChildCount());
    }

    public final void loadRedeemData(){
        redeemList.clear();
        ChallengeRedeemLoader.load(redeemList,0,true,this);
    }

    public final void setupRedeemList(){
        CustomLinearLayoutManager layoutManager=new CustomLinearLayoutManager(this,RecyclerView.VERTICAL,false);
        // The rows are fixed in place; the list is not meant to scroll on its own.
        layoutManager.setScrollEnabled(false);
        redeemRecycler.setLayoutManager(layoutManager);
        float pix=getResources().getDimension(R.dimen.dp_28);
        RecycleViewDivider divider=new RecycleViewDivider((int) pix, ContextCompat.getColor(this,R.color.tra));
        divider.setIncludeEdge(true);
        redeemRecycler.addItemDecoration(divider);
        RedeemAdapter2 adapter2 = new RedeemAdapter2(this, redeemList);
        redeemRecycler.setAdapter(adapter2);
    }

    // Appends clickText to text and colours it as a link without underline
    public final void applyClickableText(TextView textView,String text,String clickText){
        // Example: text "Tap to see" and clickText "Go" give "Tap to see    Go", and indexOf
        // returns 14, so the span covers 14 to 16. indexOf finds the first match, so if text
        // already contains clickText, that earlier copy is the one styled.
        String tip = text + "    " + clickText;
        SpannableStringBuilder builder=new SpannableStringBuilder(tip);
        int start=tip.indexOf(clickText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(NewGuideActivity.this,R.color.col_20D169));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        },start, start + clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight colour of 0 is fully transparent, so pressing the span leaves no background
        // tint.
        textView.setHighlightColor(0);
        textView.setText(builder);
        // Without a LinkMovementMethod the ClickableSpan would not receive touches.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityEventHelper.unregister(this);
        // Each GIF field stays null until its page has been shown, so only pages actually reached
        // are released.
        if(firstGifImage!=null){
            GifHelper.release(firstGifImage);
        }
        if(secondGifImage!=null){
            GifHelper.release(secondGifImage);
        }
        if(thirdGifImage!=null){
            GifHelper.release(thirdGifImage);
        }
    }

    // The back key is ignored while the guide is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The call to super is skipped for the back key, so Activity's default back handling does
        // not start from here; all other keys go through super.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }
}
