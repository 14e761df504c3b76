/*
 * Holds one code-entry child view chosen by region and reads the entered text back from it.
 * initEnterView clears the children and adds the Thailand variant when the configured partner id
 * matches, and otherwise the other variant, passing the callback to it. getEt and getInputQR look
 * only at child 0, so they return null or an empty string until initEnterView has run.
 */
package com.ralredex.ebike.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.strategy.AppTypeTag;
import com.ralredex.lib_base.callback.EtInputCallback;

public class EnterQrContain extends FrameLayout {

    public Context context;

    public EnterQrContain(@NonNull Context context) {
        super(context);
        setContext(context);
    }

    public EnterQrContain(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public EnterQrContain(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }


    /**
     * Adds without clearing, so calling this directly after initEnterView stacks a second child
     * that the getters never read.
     */
    public final void addSgEnterBikeView(EtInputCallback callback){
        SgEnterBikeQrView sgView = new SgEnterBikeQrView(context);
        sgView.setInputCallback(callback);
        addView(sgView);
    }

    public final void addThEnterDeviceView(EtInputCallback callback){
        ThEnterDeviceQrView thEnterDeviceQrView = new ThEnterDeviceQrView(context);
        thEnterDeviceQrView.setInputCallback(callback);
        addView(thEnterDeviceQrView);
    }

    /**
     * Every constructor stores the context here; the getters and initEnterView treat a null
     * context as nothing to do.
     */
    public final void setContext(Context context) {
        this.context = context;
    }

    public EditText getEt(){
        if (context==null)
            return null;

        if (getChildCount()<=0)
            return null;

        View childAt = getChildAt(0);
        if (childAt instanceof SgEnterBikeQrView){
            return ((SgEnterBikeQrView) childAt).getEtVehicleNumberEnter();
        }else if (childAt instanceof ThEnterDeviceQrView){
            return ((ThEnterDeviceQrView) childAt).getEtVehicleNumberEnter();
        }
        // Reached when child 0 is neither entry view type.
        return null;
    }

    public String getInputQR(){
        if (context==null)
            return "";

        if (getChildCount()<=0)
            return "";

        View childAt = getChildAt(0);
        if (childAt instanceof SgEnterBikeQrView){
            return ((SgEnterBikeQrView) childAt).getInputQr();
        }else if (childAt instanceof ThEnterDeviceQrView){
            return ((ThEnterDeviceQrView) childAt).getInputQr();
        }
        return "";
    }

    /**
     * @description 初始化输入框对应的view
     */
    public void initEnterView(EtInputCallback callback){
        if (context==null)
            return;

        // Clearing first keeps the chosen view at index 0, where both getters look, even when this
        // is called again.
        removeAllViews();
        if (RegionConfigManager.getInstance().getPartnerId() == AppTypeTag.Thailand.getParintId()) {
            addThEnterDeviceView(callback);
        } else {
            addSgEnterBikeView(callback);
        }
    }
}
