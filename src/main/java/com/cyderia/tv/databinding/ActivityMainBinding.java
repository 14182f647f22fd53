/*
 * Validates the home screen layout by looking up twenty-six child ids, in a fixed order, beneath
 * the root passed to bind, and casting each hit to its expected widget type. inflate builds the
 * tree from activity_main with no parent and forwards the root to bind. Nothing found is retained,
 * because the returned binding has no fields. The outcomes are a new instance, a
 * ClassCastException from a view of the wrong type, or a NullPointerException naming the first id
 * that could not be found. Removing or renaming any of these ids in the layout makes bind throw.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewBindingUtils;

public final class ActivityMainBinding {
    /**
     * i mirrors the id of the lookup in progress. For example, if content_area through hero_title
     * all resolve but hero_top_spacer does not, i equals R.id.hero_top_spacer when the nesting
     * unwinds to the throw.
     */
    public static ActivityMainBinding bind(View view) {
        int i = R.id.content_area;
        // Each level runs only if the previous lookup was non-null. Later ids are therefore never
        // looked up after a miss, and only the first absent id in this order is reported.
        if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.content_area, view)) != null) {
            i = R.id.exit_button;
            if (((ImageView) ViewBindingUtils.findChildViewById(R.id.exit_button, view)) != null) {
                i = R.id.header_container;
                if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.header_container, view)) != null) {
                    i = R.id.hero_background_blur_image;
                    if (((ImageView) ViewBindingUtils.findChildViewById(R.id.hero_background_blur_image, view)) != null) {
                        i = R.id.hero_description;
                        if (((TextView) ViewBindingUtils.findChildViewById(R.id.hero_description, view)) != null) {
                            i = R.id.hero_metadata;
                            if (((TextView) ViewBindingUtils.findChildViewById(R.id.hero_metadata, view)) != null) {
                                i = R.id.hero_next_program;
                                if (((TextView) ViewBindingUtils.findChildViewById(R.id.hero_next_program, view)) != null) {
                                    i = R.id.hero_poster_image;
                                    if (((ImageView) ViewBindingUtils.findChildViewById(R.id.hero_poster_image, view)) != null) {
                                        i = R.id.hero_recycler_container;
                                        // hero_recycler_container is cast to FrameLayout, while
                                        // the other hero containers are LinearLayout. Changing its
                                        // element type in the layout requires changing this cast
                                        // too, or bind throws ClassCastException.
                                        if (((FrameLayout) ViewBindingUtils.findChildViewById(R.id.hero_recycler_container, view)) != null) {
                                            i = R.id.hero_text_container;
                                            if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.hero_text_container, view)) != null) {
                                                i = R.id.hero_title;
                                                if (((TextView) ViewBindingUtils.findChildViewById(R.id.hero_title, view)) != null) {
                                                    i = R.id.hero_top_spacer;
                                                    // A Space widget is expected here. Casting null is
                                                    // legal in Java, so a missing spacer reaches the
                                                    // null test instead of failing in the cast.
                                                    if (((Space) ViewBindingUtils.findChildViewById(R.id.hero_top_spacer, view)) != null) {
                                                        i = R.id.home_clock_container;
                                                        if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.home_clock_container, view)) != null) {
                                                            i = R.id.hotel_view_pager;
                                                            // Must be the AndroidX ViewPager2 class, or a
                                                            // subclass of it, to pass this cast.
                                                            if (((ViewPager2) ViewBindingUtils.findChildViewById(R.id.hotel_view_pager, view)) != null) {
                                                                i = R.id.main_recycler_view;
                                                                // main_recycler_view and menu_recycler_view are both
                                                                // cast to RecyclerView. Their order here decides
                                                                // which one is named when both are missing.
                                                                if (((RecyclerView) ViewBindingUtils.findChildViewById(R.id.main_recycler_view, view)) != null) {
                                                                    i = R.id.menu_recycler_view;
                                                                    if (((RecyclerView) ViewBindingUtils.findChildViewById(R.id.menu_recycler_view, view)) != null) {
                                                                        i = R.id.progress_bar;
                                                                        if (((ProgressBar) ViewBindingUtils.findChildViewById(R.id.progress_bar, view)) != null) {
                                                                            i = R.id.refresh_button;
                                                                            if (((ImageView) ViewBindingUtils.findChildViewById(R.id.refresh_button, view)) != null) {
                                                                                i = R.id.search_button;
                                                                                if (((ImageView) ViewBindingUtils.findChildViewById(R.id.search_button, view)) != null) {
                                                                                    i = R.id.settings_button;
                                                                                    if (((ImageView) ViewBindingUtils.findChildViewById(R.id.settings_button, view)) != null) {
                                                                                        i = R.id.submenu_arrow;
                                                                                        if (((ImageView) ViewBindingUtils.findChildViewById(R.id.submenu_arrow, view)) != null) {
                                                                                            i = R.id.submenu_container;
                                                                                            if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.submenu_container, view)) != null) {
                                                                                                i = R.id.submenu_text;
                                                                                                if (((TextView) ViewBindingUtils.findChildViewById(R.id.submenu_text, view)) != null) {
                                                                                                    i = R.id.text_clock_date;
                                                                                                    // Both clock ids must be TextClock instances; a
                                                                                                    // plain TextView carrying the same id would fail the
                                                                                                    // cast.
                                                                                                    if (((TextClock) ViewBindingUtils.findChildViewById(R.id.text_clock_date, view)) != null) {
                                                                                                        i = R.id.text_clock_time;
                                                                                                        if (((TextClock) ViewBindingUtils.findChildViewById(R.id.text_clock_time, view)) != null) {
                                                                                                            i = R.id.toggle_hero_text_button;
                                                                                                            if (((ImageView) ViewBindingUtils.findChildViewById(R.id.toggle_hero_text_button, view)) != null) {
                                                                                                                // The root must be a RelativeLayout or this cast
                                                                                                                // throws, even after all twenty-six children were
                                                                                                                // found.
                                                                                                                RelativeLayout layout = (RelativeLayout) view;
                                                                                                                return new ActivityMainBinding();
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reachable only after a null lookup. The message appends getResourceName for the id in i,
        // in package:type/entry form, so the failing entry can be read straight from the
        // exception.
        throw new NullPointerException(d.w("", "").concat(view.getResources().getResourceName(i)));
    }

    /**
     * The inflated tree is not attached to any parent and is not kept by the returned binding.
     */
    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.activity_main, null, false));
    }
}
