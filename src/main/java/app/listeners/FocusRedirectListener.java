/*
 * Global focus listener for DetailsActivity that keeps D-pad focus on the player controller while
 * the controls overlay is visible.
 */
package app.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.example.view.DetailsActivity;

public final class FocusRedirectListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final DetailsActivity activity;

    public FocusRedirectListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    // Moves focus back onto the player controls when it lands outside them.
    @Override
    public final void onGlobalFocusChanged(View view, View view2) {
        DetailsActivity detailsActivity = this.activity;
        // Acts only when the controls are on screen and neither the side panel nor an overlay is
        // active, so those can hold focus freely.
        if (detailsActivity.binding.customContainer.isShown() && !detailsActivity.sidePanelOpen && !detailsActivity.overlayVisible) {
            // Focus that was lost (null) or has fallen onto the root layout or the player view is
            // redirected. Play is preferred, and live is used when play is hidden. If neither is
            // visible, nothing happens.
            if (view2 == null || view2 == detailsActivity.binding.rootLayout || view2 == detailsActivity.binding.playerView) {
                if (detailsActivity.binding.controllerBinding.play.getVisibility() == View.VISIBLE) {
                    detailsActivity.binding.controllerBinding.play.requestFocus();
                } else if (detailsActivity.binding.controllerBinding.live.getVisibility() == View.VISIBLE) {
                    detailsActivity.binding.controllerBinding.live.requestFocus();
                }
            }
        }
    }
}
