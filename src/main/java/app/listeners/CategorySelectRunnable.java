/*
 * Delivers one loaded category to MainActivity when run: the category is added to the main adapter
 * and then passed to onCategoriesLoaded.
 */
package app.listeners;

import com.example.models.CategoriesModel;
import com.example.view.MainActivity;

public final class CategorySelectRunnable implements Runnable {
    private final MainActivity activity;
    private final CategoriesModel category;
    /**
     * All three branches do the same work, so the kind value does not change the result.
     */
    private final int kind;

    public CategorySelectRunnable(MainActivity mainActivity, CategoriesModel categoriesModel, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.category = categoriesModel;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity ma = this.activity;
                // The adapter gets the category before the activity callback runs, so the callback
                // sees it already in the adapter.
                ma.mainAdapter.addCategory(this.category);
                ma.onCategoriesLoaded(this.category);
                break;
            case 1:
                MainActivity mb = this.activity;
                mb.mainAdapter.addCategory(this.category);
                mb.onCategoriesLoaded(this.category);
                break;
            default:
                MainActivity mc = this.activity;
                mc.mainAdapter.addCategory(this.category);
                mc.onCategoriesLoaded(this.category);
                break;
        }
    }
}
