/*
 * Holds one shared, changeable coupon state: a use-coupons flag and a list of CouponApplyInfo
 * entries whose select flags mark the chosen coupons. Callers reach the shared instance through
 * newIstance(). They reset it with init(), replace the list with setCouponApplyInfos, and find a
 * chosen coupon with getSelectedCouponById. The list object is created once and is only cleared or
 * refilled. A reference returned by getCouponApplyInfos therefore stays live and sees later
 * changes.
 */
package com.ralredex.ebike.mvp.passcard;

import com.ralredex.ebike.bean.data.CouponApplyInfo;

import java.util.ArrayList;

public class CouponsCacheData {
    //是否使用优惠券 默认是使用
    public boolean useCoupons = true;

    public ArrayList<CouponApplyInfo> couponApplyInfos;

    public CouponsCacheData() {
        couponApplyInfos = new ArrayList<CouponApplyInfo>();
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, so the shared instance is built
         * lazily through class loading.
         */
        public static final CouponsCacheData INSTANCE = new CouponsCacheData();

        public static CouponsCacheData getInstance() {
            return INSTANCE;
        }
    }

    public static CouponsCacheData newIstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Restores both defaults at once: coupons on and no entries. clear() empties the list but
     * leaves useCoupons unchanged.
     */
    public void init() {
        useCoupons = true;
        this.couponApplyInfos.clear();
    }

    public void clear() {
        this.couponApplyInfos.clear();
    }

    /**
     * Deselects every cached coupon. The entries stay, and useCoupons is not changed.
     */
    public void noUseCoupons() {
        if (this.couponApplyInfos.isEmpty()) {
            return;
        }

        for (int i = 0; i < this.couponApplyInfos.size(); i++) {
            CouponApplyInfo couponApplyInfo = this.couponApplyInfos.get(i);
            couponApplyInfo.setSelect(false);
        }
    }

    public void setUseCoupons(boolean use) {
        this.useCoupons = use;
    }

    public boolean isUseCoupons() {
        return this.useCoupons;
    }

    public void setCouponApplyInfos(ArrayList<CouponApplyInfo> couponApplyInfos) {
        // Passing the cached list itself returns early. Otherwise clear() below would empty the
        // argument before addAll copies from it, and nothing would be left.
        if (couponApplyInfos == this.couponApplyInfos) {
            return;
        }
        this.couponApplyInfos.clear();
        // After the clear, null or empty input leaves the cache empty instead of throwing.
        if (couponApplyInfos == null || couponApplyInfos.isEmpty()) {
            return;
        }

        this.couponApplyInfos.addAll(couponApplyInfos);
    }

    public ArrayList<CouponApplyInfo> getCouponApplyInfos() {
        return this.couponApplyInfos;
    }

    public int getCouponSize() {
        if (this.couponApplyInfos.isEmpty()) {
            return 0;
        }
        return this.couponApplyInfos.size();
    }

    /**
     * Returns the first entry whose id matches and whose select flag is set. A non-positive id, an
     * empty cache, or a matching but unselected entry all give null.
     */
    public CouponApplyInfo getSelectedCouponById(int couponId) {
        if (this.couponApplyInfos.isEmpty() || couponId <= 0) {
            return null;
        }

        for (int i = 0; i < couponApplyInfos.size(); i++) {
            CouponApplyInfo couponApplyInfo = couponApplyInfos.get(i);
            int id = couponApplyInfo.getId();
            boolean select = couponApplyInfo.isSelect();
            if (select && id == couponId) {
                return couponApplyInfo;
            }
        }

        return null;
    }

}
