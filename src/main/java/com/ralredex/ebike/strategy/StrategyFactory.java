/*
 * Selects the configuration strategy for an app type from its auth tag string, returning the
 * shared instance of the matching strategy class. The factory keeps no state, and its own single
 * instance is built in a static block of the holder class.
 */
package com.ralredex.ebike.strategy;

import android.text.TextUtils;

/******************************
 * 文件名称：StrategyFactory
 * 功能描述：        根据用户的不同tag值选择对应的策略
 ******************************/
public class StrategyFactory {
    public static StrategyFactory newInstance(){
        return StrategyFactoryHolder.getInstance();
    }

    public static class StrategyFactoryHolder{
        public static StrategyFactory instance;
        static {
            instance = new StrategyFactory();
        }

        public static StrategyFactory getInstance(){
            return instance;
        }
    }
    public StrategyFactory(){}

    /**
     * Throws IllegalArgumentException when the tag is null or empty, and again, without a message,
     * when AppTypeTag.fromAuthName yields anything other than the four handled constants, a null
     * result included.
     */
    public AppTypeStrategy getAppTypeByTag(String authTag){

        if (TextUtils.isEmpty(authTag)){
            throw new IllegalArgumentException("authName 不能为空");
        }
        AppTypeTag appTypeTag = AppTypeTag.fromAuthName(authTag);
        if(appTypeTag == AppTypeTag.AnywheelApp) {
            return AnywheelAppTypeStrategy.newInstance();
        }else if(appTypeTag == AppTypeTag.AtaYun){
            return AtaYunAppTypeStrategy.newInstance();
        }else if(appTypeTag == AppTypeTag.Thailand) {
            return ThailandAppTypeStrategy.newInstance();
        }else if(appTypeTag == AppTypeTag.Malaysia) {
            return MalaysiaAppTypeStrategy.newInstance();
        }else {
            throw new IllegalArgumentException();
        }
    }
}
