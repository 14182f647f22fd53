/*
 * Drives the main TV screen: it builds a category menu from playlist sources, loads the chosen
 * source's items and fills a hero panel with details for a featured item. Start-up binds the
 * views, sends a promo request, then reads the secure preferences; if the app is activated and
 * holds a config URL, loadPlaylists fetches the config, or builds one manual source. For a manual
 * source, groupPlaylists fills playlistsByType and menuTypes, setupMenu builds the sidebar,
 * showCategory picks a source and loadSource sends the request that fits its type and URL. Each
 * load first empties mainAdapter.items and allItems. A VPN check repeats on create, pause and
 * resume, and before each network load.
 */
package com.example.view;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.models.CategoriesModel;
import com.example.models.MatchModel;
import com.example.models.PlaylistModel;
import com.example.models.PlaylistSource;
import com.example.models.VODModel;
import com.example.utils.ApiKeys;
import com.example.utils.m3u_reader.M3uParser;
import com.cyderia.tv.R;

import app.adapter.ContentAdapter;
import app.adapter.ContentHost;
import app.adapter.MenuHost;
import app.adapter.SidebarAdapter;
import app.callbacks.M3uStreamCallback;
import app.clients.ClientFactory;
import app.clock.ClockHelper;
import app.epg.EpgManager;
import security.SecurityUtils;
import app.core.StreamRefreshListener;
import app.dispatch.DispatchHolder;
import app.epg.EpgProgram;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.listeners.ActionClickListener;
import app.listeners.ActivityActionRunnable;
import app.listeners.BaseSecureActivity;
import app.listeners.FocusScaleListener;
import app.listeners.GenericClickListener;
import app.listeners.ImmersiveModeListener;
import app.listeners.MainCallback;
import app.listeners.MainClickListener;
import app.listeners.PlayerTicker;
import app.listeners.ResponseRunnable;
import app.listeners.SearchTextWatcher;
import app.network.ApiClient;
import app.network.ApiService;
import android.content.SharedPreferences;
import app.tmdb.TmdbClient;
import jp.wasabeef.glide.transformations.BlurTransformation;
import schedule.ScheduleInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself in the EpgManager listener list while resumed and leaves it on pause, so
 * onStreamRefresh is only delivered while the screen is in front.
 */
public class MainActivity extends BaseSecureActivity implements ContentHost, StreamRefreshListener {
	public static final int DEFAULT_FLAGS = 0;
	public static final int NO_FLAGS = DEFAULT_FLAGS;

	public RecyclerView mainRecyclerView, menuRecyclerView;
	public ProgressBar progressBar;
	public ImageView heroBackgroundBlurImage,
			heroPosterImage, settingsButton, searchButton, exitButton,
			refreshButton, toggleHeroTextButton, submenuArrow;

	public TextView heroTitle, heroMetadata, heroDescription, heroNextProgram,
			submenuText;
	public ContentAdapter mainAdapter;

	public SidebarAdapter menuAdapter;
	public LinearLayout submenuContainer;
	public ViewPager2 heroViewPager;

	public View heroTopSpacer, heroRecyclerContainer, contentArea;
	public LinearLayout homeClockContainer;

	/**
	 * Despite its name, this service object carries every non-M3U request in this class: promo,
	 * encrypted config, VOD lists, series lists and events.
	 */
	public ApiService imageRequests;
	public ClockHelper clockHelper; // Helper untuk update jam

	public boolean heroTextVisible = true;
	/**
	 * Set by loadSource and compared by id to skip reloading the source already shown;
	 * loadPlaylists resets it to null so the first source after a reload always loads.
	 */
	public PlaylistSource currentSource;
	public PlaylistModel currentPlaylist;
	/**
	 * Built with the no-argument constructor, so it is bound to the thread that creates the
	 * activity; only heroRefreshTask is posted on it.
	 */
	public final Handler handler = new Handler();
	public final ArrayList<PlaylistModel> allItems = new ArrayList<>();
	/**
	 * Insertion order is kept, so menu entries appear in the order each display type first occurs
	 * among the sources; menuTypes holds the same keys with "HOME" in front.
	 */
	public final LinkedHashMap<String, List<PlaylistSource>> playlistsByType = new LinkedHashMap<>();
	public final ArrayList<String> menuTypes = new ArrayList<>();
	/**
	 * Posted 3000 ms after resume only while the hero pager is visible, and removed in onPause, so
	 * it never runs while the activity is paused.
	 */
	public final PlayerTicker heroRefreshTask = new PlayerTicker(this, 4);

	public static void showSearchDialog(MainActivity activity) {
		// Opens a panel dialog with its own search adapter; typing filters through
		// SearchTextWatcher, which receives the activity, the clear button and this adapter.
		final Dialog dialog = new Dialog(activity, R.style.SidePanelDialog);
		dialog.setContentView(R.layout.dialog_search);

		// Izinkan klik di luar dialog untuk menutup
		dialog.setCanceledOnTouchOutside(true);

		// Atur ukuran dan posisi dialog
		if (dialog.getWindow() != null) {
			// MATCH_PARENT in both directions makes the panel cover the whole window, while
			// gravity END anchors it to the trailing edge; ADJUST_RESIZE shrinks it when the
			// keyboard opens instead of covering the results.
			dialog.getWindow().setLayout(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			dialog.getWindow().setGravity(Gravity.END);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			// The legacy visibility flags are set on every API level; on API 30 and up the insets
			// controller also hides the bars, and a swipe shows them only for a moment.
			dialog.getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
									| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_FULLSCREEN);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				dialog.getWindow().setDecorFitsSystemWindows(false);
				if (dialog.getWindow().getInsetsController() != null) {
					dialog.getWindow()
							.getInsetsController()
							.hide(WindowInsets.Type.statusBars()
									| WindowInsets.Type.navigationBars());
					dialog.getWindow()
							.getInsetsController()
							.setSystemBarsBehavior(
									WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
				}
			}
		}

		// Pertahankan mode imersif saat visibilitas system bar berubah
		dialog.getWindow()
				.getDecorView()
				.setOnSystemUiVisibilityChangeListener(
						new ImmersiveModeListener(dialog));

		// --- Inisialisasi UI Dialog ---
		EditText searchEditText = dialog.findViewById(R.id.search_edit_text);
		RecyclerView searchResultsRecyclerView = dialog
				.findViewById(R.id.search_results_recycler_view);
		ImageView clearSearchButton = dialog
				.findViewById(R.id.btn_clear_search);

		// Setup Adapter & Focus
		ContentAdapter searchAdapter = new ContentAdapter(activity,
				new ArrayList<>());
		// The adapter starts with an empty list and is filled later as the query text changes.
		searchResultsRecyclerView.setLayoutManager(new LinearLayoutManager(
				activity, LinearLayoutManager.VERTICAL, false));
		searchResultsRecyclerView.setAdapter(searchAdapter);

		// Langsung fokus ke kolom pencarian
		searchEditText.requestFocus();

		if (clearSearchButton != null) {
			clearSearchButton.setOnClickListener(new GenericClickListener(1,
					searchEditText));
		}

		// Filter Logic
		searchEditText.addTextChangedListener(new SearchTextWatcher(activity,
				clearSearchButton, searchAdapter));

		dialog.show();
	}

	/**
	 * API 30 and up hide the bars through WindowInsetsController; older levels use the deprecated
	 * visibility flags. Because swiped-in bars are transient, this is called again whenever the
	 * window regains focus.
	 */
	public final void hideSystemUi() {
		if (Build.VERSION.SDK_INT >= 30) {
			getWindow().setDecorFitsSystemWindows(false);
			if (getWindow().getInsetsController() != null) {
				getWindow()
						.getInsetsController()
						.hide(WindowInsets.Type.statusBars()
								| WindowInsets.Type.navigationBars());
				getWindow()
						.getInsetsController()
						.setSystemBarsBehavior(
								WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			}
		} else {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
									| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// For each signing certificate it computes a SHA-256 digest, Base64-encodes it without
		// line breaks and logs it at debug level. Any exception is only printed, so startup goes
		// on.
		try {
			android.content.pm.PackageInfo info = getPackageManager()
					.getPackageInfo(getPackageName(),
							android.content.pm.PackageManager.GET_SIGNATURES);
			for (android.content.pm.Signature signature : info.signatures) {
				java.security.MessageDigest md = java.security.MessageDigest
						.getInstance("SHA-256");
				md.update(signature.toByteArray());
				String currentHash = android.util.Base64.encodeToString(
						md.digest(), android.util.Base64.NO_WRAP);
				android.util.Log.d("APP_HASH", "Current Hash: " + currentHash);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		// Returning here skips setContentView, so every view field stays null; that is why
		// setLoading and onResume null-check views before use.
		if (SecurityUtils.isVpnActive(this)) {
			Toast.makeText(this, "Playback Ditolak: VPN Aktif",
					Toast.LENGTH_LONG).show();
			showSecurityDialog("VPN Active");
			return; // Berhenti di sini, jangan load activity utama
		}

		// API 28 and up: SHORT_EDGES lets the layout draw into a display cutout on the short
		// edges.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			getWindow().getAttributes().layoutInDisplayCutoutMode =
					WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}

		setContentView(R.layout.activity_main);
		// Must follow setContentView, since it works on the window's decor view.
		hideSystemUi();

		// 1. Init Helper Jam
		clockHelper = new ClockHelper(this);

		imageRequests = ApiClient.with(this).create();

		heroViewPager = findViewById(R.id.hotel_view_pager);
		contentArea = findViewById(R.id.content_area);

		// 2. Init View Jam
		homeClockContainer = findViewById(R.id.home_clock_container);

		mainRecyclerView = findViewById(R.id.main_recycler_view);
		menuRecyclerView = findViewById(R.id.menu_recycler_view);
		progressBar = findViewById(R.id.progress_bar);
		heroBackgroundBlurImage = findViewById(R.id.hero_background_blur_image);
		heroPosterImage = findViewById(R.id.hero_poster_image);
		heroTitle = findViewById(R.id.hero_title);
		heroMetadata = findViewById(R.id.hero_metadata);
		heroDescription = findViewById(R.id.hero_description);
		heroNextProgram = findViewById(R.id.hero_next_program);
		submenuContainer = findViewById(R.id.submenu_container);
		submenuText = findViewById(R.id.submenu_text);
		submenuArrow = findViewById(R.id.submenu_arrow);
		settingsButton = findViewById(R.id.settings_button);
		searchButton = findViewById(R.id.search_button);
		exitButton = findViewById(R.id.exit_button);
		refreshButton = findViewById(R.id.refresh_button);
		toggleHeroTextButton = findViewById(R.id.toggle_hero_text_button);
		heroTopSpacer = findViewById(R.id.hero_top_spacer);
		heroRecyclerContainer = findViewById(R.id.hero_recycler_container);

		// Ambil data promo dari endpoint
		String promoUrlCheck = new ApiKeys().getEndpointPromo();
		// Asynchronous; the answer arrives later through MainCallback with code 1, possibly after
		// the rest of onCreate has finished.
		imageRequests.getHotels(promoUrlCheck).enqueue(
				new MainCallback(this, 1));

		submenuContainer.setOnFocusChangeListener(new FocusScaleListener(1));

		// Inisialisasi mainAdapter di onCreate
		mainRecyclerView.setLayoutManager(new LinearLayoutManager(
				this, LinearLayoutManager.VERTICAL, false));
		// Starts empty; loadPlaylists and loadSource later clear its items list in place and send
		// a range-removed notification.
		mainAdapter = new ContentAdapter(new ArrayList<>(), this, 0);
		mainRecyclerView.setAdapter(mainAdapter);

		// Each button gets a MainClickListener with its own code: 0 settings, 1 search, 2 exit, 3
		// refresh, 4 toggle hero text.
		settingsButton.setOnClickListener(new MainClickListener(this, 0));

		searchButton.setOnClickListener(new MainClickListener(this, 1));

		exitButton.setOnClickListener(new MainClickListener(this, 2));

		refreshButton.setOnClickListener(new MainClickListener(this, 3));

		toggleHeroTextButton.setOnClickListener(new MainClickListener(this, 4));

		// --- ALUR UTAMA APLIKASI ---
		SharedPreferences securePrefs = openSecurePrefs();
		// Cek apakah prefs ada DAN isActivated == true
		if (securePrefs != null && securePrefs.getBoolean("is_activated", false)) {
			// 1. AMBIL DATA CONFIG YANG TERSIMPAN DI DEVICE
			String configUrl = securePrefs.getString("playlists_url", null);

			// An activated device with a stored, non-empty config URL loads playlists; an empty
			// URL or a missing activation both end in ActivityActionRunnable code 9. Called on the
			// main thread, runOnUiThread runs it at once.
			if (configUrl != null && !configUrl.isEmpty()) {
				// Data Config ada, segera muat playlist
				loadPlaylists(configUrl);
			} else {
				// KASUS DARURAT: Status aktif tapi config hilang
				showMessage("Konfigurasi menu tidak ditemukan. Silakan aktivasi ulang.");
				runOnUiThread(new ActivityActionRunnable(this, 9));
			}
		} else {
			// Belum aktif
			runOnUiThread(new ActivityActionRunnable(this, 9));
		}
	}

	@Override
	public final void onPause() {
		super.onPause();

		// Unlike onCreate and onResume, this check does not return, so the clean-up below always
		// runs.
		if (SecurityUtils.isVpnActive(this)) {
			Toast.makeText(this, "Playback Ditolak: VPN Aktif",
					Toast.LENGTH_LONG).show();
			showSecurityDialog("VPN Active");
		}

		// The pending hero refresh and the EPG listener are released whether or not a VPN is up.
		handler.removeCallbacks(heroRefreshTask);

		// Lepaskan pendengar saat activity tidak terlihat
		((CopyOnWriteArrayList<StreamRefreshListener>) EpgManager
				.getInstance().listeners).remove(this);
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Cek VPN
		if (SecurityUtils.isVpnActive(this)) {
			Toast.makeText(this, "Playback Ditolak: VPN Aktif",
					Toast.LENGTH_LONG).show();
			showSecurityDialog("VPN Active");
			return; // Berhenti di sini, jangan load apapun.
		}

		// Jalankan tugas berkala hanya jika hero view terlihat
		if (heroViewPager != null
				&& heroViewPager.getVisibility() == View.VISIBLE) {
			// Only on the HOME view, where the pager is visible; the null check also covers the
			// case where onCreate returned before binding views.
			handler.postDelayed(heroRefreshTask, 3000);
		}

		// Daftarkan pendengar EPG
		CopyOnWriteArrayList<StreamRefreshListener> listeners = (CopyOnWriteArrayList) EpgManager
				.getInstance().listeners;
		// A CopyOnWriteArrayList accepts duplicates, and onPause removes only one occurrence, so
		// the contains check keeps a single registration across repeated resumes.
		if (!listeners.contains(this)) {
			listeners.add(this);
		}

	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideSystemUi();
		}
	}

	// --- LOGIKA UTAMA APLIKASI ---
	public final void showCategory(String category) {

		// category must be non-null. "HOME" shows the hero pager, fades the clock in from alpha 0
		// to 1 over 500 ms and hides the submenu and spinner. Any other name shows the content
		// area and loads a source from playlistsByType.
		if (category.equals("HOME")) {

			heroViewPager.setVisibility(View.VISIBLE);

			contentArea.setVisibility(View.GONE);

			if (homeClockContainer != null) {

				homeClockContainer.setVisibility(View.VISIBLE);

				homeClockContainer.setAlpha(0f);

				homeClockContainer.animate().alpha(1f).setDuration(500).start();

			}

			if (submenuContainer != null)
				submenuContainer.setVisibility(View.GONE);

			setLoading(false);

			return;

		}

		heroViewPager.setVisibility(View.GONE);

		contentArea.setVisibility(View.VISIBLE);

		if (homeClockContainer != null) {

			homeClockContainer.setVisibility(View.GONE);

		}

		// An unknown category or an empty list loads nothing and leaves the spinner as it was.
		List<PlaylistSource> categoryList = playlistsByType.get(category);

		if (categoryList != null && !categoryList.isEmpty()) {

			// Several sources under one type expose the submenu, which receives the whole list;
			// the first source is always loaded first. Example: "MOVIES" holding two sources shows
			// the submenu labelled with the first name and loads that one.
			if (categoryList.size() > 1) {

				if (submenuContainer != null) {

					submenuContainer.setVisibility(View.VISIBLE);

					submenuContainer.setOnClickListener(new ActionClickListener(
							this, 1, categoryList));

				}

				PlaylistSource firstItem = categoryList.get(0);

				if (submenuText != null)
					submenuText.setText(firstItem.getName());

				loadSource(firstItem);

			} else {

				if (submenuContainer != null)

					submenuContainer.setVisibility(View.GONE);

				loadSource(categoryList.get(0));

			}

		}

	}

	/**
	 * A null configUrl falls back to the stored URL, or "" if none is stored. Without secure
	 * preferences it returns before clearing anything.
	 */
	public final void loadPlaylists(String configUrl) {

		SharedPreferences prefs = openSecurePrefs();
		if (prefs == null) {

            return;

        }

		String urlToLoad = configUrl;

		if (urlToLoad == null) {

			urlToLoad = prefs.getString("playlists_url", "");

		}

		boolean isManual = prefs.getBoolean("is_manual_playlist", false);

		currentSource = null;

        if (mainAdapter != null) {

			// The size is read before clearing so the removal notice covers exactly the rows that
			// were shown; notifying after clear with size() would report zero.
			ArrayList items = (ArrayList) mainAdapter.items;

			int count = items.size();

			if (count > 0) {

                items.clear();

                mainAdapter.notifyItemRangeRemoved(0, count);

            }

		}

		if (allItems != null)
			allItems.clear();

		setLoading(true);

		// A non-manual setup fetches the encrypted config, handled by MainCallback code 0. A
		// manual playlist skips the network and wraps the stored URL in one synthetic "live"
		// source.
		if (!isManual) {

			// --- CEK VPN SEBELUM REQUEST (Titik 1) ---

			if (SecurityUtils.isVpnActive(this)) {

				showSecurityDialog("VPN Active (Pre-Check)");

				return;

			}

			// ------------------------------------------

			imageRequests.getEncryptedConfig(urlToLoad).enqueue(
					new MainCallback(this, 0));

		} else {

			try {

				JSONObject obj = new JSONObject();

				obj.put("id", "manual_m3u_01");

				obj.put("name", "MY PLAYLIST");

				obj.put("type", "live");

				obj.put("url", urlToLoad);

				obj.put("user_agent", "");

				String jsonStr = obj.toString();

				com.google.gson.Gson gson = new com.google.gson.Gson();

				// Gson maps the JSON keys onto PlaylistSource, so the source gets the fixed id,
				// the name "MY PLAYLIST", type live, the stored URL and an empty user agent.
				PlaylistSource source = (PlaylistSource) gson.fromJson(jsonStr, PlaylistSource.class);

				List<PlaylistSource> manualList = new ArrayList<>();

				manualList.add(source);

				groupPlaylists(manualList);

				// setupMenu must run before the lines below, which read this.menuAdapter.
				setupMenu();

				if (!menuTypes.isEmpty()) {

					int targetIndex = 0;

					// groupPlaylists always puts "HOME" first, so one manual source yields
					// ["HOME", "LIVE TV"] and index 1 is selected. showCategory("LIVE TV") then
					// finds one source and calls loadSource, which for type live goes to
					// loadM3uPlaylist.
					if (menuTypes.size() > 1
							&& menuTypes.get(0).equals("HOME"))
						targetIndex = 1;

					SidebarAdapter sidebarAdapter = this.menuAdapter;

					int previousPos = sidebarAdapter.selectedPosition;

					sidebarAdapter.selectedPosition = targetIndex;

					// Both the old and new positions are redrawn so the highlight moves off the
					// old entry and onto the new one.
					sidebarAdapter.notifyItemChanged(previousPos);

					sidebarAdapter.notifyItemChanged(targetIndex);

					String nextCategory = menuTypes.get(targetIndex);

					showCategory(nextCategory);

				}

			} catch (JSONException e) {

				showMessage("Gagal memproses data manual.");

			}

		}

	}

	/**
	 * The VPN check comes before the null check, so a blocked device shows the dialog even for a
	 * null source.
	 */
	public final void loadSource(PlaylistSource source) {
		// --- CEK VPN SEBELUM REQUEST (Titik 2) ---
		if (SecurityUtils.isVpnActive(this)) {
			showSecurityDialog("VPN Active");
			return;
		}
		// ------------------------------------------

		if (source == null)
			return;
		// A source whose id matches the current one is ignored, so picking the same submenu entry
		// twice sends no second request.
		if (currentSource != null && currentSource.getId().equals(source.getId()))
			return;
		currentSource = source;
		setLoading(true);
		boolean isM3u8 = false;

		ArrayList items = (ArrayList) mainAdapter.items;
		int count = items.size();
		if (count > 0) {
			items.clear();
			mainAdapter.notifyItemRangeRemoved(0, count);
		}
		allItems.clear();

		String type = source.getType();
		String url = source.getUrl();
		String userAgent = source.getUserAgent();

		if (url != null) {
			String urlLower = url.toLowerCase();
			isM3u8 = urlLower.contains(".m3u") ||
					urlLower.contains(".m3u8") ||
					urlLower.contains("output=m3u") ||
                    urlLower.contains("output=ts") ||
					urlLower.contains("get_content") ||
					urlLower.contains("type=m3u") ||
					urlLower.matches(".*[?&]key=.*");
		}

		android.util.Log.d("MainActivity", "Loading Source: " + source.getName() +
				" | Type: " + type + " | Format Detected: " + (isM3u8 ? "M3U" : "JSON"));

		// Live, home and sports sources always stream as M3U and ignore the detection result.
		if ("live".equalsIgnoreCase(type) || "home".equalsIgnoreCase(type) || "sports".equalsIgnoreCase(type)) {

				// SINGLE M3U SKEMA: LIVE pasti M3U
				loadM3uPlaylist(url, userAgent);
				return;

		} else if ("vod".equalsIgnoreCase(type) || "movies".equalsIgnoreCase(type)) {

			if (isM3u8) {
				loadM3uPlaylist(url, userAgent);
			} else {
				if (userAgent == null || userAgent.isEmpty())
					userAgent = "DemoPlayer/2.1 (Android TV)";
				imageRequests.getVodListFallback(userAgent, url).enqueue(
						new MainCallback(this, 2));
			}
		} else if ("series".equalsIgnoreCase(type)) {

			if (isM3u8) {
				loadM3uPlaylist(url, userAgent);
			} else {
				if (userAgent == null || userAgent.isEmpty())
					userAgent = "DemoPlayer/2.1 (Android TV)";
				imageRequests.getVodList(userAgent, url).enqueue(
						new MainCallback(this, 3));
			}
		} else if ("event".equalsIgnoreCase(type)) {
			if (userAgent == null || userAgent.isEmpty())
				userAgent = "DemoPlayer/2.1 (Android TV)";
			imageRequests.getEvents(userAgent, url).enqueue(
					new MainCallback(this, 4));
		} else {
			// Any other type behaves like VOD: M3U if the URL matches, otherwise the fallback list
			// with code 2.
			if (isM3u8) {
				loadM3uPlaylist(url, userAgent);
			} else {
				if (userAgent == null || userAgent.isEmpty())
					userAgent = "DemoPlayer/2.1 (Android TV)";
				imageRequests.getVodListFallback(userAgent, url).enqueue(
						new MainCallback(this, 2));
			}
		}
	}

	public final void loadM3uPlaylist(String url, String userAgent) {
		// The default agent here has no "(Android TV)" suffix, unlike the JSON requests in
		// loadSource.
		if (userAgent == null || userAgent.isEmpty())
			userAgent = "DemoPlayer/2.1";

		SharedPreferences prefs = openSecurePrefs();
		if (prefs != null) {
			String token = prefs.getString("session_token", "");
		}

		SecurityUtils.prepare(this);

		// All results and errors of this download go through this holder, built with code 8 and
		// the effective user agent.
		DispatchHolder resultHandler = new DispatchHolder(this, 8, userAgent);

		// Muat kelas parser M3U lebih awal
		Pattern m3uPattern = M3uParser.tvgUrlPattern;

		// --- CEK VPN & MULAI STREAMING M3U ---
		if (SecurityUtils.isVpnActive(this)) {
			android.util.Log.e("M3UReader1", "BLOCKED: VPN Active during M3U Download");
			// Here the VPN block goes to the playlist error path of resultHandler, not to the
			// security dialog used elsewhere.
			resultHandler.showPlaylistError("Security Violation: VPN Active");
			return;
		}

		android.util.Log.d("M3UReader1", "Mulai streaming playlist dari URL: " + url);

		// 1. Buat client HTTP
		OkHttpClient client = new ClientFactory(3).create();

		String agentHeader = userAgent.isEmpty() ? "okhttp/4.9.2" : userAgent;

		// 2. Buat Request
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(url);
		requestBuilder.header("User-Agent", agentHeader);

		// 3. Eksekusi dan kirim hasilnya ke handler
		client.newCall(requestBuilder.build()).enqueue(new M3uStreamCallback(11, resultHandler));
	}

	@Override
	public final void onStreamRefresh() {
		// Pastikan update UI berjalan di Main Thread
		runOnUiThread(new ActivityActionRunnable(this, 7));
	}

	/**
	 * Mengelompokkan daftar playlist berdasarkan tipenya.
	 */
	public final void groupPlaylists(List<PlaylistSource> sources) {
		// Both collections are rebuilt from scratch, and "HOME" is always entry 0 even when
		// sources is empty.
		playlistsByType.clear();
		menuTypes.clear();
		menuTypes.add("HOME");

		// "vod" and "movies" map to the same label, so both kinds share one MOVIES menu entry;
		// unknown types are shown upper-cased.
		Map<String, String> typeMap = new LinkedHashMap<>();
		typeMap.put("live", "LIVE TV");
		typeMap.put("vod", "MOVIES");
		typeMap.put("movies", "MOVIES");
		typeMap.put("series", "SERIES");
		typeMap.put("sports", "SPORTS");
		typeMap.put("event", "EVENTS");

		// Each source must have a non-null type. Example: types live, vod, movies and radio give
		// menuTypes [HOME, LIVE TV, MOVIES, RADIO], with the vod and movies sources grouped under
		// MOVIES.
		for (PlaylistSource source : sources) {
			String type = source.getType().toLowerCase();
			String displayType = typeMap.getOrDefault(type, type.toUpperCase());

			if (!playlistsByType.containsKey(displayType)) {
				playlistsByType.put(displayType, new ArrayList<>());
				menuTypes.add(displayType);
			}
			playlistsByType.get(displayType).add(source);
		}
	}

	public final void onCategoriesLoaded(CategoriesModel data) {
		if (data != null && data.getPlaylist() != null
				&& !data.getPlaylist().isEmpty()) {
			// The hero item is the current one, so its TMDB answer and EPG redraws are not dropped.
			currentPlaylist = (PlaylistModel) data.getPlaylist().get(0);
			showHeroItem((PlaylistModel) data.getPlaylist().get(0));
		}
	}

	public final void setupMenu() {
		// A new adapter replaces the old one on each call, built from the shared menuTypes list.
		menuAdapter = new SidebarAdapter(menuTypes, new MenuHost(10, this), 0);
		menuRecyclerView.setLayoutManager(new LinearLayoutManager(
				this, LinearLayoutManager.HORIZONTAL, false));
		menuRecyclerView.setAdapter(menuAdapter);
		// Runs ActivityActionRunnable code 8 half a second later, after the horizontal list has
		// had time to lay out.
		menuRecyclerView.postDelayed(new ActivityActionRunnable(this, 8), 500);
	}

	public final void showMessage(String message) {
		// Can be called from background callbacks, because the message is shown through
		// runOnUiThread.
		runOnUiThread(new ResponseRunnable(this, 11, message));
	}

	public final void setLoading(boolean isLoading) {
		// progressBar is null when onCreate stopped early for a VPN, so the check avoids a crash.
		if (progressBar != null) {
			progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		}
	}

	public final void showHeroItem(PlaylistModel item) {
		if (item == null)
			return;

		// The same image loads twice: blurred with radius 20 and sampling 4 for the backdrop, and
		// sharp for the poster.
		Glide.with(this)
				.load(item.getImg())
				.apply(
						new RequestOptions().transform(
								new BlurTransformation(20, 4)))
				.into(heroBackgroundBlurImage);

		Glide.with(this)
				.load(item.getImg()).into(heroPosterImage);
		heroTitle.setText(item.getChannel());
		heroMetadata.setVisibility(View.VISIBLE);
		heroDescription.setVisibility(View.VISIBLE);
		heroNextProgram.setVisibility(View.GONE); // Default sembunyi

		// Live is tested first, so an item that matches both live and VOD rules is treated as
		// live.
		boolean isLive = "tv".equalsIgnoreCase(item.getType())
				|| "live".equalsIgnoreCase(item.getPl_type())
				|| "sports".equalsIgnoreCase(item.getPl_type());
		boolean isVod = "vod".equalsIgnoreCase(item.getType())
				|| "movies".equalsIgnoreCase(item.getPl_type())
				|| "series".equalsIgnoreCase(item.getPl_type());

		// --- LOGIKA METADATA ---
		// String metadata didefinisikan di luar agar bisa dipakai oleh Live TV jika
		// EPG gagal
		StringBuilder metaBuilder = new StringBuilder();

		// 1. Ambil tvg_id
		if (item.getTvg_id() != null && !item.getTvg_id().isEmpty()) {
			// Example: tvg_id "ch1" and tvg_date "d1" give "ch1 | d1"; with only a date the result
			// is "d1", without the separator.
			metaBuilder.append(item.getTvg_id());
		}

		// 2. Ambil tvg_date
		if (item.getTvg_date() != null && !item.getTvg_date().isEmpty()) {
			if (metaBuilder.length() > 0)
				metaBuilder.append(" | ");
			metaBuilder.append(item.getTvg_date());
		}
		String staticMetadata = metaBuilder.toString();
		// -------------------------------------

		if (isLive) {
			// --- LOGIKA LIVE TV ---
			String epgId = (item.getTvg_id() != null && !item.getTvg_id().isEmpty())
					? item.getTvg_id()
					: item.getChannel();
			// Lookup uses tvg_id when present and falls back to the channel name.
			ScheduleInfo epgData = EpgManager.getInstance().getCurrentAndNext(
					epgId);

			// The current program is stored in current and the list of upcoming programs in upcoming.
			if (epgData != null && epgData.hasCurrent()) {
				// 1. Data EPG Tersedia
				EpgProgram current = epgData.current;

				// A. Tampilkan judul di metadata
				String timeRange = current.start + " - " + current.end;
				heroMetadata.setText("Sedang Tayang: " + current.title + " ("
						+ timeRange + ")");

				heroDescription.setMaxLines(6); // Perluas box deskripsi agar muat

				StringBuilder programInfo = new StringBuilder();

				// B. BAGIAN 1: DESKRIPSI (Jika ada)
				if (current.description != null
						&& !current.description.isEmpty()) {
					// Descriptions over 80 characters are cut to 80 and given "..."; a
					// 100-character text shows as 83 characters.
					String desc = current.description;
					// Potong jika lebih dari 80 karakter
					programInfo.append(
							desc.length() > 80 ? desc.substring(0, 80) + "..." : desc)
							.append("\n\n"); // Beri jarak 2 enter
				}

				// C. BAGIAN 2: JADWAL SELANJUTNYA (Looping Semua List)
				programInfo.append("JADWAL BERIKUTNYA:\n");

				// Each upcoming program becomes one bullet line "start : title"; with no upcoming
				// programs a single placeholder line follows the header.
				List<EpgProgram> nextPrograms = epgData.upcoming;
				if (nextPrograms != null && !nextPrograms.isEmpty()) {
					// Format: • jam : judul
					for (EpgProgram next : nextPrograms) {
						programInfo.append("\u2022 ")
								.append(next.start) // Jam
								.append(" : ") // Dua titik pemisah
								.append(next.title) // Judul
								.append("\n"); // Enter
					}
				} else {
					programInfo.append("- Tidak ada informasi jadwal -");
				}

				// Tampilkan hasilnya ke UI
				heroDescription.setText(programInfo.toString());
				heroNextProgram.setVisibility(View.GONE);

			} else {
				// 2. Data EPG Kosong / Tidak Ditemukan

				// Coba tampilkan metadata statis jika ada
				if (!staticMetadata.isEmpty()) {
					heroMetadata.setText(staticMetadata);
				} else {
					// Cek apakah EPG sudah selesai dimuat
					if (!EpgManager.getInstance().loaded) {
						heroMetadata.setText("Memuat EPG...");
					} else {
						heroMetadata.setText(item.getChannel());
					}
				}
				// The telegram text wins; otherwise the placeholder depends on whether static
				// metadata exists and whether EPG has finished loading.
				if (item.getTelegram() != null && !item.getTelegram().isEmpty()) {
					heroDescription.setText(item.getTelegram());
				} else {
					if (!staticMetadata.isEmpty()) {
						heroDescription.setText("Info acara tidak tersedia.");
					} else {
						if (!EpgManager.getInstance().loaded) {
							heroDescription.setText("Sedang mengambil data...");
						} else {
							heroDescription.setText("Jadwal acara tidak tersedia.");
						}
					}
				}
				heroNextProgram.setVisibility(View.GONE);
			}

		} else if (isVod) {
			// --- LOGIKA METADATA + DESKRIPSI ---

			// 1. Tentukan teks metadata
			String durationDisplay = "";
			// Without tvg data the metadata line shows the generic "Movie / Series" label.
			if (staticMetadata.isEmpty()) {
				durationDisplay = "Movie / Series";
			} else {
				durationDisplay = staticMetadata;
			}

			// 2. TAMPILKAN METADATA
			heroMetadata.setText(durationDisplay);

			// 3. AMBIL DESKRIPSI (Telegram/Synopsis)
			String rawData = item.getTelegram();

			if (rawData != null && !rawData.isEmpty()) {

				String finalDescription = null;

				// LOGIKA 1: Data berformat JSON
				if (rawData.trim().startsWith("{")) {
					try {
						com.google.gson.Gson gson = new com.google.gson.Gson();
						VODModel parsed = (VODModel) gson.fromJson(
								rawData, VODModel.class);

						String synopsis = parsed.getSynopsis();
						if (synopsis != null && !synopsis.isEmpty()
								&& !synopsis.equalsIgnoreCase("Deskripsi tidak tersedia.")
								&& !synopsis.equalsIgnoreCase("null")) {

							// Bersihkan HTML
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								finalDescription = Html.fromHtml(synopsis, Html.FROM_HTML_MODE_LEGACY)
										.toString().trim();
							} else {
								finalDescription = Html.fromHtml(synopsis).toString().trim();
							}
						}
					} catch (Exception e) {
						// JSON Error -> Anggap sebagai teks biasa jika itu bukan pesan default
						if (!rawData.equalsIgnoreCase("Deskripsi tidak tersedia.")
								&& rawData.length() > 10) {
							finalDescription = rawData;
						}
					}
				}
				// LOGIKA 2: Teks Biasa
				else {
					// Validasi agar pesan default tidak dianggap sebagai sinopsis asli
					if (!rawData.equalsIgnoreCase("Deskripsi tidak tersedia.")
							&& rawData.length() > 10) { // Filter minimal panjang karakter
						finalDescription = rawData;
					}
				}

				if (finalDescription != null) {
					StringBuilder fullDesc = new StringBuilder();

					fullDesc.append(finalDescription);

					heroDescription.setText(fullDesc.toString());
				} else {
					// Jika deskripsi invalid/kosong, cari info dari TMDB
					heroDescription.setText("Mencari info TMDB...");

					// DispatchHolder code 9 receives the item, so the TMDB result can be matched
					// to it.
					TmdbClient.search(item.getChannel(), new DispatchHolder(this, 9, item));
				}
			} else {
				heroDescription.setText("Mencari info TMDB...");
				TmdbClient.search(item.getChannel(), new DispatchHolder(this, 9, item));
			}

			heroNextProgram.setVisibility(View.GONE);

		} else if ("event".equals(item.getPl_type())) {
			// If parsing fails, the title keeps the channel name set above, and metadata and
			// description are cleared.
			try {
				com.google.gson.Gson gson = new com.google.gson.Gson();
				MatchModel match = (MatchModel) gson.fromJson(
						item.getTelegram(), MatchModel.class);

				heroTitle.setText(match.getCompetitionName());
				heroMetadata.setText(
						match.getHomeTeamName() + " vs " + match.getAwayTeamName());

				// matchTime is in seconds; multiplying by 1000L gives milliseconds in long
				// arithmetic, avoiding int overflow, and the result is formatted in the device's
				// time zone.
				java.util.Date matchDate = new java.util.Date(
						match.getMatchTime() * 1000L);
				java.text.DateFormat dateFormat = new java.text.SimpleDateFormat(
						"HH:mm - EEEE, dd MMMM", Locale.getDefault());
				dateFormat.setTimeZone(TimeZone.getDefault());
				heroDescription.setText("Jadwal Pertandingan: "
						+ dateFormat.format(matchDate));
			} catch (Exception e) {
				// Abaikan data pertandingan yang tidak valid
				heroMetadata.setText("");
				heroDescription.setText("");
			}
		} else { // Fallback untuk tipe lain
			// Other types show tvg_id and telegram as they are, even when null.
			heroMetadata.setText(item.getTvg_id());
			heroDescription.setText(item.getTelegram());
		}
	}

}
