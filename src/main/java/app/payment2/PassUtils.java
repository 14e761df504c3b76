/*
 * Static helpers that change PassInfo objects in place for a pass list: they set or read two
 * auto-renew flags per pass, one marking support and one marking it turned on, and move the single
 * checked mark. The on flag is only set true where support is present. The selection helpers
 * uncheck every pass first, then check at most one and return its index, or -1 when none matches.
 */
package app.payment2;

import com.ralredex.ebike.bean.data.PassInfo;

import java.util.ArrayList;
import java.util.List;

public class PassUtils {

    /**
     * Returns the same list it was given, changed in place; null or empty input yields a new empty
     * list.
     */
    public static List<PassInfo> applyAutoRenew(List<PassInfo> passInfos, boolean fromCard) {
        if (passInfos != null && !passInfos.isEmpty()) {
            // Card-sourced lists lose auto-renew entirely: both flags are cleared on every pass.
            if (fromCard) {
                for (int i = 0; i < passInfos.size(); i++) {
                    PassInfo item = passInfos.get(i);
                    item.setHaveAutoRenewFeature(false);
                    item.setOpenAutoRenewFeature(false);
                }
            } else {
                // Otherwise every pass that supports auto-renew starts with it turned on, and
                // every other pass starts with it off.
                for (int i = 0; i < passInfos.size(); i++) {
                    PassInfo item = passInfos.get(i);
                    item.setOpenAutoRenewFeature(item.getHaveAutoRenewFeature());
                }
            }
            return passInfos;
        }
        return new ArrayList<>();
    }

    /**
     * @return if selected pass has auto renew feature and it is turned on
     */
    public static boolean isAutoRenewEnabled(ArrayList<PassInfo> passes, int selectPassId, boolean emailDiscount) {
        // Checks run in order: an empty list, an id of zero or less, or an active email discount
        // each give false before any search. A null list is not checked here.
        if (passes.isEmpty() || selectPassId <= 0) {
            return false;
        }
        if (emailDiscount) {
            return false;
        }
        for (int i = 0; i < passes.size(); i++) {
            PassInfo item = passes.get(i);
            if (item.getId() == selectPassId) {
                // Only the first pass with a matching id counts; for example support true with on
                // false gives false.
                return item.getHaveAutoRenewFeature() && item.getOpenAutoRenewFeature();
            }
        }
        return false;
    }

    /**
     * Changes at most one pass, the first whose id matches; a pass without support keeps its on
     * flag, so passing true for it has no effect.
     */
    public static void setAutoRenewById(ArrayList<PassInfo> passes, boolean flag, int selectPassId) {
        if (passes == null || passes.isEmpty() || selectPassId <= 0) {
            return;
        }
        for (int i = 0; i < passes.size(); i++) {
            PassInfo item = passes.get(i);
            if (item.getId() == selectPassId) {
                if (item.getHaveAutoRenewFeature()) {
                    item.setOpenAutoRenewFeature(flag);
                }
                break;
            }
        }
    }

    /**
     * @return index of passes array <bold>index >= 0</bold>, <br/>
     * else return -1 indicate not found selected one
     */
    public static int selectPass(ArrayList<PassInfo> passes, int preSetDayPassDuration, boolean preSetYearPass) {
        // A preset year pass takes priority; the duration is then ignored.
        if (preSetYearPass) {
            return selectYearPass(passes);
        } else {
            return selectPassByDuration(passes, preSetDayPassDuration);
        }
    }

    /**
     * checks the first year pass
     *
     * @return index of passes
     */
    public static int selectYearPass(ArrayList<PassInfo> passes) {
        //取消之前勾选项;
        for (int i = 0; i < passes.size(); i++) {
            PassInfo item = passes.get(i);
            item.setChecked(false);
        }
        //处理新的要勾选项
        int selectIndex = -1;
        // Checks the first pass with the year-pass feature, so with features [false, true, true]
        // index 1 is checked and returned.
        for (int i = 0; i < passes.size(); i++) {
            PassInfo item = passes.get(i);
            if (item.getYearPassFeature()) {
                item.setChecked(true);
                selectIndex = i;
                return selectIndex;
            }
        }
        return selectIndex;
    }

    /**
     * select pass by duration
     *
     * @return index of choose one
     */
    public static int selectPassByDuration(ArrayList<PassInfo> passes, int preSetDayPassDuration) {
        // With durations [1, 3, 7] and a preset of 3, index 1 is checked and returned; a preset of
        // zero or less skips the search and leaves every pass unchecked.
        int selectIndex = -1;
        //取消之前勾选项;
        for (int i = 0; i < passes.size(); i++) {
            PassInfo item = passes.get(i);
            item.setChecked(false);
        }
        if (preSetDayPassDuration > 0) {
            for (int i = 0; i < passes.size(); i++) {
                PassInfo item = passes.get(i);
                if (item.getDuration() == preSetDayPassDuration) {
                    item.setChecked(true);
                    selectIndex = i;
                    return selectIndex;
                }
            }
        }
        return selectIndex;
    }

    /**
     * find pass by id
     */
    public static PassInfo findPassById(ArrayList<PassInfo> passes, int selectedPassId) {
        // Returns the first pass whose id matches, or null for an id of zero or less, an empty
        // list or no match.
        if (selectedPassId > 0 && !passes.isEmpty()) {
            for (int i = 0; i < passes.size(); i++) {
                PassInfo item = passes.get(i);
                if (selectedPassId == item.getId()) {
                    return item;
                }
            }
        }
        return null;
    }
}
