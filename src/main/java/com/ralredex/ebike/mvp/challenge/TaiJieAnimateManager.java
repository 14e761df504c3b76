/*
 * Maps a mileage value to a stage from 1 to 4 and remembers the last stage, so each new mileage
 * shows whether a stage-change animation should play. needActionAnim compares the new stage with
 * the stored one, records the direction in taiJieDown, and fills positionQueue with each stage to
 * pass through in order. Callers then take those stages one at a time through
 * getNextTaiJiePosition. A stored stage of 0 means none is known yet, and clearConfig returns to
 * that state; a shared instance is reached through getInstance.
 */
package com.ralredex.ebike.mvp.challenge;

import java.util.ArrayList;

/**
 * Desc
 * 存储是否需要播放太极变换动画的类
 *
 */
public class TaiJieAnimateManager {

    public int targetTaiJiePosition = 0;
    public ArrayList<Integer> positionQueue = new ArrayList<>();
    public boolean taiJieDown;

    public TaiJieAnimateManager() {
    }

    public static TaiJieAnimateManager getInstance() {
        return TaiJieAnimateManager.InstanceHolder.getInstance16();
    }

    /**
     * 根据当前里程和下一次里程判断是否需要播放动画
     */
    public boolean needActionAnim(int nextMile) {
        // Any steps left undrained from an earlier change are dropped here, even when this call
        // returns false.
        positionQueue.clear();
        int tempTaiJiePosition = getTaiJiePostionByMile(nextMile);

        // The first mileage only records a stage, so no animation plays on first display.
        if (targetTaiJiePosition == 0) {
            targetTaiJiePosition = tempTaiJiePosition;
            return false;
        }

        if (tempTaiJiePosition == targetTaiJiePosition) {
            return false;
        }
        //比上一次等级小,则要降级
        taiJieDown = targetTaiJiePosition > tempTaiJiePosition;

        // Example: stored stage 1 and nextMile 700 give stage 3, a queue of [2, 3] and taiJieDown
        // false.
        fillPositionQueue(tempTaiJiePosition, targetTaiJiePosition);
        targetTaiJiePosition = tempTaiJiePosition;
        return true;
    }

    public final int getTaiJiePostionByMile(int nextMile) {
        int tempTargetPosi = 1;
        // Upper bounds are inclusive: 150 gives 1, 151 gives 2, 1000 gives 3 and 1001 gives 4;
        // zero and negative miles give 1.
        if (nextMile <= 150) {
            tempTargetPosi = 1;
        } else if (nextMile <= 600) {
            tempTargetPosi = 2;
        } else if (nextMile <= 1000) {
            tempTargetPosi = 3;
        } else {
            tempTargetPosi = 4;
        }
        return tempTargetPosi;
    }

    // 按顺序记录从上一次位置到新位置之间需要经过的位置(不含上一次位置)
    public final void fillPositionQueue(int tempTaiJiePosition, int lastTaiJiePosition) {
        if (tempTaiJiePosition > lastTaiJiePosition) {
            for (int i = lastTaiJiePosition + 1; i <= tempTaiJiePosition; i++) {
                positionQueue.add(i);
            }
        } else {
            // Example: last 4 and new 2 give [3, 2]; equal arguments add nothing.
            for (int i = lastTaiJiePosition - 1; i >= tempTaiJiePosition; i--) {
                positionQueue.add(i);
            }
        }
    }

    public void clearConfig() {
        targetTaiJiePosition = 0;
        positionQueue.clear();
        taiJieDown = false;
    }

    public int getNextTaiJiePosition() {
        if (positionQueue.isEmpty()) {
            // Stages start at 1, so 0 tells the caller the queue is empty.
            return 0;
        }
        Integer nextPosition = positionQueue.get(0);
        // Removing from the front drains the queue in the order fillPositionQueue built it.
        positionQueue.remove(0);
        return nextPosition;
    }

    public int getTargetTaiJiePosition() {
        return targetTaiJiePosition;
    }

    public void setTargetTaiJiePosition(int targetTaiJiePosition) {
        this.targetTaiJiePosition = targetTaiJiePosition;
    }

    public boolean isTaiJieDown() {
        return taiJieDown;
    }

    public static class InstanceHolder {
        public final static TaiJieAnimateManager instance = new TaiJieAnimateManager();

        public static TaiJieAnimateManager getInstance16() {
            return instance;
        }
    }

}
