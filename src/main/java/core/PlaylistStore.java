package core;

import com.example.models.CategoriesModel;

import java.util.ArrayList;

/**
 * The categories of the playlist last loaded on the main screen, read by the player's channel
 * panel.
 */
public final class PlaylistStore {
    private static final PlaylistStore INSTANCE = new PlaylistStore();

    public volatile ArrayList<CategoriesModel> categories = new ArrayList<>();

    public static PlaylistStore getInstance() {
        return INSTANCE;
    }
}
