/*
 * Static helpers that change pass lists in place: they pick the default checked pass, track
 * auto-renew flags by pass id and set those flags up after loading. The selection helpers first
 * uncheck every pass and then check at most one, so the list ends with zero or one checked entry.
 */
package com.ralredex.ebike.mvp.passcard;

import com.ralredex.ebike.bean.data.PassInfo;

import java.util.ArrayList;
import java.util.List;

public class PassListDataWrapHelp {

    /**
     * Example: passes with durations 30, 90 and 365 and a duration of 90 check the second pass and
     * return 1. A duration of 0, or one that matches nothing, leaves all passes unchecked and
     * returns -1.
     */
    public static int selectDurationPosition(ArrayList<PassInfo> passList,int duration) {
        for (int i = 0; i < passList.size(); i++) {
            PassInfo passInfo = passList.get(i);
            passInfo.setChecked(false);
        }
        if (duration>0){
            for (int i = 0; i < passList.size(); i++) {
                PassInfo passInfo = passList.get(i);
                int passDuration = passInfo.getDuration();
                if (passDuration == duration) {
                    passInfo.setChecked(true);
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Checks the first pass flagged as a year pass and returns its index, or returns -1 if none is
     * flagged.
     */
    public static int selectYearPassPosition(ArrayList<PassInfo> passInfos) {
        for (int i = 0; i < passInfos.size(); i++) {
            PassInfo passInfo = passInfos.get(i);
            passInfo.setChecked(false);
        }
        for (int i = 0; i < passInfos.size(); i++) {
            PassInfo passInfo = passInfos.get(i);
            boolean isYearPassFeature = passInfo.getYearPassFeature();
            if (isYearPassFeature){
                passInfo.setChecked(true);
                return i;
            }
        }
        return -1;
    }

    public static int initDefaultSelectPosition(ArrayList<PassInfo> passInfos,int duration,boolean isYearPassFeature) {
        if (isYearPassFeature){
            return selectYearPassPosition(passInfos);
        }
        return selectDurationPosition(passInfos,duration);
    }

    /**
     * Only the first pass with passId is touched, and its open flag changes only if that pass
     * supports auto-renew. Null or empty lists and non-positive ids do nothing.
     */
    public static void updateRenewSwitchStatus(ArrayList<PassInfo> passCardList, boolean changeRenewStatus, int passId) {
        if (passCardList==null || passCardList.isEmpty()) return;
        if (passId<=0) return;
        for (int i = 0; i < passCardList.size(); i++) {
            PassInfo passInfo = passCardList.get(i);
            int tmpId = passInfo.getId();
            if (tmpId == passId){
                if (passInfo.getHaveAutoRenewFeature()) {
                    passInfo.setOpenAutoRenewFeature(changeRenewStatus);
                }
                return;
            }
        }
    }

    /**
     * Returns true only when not forced and the first pass with passId both supports and has
     * turned on auto-renew. passCardList must be non-null, since isEmpty is called on it.
     */
    public static boolean actionAutoRenew(ArrayList<PassInfo> passCardList,int passId,boolean isForceRenew) {
        if (passCardList.isEmpty() || passId<=0) return false;

        if (isForceRenew) return false;

        for (int i=0;i<passCardList.size();i++) {
            PassInfo passInfo = passCardList.get(i);
            int tmpId = passInfo.getId();
            if (tmpId == passId){
                if (passInfo.getHaveAutoRenewFeature() && passInfo.getOpenAutoRenewFeature()){
                    return true;
                }else {
                    return false;
                }
            }
        }

        return false;
    }

    public static PassInfo getCheckedPass(ArrayList<PassInfo> list, int checkedPassId) {
        if (checkedPassId<= 0 || list.isEmpty()) return null;
        for (int i = 0; i < list.size(); i++) {
            PassInfo passInfo = list.get(i);
            if (checkedPassId==passInfo.getId()) return passInfo;
        }
        return null;
    }

    /**
     * With forceOpenRenew, every pass loses both auto-renew flags. Otherwise each pass's open flag
     * is set to match its support flag. The same list is returned after these changes, and null or
     * empty input gives a new empty ArrayList.
     */
    public static List<PassInfo> wrapPassCardList(List<PassInfo> passList,boolean forceOpenRenew) {
        if (passList==null || passList.isEmpty()) return new ArrayList<>();
        if (forceOpenRenew) {
            for (int i = 0; i < passList.size(); i++) {
                PassInfo passInfo = passList.get(i);
                passInfo.setHaveAutoRenewFeature(false);
                passInfo.setOpenAutoRenewFeature(false);
            }
        }else {
            for (int i = 0; i < passList.size(); i++) {
                PassInfo passInfo = passList.get(i);
                passInfo.setOpenAutoRenewFeature(passInfo.getHaveAutoRenewFeature());
            }
        }
        return passList;
    }

}
