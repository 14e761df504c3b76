package rx.disposables;

import reactive.Disposable;

/**
 * Single-method interface, so a lambda or method reference can receive each Disposable.
 */
public interface DisposableSink {
    void accept(Disposable disposable);
}
