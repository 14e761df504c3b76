/*
 * Callbacks every view offers presenters: toasts, progress, context, token expiry and default
 * error handling.
 */
package com.ralredex.ebike.mvp;

import android.content.Context;

public interface MvpView {
    void showToast(String msg);
    void showPb(String msg);
    void hidePb();
    void clearLoading();
    Context getContext();
    void tokenInvalid(String msg);
    void defaultHandle(int errorCode,String errorMsg);
}
