/*
 * Focus-change listener whose behaviour depends on a mode given at construction. Mode 0 clicks a
 * view as soon as it gains focus. Mode 1 zooms a menu item. Any other mode zooms the view and
 * raises it.
 */
package app.listeners;

import android.view.View;

import com.cyderia.tv.R;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final int mode;

    public FocusScaleListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean b) {
        switch (this.mode) {
            case 0:
                if (b) {
                    view.performClick();
                    return;
                }
                return;
            case 1:
                if (b) {
                    // Mode 1 grows the view to 105% over 150 ms and shrinks it back to 100% on
                    // blur. The same selector background is set in both branches.
                    view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150L).start();
                    view.setBackgroundResource(R.drawable.menu_item_background_selector);
                    return;
                } else {
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
                    view.setBackgroundResource(R.drawable.menu_item_background_selector);
                    return;
                }
            default:
                if (b) {
                    // Other modes use a smaller 103% zoom over 100 ms and lift the view to
                    // elevation 10 so it draws above its neighbours, dropping back to 0 on blur.
                    view.animate().scaleX(1.03f).scaleY(1.03f).setDuration(100L).start();
                    view.setElevation(10.0f);
                    return;
                } else {
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();
                    view.setElevation(0.0f);
                    return;
                }
        }
    }
}
