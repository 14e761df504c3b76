/*
 * Process-wide holder for a single BleLogInfo record describing a Bluetooth unlock attempt, which
 * is turned into JSON for upload. createRecord starts a fresh record. The setters write keys, a
 * connection failure code and the unlock type, but only while a record exists; otherwise they do
 * nothing. clearRecord drops the record. After that, getUploadJson returns an empty string,
 * meaning nothing to upload.
 */
package com.ralredex.ebike.ble;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralredex.ebike.bean.BleLogInfo;

public class BleLogRecordManager {

    /**
     * Values meant for setUnlockType.
     */
    public static final int COMMON_UNLOCK = 0;
    public static final int FORCE_UNLOCK = 1;
    public static final int COMMON_FORCE_UNLOCK = 2;

    public BleLogInfo logInfo;

    /**
     * The nested holder creates INSTANCE when the holder class is first initialised, which the JVM
     * does once and thread-safely.
     */
    public static class SingletonHolder{
        public static final BleLogRecordManager INSTANCE = new BleLogRecordManager();

        public static BleLogRecordManager getInstance(){
            return INSTANCE;
        }
    }


    public static BleLogRecordManager getInstance(){
        return SingletonHolder.getInstance();
    }

    /**
     * Any earlier record is discarded with all its values, so the setters then write into an empty
     * BleLogInfo.
     */
    public void createRecord(){
        if (logInfo != null){
            logInfo = null;
        }
        logInfo = new BleLogInfo();
    }

    public void clearRecord(){
        if (logInfo != null){
            logInfo = null;
        }
    }

    public void setKey(String key){
        if (logInfo != null){
            logInfo.setKey1(key);
        }
    }

    public void setMasterKey(String key){
        if (logInfo != null){
            logInfo.setKey2(key);
        }
    }

    public void setConnFailCode(int errorCode){
        if (logInfo != null){
            logInfo.setConnFailCode(errorCode);
        }
    }

    public void setUnlockType(int unlockType){
        if (logInfo != null){
            logInfo.setUnlockType(unlockType);
        }
    }

    /**
     * 返回值为空时不需要上传
     */
    public String getUploadJson(){
        if (logInfo == null){
            return "";
        }
        String json = new Gson().toJson(logInfo);
        if (TextUtils.isEmpty(json)){
            return "";
        }
        // Serialised output without a name-value pair, such as "{}", has no colon and is treated
        // as nothing to upload.
        if (!json.contains(":")){
            return "";
        }
        return json;
    }
}
