/*
 * Rebuilds a list of ride-pass cards from cached configuration and user data. The list is cleared
 * first, then stays empty when the app-wide pass feature is off; otherwise a bicycle card and a
 * scooter card are appended, each only when its regional switch is on, bicycle first. Card names
 * and tips come from string resources and expiry from cached user deposit data.
 */
package com.ralredex.ebike.mvp.wallet;

import android.content.Context;

import com.ralredex.ebike.R;
import com.ralredex.ebike.gallery.RideCardData;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData;
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData;

import java.util.ArrayList;

public class PassHelp {

    public static void initPassList(ArrayList<RideCardData> cardDataList, Context context) {
        // With a null list or context nothing happens, not even the clear, so the caller's list
        // keeps its old contents.
        if (cardDataList == null || context == null) {
            return;
        }
        cardDataList.clear();

        if (!AppConfigCacheData.newIstance().getPassFeature()) {
            return;
        }

        //是否显示各类pass
        boolean showBicyclePass = RegionConfigManager.getInstance().bicyclePassFeature(); //自行车pass开关
        boolean showScooterPass = RegionConfigManager.getInstance().scooterPassFeature(); //滑板车pass开关

        if (showBicyclePass) {
            RideCardData bicycleData = new RideCardData();
            // Card type 2 marks the bicycle pass and 1 the scooter pass; e.g. with both switches
            // on the list is [type 2, type 1].
            bicycleData.setCardType(2);
            bicycleData.setCardName(context.getString(R.string.common_text_pass_bikepass));
            bicycleData.setCardTip(context.getString(R.string.common_text_savemoretips));
            bicycleData.setPassExpire(UserInfoDepositCacheData.newInstance().getCacheBicyclePassExpire());
            cardDataList.add(bicycleData);
        }

        if (showScooterPass) {
            RideCardData scooterData = new RideCardData();
            scooterData.setCardType(1);
            scooterData.setCardName(context.getString(R.string.common_text_pass_scooterunlockpass));
            scooterData.setCardTip(context.getString(R.string.common_text_pass_scooterpasstip));
            scooterData.setPassExpire(UserInfoDepositCacheData.newInstance().getCacheScooterPassExpire());
            cardDataList.add(scooterData);
        }
    }

}
