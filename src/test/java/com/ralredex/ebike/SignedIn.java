package com.ralredex.ebike;

import com.google.gson.Gson;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.UserSession;

/** Test set-up: a phone number's account signed in, its token kept as the code-entry screen keeps it. */
public final class SignedIn {

    private SignedIn() {
    }

    public static UserToken phone(String mobile) {
        UserToken token = new Gson().fromJson(GatewayServer.signIn("65", mobile), UserToken.class);
        UserSession.getInstance().saveToken(token);
        return token;
    }
}
