/*
 * Shows one series full-screen. onCreate reads a JSON extra, parses it with Gson into vodModel,
 * fills the title, metadata, synopsis and genre, loads a blurred poster as the backdrop, and lists
 * the first season's episodes. When the data is missing or cannot be parsed, it shows a toast and
 * finishes before binding any text. playEpisode later reads vodModel to build a PlaylistModel and
 * open DetailsActivity, so it depends on onCreate having parsed the data. enterImmersiveMode runs
 * at creation and again each time the window regains focus.
 */
package com.example.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EpisodeAdapter;
import app.adapter.EpisodeListener;
import app.listeners.ActionClickListener;
import app.listeners.BaseSecureActivity;
import app.listeners.GenericClickListener;

import com.bumptech.glide.Glide;
import com.example.models.PlaylistModel;
import com.example.models.VODModel;
import com.google.gson.Gson;
import com.cyderia.tv.R;

import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Activity khusus untuk menampilkan detail series (webseries) dengan desain TV.
 * Poster series diberi efek blur dan digunakan sebagai backdrop.
 */
public class SeriesDetailsActivity extends BaseSecureActivity implements EpisodeListener {

    /**
     * Parsed series, assigned once in onCreate; playEpisode reads its title, poster and synopsis
     * from here.
     */
    public VODModel vodModel;

    // Konstanta untuk immersive mode pada versi Android lama
    public static final int defaultFlags = android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Konstanta kompatibilitas
            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN; // Konstanta kompatibilitas

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_series_details);

        // From API 28, the window may draw into the display cutout along the short edges, so the
        // backdrop can cover the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Terapkan immersive mode segera saat activity dibuat
        enterImmersiveMode();


        // Inisialisasi komponen UI
        ImageView backgroundImageBlur = findViewById(R.id.background_image_blur);
        TextView seriesTitle = findViewById(R.id.series_title);
        TextView seriesMetadata = findViewById(R.id.series_metadata);
        TextView seriesSynopsis = findViewById(R.id.series_synopsis);
        TextView seriesGenreInfo = findViewById(R.id.series_genre_info);
        RecyclerView episodesRecyclerView = findViewById(R.id.episodes_recycler_view);
        Button btnPlayEpisode = findViewById(R.id.btn_play_episode);
        Button btnMoreEpisodes = findViewById(R.id.btn_more_episodes);

        // 1. Terima dan parsing data dari Intent
        String seriesJson = getIntent().getStringExtra("SERIES_DATA_JSON");
        // A missing or empty extra ends the activity at once; the return keeps the code below from
        // using a null vodModel.
        if (seriesJson == null || seriesJson.isEmpty()) {
            Toast.makeText(this, "Error: Data series tidak ditemukan.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        try {
            // Gson returns null rather than throwing for input such as the JSON literal null, so
            // that case is turned into an exception and handled by the same catch as malformed
            // JSON.
            vodModel = new Gson().fromJson(seriesJson, VODModel.class);
            if (vodModel == null) {
                throw new Exception("Parsing JSON menghasilkan null.");
            }
        } catch (Exception e) {
            Log.e("SeriesDetailsActivity", "Gagal parsing data series: " + e.getMessage());
            Toast.makeText(this, "Gagal memproses data series.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        seriesTitle.setText(vodModel.getTitle());
        // With year 2021 and a list of 3 seasons this reads 2021 | 3 Seasons; with no season list
        // it reads 2021 | followed by nothing.
        seriesMetadata.setText(vodModel.getYear() + " | " + (vodModel.getSeasons() != null ? vodModel.getSeasons().size() + " Seasons" : ""));

        // Atur Sinopsis
        if (vodModel.getSynopsis() != null) {
            // Html.fromHtml with a mode flag exists from API 24, and older devices use the
            // single-argument form; a null synopsis leaves the layout's text unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seriesSynopsis.setText(Html.fromHtml(vodModel.getSynopsis(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                seriesSynopsis.setText(Html.fromHtml(vodModel.getSynopsis()));
            }
        }

        // Atur Genre
        seriesGenreInfo.setText("Genres: " + vodModel.getGenre());

        // Atur Gambar Latar Belakang dengan efek blur
        Glide.with(this)
                .load(vodModel.getPosterUrl())
                .apply(new RequestOptions()
                        .transform(new BlurTransformation(25, 3))
                ) // Terapkan transformasi blur
                .into(backgroundImageBlur);


        // Atur Tombol Play Season 1 Episode 1
        if (vodModel.getSeasons() != null && !vodModel.getSeasons().isEmpty()) {
            // The button text, click handler and episode list are set only when the first season
            // exists and has at least one episode; otherwise the button keeps its layout text with
            // no listener here, and the list gets no adapter.
            VODModel.SeasonModel firstSeason = vodModel.getSeasons().get(0);
            if (firstSeason.getEpisodes() != null && !firstSeason.getEpisodes().isEmpty()) {
                VODModel.EpisodeModel firstEpisode = firstSeason.getEpisodes().get(0);
                // For season number 1 and episode number 1 the label reads Play Season 1: Episode
                // 1.
                btnPlayEpisode.setText("Play Season " + firstSeason.getSeasonNumber() + ": Episode " + firstEpisode.getEpisodeNumber());

                // ActionClickListener receives this activity, the index 2 and the first entry of
                // the first season's episode list, so the button targets that entry whatever its
                // episode number.
                btnPlayEpisode.setOnClickListener(new ActionClickListener(this, 2, firstEpisode));

                // Atur adapter untuk RecyclerView (semua episode dari season pertama)
                EpisodeAdapter episodeAdapter = new EpisodeAdapter(firstSeason.getEpisodes(), this); // 'this' merujuk ke SeriesDetailsActivity
                // The list is vertical and not reversed; the adapter receives this activity as its
                // EpisodeListener.
                episodesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                episodesRecyclerView.setAdapter(episodeAdapter);


            }
        }

        // Atur listener tombol episode lainnya
        btnMoreEpisodes.setOnClickListener(new GenericClickListener(2, episodesRecyclerView));


    }

    // Membuka DetailsActivity untuk memutar episode dengan membuat PlaylistModel
    public final void playEpisode(VODModel.EpisodeModel episode) {
        // Fields come from the series and the chosen episode; for example, series Foo and episode
        // Pilot give the channel name Foo - Pilot. The type is fixed to vod, and the synopsis goes
        // into the telegram field.
        PlaylistModel playlistModel = new PlaylistModel();
        playlistModel.setChannel(vodModel.getTitle() + " - " + episode.getTitle());
        playlistModel.setUrl(episode.getStreamUrl());
        playlistModel.setImg(vodModel.getPosterUrl());
        playlistModel.setType("vod");
        playlistModel.setTelegram(vodModel.getSynopsis());

        // Stream headers are serialized to a JSON string and stored through setUser_agent; with no
        // headers that field is left unset.
        if (episode.getStreamHeaders() != null) {
            String headersJson = new Gson().toJson(episode.getStreamHeaders());
            playlistModel.setUser_agent(headersJson);
        }

        Intent intent = new Intent(this, DetailsActivity.class);
        // putExtra accepts the model here only because PlaylistModel is Parcelable or
        // Serializable; it travels under the key playlist.
        intent.putExtra("playlist", playlistModel);
        startActivity(intent);
    }

    /**
     * Menyembunyikan bilah sistem (status dan navigasi) untuk pengalaman fullscreen.
     */
    public final void enterImmersiveMode() {
        // From API 30 the insets controller hides both bars and lets a swipe reveal them briefly,
        // and the null check skips hiding if the window has no controller. Older versions use the
        // flags in defaultFlags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
            if (getWindow().getInsetsController() != null) {
                getWindow().getInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                getWindow().getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(defaultFlags);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the bars again whenever the window regains focus, because bars revealed while
        // focus was elsewhere, such as by a swipe or a dialog, would otherwise stay visible.
        if (hasFocus) {
            enterImmersiveMode();
        }
    }
}
