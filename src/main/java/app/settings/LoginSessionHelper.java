/*
 * Keeps the signed-in session as a LoginDataSup record in AppDataStore and reads or writes its
 * token and user id. Each method opens a new AppDataStore and fetches the record again, so this
 * class holds no state of its own. saveLoginToken updates the record when one exists and creates
 * it otherwise; logout deletes it, after which the getters fall back to an empty token and user id
 * -1.
 */
package app.settings;

import com.ralredex.ebike.bean.data.UserInfo;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.db.LoginDataSup;

import app.storage.AppDataStore;
import app.util5.Logger;

public class LoginSessionHelper {
    public static void logout() {
        AppDataStore appDataStore = new AppDataStore();
        // With no stored record this passes null to deleteLoginData.
        appDataStore.deleteLoginData(appDataStore.getLoginData());
    }

    /** A login record is stored: the main login state, which the token then confirms. */
    public static boolean isUserLoggedIn() {
        return new AppDataStore().getLoginData() != null;
    }

    public static String getToken() {
        LoginDataSup loginDataSup = new AppDataStore().getLoginData();
        if (loginDataSup != null) {
            return loginDataSup.getToken();
        }
        // Empty string, not null, when no record exists; a stored record whose token is null still
        // returns null.
        return "";
    }

    public static long getUserId() {
        LoginDataSup loginDataSup = new AppDataStore().getLoginData();
        if (loginDataSup != null) {
            return loginDataSup.getUserId();
        }
        // -1 marks that no record is stored.
        return -1;
    }

    public static void saveLoginToken(UserToken userToken) {
        // Returns silently when the token wrapper or its user is missing, leaving any existing
        // record unchanged.
        if (userToken == null) return;
        UserInfo userInfo = userToken.getUser();
        if (userInfo == null) return;

        String token = userToken.getToken();
        long userId = userInfo.getId();
        AppDataStore appDataStore = new AppDataStore();
        LoginDataSup loginDataSup = appDataStore.getLoginData();
        // Reuses the existing record so its primary key is kept; the key is logged before and
        // after the update.
        if (loginDataSup != null) {
            Logger.logTagged("request_db", "" + loginDataSup.getPrimaryKey());
            loginDataSup.setToken(token);
            loginDataSup.setUserId(userId);
            appDataStore.updateLoginData(loginDataSup);
            Logger.logTagged("request_db", "" + loginDataSup.getPrimaryKey());
        } else {
            Logger.logTagged("request_db", "");
            LoginDataSup newLoginDataSup = new LoginDataSup();
            newLoginDataSup.setToken(token);
            newLoginDataSup.setUserId(userId);
            // saveLoginData reports success as a boolean, and the new primary key is logged only
            // when it is true.
            boolean rowId = appDataStore.saveLoginData(newLoginDataSup);
            Logger.logTagged("request_db", "" + rowId);
            if (rowId) {
                Logger.logTagged("request_db", "" + newLoginDataSup.getPrimaryKey());
            }
        }
    }
}
