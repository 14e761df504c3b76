/*
 * Shows a running fee from ChargingRulesInfo. setChargingRules stores the rules and start time and
 * renders once for the current clock, then each onTick recomputes the fee from the tick time.
 * Elapsed time is truncated to whole seconds, and the starting duration is time covered by the
 * starting price alone. The final figure, starting price included, is capped by maxAmount.
 */
package com.ralredex.ebike.customview.countdowntime;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralredex.ebike.bean.data.ChargingRulesInfo;

import com.ralredex.ebike.customview.countdowntime.TimeTickListener;

import app.util5.PriceFormatter;

/**
 * 展示价格
 */
public class CostView extends androidx.appcompat.widget.AppCompatTextView implements TimeTickListener {
    public long startTime;
    public String text;
    public ChargingRulesInfo chargingRules;

    public CostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CostView(Context context) {
        super(context);
    }

    private void setMoney(Double money) {
        if (money == null) {
            return;
        }
        setText(PriceFormatter.formatMoneyPlain(money));
    }

    @Override
    public void onTick(long notifyTime) {
        long realTime = notifyTime - startTime;
        // Truncates instead of rounding up, so 1999 ms is billed as 1 second.
        realTime = realTime / 1000;
        setMoney(calculateFee(realTime));
    }

    public interface CostFormatter {
    }

    public void setFormat(CostFormatter formatter) {
    }

    public Double calculateFee(long usedTime) {
        if (chargingRules == null) return null;

        Integer duration = chargingRules.getDuration();
        Double price = chargingRules.getPrice();
        Integer maxChargeTime = chargingRules.getMaxChargeTime();
        Double maxAmount = chargingRules.getMaxAmount();

        Double unitFee = chargingRules.getStartingPrice();
        unitFee = (unitFee == null || unitFee < 0) ? 0D : unitFee;

        //起步时长+起步费
        Integer startDuration = chargingRules.getStartingDuration();
        startDuration = (startDuration == null || startDuration < 0) ? 0 : startDuration;
        // Starting duration is given in minutes; seconds within it add nothing beyond the starting
        // price.
        if (usedTime > (startDuration * 60)) {
            usedTime = usedTime - (startDuration * 60);
        } else {
            usedTime = 0;
        }


        //duration+单价(第一个阶梯)
        long time = 0, minutes = 0;
        Double pay = unitFee; // 起步费从第一阶梯开始算起

        if (usedTime > 0 && null != duration && null != price && duration > 0 && price > 0) {
            time = usedTime % 60 != 0 ? (usedTime / 60 + 1) : usedTime / 60;
            minutes = time;
            // Minutes beyond maxChargeTime are not charged, because the count is clamped to that
            // limit.
            if (null != maxChargeTime && maxChargeTime > 0 && minutes >= maxChargeTime) {
                minutes = maxChargeTime;
            }
            // Charges per started duration block. Example: starting duration 10, duration 15,
            // price 1.5, starting price 2 and 3000 s leave 2400 s, which is 40 minutes and 3
            // blocks costing 4.5, for a total of 6.5.
            double rest = minutes % duration == 0 ? (minutes / duration * price) : ((minutes / duration + 1) * price);
            pay = unitFee + rest;
        }

        // Caps the whole amount, so a maxAmount below the starting price lowers the charge below
        // the starting price too.
        if (maxAmount != null && maxAmount > 0 && pay.compareTo(maxAmount) > 0) {
            pay = maxAmount;
        }
        return pay;
    }

    public void setChargingRules(ChargingRulesInfo chargingRules, long startTime, String text) {
        this.startTime = startTime;
        this.text = text;
        if (TextUtils.isEmpty(text)) {
            this.text = "-";
        }
        this.chargingRules = chargingRules;
        setMoney(calculateFee((System.currentTimeMillis() - this.startTime) / 1000));
    }
}
