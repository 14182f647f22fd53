package app.callbacks;

import android.util.Log;

import com.example.models.CategoriesModel;
import com.example.models.PlaylistModel;
import com.example.models.PlaylistSource;
import com.example.utils.m3u_reader.M3uChannel;
import com.example.utils.m3u_reader.M3uParser;
import com.example.utils.m3u_reader.M3uPlaylist;
import com.example.view.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.dispatch.DispatchHolder;
import app.epg.EpgManager;
import app.listeners.ActivityActionRunnable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The OkHttp callback of the M3U download. holder is the DispatchHolder of the request (state the
 * MainActivity, target the user agent); the body is parsed as it streams in, one PlaylistModel per
 * channel and one CategoriesModel per group-title, and the playlist's url-tvg starts the EPG.
 */
public final class M3uStreamCallback implements Callback {
    public final int kind;
    public final DispatchHolder holder;
    /** The source being loaded when the download started (publish drops the rows once another is picked). */
    public final PlaylistSource source;

    public M3uStreamCallback(int kind, DispatchHolder holder) {
        this.kind = kind;
        this.holder = holder;
        this.source = ((MainActivity) holder.state).currentSource;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) {
        MainActivity activity = (MainActivity) holder.state;
        M3uPlaylist playlist;
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                fail("HTTP " + response.code());
                return;
            }
            playlist = M3uParser.parse(new BufferedReader(new InputStreamReader(body.byteStream(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            fail(e.getMessage() != null ? e.getMessage() : e.toString());
            return;
        }
        String plType = CategoryBuilder.plType(source, "live");
        Map<String, CategoriesModel> groups = new LinkedHashMap<>();
        for (Object o : playlist.channels) {
            CategoryBuilder.add(groups, ((M3uChannel) o).getGroupTitle(), "Lainnya", toPlaylist((M3uChannel) o, plType));
        }
        Log.d("M3UReader1", "Playlist selesai: " + playlist.channels.size() + " channel, " + groups.size() + " kategori");
        if (!playlist.headerTags.isEmpty()) {
            EpgManager.getInstance().load((String) playlist.headerTags.get(0));
        }
        CategoryBuilder.publish(activity, source, new ArrayList<>(groups.values()), CategoryBuilder.M3U_EMPTY, CategoryBuilder.M3U_DONE);
    }

    static PlaylistModel toPlaylist(M3uChannel channel, String plType) {
        PlaylistModel item = new PlaylistModel();
        item.setChannel(channel.getTitle());
        item.setUrl(channel.getUrl());
        item.setImg(channel.getTvgLogo());
        item.setTvg_id(channel.getTvgId());
        item.setTvg_date(channel.getTvgDate());
        item.setTelegram(channel.getSynopsis());
        item.setType(channel.getType());
        // Live channels have no VOD orientation and get the landscape TV poster.
        item.setVodOrientation(channel.getTypeVod());
        item.setLicense_type(channel.getLicenseType());
        item.setLicense_key(channel.getLicenseKey());
        item.setManifest_type(channel.getManifestType());
        item.setUser_agent(channel.getHttpUserAgent());
        item.setReferrer_value(channel.getHttpReferrer());
        item.setOrigin_value(channel.getHttpOrigin());
        item.setCustom_http_value(channel.getExtHttpHeaders());
        item.setPl_type(plType);
        return item;
    }

    /** "Gagal memuat playlist: ..." (or the security dialog) on the UI thread, spinner off. */
    void fail(String message) {
        MainActivity activity = (MainActivity) holder.state;
        Log.e("M3UReader1", "Gagal memuat playlist: " + message);
        activity.runOnUiThread(() -> {
            holder.showPlaylistError(message);
            new ActivityActionRunnable(activity, CategoryBuilder.M3U_DONE).run();
        });
    }
}
