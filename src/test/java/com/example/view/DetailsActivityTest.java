/*
 * Drives the player screen under Robolectric and checks its playback, retries, controls, keys,
 * dialogs, channel panel, EPG text, VPN watchdog, ClearKey key sets and request headers. Each test
 * first reaches the screen through clickPoster, which activates the home screen through its secure
 * preferences and captures the Intent a poster click starts; open then builds DetailsActivity from
 * that Intent. Time moves only through run, which advances the fake clock in 10 ms steps and
 * drains the main looper and every other live looper, so player threads and UI callbacks progress
 * together. Every controller built is recorded in opened and torn down after the test.
 * ContentServer.lastRequests and ShadowClearKeyMediaDrm.keySets are cleared before each test.
 */
package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cyderia.tv.R;
import com.example.models.PlaylistModel;
import com.example.utils.exo_config.ExoMediaConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.epg.EpgManager;
import app.epg.EpgProgram;
import host.FakeCodecs;
import host.ShadowClearKeyMediaDrm;
import host.Ui;
import stubs.ContentServer;
import schedule.ScheduleInfo;
import stubs.StandIns;

/**
 * The player screen, opened as a click on a poster of the home screen opens it (manual playlist: the content
 * stand-in's playlist.m3u), playing the content stand-in's media. The fake clock is driven in 10 ms steps.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    /**
     * Holds every controller the helpers build, home screens included, in build order, so tearDown
     * can end each one; a test that destroys one early removes it first so it is not destroyed
     * twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        FakeCodecs.install();
        // These collections are static and outlive a test, so a request or key set recorded
        // earlier would otherwise satisfy the waits of a later test at once.
        ContentServer.lastRequests.clear();
        ShadowClearKeyMediaDrm.keySets.clear();
        // a TV is worked with the D-pad: never in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @After
    public void tearDown() {
        // Each controller goes through pause, stop and destroy in lifecycle order, whether it is a
        // home screen or a player.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    /** The home screen of an activated device with the stand-in playlist; the Intent its poster click starts. */
    private Intent clickPoster(String title) throws Exception {
        // Only get() is used, so SettingsActivity is never created; it serves just to reach the
        // secure preferences the home screen reads.
        SharedPreferences prefs = Robolectric.buildActivity(SettingsActivity.class).get().openSecurePrefs();
        // commit() writes synchronously, so MainActivity built on the next line already sees the
        // activation and the manual playlist URL.
        prefs.edit().putBoolean("is_activated", true).putBoolean("is_manual_playlist", true)
                .putString("playlists_url", StandIns.contentUrl + "playlist.m3u").putString("activation_code", "MANUAL_MODE")
                .putString("valid_until", "Unlimited").commit();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(home);
        MainActivity main = home.get();
        View poster = null;
        // Tries up to 8 rows. Each pass lets 50 ms of fake time run so the list can load and lay
        // out, scrolls the row into view, then looks for the title; a poster in row 3 is found on
        // pass 3 at the latest, and the loop stops at the first hit.
        for (int row = 0; poster == null && row < 8; row++) {
            // A done check that is always false just runs the full 50 ms.
            run(50, () -> false);
            main.mainRecyclerView.scrollToPosition(row);
            poster = clickable(find(main.mainRecyclerView, title));
        }
        assertNotNull(title, poster);
        poster.performClick();
        // Robolectric records the started Intent instead of launching it, so the caller builds the
        // player from the Intent it returns.
        return shadowOf(main).getNextStartedActivity();
    }

    private DetailsActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its player
        // starts as it would on screen.
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private DetailsActivity open(String title) throws Exception {
        return open(clickPoster(title));
    }

    /** The poster's item with another stream URL (a missing file, the long stream). */
    private DetailsActivity open(String title, String path) throws Exception {
        Intent intent = clickPoster(title);
        // The item travels as a Serializable extra under "playlist"; the changed item is put back
        // under the same key so the Intent carries it in either case.
        PlaylistModel item = (PlaylistModel) intent.getSerializableExtra("playlist");
        item.setUrl(StandIns.contentUrl + path);
        return open(intent.putExtra("playlist", item));
    }

    /** Fake time in 10 ms steps, each letting the player's threads catch up, until done; false at the limit. */
    private static boolean run(long fakeMs, BooleanSupplier done) throws InterruptedException {
        // The limit is on the fake clock. done is checked before each step, so a condition that
        // already holds returns true with no time passing; run(50, () -> false) takes 5 steps of
        // 10 ms and returns false.
        long end = SystemClock.uptimeMillis() + fakeMs;
        while (!done.getAsBoolean()) {
            if (SystemClock.uptimeMillis() >= end) return false;
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // Only live threads other than the main one are drained, which covers the player's
            // playback thread; a looper whose thread is quitting throws, and that is ignored.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    try {
                        shadowOf(looper).idle();
                    } catch (RuntimeException quitting) {
                        // a released player's thread
                    }
                }
            }
            // The main looper is drained a second time so callbacks the other threads posted back
            // during this step are delivered in the same step.
            shadowOf(Looper.getMainLooper()).idle();
            // A real 1 ms pause lets threads that are not driven by a looper make progress between
            // fake steps.
            Thread.sleep(1);
        }
        return true;
    }

    /**
     * Waits up to 15 s of fake time for the given Player.STATE_* value and returns whether it was
     * reached.
     */
    private static boolean state(DetailsActivity activity, int state) throws InterruptedException {
        return run(15_000, () -> activity.player.getPlaybackState() == state);
    }

    /**
     * Depth-first search that returns the first TextView whose characters equal text exactly and
     * which isShown, so a view that is hidden or under a hidden parent is skipped; null if none
     * matches.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        return view;
    }

    private static void click(Dialog dialog, String text) throws InterruptedException {
        // 200 ms of fake time lets the dialog lay out its rows before they are searched.
        run(200, () -> false);
        View row = clickable(find(dialog.getWindow().getDecorView(), text));
        assertNotNull(text, row);
        row.performClick();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The width of the word laid over the button (-1: no such word starting at its left edge). */
    private static int wordWidth(View button, String word) {
        // Looks for the word as a sibling TextView in the button's parent. Its width counts only
        // if its left edge is the button's, so a test can check that the word covers the button
        // exactly; a GONE button and its GONE word both give 0.
        ViewGroup parent = (ViewGroup) button.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView && word.contentEquals(((TextView) child).getText()))
                return child.getLeft() == button.getLeft() ? child.getWidth() : -1;
        }
        return -1;
    }

    private static boolean key(DetailsActivity activity, int keyCode) {
        // Only the ACTION_DOWN result is returned; the ACTION_UP is sent afterward so the activity
        // sees a complete press.
        boolean consumed = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return consumed;
    }

    /** The overlay messages, with the fake time each was shown at. */
    private static List<String> messages(DetailsActivity activity, List<Long> at) {
        List<String> shown = new ArrayList<>();
        // Records every text change on the overlay, so the same message set twice appears twice.
        // Only messages set after this call are caught, and at is filled alongside, so at.get(i)
        // is the time of shown.get(i).
        activity.binding.customToast.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
                at.add(SystemClock.uptimeMillis());
            }
        });
        return shown;
    }

    @Test
    public void withoutItsPlaylistThePlayerSaysDataNotFoundAndCloses() {
        // An Intent with no "playlist" extra at all.
        DetailsActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class));
        assertEquals("Data tidak ditemukan", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void posterPlaysItsHlsStreamWithTheItemsHeadersToTheEnd() throws Exception {
        DetailsActivity activity = open("Stand-in Sport");
        var controls = activity.binding.controllerBinding;
        assertEquals("Stand-in Sport", text(controls.title));
        assertTrue(state(activity, Player.STATE_READY));
        // The position is polled until it reads 00:01 or 00:02, within 3 s of fake time.
        assertTrue(run(3000, () -> text(controls.start).matches("00:0[12]")));
        assertTrue(text(controls.tvResolutionInfo).startsWith("SD"));
        // Accepts for example "800 B/s" or "12.5 KB/s": an integer with at most one decimal digit
        // and a unit.
        assertTrue(text(controls.tvNetworkSpeed).matches("\\d+(\\.\\d)? (B|KB|MB)/s"));
        assertEquals("00:03", text(controls.end));
        assertTrue(state(activity, Player.STATE_ENDED));
        // Requests are keyed by path plus query; the HLS playlist request must carry the
        // User-Agent and Referer that the playlist item gives.
        var request = ContentServer.lastRequests.get("/media/hls/index.m3u8?channel=sport");
        assertEquals("StandInPlayer/1.0 (Linux; Android TV)", request.getFirst("User-Agent"));
        assertEquals(StandIns.contentUrl + "portal/", request.getFirst("Referer"));
    }

    @Test
    public void clearKeyItemGivesTheKeySetClearKeyDrmProviderBuildsToTheDrmSession() throws Exception {
        DetailsActivity activity = open("Stand-in Arena (ClearKey)");
        // playlist.m3u: kid 0123456789abcdef0123456789abcdef, key 6da06eb76ec7140e0d6a6a2316514ff3, unpadded base64
        String keySet = "{\"keys\":[{\"kty\":\"oct\",\"k\":\"baBut27HFA4NamojFlFP8w\",\"kid\":\"ASNFZ4mrze8BI0VniavN7w\"}],\"type\":\"temporary\"}";
        // Waits until the DRM shadow received a key set; the list equality then also proves
        // exactly one was given.
        assertTrue(run(3000, () -> !ShadowClearKeyMediaDrm.keySets.isEmpty()));
        assertEquals(List.of(keySet), ShadowClearKeyMediaDrm.keySets);
        assertEquals(keySet, activity.playerHelper.licenseJson);
        assertTrue(state(activity, Player.STATE_READY));
        assertTrue(state(activity, Player.STATE_ENDED));
    }

    @Test
    public void failingStreamRetriesFiveTimesThreeSecondsApartThenGivesUp() throws Exception {
        List<Long> at = new ArrayList<>();
        // The missing path makes every load of the stream fail.
        DetailsActivity activity = open("Stand-in Kids", "media/missing.mp4");
        List<String> shown = messages(activity, at);
        // Six messages are expected: five reconnect notices and then the final failure.
        assertTrue(run(60_000, () -> shown.size() == 6));
        for (int i = 1; i <= 5; i++) {
            assertEquals("Koneksi terputus. Menghubungkan ulang (" + i + "/5)...", shown.get(i - 1));
            // Consecutive notices are at least 3000 ms apart in fake time, so with five notices
            // the first and fifth are at least 12 000 ms apart.
            if (i > 1) assertTrue(at.get(i - 1) - at.get(i - 2) >= 3000);
        }
        assertEquals("Gagal memutar video. Silakan coba channel lain.", shown.get(5));
        // After giving up, the controls are left showing.
        assertEquals(View.VISIBLE, activity.binding.customContainer.getVisibility());
    }

    @Test
    public void playerViewTogglesTheControlsWhichHideAfterFiveSecondsWhilePlaying() throws Exception {
        DetailsActivity activity = open("Stand-in News HD", "media/hls/long.m3u8");
        var controls = activity.binding.controllerBinding;
        View container = activity.binding.customContainer;
        // Checked before playback starts: a live item hides the +10s button from the outset.
        assertEquals(View.GONE, controls.ff10.getVisibility());
        assertTrue(state(activity, Player.STATE_READY));
        // Waits until the controls are shown and laid out, since wordWidth reads laid-out sizes.
        assertTrue(run(1000, () -> container.getVisibility() == View.VISIBLE && controls.play.getWidth() > 0));
        assertEquals("a live item's hidden button takes its word along", 0, wordWidth(controls.ff10, "+10s"));
        activity.binding.playerView.performClick();
        // A click on the player view hides shown controls, and the next click shows them again.
        assertEquals(View.GONE, container.getVisibility());
        activity.binding.playerView.performClick();
        // The hide timer counts from this showing, so hiding must take at least 5000 ms of fake
        // time from here.
        long shownAt = SystemClock.uptimeMillis();
        assertTrue(run(6000, () -> container.getVisibility() == View.GONE));
        assertTrue(SystemClock.uptimeMillis() - shownAt >= 5000);
        activity.binding.playerView.performClick();
        controls.play.performClick();
        assertFalse(activity.player.getPlayWhenReady());
        // While paused the controls never hide: run gives up after 6 s and returns false.
        assertFalse(run(6000, () -> container.getVisibility() == View.GONE));
        controls.play.performClick();
        assertTrue(activity.player.getPlayWhenReady());
        assertTrue(run(6000, () -> container.getVisibility() == View.GONE));
    }

    @Test
    public void vodSeeksTenSecondsEitherWayAndSkipsToEitherEnd() throws Exception {
        DetailsActivity activity = open("Nosferatu (1922)", "media/hls/long.m3u8");
        var controls = activity.binding.controllerBinding;
        assertEquals(View.VISIBLE, controls.ff10.getVisibility());
        assertTrue(state(activity, Player.STATE_READY));
        // they have no art: each shows its word across it
        View[] buttons = {controls.skipPrev, controls.fr10, controls.ff10, controls.skipNext};
        String[] words = {"Awal", "-10s", "+10s", "Akhir"};
        // Waits for layout so the width comparisons below are not all zero.
        assertTrue(run(1000, () -> controls.ff10.getWidth() > 0));
        // Each word must start at its button's left edge and be exactly as wide as the button.
        for (int i = 0; i < buttons.length; i++) assertEquals(words[i], buttons[i].getWidth(), wordWidth(buttons[i], words[i]));
        controls.ff10.performClick();
        // The seek moves forward from the current position, 0 to 2 s into playback, so it lands
        // between 10 000 and 12 000 ms.
        long forward = activity.player.getCurrentPosition();
        assertTrue(forward >= 10_000 && forward <= 12_000);
        controls.fr10.performClick();
        // The rewind lands 10 s earlier, clamped at 0, within 100 ms.
        assertEquals(Math.max(0, forward - 10_000), activity.player.getCurrentPosition(), 100);
        controls.skipNext.performClick();
        assertTrue(state(activity, Player.STATE_ENDED));
        controls.skipPrev.performClick();
        // skipPrev returns to exactly 0, even from the ended state.
        assertEquals(0, activity.player.getCurrentPosition());
    }

    @Test
    public void aspectButtonCyclesResizeModesWithAMessageHiddenThreeSecondsAfterTheLast() throws Exception {
        DetailsActivity activity = open("Stand-in Kids");
        TextView overlay = activity.binding.customToast;
        String[] names = {"Fill", "Fixed Height", "Fixed Width", "Zoom", "Fit"};
        // These are the media3 resize mode values: 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4
        // zoom. Five clicks therefore come back to 0.
        int[] modes = {3, 2, 1, 4, 0};
        for (int i = 0; i < names.length; i++) {
            activity.binding.controllerBinding.btnAspectRatio.performClick();
            assertEquals(modes[i], activity.binding.playerView.getResizeMode());
            assertEquals("Aspect Ratio: " + names[i], text(overlay));
            // Waits 2 s before the next click; the overlay must still be showing, so each message
            // restarts the hide timer.
            run(2000, () -> false);
            assertEquals(View.VISIBLE, overlay.getVisibility());
        }
        // 2000 ms already run plus up to 1100 ms more covers the 3 s hide after the last message.
        assertTrue(run(1100, () -> overlay.getVisibility() == View.GONE));
    }

    @Test
    public void favouriteTogglesItsChannelsPreferenceAndIconAcrossOpenings() throws Exception {
        DetailsActivity activity = open("Stand-in Kids");
        var button = activity.binding.controllerBinding.btnFavorite;
        // The key is "fav_" followed by the item title; mode 0 is the private mode.
        SharedPreferences favourites = activity.getSharedPreferences("FavPrefs", 0);
        assertEquals(R.drawable.baseline_favorite_border_24, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertTrue(favourites.getBoolean("fav_Stand-in Kids", false));
        assertEquals(R.drawable.baseline_favorite_24, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals("Ditambahkan ke Favorit", text(activity.binding.customToast));
        // A second screen for the same item reads the saved preference to choose its icon.
        DetailsActivity again = open("Stand-in Kids");
        var againButton = again.binding.controllerBinding.btnFavorite;
        assertEquals(R.drawable.baseline_favorite_24, shadowOf(againButton.getDrawable()).getCreatedFromResId());
        againButton.performClick();
        assertFalse(favourites.getBoolean("fav_Stand-in Kids", true));
        assertEquals(R.drawable.baseline_favorite_border_24, shadowOf(againButton.getDrawable()).getCreatedFromResId());
        assertEquals("Dihapus dari Favorit", text(again.binding.customToast));
    }

    @Test
    public void exitSavesTheVodPositionAndReopeningResumesThereButLiveStartsAnew() throws Exception {
        // The VOD title runs first, then the live one; both play the long stream.
        for (String title : new String[] {"His Girl Friday (1940)", "Stand-in News HD"}) {
            DetailsActivity activity = open(title, "media/hls/long.m3u8");
            assertTrue(state(activity, Player.STATE_READY));
            // Waits until at least 4 s have played, so a saved position is at least 4000.
            assertTrue(run(8000, () -> activity.player.getCurrentPosition() >= 4000));
            activity.binding.controllerBinding.btnExit.performClick();
            assertTrue(activity.isFinishing());
            // The reopened screen is built at once from a fresh poster click, with the same stream
            // path.
            long resumed = open(title, "media/hls/long.m3u8").player.getCurrentPosition();
            // For the VOD title the resumed position must be at least 4000; for the live title it
            // must be below 4000.
            assertEquals(title, title.startsWith("His"), resumed >= 4000);
        }
    }

    @Test
    public void keysFollowTheControlsState() throws Exception {
        DetailsActivity activity = open("Stand-in News HD", "media/hls/long.m3u8");
        View container = activity.binding.customContainer;
        assertTrue(state(activity, Player.STATE_READY));
        assertTrue(run(1000, () -> container.getVisibility() == View.VISIBLE));
        // With the controls shown, BACK is consumed and hides them instead of finishing.
        assertTrue(key(activity, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, container.getVisibility());
        // With the controls hidden, DPAD_CENTER shows them.
        assertTrue(key(activity, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(activity.player.getPlayWhenReady());
        assertTrue(key(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertFalse(activity.player.getPlayWhenReady());
        // This BACK hides the controls, so the next play/pause is sent with them hidden; it
        // resumes playback and shows the controls again.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(key(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, container.getVisibility());
        // The first BACK only hides the controls the play/pause showed; the second one finishes
        // the screen.
        key(activity, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsDialogListsThePlayersTracksAndConfirmAppliesTheChoicesCancelCloses() throws Exception {
        DetailsActivity activity = open("Stand-in Arena (ClearKey)");
        assertTrue(state(activity, Player.STATE_READY));
        activity.binding.controllerBinding.btnSettings.performClick();
        Dialog dialog = activity.settingsDialog;
        assertTrue(dialog.isShowing());
        // 300 ms lets the track lists lay out; the audio tab is the one open at first.
        run(300, () -> false);
        View audio = dialog.findViewById(R.id.recycler_audio), quality = dialog.findViewById(R.id.recycler_quality);
        assertEquals(View.VISIBLE, audio.getVisibility());
        assertEquals(View.GONE, quality.getVisibility());
        click(dialog, "Track 1, Mono [AAC]");
        dialog.findViewById(R.id.tab_quality).performClick();
        assertEquals(View.VISIBLE, quality.getVisibility());
        assertEquals(View.GONE, audio.getVisibility());
        // Both the automatic row and a fixed quality row are clicked; the later one is what gets
        // applied.
        click(dialog, "Otomatis");
        click(dialog, "90p 15fps (AVC)   ~   39 KB/s");
        // The subtitle tab is opened by focus, as the D-pad would move to it, not by a click.
        dialog.findViewById(R.id.tab_subtitle).requestFocus();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.recycler_subtitle).getVisibility());
        assertEquals(View.GONE, quality.getVisibility());
        click(dialog, "Matikan Subtitle");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        // 40176 / 1024 gives about 39, the figure on the chosen row; the row's height, 90, becomes
        // the height limit.
        assertEquals(40176, activity.player.getTrackSelectionParameters().maxVideoBitrate);
        assertEquals(90, activity.player.getTrackSelectionParameters().maxVideoHeight);
        var overrides = activity.trackSelector.getParameters().overrides;
        // Only the audio choice is an override; the quality choice goes into the bitrate and
        // height limits, and turning subtitles off disables the text renderer.
        assertEquals(1, overrides.size());
        assertEquals(C.TRACK_TYPE_AUDIO, overrides.values().iterator().next().getType());
        assertTrue(activity.trackSelector.getParameters().getRendererDisabled(textRenderer(activity)));
        // Reopening and cancelling must leave the applied limits as they were.
        activity.binding.controllerBinding.btnSettings.performClick();
        activity.settingsDialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(activity.settingsDialog.isShowing());
        assertEquals(40176, activity.player.getTrackSelectionParameters().maxVideoBitrate);
    }

    private static int textRenderer(DetailsActivity activity) {
        // The first renderer index whose type is text.
        int renderer = 0;
        while (activity.player.getRendererType(renderer) != C.TRACK_TYPE_TEXT) renderer++;
        return renderer;
    }

    @Test
    public void speedDialogSetsThePlaybackSpeedAndCloses() throws Exception {
        DetailsActivity activity = open("Stand-in Kids");
        assertTrue(state(activity, Player.STATE_READY));
        activity.binding.controllerBinding.btnSpeed.performClick();
        assertTrue(activity.speedDialog.isShowing());
        click(activity.speedDialog, "2.0x");
        // Choosing a row sets the speed and dismisses the dialog.
        assertEquals(2f, activity.player.getPlaybackParameters().speed, 0f);
        assertFalse(activity.speedDialog.isShowing());
        activity.binding.controllerBinding.btnSpeed.performClick();
        run(200, () -> false);
        View decor = activity.speedDialog.getWindow().getDecorView();
        // In the reopened dialog only the current speed's check is VISIBLE; every other row's
        // check is INVISIBLE.
        for (String row : new String[] {"0.5x", "1.0x (Normal)", "1.5x", "2.0x", "2.5x", "3.0x"}) {
            View check = ((View) find(decor, row).getParent()).findViewById(R.id.check);
            assertEquals(row, row.equals("2.0x") ? View.VISIBLE : View.INVISIBLE, check.getVisibility());
        }
    }

    @Test
    public void channelPanelListsTheHomeCategoriesAndSwitchesChannelInPlace() throws Exception {
        DetailsActivity activity = open("Stand-in Kids");
        // The guide must be loaded before the panel opens, so the mini EPG has data to show.
        assertTrue(run(5000, () -> EpgManager.getInstance().loaded));
        activity.binding.controllerBinding.live.performClick();
        assertEquals(View.VISIBLE, activity.binding.liveMenuLayout.getVisibility());
        run(200, () -> false);
        assertNotNull(find(activity.binding.categoriesMiniRecycler, "News"));
        assertNotNull(find(activity.binding.categoriesMiniRecycler, "Movies"));
        assertNotNull(find(activity.binding.channelsMiniRecycler, "Stand-in News HD"));
        assertSchedule(activity, "standin.kids");
        // Picking a category replaces the channel list, which needs 200 ms to lay out before the
        // channel is searched.
        clickable(find(activity.binding.categoriesMiniRecycler, "Sports")).performClick();
        run(200, () -> false);
        clickable(find(activity.binding.channelsMiniRecycler, "Stand-in Sport")).performClick();
        assertEquals("Stand-in Sport", text(activity.binding.controllerBinding.title));
        assertTrue(state(activity, Player.STATE_READY));
        // The new channel's stream is requested while the same activity stays open.
        assertNotNull(ContentServer.lastRequests.get("/media/hls/index.m3u8?channel=sport"));
        assertSchedule(activity, "standin.sport");
        // another category's channels: none of them is marked as the one picked
        clickable(find(activity.binding.categoriesMiniRecycler, "News")).performClick();
        run(200, () -> false);
        // Only the playing channel is marked, so a channel of another category keeps the plain
        // white text.
        assertEquals(Color.WHITE, ((TextView) find(activity.binding.channelsMiniRecycler, "Stand-in News HD")).getCurrentTextColor());
        // With the panel open, BACK is consumed and closes the panel without finishing the screen.
        assertTrue(key(activity, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.binding.liveMenuLayout.getVisibility());
        assertFalse(activity.isFinishing());
        // closed after the switch, the speed and guide tickers of neither channel run on
        opened.remove(opened.size() - 1).pause().stop().destroy();
        // Both texts are blanked so any later update would show up.
        activity.binding.controllerBinding.tvNetworkSpeed.setText("");
        activity.binding.miniEpgNow.setText("");
        // 2100 ms of fake time steps through the loopers; the speed text must stay empty.
        run(2100, () -> false);
        assertEquals("", text(activity.binding.controllerBinding.tvNetworkSpeed));
        // A 60 s jump on the main looper; the guide text must stay empty too.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("", text(activity.binding.miniEpgNow));
    }

    /** The mini EPG shows the guide's programme on air now and the next ones (the guide is written around now). */
    private static void assertSchedule(DetailsActivity activity, String channel) {
        // Builds the expected text from the guide itself, so it holds whichever programme is on
        // air. The description shows the current programme plus at most three upcoming ones, one
        // per line: five upcoming give three lines, one gives one.
        ScheduleInfo now = EpgManager.getInstance().getCurrentAndNext(channel);
        assertEquals(now.current.start + " | " + now.current.title, text(activity.binding.miniEpgNow));
        StringBuilder info = new StringBuilder("SEKARANG: " + now.current.start + " - " + now.current.title);
        for (EpgProgram next : now.upcoming.subList(0, Math.min(3, now.upcoming.size()))) info.append('\n').append(next.start).append(" - ").append(next.title);
        assertEquals(info.toString(), text(activity.binding.miniEpgDesc));
    }

    @Test
    public void vodDescriptionIsTheSynopsisOrTheTmdbOverview() throws Exception {
        DetailsActivity withSynopsis = open("His Girl Friday (1940)");
        // An item with its own synopsis shows it as the description directly.
        assertEquals("A fast-talking editor schemes to keep his best reporter, who is also his former wife, from leaving the paper.",
                text(withSynopsis.binding.controllerBinding.description));
        DetailsActivity looked = open("Nosferatu (1922)");
        TextView description = looked.binding.controllerBinding.description;
        // For an item without one, the overview arrives later, so the description is polled for up
        // to 5 s.
        assertTrue(run(5000, () -> text(description).startsWith("Seorang agen properti pergi ke Carpathia")));
        // After the fetch the title gains a second line with the year, genres and rating.
        assertEquals("Nosferatu (1922)\n1922  •  Horror, Fantasy  •  ⭐7.7", text(looked.binding.controllerBinding.title));
        assertTrue(run(100, () -> Ui.showsWhole(looked.binding.controllerBinding.title)));
    }

    @Test
    public void vpnWatchdogShowsTheSecurityDialog() throws Exception {
        DetailsActivity activity = open("Stand-in Kids");
        // With no VPN, 3.5 s pass and no security dialog is made.
        run(3500, () -> false);
        assertTrue(activity.securityDialog == null);
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // paused, the watchdog stops: a VPN then shows nothing until the screen is back
        opened.get(opened.size() - 1).pause();
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        assertFalse(run(3100, () -> activity.securityDialog != null));
        // The VPN is cleared before resuming so the resume itself does not meet it; it is set
        // again afterward and must show the dialog within 3.1 s.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        opened.get(opened.size() - 1).resume();
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        assertTrue(run(3100, () -> activity.securityDialog != null && activity.securityDialog.isShowing()));
        assertEquals("KONEKSI VPN TERDETEKSI", text(activity.securityDialog.findViewById(R.id.security_title)));
    }

    private static String base64(String hex) {
        // Hex digits to bytes, then standard Base64 without padding: 16 bytes give 22 characters
        // instead of 24.
        return Base64.getEncoder().withoutPadding().encodeToString(HexFormat.of().parseHex(hex));
    }

    @Test
    public void licenceKeysBecomeOneClearKeySetAndALicenceUrlInstallsNone() {
        // The screen finishes at once for lack of a playlist; it only hosts the config, whose
        // licenseJson is what is checked.
        ExoMediaConfig config = new ExoMediaConfig(open(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)));
        // kid:key pairs: a leading zero byte and a set top bit still give 16 bytes each
        String zero = "00112233445566778899aabbccddeeff", top = "ff0102030405060708090a0b0c0d0e0f";
        // Comma-separated kid:key pairs: each pair becomes one JWK, in input order, with both
        // values converted from hex, so the first entry has k from top and kid from zero.
        config.createMediaSourceFactory(zero + ":" + top + "," + top + ":" + zero, null, null, null, null, null);
        String key = "{\"kty\":\"oct\",\"k\":\"%s\",\"kid\":\"%s\"}";
        assertEquals("{\"keys\":[" + String.format(key, base64(top), base64(zero)) + "," + String.format(key, base64(zero), base64(top))
                + "],\"type\":\"temporary\"}", config.licenseJson);
        // a kid-to-key JSON map is taken as given
        config.createMediaSourceFactory("{\"kidA\":\"keyA\"}", null, null, null, null, null);
        // Map values are used as they are, not converted from hex: the key becomes k and the map's
        // key becomes kid.
        assertEquals("{\"keys\":[" + String.format(key, "keyA", "kidA") + "],\"type\":\"temporary\"}", config.licenseJson);
        // a whole JWK set, with or without its optional type, is kept as it is, and a licence URL leaves it alone
        String untyped = "{\"keys\":[" + String.format(key, "k2", "kid2") + "]}";
        config.createMediaSourceFactory(untyped, null, null, null, null, null);
        // A set without type keeps exactly the text it was given.
        assertEquals(untyped, config.licenseJson);
        String jwk = "{ \"type\": \"temporary\", \"keys\": [" + String.format(key, "k1", "kid1") + "] }";
        config.createMediaSourceFactory(jwk, null, null, null, null, null);
        // The licence URL call comes after the JWK set, and licenseJson must still be that set.
        config.createMediaSourceFactory("https://licence.example/", null, null, null, null, null);
        assertEquals(jwk, config.licenseJson);
    }

    @Test
    public void itemHeaderFieldsReachTheStandIn() throws Exception {
        // a JSON header object (its User-Agent wins over the item's) and the origin
        Intent live = clickPoster("Stand-in Kids");
        PlaylistModel channel = (PlaylistModel) live.getSerializableExtra("playlist");
        // The header object has its own User-Agent, while the plain user agent field says Plain;
        // the JSON one must win.
        channel.setCustom_http_value("{\"X-Token\":\"t1\",\"User-Agent\":\"FromJson\"}");
        channel.setUser_agent("Plain");
        channel.setOrigin_value("http://origin.example");
        open(live.putExtra("playlist", channel));
        // Waits until this item's own media request reaches ContentServer.
        assertTrue(run(3000, () -> ContentServer.lastRequests.containsKey("/media/clip.mp4")));
        var request = ContentServer.lastRequests.get("/media/clip.mp4");
        assertEquals("t1", request.getFirst("X-Token"));
        assertEquals("FromJson", request.getFirst("User-Agent"));
        assertEquals("http://origin.example", request.getFirst("Origin"));
        // a VOD's user agent field holding JSON gives User-Agent and Referer; one custom header by name and value
        Intent vod = clickPoster("His Girl Friday (1940)");
        PlaylistModel movie = (PlaylistModel) vod.getSerializableExtra("playlist");
        // The VOD item plays the long HLS stream, so its headers are checked on the playlist
        // request.
        movie.setUrl(StandIns.contentUrl + "media/hls/long.m3u8");
        movie.setUser_agent("{\"User-Agent\":\"VodAgent\",\"Referer\":\"http://referrer.example/\"}");
        movie.setCustom_http("X-Pair");
        movie.setCustom_http_value("v1");
        open(vod.putExtra("playlist", movie));
        // The map is keyed by path, so this entry belongs to this item's request.
        assertTrue(run(3000, () -> ContentServer.lastRequests.containsKey("/media/hls/long.m3u8")));
        request = ContentServer.lastRequests.get("/media/hls/long.m3u8");
        assertEquals("VodAgent", request.getFirst("User-Agent"));
        assertEquals("http://referrer.example/", request.getFirst("Referer"));
        assertEquals("v1", request.getFirst("X-Pair"));
    }
}
