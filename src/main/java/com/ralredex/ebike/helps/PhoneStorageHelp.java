/*
 * Keeps three boolean flags in one phone-storage record: whether the first-scan notice was shown,
 * whether the challenge guide was shown, and whether the credit payment parameters were deleted.
 * Each getter queries the record and answers false when none exists, so a fresh install reads
 * every flag as not yet done. Each updater queries first and inserts a new record carrying only
 * its own flag when none exists. Otherwise it sets its flag on the fetched record and updates it,
 * so the other two flags keep their stored values.
 */
package com.ralredex.ebike.helps;

import com.ralredex.ebike.db.DbHelps;
import com.ralredex.ebike.db.PhoneStorageSup;

public class PhoneStorageHelp {

    /**
     * 是否提示过domestic首次骑行操作
     */
    public static boolean haveNotifyFirstScanScooter() {
        DbHelps dbHelps = new DbHelps();
        PhoneStorageSup sup = dbHelps.queryPhoneStorage();
        // No record yet means the notice was never shown, so false is returned.
        if (sup == null){
            return false;
        }else {
            return sup.isHaveNotifyFirstScanScooter();
        }
    }

    /**
     * 是否首次进入app
     */
    public static boolean haveShowChallengeGuide() {
        DbHelps dbHelps = new DbHelps();
        PhoneStorageSup sup = dbHelps.queryPhoneStorage();
        if (sup == null){
            return false;
        }else {
            return sup.isHaveShowChallengeGuide();
        }
    }

    /**
     * 是否删除过授信支付参数
     */
    public static boolean deleteCheckoutCreditGot(){
        DbHelps dbHelps = new DbHelps();
        PhoneStorageSup sup = dbHelps.queryPhoneStorage();
        if (sup == null){
            return false;
        }else {
            return sup.isCreditDeleteGot();
        }

    }

    /**
     * 更新是否提示过第一次操作
     * @param  haveNotifyFirsk 是否提示过第一次骑行操作
     */
    public static void updateOrInsertFirstScanScooter(boolean haveNotifyFirsk) {
        DbHelps dbHelps = new DbHelps();
        PhoneStorageSup queryResult = dbHelps.queryPhoneStorage();
        if (queryResult == null) {
            // A freshly inserted record sets only this flag; the other two keep whatever defaults
            // PhoneStorageSup gives them.
            PhoneStorageSup sup = new PhoneStorageSup();
            sup.setHaveNotifyFirstScanScooter(haveNotifyFirsk);
            dbHelps.insertPhoneStorage(sup);
        }else {
            // Updating the fetched object rather than a new one preserves the guide and credit
            // flags already stored in that row.
            queryResult.setHaveNotifyFirstScanScooter(haveNotifyFirsk);
            dbHelps.updatePhoneStorage(queryResult);
        }
    }

    /**
     * 更新是否首次进入app-引导页
     */
    public static void updateOrInsertShowGuide(boolean showGuide) {
        DbHelps dbHelps = new DbHelps();
        PhoneStorageSup queryResult = dbHelps.queryPhoneStorage();
        if (queryResult == null) {
            PhoneStorageSup sup = new PhoneStorageSup();
            // Same insert-or-update pattern as above, touching only the guide flag.
            sup.setHaveShowChallengeGuide(showGuide);
            dbHelps.insertPhoneStorage(sup);
        }else {
            queryResult.setHaveShowChallengeGuide(showGuide);
            dbHelps.updatePhoneStorage(queryResult);
        }
    }

    /**
     * 更新是否删除过授信支付参数
     */
    public static void updateOrInsertCreditGot(boolean deleteCredit) {
        DbHelps dbHelps = new DbHelps();
        PhoneStorageSup queryResult = dbHelps.queryPhoneStorage();
        if (queryResult == null) {
            PhoneStorageSup sup = new PhoneStorageSup();
            // Same pattern again, touching only the credit-deleted flag.
            sup.setCreditDeleteGot(deleteCredit);
            dbHelps.insertPhoneStorage(sup);
        }else {
            queryResult.setCreditDeleteGot(deleteCredit);
            dbHelps.updatePhoneStorage(queryResult);
        }
    }
}
