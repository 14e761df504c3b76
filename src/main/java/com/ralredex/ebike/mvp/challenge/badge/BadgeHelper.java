/*
 * Fills the drawable icon fields of a BadgeItemBean from the partner region and the bean's badge
 * type, changing the bean in place. BadgeWrap reads the partner ID from RegionConfigManager and
 * picks one of two icon tables. getNewAchieve finds the first newly achieved badge in a list and
 * runs it through BadgeWrap before returning it.
 */
package com.ralredex.ebike.mvp.challenge.badge;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.BadgeItemBean;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.strategy.AppTypeTag;

import java.util.ArrayList;

/**
 * Holds no state; every method is static and works only on the bean passed in.
 */
public class BadgeHelper {
    public static void BadgeWrap(BadgeItemBean badgeItemBean) {
        // Only two partner IDs are handled; for any other ID the bean is left unchanged with no
        // icons set.
        int partnerId = RegionConfigManager.getInstance().getPartnerId();
        if (partnerId == AppTypeTag.AnywheelApp.getParintId()) {
            applyAnywheelBadgeIcons(badgeItemBean);
        } else if (partnerId == AppTypeTag.Thailand.getParintId()) {
            applyThailandBadgeIcons(badgeItemBean);
        }

    }

    /**
     * 默认站点图标
     */
    public static void applyAnywheelBadgeIcons(BadgeItemBean badgeItemBean) {
        // Each branch sets the square lit and unlit icons and, for most types, their large
        // variants; a badge type not listed here leaves every icon field as it was.
        int badgeType = badgeItemBean.getBadgeType();
        if (badgeType == 1) {
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_1);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_1);
            badgeItemBean.setSquareLightLargeIcon(R.drawable.challenge_badge_light_1_1);
            badgeItemBean.setSquareUnLightLagerIcon(R.drawable.challenge_badge_unlight_1_1);
        } else if (badgeType == 2) {
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_2);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_2);
            badgeItemBean.setSquareLightLargeIcon(R.drawable.challenge_badge_light_2_2);
            badgeItemBean.setSquareUnLightLagerIcon(R.drawable.challenge_badge_unlight_2_2);
        } else if (badgeType == 3) {
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_3);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_3);
            badgeItemBean.setSquareLightLargeIcon(R.drawable.challenge_badge_light_3_3);
            badgeItemBean.setSquareUnLightLagerIcon(R.drawable.challenge_badge_unlight_3_3);
        } else if (badgeType == 4) {
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_4);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_4);
            badgeItemBean.setSquareLightLargeIcon(R.drawable.challenge_badge_light_4_4);
            badgeItemBean.setSquareUnLightLagerIcon(R.drawable.challenge_badge_unlight_4_4);
        } else if (badgeType == 5) {
            // Types 5 and 6 set only the two small icons, so the large icon fields keep whatever
            // values the bean already held.
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_7);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_7);
        } else if (badgeType == 6) {
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_1_th);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_1_th);
        } else if (badgeType == 100) {
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_8);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_8);
            badgeItemBean.setSquareLightLargeIcon(R.drawable.challenge_badge_light_8_8);
            badgeItemBean.setSquareUnLightLagerIcon(R.drawable.challenge_badge_unlight_8_8);
        } else if (badgeType == 101) {
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_9);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_9);
            badgeItemBean.setSquareLightLargeIcon(R.drawable.challenge_badge_light_9_9);
            badgeItemBean.setSquareUnLightLagerIcon(R.drawable.challenge_badge_unlight_9_9);
        }

    }

    /**
     * 泰国站点图标
     */
    public static void applyThailandBadgeIcons(BadgeItemBean badgeItemBean) {
        // Uses the same field layout as the default table, with the Thailand drawables for types
        // 1, 2, 3 and 6; types 4, 5 and 101 reuse drawables from the default table.
        int badgeType = badgeItemBean.getBadgeType();
        if (badgeType == 1) {
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_4_th);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_4_th);
            badgeItemBean.setSquareLightLargeIcon(R.drawable.challenge_badge_light_4_4_th);
            badgeItemBean.setSquareUnLightLagerIcon(R.drawable.challenge_badge_unlight_4_4_th);
        } else if (badgeType == 2) {
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_2_th);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_2_th);
            badgeItemBean.setSquareLightLargeIcon(R.drawable.challenge_badge_light_2_2_th);
            badgeItemBean.setSquareUnLightLagerIcon(R.drawable.challenge_badge_unlight_2_2_th);
        } else if (badgeType == 3) {
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_3_th);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_3_th);
            badgeItemBean.setSquareLightLargeIcon(R.drawable.challenge_badge_light_3_3_th);
            badgeItemBean.setSquareUnLightLagerIcon(R.drawable.challenge_badge_unlight_3_3_th);
        } else if (badgeType == 4) {
            // Type 4 sets only the small icons here, leaving the large fields untouched.
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_4);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_4);
        } else if (badgeType == 5) {
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_7);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_7);
        } else if (badgeType == 6) {
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_1_th);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_1_th);
            badgeItemBean.setSquareLightLargeIcon(R.drawable.challenge_badge_light_1_1_th);
            badgeItemBean.setSquareUnLightLagerIcon(R.drawable.challenge_badge_unlight_1_1_th);
        } else if (badgeType == 101) {
            badgeItemBean.setSquareLightIcon(R.drawable.challenge_badge_light_9);
            badgeItemBean.setSquareUnLightIcon(R.drawable.challenge_badge_unlight_9);
            badgeItemBean.setSquareLightLargeIcon(R.drawable.challenge_badge_light_9_9);
            badgeItemBean.setSquareUnLightLagerIcon(R.drawable.challenge_badge_unlight_9_9);
        }

    }

    /**
     * Returns null for a null or empty list or when no bean is flagged; otherwise it returns the
     * first flagged bean with its icons filled. Later flagged beans are neither returned nor
     * wrapped.
     */
    public static BadgeItemBean getNewAchieve(ArrayList<BadgeItemBean> beanList) {
        BadgeItemBean badgeItemBean = null;
        if (beanList == null || beanList.isEmpty()) {
            return badgeItemBean;
        }

        for (int j = 0; j < beanList.size(); j++) {
            // Elements must be non-null, since getNewAchieve is called on each one before it is
            // tested.
            BadgeItemBean bean = beanList.get(j);
            if (bean.getNewAchieve()) {
                badgeItemBean = bean;
                break;
            }
        }

        if (badgeItemBean != null) {
            // Wrapping changes the bean that still sits in beanList, so the caller's list also
            // sees the new icons.
            BadgeWrap(badgeItemBean);
        }

        return badgeItemBean;
    }
}
