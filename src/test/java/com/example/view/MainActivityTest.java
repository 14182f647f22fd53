package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static host.Ui.sleepIdle;
import static host.Ui.text;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.Glide;
import com.cyderia.tv.R;
import com.example.models.CategoriesModel;
import com.example.models.PlaylistModel;
import com.example.models.PlaylistSource;
import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import core.PlaylistStore;
import host.Ui;
import stubs.ContentServer;
import stubs.StandIns;

/**
 * The home screen after an activation: the preferences are seeded as an activation stores them, the stand-ins
 * answer over HTTP (content server, account service with its config and promo, TMDB).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String UA = "StandInPlayer/1.0 (Linux; Android TV)";

    /**
     * Every controller that launch builds, in order, so one test may open several screens and all
     * of them still get torn down.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void standIns() throws Exception {
        StandIns.start();
        // a TV is driven by the D-pad: no touch mode, so posters take focus as they do there
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @After
    public void closeScreens() {
        // gone screens let go of their images (Glide) and of the guide's listeners
        for (ActivityController<MainActivity> controller : opened) controller.pause().stop().destroy();
    }

    /** Manual playlist mode (playlists_url: the M3U) or code mode (playlists_url: the account config). */
    private MainActivity launch(boolean manual, String playlistsUrl) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        opened.add(controller);
        // The activity object exists but is not created yet, so its own secure-preferences opener
        // writes the values that its startup will read.
        SharedPreferences.Editor editor = controller.get().openSecurePrefs().edit();
        // Manual mode stores an empty activation code and code mode stores STANDIN. commit is
        // synchronous, so the values are written before setup runs.
        editor.putBoolean("is_activated", true).putBoolean("is_manual_playlist", manual)
                .putString("playlists_url", playlistsUrl).putString("activation_code", manual ? "" : "STANDIN")
                .putString("valid_until", "2099-12-31 23:59:59").putString("session_token", "standin").commit();
        // setup takes the activity through create, start and resume; the playlist or config
        // request is still running when it returns.
        return controller.setup().get();
    }

    private MainActivity launchPlaylist(String file) throws InterruptedException {
        MainActivity activity = launch(true, StandIns.contentUrl + file);
        // loaded only holds once the spinner is hidden and at least one row is bound.
        await(() -> loaded(activity));
        return activity;
    }

    private MainActivity launchConfig() throws InterruptedException {
        MainActivity activity = launch(false, StandIns.configUrl);
        // The menu starts with HOME alone, so more than one entry means the account config has
        // arrived and been parsed.
        await(() -> activity.menuTypes.size() > 1);
        return activity;
    }

    /** Runs the main looper (its clock too) until the condition holds, while the stand-ins answer. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // A 15-second wall-clock deadline; fail throws, so a condition that never holds ends the
        // test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Runs whatever the callback that met the condition posted, so the assertions that follow
        // see settled views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean loaded(MainActivity activity) {
        // An empty playlist never meets this, so the empty and failing cases wait on the toast
        // instead.
        return activity.progressBar.getVisibility() == View.GONE && activity.mainAdapter.getItemCount() > 0;
    }

    private static String toast() {
        // Null until any toast has been shown, which the unreachable-config case waits on.
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<String> rows(MainActivity activity) {
        List<String> names = new ArrayList<>();
        // Each adapter item is cast to CategoriesModel, so this only works while the main list
        // holds category rows.
        for (Object category : activity.mainAdapter.items) names.add(((CategoriesModel) category).getName());
        return names;
    }

    private static PlaylistModel item(MainActivity activity, String channel) {
        // Returns the first item whose channel name matches exactly; the AssertionError names the
        // missing channel.
        for (PlaylistModel item : activity.allItems) if (channel.equals(item.getChannel())) return item;
        throw new AssertionError("no item " + channel);
    }

    private static void openMenu(MainActivity activity, String type) throws InterruptedException {
        // The menu position is the type's index in menuTypes, so the clicked holder must already
        // be bound in the menu list.
        activity.menuRecyclerView.findViewHolderForAdapterPosition(activity.menuTypes.indexOf(type)).itemView.performClick();
        // Waits for the rows of the newly picked type.
        await(() -> loaded(activity));
    }

    /** The poster at pos of category row, scrolled into view as the D-pad would. */
    private static View poster(MainActivity activity, int row, int pos) throws InterruptedException {
        // RecyclerView binds holders only for positions on screen, so both the outer row and the
        // inner poster list are scrolled, and each is awaited until
        // findViewHolderForAdapterPosition stops returning null.
        activity.mainRecyclerView.scrollToPosition(row);
        await(() -> activity.mainRecyclerView.findViewHolderForAdapterPosition(row) != null);
        RecyclerView posters = activity.mainRecyclerView.findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.posters_recycler_view);
        posters.scrollToPosition(pos);
        await(() -> posters.findViewHolderForAdapterPosition(pos) != null);
        return posters.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static View focus(View view) {
        // Fails if the view cannot take focus, for example in touch mode; focusing a poster is
        // what redraws the hero.
        assertTrue(view.requestFocus());
        return view;
    }

    private static Intent started(MainActivity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent from the recorded starts, so each call checks
        // the next screen that was opened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static PlaylistSource source(String type, String url) {
        // Built from JSON through Gson, as the config's sources are; the id is t_ followed by the
        // type, for example t_vod.
        return new Gson().fromJson("{\"id\":\"t_" + type + "\",\"name\":\"T\",\"type\":\"" + type + "\",\"url\":\"" + url + "\"}", PlaylistSource.class);
    }

    // 1. manual playlist

    @Test
    public void manualPlaylistFillsLiveTvRowsSearchStoreAndGuide() throws Exception {
        MainActivity activity = launchPlaylist("playlist.m3u");

        // Manual mode has only HOME and LIVE TV, and selectedPosition 1 shows that LIVE TV was
        // opened.
        assertEquals(Arrays.asList("HOME", "LIVE TV"), activity.menuTypes);
        assertEquals(1, activity.menuAdapter.selectedPosition);
        assertEquals(View.VISIBLE, activity.contentArea.getVisibility());
        // Four group titles from the M3U, holding eight entries in all.
        assertEquals(Arrays.asList("News", "Sports", "Kids", "Movies"), rows(activity));
        assertEquals(8, activity.allItems.size());
        assertEquals(4, PlaylistStore.getInstance().categories.size());
        // lastRequests keeps the headers of the latest request for each path. The download itself
        // goes out with the app's own user agent and client header, not with the one that the
        // entries name.
        Headers download = ContentServer.lastRequests.get("/playlist.m3u");
        assertEquals("DemoPlayer/2.1", download.getFirst("User-Agent"));
        assertNotNull("the app's client header", download.getFirst("Client"));
        // Per-entry attributes from the M3U: type, guide id, user agent and referrer.
        PlaylistModel sport = item(activity, "Stand-in Sport");
        assertEquals("live", sport.getPl_type());
        assertEquals("standin.sport", sport.getTvg_id());
        assertEquals(UA, sport.getUser_agent());
        assertEquals(StandIns.contentUrl + "portal/", sport.getReferrer_value());
        // DRM attributes are kept as the entry gives them.
        PlaylistModel arena = item(activity, "Stand-in Arena (ClearKey)");
        assertEquals("clearkey", arena.getLicense_type());
        assertEquals("0123456789abcdef0123456789abcdef:6da06eb76ec7140e0d6a6a2316514ff3", arena.getLicense_key());
        // the first row's first channel is the hero, redrawn once the url-tvg guide (.gz) is in
        assertEquals("Stand-in News HD", activity.heroTitle.getText().toString());
        // The guide arrives after the rows, so the hero's now-playing line is awaited rather than
        // read at once.
        await(() -> activity.heroMetadata.getText().toString().startsWith("Sedang Tayang: News at the Half Hour ("));
        String description = activity.heroDescription.getText().toString();
        assertTrue(description, description.startsWith("The latest stories as they happen.\n\nJADWAL BERIKUTNYA:\n\u2022 "));
        assertTrue(description, description.contains(" : Business Today\n\u2022 ") && description.contains(" : Evening Debate\n"));
        // the six lines fit the hero's share of the screen, above the rows
        await(() -> !activity.heroDescription.isLayoutRequested());
        assertTrue(Ui.showsWhole(activity.heroDescription));
    }

    @Test
    public void emptyOrMissingPlaylistSaysSoAndStopsTheSpinner() throws Exception {
        // Awaits the toast rather than loaded, which an empty playlist never meets.
        MainActivity empty = launch(true, StandIns.contentUrl + "empty.m3u");
        await(() -> "Playlist kosong.".equals(toast()));
        assertEquals(View.GONE, empty.progressBar.getVisibility());
        assertEquals(0, empty.mainAdapter.getItemCount());

        MainActivity missing = launch(true, StandIns.contentUrl + "missing.m3u");
        // Waits on the prefix, then checks the whole text, which carries the HTTP status of 404.
        await(() -> toast().startsWith("Gagal memuat playlist: "));
        assertEquals("Gagal memuat playlist: HTTP 404", toast());
        assertEquals(View.GONE, missing.progressBar.getVisibility());
        assertTrue(missing.allItems.isEmpty());
    }

    // 2. rows and hero

    @Test
    public void focusedLivePosterShowsItsGuideAndClickOpensIt() throws Exception {
        // Both Glide caches are emptied so that the logo has to be fetched over HTTP again.
        // clearDiskCache has to run off the main thread, hence the joined thread.
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        glide.clearMemory();
        Thread clearDisk = new Thread(glide::clearDiskCache);
        clearDisk.start();
        clearDisk.join();
        // Forgets any earlier request for the logo, so the await below only succeeds on a new
        // fetch.
        ContentServer.lastRequests.remove("/images/logo2.png");
        MainActivity activity = launchPlaylist("playlist.m3u");
        View sport = focus(poster(activity, 1, 0));
        // its logo comes through Glide on the app's client
        await(() -> ContentServer.lastRequests.containsKey("/images/logo2.png"));
        // The image request carries the same client header as the playlist download.
        assertNotNull(ContentServer.lastRequests.get("/images/logo2.png").getFirst("Client"));
        assertEquals("Stand-in Sport", activity.heroTitle.getText().toString());
        await(() -> activity.heroMetadata.getText().toString().startsWith("Sedang Tayang: Live Football ("));
        assertTrue(activity.heroDescription.getText().toString().contains(" : Sports Tonight\n"));

        sport.performClick();
        // The details screen gets the whole PlaylistModel as a serializable extra, user agent
        // included.
        PlaylistModel opened = (PlaylistModel) started(activity, DetailsActivity.class).getSerializableExtra("playlist");
        assertEquals("Stand-in Sport", opened.getChannel());
        assertEquals(UA, opened.getUser_agent());
    }

    @Test
    public void movieHeroShowsSynopsisOrTmdbDetails() throws Exception {
        MainActivity activity = launchConfig();
        openMenu(activity, "MOVIES");
        // Second poster of row 1 in the MOVIES rows, taken from the vod JSON source.
        focus(poster(activity, 1, 1));
        assertEquals("His Girl Friday", activity.heroTitle.getText().toString());
        assertEquals("Movie / Series", activity.heroMetadata.getText().toString());
        assertEquals("A fast-talking editor schemes to keep his best reporter, who is also his former wife, from leaving the paper.",
                activity.heroDescription.getText().toString());

        // the playlist's films have no synopsis: TMDB is asked (Indonesian first, English when it has none)
        activity.loadSource(activity.playlistsByType.get("MOVIES").get(1));
        await(() -> loaded(activity));
        focus(poster(activity, 3, 0));
        assertEquals("Nosferatu (1922)", activity.heroTitle.getText().toString());
        // The placeholder is set as soon as focus lands, before TMDB answers.
        assertEquals("Mencari info TMDB...", activity.heroDescription.getText().toString());
        // The metadata is awaited first, so the description read next is the TMDB one and not the
        // placeholder.
        await(() -> activity.heroMetadata.getText().toString().equals("1922 \u2022 Horror, Fantasy \u2022 \u2b50 7.7"));
        assertTrue(activity.heroDescription.getText().toString().startsWith("Seorang agen properti pergi ke Carpathia"));
        focus(poster(activity, 3, 1));
        // For this film the description comes back in English.
        await(() -> activity.heroMetadata.getText().toString().equals("1926 \u2022 Comedy, Action, War \u2022 \u2b50 8.0"));
        assertEquals("A railway engineer chases the locomotive that spies have stolen, and with it the woman he loves.",
                activity.heroDescription.getText().toString());
    }

    // 3. sources from the account config

    @Test
    public void accountConfigBuildsTheMenuAndTheSubmenuSwitchesSource() throws Exception {
        MainActivity activity = launchConfig();
        // The code-mode menu: HOME, followed by one entry for each source type in the config.
        assertEquals(Arrays.asList("HOME", "LIVE TV", "MOVIES", "SERIES", "EVENTS"), activity.menuTypes);
        assertEquals(View.VISIBLE, activity.heroViewPager.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // LIVE TV's playlist is still on its way when MOVIES is picked: it must not land among the films
        activity.menuRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        openMenu(activity, "MOVIES");
        sleepIdle(300);
        assertEquals(View.VISIBLE, activity.submenuContainer.getVisibility());
        assertEquals("Stand-in Movies", activity.submenuText.getText().toString());
        // Rows come from the genres in the vod JSON, whose items get pl_type vod.
        assertEquals(Arrays.asList("Horror", "Comedy", "Science Fiction"), rows(activity));
        assertEquals("vod", item(activity, "Metropolis").getPl_type());

        // The submenu opens the source picker as a dialog; its second entry, at position 1, is the
        // M3U source.
        activity.submenuContainer.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView sources = dialog.findViewById(R.id.recycler_source);
        await(() -> sources.findViewHolderForAdapterPosition(1) != null);
        View second = sources.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Stand-in Movie Playlist", text(second, R.id.source_name));
        second.findViewById(R.id.area_select_playlist).performClick();
        // Picking a source dismisses the dialog before the new source loads.
        assertFalse(dialog.isShowing());
        await(() -> loaded(activity));
        assertEquals("Stand-in Movie Playlist", activity.submenuText.getText().toString());
        assertEquals(Arrays.asList("News", "Sports", "Kids", "Movies"), rows(activity));
        // The same film now has pl_type movies, showing that the M3U parser built it rather than
        // the JSON one.
        assertEquals("movies", item(activity, "Metropolis (1927)").getPl_type());

        // a JSON source whose URL carries an API key is still asked for as JSON
        activity.loadSource(source("vod", StandIns.contentUrl + "vod.json?api_key=standin"));
        await(() -> loaded(activity));
        assertEquals(Arrays.asList("Horror", "Comedy", "Science Fiction"), rows(activity));
    }

    @Test
    public void seriesAndEventSourcesBecomeRowsThatOpenTheirScreens() throws Exception {
        MainActivity activity = launchConfig();
        openMenu(activity, "SERIES");
        // The submenu stays hidden for SERIES.
        assertEquals(View.GONE, activity.submenuContainer.getVisibility());
        assertEquals(Arrays.asList("Drama", "Comedy"), rows(activity));
        PlaylistModel series = item(activity, "Harbour Lights");
        assertEquals("series", series.getPl_type());
        poster(activity, 0, 0).performClick();
        String json = started(activity, SeriesDetailsActivity.class).getStringExtra("SERIES_DATA_JSON");
        // The extra is exactly the series JSON stored on the item through getTelegram, handed on
        // without rebuilding it.
        assertEquals(series.getTelegram(), json);
        // The season number is kept as a string in that JSON.
        assertTrue(json.contains("\"season_number\":\"2\""));

        openMenu(activity, "EVENTS");
        // Event rows are named after their competitions.
        assertEquals(Arrays.asList("Stand-in League", "Stand-in Cup"), rows(activity));
        assertEquals("event", item(activity, "Harbour FC vs Clocktown United").getPl_type());
        View match = focus(poster(activity, 0, 0));
        assertEquals("LIVE NOW", text(match, R.id.match_status));
        // For an event the hero puts the competition in the title and the match in the metadata.
        assertEquals("Stand-in League", activity.heroTitle.getText().toString());
        assertEquals("Harbour FC vs Clocktown United", activity.heroMetadata.getText().toString());
        assertTrue(activity.heroDescription.getText().toString().startsWith("Jadwal Pertandingan: "));
        match.performClick();
        PlaylistModel opened = (PlaylistModel) started(activity, DetailsActivity.class).getSerializableExtra("playlist");
        assertEquals(StandIns.contentUrl + "media/hls/index.m3u8", opened.getUrl());
        assertEquals(UA, opened.getUser_agent());
    }

    @Test
    public void refusedOrFailedRequestsSayWhyAndStopTheSpinner() throws Exception {
        // Nothing listens on port 1 of the loopback, so the config request fails to connect.
        MainActivity unreachable = launch(false, "http://127.0.0.1:1/config.php");
        await(() -> toast() != null);
        assertTrue(toast(), toast().startsWith("Gagal terhubung: "));
        assertEquals(View.GONE, unreachable.progressBar.getVisibility());

        MainActivity activity = launchConfig();
        // The missing JSON gets a 404, and the series URL on port 1 is refused; each shows its own
        // toast and hides the spinner.
        activity.loadSource(source("vod", StandIns.contentUrl + "missing.json"));
        await(() -> "Gagal memuat VOD.".equals(toast()));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        activity.loadSource(source("series", "http://127.0.0.1:1/series.json"));
        await(() -> "Error Series.".equals(toast()));
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // a config the service refuses: the activation is void, back to the activation screen
        MainActivity refused = launch(false, StandIns.serviceUrl + "missing.php");
        // The activity finishes itself once the service refuses the config.
        await(refused::isFinishing);
        started(refused, ActivationActivity.class);
        // The activation flag is cleared, so the next launch asks for activation again.
        assertFalse(refused.openSecurePrefs().getBoolean("is_activated", false));
    }

    // 4. promo

    @Test
    public void promoFillsTheHomePagerWithTheAccountAndAdvances() throws Exception {
        // The device field on the promo page shows ANDROID_ID, so it is fixed to a known value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "standin-device");
        MainActivity activity = launchConfig();
        // The pager's adapter is only set once the promo has arrived.
        await(() -> activity.heroViewPager.getAdapter() != null);
        assertEquals(2, activity.heroViewPager.getAdapter().getItemCount());
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) activity.heroViewPager.getChildAt(0);
        await(() -> pages.findViewHolderForAdapterPosition(0) != null);
        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Welcome to the stand-in lobby", text(page, R.id.promo_title));
        // Code and expiry are taken from the seeded preferences.
        assertEquals("Kode: STANDIN", text(page, R.id.tv_promo_code));
        assertEquals("Exp: 2099-12-31", text(page, R.id.tv_promo_expiry));
        assertEquals("standin-device", text(page, R.id.tv_promo_device));

        assertEquals(0, activity.heroViewPager.getCurrentItem());
        // The pager advances on a timer; await's idleFor moves the clock, and the page going back
        // to 0 shows that it wraps after the last page.
        await(() -> activity.heroViewPager.getCurrentItem() == 1);
        await(() -> activity.heroViewPager.getCurrentItem() == 0);
    }

    // 5. search

    @Test
    public void searchFiltersChannelsFromTwoLettersAndOpensAResult() throws Exception {
        MainActivity activity = launchPlaylist("playlist.m3u");
        activity.searchButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText query = dialog.findViewById(R.id.search_edit_text);
        RecyclerView results = dialog.findViewById(R.id.search_results_recycler_view);
        View clear = dialog.findViewById(R.id.btn_clear_search);

        // One letter gives no results but already shows the clear button.
        query.setText("s");
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, clear.getVisibility());
        query.setText("SPOR");
        assertEquals(1, results.getAdapter().getItemCount());
        query.setText("stand-in ");
        assertEquals(4, results.getAdapter().getItemCount());
        await(() -> results.findViewHolderForAdapterPosition(1) != null);
        View sport = results.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Stand-in Sport", text(sport, R.id.result_title));
        sport.performClick();
        assertEquals("Stand-in Sport", ((PlaylistModel) started(activity, DetailsActivity.class).getSerializableExtra("playlist")).getChannel());

        // Clear empties the query and the results and hides itself again.
        clear.performClick();
        assertEquals("", query.getText().toString());
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.GONE, clear.getVisibility());
    }

    // 6. buttons

    @Test
    public void buttonsOpenSettingsToggleHeroTextRefreshAndExit() throws Exception {
        MainActivity activity = launchPlaylist("playlist.m3u");
        activity.settingsButton.performClick();
        started(activity, SettingsActivity.class);

        View heroText = activity.findViewById(R.id.hero_text_container);
        activity.toggleHeroTextButton.performClick();
        // Hidden hero text is shown by the button at half alpha; it returns to full alpha when the
        // text is shown again.
        assertEquals(View.GONE, heroText.getVisibility());
        assertEquals(0.5f, activity.toggleHeroTextButton.getAlpha(), 0f);
        activity.toggleHeroTextButton.performClick();
        assertEquals(View.VISIBLE, heroText.getVisibility());
        assertEquals(1f, activity.toggleHeroTextButton.getAlpha(), 0f);

        activity.refreshButton.performClick();
        // Refresh clears the rows and shows the spinner synchronously, then reloads the same four
        // rows.
        assertEquals(0, activity.mainAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        await(() -> loaded(activity));
        assertEquals(4, activity.mainAdapter.getItemCount());

        activity.exitButton.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Cancel closes the dialog and leaves the activity running.
        ask.findViewById(R.id.btn_exit_cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        activity.exitButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A one-element array, so the anonymous class can record the exit status.
        int[] status = {-1};
        // checkPermission is left empty so that everything else keeps working. checkExit records
        // the code and throws, so System.exit does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            confirm.findViewById(R.id.btn_exit_confirm).performClick();
            fail("exit expected");
        } catch (SecurityException expected) {
            // System.exit(0) reached
        } finally {
            // Restored in finally, so a failure here does not leave the next tests under this
            // manager.
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
        // The dialog is closed and the activity finishing before exit is called.
        assertFalse(confirm.isShowing());
        assertTrue(activity.isFinishing());
    }
}
