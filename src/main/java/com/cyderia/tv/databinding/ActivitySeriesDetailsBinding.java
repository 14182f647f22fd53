/*
 * Confirms that the series details layout holds nine expected child views under its root, checked
 * one by one in a fixed order. inflate builds the tree from activity_series_details without a
 * parent and passes it to bind. bind throws naming the first missing id, or returns an empty
 * binding once all nine are found.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewBindingUtils;

public final class ActivitySeriesDetailsBinding {
    /**
     * i is set before every lookup, so a miss leaves it on that id. For example, if
     * btn_play_episode returns null, btn_trailers and the ids after it are never looked up, and
     * R.id.btn_play_episode is reported.
     */
    public static ActivitySeriesDetailsBinding bind(View view) {
        int i = R.id.background_image_blur;
        if (((ImageView) ViewBindingUtils.findChildViewById(R.id.background_image_blur, view)) != null) {
            i = R.id.btn_more_episodes;
            // The three buttons are cast to android.widget.Button; a view of another class with
            // one of these ids makes the cast throw ClassCastException.
            if (((Button) ViewBindingUtils.findChildViewById(R.id.btn_more_episodes, view)) != null) {
                i = R.id.btn_play_episode;
                if (((Button) ViewBindingUtils.findChildViewById(R.id.btn_play_episode, view)) != null) {
                    i = R.id.btn_trailers;
                    if (((Button) ViewBindingUtils.findChildViewById(R.id.btn_trailers, view)) != null) {
                        i = R.id.episodes_recycler_view;
                        if (((RecyclerView) ViewBindingUtils.findChildViewById(R.id.episodes_recycler_view, view)) != null) {
                            i = R.id.series_genre_info;
                            if (((TextView) ViewBindingUtils.findChildViewById(R.id.series_genre_info, view)) != null) {
                                i = R.id.series_metadata;
                                if (((TextView) ViewBindingUtils.findChildViewById(R.id.series_metadata, view)) != null) {
                                    i = R.id.series_synopsis;
                                    if (((TextView) ViewBindingUtils.findChildViewById(R.id.series_synopsis, view)) != null) {
                                        i = R.id.series_title;
                                        if (((TextView) ViewBindingUtils.findChildViewById(R.id.series_title, view)) != null) {
                                            // The root is required to be a RelativeLayout;
                                            // otherwise this cast throws before any binding is
                                            // returned.
                                            RelativeLayout layout = (RelativeLayout) view;
                                            return new ActivitySeriesDetailsBinding();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message ends with the resource name of the first id that returned null.
        throw new NullPointerException(d.w("", "").concat(view.getResources().getResourceName(i)));
    }

    public static ActivitySeriesDetailsBinding inflate(LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.activity_series_details, null, false));
    }
}
