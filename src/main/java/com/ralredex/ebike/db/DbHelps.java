/*
 * Thin wrapper over LitePal for three locally stored records: phone storage, login data and region
 * config. Each insert saves a new row and returns LitePal's result. Each query returns the first
 * stored row of its type. Updates write back an entity that was loaded or saved earlier, so
 * callers query or insert before they update.
 */
package com.ralredex.ebike.db;

import org.litepal.LitePal;

public class DbHelps {


    /***local/phone/storage*/
    public boolean insertPhoneStorage(PhoneStorageSup phoneStorage) {
        // A null record is not saved and reports false, the same result as a failed save.
        if (null != phoneStorage) {
            return phoneStorage.save();
        }
        return false;
    }

    public void updatePhoneStorage(PhoneStorageSup phoneStorage) {
        if (null != phoneStorage) {
            // Writes to the row whose id getPrimaryKey returns, so that key must belong to a row
            // that is already stored.
            phoneStorage.update(phoneStorage.getPrimaryKey());//需要更新的实体
        }
    }

    public PhoneStorageSup queryPhoneStorage() {
        return LitePal.findFirst(PhoneStorageSup.class);
    }


    /***local/login/data*/

    public boolean insertLoginData(LoginDataSup loginData) {
        if (null != loginData) {
            return loginData.save();
        }
        return false;
    }

    public void updateLoginData(LoginDataSup loginData) {
        if (null != loginData) {
            loginData.update(loginData.getPrimaryKey());//需要更新的实体
        }
    }
    /**删除登陆信息*/
    public void  deleteLoginData(LoginDataSup loginData){
        // isSaved limits deletion to a record that was loaded from or written to the database; a
        // record that was never stored is ignored.
        if(loginData!=null&&loginData.isSaved()){
            loginData.delete();
        }

    }

    public LoginDataSup queryLoginData() {
        // Only one row is read, so if several login rows exist, the others are never returned
        // here.
        return LitePal.findFirst(LoginDataSup.class);
    }

    /***local/region/config*/

    public boolean insertRegionConfig(RegionConfigSup regionConfigSup) {
        if (null != regionConfigSup) {
            return regionConfigSup.save();
        }
        return false;
    }

    public void updateRegionConfig(RegionConfigSup regionConfigSup) {
        if (null != regionConfigSup) {
            // save() on the stored row writes every column; update(id) would skip a flag turned false.
            regionConfigSup.save();//需要更新的实体
        }
    }

    public RegionConfigSup queryRegionConfig() {
        // Like the other queries, this reads a single region config row and ignores any others.
        return LitePal.findFirst(RegionConfigSup.class);
    }
}
