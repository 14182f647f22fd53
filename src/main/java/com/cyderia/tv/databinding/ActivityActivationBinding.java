/*
 * Checks that an inflated activation screen layout contains each expected child view, in a fixed
 * order, before it returns a binding. inflate builds the view tree from the activity_activation
 * layout with no parent and passes its root to bind. bind looks up each id through
 * ViewBindingUtils.findChildViewById and casts the result to the widget type the layout is
 * expected to use. The first id that yields null ends the chain and is reported in a
 * NullPointerException, so a binding is returned only when all thirteen lookups succeed.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewBindingUtils;

public final class ActivityActivationBinding {
    /**
     * The local i is reassigned just before each lookup, so when a lookup fails it still holds
     * that id. For example, if background_image and btn_perpanjang resolve but btn_switch_mode
     * returns null, i is R.id.btn_switch_mode when control falls through to the throw. A found
     * view of the wrong class raises ClassCastException from the cast instead of this method's
     * NullPointerException.
     */
    public static ActivityActivationBinding bind(View view) {
        int i = R.id.background_image;
        if (((ImageView) ViewBindingUtils.findChildViewById(R.id.background_image, view)) != null) {
            i = R.id.btn_perpanjang;
            if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.btn_perpanjang, view)) != null) {
                i = R.id.btn_switch_mode;
                if (((TextView) ViewBindingUtils.findChildViewById(R.id.btn_switch_mode, view)) != null) {
                    i = R.id.btn_web_resmi;
                    if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.btn_web_resmi, view)) != null) {
                        i = R.id.button_activate;
                        if (((AppCompatButton) ViewBindingUtils.findChildViewById(R.id.button_activate, view)) != null) {
                            i = R.id.contact_container;
                            if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.contact_container, view)) != null) {
                                i = R.id.edit_text_code;
                                if (((EditText) ViewBindingUtils.findChildViewById(R.id.edit_text_code, view)) != null) {
                                    i = R.id.edit_text_playlist_name;
                                    if (((EditText) ViewBindingUtils.findChildViewById(R.id.edit_text_playlist_name, view)) != null) {
                                        i = R.id.edit_text_playlist_url;
                                        if (((EditText) ViewBindingUtils.findChildViewById(R.id.edit_text_playlist_url, view)) != null) {
                                            i = R.id.form_container;
                                            if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.form_container, view)) != null) {
                                                i = R.id.progress_bar_activation;
                                                if (((ProgressBar) ViewBindingUtils.findChildViewById(R.id.progress_bar_activation, view)) != null) {
                                                    i = R.id.tv_subtitle;
                                                    if (((TextView) ViewBindingUtils.findChildViewById(R.id.tv_subtitle, view)) != null) {
                                                        i = R.id.tv_title;
                                                        if (((TextView) ViewBindingUtils.findChildViewById(R.id.tv_title, view)) != null) {
                                                            // The root must itself be a ConstraintLayout or this
                                                            // cast throws ClassCastException. The returned
                                                            // binding holds no view references, so a normal
                                                            // return only confirms the layout's shape.
                                                            ConstraintLayout layout = (ConstraintLayout) view;
                                                            return new ActivityActivationBinding();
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
        // Reached only after some lookup returned null. The message ends with the full resource
        // name of the id in i, in the package:type/entry form that Resources.getResourceName
        // returns.
        throw new NullPointerException(d.w("", "").concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflating with a null parent and attachToRoot false leaves the tree attached to nothing, and
     * the binding returned by bind does not keep it.
     */
    public static ActivityActivationBinding inflate(LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.activity_activation, null, false));
    }
}
