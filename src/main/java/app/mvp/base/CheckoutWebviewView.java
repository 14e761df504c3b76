package app.mvp.base;

/**
 * The view of screens that need no presenter logic of their own (web pages, scanners, players):
 * DefaultPresenter binds to it.
 */
public interface CheckoutWebviewView extends MvpView {
}
