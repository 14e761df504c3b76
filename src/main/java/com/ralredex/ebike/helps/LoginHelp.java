/*
 * Stores and reads one login record (token and user id) through DbHelps. Each method creates its
 * own DbHelps and fetches the record with queryLoginData before acting. The readers fall back to
 * an empty string or -1 when no record exists. Saving inserts a new record when the query finds
 * none and otherwise overwrites the fetched one, so a later save updates the row the query returns
 * instead of adding another.
 */
package com.ralredex.ebike.helps;

import com.ralredex.ebike.bean.data.UserInfo;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.db.DbHelps;
import com.ralredex.ebike.db.LoginDataSup;
import com.ralredex.ebike.utils.L;

/**
 * 登录
 */
public class LoginHelp {

    /**
     * 从数据库中获取 token
     */
    public static String getTokenFromDb() {
        String token = "";
        DbHelps dbHelps = new DbHelps();
        LoginDataSup loginDataSup = dbHelps.queryLoginData();
        if (loginDataSup != null) {
            token = loginDataSup.getToken();
        }
        return token;
    }

    /**
     * 从数据库中获取userId
     */
    public static long getUserIdFromDb() {
        // -1 is returned when there is no login record, so callers must treat it as "no user".
        long userId = -1;
        DbHelps dbHelps = new DbHelps();
        LoginDataSup loginDataSup = dbHelps.queryLoginData();
        if (loginDataSup != null) {
            userId = loginDataSup.getUserId();
        }
        return userId;
    }

    /**
     * 保存登录信息
     */
    public static void saveUserTokenToLocal(UserToken userToken) {
        // A missing token wrapper or nested user ends the method without touching the database, so
        // any previously stored login stays as it was.
        if (userToken == null) {
            return;
        }
        UserInfo userInfo = userToken.getUser();
        if (userInfo == null) {
            return;
        }
        String token = userToken.getToken();
        long userId = userInfo.getId();
        DbHelps dbHelps = new DbHelps();
        //在数据库中查询
        LoginDataSup queryDataSup = dbHelps.queryLoginData();
        // Only one record is expected, so the query result decides between insert and update.
        if (queryDataSup == null) { //插入数据
            L.e("request_db", "保存登录信息到数据库start ----->");
            LoginDataSup dataSup = new LoginDataSup();
            dataSup.setToken(token);
            dataSup.setUserId(userId);
            boolean insertResult = dbHelps.insertLoginData(dataSup);
            L.e("request_db", "保存登录信息到数据库end ----->保存结果：" + insertResult);
            if (insertResult) {
                L.e("request_db", "保存登录信息到数据库end ----->id：" + dataSup.getPrimaryKey());
            }
        } else { //更新数据
            L.e("request_db", "更新登录信息到数据库start ----->id:" + queryDataSup.getPrimaryKey());
            // Changing the fetched object keeps its primary key, which identifies the row to
            // update.
            queryDataSup.setToken(token);
            queryDataSup.setUserId(userId);
            dbHelps.updateLoginData(queryDataSup);
            L.e("request_db", "更新登录信息到数据库end ----->id:" + queryDataSup.getPrimaryKey());
        }

    }

    /**
     * 删除登录表
     */
    public static void deleteLoginTable() {
        DbHelps dbHelps = new DbHelps();
        LoginDataSup loginDataSup = dbHelps.queryLoginData();
        // The query result goes to deleteLoginData without a null check, so with no stored login a
        // null is passed on.
        dbHelps.deleteLoginData(loginDataSup);
    }

}
