/*
 * Runs the phone checks for charging on behalf of someone else, and both are gated by
 * RegionConfigManager's chargeForOthersFeature flag; with the feature off, both return true.
 * chargePhoneEnable requires a non-empty phone field. isTheSamePhone compares the entered prefix
 * and number with the cached country code and mobile.
 */
package com.ralredex.ebike.manager;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData;

/**
 * @category 为别人充电校验
 */
public class ChargeOthersManager {

    /*充电*/
    public static boolean chargePhoneEnable(EditText editPhone) {
        // With the feature on, the result is true only for a non-empty phone field.
        if (RegionConfigManager.getInstance().chargeForOthersFeature()) {
            String phoneCharge = editPhone.getText().toString();
            if (!TextUtils.isEmpty(phoneCharge)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /*充电*/
    public static boolean isTheSamePhone(TextView textViewPrefix, EditText editPhone) {
        if (RegionConfigManager.getInstance().chargeForOthersFeature()) {
            // Never empty because of the "+" prefix; cached code "60" gives "+60".
            String own = "+" + UserInfoDepositCacheData.newInstance().getCacheCc();
            String ownMobile = UserInfoDepositCacheData.newInstance().getCacheMobile();

            String phonePrefix = textViewPrefix.getText().toString();
            String phoneCharge = editPhone.getText().toString();

            // Example: cache "60" and "123", input "+60" and "123" gives true, input "+60" and
            // "124" gives false. If any compared value is empty the result is also true, the same
            // as a match.
            if (!TextUtils.isEmpty(own) && !TextUtils.isEmpty(ownMobile) && !TextUtils.isEmpty(phonePrefix) && !TextUtils.isEmpty(phoneCharge)) {
                if (own.equals(phonePrefix) && ownMobile.equals(phoneCharge)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
