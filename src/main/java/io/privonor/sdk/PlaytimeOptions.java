/*
 * Holds the values a publisher sets before initialising, each stored as given with no checks.
 * Playtime.setPlaytimeOptions rejects a missing or empty user id or SDK hash later. Playtime keeps
 * this same mutable object rather than a copy, so changes made after setPlaytimeOptions change
 * what sendEvent and reinitialize read.
 */
package io.privonor.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What a publisher tells the SDK about its user: the user id, the SDK hash of the publisher app,
 * attribution params, extensions and profile. Every setter returns the options, so calls chain.
 */
public class PlaytimeOptions {
    @Nullable
    private String userId;
    @Nullable
    private String sdkHash;
    /**
     * Never null. It starts as PlaytimeParams.EMPTY and setParams turns null back into it, so
     * callers such as Playtime call toMap on it without a check.
     */
    @NonNull
    private PlaytimeParams params = PlaytimeParams.EMPTY;
    @Nullable
    private PlaytimeExtensions extensions;
    @Nullable
    private PlaytimeUserProfile userProfile;
    @Nullable
    private String wrapper;

    public PlaytimeOptions setUserId(@Nullable String userId) {
        this.userId = userId;
        return this;
    }

    public PlaytimeOptions setSDKHash(@Nullable String sdkHash) {
        this.sdkHash = sdkHash;
        return this;
    }

    public PlaytimeOptions setParams(@Nullable PlaytimeParams params) {
        this.params = params == null ? PlaytimeParams.EMPTY : params;
        return this;
    }

    public PlaytimeOptions setExtensions(@Nullable PlaytimeExtensions extensions) {
        this.extensions = extensions;
        return this;
    }

    public PlaytimeOptions setUserProfile(@Nullable PlaytimeUserProfile userProfile) {
        this.userProfile = userProfile;
        return this;
    }

    public PlaytimeOptions setWrapper(@Nullable String wrapper) {
        this.wrapper = wrapper;
        return this;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    @Nullable
    public String getSdkHash() {
        return sdkHash;
    }

    @NonNull
    public PlaytimeParams getParams() {
        return params;
    }

    @Nullable
    public PlaytimeExtensions getExtensions() {
        return extensions;
    }

    @Nullable
    public PlaytimeUserProfile getUserProfile() {
        return userProfile;
    }

    @Nullable
    public String getWrapper() {
        return wrapper;
    }

    @NonNull
    @Override
    public String toString() {
        // The SDK hash and the user profile are not part of this text.
        return "PlaytimeOptions(userId=" + userId + ", params=" + params + ", extensions=" + extensions
                + ", wrapper=" + wrapper + ")";
    }
}
