package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.Ui.await;
import static host.Ui.text;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cyderia.tv.R;
import com.example.models.PlaylistModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SeriesDetailsActivityTest {

    @Before
    public void standIns() throws Exception {
        StandIns.start();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV: D-pad, no touch
    }

    /** Item i of the content stand-in's series.json: a VODModel JSON, what the home screen hands on as SERIES_DATA_JSON. */
    private static JsonObject series(int i) throws Exception {
        try (InputStream in = new URL(StandIns.contentUrl + "series.json").openStream()) {
            JsonArray list = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
            return list.get(i).getAsJsonObject();
        }
    }

    private static SeriesDetailsActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesDetailsActivity.class);
        // A null json leaves the extra out entirely, which is the first failure case.
        if (json != null) intent.putExtra("SERIES_DATA_JSON", json);
        SeriesDetailsActivity activity = Robolectric.buildActivity(SeriesDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheSeriesWithItsPosterBlurredAsBackdrop() throws Exception {
        JsonObject item = series(0);
        // An HTML synopsis checks that tags are stripped and that &amp; becomes &.
        item.addProperty("synopsis", "<p>Life in a <b>small</b> fishing town &amp; its harbour.</p>");
        SeriesDetailsActivity activity = open(item.toString());
        assertEquals("Harbour Lights", text(activity, R.id.series_title));
        // The metadata joins the year and the season count with a bar, for example 2021 | 2
        // Seasons.
        assertEquals("2021 | 2 Seasons", text(activity, R.id.series_metadata));
        assertEquals("Life in a small fishing town & its harbour.", text(activity, R.id.series_synopsis).trim());
        assertEquals("Genres: Drama", text(activity, R.id.series_genre_info));
        // Glide scales the 80x120 poster to cover the 1920 px wide view; the blur (25, sampling 3) works on a third.
        ImageView backdrop = activity.findViewById(R.id.background_image_blur);
        // Glide loads and blurs off the main thread, so the drawable is awaited before its bitmap
        // is read.
        await(() -> backdrop.getDrawable() instanceof BitmapDrawable);
        Bitmap blurred = ((BitmapDrawable) backdrop.getDrawable()).getBitmap();
        // An 80x120 poster scaled to cover a 1920 px width is 1920x2880; sampling by 3 gives
        // 640x960, which is width/3 by width/2.
        assertEquals(backdrop.getWidth() / 3, blurred.getWidth());
        assertEquals(backdrop.getWidth() / 2, blurred.getHeight());
    }

    @Test
    public void withoutAUsableExtraItSaysSoAndCloses() {
        // No extra, truncated JSON that fails to parse, and the literal null, which parses to no
        // object; each shows its toast and finishes the screen.
        String[][] cases = {{null, "Error: Data series tidak ditemukan."}, {"{\"title\": ", "Gagal memproses data series."},
                {"null", "Gagal memproses data series."}};
        for (String[] c : cases) {
            SeriesDetailsActivity activity = open(c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void episodesOfTheFirstSeasonPlayInTheDetailsScreen() throws Exception {
        SeriesDetailsActivity activity = open(series(0).toString());
        RecyclerView list = activity.findViewById(R.id.episodes_recycler_view);
        // The list shows the three episodes of the first season.
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("2.", text(second.itemView, R.id.episode_number));
        assertEquals("New Nets", text(second.itemView, R.id.episode_title));

        second.itemView.performClick();
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), played.getComponent().getClassName());
        PlaylistModel episode = (PlaylistModel) played.getSerializableExtra("playlist");
        // The played item's name is the series title and the episode title joined by a dash, with
        // the poster kept as its image.
        assertEquals("Harbour Lights - New Nets", episode.getChannel());
        assertEquals(StandIns.contentUrl + "media/hls/index.m3u8", episode.getUrl());
        assertEquals("vod", episode.getType());
        assertEquals(StandIns.contentUrl + "images/poster5.png", episode.getImg());
        // Here getUser_agent holds a JSON object of headers rather than a plain user agent.
        JsonObject headers = JsonParser.parseString(episode.getUser_agent()).getAsJsonObject();
        assertEquals("StandInPlayer/1.0 (Linux; Android TV)", headers.get("User-Agent").getAsString());

        Button play = activity.findViewById(R.id.btn_play_episode);
        // The play button starts season 1, episode 1; that episode names no headers, so its user
        // agent is null.
        assertEquals("Play Season 1: Episode 1", play.getText().toString());
        play.performClick();
        PlaylistModel first = (PlaylistModel) shadowOf(activity).getNextStartedActivity().getSerializableExtra("playlist");
        assertEquals("Harbour Lights - The Storm", first.getChannel());
        assertEquals(StandIns.contentUrl + "media/clip.mp4", first.getUrl());
        assertNull(first.getUser_agent());

        // More episodes moves focus into the list, which does not have it before.
        assertFalse(list.hasFocus());
        activity.findViewById(R.id.btn_more_episodes).performClick();
        assertTrue(list.hasFocus());
    }

    @Test
    public void episodeTitlesStopBeforeSeasonAndNoSeasonsMeansNoList() throws Exception {
        JsonObject item = series(1);
        JsonArray episodes = item.getAsJsonArray("seasons").get(0).getAsJsonObject().getAsJsonArray("episodes");
        // Titles are cut where Season begins, in any case: Tick SEASON 1 becomes Tick, and Season
        // Finale becomes empty.
        episodes.get(0).getAsJsonObject().addProperty("title", "Tick SEASON 1");
        episodes.get(1).getAsJsonObject().addProperty("title", "Season Finale");
        RecyclerView list = open(item.toString()).findViewById(R.id.episodes_recycler_view);
        assertEquals("Tick", text(list.getChildAt(0), R.id.episode_title));
        assertEquals("", text(list.getChildAt(1), R.id.episode_title));

        item.remove("seasons");
        SeriesDetailsActivity activity = open(item.toString());
        // Without seasons the season part is empty, no adapter is set, and the play button keeps
        // its generic label and starts nothing.
        assertEquals("2023 | ", text(activity, R.id.series_metadata));
        assertNull(((RecyclerView) activity.findViewById(R.id.episodes_recycler_view)).getAdapter());
        Button play = activity.findViewById(R.id.btn_play_episode);
        assertEquals("Putar", play.getText().toString());
        play.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
