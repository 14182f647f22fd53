package app.callbacks;

import com.example.models.CategoriesModel;
import com.example.models.EventResponseModel;
import com.example.models.MatchModel;
import com.example.models.PlaylistModel;
import com.example.models.PlaylistSource;
import com.example.models.VODModel;
import com.example.view.MainActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.listeners.ActivityActionRunnable;
import app.listeners.CategorySelectRunnable;
import app.listeners.CategoryUpdateTask;
import core.PlaylistStore;

/**
 * Turns downloaded lists (M3U channels, VOD, series, events) into category rows of the main
 * screen. The converters run on a background thread; publish hands the result to the UI thread.
 */
public final class CategoryBuilder {
    /** ActivityActionRunnable kinds: "Playlist kosong." / "Tidak ada event." and the spinner off. */
    public static final int VOD_EMPTY = 0, VOD_DONE = 1, SERIES_EMPTY = 2, SERIES_DONE = 3,
            EVENTS_EMPTY = 4, M3U_EMPTY = 5, M3U_DONE = 6, EVENTS_DONE = 6;

    private CategoryBuilder() {
    }

    /** VOD (movies) source: one poster per film, one row per genre. source: the one requested. */
    public static void vod(MainActivity activity, PlaylistSource source, List<VODModel> list) {
        posters(activity, source, list, plType(source, "vod"), "Movies", VOD_EMPTY, VOD_DONE);
    }

    /** Series source: one poster per series (the VODModel JSON in telegram), one row per genre. */
    public static void series(MainActivity activity, PlaylistSource source, List<VODModel> list) {
        posters(activity, source, list, "series", "Series", SERIES_EMPTY, SERIES_DONE);
    }

    /** One poster per VODModel with pl_type plType, one row per genre (no genre: the source's name, else name). */
    static void posters(MainActivity activity, PlaylistSource source, List<VODModel> list, String plType, String name, int emptyKind, int doneKind) {
        Gson gson = new Gson();
        Map<String, CategoriesModel> groups = new LinkedHashMap<>();
        if (list != null) {
            for (VODModel vod : list) {
                if (vod == null) continue;
                PlaylistModel item = fromVod(gson, vod);
                item.setPl_type(plType);
                add(groups, vod.getGenre(), fallbackName(source, name), item);
            }
        }
        publish(activity, source, new ArrayList<>(groups.values()), emptyKind, doneKind);
    }

    /** The source's type in lower case, or fallback when there is none. */
    static String plType(PlaylistSource source, String fallback) {
        return source != null && source.getType() != null ? source.getType().toLowerCase() : fallback;
    }

    /** Event source: one card per match (the MatchModel JSON in telegram), one row per competition. */
    public static void events(MainActivity activity, PlaylistSource source, EventResponseModel body) {
        Gson gson = new Gson();
        Map<String, CategoriesModel> groups = new LinkedHashMap<>();
        List<MatchModel> matches = body != null ? body.getMatches() : null;
        if (matches != null) {
            for (MatchModel match : matches) {
                if (match == null) continue;
                PlaylistModel item = new PlaylistModel();
                item.setChannel(match.getHomeTeamName() + " vs " + match.getAwayTeamName());
                item.setImg(match.getCompetitionLogo());
                item.setUrl(match.getStreamUrl());
                item.setType("live");
                item.setPl_type("event");
                item.setUser_agent(match.getUserAgent());
                item.setReferrer_value(match.getReferer());
                item.setTelegram(gson.toJson(match));
                add(groups, match.getCompetitionName(), fallbackName(source, "Events"), item);
            }
        }
        publish(activity, source, new ArrayList<>(groups.values()), EVENTS_EMPTY, EVENTS_DONE);
    }

    static PlaylistModel fromVod(Gson gson, VODModel vod) {
        PlaylistModel item = new PlaylistModel();
        item.setChannel(vod.getTitle());
        item.setImg(vod.getPosterUrl());
        item.setUrl(vod.getStreamUrl());
        item.setType("vod");
        // The player reads a JSON user agent as the stream's request headers.
        item.setUser_agent(vod.getStreamHeadersJson());
        item.setTelegram(gson.toJson(vod));
        return item;
    }

    static String fallbackName(PlaylistSource source, String name) {
        return source != null && source.getName() != null && !source.getName().isEmpty() ? source.getName() : name;
    }

    /** Files item under the category named name (or fallback when name is empty). */
    static void add(Map<String, CategoriesModel> groups, String name, String fallback, PlaylistModel item) {
        String key = name != null && !name.trim().isEmpty() ? name.trim() : fallback;
        CategoriesModel category = groups.get(key);
        if (category == null) {
            category = new CategoriesModel();
            category.setId(key);
            category.setName(key);
            category.setPlaylist(new ArrayList<>());
            groups.put(key, category);
        }
        item.setCategory(key);
        category.getPlaylist().add(item);
    }

    /**
     * On the UI thread, unless another source was picked meanwhile: fills allItems (search) and
     * the player's PlaylistStore, adds one row per category (the first also fills the hero) and
     * hides the spinner. No category shows emptyKind's message.
     */
    public static void publish(MainActivity activity, PlaylistSource source, List<CategoriesModel> categories, int emptyKind, int doneKind) {
        activity.runOnUiThread(() -> {
            if (activity.currentSource != source) return;
            if (categories.isEmpty()) {
                new ActivityActionRunnable(activity, emptyKind).run();
                new ActivityActionRunnable(activity, doneKind).run();
                return;
            }
            for (CategoriesModel category : categories) {
                activity.allItems.addAll(category.getPlaylist());
            }
            PlaylistStore.getInstance().categories = new ArrayList<>(categories);
            for (int i = 0; i < categories.size(); i++) {
                if (i == 0) new CategorySelectRunnable(activity, categories.get(i), 0).run();
                else new CategoryUpdateTask(activity, categories.get(i), false, 0).run();
            }
            new ActivityActionRunnable(activity, doneKind).run();
        });
    }
}
