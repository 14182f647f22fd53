/*
 * Holder with one final DetailsActivity reference.
 */
package app.listeners;

import com.example.view.DetailsActivity;

public final class DetailsActivityRef {
    public final DetailsActivity activity;
    public DetailsActivityRef(DetailsActivity activity) {
        this.activity = activity;
    }
}
