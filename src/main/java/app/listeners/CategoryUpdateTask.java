/*
 * Applies one category to the main screen. Whatever the action value, the category is added to the
 * main adapter. Only when refresh is set is the activity also told that categories have loaded,
 * with that same model.
 */
package app.listeners;

import com.example.models.CategoriesModel;
import com.example.view.MainActivity;

public final class CategoryUpdateTask implements Runnable {
    public final MainActivity activity; public final CategoriesModel model; public final boolean refresh; public final int action;
    public CategoryUpdateTask(MainActivity activity, CategoriesModel model, boolean refresh, int action) {
        this.activity = activity; this.model = model; this.refresh = refresh; this.action = action;
    }
    @Override public final void run() {
        switch(action) {
            case 0: case 1: default: activity.mainAdapter.addCategory(model); if (refresh) activity.onCategoriesLoaded(model); break;
        }
    }
}
