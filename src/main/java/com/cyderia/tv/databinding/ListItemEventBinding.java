/*
 * Checks that an inflated event card contains nine views: the logos and names of the home and away
 * teams, the competition name, the match date and status, the score text and a watch-now text
 * view, all under a CardView root. If any of them is absent, bind throws with that view's resource
 * name. inflate builds the card from its layout without a parent and passes it to bind.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewUtils;

public final class ListItemEventBinding {
  public static ListItemEventBinding bind(View view) {
    // Each lookup is nested inside the previous null check, so the search stops at the first
    // absent view.
    int id = R.id.away_team_logo;
    ImageView awayTeamLogo = ViewUtils.findChildViewById(id, view);
    if (awayTeamLogo != null) {
      id = R.id.away_team_name;
      TextView awayTeamName = ViewUtils.findChildViewById(id, view);
      if (awayTeamName != null) {
        id = R.id.competition_name;
        TextView competitionName = ViewUtils.findChildViewById(id, view);
        if (competitionName != null) {
          id = R.id.home_team_logo;
          ImageView homeTeamLogo = ViewUtils.findChildViewById(id, view);
          if (homeTeamLogo != null) {
            id = R.id.home_team_name;
            TextView homeTeamName = ViewUtils.findChildViewById(id, view);
            if (homeTeamName != null) {
              id = R.id.match_date;
              TextView matchDate = ViewUtils.findChildViewById(id, view);
              if (matchDate != null) {
                id = R.id.match_status;
                TextView matchStatus = ViewUtils.findChildViewById(id, view);
                if (matchStatus != null) {
                  id = R.id.score_text;
                  TextView scoreText = ViewUtils.findChildViewById(id, view);
                  if (scoreText != null) {
                    id = R.id.watch_now_button;
                    TextView watchNowButton = ViewUtils.findChildViewById(id, view);
                    if (watchNowButton != null) {
                      // The CardView cast runs only after all nine children are found, so a
                      // missing child is reported before a wrong root type.
                      CardView rootView = (CardView) view;
                      return new ListItemEventBinding();
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // If home_team_logo is the first absent view, id equals that id here, so the message ends with
    // its resource name and the five later lookups never run.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }

  public static ListItemEventBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.list_item_event, null, false));
  }
}
