/*
 * A stateless wrapper over LitePal for three record types: login data, phone storage and region
 * configuration. Each save, update or delete acts on the object passed in. Each getter returns the
 * first stored row of its type, or null when the table is empty.
 */
package app.storage;

import com.ralredex.ebike.db.LoginDataSup;
import com.ralredex.ebike.db.PhoneStorageSup;
import com.ralredex.ebike.db.RegionConfigSup;

import org.litepal.LitePal;

/**
 * 数据存储管理类
 * 提供登录数据、手机存储信息和区域配置的存储和获取功能
 */
public class AppDataStore {


    /**
     * 保存区域配置到本地数据库
     *
     * @param regionConfigSup 区域配置支持类
     * @return 是否保存成功
     */
    public boolean saveRegionConfig(RegionConfigSup regionConfigSup) {
        // A null config reports false rather than throwing; otherwise the result is LitePal's save
        // outcome.
        if (regionConfigSup != null) {
            return regionConfigSup.save();
        }
        return false;
    }




    /**
     * 获取区域配置信息
     *
     * @return 区域配置支持类，如果不存在则返回null
     */
    public RegionConfigSup getRegionConfig() {
        // findFirst ignores any later rows, so only the first stored config is ever read.
        return LitePal.findFirst(RegionConfigSup.class);
    }

    /**
     * 保存登录数据到本地数据库
     *
     * @param loginData 登录数据支持类
     * @return 是否保存成功
     */
    public boolean saveLoginData(LoginDataSup loginData) {
        if (loginData != null) {
            return loginData.save();
        }
        return false;
    }

    /**
     * 获取登录数据
     *
     * @return 登录数据支持类，如果不存在则返回null
     */
    public LoginDataSup getLoginData() {
        return LitePal.findFirst(LoginDataSup.class);
    }

    /**
     * 更新登录数据
     *
     * @param loginData 要更新的登录数据
     */
    public void updateLoginData(LoginDataSup loginData) {
        if (loginData != null) {
            // Updates the row matched by the object's own primary key; the count LitePal returns
            // is not passed on to the caller.
            loginData.update(loginData.getPrimaryKey());
        }
    }

    /**
     * 删除登录数据
     *
     * @param loginData 要删除的登录数据
     */
    public void deleteLoginData(LoginDataSup loginData) {
        // An object that was never saved has no row to remove, so it is skipped.
        if (loginData != null && loginData.isSaved()) {
            loginData.delete();
        }
    }

    /**
     * 更新区域配置
     *
     * @param regionConfigSup 要更新的区域配置
     */
    public void updateRegionConfig(RegionConfigSup regionConfigSup) {
        if (regionConfigSup != null) {
            regionConfigSup.update(regionConfigSup.getPrimaryKey());
        }
    }



    /**
     * 保存手机存储信息到本地数据库
     *
     * @param phoneStorage 手机存储支持类
     * @return 是否保存成功
     */
    public boolean savePhoneStorage(PhoneStorageSup phoneStorage) {
        // Null input gives false without touching the database.
        if (phoneStorage != null) {
            return phoneStorage.save();
        }
        return false;
    }

    /**
     * 获取手机存储信息
     *
     * @return 手机存储支持类，如果不存在则返回null
     */
    public PhoneStorageSup getPhoneStorage() {
        return LitePal.findFirst(PhoneStorageSup.class);
    }

    /**
     * 更新手机存储信息
     *
     * @param phoneStorage 要更新的手机存储信息
     */
    public void updatePhoneStorage(PhoneStorageSup phoneStorage) {
        if (phoneStorage != null) {
            phoneStorage.update(phoneStorage.getPrimaryKey());
        }
    }
}
