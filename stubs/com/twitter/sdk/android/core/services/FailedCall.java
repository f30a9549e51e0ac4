// Stands in for Twitter Kit (discontinued, not served): a call to Twitter, which always fails here.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.TwitterException;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FailedCall<T> implements Call<T> {
    private final String reason;
    private boolean executed;
    private boolean canceled;

    public FailedCall(String reason) {
        this.reason = reason;
    }

    @Override
    public Response<T> execute() throws IOException {
        // A second call fails the same way here; a retrofit call throws IllegalStateException once
        // it has already been executed.
        executed = true;
        throw new IOException(reason);
    }

    @Override
    public void enqueue(Callback<T> callback) {
        executed = true;
        callback.onFailure(this, new TwitterException(reason));
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new FailedCall<>(reason);
    }

    @Override
    public Request request() {
        return new Request.Builder().url("http://localhost/").build();
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}
