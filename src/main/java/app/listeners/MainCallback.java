/*
 * Handles Retrofit answers for the main screen; the action number picks which request they belong
 * to. Action 0 is the playlist configuration, 1 the hero promos, 2 VOD, 3 series, and any other
 * value events. Configuration and promos are handled in place. VOD, series and event bodies go to
 * a ResponseRunnable on a new thread with codes 12, 13 and 14. Failures for action 1 are silent;
 * all others show a message.
 */
package app.listeners;

import app.adapter.PromoAdapter;
import app.adapter.SidebarAdapter;
import app.pager.PromoPageCallback;
import com.example.models.EncryptedPayload;
import com.example.models.HotelPromo;
import com.example.models.HotelResponse;
import com.example.models.PlaylistSource;
import com.example.utils.ApiKeys;
import com.example.view.MainActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class MainCallback implements retrofit2.Callback {
    public final MainActivity activity; public final int action;
    /** The source being loaded when the request was made: a later answer for it is not shown under another. */
    public final PlaylistSource source;
    public MainCallback(MainActivity activity, int action) {
        this.activity = activity; this.action = action;
        this.source = activity.currentSource;
    }
    private final void ignoreFailure(retrofit2.Call call, Throwable t) {}

    @Override public final void onFailure(retrofit2.Call call, Throwable t) {
        switch(action) {
            // A failure message mentioning VPN or Security Violation opens the security dialog.
            // Any other failure, including one with a null message, shows the connection error
            // text with that message appended.
            case 0: String err = t.getMessage(); if (err != null && (err.contains("VPN") || err.contains("Security Violation"))) activity.showSecurityDialog("VPN Active (Retrofit Block)"); else activity.showMessage("Gagal terhubung: " + err); break;
            case 1: break;
            case 2: activity.showMessage("Error VOD."); break;
            case 3: activity.showMessage("Error Series."); break;
            default: activity.showMessage("Error Event."); break;
        }
    }
    @Override public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        switch(action) {
            case 0:
                ArrayList<String> menuTypes = activity.menuTypes;
                // The body must be an EncryptedPayload with a non-null payload. Otherwise an
                // ActivityActionRunnable with code 9 is posted to the UI thread.
                if (response.isSuccessful() && response.body() != null && ((EncryptedPayload) response.body()).getPayload() != null) {
                    // The payload and the API key are passed to d.v. A null result shows an error
                    // message; any other string is parsed as a JSON list of sources.
                    String plain = com.bumptech.glide.d.v(((EncryptedPayload) response.body()).getPayload(), new ApiKeys().getApiKey());
                    if(plain != null) try {
                        Gson gs = new Gson();
                        // The token subclass supplies the full List<PlaylistSource> type, so Gson
                        // builds typed elements. Any parse exception shows a corrupt-data message.
                        List<PlaylistSource> servers = gs.fromJson(plain, new PlaylistSourceListToken().type);
                        // A null or empty list stops here, before the menu is grouped or built.
                        if (servers == null || servers.isEmpty()) { activity.showMessage("Tidak ada playlist ditemukan."); return; }
                        activity.groupPlaylists(servers); activity.setupMenu();
                        if(!menuTypes.isEmpty()) {
                            // Selection moves to the first sidebar row. Both the old row and row 0
                            // are redrawn, so the highlight moves, for example from row 3 to row
                            // 0. Then the first menu type's category is shown.
                            SidebarAdapter sidebar = activity.menuAdapter; int oldItem = sidebar.selectedPosition; sidebar.selectedPosition = 0; sidebar.notifyItemChanged(oldItem); sidebar.notifyItemChanged(0); activity.showCategory(menuTypes.get(0));
                        }
                    } catch (Exception e) { activity.showMessage("Data server korup."); }
                    else activity.showMessage("Gagal mendekripsi konfigurasi.");
                } else activity.runOnUiThread(new ActivityActionRunnable(activity, 9));
                break;
            case 1:
                if (response.isSuccessful() && response.body() != null) {
                    List<HotelPromo> list = ((HotelResponse) response.body()).data;
                    if(list != null && !list.isEmpty()) {
                        // The pager adapter is replaced only when the promo list has entries, and
                        // a new page callback is registered on each such response.
                        PromoAdapter adapter = new PromoAdapter(list); activity.heroViewPager.setAdapter(adapter);
                        activity.heroViewPager.registerOnPageChangeCallback(new PromoPageCallback(this));
                    }
                }
                break;
            case 2:
                // Parsing runs on a separate thread; code 12 tells the runnable which kind of
                // content the response holds.
                if (response.isSuccessful() && response.body() != null) new Thread(new ResponseRunnable(this, 12, response)).start();
                else activity.showMessage("Gagal memuat VOD.");
                break;
            case 3:
                if (response.isSuccessful() && response.body() != null) new Thread(new ResponseRunnable(this, 13, response)).start();
                else activity.showMessage("Gagal memuat Series.");
                break;
            default:
                if (response.isSuccessful() && response.body() != null) new Thread(new ResponseRunnable(this, 14, response)).start();
                else activity.showMessage("Gagal memuat Event.");
                break;
        }
    }
}
