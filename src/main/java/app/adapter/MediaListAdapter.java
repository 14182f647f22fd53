/*
 * A single RecyclerView adapter serves four kinds of list, chosen by the type fixed at
 * construction: 0 for playlist posters and event cards, 1 for video quality tracks, 2 for playback
 * speeds, and any other value for subtitles. The items, extra and context fields mean different
 * things for each type, and every callback switches on type before casting them. For type 0,
 * getItemViewType picks one of four view codes per row, and onCreateViewHolder and
 * onBindViewHolder follow that code, reading event cards from JSON. Quality and speed rows get an
 * ItemClickListener, and subtitle rows get an ActionClickListener. With the bare type constructor,
 * the caller must assign the fields the chosen type reads before the list is shown.
 */
package app.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ActionClickListener;
import app.listeners.SubtitleTrackHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.models.MatchModel;
import com.example.models.PlaylistModel;
import com.example.models.SpeedModel;
import com.example.models.SubtitleModel;
import com.example.utils.exo_config.VideoTrackInfo;
import com.example.view.DetailsActivity;
import com.example.view.MainActivity;
import com.cyderia.tv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds a List of PlaylistModel for type 0 and an ArrayList of row models for type 1 and
     * subtitles. For type 2 it holds the DetailsActivity used only to inflate rows.
     */
    public Object items;
    /**
     * Holds the MainActivity for type 0 and a QualityTrackHolder for type 1. For type 2 it is the
     * ArrayList of SpeedModel rows, and for subtitles the SubtitleTrackHolder.
     */
    public Object extra;
    /**
     * For type 0 this is replaced with the parent's context in onCreateViewHolder. For type 2,
     * ItemClickListener casts it to DetailsActivity.
     */
    public Context context;
    /**
     * Set once and used as the branch key in every switch below.
     */
    public final int type;



    /**
     * Leaves items, extra and context null; the caller assigns them for the chosen type.
     */
    public MediaListAdapter(int type) {
        super();
        this.type = type;
    }

    public MediaListAdapter(List<PlaylistModel> items, MainActivity extra) {
        super();
        type = 0;
        this.items = items;
        this.extra = extra;
    }

    /**
     * Always builds the subtitle variant (type 3).
     */
    public MediaListAdapter(Context context, ArrayList items, SubtitleTrackHolder extra) {
        super();
        type = 3;
        this.context = context;
        this.items = items;
        this.extra = extra;
    }



    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                RecyclerView.ViewHolder viewHolder;
                // The playlist constructor sets no context, so it is captured here before
                // onBindViewHolder hands it to Glide.
                this.context = parent.getContext();

                // View codes come from getItemViewType: 3 is an event card, 1 and 2 are posters,
                // and anything else falls through to the default layout.
                if (viewType == 3) {
                    View view = inflater.inflate(R.layout.list_item_event, parent, false);
                    EventViewHolder eventVH = new EventViewHolder(view);
                    viewHolder = eventVH;
                    eventVH.competitionName = view.findViewById(R.id.competition_name);
                    eventVH.matchDate = view.findViewById(R.id.match_date);
                    eventVH.homeTeamName = view.findViewById(R.id.home_team_name);
                    eventVH.awayTeamName = view.findViewById(R.id.away_team_name);
                    TextView scoreText = view.findViewById(R.id.score_text);
                    eventVH.matchStatus = view.findViewById(R.id.match_status);
                    eventVH.homeTeamLogo = view.findViewById(R.id.home_team_logo);
                    eventVH.awayTeamLogo = view.findViewById(R.id.away_team_logo);
                    eventVH.label = view.findViewById(R.id.watch_now_button);

                } else if (viewType == 1) {
                    // Code 1 covers portrait rows and VOD, series or movie rows.
                    View view = inflater.inflate(R.layout.list_item_poster_vod, parent, false);
                    viewHolder = new PosterViewHolder(view);

                } else if (viewType == 2) {
                    // Code 2 covers landscape rows; code 0 below inflates this same layout.
                    View view = inflater.inflate(R.layout.list_item_poster_tv, parent, false);
                    viewHolder = new PosterViewHolder(view);

                } else {
                    // DEFAULT
                    View view = inflater.inflate(R.layout.list_item_poster_tv, parent, false);
                    viewHolder = new PosterViewHolder(view);
                }
                return viewHolder;
            }
            case 1: {
                // Inflates from the context field, which must already be set, since no constructor
                // builds type 1.
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_quality, parent, false);

                QualityViewHolder holder = new QualityViewHolder(view);

                holder.layout = view.findViewById(R.id.item_layout);
                holder.checkIcon = view.findViewById(R.id.check);
                holder.label = view.findViewById(R.id.text_view);

                return holder;
            }
            case 2: {
                // Type 2 inflates from the DetailsActivity held in items.
                SpeedViewHolder holder = new SpeedViewHolder(
                        LayoutInflater.from((DetailsActivity) items)
                                .inflate(R.layout.item_quality, parent, false)
                );

                holder.layout = holder.itemView.findViewById(R.id.item_layout);
                holder.checkIcon = holder.itemView.findViewById(R.id.check);
                holder.label = holder.itemView.findViewById(R.id.text_view);

                return holder;
            }
            default: {
                // default type
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_subtitle, parent, false);

                SubtitleViewHolder holder = new SubtitleViewHolder(view);

                holder.layout = view.findViewById(R.id.item_layout);
                holder.nameText = view.findViewById(R.id.tv_subtitle_name);
                holder.checkIcon = view.findViewById(R.id.img_check);

                return holder;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (type) {
            case 0: {
                // 3 = event, 2 = landscape poster, 1 = portrait or VOD poster, 0 = other
                PlaylistModel item = ((List<PlaylistModel>) items).get(position);

                // The event check runs before orientation, so an event row is always code 3
                // whatever its orientation says.
                if ("event".equalsIgnoreCase(item.getPl_type())) {
                    return 3;
                }

                boolean isPotraitImage = false;
                // Any exception while reading the orientation is swallowed, and the row falls
                // through to the type checks below.
                try {
                    String orientation = item.getVodOrientation();
                    if (orientation != null) {
                        if ("landscape".equalsIgnoreCase(orientation)) return 2;
                        // Either spelling counts as portrait; any other non-null orientation falls
                        // through to the type checks.
                        if ("portrait".equalsIgnoreCase(orientation) || "potrait".equalsIgnoreCase(orientation)) {
                            isPotraitImage = true;
                        }
                    }
                } catch (Exception ignored) {}

                if (isPotraitImage) return 1;

                // With no orientation set, a row of type "vod" gives 1, while a type "live" row
                // with pl_type "tv" gives 0.
                boolean isVodOrMovie = "vod".equalsIgnoreCase(item.getType())
                        || "series".equalsIgnoreCase(item.getPl_type())
                        || "movies".equalsIgnoreCase(item.getPl_type());

                if (isVodOrMovie) return 1;
                return 0;
            }
            case 1:
            case 2:
            case 3:
            default: {
                // The other list types use a single view type.
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (type) {
            case 0: {
                PlaylistModel item = ((List<PlaylistModel>) items).get(position);

                // The branch follows the holder class that onCreateViewHolder built for this row's
                // view code.
                if (viewHolder instanceof EventViewHolder) {
                    EventViewHolder eventVH = (EventViewHolder) viewHolder;
                    TextView statusView = eventVH.matchStatus;

                    try {
                        // Event details come from parsing the item's telegram field as JSON. A
                        // null result or a parse error leaves the recycled row's texts, images and
                        // listeners as they were from its earlier bind.
                        MatchModel match = (MatchModel) new com.google.gson.Gson().fromJson(item.getTelegram(), MatchModel.class);

                        if (match != null) {
                            eventVH.competitionName.setText(match.getCompetitionName());
                            eventVH.homeTeamName.setText(match.getHomeTeamName());
                            eventVH.awayTeamName.setText(match.getAwayTeamName());

                            long unixMatchTime = match.getMatchTime();
                            // Match time is in seconds, so for example 1700000000 becomes
                            // 1700000000000 milliseconds for Date.
                            long milliseconds = unixMatchTime * 1000L;
                            Date matchDate = new Date(milliseconds);

                            // Formats the time in the device locale and time zone, giving
                            // something like "19:30 - 05 Mar".
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm - dd MMM", Locale.getDefault());
                            sdf.setTimeZone(TimeZone.getDefault());
                            eventVH.matchDate.setText(sdf.format(matchDate));

                            Glide.with(context)
                                    .load(match.getHomeTeamLogo())
                                    .placeholder(R.drawable.banner)
                                    .into(eventVH.homeTeamLogo);
                            Glide.with(context)
                                    .load(match.getAwayTeamLogo())
                                    .placeholder(R.drawable.banner)
                                    .into(eventVH.awayTeamLogo);

                            // A recycled row may still carry the blinking animator from an earlier
                            // bind. Cancelling it and resetting alpha keeps an upcoming row from
                            // going on fading.
                            if (statusView.getTag() instanceof ObjectAnimator) {
                                ((ObjectAnimator) statusView.getTag()).cancel();
                            }
                            statusView.setAlpha(1.0f);

                            String status = "";
                            if (match.getMatchStatus() != null) {
                                status = match.getMatchStatus().toLowerCase();
                            }

                            // The status is lowercased first, so "LIVE", "Playing" or "1" all
                            // count as live. Anything else, including a null status, shows as
                            // upcoming.
                            if (status.contains("live") || status.equals("1") || status.contains("playing")) {

                                statusView.setText("LIVE NOW");
                                statusView.setTextColor(Color.WHITE);
                                statusView.setBackgroundColor(Color.parseColor("#D50000")); // Merah
                                statusView.setVisibility(View.VISIBLE);

                                // Mulai Animasi Kedip
                                ObjectAnimator animator = ObjectAnimator.ofFloat(statusView, "alpha", 1f, .2f, 1f);
                                // Each run fades from full opacity to 0.2 and back over 1000 ms
                                // and repeats until a later bind cancels it.
                                animator.setDuration(1000);
                                animator.setRepeatCount(ObjectAnimator.INFINITE);
                                animator.setRepeatMode(ObjectAnimator.REVERSE);
                                animator.start();
                                // Stored in the view's tag so the next bind of this holder can
                                // find and cancel it.
                                statusView.setTag(animator);

                            } else {
                                statusView.setText("UPCOMING");
                                statusView.setTextColor(Color.LTGRAY);
                                statusView.setBackgroundColor(Color.TRANSPARENT);
                                statusView.setVisibility(View.VISIBLE);
                            }

                            // Events use focus mode 0 and click action 5 with the parsed match,
                            // while posters use mode 1 and action 6 with the playlist item.
                            eventVH.itemView.setOnFocusChangeListener(new PlaylistFocusListener(this, eventVH, item, 0));
                            eventVH.itemView.setOnClickListener(new ActionClickListener(this, 5, match));
                        }

                    } catch (Exception e) {
                        Log.e("PosterAdapter", "JSON Parse Error: " + e.getMessage());
                    }

                } else if (viewHolder instanceof PosterViewHolder) {
                    PosterViewHolder posterVH = (PosterViewHolder) viewHolder;
                    ImageView imageView = posterVH.posterImage;
                    posterVH.posterTitle.setText(item.getChannel());
                    String imageUrl = item.getImg();
                    // A null or empty URL sets the banner directly without going through Glide.
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        Glide.with(context)
                                .load(imageUrl)
                                .placeholder(R.drawable.banner)
                                .error(R.drawable.banner)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(imageView);
                    } else {
                        imageView.setImageResource(R.drawable.banner);
                    }
                    viewHolder.itemView.setOnFocusChangeListener(new PlaylistFocusListener(this, posterVH, item, 1));
                    viewHolder.itemView.setOnClickListener(new ActionClickListener(this, 6, item));
                }
                return;
            }
            case 1: {
                QualityViewHolder holder = (QualityViewHolder) viewHolder;
                VideoTrackInfo item = ((ArrayList<VideoTrackInfo>) this.items).get(position);

                ImageView check = holder.checkIcon;
                TextView text = holder.label;

                check.setSelected(item.isSelected());

                // A height of 1 is shown with the fixed label instead of resolution details.
                if (item.getHeight() == 1) {
                    text.setText("Otomatis");
                } else {

                    StringBuilder info = new StringBuilder();

                    // Builds a label such as "1080p 30fps (codec)   ~   2 MB/s". Frame rate
                    // appears only when positive and is rounded, so 29.97 shows as 30fps, and
                    // codec appears only when non-empty.
                    info.append(item.getHeight()).append("p");

                    if (item.getFps() > 0) {
                        info.append(" ").append(Math.round(item.getFps())).append("fps");
                    }

                    if (item.getCodec() != null && !item.getCodec().isEmpty()) {
                        info.append(" (").append(item.getCodec()).append(")");
                    }

                    // The bitrate is divided by 1024 and shown in KB/s below 1024, otherwise
                    // divided again for MB/s, both rounded with %.0f. For example, 800000 gives
                    // 781 KB/s and 2500000 gives 2441.4, then 2.38, shown as "2 MB/s".
                    double bitrateVal = (double) item.getBitrate() / 1024.0;
                    String unit;
                    if (bitrateVal < 1024) {
                        unit = String.format("%.0f KB/s", bitrateVal);
                    } else {
                        double mb = bitrateVal / 1024.0;
                        unit = String.format("%.0f MB/s", mb);
                    }

                    info.append("   ~   ").append(unit);
                    text.setText(info.toString());
                }

                // ItemClickListener mode 0 reads this adapter's items and casts its extra to
                // QualityTrackHolder.
                holder.layout.setOnClickListener(new ItemClickListener(this, item, 0));

                return;
            }
            case 2: {
                SpeedViewHolder holder = (SpeedViewHolder) viewHolder;
                // Speed rows are read from extra, and getItemCount counts extra for this type to
                // match.
                SpeedModel item = ((ArrayList<SpeedModel>) extra).get(position);

                // INVISIBLE keeps the check's layout space when the row is not selected.
                holder.checkIcon.setVisibility(item.isSelected()
                        ? View.VISIBLE
                        : View.INVISIBLE);

                holder.label.setText(item.getSpeedLabel());

                holder.layout.setOnClickListener(
                        new ItemClickListener(this, item, 1)
                );

                return;
            }
            default: {
                SubtitleViewHolder holder = (SubtitleViewHolder) viewHolder;
                SubtitleModel sub = ((ArrayList<SubtitleModel>) items).get(position);

                holder.nameText.setText(sub.getLanguageName());
                // For subtitles, selection is shown through the check icon's selected state rather
                // than its visibility.
                holder.checkIcon.setSelected(sub.isSelected());

                // Subtitle taps go to ActionClickListener with action 9 and the subtitle model.
                holder.layout.setOnClickListener(
                        new ActionClickListener(this, 9, sub)
                );
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (type) {
            case 0: {
                List<PlaylistModel> list = (List<PlaylistModel>) items;
                // Only the playlist type accepts null items and returns 0; the other types need
                // their list set before the count is requested.
                return list != null ? list.size() : 0;
            }
            case 1:
                return ((ArrayList<?>)items).size();
            case 2:
                // Type 2 counts extra, the same list onBindViewHolder reads speed rows from.
                return ((ArrayList<?>)extra).size();
            default:
                return ((ArrayList<?>)items).size();
        }
    }

}
