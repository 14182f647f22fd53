/*
 * Routes a click to one of nine actions chosen by an integer kind fixed at construction, with an
 * untyped target and payload whose real types depend on that kind. The actions exit the app, open
 * a source-picker dialog, play an episode, reset activation on the server, open detail screens for
 * matches and playlists, switch the playlist source, or mark one subtitle as selected. Kinds 1 and
 * 8 work as a pair: the picker built in kind 1 gives its adapter a holder with the activity and
 * dialog, and kind 8 reads them back when a row is clicked. Any kind above 8 falls to the subtitle
 * branch.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContentAdapter;
import app.adapter.MediaListAdapter;
import app.adapter.SeriesHost;
import app.dispatch.DispatchHolder;
import app.network.ApiClient;
import app.network.ApiService;

import com.example.models.MatchModel;
import com.example.models.PlaylistModel;
import com.example.models.PlaylistSource;
import com.example.models.SubtitleModel;
import com.example.models.VODModel;
import com.example.utils.ApiKeys;
import com.example.view.DetailsActivity;
import com.example.view.MainActivity;
import com.example.view.SeriesDetailsActivity;
import com.example.view.SettingsActivity;
import com.cyderia.tv.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import security.SecurityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Values 0 to 8 have their own case, and every other
     * value, negative ones included, takes the subtitle branch.
     */
    private final int kind;
    /**
     * Target and payload are cast according to kind. An instance built with a pair that does not
     * match its kind throws ClassCastException on the first click, not at construction.
     */
    private final Object target;
    private final Object payload;

    public ActionClickListener(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            // Dismisses the dialog first, then finishes every activity in the task and ends the
            // process with exit status 0, so nothing after this case runs.
            case 0:
                MainActivity activity0 = (MainActivity) target;
                Dialog dialog0 = (Dialog) payload;
                int flags0 = MainActivity.NO_FLAGS;
                activity0.getClass();
                dialog0.dismiss();
                activity0.finishAffinity();
                System.exit(0);
                return;
            // Opens the source picker. The arrow turns to 180 degrees over 300 ms and the dismiss
            // listener turns it back, so the arrow follows the dialog whether it is closed by a
            // pick or by back.
            case 1:
                MainActivity activity = (MainActivity) target;
                List<PlaylistSource> sources = (List<PlaylistSource>) payload;
                int flags = MainActivity.NO_FLAGS;
                View arrowView = activity.submenuArrow;
                if (arrowView != null) {
                    arrowView.animate().rotation(180.0f).setDuration(300L).start();
                }
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_source_selection);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog.setOnDismissListener(new ArrowResetDismissListener(activity));
                RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.recycler_source);
                rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                // The holder carries the activity and this dialog. Kind 8 unpacks both from it
                // when a source is picked.
                rv.setAdapter(new ContentAdapter(sources, new DispatchHolder(activity, 13, dialog), 2));
                dialog.show();
                return;
            // Kinds 2 and 4 both play the payload episode. Kind 4 reaches the activity through
            // SeriesHost and then casts it, so its target must actually be a
            // SeriesDetailsActivity.
            case 2:
                SeriesDetailsActivity activity2 = (SeriesDetailsActivity) target;
                VODModel.EpisodeModel episode = (VODModel.EpisodeModel) payload;
                int flags2 = SeriesDetailsActivity.defaultFlags;
                activity2.playEpisode(episode);
                return;
            // Resets activation with the server. After the dialog is dismissed, a manual playlist
            // or an empty stored activation code leads straight to logout with no request. If the
            // secure prefs cannot be opened, the click ends after the dismiss. Otherwise progress
            // is shown and SettingsRequestCallback in mode 1 handles the reply.
            case 3:
                SettingsActivity activity3 = (SettingsActivity) target;
                Dialog dialog2 = (Dialog) payload;
                int flags3 = SettingsActivity.defaultFlags;
                dialog2.dismiss();
                SharedPreferences prefs = activity3.openSecurePrefs();
                if (prefs != null) {
                    if (prefs.getBoolean("is_manual_playlist", false)) {
                        activity3.logout();
                        return;
                    }
                    String savedCode = prefs.getString("activation_code", "");
                    String currentDeviceId = SecurityUtils.getDeviceId(activity3);
                    if (savedCode.isEmpty()) {
                        activity3.logout();
                        return;
                    }
                    activity3.setProgressVisible(true);
                    JSONObject json = new JSONObject();
                    try {
                        json.put("code", savedCode);
                        json.put("device_id", currentDeviceId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestBody requestBody = RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8"));
                    (ApiClient.with(activity3).create()).postPayload(new ApiKeys().getEndpointReset(), requestBody).enqueue(new SettingsRequestCallback(activity3, 1));
                    return;
                }
                return;
            case 4:
                SeriesHost seriesHost = (SeriesHost) target;
                VODModel.EpisodeModel episode2 = (VODModel.EpisodeModel) payload;
                ((SeriesDetailsActivity) seriesHost).playEpisode(episode2);
                return;
            // Wraps a match as a live playlist. For home team A and away team B the channel reads
            // "A vs B". User agent and referer are copied only when non-null, so null values leave
            // the model's own defaults in place.
            case 5:
                MediaListAdapter adapter = (MediaListAdapter) target;
                MatchModel match = (MatchModel) payload;
                adapter.getClass();
                PlaylistModel playlist = new PlaylistModel();
                playlist.setChannel(match.getHomeTeamName() + " vs " + match.getAwayTeamName());
                playlist.setUrl(match.getStreamUrl());
                playlist.setType("live");
                if (match.getUserAgent() != null) {
                    playlist.setUser_agent(match.getUserAgent());
                }
                if (match.getReferer() != null) {
                    playlist.setReferrer_value(match.getReferer());
                }
                Intent matchIntent = new Intent(adapter.context, DetailsActivity.class);
                matchIntent.putExtra("playlist", playlist);
                adapter.context.startActivity(matchIntent);
                return;
            // Matches pl_type case-insensitively, so "Series" and "SERIES" both open the series
            // screen. That screen receives the raw JSON string from getTelegram rather than the
            // model. Anything else passes the whole model to DetailsActivity.
            case 6:
                MediaListAdapter adapter2 = (MediaListAdapter) target;
                PlaylistModel playlist2 = (PlaylistModel) payload;
                adapter2.getClass();
                if ("series".equalsIgnoreCase(playlist2.getPl_type())) {
                    Intent intent = new Intent(adapter2.context, SeriesDetailsActivity.class);
                    intent.putExtra("SERIES_DATA_JSON", playlist2.getTelegram());
                    adapter2.context.startActivity(intent);
                } else {
                    Intent intent = new Intent(adapter2.context, DetailsActivity.class);
                    intent.putExtra("playlist", playlist2);
                    adapter2.context.startActivity(intent);
                }
                return;
            // Same routing as kind 6 but with a case-sensitive check, so "Series" opens
            // DetailsActivity here. The adapter's context must be a MainActivity or the cast
            // fails.
            case 7:
                ContentAdapter adapter3 = (ContentAdapter) target;
                PlaylistModel playlist3 = (PlaylistModel) payload;
                MainActivity activity4 = (MainActivity) adapter3.context;
                if ("series".equals(playlist3.getPl_type())) {
                    Intent intent = new Intent(activity4, SeriesDetailsActivity.class);
                    intent.putExtra("SERIES_DATA_JSON", playlist3.getTelegram());
                    activity4.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity4, DetailsActivity.class);
                    intent.putExtra("playlist", playlist3);
                    activity4.startActivity(intent);
                }
                return;
            // Applies a pick from the source picker. The chosen name goes into the submenu label
            // when the label exists, the source is loaded, and the dialog is dismissed last, which
            // fires the arrow reset.
            case 8:
                ContentAdapter adapter4 = (ContentAdapter) target;
                PlaylistSource sourceItem = (PlaylistSource) payload;
                // Here the adapter's context is the holder built in kind 1.
                DispatchHolder holder = (DispatchHolder) adapter4.context;
                MainActivity activity5 = (MainActivity) holder.state;
                Dialog sourceDialog = (Dialog) holder.target;
                TextView submenuText = activity5.submenuText;
                if (submenuText != null) {
                    submenuText.setText(sourceItem.getName());
                }
                activity5.loadSource(sourceItem);
                sourceDialog.dismiss();
                return;
            // Marks the clicked subtitle as the only selected one. Both inner branches do the same
            // work. The chosen model is stored in slot 0 of the shared one-element array, so any
            // code holding that array sees the choice.
            default:
                MediaListAdapter adapter5 = (MediaListAdapter) target;
                SubtitleModel subtitle = (SubtitleModel) payload;
                SubtitleTrackHolder trackHolder = (SubtitleTrackHolder) adapter5.extra;
                switch (trackHolder.index) {
                    case 0:
                        SubtitleModel[] outArr = trackHolder.models;
                        ArrayList<SubtitleModel> list1 = trackHolder.list;
                        RecyclerView rvRef1 = trackHolder.view;
                        int flags4 = DetailsActivity.DEFAULT_INDEX;
                        outArr[0] = subtitle;
                        int count = list1.size();
                        int i = 0;
                        while (i < count) {
                            Object node = list1.get(i);
                            i++;
                            SubtitleModel model = (SubtitleModel) node;
                            // Compares by identity, not by equals. With list [A, B, C] and B
                            // clicked, A and C become unselected and B selected, even if another
                            // entry is equal to B.
                            model.setSelected(model == subtitle);
                        }
                        // Refreshes the whole list, since up to two rows change state in one
                        // click.
                        rvRef1.getAdapter().notifyDataSetChanged();
                        return;
                    default:
                        SubtitleModel[] outArr2 = trackHolder.models;
                        ArrayList<SubtitleModel> list2 = trackHolder.list;
                        RecyclerView rvRef2 = trackHolder.view;
                        int flags5 = DetailsActivity.DEFAULT_INDEX;
                        outArr2[0] = subtitle;
                        int count2 = list2.size();
                        int j = 0;
                        while (j < count2) {
                            Object node2 = list2.get(j);
                            j++;
                            SubtitleModel model2 = (SubtitleModel) node2;
                            model2.setSelected(model2 == subtitle);
                        }
                        rvRef2.getAdapter().notifyDataSetChanged();
                        return;
                }
        }
    }
}
