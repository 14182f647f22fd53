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

public final class MainCallback implements p6.f_2 {
    public final MainActivity activity; public final int action;
    public MainCallback(MainActivity activity, int action) {
        this.activity = activity; this.action = action;
    }
    private final void ignoreFailure(p6.c_2 call, Throwable t) {}

    @Override public final void e(p6.c_2 call, Throwable t) {
        switch(action) {
            case 0: String err = t.getMessage(); if (err != null && (err.contains("VPN") || err.contains("Security Violation"))) activity.showSecurityDialog("VPN Active (Retrofit Block)"); else activity.showError(android.support.v4.media.u_2.u("Gagal terhubung: ", err)); break;
            case 1: break;
            case 2: activity.showError("Error VOD."); break;
            case 3: activity.showError("Error Series."); break;
            default: activity.showError("Error Event."); break;
        }
    }
    @Override public final void h(p6.c_2 call, p6.p0_2 response) {
        switch(action) {
            case 0:
                ArrayList<String> menuTypes = activity.menuTypes;
                if (((z5.c0_2) response.c).o() && response.b != null && ((EncryptedPayload) response.b).getPayload() != null) {
                    String plain = com.bumptech.glide.d.v(((EncryptedPayload) response.b).getPayload(), new ApiKeys().getApiKey());
                    if(plain != null) try {
                        Gson gs = new Gson();
                        List<PlaylistSource> servers = gs.fromJson(plain, new PlaylistSourceListToken().type);
                        if (servers == null || servers.isEmpty()) { activity.showError("Tidak ada playlist ditemukan."); return; }
                        activity.groupPlaylists(servers); activity.setupMenu();
                        if(!menuTypes.isEmpty()) {
                            SidebarAdapter sidebar = activity.menuAdapter; int oldItem = sidebar.selectedPosition; sidebar.selectedPosition = 0; sidebar.notifyItemChanged(oldItem); sidebar.notifyItemChanged(0); activity.showCategory(menuTypes.get(0));
                        }
                    } catch (Exception e) { activity.showError("Data server korup."); }
                    else activity.showError("Gagal mendekripsi konfigurasi.");
                } else activity.runOnUiThread(new ActivityActionRunnable(activity, 9));
                break;
            case 1:
                if (((z5.c0_2) response.c).o() && response.b != null) {
                    List<HotelPromo> list = ((HotelResponse) response.b).data;
                    if(list != null && !list.isEmpty()) {
                        PromoAdapter adapter = new PromoAdapter(list); activity.heroViewPager.setAdapter(adapter);
                        activity.heroViewPager.c.b.add(new PromoPageCallback(this));
                    }
                }
                break;
            case 2:
                if (((z5.c0_2) response.c).o() && response.b != null) new Thread(new androidx.lifecycle.c_2(this, 12, response)).start();
                else activity.showError("Gagal memuat VOD.");
                break;
            case 3:
                if (((z5.c0_2) response.c).o() && response.b != null) new Thread(new androidx.lifecycle.c_2(this, 13, response)).start();
                else activity.showError("Gagal memuat Series.");
                break;
            default:
                if (((z5.c0_2) response.c).o() && response.b != null) new Thread(new androidx.lifecycle.c_2(this, 14, response)).start();
                else activity.showError("Gagal memuat Event.");
                break;
        }
    }
}
