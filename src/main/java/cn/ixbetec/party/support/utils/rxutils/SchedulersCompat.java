package cn.ixbetec.party.support.utils.rxutils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Work on the io scheduler, results on the Android main thread.
 */
public class SchedulersCompat {

    /**
     * One raw instance serves every type: it changes only the threads, never the items.
     */
    private final static Observable.Transformer ioTransformer =
            o -> ((Observable) o).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    public static <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return (Observable.Transformer<T, T>) ioTransformer;
    }
}
