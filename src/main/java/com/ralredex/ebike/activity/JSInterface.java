/*
 * Bridges a WebView page's JavaScript to Java. Only the methods marked @JavascriptInterface can be
 * called from page script. Most of them just log. checkAppInstallation and finishTransaction pass
 * their string on to the JSEncryptorCallback held in callback. clear() drops that callback, so
 * later calls from script still log but reach nothing. Methods without the annotation, such as
 * initialize, can only be called from Java.
 */
package com.ralredex.ebike.activity;

import android.webkit.JavascriptInterface;

import com.ralredex.ebike.utils.L;

public class JSInterface {
    public JSEncryptorCallback callback;
    public JSInterface(JSEncryptorCallback callback) {
        this.callback = callback;
    }

    public void checkAppInstall(String data) {}

    @JavascriptInterface
    public void checkAppInstallCallback(boolean isSuccess) {
        L.e("request_dbs","checkAppInstallCallback ------>"+isSuccess);
    }

    public void closeApp() {}

    @JavascriptInterface
    public void closeAppCallback() {
        L.e("request_dbs","closeAppCallback ------>");
    }

    public void initialize() {
        // This only logs success through the script-facing method; it does no setup of its own.
        initializeCallback(true);
    }

    @JavascriptInterface
    public void initializeCallback(boolean isSuccess) {
        L.e("request_dbs","initializeCallback ------>"+isSuccess);
    }

    @JavascriptInterface
    public void checkAppInstallation(String data) {
        L.e("request_dbs","checkAppInstallation ------>"+data);
        // The field is read once into a local. A clear() on another thread between the null check
        // and the call then cannot cause a NullPointerException, since bridge calls do not run on
        // the UI thread.
        JSEncryptorCallback cb = callback;
        if (cb!=null){
            cb.checkAppInstallation(data);
        }
    }


    @JavascriptInterface
    public void notifyCloseCallback() {
        L.e("request_dbs","notifyCloseCallback ------>");
    }

    public void preAppLaunch() {}

    @JavascriptInterface
    public void preAppLaunchCallback(String request) {
        L.e("request_dbs","preAppLaunchCallback ------>"+request);
    }

    @JavascriptInterface
    public void finishTransaction(String isSuccess) {
        L.e("request_dbs","finishTransaction ------>"+isSuccess);
        JSEncryptorCallback cb = callback;
        if (cb!=null){
            cb.finishTransaction(isSuccess);
        }
    }

    @JavascriptInterface
    public void finishTransactionCallback() {
        L.e("request_dbs","finishTransactionCallback ------>");
    }

    public interface JSEncryptorCallback {
        void checkAppInstallation(String data);

        void finishTransaction(String isSuccess);
    }

    public void clear() {
        // After this, checkAppInstallation and finishTransaction only log. Script can still call
        // them.
        this.callback = null;
    }
}
