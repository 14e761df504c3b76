/*
 * Receives a failure from Country.getAll: either an asset read error or a JSON parse error.
 */
package com.ralredex.ebike.activity.domainfalg;

import java.io.IOException;

import org.json.JSONException;

public abstract class ExceptionCallback {
    public abstract void onIOException(IOException e);
    public abstract void onJSONException(JSONException e);
}
