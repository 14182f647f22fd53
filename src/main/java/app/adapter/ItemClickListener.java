/*
 * Handles a tap on a row of a MediaListAdapter list by marking entries equal to the tapped model
 * as selected and all others unselected. In mode 0 the target is a video quality track, matched on
 * bitrate and height. The match is applied to the adapter's visible items and to the
 * QualityTrackHolder's full list, the matching track is stored in the holder's one-slot array, and
 * the holder's RecyclerView is refreshed. Any other mode treats the target as a speed option: it
 * marks matching speeds, refreshes the list, applies the speed to the activity's player when one
 * exists, and closes the speed dialog.
 */
package app.adapter;

import android.view.View;

import androidx.media3.common.PlaybackParameters;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.QualityTrackHolder;

import com.example.models.SpeedModel;
import com.example.utils.exo_config.VideoTrackInfo;
import com.example.view.DetailsActivity;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter<?> adapter;
    /**
     * 0 selects a video quality track; any other value selects a playback speed.
     */
    public final int mode;
    /**
     * The tapped row's model, cast to VideoTrackInfo or SpeedModel according to mode.
     */
    public final Object target;

    public ItemClickListener(RecyclerView.Adapter<?> adapter, Object target, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                VideoTrackInfo clicked = (VideoTrackInfo) target;
                MediaListAdapter videoAdapter = (MediaListAdapter) adapter;

                ArrayList<VideoTrackInfo> list = (ArrayList<VideoTrackInfo>) videoAdapter.items;
                // The visible list matches on bitrate and height, as the full list below does.
                for (VideoTrackInfo t : list) {
                    t.setSelected(t.getBitrate() == clicked.getBitrate() && t.getHeight() == clicked.getHeight());
                }

                // For quality lists, the adapter's extra must be the holder that carries the full
                // list, the result array and the RecyclerView to refresh.
                QualityTrackHolder callback =
                        (QualityTrackHolder) videoAdapter.extra;

                int bitrate = clicked.getBitrate();
                int height = clicked.getHeight();

                ArrayList<VideoTrackInfo> allList = (ArrayList<VideoTrackInfo>) callback.list;
                VideoTrackInfo[] selectedArr = (VideoTrackInfo[]) callback.selected;
                RecyclerView view = (RecyclerView) callback.view;

                // Mirror the selection into the full track list and remember the chosen track
                for (VideoTrackInfo item : allList) {
                    if (item.getBitrate() == bitrate && item.getHeight() == height) {
                        // If several tracks share the bitrate and height, the last one in the list
                        // ends up in slot 0; if none match, slot 0 keeps whatever it held before.
                        selectedArr[0] = item;
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }

                // Refreshes the RecyclerView stored in the holder, not videoAdapter directly.
                view.getAdapter().notifyDataSetChanged();
                return;
            }

            default: {
                SpeedModel clicked = (SpeedModel) target;
                MediaListAdapter speedAdapter = (MediaListAdapter) adapter;

                // Speed rows live in the adapter's extra rather than items, the same place
                // onBindViewHolder reads them for type 2.
                ArrayList<SpeedModel> speedList =
                        (ArrayList<SpeedModel>) speedAdapter.extra;

                for (SpeedModel s : speedList) {
                    // Exact float comparison, so the tapped entry always matches itself and any
                    // other entry with the identical value.
                    s.setSelected(s.getSpeedValue() == clicked.getSpeedValue());
                }

                speedAdapter.notifyDataSetChanged();

                DetailsActivity activity = (DetailsActivity) speedAdapter.context;
                float speedValue = clicked.getSpeedValue();
                // Without a player the speed is neither stored nor applied, but the dialog below
                // still closes.
                if (activity.player != null) {
                    activity.playbackSpeed = speedValue;
                    PlaybackParameters parameters = new PlaybackParameters(speedValue);
                    // A PlaybackParameters built from the speed alone leaves pitch at its default
                    // of 1.
                    activity.player.setPlaybackParameters(parameters);
                }
                activity.speedDialog.dismiss();

                return;
            }
        }
    }
}
