package app.dispatch;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Stand-in for a library-internal type that only DispatchHolder's library-copy methods name. No
 * job of the app reaches them; the real library does this work.
 */
public interface FetcherReadyCallback {
    void onDataFetcherReady(Key sourceKey, Object data, DataFetcher fetcher, Object dataSource, Key attemptedKey);

    void onDataFetcherFailed(Key attemptedKey, Exception e, DataFetcher fetcher, Object dataSource);

    void reschedule(RunReason reason);
}
