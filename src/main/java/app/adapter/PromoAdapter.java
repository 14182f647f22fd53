/*
 * Shows a list of HotelPromo cards, each with an image, title, description, customer-service text
 * and contact, plus the stored activation code, its validity and the device ID. Every bind opens
 * the EncryptedSharedPreferences file named by BaseSecureActivity.PREFS_FILE with an AES256_GCM
 * master key and reads activation_code and valid_until, so the read repeats for each card bound.
 * If the file cannot be opened, the error is printed and only the code label is set, to a
 * placeholder.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.models.HotelPromo;
import com.cyderia.tv.R;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme;
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme;
import androidx.security.crypto.MasterKey;
import androidx.security.crypto.MasterKey.KeyScheme;

import app.listeners.BaseSecureActivity;

import security.SecurityUtils;

import java.util.List;

public final class PromoAdapter extends RecyclerView.Adapter<PromoViewHolder> {

    public final List<HotelPromo> promos;

    public PromoAdapter(List<HotelPromo> promos) {
        this.promos = promos;
    }

    @Override
    public final PromoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_promo, parent, false);
        PromoViewHolder holder = new PromoViewHolder(view);
        // findViewById returns null for any id the inflated layout lacks. The customer-service,
        // code, expiry and device views are null-checked when bound, while image, title and
        // description are used without checks.
        holder.image = (ImageView) view.findViewById(R.id.promo_image);
        holder.title = (TextView) view.findViewById(R.id.promo_title);
        holder.description = (TextView) view.findViewById(R.id.promo_desc);
        holder.csInfo = (TextView) view.findViewById(R.id.cs_info_text);
        holder.csContact = (TextView) view.findViewById(R.id.cs_contact_text);
        holder.code = (TextView) view.findViewById(R.id.tv_promo_code);
        holder.expiry = (TextView) view.findViewById(R.id.tv_promo_expiry);
        holder.device = (TextView) view.findViewById(R.id.tv_promo_device);
        return holder;
    }

    @Override
    public final void onBindViewHolder(PromoViewHolder holder, int position) {
        HotelPromo promo = promos.get(position);
        Context context = holder.itemView.getContext();

        // 1. Load Gambar
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(promo.getImageUrl())
                .centerCrop())
                .placeholder(R.drawable.background))
                .error(R.drawable.background))
                .into(holder.image);

        // 2. Set Text Promosi
        holder.title.setText(promo.getTitle());
        holder.description.setText(promo.getDescription());

        // 3. Set Text CS
        if (holder.csInfo != null) {
            String cs = promo.getCsText();
            // A null or empty customer-service text falls back to a fixed message. A null or empty
            // contact sets the view to an empty string, so a recycled holder does not keep another
            // promo's contact.
            holder.csInfo.setText((cs == null || cs.isEmpty()) ? "Hubungi Admin" : cs);
        }

        if (holder.csContact != null) {
            String contact = promo.getCsContact();
            holder.csContact.setText((contact == null || contact.isEmpty()) ? "" : contact);
        }

        // 4. LOGIKA AMBIL KODE AKTIVASI & TANGGAL
        SharedPreferences prefs = null;
        try {
            // Any exception while building the master key or opening the file is caught and leaves
            // prefs null, which selects the fallback branch below.
            MasterKey.Builder configBuilder = new MasterKey.Builder(context);
            configBuilder.setKeyScheme(KeyScheme.AES256_GCM);

            prefs = EncryptedSharedPreferences.create(
                    context,
                    BaseSecureActivity.PREFS_FILE,
                    configBuilder.build(),
                    PrefKeyEncryptionScheme.AES256_SIV,
                    PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (prefs != null) {
            // Missing keys read as "-", so the labels still show something before any activation
            // data is stored.
            String code = prefs.getString("activation_code", "-");
            String validUntil = prefs.getString("valid_until", "-");

            // Ambil bagian sebelum spasi pertama saja
            if (validUntil.contains(" ")) {
                validUntil = validUntil.split(" ")[0];
            }


            String deviceId = SecurityUtils.getDeviceId();

            if (holder.code != null) holder.code.setText("Kode: " + code);
            if (holder.expiry != null) holder.expiry.setText("Exp: " + validUntil);
            if (holder.device != null) holder.device.setText(deviceId);
        } else {
            // Fallback jika prefs null
            if (holder.code != null) holder.code.setText("Kode: -");
        }
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero cards.
        return promos != null ? promos.size() : 0;
    }
}
