/*
 * Plays one playlist entry, either a live channel or VOD, in a full-screen ExoPlayer screen with a
 * custom controls overlay, a settings dialog for audio, subtitle and quality tracks, a speed
 * dialog and a side panel of categories and channels. onCreate checks for a VPN, reads the
 * "playlist" extra, builds the dialogs and listeners, and passes the entry to bindPlaylist.
 * bindPlaylist copies the entry's fields into the activity, fills in the description or guide
 * text, releases any previous player and then calls initPlayer, which builds the new player from
 * those fields. Several main-looper handlers hold repeating or delayed tasks (schedule, guide,
 * poll, retry, control hiding, toast). Each task is removed before it is reposted, and onPause and
 * onDestroy stop the tasks and save the VOD resume position. dispatchKeyEvent routes remote keys
 * to the side panel, showControls, hideControls and togglePlayback.
 */
package com.example.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MediaListAdapter;
import app.adapter.SidebarAdapter;
import app.core.StreamRefreshListener;
import app.epg.EpgManager;
import core.PlaylistStore;
import security.SecurityUtils;
import app.epg.EpgProgram;
import app.listeners.ActivityTask;
import app.listeners.BaseSecureActivity;
import app.listeners.DetailsActivityRef;
import app.listeners.DetailsClickListener;
import app.listeners.DetailsResultHandler;
import app.listeners.FocusRedirectListener;
import app.listeners.PlayerEventListener;
import app.listeners.PlayerTicker;
import app.listeners.ScrubListener;
import app.listeners.TlsSocketFactory;
import schedule.ScheduleInfo;
import app.tmdb.TmdbClient;

import com.example.models.CategoriesModel;
import com.example.models.PlaylistModel;
import com.example.models.SpeedModel;
import com.example.models.SubtitleModel;
import com.example.models.VODModel;
import com.example.utils.exo_config.ExoMediaConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyderia.tv.R;
import com.cyderia.tv.databinding.ActivityDetailsBinding;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Implements StreamRefreshListener so that, while registered in EpgManager's listeners (live
 * content only), onStreamRefresh can be called on it.
 */
public class DetailsActivity extends BaseSecureActivity implements StreamRefreshListener
{
    /**
     * Time the controls stay up after the last interaction while playing. resetHideTimer posts
     * hideControlsTask with this delay.
     */
    private static final long CONTROLS_HIDE_DELAY_MS = 5000L;
    /** Read by DetailsClickListener for actions that keep no index. */
    public static final int DEFAULT_INDEX = 0;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    /**
     * Set from PlaylistStore each time the side panel opens. Its first element is read as a
     * CategoriesModel.
     */
    public List categories;
    public Handler scheduleHandler;
    public PlayerTicker scheduleTask;
    public PlaylistModel playlist;
    public String channelName;
    public RecyclerView speedRecycler;
    /**
     * overlayHideTask is the delayed task posted by showMessage. It is kept so that a newer
     * message can cancel the older timer.
     */
    public boolean overlayVisible;
    public ActivityTask overlayHideTask;
    public ActivityDetailsBinding binding;
    public RecyclerView audioRecycler;
    public Handler pollHandler;
    public Handler hideHandler;
    public ActivityTask hideControlsTask;
    public PlayerTicker pollTask;
    /**
     * Used in two places: as the DRM license URI in initPlayer, and as an argument to the media
     * source factory.
     */
    public String licenseKey;
    public String userAgent;
    public String customHttp;
    public String customHttpValue;
    public String originValue;
    public ExoPlayer player;
    public Dialog settingsDialog, speedDialog;
    /**
     * Final and created in the constructor, because it needs only the main looper and no Context.
     */
    public final Handler mainHandler;
    public PlayerTicker epgTask;
    public Handler epgHandler;
    public DefaultTrackSelector trackSelector;
    public ExoMediaConfig playerHelper;
    /**
     * Six SpeedModel entries built in onCreate. They back speedAdapter in the speed dialog.
     */
    public ArrayList speedModels;
    public MediaListAdapter speedAdapter;
    /**
     * Defaults to 1f, which matches the "1.0x (Normal)" entry that starts out selected.
     */
    public float playbackSpeed;
    /**
     * Starts true because initPlayer always ends with player.play(). togglePlayback flips it, and
     * the hide timer only runs while it is true.
     */
    public boolean playing;
    /**
     * Checked first in dispatchKeyEvent. While it is true, only back is intercepted.
     */
    public boolean sidePanelOpen;
    public SidebarAdapter categoryAdapter, channelAdapter;
    public String mediaUrl, licenseType, contentType, referrerValue;
    public RecyclerView subtitleRecycler, qualityRecycler;
    public ObjectAnimator blinkAnimator;
    public DefaultBandwidthMeter bandwidthMeter;
    /**
     * retryHandler and retryTask are recreated on every initPlayer call. bindPlaylist and
     * onDestroy remove retryTask before the player goes away.
     */
    public Handler retryHandler;
    public PlayerTicker retryTask;
    public int retryCount;
    /**
     * Loaded in onCreate from the "FavPrefs" store under "fav_" plus the channel name.
     */
    public boolean favorite;

    /**
     * Sets the defaults before onCreate. playing starts true to match the player that initPlayer
     * starts.
     */
    public DetailsActivity() {
        playbackSpeed = 1f;
        playing = true;
        sidePanelOpen = false;
        mainHandler = new Handler(Looper.getMainLooper());
        retryCount = 0;
        overlayVisible = false;
        favorite = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here leaves binding, playlist and every handler unset. onPause and onDestroy
        // null-check each of them before use.
        if (SecurityUtils.isVpnActive(this)) {
            showSecurityDialog("VPN Active");
            return;
        }

        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = 1;
        }

        // Replaces the process-wide default socket factory of HttpsURLConnection with a
        // TlsSocketFactory wrapping a fresh TLS context. This affects every later
        // HttpsURLConnection in the app. On failure the stack trace is printed and the previous
        // default stays.
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sc.getSocketFactory();
            HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory(sslSocketFactory));
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding = ActivityDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.rootLayout);
        hideSystemUi();
        binding.playerView.setShowBuffering(0);
        binding.playerView.setBackgroundColor(0);
        playerHelper = new ExoMediaConfig(this);
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        // The activity needs a Serializable "playlist" extra. Without it, a toast is shown and the
        // activity finishes before any handler or player exists.
        playlist = (PlaylistModel) getIntent().getSerializableExtra("playlist");
        if (playlist == null) {
            Toast.makeText(this, "Data tidak ditemukan", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Keeping the player surface out of D-pad focus leaves focus on the controller buttons.
        // Clicks still reach its click listener.
        binding.playerView.setFocusable(false);
        binding.playerView.setFocusableInTouchMode(false);
        // On this first call player is still null, so bindPlaylist skips its release branch. That
        // branch uses pollHandler and retryHandler, which do not exist yet.
        bindPlaylist(playlist);

        // The settings dialog fills the screen and is anchored to the end edge, using the side
        // panel style.
        settingsDialog = new Dialog(this, R.style.SidePanelDialog);
        settingsDialog.setContentView(R.layout.dialog_settings);
        if (settingsDialog.getWindow() != null) {
            settingsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            settingsDialog.getWindow().setGravity(Gravity.END);
        }

        // These three tabs and three lists are the arguments setActiveTab takes to switch which
        // track list is shown.
        TextView tabAudio = settingsDialog.findViewById(R.id.tab_audio);
        TextView tabSubtitle = settingsDialog.findViewById(R.id.tab_subtitle);
        TextView tabQuality = settingsDialog.findViewById(R.id.tab_quality);
        audioRecycler = settingsDialog.findViewById(R.id.recycler_audio);
        subtitleRecycler = settingsDialog.findViewById(R.id.recycler_subtitle);
        qualityRecycler = settingsDialog.findViewById(R.id.recycler_quality);
        audioRecycler.setLayoutManager(new LinearLayoutManager(this));
        subtitleRecycler.setLayoutManager(new LinearLayoutManager(this));
        qualityRecycler.setLayoutManager(new LinearLayoutManager(this));

        speedDialog = new Dialog(this);
        speedDialog.setContentView(R.layout.dialog_speed);
        if (speedDialog.getWindow() != null) {
            speedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        speedRecycler = speedDialog.findViewById(R.id.recycler_speed);
        speedModels = new ArrayList();

        // The 1.0x entry is the only one marked selected, matching playbackSpeed's default.
        speedModels.add(new SpeedModel(0.5f, "0.5x", false));
        speedModels.add(new SpeedModel(1.0f, "1.0x (Normal)", true));
        speedModels.add(new SpeedModel(1.5f, "1.5x", false));
        speedModels.add(new SpeedModel(2.0f, "2.0x", false));
        speedModels.add(new SpeedModel(2.5f, "2.5x", false));
        speedModels.add(new SpeedModel(3.0f, "3.0x", false));

        speedAdapter = new MediaListAdapter(2);
        speedAdapter.context = this;
        speedAdapter.extra = speedModels;
        speedAdapter.items = this;
        speedRecycler.setLayoutManager(new LinearLayoutManager(this));
        speedRecycler.setAdapter(speedAdapter);

        // Created only after bindPlaylist has run, so every method that uses hideHandler checks it
        // for null.
        hideHandler = new Handler(Looper.getMainLooper());
        hideControlsTask = new ActivityTask(this, 2);
        pollHandler = new Handler(Looper.getMainLooper());

        // Each control gets a DetailsClickListener with its own action code, 0 to 13 with 10
        // unused. DEFAULT_INDEX is read by that listener for actions that keep no index.
        binding.playerView.setOnClickListener(new DetailsClickListener(this, 11));
        binding.customContainer.setOnClickListener(new DetailsClickListener(this, 1));
        binding.controllerBinding.play.setOnClickListener(new DetailsClickListener(this, 2));
        binding.controllerBinding.btnAspectRatio.setOnClickListener(new DetailsClickListener(this, 3));
        binding.controllerBinding.btnSettings.setOnClickListener(new DetailsClickListener(this, 4));
        binding.controllerBinding.btnSpeed.setOnClickListener(new DetailsClickListener(this, 5));
        binding.controllerBinding.btnFavorite.setOnClickListener(new DetailsClickListener(this, 6));
        binding.controllerBinding.btnExit.setOnClickListener(new DetailsClickListener(this, 7));
        binding.controllerBinding.skipNext.setOnClickListener(new DetailsClickListener(this, 8));
        binding.controllerBinding.skipPrev.setOnClickListener(new DetailsClickListener(this, 9));
        binding.controllerBinding.ff10.setOnClickListener(new DetailsClickListener(this, 12));
        binding.controllerBinding.fr10.setOnClickListener(new DetailsClickListener(this, 13));
        binding.controllerBinding.live.setOnClickListener(new DetailsClickListener(this, 0));
        // Seek-bar scrubbing and global focus changes are forwarded to their own listeners, which
        // hold a reference to this activity.
        binding.controllerBinding.exoProgress.addListener(new ScrubListener(this));
        binding.rootLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusRedirectListener(this));

        if (scheduleHandler == null) {
            scheduleHandler = new Handler(Looper.getMainLooper());
        }

        // Posted at once. onResume, which runs right after onCreate, removes it and posts a fresh
        // ticker, so only one runs.
        scheduleTask = new PlayerTicker(this, 3);
        scheduleHandler.post(scheduleTask);

        // The favorite flag is keyed on the channel name. For example, a channel "News" reads
        // "fav_News" from the private "FavPrefs" store, and the button icon follows the flag.
        if (playlist != null && playlist.getChannel() != null) {
            SharedPreferences prefs = getSharedPreferences("FavPrefs", 0);
            boolean isFav = prefs.getBoolean("fav_" + playlist.getChannel(), false);
            favorite = isFav;
            binding.controllerBinding.btnFavorite.setImageResource(isFav ? R.drawable.baseline_favorite_24 : R.drawable.baseline_favorite_border_24);
        }

        // Posted on its own main-looper handler, so none of the removeCallbacks calls in this
        // class can cancel it.
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this, 1), 500L);

        // The player view's built-in buffering view is hidden both by GONE and by zero alpha.
        // loadingContainer, shown in bindPlaylist, is the visible loading indicator.
        View bufferingSpinner = binding.playerView.findViewById(androidx.media3.ui.R.id.exo_buffering);
        if (bufferingSpinner != null) {
            bufferingSpinner.setVisibility(View.GONE);
            bufferingSpinner.setAlpha(0f);
            binding.playerView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Used for the first entry and for later switches. All stream fields must be copied before
     * initPlayer runs, because the player's media source factory and DRM setup read them.
     */
    public final void bindPlaylist(PlaylistModel data) {
        binding.loadingContainer.setVisibility(View.VISIBLE);
        playlist = data;
        mediaUrl = data.getUrl();
        licenseKey = data.getLicense_key();
        contentType = data.getType();
        licenseType = data.getLicense_type();
        channelName = data.getChannel();
        userAgent = data.getUser_agent();
        customHttp = data.getCustom_http();
        customHttpValue = data.getCustom_http_value();
        referrerValue = data.getReferrer_value();
        originValue = data.getOrigin_value();

        binding.controllerBinding.title.setText(channelName);
        binding.miniChannelName.setText(channelName);

        // Computed after contentType is assigned above, because isVodContent reads it.
        boolean isVod = isVodContent();

        if (isVod) {
            // The user agent field may hold a JSON object with request headers
            String uaField = data.getUser_agent();
            // Example: '{"User-Agent":"X","Referer":"Y"}' sets userAgent to "X" and referrerValue
            // to "Y". A key that is absent sets the field to null. A parse error keeps the raw
            // text as userAgent.
            if (uaField != null && uaField.startsWith("{")) {
                try {
                    Map<String, String> headers = new Gson().fromJson(uaField, new TypeToken<Map<String, String>>() {}.getType());
                    userAgent = headers.get("User-Agent");
                    referrerValue = headers.get("Referer");
                } catch (Exception ignored) {
                }
            }

            // A description counts as missing if it is null, empty, the placeholder text, the word
            // "null", or 10 characters or fewer. For example, "Film" (4 characters) triggers a
            // TmdbClient search, and DetailsResultHandler receives the result later.
            String description = data.getTelegram();
            if (description == null || description.isEmpty() || description.equalsIgnoreCase("Deskripsi tidak tersedia.") || description.equalsIgnoreCase("null") || description.length() <= 10) {
                binding.controllerBinding.description.setText("Mencari info film...");
                binding.controllerBinding.description.setVisibility(View.VISIBLE);
                TmdbClient.search(channelName, new DetailsResultHandler(this));
            } else {
                String finalDesc = description;
                // JSON descriptions are parsed as a VODModel. A usable synopsis replaces the text.
                // Otherwise, or when parsing fails, the raw JSON string is shown.
                if (description.trim().startsWith("{")) {
                    try {
                        VODModel vodModel = new Gson().fromJson(description, VODModel.class);
                        String synopsis = vodModel.getSynopsis();
                        if (synopsis != null && !synopsis.isEmpty() && !synopsis.equalsIgnoreCase("Deskripsi tidak tersedia.")) {
                            finalDesc = synopsis;
                        }
                    } catch (Exception ignored) {
                    }
                }
                binding.controllerBinding.description.setText(finalDesc);
                binding.controllerBinding.description.setVisibility(View.VISIBLE);
            }

            // Switching from live to VOD stops the guide ticker and unregisters from EpgManager,
            // so guide updates no longer overwrite the movie text.
            if (epgHandler != null && epgTask != null) {
                epgHandler.removeCallbacks(epgTask);
            }
            EpgManager.getInstance().listeners.remove(this);
        } else {
            // Placeholder text shown until the guide ticker or a stream refresh fills in the
            // schedule.
            setInfoText("Memuat EPG...", "...");
            // Live content follows the guide: a guide that loads later redraws the schedule.
            if (!EpgManager.getInstance().listeners.contains(this)) {
                EpgManager.getInstance().listeners.add(this);
            }
            if (epgHandler == null) {
                epgHandler = new Handler(Looper.getMainLooper());
            }
            // A channel switch replaces the ticker of the previous channel instead of adding one.
            epgHandler.removeCallbacks(epgTask);
            // The ticker is posted at once, so the first guide update does not wait for a delay.
            epgTask = new PlayerTicker(this, 2);
            epgHandler.post(epgTask);
        }

        // Only an existing player is released. The poll ticker is removed first so it does not
        // fire against a released player.
        if (player != null) {
            if (pollHandler != null && pollTask != null) {
                pollHandler.removeCallbacks(pollTask);
            }
            // initPlayer starts a new speed ticker, so the old one is stopped first.
            retryHandler.removeCallbacks(retryTask);
            player.release();
            player = null;
        }

        initPlayer();

        binding.controllerBinding.start.setVisibility(View.VISIBLE);
        binding.controllerBinding.end.setVisibility(View.VISIBLE);
        binding.controllerBinding.exoProgress.setEnabled(true);
        binding.controllerBinding.badgeText.setText(isVod ? "MOVIES" : "LIVE");
        binding.controllerBinding.badgeIcon.setImageResource(isVod ? R.drawable.ic_movie : R.drawable.ic_remote_control);

        // Seek and skip buttons exist only for VOD. Hidden buttons are also made non-focusable so
        // D-pad navigation cannot land on them.
        int visibility = isVod ? View.VISIBLE : View.GONE;
        binding.controllerBinding.ff10.setVisibility(visibility);
        binding.controllerBinding.fr10.setVisibility(visibility);
        binding.controllerBinding.skipNext.setVisibility(visibility);
        binding.controllerBinding.skipPrev.setVisibility(visibility);

        binding.controllerBinding.ff10.setFocusable(isVod);
        binding.controllerBinding.fr10.setFocusable(isVod);
        binding.controllerBinding.skipNext.setFocusable(isVod);
        binding.controllerBinding.skipPrev.setFocusable(isVod);

        // Sets focus chains. For VOD, live → skip_prev and fr_10 ← play → ff_10. For live, live ↔
        // play → btn_favorite.
        if (isVod) {
            binding.controllerBinding.live.setNextFocusRightId(R.id.skip_prev);
            binding.controllerBinding.play.setNextFocusRightId(R.id.ff_10);
            binding.controllerBinding.play.setNextFocusLeftId(R.id.fr_10);
        } else {
            binding.controllerBinding.live.setNextFocusRightId(R.id.play);
            binding.controllerBinding.play.setNextFocusLeftId(R.id.live);
            binding.controllerBinding.play.setNextFocusRightId(R.id.btn_favorite);
        }

        // The badge icon pulses only for live content. Passing false cancels a pulse left over
        // from the previous channel.
        setLoadingPulse(!isVod);
        requestControlFocus();
    }

    /**
     * Called from bindPlaylist and from togglePlayback when no player exists, so the VPN check
     * runs again on both paths.
     */
    public final void initPlayer() {
        if (SecurityUtils.isVpnActive(this)) {
            showSecurityDialog("VPN Active");
            return;
        }

        retryHandler = new Handler(Looper.getMainLooper());
        retryTask = new PlayerTicker(this, 0);

        // Buffers in 16 KB allocations and keeps between 30 s and 60 s of media. Playback starts
        // after 2.5 s is buffered, and resumes after 5 s once it has rebuffered.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, 16384))
                .setBufferDurationsMs(30000, 60000, 2500, 5000)
                .build();

        bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();

        // A new track selector is created with every player. buildTrackList and
        // applyTrackSelection read it through trackSelector.
        DefaultTrackSelector selector = new DefaultTrackSelector(playerHelper.activity);
        selector.setParameters(playerHelper.buildTrackParameters(1, 1, 1));
        trackSelector = selector;
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(playerHelper.activity);
        renderersFactory.setExtensionRendererMode(1);
        renderersFactory.setEnableAudioTrackPlaybackParams(true);

        // The media source factory receives the header and license fields bindPlaylist copied, so
        // they must be current before this call.
        player = new ExoPlayer.Builder(this, renderersFactory)
                .setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter)
                .setLoadControl(loadControl)
                .setMediaSourceFactory(playerHelper.createMediaSourceFactory(licenseKey, userAgent, customHttp, customHttpValue, referrerValue, originValue))
                .build();

        binding.playerView.setPlayer(player);
        binding.playerView.setResizeMode(0);
        ExoPlayer currentPlayer = player;
        MediaItem.Builder itemBuilder = new MediaItem.Builder();
        // A null mediaUrl leaves the item without a URI.
        if (mediaUrl != null) {
            itemBuilder.setUri(Uri.parse(mediaUrl));
        }
        // DRM is set up only when the license type is a scheme name and a license URL is present
        if (licenseType != null && !licenseType.isEmpty() && !licenseType.startsWith("http") && licenseKey != null && !licenseKey.isEmpty()) {
            // Any license type containing "clearkey" selects ClearKey, and every other scheme name
            // selects Widevine. A type starting with "http" was already excluded by the condition
            // above. Multi-session lets one license request cover several keys.
            UUID drmScheme = licenseType.contains("clearkey") ? C.CLEARKEY_UUID : C.WIDEVINE_UUID;
            itemBuilder.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(drmScheme)
                    .setLicenseUri(Uri.parse(licenseKey))
                    .setMultiSession(true)
                    .build());
        }
        MediaItem mediaItem = itemBuilder.build();
        currentPlayer.setMediaItem(mediaItem);
        // EventLogger writes player events to the log. PlayerEventListener receives the playback
        // callbacks.
        player.addAnalyticsListener(new EventLogger());
        player.addListener(new PlayerEventListener(this));
        player.prepare();

        // VOD resumes from "resume_" plus the playlist id, the key saveResumePosition writes. A
        // missing store or a saved value of 0 starts from the beginning.
        if (isVodContent()) {
            long savedPosition = 0L;
            if (playlist != null) {
                SharedPreferences prefs = openSecurePrefs();
                if (prefs != null) {
                    savedPosition = prefs.getLong("resume_" + playlist.getId(), 0L);
                }
            }
            if (savedPosition > 0) {
                player.seekTo(savedPosition);
            }
        }
        player.play();
    }

    /**
     * title goes only to the mini guide panel. The controller title is always reset to the channel
     * name, and its description is capped at four lines.
     */
    public final void setInfoText(String title, String desc) {
        binding.miniEpgNow.setText(title);
        binding.miniEpgDesc.setText(desc);
        binding.controllerBinding.title.setText(playlist.getChannel());
        binding.controllerBinding.description.setText(desc);
        binding.controllerBinding.description.setMaxLines(4);
    }

    /**
     * Only VOD positions are stored, under the same key initPlayer reads. apply() writes to disk
     * in the background.
     */
    public final void saveResumePosition() {
        if (player != null && playlist != null && isVodContent()) {
            SharedPreferences prefs = openSecurePrefs();
            if (prefs != null) {
                prefs.edit().putLong("resume_" + playlist.getId(), player.getCurrentPosition()).apply();
            }
        }
    }

    /**
     * Cancels any pending hide before posting a new one, so the latest message always gets the
     * full 3000 ms. For example, a second message at 2 s is hidden at 5 s, not at 3 s.
     */
    public final void showMessage(String message) {
        if (overlayHideTask != null) {
            mainHandler.removeCallbacks(overlayHideTask);
        }
        binding.customToast.setText(message);
        binding.customToast.setVisibility(View.VISIBLE);
        overlayHideTask = new ActivityTask(this, 3);
        mainHandler.postDelayed(overlayHideTask, 3000L);
    }

    /**
     * VOD means contentType "vod", or a playlist type of "movies" or "series", all compared
     * case-insensitively. Example: type "live" with playlist type "Series" returns true. A null
     * playlist returns false.
     */
    public final boolean isVodContent() {
        if (playlist == null) {
            return false;
        }
        return "vod".equalsIgnoreCase(contentType) || "movies".equalsIgnoreCase(playlist.getPl_type()) || "series".equalsIgnoreCase(playlist.getPl_type());
    }

    /**
     * Returns a solid rectangle inset from the top by 37 dp, so only the band below the inset is
     * colored. At density 2.0 the inset is 74 px. Each call builds a new drawable for one tab.
     */
    public final LayerDrawable createSelectionBackground() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor("#1976D2"));

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shape});
        int indentHeight = (int) (37 * getResources().getDisplayMetrics().density);
        layerDrawable.setLayerInset(0, 0, indentHeight, 0, 0);
        return layerDrawable;
    }

    /**
     * The resume position is saved before the player is paused. The schedule ticker is stopped so
     * it does not run in the background.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (scheduleHandler != null && scheduleTask != null) {
            scheduleHandler.removeCallbacks(scheduleTask);
        }
        saveResumePosition();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Resumes playback on return, even if the user had paused before leaving.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (scheduleHandler == null) {
            scheduleHandler = new Handler(Looper.getMainLooper());
        }
        // onCreate has already posted one: a single watchdog runs, and onPause stops it.
        scheduleHandler.removeCallbacks(scheduleTask);
        scheduleTask = new PlayerTicker(this, 3);
        scheduleHandler.post(scheduleTask);
        if (player != null) {
            player.play();
        }
    }

    /**
     * Releases the player and removes every ticker this class posted, then unregisters from
     * EpgManager. Cancelling the badge pulse stops its infinite animator.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (player != null) {
            if (pollHandler != null && pollTask != null) {
                pollHandler.removeCallbacks(pollTask);
            }
            player.release();
            player = null;
        }
        if (epgHandler != null && epgTask != null) {
            epgHandler.removeCallbacks(epgTask);
        }
        EpgManager.getInstance().listeners.remove(this);
        if (scheduleHandler != null && scheduleTask != null) {
            scheduleHandler.removeCallbacks(scheduleTask);
        }
        if (retryHandler != null) {
            retryHandler.removeCallbacks(retryTask);
        }
        setLoadingPulse(false);
    }

    /**
     * Only key-down events are intercepted. Key-up events always go to the normal dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();

        if (action == KeyEvent.ACTION_DOWN) {
            // With the side panel open, back closes it. Every other key goes to the normal
            // dispatch so the panel's lists can be navigated.
            if (sidePanelOpen) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    toggleSidePanel();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }

            // With the controls hidden, any key except back and volume brings them up
            if (!binding.customContainer.isShown()) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return super.dispatchKeyEvent(event);
                }

                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    return super.dispatchKeyEvent(event);
                }

                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    togglePlayback();
                    showControls(true);
                    return true;
                }

                showControls(true);
                return true;
            }

            // Any key while the controls are visible and playing restarts the 5 s hide countdown.
            if (playing) {
                resetHideTimer();
            }

            // Back hides the visible controls. A second back press, with the controls hidden, goes
            // to the system.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (binding.customContainer.isShown()) {
                    hideControls();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                togglePlayback();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Without a player, initPlayer builds and starts one, and playing is left as it was.
     */
    public final void togglePlayback() {
        if (player == null) {
            initPlayer();
            return;
        }

        // Pausing cancels the hide timer and shows the controls without a timer, so they stay up
        // while paused.
        if (playing) {
            player.pause();
            playing = false;
            if (hideHandler != null) {
                hideHandler.removeCallbacks(hideControlsTask);
            }
            if (binding.customContainer.getVisibility() != View.VISIBLE) {
                showControls(false);
            }
        } else {
            player.play();
            playing = true;
            resetHideTimer();
        }
        // The icon shows the action available next: a pause icon while playing, a play icon while
        // paused.
        binding.controllerBinding.play.setImageResource(playing ? R.drawable.baseline_pause_circle_24 : R.drawable.baseline_play_circle_24);
    }

    /**
     * keepVisible true while playing starts a countdown. Any other case cancels the timer, so the
     * controls stay until the user acts. Example: paused, showControls(true) leaves them up.
     */
    public final void showControls(boolean keepVisible) {
        if (binding.customContainer.getVisibility() != View.VISIBLE) {
            binding.customContainer.startAnimation(fadeInAnimation);
            binding.customContainer.setVisibility(View.VISIBLE);
            requestControlFocus();
        }

        if (keepVisible && playing) {
            resetHideTimer();
        } else if (hideHandler != null) {
            hideHandler.removeCallbacks(hideControlsTask);
        }
    }

    /**
     * The fade-out animation is only started when the controls are actually visible, so repeated
     * calls do nothing.
     */
    public final void hideControls() {
        if (binding.customContainer.getVisibility() == View.VISIBLE) {
            binding.customContainer.startAnimation(fadeOutAnimation);
            binding.customContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Always removes the pending task before posting, so at most one hide is pending. When paused,
     * it only cancels.
     */
    public final void resetHideTimer() {
        if (hideHandler != null) {
            hideHandler.removeCallbacks(hideControlsTask);
            if (playing) {
                hideHandler.postDelayed(hideControlsTask, CONTROLS_HIDE_DELAY_MS);
            }
        }
    }

    /**
     * play is preferred. If neither play nor live is visible, focus stays where it was.
     */
    public final void requestControlFocus() {
        if (binding.controllerBinding.play.getVisibility() == View.VISIBLE) {
            binding.controllerBinding.play.requestFocus();
        } else if (binding.controllerBinding.live.getVisibility() == View.VISIBLE) {
            binding.controllerBinding.live.requestFocus();
        }
    }

    /**
     * Opening hides the controls and rebuilds both adapters from the current PlaylistStore
     * categories each time. A null category list becomes an empty one. Closing restores the
     * controls with a running hide timer.
     */
    public final void toggleSidePanel() {
        sidePanelOpen = !sidePanelOpen;

        if (sidePanelOpen) {
            binding.liveMenuLayout.setVisibility(View.VISIBLE);
            binding.miniEpgLayout.setVisibility(View.VISIBLE);
            binding.customContainer.startAnimation(fadeOutAnimation);
            binding.customContainer.setVisibility(View.GONE);

            binding.categoriesMiniRecycler.requestFocus();

            // VOD shows the raw getTelegram text in the mini panel. Live builds the schedule from
            // the guide.
            if (isVodContent()) {
                binding.miniChannelName.setText(playlist.getChannel());
                binding.miniEpgDesc.setText(playlist.getTelegram());
            } else {
                loadSchedule();
            }

            ArrayList globalCategories = PlaylistStore.getInstance().categories;
            if (globalCategories == null) {
                globalCategories = new ArrayList<>();
            }
            categories = globalCategories;

            categoryAdapter = new SidebarAdapter(globalCategories, new DetailsActivityRef(this), 1);
            binding.categoriesMiniRecycler.setLayoutManager(new LinearLayoutManager(this));
            binding.categoriesMiniRecycler.setAdapter(categoryAdapter);

            channelAdapter = new SidebarAdapter(new ArrayList(), new DetailsActivityRef(this));
            binding.channelsMiniRecycler.setLayoutManager(new LinearLayoutManager(this));
            binding.channelsMiniRecycler.setAdapter(channelAdapter);

            // The channel list starts with the first category's entries. With no categories it
            // stays empty.
            if (!categories.isEmpty()) {
                CategoriesModel firstCat = (CategoriesModel) categories.get(0);
                channelAdapter.items = firstCat.getPlaylist();
                channelAdapter.notifyDataSetChanged();
            }

            binding.categoriesMiniRecycler.requestFocus();
        } else {
            binding.liveMenuLayout.setVisibility(View.GONE);
            binding.miniEpgLayout.setVisibility(View.GONE);
            binding.playerView.requestFocus();
            showControls(true);
        }
    }

    /**
     * Looks up the guide by tvg_id, falling back to the channel name when tvg_id is null or empty.
     * When the lookup returns null, a no-schedule message is shown.
     */
    public final void loadSchedule() {
        if (playlist == null) {
            return;
        }
        String key = playlist.getTvg_id() != null && !playlist.getTvg_id().isEmpty() ? playlist.getTvg_id() : playlist.getChannel();
        ScheduleInfo schedule = EpgManager.getInstance().getCurrentAndNext(key);
        if (schedule == null) {
            setInfoText(playlist.getChannel(), "Tidak ada informasi jadwal.");
            return;
        }

        StringBuilder info = new StringBuilder();
        if (schedule.hasCurrent()) {
            EpgProgram now = (EpgProgram) schedule.current;
            info.append("SEKARANG: ").append(now.start).append(" - ").append(now.title);
        } else {
            info.append("Sedang Tayang: Tidak ada info jadwal");
        }

        // Up to three upcoming programmes are listed
        ArrayList<EpgProgram> nextPrograms = new ArrayList<>();
        ArrayList upcoming = (ArrayList) schedule.upcoming;
        if (upcoming != null && !upcoming.isEmpty()) {
            int count = Math.min(3, upcoming.size());
            for (int i = 0; i < count; i++) {
                nextPrograms.add((EpgProgram) upcoming.get(i));
            }
        }
        for (EpgProgram program : nextPrograms) {
            info.append("\n").append(program.start).append(" - ").append(program.title);
        }

        String title = schedule.hasCurrent()
                ? ((EpgProgram) schedule.current).start + " | " + ((EpgProgram) schedule.current).title
                : playlist.getChannel();
        setInfoText(title, info.toString());
    }

    /**
     * Uses the first renderer whose type equals trackType. When no renderer matches, the list is
     * empty.
     */
    public final ArrayList buildTrackList(MappingTrackSelector.MappedTrackInfo trackInfo, int trackType) {
        ArrayList list = new ArrayList();
        int rendererId = -1;

        for (int i = 0; i < trackInfo.getRendererCount(); i++) {
            if (player.getRendererType(i) == trackType) {
                rendererId = i;
                break;
            }
        }

        if (rendererId == -1) {
            return list;
        }
        // Text tracks get an extra "off" entry first
        if (trackType == 3) {
            boolean isOff = trackSelector.getParameters().getRendererDisabled(rendererId);
            list.add(new SubtitleModel(isOff, trackType));
        }
        TrackGroupArray groups = trackInfo.getTrackGroups(rendererId);
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                int support = trackInfo.getTrackSupport(rendererId, g, t);
                // Only tracks whose support code is 4 or 3 are listed. The rest are skipped.
                if (support == 4 || support == 3) {
                    Format format = group.getFormat(t);

                    String trackName = (format.label != null && !format.label.isEmpty()) ? format.label : "";

                    // Without a label, the name is the language's display name in the "id" locale.
                    // If that comes back empty or equal to the raw code, the locale's default
                    // display name is used instead. A failure falls back to the raw code, and
                    // "und" is skipped.
                    if (trackName.isEmpty() && format.language != null && !format.language.equals("und") && !format.language.isEmpty()) {
                        try {
                            Locale locale = new Locale(format.language);
                            String localizedLang = locale.getDisplayLanguage(new Locale("id"));
                            if (localizedLang.isEmpty() || localizedLang.equals(format.language)) {
                                localizedLang = locale.getDisplayName();
                            }
                            trackName = localizedLang;
                        } catch (Exception e) {
                            trackName = format.language;
                        }
                    }

                    // Last resort: "Track " plus the format id, or "Default" when there is no id.
                    if (trackName.isEmpty()) {
                        trackName = (format.id != null) ? "Track " + format.id : "Default";
                    }

                    // Example: a two-channel "audio/mp4a-latm" track with no label and no language
                    // becomes "Track 1, Stereo [AAC]" when its id is "1".
                    String channels = "";
                    if (format.channelCount != Format.NO_VALUE && format.channelCount > 0) {
                        if (format.channelCount == 1) channels = "Mono";
                        else if (format.channelCount == 2) channels = "Stereo";
                        else if (format.channelCount == 6) channels = "5.1 surround sound";
                        else if (format.channelCount == 8) channels = "7.1 surround sound";
                        else channels = format.channelCount + " channels";
                    }

                    String codec = "";
                    if (format.sampleMimeType != null) {
                        String mime = format.sampleMimeType.toLowerCase(Locale.US);
                        // E-AC3 is tested before AC3. Any unmatched MIME type falls back to its
                        // subtype in upper case, for example "video/avc" becomes "AVC".
                        if (mime.contains("eac3") || mime.contains("ec-3")) codec = "E-AC3";
                        else if (mime.contains("/ac3") || mime.equals("audio/ac3")) codec = "AC3";
                        else if (mime.contains("mp4a") || mime.contains("aac")) codec = "AAC";
                        else if (mime.contains("opus")) codec = "Opus";
                        else if (mime.contains("vorbis")) codec = "Vorbis";
                        else if (mime.contains("subrip") || mime.contains("x-subrip")) codec = "SRT";
                        else if (mime.contains("pgs")) codec = "PGS";
                        else if (mime.contains("vtt") || mime.contains("webvtt")) codec = "VTT";
                        else if (mime.contains("ttml") || mime.contains("tx3g")) codec = "TTML";
                        else if (mime.contains("ssa") || mime.contains("ass")) codec = "ASS";
                        else codec = mime.replaceAll("(audio|video|text|application)/", "").toUpperCase(Locale.US);
                    }

                    StringBuilder catName = new StringBuilder(trackName);
                    if (!channels.isEmpty()) catName.append(", ").append(channels);
                    if (!codec.isEmpty()) catName.append(" [").append(codec).append("]");

                    String finalTrackName = catName.toString();

                    // Tracks only supported by software decoders are marked
                    if (support == 3) {
                        finalTrackName = finalTrackName + " [SW]";
                    }

                    // A track is marked selected only when its renderer is enabled and an override
                    // for its group lists this index. With no override, no track is marked.
                    boolean isSelected = false;
                    if (!trackSelector.getParameters().getRendererDisabled(rendererId)) {
                        TrackSelectionOverride trackSelectionOverride = (TrackSelectionOverride) trackSelector.getParameters().overrides.get(group);
                        if (trackSelectionOverride != null && trackSelectionOverride.trackIndices.contains(t)) {
                            isSelected = true;
                        }
                    }

                    list.add(new SubtitleModel(finalTrackName, group, t, isSelected, trackType));
                }
            }
        }
        return list;
    }

    /**
     * Finds the renderer the same way buildTrackList does, but from the selector's current mapped
     * info. With no mapped info or no matching renderer, the parameters are left unchanged.
     */
    public final void applyTrackSelection(SubtitleModel track) {
        DefaultTrackSelector.Parameters.Builder builder = trackSelector.buildUponParameters();

        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        int rendererId = -1;

        if (trackInfo != null) {
            for (int i = 0; i < trackInfo.getRendererCount(); i++) {
                if (player.getRendererType(i) == track.getTrackType()) {
                    rendererId = i;
                    break;
                }
            }
        }

        if (rendererId != -1) {
            // "Off" only disables the renderer and keeps any existing override. Choosing a track
            // re-enables the renderer and replaces all overrides of that type with one
            // single-track override.
            if (track.isOff()) {
                builder.setRendererDisabled(rendererId, true);
            } else {
                builder.setRendererDisabled(rendererId, false);
                builder.clearOverridesOfType(track.getTrackType());
                TrackSelectionOverride override = new TrackSelectionOverride(track.getTrackGroup(), track.getTrackIndex());
                builder.addOverride(override);
            }
            trackSelector.setParameters(builder.build());
        }
    }

    /**
     * Cancelling an existing pulse resets the alpha to 1, so a stopped pulse never leaves the icon
     * dimmed.
     */
    public final void setLoadingPulse(boolean active) {
        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            binding.controllerBinding.badgeIcon.setAlpha(1f);
        }
        if (active) {
            // Fades the alpha 1 → 0.2 → 1 over 1500 ms and repeats forever in reverse until
            // cancelled here or in onDestroy.
            blinkAnimator = ObjectAnimator.ofFloat(binding.controllerBinding.badgeIcon, "alpha", 1f, 0.2f, 1f);
            blinkAnimator.setDuration(1500L);
            blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
            blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
            blinkAnimator.start();
        }
    }

    @Override
    public final void onStreamRefresh() {
        // Hands the refresh work to the UI thread, whatever thread EpgManager calls from.
        runOnUiThread(new ActivityTask(this, 0));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hiding is reapplied whenever the window regains focus, such as after a dialog closes.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    public final void hideSystemUi() {
        // API 30 and later hide both system bars through the insets controller. Older versions use
        // the legacy system UI visibility flags on the decor view.
        if (Build.VERSION.SDK_INT >= 30) {
            if (getWindow().getInsetsController() != null) {
                getWindow().getInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                getWindow().getInsetsController().setSystemBarsBehavior(2);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(4871);
        }
    }

    /**
     * Static helper. It first resets all three tabs to grey, the default background and no
     * foreground, then highlights the tab matching activeTab's id and scrolls its list to the top.
     * The else branches treat any id other than audio or subtitle as the quality tab.
     */
    public static void setActiveTab(DetailsActivity owner, TextView audioBtn, TextView subBtn, TextView qualBtn,
                                    RecyclerView audioList, RecyclerView subList, RecyclerView qualList, View activeTab) {
        boolean isAudio = activeTab.getId() == R.id.tab_audio;
        boolean isSubs = activeTab.getId() == R.id.tab_subtitle;
        boolean isQual = activeTab.getId() == R.id.tab_quality;

        int inactiveColor = Color.parseColor("#888888");

        audioBtn.setTextColor(inactiveColor);
        subBtn.setTextColor(inactiveColor);
        qualBtn.setTextColor(inactiveColor);

        audioBtn.setBackgroundResource(R.drawable.selector_track_item);
        subBtn.setBackgroundResource(R.drawable.selector_track_item);
        qualBtn.setBackgroundResource(R.drawable.selector_track_item);

        audioBtn.setForeground(null);
        subBtn.setForeground(null);
        qualBtn.setForeground(null);

        if (isAudio) {
            audioBtn.setTextColor(Color.WHITE);
            audioBtn.setForeground(owner.createSelectionBackground());
        } else if (isSubs) {
            subBtn.setTextColor(Color.WHITE);
            subBtn.setForeground(owner.createSelectionBackground());
        } else {
            qualBtn.setTextColor(Color.WHITE);
            qualBtn.setForeground(owner.createSelectionBackground());
        }

        // Exactly one list is visible when activeTab is one of the three tabs.
        audioList.setVisibility(isAudio ? View.VISIBLE : View.GONE);
        subList.setVisibility(isSubs ? View.VISIBLE : View.GONE);
        qualList.setVisibility(isQual ? View.VISIBLE : View.GONE);

        if (isAudio) {
            audioList.scrollToPosition(0);
        } else if (isSubs) {
            subList.scrollToPosition(0);
        } else {
            qualList.scrollToPosition(0);
        }
    }
}
