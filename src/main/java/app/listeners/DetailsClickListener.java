/*
 * One click handler class serves the player screen's buttons, and the action code fixed at
 * construction picks what a click does. The actions cover side panel and controls, play/pause,
 * resize-mode cycling, a track settings dialog, a speed dialog, a favourite toggle, exit, seeking
 * and closing the settings dialog. The handler reads and writes DetailsActivity state directly:
 * player, trackSelector, binding, settingsDialog, speed models and favourite. Many branches call
 * resetHideTimer after acting. For the settings dialog, it fills three lists, wires tabs and
 * adapters, and hands one-element selection slots to a confirm listener that applies them.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.common.Format;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MediaListAdapter;

import com.example.models.SpeedModel;
import com.example.models.SubtitleModel;
import com.example.utils.exo_config.VideoTrackInfo;
import com.example.view.DetailsActivity;
import com.cyderia.tv.R;

import java.util.ArrayList;
import java.util.ListIterator;

public final class DetailsClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 12 each have a branch; any other value, including negatives, falls to the default
     * 10-second rewind.
     */
    public final int action;
    public final DetailsActivity activity;

    public DetailsClickListener(DetailsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int newIndexInt;

        switch (action) {
            case 0:
                newIndexInt = DetailsActivity.DEFAULT_INDEX;
                activity.toggleSidePanel();
                break;
            case 1:
                newIndexInt = DetailsActivity.DEFAULT_INDEX;
                activity.hideControls();
                break;
            case 2:
                newIndexInt = DetailsActivity.DEFAULT_INDEX;
                activity.togglePlayback();
                activity.resetHideTimer();
                break;

            // Successive clicks cycle through Fit, Fill, Fixed Height, Fixed Width and Zoom. Zoom
            // has no case of its own, so it falls to the default and returns to Fit, as does any
            // unexpected mode.
            case 3: // cycle the player's resize mode
                int currentMode = activity.binding.playerView.getResizeMode();
                String modeName = "";
                int nextMode = 0;

                switch (currentMode) {
                    case AspectRatioFrameLayout.RESIZE_MODE_FIT:
                        nextMode = AspectRatioFrameLayout.RESIZE_MODE_FILL;
                        modeName = "Fill";
                        break;
                    case AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH:
                        nextMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM;
                        modeName = "Zoom";
                        break;
                    case AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT:
                        nextMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH;
                        modeName = "Fixed Width";
                        break;
                    case AspectRatioFrameLayout.RESIZE_MODE_FILL:
                        nextMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT;
                        modeName = "Fixed Height";
                        break;
                    default:
                        nextMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
                        modeName = "Fit";
                        break;
                }

                activity.binding.playerView.setResizeMode(nextMode);
                activity.showMessage("Aspect Ratio: " + modeName);
                activity.resetHideTimer();
                break;

            case 4: // audio / subtitle / quality settings dialog
                DetailsActivity activityRef = activity;
                // Returns without resetting the hide timer when playback or the track selector is
                // not set up.
                if (activityRef.player == null || activityRef.trackSelector == null) return;

                // The mapped track info is null until the selector has mapped tracks, for example
                // before the media is prepared; in that case no dialog opens.
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = activityRef.trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo == null) return;

                ArrayList<SubtitleModel> audioTracksList = activityRef.buildTrackList(mappedTrackInfo, 1); // TRACK_TYPE_AUDIO = 1
                ArrayList<SubtitleModel> subtitlesList = activityRef.buildTrackList(mappedTrackInfo, 3);   // TRACK_TYPE_TEXT = 3

                Tracks currentTracks = activityRef.player.getCurrentTracks();
                TrackSelectionParameters currentParams = activityRef.player.getTrackSelectionParameters();

                ArrayList<VideoTrackInfo> videoQualities = new ArrayList<>();
                // Each of the three caps is Integer.MAX_VALUE only when no limit is set, so auto
                // is selected exactly when bitrate, height and width are all unconstrained.
                boolean isAutoSelected = currentParams.maxVideoBitrate == Integer.MAX_VALUE
                        && currentParams.maxVideoHeight == Integer.MAX_VALUE
                        && currentParams.maxVideoWidth == Integer.MAX_VALUE;

                // first entry stands for automatic quality
                videoQualities.add(new VideoTrackInfo(1, 1, 1, 0.0F, "", isAutoSelected));

                // After the leading automatic entry, each supported video track with a known
                // bitrate, width and height adds one entry, in group and track order.
                ListIterator<Tracks.Group> trackGroupIterator = currentTracks.getGroups().listIterator(0);
                while (trackGroupIterator.hasNext()) {
                    Tracks.Group trackGroup = (Tracks.Group) trackGroupIterator.next();

                    // Type 2 is the video track type, matching the audio (1) and text (3) codes
                    // used above.
                    if (trackGroup.getType() == 2) { // C.TRACK_TYPE_VIDEO
                        for (int i = 0; i < trackGroup.length; i++) {
                            if (trackGroup.isTrackSupported(i)) {
                                Format format = trackGroup.getTrackFormat(i);

                                int bitrate = format.bitrate;
                                int width = format.width;
                                int height = format.height;
                                float frameRate = format.frameRate;

                                String codecStr = "";
                                String sampleMime = format.sampleMimeType;
                                if (sampleMime != null) {
                                    // A sample MIME type of "video/avc" becomes "AVC"; a null MIME
                                    // type leaves an empty codec label.
                                    codecStr = sampleMime.replace("video/", "").toUpperCase();
                                }

                                // -1 is Format.NO_VALUE, so formats missing bitrate, width or
                                // height are left out of the list.
                                if (bitrate != -1 && width != -1 && height != -1) {
                                    // Width is not compared, so two tracks with the same bitrate
                                    // and height are both marked selected when the caps match
                                    // them.
                                    boolean isSelected = !isAutoSelected
                                            && currentParams.maxVideoBitrate == bitrate
                                            && currentParams.maxVideoHeight == height;

                                    VideoTrackInfo qualityInfo = new VideoTrackInfo(bitrate, width, height, frameRate, codecStr, isSelected);
                                    videoQualities.add(qualityInfo);
                                }
                            }
                        }
                    }
                }

                // Each click builds a new fullscreen dialog and stores it on the activity, where
                // the cancel action later dismisses it.
                activityRef.settingsDialog = new Dialog(activityRef, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                activityRef.settingsDialog.setContentView(R.layout.dialog_settings);
                activityRef.settingsDialog.setCanceledOnTouchOutside(true);

                if (activityRef.settingsDialog.getWindow() != null) {
                    activityRef.settingsDialog.getWindow().setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT, 
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    // Gravity 17 is Gravity.CENTER.
                    activityRef.settingsDialog.getWindow().setGravity(17);
                    activityRef.settingsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }

                TextView tabAudio = (TextView) activityRef.settingsDialog.findViewById(R.id.tab_audio);
                TextView tabSubtitle = (TextView) activityRef.settingsDialog.findViewById(R.id.tab_subtitle);
                TextView tabQuality = (TextView) activityRef.settingsDialog.findViewById(R.id.tab_quality);
                TextView btnCancel = (TextView) activityRef.settingsDialog.findViewById(R.id.btn_cancel);
                TextView btnConfirm = (TextView) activityRef.settingsDialog.findViewById(R.id.btn_confirm);

                RecyclerView recyclerAudio = (RecyclerView) activityRef.settingsDialog.findViewById(R.id.recycler_audio);
                RecyclerView recyclerSubtitle = (RecyclerView) activityRef.settingsDialog.findViewById(R.id.recycler_subtitle);
                RecyclerView recyclerQuality = (RecyclerView) activityRef.settingsDialog.findViewById(R.id.recycler_quality);

                recyclerAudio.setLayoutManager(new LinearLayoutManager(activityRef));
                recyclerSubtitle.setLayoutManager(new LinearLayoutManager(activityRef));
                recyclerQuality.setLayoutManager(new LinearLayoutManager(activityRef));

                // Pending selections, applied when the dialog is confirmed
                SubtitleModel[] tempSelectedAudio = new SubtitleModel[1];
                // Choices are kept in one-element arrays because the list listeners and
                // SubtitleSelectListener receive the same array objects. A choice written in one
                // is therefore seen by the other, while a plain local could not be reassigned from
                // there.
                SubtitleModel[] tempSelectedSubtitle = new SubtitleModel[1];
                VideoTrackInfo[] tempSelectedVideoQuality = new VideoTrackInfo[1];

                // Audio Adapter Setup
                SubtitleTrackHolder audioActionHolder = new SubtitleTrackHolder(tempSelectedAudio, audioTracksList, recyclerAudio, 0);
                // The holder bundles the selection slot, the item list and the RecyclerView for
                // the adapter's item handling.
                recyclerAudio.setAdapter(new MediaListAdapter(activityRef, audioTracksList, audioActionHolder));

                // Subtitle Adapter Setup
                SubtitleTrackHolder subtitleActionHolder = new SubtitleTrackHolder(tempSelectedSubtitle, subtitlesList, recyclerSubtitle, 1);
                recyclerSubtitle.setAdapter(new MediaListAdapter(activityRef, subtitlesList, subtitleActionHolder));

                // Video Quality Adapter Setup
                QualityTrackHolder qualityHolder = new QualityTrackHolder(videoQualities, tempSelectedVideoQuality, recyclerQuality, 2);
                // The quality adapter is built with the int constructor and has its context, items
                // and extra set field by field, unlike the two list-taking adapters above.
                MediaListAdapter qualityAdapter = new MediaListAdapter(1);
                qualityAdapter.context = activityRef;
                qualityAdapter.items = videoQualities;
                qualityAdapter.extra = qualityHolder;
                recyclerQuality.setAdapter(qualityAdapter);

                // One listener serves all three tabs; setActiveTab receives the clicked view along
                // with all tabs and lists to decide which list to show.
                View.OnClickListener tabSwitchClickListener = tabView -> DetailsActivity.setActiveTab(
                        activityRef, tabAudio, tabSubtitle, tabQuality, recyclerAudio, recyclerSubtitle, recyclerQuality, tabView);

                tabAudio.setOnClickListener(tabSwitchClickListener);
                tabSubtitle.setOnClickListener(tabSwitchClickListener);
                tabQuality.setOnClickListener(tabSwitchClickListener);

                FocusScaleListener scaleListener = new FocusScaleListener(0);
                tabAudio.setOnFocusChangeListener(scaleListener);
                tabSubtitle.setOnFocusChangeListener(scaleListener);
                tabQuality.setOnFocusChangeListener(scaleListener);

                // Cancel reuses this class with action 10, which dismisses the settingsDialog set
                // a few lines above.
                btnCancel.setOnClickListener(new DetailsClickListener(activityRef, 10));
                btnConfirm.setOnClickListener(new SubtitleSelectListener(activityRef, tempSelectedAudio, tempSelectedSubtitle, tempSelectedVideoQuality));

                activityRef.settingsDialog.show();

                // FirstTabRunnable runs on the main thread 150 ms after show returns.
                new Handler(Looper.getMainLooper()).postDelayed(new FirstTabRunnable(audioTracksList, tabAudio, videoQualities, tabQuality, tabSubtitle, 1), 150L);

                activityRef.resetHideTimer();
                break;

            case 5: // playback speed dialog
                if (activity.player != null) {
                    ArrayList<SpeedModel> speeds = activity.speedModels;
                    // A model is marked selected only when its speed equals playbackSpeed exactly,
                    // so at most the matching entries are highlighted before the adapter
                    // refreshes.
                    int speedsSize = speeds.size();

                    for (int i = 0; i < speedsSize; i++) {
                        SpeedModel model = (SpeedModel) speeds.get(i);
                        model.setSelected(model.getSpeedValue() == activity.playbackSpeed);
                    }

                    activity.speedAdapter.notifyDataSetChanged();
                    activity.speedDialog.show();
                    activity.resetHideTimer();
                }
                break;

            case 6: // toggle favorite
                if (activity.playlist != null && activity.playlist.getChannel() != null) {
                    activity.favorite = !activity.favorite;

                    // Favourites are stored per channel under "fav_" plus the channel value; for
                    // channel "news", the key is "fav_news". apply writes in the background.
                    SharedPreferences prefs = activity.getSharedPreferences("FavPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("fav_" + activity.playlist.getChannel(), activity.favorite);
                    editor.apply();

                    activity.binding.controllerBinding.btnFavorite.setImageResource(
                            activity.favorite ? R.drawable.baseline_favorite_24 : R.drawable.baseline_favorite_border_24
                    );
                    activity.showMessage(activity.favorite ? "Ditambahkan ke Favorit" : "Dihapus dari Favorit");
                }
                // The hide timer is reset even when no playlist or channel allowed the toggle.
                activity.resetHideTimer();
                break;

            case 7:
                newIndexInt = DetailsActivity.DEFAULT_INDEX;
                // The resume position is saved before finish, while the activity and player can
                // still be read.
                activity.saveResumePosition();
                activity.finish();
                break;

            case 8: // seek to end
                if (activity.player != null) {
                    activity.player.seekTo(activity.player.getDuration());
                }
                activity.resetHideTimer();
                break;

            case 9: // seek to start
                if (activity.player != null) {
                    activity.player.seekTo(0L);
                }
                activity.resetHideTimer();
                break;

            case 10: // close the settings dialog
                // This assumes action 4 has already created settingsDialog on this activity.
                activity.settingsDialog.dismiss();
                break;

            case 11: // toggle controls visibility
                // The controls are shown or hidden according to whether customContainer is
                // currently visible.
                if (activity.binding.customContainer.getVisibility() == View.VISIBLE) {
                    activity.hideControls();
                } else {
                    activity.showControls(true);
                }
                break;

            case 12: // seek forward 10s
                if (activity.player != null) {
                    // At 55,000 ms into a 60,000 ms item, the target 65,000 is clamped to 60,000.
                    long newPosition = activity.player.getCurrentPosition() + 10000L;
                    activity.player.seekTo(Math.min(newPosition, activity.player.getDuration()));
                }
                activity.resetHideTimer();
                break;

            default: // seekRewind (10s Back)
                if (activity.player != null) {
                    // At 4,000 ms, the target -6,000 is clamped to 0.
                    long newPosition = activity.player.getCurrentPosition() - 10000L;
                    activity.player.seekTo(Math.max(newPosition, 0L));
                }
                activity.resetHideTimer();
                break;
        }
    }
}
