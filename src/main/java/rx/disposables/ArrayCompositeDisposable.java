/*
 * Fixed-size array of disposable slots, where slot 0 doubles as the disposed flag. dispose() swaps
 * every slot to the DISPOSED sentinel and disposes what each slot held. isDisposed() reads only
 * slot 0, so the size must be at least 1 or get(0) throws. Resources offered to a disposed slot
 * are disposed immediately.
 */
package rx.disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ArrayCompositeDisposable extends AtomicReferenceArray<Disposable> implements Disposable {
    private static final long serialVersionUID = 2746389416410565408L;

    public ArrayCompositeDisposable(int size) {
        super(size);
    }

    @Override
    public void dispose() {
        Disposable d;
        // Early exit when slot 0 already holds the sentinel, so a second dispose() does no work.
        if (get(0) != DisposableHelper.DISPOSED) {
            int size = length();
            for (int index = 0; index < size; index++) {
                d = get(index);
                DisposableHelper disposed = DisposableHelper.DISPOSED;
                // getAndSet lets exactly one racing caller take each old value, so no resource is
                // disposed twice; empty null slots are skipped.
                if (d != disposed && (d = getAndSet(index, disposed)) != disposed && d != null) {
                    d.dispose();
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get(0) == DisposableHelper.DISPOSED;
    }

    /**
     * Swaps in the new resource and returns the old one without disposing it. Example: slot 1
     * holds A, and replaceResource(1, B) returns A still live. If the slot is already disposed, B
     * is disposed and null is returned.
     */
    public Disposable replaceResource(int index, Disposable resource) {
        Disposable o;
        do {
            o = get(index);
            if (o == DisposableHelper.DISPOSED) {
                resource.dispose();
                return null;
            }
        } while (!compareAndSet(index, o, resource));
        return o;
    }

    /**
     * Like replaceResource, but disposes the previous occupant and reports success as a boolean
     * instead of returning it.
     */
    public boolean setResource(int index, Disposable resource) {
        Disposable o;
        do {
            o = get(index);
            if (o == DisposableHelper.DISPOSED) {
                resource.dispose();
                return false;
            }
        } while (!compareAndSet(index, o, resource));
        if (o != null) {
            o.dispose();
        }
        return true;
    }
}
