/*
 * Stores four yes/no flags about events and hints already seen on the phone, persisted as one
 * LitePal row.
 */
package com.ralredex.ebike.db;

import org.litepal.crud.LitePalSupport;

public class PhoneStorageSup extends LitePalSupport {

    /**
     * Each flag is false until set, so a new row reads as "not yet done" for every flag.
     */
    private boolean inviteFriendGot;
    private boolean creditDeleteGot;
    private boolean haveShowChallengeGuide;
    private boolean haveNotifyFirstScanScooter;

    /**
     * Returns LitePal's row id, which is only set once the object is saved or loaded from the
     * database.
     */
    public long getPrimaryKey() {
        return getBaseObjId();
    }

    public boolean isInviteFriendGot() {
        return inviteFriendGot;
    }

    public boolean isCreditDeleteGot() {
        return creditDeleteGot;
    }

    public boolean isHaveShowChallengeGuide() {
        return haveShowChallengeGuide;
    }

    public boolean isHaveNotifyFirstScanScooter() {
        return haveNotifyFirstScanScooter;
    }

    public void setInviteFriendGot(boolean inviteFriendGot) {
        this.inviteFriendGot = inviteFriendGot;
    }

    public void setCreditDeleteGot(boolean creditDeleteGot) {
        this.creditDeleteGot = creditDeleteGot;
    }

    public void setHaveShowChallengeGuide(boolean haveShowChallengeGuide) {
        this.haveShowChallengeGuide = haveShowChallengeGuide;
    }

    public void setHaveNotifyFirstScanScooter(boolean haveNotifyFirstScanScooter) {
        this.haveNotifyFirstScanScooter = haveNotifyFirstScanScooter;
    }
}
