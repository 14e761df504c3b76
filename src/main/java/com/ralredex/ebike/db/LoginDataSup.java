package com.ralredex.ebike.db;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal table of the signed-in account: its token and user id, kept as a single row.
 */
public class LoginDataSup extends LitePalSupport {

    private String token;
    private long userId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Row id that LitePal assigns once the object is stored.
     */
    public long getPrimaryKey() {
        return getBaseObjId();
    }
}
