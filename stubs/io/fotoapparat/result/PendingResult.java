// Stand-in for io.fotoapparat.result.PendingResult (Fotoapparat 2.2.0, not served by the registry):
// a result still being computed on the camera's executor. whenDone delivers it on the main thread,
// or null if it failed (the failure goes to the logger).
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

import io.fotoapparat.log.Logger;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class PendingResult<T> {
    private final Future<T> future;
    private final Logger logger;
    private final Executor executor;

    public PendingResult(Future<T> future, Logger logger, Executor executor) {
        this.future = future;
        this.logger = logger;
        this.executor = executor;
    }

    /** A pending result of {@code transformer} applied to this one, computed on the same executor. */
    public <R> PendingResult<R> transform(final Function1<? super T, ? extends R> transformer) {
        FutureTask<R> task = new FutureTask<>(() -> transformer.invoke(future.get()));
        executor.execute(task);
        return new PendingResult<>(task, logger, executor);
    }

    public void whenDone(final WhenDoneListener<T> callback) {
        executor.execute(() -> {
            T result = null;
            try {
                result = future.get();
            } catch (Exception e) {
                logger.log("Couldn't deliver pending result: " + e);
            }
            final T delivered = result;
            new Handler(Looper.getMainLooper()).post(() -> callback.whenDone(delivered));
        });
    }
}
