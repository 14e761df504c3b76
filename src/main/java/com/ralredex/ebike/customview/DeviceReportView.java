/*
 * A tappable tile for one device-report category: an icon, a label and a circular background that
 * flips between selected and unselected on each tap. All looks and the starting state come from
 * the Report XML attributes. readAttributes must load these before initViews builds the children
 * from them. Unless report_forbid_switch is set, a tap toggles reportSelected, swaps the
 * background and then tells the OnPositionListener the new state. Callers read the outcome through
 * isReportSelected, getType and getTypeDes.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

public class DeviceReportView extends LinearLayout {

    public Context context;
    public Drawable backgroundDrawable;
    public Drawable iconDrawable;
    public Drawable selectedDrawable;
    public String text;
    /**
     * Category code from typeLocation; -1 when the attribute is missing, which getTypeDes reports
     * as "others".
     */
    public int type;

    public FrameLayout backgroundView;
    public ImageView iconView;
    public TextView messageView;
    /**
     * Starting value comes from report_selected; after construction only toggleSelection changes
     * it.
     */
    public boolean reportSelected = false;
    /**
     * When true, taps on the background are ignored entirely: no toggle and no listener call.
     */
    public boolean forbidSwitch = false;

    public OnPositionListener positionListener;

    public DeviceReportView(Context context) {
        this(context, null);
    }

    public DeviceReportView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Has to run before initViews, which reads every field set here.
        readAttributes(attrs);

        initViews();
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Report);

        backgroundDrawable = typedArray.getDrawable(R.styleable.Report_report_bg_icon);
        selectedDrawable = typedArray.getDrawable(R.styleable.Report_report_bg_selected_icon);
        iconDrawable = typedArray.getDrawable(R.styleable.Report_report_icon);
        text = typedArray.getString(R.styleable.Report_report_text);
        type = typedArray.getInt(R.styleable.Report_typeLocation, -1);
        reportSelected = typedArray.getBoolean(R.styleable.Report_report_selected, false );
        forbidSwitch = typedArray.getBoolean(R.styleable.Report_report_forbid_switch, false );

        typedArray.recycle();
    }

    public final void initViews() {
        View rootView = inflate(context, R.layout.layout_device_report_type, null);
        backgroundView = rootView.findViewById(R.id.fl_bg);
        iconView = rootView.findViewById(R.id.iv_icon);
        messageView = rootView.findViewById(R.id.tv_msg);

        // The starting background depends on the initial selection. A missing drawable makes the
        // frame INVISIBLE, which, unlike GONE, keeps its space in the layout.
        if (reportSelected) {
            if (selectedDrawable != null) {
                backgroundView.setBackground(selectedDrawable);
                backgroundView.setVisibility(VISIBLE);
            }else {
                backgroundView.setVisibility(INVISIBLE);
            }
        }else {
            if (backgroundDrawable != null) {
                backgroundView.setBackground(backgroundDrawable);
                backgroundView.setVisibility(VISIBLE);
            }else {
                backgroundView.setVisibility(INVISIBLE);
            }
        }


        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable);
            iconView.setVisibility(VISIBLE);
        }else {
            iconView.setVisibility(INVISIBLE);
        }

        // A missing label attribute yields null, which is shown as empty text.
        if (TextUtils.isEmpty(text)) {
            messageView.setText("");
        }else {
            messageView.setText(text);
        }

        // The toggle runs before the listener call, so the listener receives the state after the
        // tap; an unselected tile reports true.
        backgroundView.setOnClickListener((v) -> {

            if (forbidSwitch) return;

            toggleSelection();

            if (positionListener != null) positionListener.onPositionChanged(reportSelected);
        });

        addView(rootView);
    }

    /**
     * Static accessors exposing the tap-related fields of a given tile.
     */
    public static boolean isSwitchForbidden(DeviceReportView view) {
        return view.forbidSwitch;
    }

    /**
     * Picks the background from the state before flipping. A selected tile gets circle_e5e5e5_1
     * and becomes unselected; an unselected one gets circle_20d169_1 and becomes selected. From
     * the first toggle on, the background comes from these fixed resources, not from the
     * report_bg_icon or report_bg_selected_icon attributes.
     */
    public final void toggleSelection() {
        if (reportSelected) {
            backgroundView.setBackgroundResource(R.drawable.circle_e5e5e5_1);
        }else {
            backgroundView.setBackgroundResource(R.drawable.circle_20d169_1);
        }

        reportSelected = !reportSelected;
    }

    public static void toggleSelectionFromClick(DeviceReportView view) {
        view.toggleSelection();
    }

    public static OnPositionListener getPositionListener(DeviceReportView view) {
        return view.positionListener;
    }

    public static boolean isReportSelectedFor(DeviceReportView view) {
        return view.reportSelected;
    }

    public int getType() {
        return type;
    }

    public String getTypeDes() {

        // Codes 1 to 10 each map to one fixed key; any other value, including the default -1,
        // falls through to "others". Example: type 5 returns "brakes".
        String des = "others";
        switch (type) {
            case 1://Accelerator
                des = "accelerator";
                break;
            case 2://Lighting
                des = "light";
                break;
            case 3://Identification code
                des = "qr_code";
                break;
            case 4://Bell
                des = "bell";
                break;
            case 5://Brake
                des = "brakes";
                break;
            case 6://Handle grip
                des = "handle_grip";
                break;
            case 7://foot plate
                des = "floorboard";
                break;
            case 8://scooter stand
                des = "scooter_stand";
                break;
            case 9://Wheel tires
                des = "wheels";
                break;
            case 10://Helmet
                des = "helmet";
                break;
        }
        return des;
    }

    public boolean isReportSelected() {
        return reportSelected;
    }

    public interface OnPositionListener {
        void onPositionChanged(boolean isSelected);
    }

    /**
     * Replaces any earlier listener; passing null stops change notifications, since the click
     * handler checks for null.
     */
    public void setOnClickDevicePositionListener(OnPositionListener listener) {
        positionListener = listener;
    }

    public void setReportIconRes(int resId) {
        // Only positive ids are treated as resources; 0 or a negative id hides the icon but keeps
        // its space.
        if (resId > 0) {
            iconView.setImageResource(resId);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(INVISIBLE);
        }
    }

}
