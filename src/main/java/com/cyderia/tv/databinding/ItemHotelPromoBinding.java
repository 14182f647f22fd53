/*
 * Validates the promo item layout. Two contact text views, a description, an image, a title and
 * three detail texts for code, device and expiry must all be present under a RelativeLayout root.
 * bind returns a binding with no fields once every lookup succeeds, and otherwise throws on the
 * first absent ID. inflate supplies a detached copy of the layout.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewFinder;

public final class ItemHotelPromoBinding {
  public static ItemHotelPromoBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_hotel_promo, null, false));
  }


  public static ItemHotelPromoBinding bind(View view) {
    int id;
    missingId: {
      // The contact texts are checked first, so if both cs_contact_text and promo_image are
      // missing, the message names cs_contact_text.
      id = R.id.cs_contact_text;
      TextView csContactText = (TextView) ViewFinder.findChildViewById(id, view);
      if (csContactText == null) {
        break missingId;
      }

      id = R.id.cs_info_text;
      TextView csInfoText = (TextView) ViewFinder.findChildViewById(id, view);
      if (csInfoText == null) {
        break missingId;
      }

      id = R.id.promo_desc;
      TextView promoDesc = (TextView) ViewFinder.findChildViewById(id, view);
      if (promoDesc == null) {
        break missingId;
      }

      id = R.id.promo_image;
      ImageView promoImage = (ImageView) ViewFinder.findChildViewById(id, view);
      if (promoImage == null) {
        break missingId;
      }

      id = R.id.promo_title;
      TextView promoTitle = (TextView) ViewFinder.findChildViewById(id, view);
      if (promoTitle == null) {
        break missingId;
      }

      id = R.id.tv_promo_code;
      TextView tvPromoCode = (TextView) ViewFinder.findChildViewById(id, view);
      if (tvPromoCode == null) {
        break missingId;
      }

      id = R.id.tv_promo_device;
      TextView tvPromoDevice = (TextView) ViewFinder.findChildViewById(id, view);
      if (tvPromoDevice == null) {
        break missingId;
      }

      id = R.id.tv_promo_expiry;
      TextView tvPromoExpiry = (TextView) ViewFinder.findChildViewById(id, view);
      if (tvPromoExpiry == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      RelativeLayout rootView = (RelativeLayout) view;
      return new ItemHotelPromoBinding();
    }
    // The name takes the package:id/entry form, for example com.cyderia.tv:id/tv_promo_expiry when
    // only the last check fails.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }
}
