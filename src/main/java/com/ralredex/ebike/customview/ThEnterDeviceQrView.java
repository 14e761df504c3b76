/*
 * Builds a form with a text entry that must hold exactly 10 characters and a two-button radio
 * group that switches a tip image between bicycle and scooter. Every constructor runs initView,
 * which inflates the layout into this view and then calls bindViews, bindListeners and
 * updateRadioFonts in that order; the last two rely on the fields bindViews fills. The watcher
 * reports whether the entry is valid to an optional EtInputCallback on every change, and
 * getInputQr returns the trimmed entry.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.lib_base.callback.EtInputCallback;

public class ThEnterDeviceQrView extends LinearLayout {

    public EditText etVehicleNumber;
    public ImageView tipImage;
    public RadioGroup qrRadioGroup;
    public EtInputCallback inputCallback;

    /**
     * Kept for the FontUtils calls, which also run later from the radio listener.
     */
    public Context context;

    public ThEnterDeviceQrView(Context context) {
        super(context);
        initView(context);
    }

    public ThEnterDeviceQrView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThEnterDeviceQrView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context){
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added explicitly, so it is attached exactly
        // once.
        View view = inflater.inflate(R.layout.enter_device_qr_layout_th,this,false);
        this.addView(view);

        bindViews(view);
        bindListeners();
        updateRadioFonts();
    }

    /**
     * The starting fonts match the bicycle branch of the checked-change listener: the first button
     * is semibold and the second is regular.
     */
    public final void updateRadioFonts(){
        RadioButton rbBicycle = (RadioButton) qrRadioGroup.getChildAt(0);
        rbBicycle.setTypeface(FontUtils.getSFSemiBold(context));

        RadioButton rScooter = (RadioButton) qrRadioGroup.getChildAt(1);
        rScooter.setTypeface(FontUtils.getSFRegular(context));
    }

    public final void bindListeners(){
        etVehicleNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();
                // Valid means exactly 10 characters. This check runs before the cut-off below, so
                // over-long text is first reported as invalid.
                if(!TextUtils.isEmpty(input) && input.length()==10){
                    if(inputCallback!=null){
                        inputCallback.inputIsValid(true);
                    }
                }else{
                    if(inputCallback!=null){
                        inputCallback.inputIsValid(false);
                    }
                }

                if(TextUtils.isEmpty(input)){
                    return;
                }

                // Deleting inside afterTextChanged runs this watcher again on the shortened text.
                // Pasting 12 characters first reports false; the delete then leaves 10 characters,
                // and the second pass reports true.
                if(input.length()>10){
                    editable.delete(10,input.length());
                }
            }
        });

        RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Any id other than rb_bicycle, including -1 after clearCheck, takes the scooter
                // branch.
                if(id == R.id.rb_bicycle){
                    RadioButton rbulk = (RadioButton) qrRadioGroup.getChildAt(0);
                    rbulk.setTypeface(FontUtils.getSFSemiBold(context));

                    RadioButton rspay = (RadioButton) qrRadioGroup.getChildAt(1);
                    rspay.setTypeface(FontUtils.getSFRegular(context));
                    tipImage.setImageResource(R.drawable.enter_device_qr_tip_icon_bike_th);
                } else {
                    RadioButton rbulk = (RadioButton) qrRadioGroup.getChildAt(0);
                    rbulk.setTypeface(FontUtils.getSFRegular(context));

                    RadioButton rspay = (RadioButton) qrRadioGroup.getChildAt(1);
                    rspay.setTypeface(FontUtils.getSFSemiBold(context));
                    tipImage.setImageResource(R.drawable.enter_device_qr_tip_icon_scooter_th);
                }
            }
        };

        qrRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public EditText getEtVehicleNumberEnter(){
        return etVehicleNumber;
    }

    public void setInputCallback (EtInputCallback inputCallback){
        // May be null, since the watcher checks it before each call; only text changes made after
        // this call are reported.
        this.inputCallback = inputCallback;
    }

    public final void bindViews(View view){
        etVehicleNumber = (EditText) view.findViewById(R.id.et_vehicle_number_enter);
        tipImage = (ImageView) view.findViewById(R.id.iv_enter_tip);
        qrRadioGroup = (RadioGroup) view.findViewById(R.id.rg_qr);
    }

    public String getInputQr(){
        // Returns an empty string instead of failing if the views were never bound.
        if(etVehicleNumber ==null){
            return "";
        }
        return etVehicleNumber.getText().toString().trim();
    }

}
