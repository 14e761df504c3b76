/*
 * Binds a CheckoutWebviewView through PresenterBase's constructor and adds no behaviour of its
 * own.
 */
package app.mvp.base;

public class DefaultPresenter extends PresenterBase<CheckoutWebviewView> {
    public DefaultPresenter(CheckoutWebviewView view) {
        super(view);
    }
}
