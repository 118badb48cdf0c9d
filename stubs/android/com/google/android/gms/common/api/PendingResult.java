// Stand-in for Google Play services' PendingResult: the answer of an API call, worked out by
// await() on the calling thread (it may block, e.g. on the Geocoder). setResultCallback works it
// out at once and hands it to the callback from the calling thread's looper (main looper if none).
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {
    public abstract R await();

    public R await(long time, TimeUnit unit) {
        return await();
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        final R result = await();
        Looper looper = Looper.myLooper();
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
