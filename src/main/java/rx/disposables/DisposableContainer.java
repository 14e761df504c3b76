/*
 * Add, remove and remove-then-dispose operations that CompositeDisposable implements.
 */
package rx.disposables;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer {
    boolean add(Disposable d);

    boolean remove(Disposable d);

    boolean removeAndDispose(Disposable d);
}
