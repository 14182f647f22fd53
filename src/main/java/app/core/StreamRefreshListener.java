package app.core;

/**
 * Told when the EPG has finished loading, on the main thread.
 */
public interface StreamRefreshListener {
    void onStreamRefresh();
}
