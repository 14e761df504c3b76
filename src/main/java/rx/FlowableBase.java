package rx;

import io.reactivex.functions.Consumer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.operators.flowable.FlowableRefCount;
import io.reactivex.internal.operators.flowable.FlowablePublishAlt;
import io.reactivex.internal.operators.flowable.FlowablePublishClassic;
import io.reactivex.Flowable;
import io.reactivex.flowables.ConnectableFlowable;
import io.reactivex.disposables.Disposable;

/**
 * Abstract Flowable base that can be wrapped into a plain Flowable.
 *
 * @param <T> the value type
 */
public abstract class FlowableBase<T> extends ConnectableFlowable<T> {

    public abstract void subscribeActual(Consumer<? super Disposable> subscription);

    /**
     * Replaces an FlowablePublishClassic instance by an FlowablePublishAlt built from its two parts; any other
     * instance is returned unchanged.
     *
     * @return the simplified instance
     */
    public final ConnectableFlowable<T> simplify() {
        // The instanceof test cannot check T, so the cast is unchecked; the type parameter carries
        // over from this instance.
        if (this instanceof FlowablePublishClassic) {
            @SuppressWarnings("unchecked")
            FlowablePublishClassic<T> o = (FlowablePublishClassic<T>) this;
            return RxJavaPlugins.onAssembly(new FlowablePublishAlt<T>(o.publishSource(), o.publishBufferSize()));
        }
        return this;
    }


    /**
     * Wraps the simplified instance into an FlowableRefCount Flowable.
     *
     * @return the new Flowable instance
     */
    public Flowable<T> wrapAsObservable() {
        // simplify() runs first, so an FlowablePublishClassic is never wrapped directly, only as its FlowablePublishAlt form.
        return RxJavaPlugins.onAssembly(new FlowableRefCount<T>(simplify()));
    }

}
