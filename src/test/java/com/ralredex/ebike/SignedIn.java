package com.ralredex.ebike;

import com.google.gson.Gson;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.UserSession;

import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;

/** Test set-up: a phone number's account signed in, its token kept as the code-entry screen keeps it. */
public final class SignedIn {

    private SignedIn() {
    }

    public static UserToken phone(String mobile) {
        none();
        UserToken token = new Gson().fromJson(GatewayServer.signIn("65", mobile), UserToken.class);
        UserSession.getInstance().saveToken(token);
        return token;
    }

    /**
     * No one signed in, as in a new process: each test's Application gets its own database (AppInitializer starts
     * LitePal once a process, with the first one) and UserSession forgets the last test's token.
     */
    public static void none() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
        UserSession.getInstance().userToken = null;
    }
}
