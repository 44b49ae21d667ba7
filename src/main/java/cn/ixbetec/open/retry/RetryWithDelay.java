/*
 * Retry policy shaped for Observable.retryWhen. Each failure of the source is paired with a
 * 1-based attempt number. Connection failures, timeouts and RetryException cause a resubscription
 * after a growing delay. Other errors, and the failure that follows maxRetries retries, are passed
 * on as the final error. With the defaults the delays are 500, 1000 and 1500 ms, and the fourth
 * failure ends the chain.
 */
package cn.ixbetec.open.retry;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    /**
     * Retries allowed after the first failure; 0 means the first error is passed straight on.
     */
    private int maxRetries = 3;
    private long initialDelay = 500; // 失败delay时间
    private long delayIncrement = 500; // 每次重试递增的delay

    /**
     * @param maxRetries    失败后最大加载次数
     * @param initialDelay  进行下次delay的时间
     */
    public RetryWithDelay(int maxRetries, long initialDelay) {
        this.maxRetries = maxRetries;
        this.initialDelay = initialDelay;
    }

    public RetryWithDelay() {
    }

    public Observable<?> applyRetry(Observable<? extends Throwable> attempts) {

        return attempts
                .zipWith(Observable.range(1, maxRetries + 1), new Func2<Throwable, Integer, Attempt>() {
                    @Override
                    public Attempt call(Throwable throwable, Integer i) {
                        return createAttempt(throwable, i);
                    }

                    public Attempt createAttempt(Throwable error, Integer retryCount) {
                        return new Attempt(error, retryCount);
                    }
                }).flatMap(new Func1<Attempt, Observable<?>>() {
                    @Override
                    public Observable<?> call(Attempt attempt) {
                        return resolveDelay(attempt);
                    }

                    public Observable<?> resolveDelay(Attempt attempt) {
                        if ((attempt.error instanceof ConnectException
                                || attempt.error instanceof SocketTimeoutException
                                || attempt.error instanceof TimeoutException
                                || attempt.error instanceof RetryException) && attempt.count < maxRetries + 1) {
                            // The delay grows linearly: with initialDelay 200, attempt 3 waits 200
                            // + 2*500 = 1200 ms before resubscribing.
                            return Observable.timer(RetryWithDelay.this.initialDelay + (attempt.count - 1) * delayIncrement, TimeUnit.MILLISECONDS);
                        } else {
                            return Observable.error(attempt.error);
                        }
                    }
                });
    }

    private class Attempt {

        private int count;
        private Throwable error;

        public Attempt(Throwable error, int count) {
            this.count = count;
            this.error = error;
        }
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> throwable) {
        return applyRetry(throwable);
    }
}
