/*
 * Single-method callback receiving a Disposable, usable as a lambda target.
 */
package rx.disposables;

import io.reactivex.disposables.Disposable;

public interface DisposableSink {
    void accept(Disposable disposable);
}
