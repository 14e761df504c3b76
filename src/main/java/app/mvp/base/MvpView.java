package app.mvp.base;

import android.content.Context;

/**
 * PresenterBase caches the Context returned here when the view is attached.
 */
public interface MvpView {
    Context getContext();
    void showToast(String message);
    void showDialog(String title);
    void showMessage(String message);
    void onError(int errorCode,String msg);
    void showProgress();
}
