package androidx.emoji2.text;

/**
 * A runnable that does nothing; used as a marker.
 */
public final class p_2 implements Runnable {
    @Override
    public void run() {
    }
}
