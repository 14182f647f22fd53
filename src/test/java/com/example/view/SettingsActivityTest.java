package com.example.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.Ui.await;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyderia.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Map;

import security.SecurityUtils;
import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void standIns() throws Exception {
        StandIns.start();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV: D-pad, no touch
    }

    /** The encrypted preferences, through the app's own opener. */
    private static SharedPreferences prefs() {
        // The activity is only constructed, never set up; it serves for its preferences opener
        // alone.
        return Robolectric.buildActivity(SettingsActivity.class).get().openSecurePrefs();
    }

    /** As a manual playlist login stores it (ActivationClickListener). */
    private static void seedManual() {
        // Five keys, which the cancelled-logout test counts.
        prefs().edit().putBoolean("is_activated", true).putBoolean("is_manual_playlist", true)
                .putString("playlists_url", StandIns.contentUrl + "playlist.m3u")
                .putString("activation_code", "MANUAL_MODE").putString("valid_until", "Unlimited").apply();
    }

    /** As an activation with a code stores it (ActivationActivity.saveActivationData); code null: none stored. */
    private static void seedCode(String code) {
        SharedPreferences.Editor editor = prefs().edit().putBoolean("is_activated", true)
                .putBoolean("is_manual_playlist", false).putString("playlists_url", StandIns.configUrl)
                .putString("valid_until", "2099-12-31").putString("session_token", "standin-token");
        // Leaving the code out lets a test see how the service treats a request without one.
        if (code != null) editor.putString("activation_code", code);
        editor.commit();
    }

    /** Opened as the home screen's settings button opens it. */
    private static SettingsActivity open() {
        // Built with no intent extras, as the settings button opens it.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void click(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs work posted by the click, such as a tab switch or a started link.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks Logout and then the dialog's button. */
    private static void logout(SettingsActivity activity, int button) {
        click(activity, R.id.btn_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel is focused when the dialog opens, so a confirm press on the D-pad has to be a
        // deliberate move.
        assertTrue(dialog.findViewById(R.id.btn_dialog_cancel).isFocused());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void assertLoggedOut(SettingsActivity activity, String code) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        // These flags clear the task, so going back cannot return to the settings screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
        // Exactly two entries remain: the kept code and is_activated set to false; Map.of rejects
        // null, so code must be non-null.
        assertEquals(Map.of("activation_code", code, "is_activated", false), prefs().getAll());
    }

    /** Runs body with the service's base URL pointing at a port where nothing listens. */
    private static void withServiceUnreachable(ThrowingRunnable body) throws Exception {
        String base = System.getProperty("keys.base_url");
        int port;
        // Port 0 lets the system choose a free port; the socket closes at the end of the try, so
        // nothing listens there and connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("keys.base_url", "http://127.0.0.1:" + port + "/");
        try {
            body.run();
        } finally {
            // Restores the previous base URL even when the body fails.
            System.setProperty("keys.base_url", base);
        }
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so the body can call await.
     */
    interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** A D-pad move, as the window moves focus for it (ViewRootImpl's focus navigation). */
    private static void move(View from, int direction) {
        assertTrue(from.isFocused());
        // focusSearch picks the view that a D-pad press in that direction would move to, and the
        // move is then made with requestFocus.
        View next = from.focusSearch(direction);
        assertTrue(next.requestFocus(direction));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertTab(SettingsActivity activity, boolean about) {
        assertEquals(about ? View.GONE : View.VISIBLE, activity.accountContent.getVisibility());
        assertEquals(about ? View.VISIBLE : View.GONE, activity.aboutContent.getVisibility());
        assertEquals(about, activity.tabAbout.isSelected());
        assertEquals(!about, activity.tabAccount.isSelected());
    }

    @Test
    public void tabsSwitchByClickAndByFocus() {
        seedManual();
        SettingsActivity activity = open();
        assertTab(activity, false);
        // Moving focus down from the Account tab onto About selects About without a click.
        move(activity.tabAccount, View.FOCUS_DOWN);
        assertTrue(activity.tabAbout.isFocused());
        assertTab(activity, true);
        // Any app name, followed by a space and v1.0.
        assertTrue(activity.appVersionText.getText().toString().matches(".+ v1\\.0"));
        click(activity, R.id.tab_account);
        assertTab(activity, false);
        click(activity, R.id.tab_about);
        assertTab(activity, true);
        move(activity.tabAbout, View.FOCUS_UP);
        assertTab(activity, false);
    }

    @Test
    public void manualModeShowsTheLocalAccountWithoutARequest() {
        seedManual();
        SettingsActivity activity = open();
        // Manual mode fills the panel locally, and the spinner stays hidden because no request is
        // made.
        assertEquals("MANUAL PLAYLIST", activity.kodeValue.getText().toString());
        assertEquals("Unlimited (Lokal)", activity.expiryValue.getText().toString());
        assertEquals(SecurityUtils.getDeviceName(), activity.deviceValue.getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void accountWithACodeFillsFromTheAccountService() throws Exception {
        seedCode("STANDIN-4242");
        SettingsActivity activity = open();
        await(() -> activity.progressBar.getVisibility() == View.GONE);
        // The code shown is the one the service returns, not the stored STANDIN-4242.
        assertEquals("STANDIN-0000", activity.kodeValue.getText().toString());
        assertEquals("2099-12-31", activity.expiryValue.getText().toString());
        assertEquals("Stand-in Android TV", activity.deviceValue.getText().toString());
    }

    @Test
    public void contactAndPackageButtonsOpenTheirLinks() {
        seedManual();
        SettingsActivity activity = open();
        int[] buttons = {R.id.btn_extend_package, R.id.btn_telegram_settings, R.id.btn_whatsapp_settings, R.id.tv_developer_link};
        String[] links = {"https://streaming-portal.example/#pricing", "https://streaming-portal.example",
                "https://wa.me/620000000000", "https://wa.me/620000000000?text=" + Uri.encode("Halo Tim Dukungan, saya butuh bantuan terkait aplikasi Streamku.")};
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(links[i], intent.getDataString());
        }
    }

    @Test
    public void logoutAsksFirstAndInManualModeLogsOutAtOnce() {
        seedManual();
        SettingsActivity activity = open();
        logout(activity, R.id.btn_dialog_cancel);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // Cancelling leaves all five seeded keys in place.
        assertEquals(5, prefs().getAll().size());
        logout(activity, R.id.btn_dialog_confirm);
        assertLoggedOut(activity, "MANUAL_MODE");
    }

    @Test
    public void logoutWithACodeResetsTheDeviceFirst() throws Exception {
        seedCode("STANDIN-4242");
        SettingsActivity activity = open();
        await(() -> activity.progressBar.getVisibility() == View.GONE);
        logout(activity, R.id.btn_dialog_confirm);
        // With a code, confirming first shows the spinner and starts nothing; only after the
        // device reset answers does the screen finish.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        await(activity::isFinishing);
        assertLoggedOut(activity, "STANDIN-4242");
    }

    @Test
    public void withoutAStoredCodeTheServiceRefusesAndLogoutNeedsNoReset() throws Exception {
        seedCode(null);
        SettingsActivity activity = open();
        await(() -> activity.progressBar.getVisibility() == View.GONE);
        // Without a stored code the account request is refused, and the code field shows a dash.
        assertEquals("Kode aktivasi tidak ditemukan", ShadowToast.getTextOfLatestToast());
        assertEquals("-", activity.kodeValue.getText().toString());
        logout(activity, R.id.btn_dialog_confirm);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        // Nothing is kept at all, not even an activation code, so the store ends up empty.
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void anUnreachableServiceShowsItsMessageAndKeepsTheUserLoggedIn() throws Exception {
        seedCode("STANDIN-4242");
        withServiceUnreachable(() -> {
            SettingsActivity activity = open();
            await(() -> activity.progressBar.getVisibility() == View.GONE);
            // Both the account load and the logout fail with connection toasts, and the stored
            // activation stays as it was.
            assertEquals("Gagal memuat info akun. Periksa koneksi Anda.", ShadowToast.getTextOfLatestToast());
            logout(activity, R.id.btn_dialog_confirm);
            await(() -> activity.progressBar.getVisibility() == View.GONE);
            assertEquals("Gagal logout. Periksa koneksi Anda.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
            assertEquals("STANDIN-4242", prefs().getString("activation_code", ""));
            assertTrue(prefs().getBoolean("is_activated", false));
        });
    }
}
