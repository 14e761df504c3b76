package app.mvp.base;

import android.content.Context;

/**
 * PresenterBase caches the Context returned here when the view is attached. The MVP screen bases
 * (MvpActivity, MvpVbActivity, BaseFragment) implement the abstract members; showDialog("") shows
 * the progress dialog and hideProgress hides it.
 */
public interface MvpView {
    Context getContext();
    void showDialog(String title);
    void showMessage(String message);
    void hideProgress();
    void showToast2(String message);
    void onError2(int errorCode, String msg);

    default void showToast(String message) {
        showToast2(message);
    }

    default void onError(int errorCode, String msg) {
        onError2(errorCode, msg);
    }

    default void showProgress() {
        showDialog("");
    }
}
