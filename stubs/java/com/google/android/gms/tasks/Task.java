// Stand-in for Google Play services' Task (com.google.android.gms.tasks): a result or a failure
// that arrives later. Listeners run on the main looper, as the real ones do by default.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // This is a plain RuntimeException; the real Task wraps the failure in
            // RuntimeExecutionException, a subclass.
            throw new RuntimeException(exception);
        }
        return result;
    }

    /** As getResult, but throws the failure itself when it is of the given type. */
    public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> {
            if (exception == null) listener.onSuccess(result);
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenComplete(() -> {
            if (exception != null) listener.onFailure(exception);
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    private synchronized void whenComplete(Runnable listenerCall) {
        if (complete) {
            mainHandler.post(listenerCall);
        } else {
            waiting.add(listenerCall);
        }
    }

    synchronized void complete(TResult result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        for (Runnable listenerCall : waiting) {
            mainHandler.post(listenerCall);
        }
        waiting.clear();
    }
}
