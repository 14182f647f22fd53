/*
 * Click handler for the settings dialog that applies the chosen quality, subtitle and secondary
 * subtitle, then closes the dialog. Each field is a one-element array read at click time, so a
 * choice written into slot 0 after this listener is built is still seen.
 */
package app.listeners;

import android.view.View;

import com.example.models.SubtitleModel;
import com.example.utils.exo_config.VideoTrackInfo;
import com.example.view.DetailsActivity;

public final class SubtitleSelectListener implements View.OnClickListener {
    public final DetailsActivity activity;
    public final SubtitleModel[] subtitles;
    public final SubtitleModel[] secondarySubtitles;
    public final VideoTrackInfo[] trackSelections;

    public SubtitleSelectListener(DetailsActivity detailsActivity, SubtitleModel[] subtitleModelArr, SubtitleModel[] subtitleModelArr2, VideoTrackInfo[] videoTrackInfoArr) {
        this.activity = detailsActivity;
        this.subtitles = subtitleModelArr;
        this.secondarySubtitles = subtitleModelArr2;
        this.trackSelections = videoTrackInfoArr;
    }

    @Override
    public final void onClick(View view) {
        DetailsActivity detailsActivity = this.activity;
        // A null slot leaves that setting unchanged.
        // The quality goes first: its parameters are built fresh, so applied last they would
        // drop the audio and subtitle overrides.
        if (this.trackSelections[0] != null) {
            // The chosen track's bitrate, width and height go to the player helper. The parameters
            // it builds then replace the player's current track selection parameters.
            detailsActivity.player.setTrackSelectionParameters(detailsActivity.playerHelper.buildTrackParameters(trackSelections[0].getBitrate(), trackSelections[0].getWidth(), trackSelections[0].getHeight()));
        }
        if (this.subtitles[0] != null) {
            detailsActivity.applyTrackSelection(this.subtitles[0]);
        }
        if (this.secondarySubtitles[0] != null) {
            detailsActivity.applyTrackSelection(secondarySubtitles[0]);
        }
        // The dialog is dismissed even when every slot is null and nothing was applied.
        detailsActivity.settingsDialog.dismiss();
    }
}
