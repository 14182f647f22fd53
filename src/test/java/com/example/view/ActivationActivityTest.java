/*
 * Drives ActivationActivity under Robolectric through its launch, code login, playlist form,
 * relaunch, link buttons, VPN watch and security dialog, checking views, toasts, started intents,
 * the secure preferences and the manual_playlist table. Every activity is built from the package's
 * launcher intent through launch() or seeded(), the way the launcher would start it. Asynchronous
 * answers are waited for with host.Ui.await and main-looper idling, and sleepIdle is used only
 * where a count has to stay stable. StandIns.start() runs before each test, and the URLs and
 * reports the tests read come from StandIns and ServiceStandIn.
 */
package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static host.Ui.await;
import static host.Ui.sleepIdle;
import static host.Ui.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.listeners.ActivationResultRunnable;

import app.listeners.VpnNetworkCallback;
import com.cyderia.tv.R;

import app.dispatch.DispatchHolder;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import stubs.ServiceStandIn;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    /**
     * Runs before each test, ahead of any activity being built.
     */
    @Before
    public void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void launcherStartsOnTheActivationScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher intent must resolve to this screen, not to the main one.
        assertEquals(ActivationActivity.class.getName(), launch.getComponent().getClassName());
        ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class, launch).setup().get();
        // Idling the main looper lets work posted during startup finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Application Activation", text(activity, R.id.tv_title));
        assertTrue(activity.findViewById(R.id.edit_text_code).isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_activate).getVisibility());
    }

    /** Job 1: LOGIN with no code, then with a code the licence service refuses. */
    @Test
    public void codeLoginRefusedByTheServiceReturnsToCodeInputWithTheCodeKept() {
        ActivationActivity a = launch().get();
        // With the code field empty, the click only raises a toast.
        a.findViewById(R.id.button_activate).performClick();
        assertEquals("Silakan masukkan kode aktivasi", ShadowToast.getTextOfLatestToast());

        type(a, R.id.edit_text_code, "DEMO-1234");
        // A non-empty code starts a verify: progress shows and the button stays disabled until the
        // answer is handled, which is why await polls its enabled state.
        a.findViewById(R.id.button_activate).performClick();
        assertTrue(a.findViewById(R.id.progress_bar_activation).isShown());
        assertFalse(a.findViewById(R.id.button_activate).isEnabled());
        await(() -> a.findViewById(R.id.button_activate).isEnabled());

        // After a refusal the screen is back in code mode with the typed code kept, no screen was
        // started and is_activated is still false.
        assertEquals("Kode aktivasi tidak valid", ShadowToast.getTextOfLatestToast());
        assertEquals("Application Activation", text(a, R.id.tv_title));
        assertTrue(a.findViewById(R.id.edit_text_code).isShown());
        assertEquals("DEMO-1234", text(a, R.id.edit_text_code));
        assertFalse(a.findViewById(R.id.progress_bar_activation).isShown());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.openSecurePrefs().getBoolean("is_activated", false));
    }

    /** Job 2: "Input Playlist" shows the playlist form; "Return to Code Input" goes back. */
    @Test
    public void switchModeShowsThePlaylistFormAndReturnsToCodeInput() {
        ActivationActivity a = launch().get();
        // The same button swaps the whole form both ways, so titles, fields and both button labels
        // are checked after each press.
        a.findViewById(R.id.btn_switch_mode).performClick();
        assertEquals("Input Playlist", text(a, R.id.tv_title));
        assertTrue(a.findViewById(R.id.edit_text_playlist_name).isShown());
        assertTrue(a.findViewById(R.id.edit_text_playlist_url).isShown());
        assertFalse(a.findViewById(R.id.edit_text_code).isShown());
        assertEquals("Save Playlist", text(a, R.id.button_activate));
        assertEquals("Return to Code Input", text(a, R.id.btn_switch_mode));

        a.findViewById(R.id.btn_switch_mode).performClick();
        assertEquals("Application Activation", text(a, R.id.tv_title));
        assertTrue(a.findViewById(R.id.edit_text_code).isShown());
        assertFalse(a.findViewById(R.id.edit_text_playlist_url).isShown());
        assertEquals("LOGIN", text(a, R.id.button_activate));
        assertEquals("Input Playlist", text(a, R.id.btn_switch_mode));
    }

    /** Job 3: a URL that is not http(s) is refused; a good one is stored and opens the main screen. */
    @Test
    public void manualPlaylistIsStoredAndOpensTheMainScreen() {
        ActivationActivity a = launch().get();
        a.findViewById(R.id.btn_switch_mode).performClick();
        type(a, R.id.edit_text_playlist_name, "My TV");
        // An ftp URL is refused before anything is saved, so no screen starts and is_activated
        // stays false.
        type(a, R.id.edit_text_playlist_url, "ftp://127.0.0.1/playlist.m3u");
        a.findViewById(R.id.button_activate).performClick();
        assertEquals("URL harus valid (http/https)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.openSecurePrefs().getBoolean("is_activated", false));

        // A URL under StandIns.contentUrl passes the http(s) check, and saving it marks the app
        // activated in manual mode with the fixed MANUAL_MODE code and Unlimited validity.
        String url = StandIns.contentUrl + "playlist.m3u";
        type(a, R.id.edit_text_playlist_url, url);
        a.findViewById(R.id.button_activate).performClick();
        SharedPreferences prefs = a.openSecurePrefs();
        assertTrue(prefs.getBoolean("is_activated", false));
        assertTrue(prefs.getBoolean("is_manual_playlist", false));
        assertEquals(url, prefs.getString("playlists_url", null));
        assertEquals("MANUAL_MODE", prefs.getString("activation_code", null));
        assertEquals("Unlimited", prefs.getString("valid_until", null));
        // The activity's own helper database must hold exactly one row, with the typed name, the
        // URL and the type live.
        try (Cursor row = a.activationHelper.database.rawQuery("SELECT name, url, type FROM manual_playlist", null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("My TV|" + url + "|live", row.getString(0) + "|" + row.getString(1) + "|" + row.getString(2));
        }
        assertStarted(a, MainActivity.class);
    }

    /** Job 4: code mode verifies again (refused: code input, code kept and prefilled next time). */
    @Test
    public void launchAfterCodeActivationVerifiesAgainAndFallsBackToCodeInput() {
        List<String> afterCreate = new ArrayList<>();
        // The callback snapshots title, code-field visibility and progress visibility right after
        // onCreate, before any verify answer can change them, and afterCreate.get(0) is that first
        // snapshot.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPostCreated(Activity created, Bundle state) {
                afterCreate.add(text((ActivationActivity) created, R.id.tv_title) + "|"
                        + created.findViewById(R.id.edit_text_code).getVisibility() + "|"
                        + created.findViewById(R.id.progress_bar_activation).getVisibility());
            }
            @Override public void onActivityCreated(Activity created, Bundle state) { }
            @Override public void onActivityStarted(Activity started) { }
            @Override public void onActivityResumed(Activity resumed) { }
            @Override public void onActivityPaused(Activity paused) { }
            @Override public void onActivityStopped(Activity stopped) { }
            @Override public void onActivitySaveInstanceState(Activity saved, Bundle state) { }
            @Override public void onActivityDestroyed(Activity destroyed) { }
        });
        // seeded(false, ...) stores a code-mode activation, so setup() starts a new verify of
        // DEMO-1234 instead of opening the main screen.
        ActivationActivity a = seeded(false, "DEMO-1234").setup().get();
        assertEquals("Verifying...|" + View.GONE + "|" + View.VISIBLE, afterCreate.get(0));
        // The code field reappearing is the sign that the refused answer has been handled.
        await(() -> a.findViewById(R.id.edit_text_code).isShown());

        assertEquals("Kode aktivasi tidak valid", ShadowToast.getTextOfLatestToast());
        assertEquals("DEMO-1234", text(a, R.id.edit_text_code));
        // The refusal clears is_activated and playlists_url but keeps activation_code, which the
        // next launch prefills.
        SharedPreferences prefs = a.openSecurePrefs();
        assertFalse(prefs.getBoolean("is_activated", false));
        assertEquals("DEMO-1234", prefs.getString("activation_code", null));
        assertNull(prefs.getString("playlists_url", null));

        // Once is_activated is false, a relaunch shows plain code input with no progress, so it
        // does not verify again.
        ActivationActivity again = launch().get();
        assertEquals("Application Activation", text(again, R.id.tv_title));
        assertFalse(again.findViewById(R.id.progress_bar_activation).isShown());
        assertEquals("DEMO-1234", text(again, R.id.edit_text_code));
    }

    /** Job 4: manual mode goes straight to the main screen. */
    @Test
    public void launchAfterManualActivationOpensTheMainScreen() {
        // seeded(true, "MANUAL_MODE") stores a manual activation, and setup() alone, with no await
        // or idling, must already have started MainActivity and be finishing.
        ActivationActivity a = seeded(true, "MANUAL_MODE").setup().get();
        assertStarted(a, MainActivity.class);
    }

    /** Job 5: the website and pricing buttons open their pages. */
    @Test
    public void websiteAndPricingButtonsOpenTheirPages() {
        ActivationActivity a = launch().get();
        a.findViewById(R.id.btn_web_resmi).performClick();
        // getNextStartedActivity takes intents in order, so each one is read straight after its
        // own click.
        Intent web = shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.btn_perpanjang).performClick();
        Intent pricing = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Intent.ACTION_VIEW, pricing.getAction());
        assertEquals("https", web.getData().getScheme());
        // Both pages share one host, the website is https, and the pricing page differs by its
        // pricing fragment.
        assertEquals(web.getData().getHost(), pricing.getData().getHost());
        assertEquals("pricing", pricing.getData().getFragment());
    }

    /** Job 6: a VPN at launch shows the security dialog; LOGIN shows it too; its exit button leaves the app. */
    @Test
    public void vpnAtLaunchShowsTheSecurityDialogWhoseButtonExits() {
        // The VPN capability is set before the activity is built, so the check at launch already
        // sees it.
        vpnOnTheActiveNetwork();
        ActivationActivity a = launch().get();
        assertEquals("Playback Ditolak: VPN Aktif", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = a.securityDialog;
        assertTrue(dialog.isShowing());
        assertTrue(a.violationReported);
        assertEquals("KONEKSI VPN TERDETEKSI", ((TextView) dialog.findViewById(R.id.security_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.security_message)).getText().toString().contains("VPN"));
        assertEquals("Error Code: NET_SEC_VPN", ((TextView) dialog.findViewById(R.id.security_code)).getText().toString());
        // After the launch-time violation no network callback is registered, unlike the resumed
        // state checked in the next test.
        assertTrue(networkCallbacks().isEmpty());

        dialog.dismiss();
        // After dismissing, LOGIN with a code shows the dialog again instead of starting a verify,
        // so progress stays hidden.
        type(a, R.id.edit_text_code, "DEMO-1234");
        a.findViewById(R.id.button_activate).performClick();
        assertTrue(a.securityDialog.isShowing());
        assertFalse(a.findViewById(R.id.progress_bar_activation).isShown());

        // This SecurityManager turns System.exit into a SecurityException carrying the status, so
        // the test survives the exit button and can check for status 0. checkPermission allows
        // everything else, including setting the manager back to null.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            a.securityDialog.findViewById(R.id.btn_exit_app).performClick();
            fail("the exit button did not end the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Resetting in finally keeps the exit-blocking manager out of later tests.
            System.setSecurityManager(null);
        }
        // The dismissal and finish happen before the exit call, since they are seen after the
        // exception.
        assertFalse(a.securityDialog.isShowing());
        assertTrue(a.isFinishing());
    }

    /** Job 6: onResume registers the VPN watch, a VPN coming up is reported once, onPause unregisters. */
    @Test
    public void vpnWatchIsRegisteredWhileResumedAndReportsAVpnOnce() {
        ActivityController<ActivationActivity> c = launch();
        ActivationActivity a = c.get();
        // While resumed, exactly one callback is registered, a VpnNetworkCallback whose kind is 1.
        List<ConnectivityManager.NetworkCallback> callbacks = networkCallbacks();
        assertEquals(1, callbacks.size());
        assertTrue(callbacks.get(0) instanceof VpnNetworkCallback && ((VpnNetworkCallback) callbacks.get(0)).kind == 1);
        // No dialog exists yet, since no VPN was present at launch.
        assertNull(a.securityDialog);

        // REPORTS is counted before the event, so only reports caused here are measured.
        int before = ServiceStandIn.REPORTS.size();
        // Calling onAvailable directly acts as a network coming up. The report arrives
        // asynchronously, hence await.
        callbacks.get(0).onAvailable(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetwork());
        await(() -> ServiceStandIn.REPORTS.size() > before);
        // The short idle gives any duplicate report time to arrive, so an exact count of before +
        // 1 shows it was sent once.
        sleepIdle(300);
        assertEquals(before + 1, ServiceStandIn.REPORTS.size());
        assertTrue(ServiceStandIn.REPORTS.get(before).contains("\"reason\":\"VPN Active\""));
        assertTrue(a.securityDialog.isShowing());
        assertEquals("Error Code: NET_SEC_VPN", ((TextView) a.securityDialog.findViewById(R.id.security_code)).getText().toString());

        // Each pause unregisters the callback and each resume registers one again.
        c.pause();
        assertTrue(networkCallbacks().isEmpty());
        c.resume();
        assertEquals(1, networkCallbacks().size());
        // a VPN still up when the screen pauses: the watch is let go all the same
        vpnOnTheActiveNetwork();
        c.pause();
        assertTrue(networkCallbacks().isEmpty());
    }

    /** The verify answer as ActivationResultRunnable reads it: only this test's own call feeds it a success. */
    @Test
    public void verifyAnswersStoreAnAcceptedCodeAndRefuseEverythingElse() {
        ActivationActivity a = launch().get();
        DispatchHolder holder = new DispatchHolder(a, 7, "DEMO-1234");
        // Running the runnable directly on the test thread feeds canned answers with no network
        // call. An error status toasts the server's message, and a body that is not JSON toasts
        // the generic invalid-response text.
        new ActivationResultRunnable(holder, "{\"status\":\"error\",\"message\":\"Kode kadaluarsa\"}", "DEMO-1234", 9).run();
        assertEquals("Kode kadaluarsa", ShadowToast.getTextOfLatestToast());
        new ActivationResultRunnable(holder, "not json", "DEMO-1234", 9).run();
        assertEquals("Respon server tidak valid", ShadowToast.getTextOfLatestToast());
        // Neither failure stores an activation or starts a screen.
        assertFalse(a.openSecurePrefs().getBoolean("is_activated", false));
        assertNull(shadowOf(a).getNextStartedActivity());

        // A success stores each data field: playlists_url, valid_until and token as session_token,
        // with is_manual_playlist false and the code taken from the runnable's argument.
        new ActivationResultRunnable(holder, "{\"status\":\"success\",\"data\":{\"playlists_url\":\"" + StandIns.configUrl
                + "\",\"valid_until\":\"2031-01-01\",\"token\":\"T1\"}}", "DEMO-1234", 9).run();
        SharedPreferences prefs = a.openSecurePrefs();
        assertTrue(prefs.getBoolean("is_activated", false));
        assertFalse(prefs.getBoolean("is_manual_playlist", true));
        assertEquals("DEMO-1234", prefs.getString("activation_code", null));
        assertEquals(StandIns.configUrl, prefs.getString("playlists_url", null));
        assertEquals("2031-01-01", prefs.getString("valid_until", null));
        assertEquals("T1", prefs.getString("session_token", null));
        assertStarted(a, MainActivity.class);
    }

    /** A verify request that never reaches the service goes back to code input with its reason. */
    @Test
    public void verifyThatCannotReachTheServiceReturnsToCodeInput() throws Exception {
        ActivationActivity a = launch().get();
        String base = System.getProperty("keys.base_url");
        // Binding port 0 on loopback picks a free port, and closing it at once leaves a port
        // nothing listens on, so the verify cannot connect.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        // keys.base_url is pointed at that dead port only for the click and is restored in finally
        // for the other tests.
        System.setProperty("keys.base_url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        closed.close();
        try {
            type(a, R.id.edit_text_code, "DEMO-1234");
            a.findViewById(R.id.button_activate).performClick();
            await(() -> a.findViewById(R.id.button_activate).isEnabled());
        } finally {
            System.setProperty("keys.base_url", base);
        }
        // The toast is a fixed prefix followed by the connection error's own text, which varies,
        // so only the prefix is compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Gagal terhubung ke server: "));
        assertTrue(a.findViewById(R.id.edit_text_code).isShown());
        assertEquals("DEMO-1234", text(a, R.id.edit_text_code));
    }

    /** The dialog's texts follow the reason: the first matching group wins, anything else is general. */
    @Test
    public void securityDialogTextsFollowTheReason() {
        ActivationActivity a = launch().get();
        // Each row is reason, expected title and expected code. The reason doubles as the
        // assertion message, so a failing row names itself.
        String[][] cases = {
                {"ADB Enabled", "USB DEBUGGING AKTIF", "Error Code: DEV_SEC_ADB"},
                {"Integrity Tamper", "Aplikasi Telah Dimodifikasi", "Error Code: SEC_INTEGRITY_FAIL"},
                {"Frida Hook", "LINGKUNGAN TIDAK AMAN", "Error Code: ENV_SEC_RISK"},
                {"XPOSED FRAMEWORK DETECTED", "AKSES DIBATASI", "Error Code: GEN_SEC_FAIL"}};
        for (String[] c : cases) {
            // a.securityDialog is read after each call, so it must refer to the dialog just shown,
            // and dismissing keeps one open at a time.
            a.showSecurityDialog(c[0]);
            assertEquals(c[0], c[1], ((TextView) a.securityDialog.findViewById(R.id.security_title)).getText().toString());
            assertEquals(c[0], c[2], ((TextView) a.securityDialog.findViewById(R.id.security_code)).getText().toString());
            a.securityDialog.dismiss();
        }
        // The unmatched last reason is also quoted in parentheses in the general message, read
        // from that last, now dismissed, dialog.
        assertTrue(((TextView) a.securityDialog.findViewById(R.id.security_message)).getText().toString()
                .contains("(XPOSED FRAMEWORK DETECTED)"));
    }

    /**
     * Builds the activity, runs it through resume, then idles the main looper so work posted at
     * startup has run before the test looks.
     */
    private static ActivityController<ActivationActivity> launch() {
        ActivityController<ActivationActivity> c = controller().setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Uses the package's launcher intent, so the activity gets the same intent as a real launch.
     * The controller returned here has not created the activity yet.
     */
    private static ActivityController<ActivationActivity> controller() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(ActivationActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The encrypted preferences as an activation would have stored them, through the app's own opener. */
    private static ActivityController<ActivationActivity> seeded(boolean manual, String code) {
        ActivityController<ActivationActivity> c = controller();
        // c.get() is the not-yet-created activity, whose openSecurePrefs already works. commit
        // must succeed so the values are written before setup runs onCreate.
        assertTrue(c.get().openSecurePrefs().edit().putBoolean("is_activated", true).putBoolean("is_manual_playlist", manual)
                .putString("activation_code", code).putString("playlists_url", StandIns.configUrl)
                .putString("valid_until", "2031-01-01").commit());
        return c;
    }

    private static void vpnOnTheActiveNetwork() {
        // Adds VPN transport to the capabilities of the current active network, the same
        // hasTransport check SecurityUtils.isVpnActive makes.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static List<ConnectivityManager.NetworkCallback> networkCallbacks() {
        // Copies the shadow's registered callbacks, so later registrations or removals cannot
        // change a list a test already holds.
        return new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).getNetworkCallbacks());
    }

    private static void type(ActivationActivity a, int id, String value) {
        EditText field = a.findViewById(id);
        // Focuses the field first, as a user would, then replaces its whole text.
        field.requestFocus();
        field.setText(value);
    }

    private static void assertStarted(ActivationActivity a, Class<?> screen) {
        // Takes the next started intent, so the assertion fails when nothing was started. It also
        // requires the activation screen to be finishing.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
