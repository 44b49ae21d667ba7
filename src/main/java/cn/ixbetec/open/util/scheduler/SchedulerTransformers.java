/*
 * Holds shared RxJava Transformer instances that subscribe an Observable on a background scheduler
 * and observe its results on the Android main thread. computationTransformer() and ioTransformer()
 * each return one cached instance, cast to the caller's element type.
 */
package cn.ixbetec.open.util.scheduler;

import rx.Observable;
import rx.Observable.Transformer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulerTransformers {

    /**
     * Declared with a raw type so one instance serves every element type; call only changes
     * scheduling and leaves items untouched.
     */
    private final static Transformer computationTransformer = new Transformer() {

        @Override
        public Object call(Object input) {
            return ((Observable) input).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * The same object is returned for every T; the cast is unchecked, but the transformer does not
     * change item types.
     */
    public static <T> Transformer<T, T> computationTransformer() {
        return computationTransformer;
    }

    /**
     * The io pool suits blocking work such as the network and disk calls in ImageUtils, and
     * results arrive on the main thread for UI use.
     */
    private final static Transformer ioTransformer = new Transformer() {

        @Override
        public Object call(Object input) {
            return ((Observable) input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    public static <T> Transformer<T, T> ioTransformer() {
        return ioTransformer;
    }

    private final static Transformer newThreadTransformer = new Transformer() {

        @Override
        public Object call(Object input) {
            return ((Observable) input).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    private final static Transformer trampolineTransformer = new Transformer() {

        @Override
        public Object call(Object input) {
            return ((Observable) input).subscribeOn(Schedulers.trampoline()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    private final static Transformer executorTransformer = new Transformer() {

        @Override
        public Object call(Object input) {
            return ((Observable) input).subscribeOn(Schedulers.from(ExecutorHolder.executor)).observeOn(AndroidSchedulers.mainThread());
        }
    };
}
