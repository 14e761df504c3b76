/*
 * Shows a running charging fee for a session and recomputes it on each tick from a CdbChargeRule.
 * setChargingRules must be called first: it stores the free time in seconds, the start time in
 * milliseconds, the rule, and the cap count from AppConfigStore, then renders once for the current
 * clock. onTick repeats those steps using the tick time. Elapsed milliseconds are rounded up to
 * whole seconds, and while the session is still inside the free time the localized free-time text
 * is shown instead of a price. Past the free time, only the seconds beyond it are billed through
 * calculateFee, and a null fee leaves the text unchanged.
 */
package com.ralredex.ebike.customview.countdowntime;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.mvvm.ui.cdb.order.FreeTimeFormatter;
import com.ralredex.lib_base.bean.cdb.CdbChargeRule;

import app.config.AppConfigStore;
import app.util.NumberUtils;
import app.util5.Logger;
import app.util5.PriceFormatter;

import com.ralredex.ebike.customview.countdowntime.TimeTickListener;

/**
 * 展示价格
 */
public class CdbCostView extends AppTextView implements TimeTickListener {
    /**
     * Session start in epoch milliseconds; onTick and setChargingRules both subtract it from the
     * tick time or the current time.
     */
    public long startTime;
    public String label;
    /**
     * Free allowance in seconds, compared against elapsed milliseconds after multiplying by 1000;
     * zero or less means billing starts at once.
     */
    public int freeTime;
    public CdbChargeRule chargeRule;
    /**
     * Largest number of capped blocks charged before the fee stops growing; setChargingRules
     * forces it to at least 1.
     */
    public int maxChargeUnit=1;
    public Context context;

    public CdbCostView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public CdbCostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CdbCostView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A null fee, as calculateFee returns when no rule is set, is ignored, so the previous text
     * stays on screen.
     */
    private void setMoney(Double money) {
        if (money == null) {
            return;
        }
        setText(PriceFormatter.formatMoneyPlain(money));
    }

    @Override
    public void onTick(long notifyTime) {
        // Elapsed milliseconds, which are then rounded up to whole seconds: 1001 ms gives 2, and
        // 2000 ms gives 2.
        long realTime = notifyTime - startTime;
        if(freeTime<=0){
            if (realTime % 1000 != 0) {
                realTime = (realTime / 1000 + 1);
            } else {
                realTime = realTime / 1000;
            }
            setMoney(calculateFee(realTime,maxChargeUnit));
        } else { //如果有免费时间
            // The bound is inclusive, so a session that has used exactly the free time still shows
            // the free text.
            if(realTime<=freeTime*1000L){
                String strFormat = FreeTimeFormatter.Companion.formatFreeTime(
                        context.getString(R.string.common_text_freemin),
                        context.getString(R.string.common_text_freehrs),
                        context.getString(R.string.common_text_freehrsmin),
                        freeTime);
                setText(strFormat);
            } else{
                // Only the time past the free allowance is billed; for example, freeTime 300 with
                // 300500 ms elapsed leaves 500 ms, which rounds up to 1 second.
                long realTime2 = notifyTime - startTime - freeTime*1000L;
                if (realTime2 % 1000 != 0) {
                    realTime2 = (realTime2 / 1000 + 1);
                } else {
                    realTime2 = realTime2 / 1000;
                }
                setMoney(calculateFee(realTime2,maxChargeUnit));
            }

        }
    }

    public interface CdbCostFormatter {
    }

    public void setFormat(CdbCostFormatter formatter) {
    }

    /**
     * Fee for usedTime seconds is the starting price, plus maxAmount for each full block of
     * maxChargeTime minutes, plus price for each started duration block of the minutes left, with
     * that remainder capped at maxAmount. Example: starting price 1, duration 30, price 2,
     * maxChargeTime 60, maxAmount 10, cap count 3 and 5000 s give 84 minutes; one full block adds
     * 10, and the 24 minutes left give one unit of 2, so the total is 13. Returns null when no
     * rule is set.
     */
    public Double calculateFee(long usedTime,int cdbMaxChargeUnit) {
        Logger.logTagged("calculate", "calculateNew ----------------->cdbMaxChargeUnit="+cdbMaxChargeUnit);
        if (chargeRule == null) return null;

        Integer duration = chargeRule.getDuration();
        Double price = chargeRule.getPrice();
        Integer maxChargeTime = chargeRule.getMaxChargeTime();
        Double maxAmount = chargeRule.getMaxAmount();
        Double unitFee = chargeRule.getStartingPrice();


        // Missing or non-positive values become zero, which turns off the capping steps that
        // require them to be positive.
        unitFee = (unitFee == null || unitFee <= 0.0D) ? 0.0D : unitFee;
        maxChargeTime = (maxChargeTime == null || maxChargeTime <= 0) ? 0 : maxChargeTime;
        maxAmount = (maxAmount == null || maxAmount <= 0.0D) ? 0.0D : maxAmount;

        //duration+单价(第一个阶梯)
        long time = 0, minutes = 0;
        double pay = unitFee; // 起步费从第一阶梯开始算起

        // If duration or price is missing or non-positive, only the starting price is charged.
        if (null != duration && null != price && duration > 0 && price > 0) {
            // Seconds are rounded up to started minutes, so 61 s counts as 2 minutes.
            time = usedTime % 60 != 0 ? (usedTime / 60 + 1) : usedTime / 60;
            minutes = time;

            // Block capping applies only when the block length, the cap amount and the cap count
            // are all positive.
            if (0<maxChargeTime&&maxAmount > 0.0D &&cdbMaxChargeUnit > 0) {
                //如果超过预设值设定的时长的时候，并且进行了金额封顶，那么超出预设时长即按封顶金额
                int overTierCount = (int) (minutes / maxChargeTime);
                if (overTierCount > 0) {
                    // Once the cap count of blocks is reached, the fee is frozen at the starting
                    // price plus count times maxAmount, whatever the minutes left; for example,
                    // cap count 3, 60-minute blocks and 200 minutes give 1 + 30 with the figures
                    // above.
                    if (overTierCount >= cdbMaxChargeUnit) {
                        // 用满 N 个封顶金额
                        pay = NumberUtils.add2(
                                pay,
                                NumberUtils.multiplyNonNegative(maxAmount, cdbMaxChargeUnit)
                        );
                        return pay;
                    }
                    pay = NumberUtils.add2(
                            pay,
                            NumberUtils.multiplyNonNegative(maxAmount, (long) overTierCount)
                    );
                    // Keeps only the minutes inside the current unfinished block for per-unit
                    // pricing.
                    minutes = minutes - ((long) overTierCount * maxChargeTime);
                }
            }
            // 计算剩余费用
            long units = (minutes % duration == 0)
                    ? (minutes / duration)
                    : ((minutes / duration) + 1);

            double restPay = NumberUtils.multiplyNonNegative(price, units);

            // The remainder's charge never exceeds one maxAmount, so a partial block costs at most
            // as much as a full one.
            if (maxAmount > 0.0D) {
                if (restPay > maxAmount) {
                    pay = NumberUtils.add2(pay, maxAmount);
                } else {
                    pay = NumberUtils.add2(pay, restPay);
                }
            } else {
                pay = NumberUtils.add2(pay, restPay);
            }

        }


        return pay;
    }

    /**
     * Must run before ticks can render a fee; it also draws the fee once for the current
     * wall-clock time, so the view is filled before the first tick.
     */
    public void setChargingRules(int freeTime,CdbChargeRule chargeRule, long startTime, String label) {
        this.freeTime = freeTime;
        this.label = label;
        if (TextUtils.isEmpty(label)) {
            this.label = "";
        }
        // Read from the app config on every call, so a changed value takes effect the next time
        // rules are set.
        maxChargeUnit = AppConfigStore.getInstance().getCdbMaxChargeUnit();
        if (maxChargeUnit<=0){//如果没有获取到，那么默认值为1
            maxChargeUnit=1;
        }
        this.startTime = startTime;
        this.chargeRule = chargeRule;

        long realTime = System.currentTimeMillis() - this.startTime;
        if(freeTime<=0){
            if (realTime % 1000 != 0) {
                realTime = (realTime / 1000 + 1);
            } else {
                realTime = realTime / 1000;
            }
            setMoney(calculateFee(realTime,maxChargeUnit));
        } else { //如果有免费时间
            if(realTime<=freeTime*1000L){
                String strFormat = FreeTimeFormatter.Companion.formatFreeTime(
                        context.getString(R.string.common_text_freemin),
                        context.getString(R.string.common_text_freehrs),
                        context.getString(R.string.common_text_freehrsmin),
                        freeTime);
                setText(strFormat);
            } else{
                // realTime is still in milliseconds here, so this matches the subtraction done in
                // onTick.
                long realTime2 = realTime - freeTime*1000L;
                if (realTime2 % 1000 != 0) {
                    realTime2 = (realTime2 / 1000 + 1);
                } else {
                    realTime2 = realTime2 / 1000;
                }
                setMoney(calculateFee(realTime2,maxChargeUnit));
            }

        }
    }
}
