/*
 * A custom LinearLayout showing one selectable bike-part spot. It reads its icons, size, part type
 * code and a forbidden flag from XML attributes, inflates a child layout, and switches between
 * selected and unselected backgrounds when its frame is tapped. The constructor must read
 * attributes before inflating, because the view setup uses those values. Selection lives in the
 * selected field and is reported to an optional listener. The forbidden flag blocks toggling and
 * hides the location icon. getTypeDes turns the type code into a text key.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

public class BikeDeviceReportView extends LinearLayout {
    /**
     * Kept so attribute and layout lookups can run after the super constructor returns.
     */
    public Context context;

    public FrameLayout backgroundLayout;
    public boolean selected = false;

    public OnClickDevicePositionListener listener;
    public ImageView locationImage;
    public ImageView flagImage;
    public boolean forbidden = false;

    // Custom attributes
    public Drawable backgroundIcon;
    public Drawable locationIcon;
    public int width;
    public int height;
    public String bikeText;

    public int type;

    // Listener interface
    public interface OnClickDevicePositionListener {
        void onStateChanged(boolean isToggled);
    }

    public BikeDeviceReportView(Context context) {
        this(context, null);
    }

    public BikeDeviceReportView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes must run before initViews, since initViews sizes the frame from width and
     * height, and refreshView reads forbidden and the icons.
     */
    public BikeDeviceReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    /**
     * Absent attributes fall back to defaults: icons become null, width and height become the
     * dp_83 dimension in pixels, type becomes -1 and forbidden becomes false. recycle releases the
     * TypedArray, so it has to come after every read.
     */
    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReportBike);
        backgroundIcon = typedArray.getDrawable(
                R.styleable.ReportBike_report_bike_bg_icon);
        locationIcon = typedArray.getDrawable(
                R.styleable.ReportBike_report_location_icon);
        width = typedArray.getDimensionPixelSize(
                R.styleable.ReportBike_report_with,
                (int) context.getResources().getDimension(R.dimen.dp_83));
        height = typedArray.getDimensionPixelSize(
                R.styleable.ReportBike_report_height,
                (int) context.getResources().getDimension(R.dimen.dp_83));
        bikeText = typedArray.getString(R.styleable.ReportBike_report_bike_text);
        type = typedArray.getInt(R.styleable.ReportBike_typeBikeLocation,-1);
        forbidden = typedArray.getBoolean(R.styleable.ReportBike_report_forbid,false);
        typedArray.recycle();
    }

    /**
     * Reapplies the resting look without changing selected. Forbidden overrides the icons: the
     * background turns transparent and the location icon is hidden. Otherwise the custom
     * background is used, or the unselected drawable if none was given, and the location icon is
     * shown only when one was supplied.
     */
    public final void refreshView(){
        if(forbidden){
            backgroundLayout.setBackgroundResource(R.color.tra);
            locationImage.setVisibility(View.INVISIBLE);
        }else {
            if(null != backgroundIcon){
                backgroundLayout.setBackground(backgroundIcon);
            }else {
                backgroundLayout.setBackgroundResource(R.drawable.bike_report_location_select_false);
            }
            if(null != locationIcon){
                locationImage.setVisibility(View.VISIBLE);
                locationImage.setImageDrawable(locationIcon);
            }else{
                locationImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void initViews() {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so the layout params come from this parent, then
        // attached explicitly by addView at the end.
        View view = inflater.inflate(R.layout.layout_device_report_bike, this, false);

        backgroundLayout = view.findViewById(R.id.fl_bg);
        locationImage = view.findViewById(R.id.iv_location);
        flagImage = view.findViewById(R.id.iv_flag);
        refreshView();

        // Apply custom width & height to FrameLayout
        LayoutParams params = (LayoutParams) backgroundLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        backgroundLayout.setLayoutParams(params);

        // Only the background frame takes clicks; the rest of the view does not toggle.
        backgroundLayout.setOnClickListener(v -> handleClick(BikeDeviceReportView.this));
        addView(view);
    }

    public static void handleClick(BikeDeviceReportView view) {
        view.toggleState();
    }

    /**
     * Forbidden views ignore taps and do not notify. Otherwise the background and flag are swapped
     * before selected is flipped, so the listener gets the new value. For example, false becomes
     * true: the select_true background is set, the flag is shown, and onStateChanged(true) fires.
     */
    public final void toggleState() {
        if(!forbidden) {
            if (selected) {
                backgroundLayout.setBackgroundResource(R.drawable.bike_report_location_select_false);
                flagImage.setVisibility(View.GONE);
            } else {
                backgroundLayout.setBackgroundResource(R.drawable.bike_report_location_select_true);
                flagImage.setVisibility(View.VISIBLE);
            }
            selected = !selected;

            if (listener != null) {
                listener.onStateChanged(selected);
            }
        }
    }

    public boolean isToggled() {
        return selected;
    }

    public int getType(){
        return type;
    }

    /**
     * Codes 1 to 14 map to keys. Any other code, including the default -1, returns an empty
     * string.
     */
    public String getTypeDes(){
        String typeDes = "";
        switch (type){
            case 1:
               typeDes = "brakes";
                break;
            case 2:
                typeDes = "handlebar";
                break;
            case 3:
                typeDes = "qr_code";
                break;
            case 4:
                typeDes = "seat";
                break;
            case 5:
                typeDes = "lock";
                break;
            case 6:
                typeDes = "basket";
                break;
            case 7:
                typeDes = "seat_adjustment_lever";
                break;
            case 8:
                typeDes = "front_wheel";
                break;
            case 9:
                typeDes = "rear_wheel";
                break;
            case 10:
                typeDes = "pedal";
                break;
            case 11:
                typeDes = "kickstand";
                break;
            case 12:
                typeDes = "chain";
                break;
            case 13:
                typeDes = "phone_holder";
                break;
            case 14:
                typeDes = "front_light";
                break;
        }
        return typeDes;
    }

    /**
     * Forbidding clears the selection and hides the flag without calling the listener.
     * Un-forbidding does not restore a previous selection; refreshView then reapplies the matching
     * look.
     */
    public void setForbidItem(boolean isForbid){
        forbidden = isForbid;
        if (forbidden) {
            selected = false;
            flagImage.setVisibility(View.GONE);
        }
        refreshView();
    }

    /**
     * Only one listener is held; a new one replaces the old, and null stops notifications.
     */
    public void setOnClickDevicePositionListener(OnClickDevicePositionListener listener) {
        this.listener = listener;
    }
}
