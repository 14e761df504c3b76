package rx;

import aj.g_2;

import gj.a_2;
import io.reactivex.internal.operators.flowable.a3_2;
import io.reactivex.internal.operators.flowable.r2_2;
import io.reactivex.internal.operators.flowable.s2_2;
import io.reactivex.k_2;
import yi.b_2;

/**
 * Abstract Flowable base that can be wrapped into a plain Flowable.
 *
 * @param <T> the value type
 */
public abstract class FlowableBase<T> extends k_2<T> {

    public abstract void subscribeActual(g_2<? super b_2> subscription);

    /**
     * Replaces an s2_2 instance by an r2_2 built from its two parts; any other
     * instance is returned unchanged.
     *
     * @return the simplified instance
     */
    public final FlowableBase<T> simplify() {
        // The instanceof test cannot check T, so the cast is unchecked; the type parameter carries
        // over from this instance.
        if (this instanceof s2_2) {
            @SuppressWarnings("unchecked")
            s2_2<T> o = (s2_2<T>) this;
            return a_2.r(new r2_2<T>(o.a(), o.b()));
        }
        return this;
    }


    /**
     * Wraps the simplified instance into an a3_2 Flowable.
     *
     * @return the new Flowable instance
     */
    public k_2<T> wrapAsObservable() {
        // simplify() runs first, so an s2_2 is never wrapped directly, only as its r2_2 form.
        return a_2.n(new a3_2<T>(simplify()));
    }

}
