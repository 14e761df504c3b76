/*
 * Holds sign-in figures in one shared instance, which the nested holder class creates the first
 * time getInstance is called. ChallengeMainPresenterImpl writes validPoints after each successful
 * points fetch. The constructor is public, so separate instances can still be made, and they do
 * not share these values.
 */
package com.ralredex.ebike.mvp.challenge.main;

public class SignInCache {

    public int validPoints;
    public int consecutive;
    public int point;
    public int reward;

    public SignInCache() {}

    public static class SingletonHolder {
        public static final SignInCache instance = new SignInCache();
        public static SignInCache get(){return instance;}
    }
    public static SignInCache getInstance() {
        return SignInCache.SingletonHolder.get();
    }
    /**
     * Sets all four counters back to zero, the same values a new instance starts with.
     */
    public void clear(){
        validPoints = 0;
        consecutive = 0;
        point = 0;
        reward = 0;

    }
    public int getConsecutive() {
        return consecutive;
    }

    public int getPoint() {
        return point;
    }

    public int getReward() {
        return reward;
    }
    public int getValidPoints() {
        return validPoints;
    }

    public void setConsecutive(int consecutive) {
        this.consecutive = consecutive;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
    public void setValidPoints(int validPoints) {
        this.validPoints = validPoints;
    }
}
