/*
 * Binds the player controller layout's views by ID into one object of final references, so callers
 * can reach the controls, labels and time bar without repeating lookups. inflate builds the layout
 * with no parent and hands its root to bind. bind checks each expected child in a fixed order,
 * then either returns a fully populated instance or throws, naming the first ID it could not find.
 * Twenty of the looked-up views are kept as fields; the rest are only required to exist.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.ui.DefaultTimeBar;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewFinder;

/**
 * Holds no state beyond the view references given to its constructor, and an instance cannot
 * change once built.
 */
public final class CustomeControllerBinding {
  public final ImageView badgeIcon;

  public final TextView badgeText;

  public final ImageButton btnAspectRatio;

  public final ImageButton btnExit;

  public final ImageButton btnFavorite;

  public final ImageButton btnSettings;

  public final ImageButton btnSpeed;

  public final TextView description;

  public final TextView end;

  /**
   * Media3's time bar is looked up under exo_progress, and bind casts it to DefaultTimeBar, so any
   * other view type under that ID throws ClassCastException.
   */
  public final DefaultTimeBar exoProgress;

  public final ImageButton ff10;

  public final ImageButton fr10;

  public final LinearLayout live;

  public final ImageButton play;

  public final ImageButton skipNext;

  public final ImageButton skipPrev;

  public final TextView start;

  public final TextView title;

  public final TextView tvNetworkSpeed;

  public final TextView tvResolutionInfo;

  /**
   * Stores each argument in the field of the same name. The order must match the call in bind,
   * because many parameters share a type: a swapped pair would still compile but would point
   * fields at the wrong views.
   */
  public CustomeControllerBinding(ImageView badgeIcon, TextView badgeText,
      ImageButton btnAspectRatio, ImageButton btnExit,
      ImageButton btnFavorite, ImageButton btnSettings,
      ImageButton btnSpeed, TextView description, TextView end,
      DefaultTimeBar exoProgress, ImageButton ff10, ImageButton fr10,
      LinearLayout live, ImageButton play, ImageButton skipNext,
      ImageButton skipPrev, TextView start, TextView title,
      TextView tvNetworkSpeed, TextView tvResolutionInfo) {
    this.badgeIcon = badgeIcon;
    this.badgeText = badgeText;
    this.btnAspectRatio = btnAspectRatio;
    this.btnExit = btnExit;
    this.btnFavorite = btnFavorite;
    this.btnSettings = btnSettings;
    this.btnSpeed = btnSpeed;
    this.description = description;
    this.end = end;
    this.exoProgress = exoProgress;
    this.ff10 = ff10;
    this.fr10 = fr10;
    this.live = live;
    this.play = play;
    this.skipNext = skipNext;
    this.skipPrev = skipPrev;
    this.start = start;
    this.title = title;
    this.tvNetworkSpeed = tvNetworkSpeed;
    this.tvResolutionInfo = tvResolutionInfo;
  }

  /**
   * Inflates with a null parent and without attaching, so the returned root is the layout's own
   * detached top view, and the caller must add it to a hierarchy itself.
   */
  public static CustomeControllerBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.custome_controller, null, false));
  }

  /**
   * Looks up each required child in turn. A null result breaks out of the labelled block while id
   * still holds the ID just tried, so the code after the block names the first missing view and
   * never searches the later ones.
   */
  public static CustomeControllerBinding bind(View view) {
    // Assigned before every lookup, so that it holds the failing ID whenever the block is left
    // early.
    int id;
    missingId: {
      id = R.id.badge_icon;
      ImageView badgeIcon = (ImageView) ViewFinder.findChildViewById(id, view);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView badgeText = (TextView) ViewFinder.findChildViewById(id, view);
      if (badgeText == null) {
        break missingId;
      }

      // Looked up only to confirm it exists: this container is not passed to the constructor, yet
      // its absence still makes bind fail.
      id = R.id.bottom_controls_background;
      LinearLayout bottomControlsBackground = (LinearLayout) ViewFinder.findChildViewById(id, view);
      if (bottomControlsBackground == null) {
        break missingId;
      }

      id = R.id.btn_aspect_ratio;
      ImageButton btnAspectRatio = (ImageButton) ViewFinder.findChildViewById(id, view);
      if (btnAspectRatio == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      ImageButton btnExit = (ImageButton) ViewFinder.findChildViewById(id, view);
      if (btnExit == null) {
        break missingId;
      }

      // Required like every other button, though the binding keeps no reference to it.
      id = R.id.btn_external_player;
      ImageButton btnExternal = (ImageButton) ViewFinder.findChildViewById(id, view);
      if (btnExternal == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      ImageButton btnFavorite = (ImageButton) ViewFinder.findChildViewById(id, view);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      ImageButton btnSettings = (ImageButton) ViewFinder.findChildViewById(id, view);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      ImageButton btnSpeed = (ImageButton) ViewFinder.findChildViewById(id, view);
      if (btnSpeed == null) {
        break missingId;
      }

      // Like the earlier unkept views, controls_row, footer, player_button, progress_container and
      // title_container are required but not stored.
      id = R.id.controls_row;
      RelativeLayout controlsRow = (RelativeLayout) ViewFinder.findChildViewById(id, view);
      if (controlsRow == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewFinder.findChildViewById(id, view);
      if (description == null) {
        break missingId;
      }

      id = R.id.end;
      TextView end = (TextView) ViewFinder.findChildViewById(id, view);
      if (end == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = (DefaultTimeBar) ViewFinder.findChildViewById(id, view);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.ff_10;
      ImageButton ff10 = (ImageButton) ViewFinder.findChildViewById(id, view);
      if (ff10 == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = (LinearLayout) ViewFinder.findChildViewById(id, view);
      if (footer == null) {
        break missingId;
      }

      id = R.id.fr_10;
      ImageButton fr10 = (ImageButton) ViewFinder.findChildViewById(id, view);
      if (fr10 == null) {
        break missingId;
      }

      id = R.id.live;
      LinearLayout live = (LinearLayout) ViewFinder.findChildViewById(id, view);
      if (live == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = (ImageButton) ViewFinder.findChildViewById(id, view);
      if (play == null) {
        break missingId;
      }

      id = R.id.player_button;
      LinearLayout playerButton = (LinearLayout) ViewFinder.findChildViewById(id, view);
      if (playerButton == null) {
        break missingId;
      }

      id = R.id.progress_container;
      LinearLayout progressContainer = (LinearLayout) ViewFinder.findChildViewById(id, view);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.skip_next;
      ImageButton skipNext = (ImageButton) ViewFinder.findChildViewById(id, view);
      if (skipNext == null) {
        break missingId;
      }

      id = R.id.skip_prev;
      ImageButton skipPrev = (ImageButton) ViewFinder.findChildViewById(id, view);
      if (skipPrev == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = (TextView) ViewFinder.findChildViewById(id, view);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(id, view);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = (LinearLayout) ViewFinder.findChildViewById(id, view);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_network_speed;
      TextView tvNetworkSpeed = (TextView) ViewFinder.findChildViewById(id, view);
      if (tvNetworkSpeed == null) {
        break missingId;
      }

      id = R.id.tv_resolution_info;
      TextView tvResolutionInfo = (TextView) ViewFinder.findChildViewById(id, view);
      if (tvResolutionInfo == null) {
        break missingId;
      }

      // Reached only when all checks pass; the cast requires the inflated root to be a
      // RelativeLayout, or a ClassCastException escapes instead of the NullPointerException below.
      RelativeLayout rootView = (RelativeLayout) view;
      return new CustomeControllerBinding(badgeIcon, badgeText, btnAspectRatio, btnExit,
          btnFavorite, btnSettings, btnSpeed, description, end, exoProgress, ff10, fr10, live,
          play, skipNext, skipPrev, start, title, tvNetworkSpeed, tvResolutionInfo);
    }
    // getResourceName returns the package:type/entry form, for example
    // com.cyderia.tv:id/badge_icon when the first check fails, and throws
    // Resources.NotFoundException for an ID these resources do not know.
    String missingId = view.getResources().getResourceName(id);
    // The missing view's resource name is appended to the message, so the message always ends with
    // the absent ID's name.
    throw new NullPointerException(d.w("", "").concat(missingId));
  }
}
