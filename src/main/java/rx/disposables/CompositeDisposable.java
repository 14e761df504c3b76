/*
 * Growable set of disposables guarded by this object's monitor, with a volatile flag for lock-free
 * fast paths. add() after dispose() disposes the argument instead of storing it. dispose() runs
 * once: it flips the flag and detaches the list under the lock, then disposes the members outside
 * it, collecting their errors.
 */
package rx.disposables;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * LinkedList created lazily on the first add; null before that and after dispose(). It is a
     * list, so the same disposable can be added twice.
     */
    public List<Disposable> disposables;
    /**
     * Volatile so callers can skip the lock once disposed; every check is repeated inside
     * synchronized before any change.
     */
    public volatile boolean disposed;

    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List<Disposable> set = this.disposables;
                    if (set == null) {
                        set = new LinkedList<>();
                        this.disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // Reached only when the container is disposed: the argument is disposed so it cannot
        // outlive the container, and false tells the caller it was not stored.
        d.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable a) {
        ObjectHelper.requireNonNull(a, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            List<Disposable> set = this.disposables;
            // List.remove drops only the first occurrence, so a twice-added item needs two
            // removals.
            if (set != null && set.remove(a)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean removeAndDispose(Disposable a) {
        // The item is disposed only when it was actually present; if it is missing or the
        // container is disposed, it is left untouched and false is returned.
        if (remove(a)) {
            a.dispose();
            return true;
        }
        return false;
    }

    @Override
    public void dispose() {
        if (!this.disposed) {
            List<Disposable> set;
            synchronized (this) {
                if (!this.disposed) {
                    this.disposed = true;
                    set = this.disposables;
                    this.disposables = null;
                } else {
                    return;
                }
            }
            // Runs outside the lock so member dispose() calls that reach back into this container
            // do not run while the monitor is held.
            disposeAll(set);
        }
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

    /**
     * Disposes every member even when some throw. A fatal error aborts at once, leaving later
     * members undisposed. One ordinary error is rethrown through wrapOrThrow. Example: three
     * members where the second and third throw, so all three are attempted and a
     * CompositeException holding two errors is thrown. A null list does nothing.
     */
    public void disposeAll(List<Disposable> set) {
        if (set != null) {
            List<Throwable> errors = null;
            Iterator<Disposable> it = set.iterator();
            while (it.hasNext()) {
                try {
                    it.next().dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
            if (errors != null) {
                if (errors.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }
}
