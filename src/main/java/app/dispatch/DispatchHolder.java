package app.dispatch;

import a4.i_2;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.widget.EditText;

import androidx.cardview.widget.CardView;

import b2.s_2;

import com.bumptech.glide.load.data.d;
import com.bumptech.glide.load.data.e_2;
import com.example.models.PlaylistModel;
import com.example.view.ActivationActivity;
import com.example.view.MainActivity;
import com.cyderia.tv.R;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import q2.k_2;
import q2.o_2;

import v1.g_2;

import x1.e0_2;
import x1.j_2;
import x1.l_2;
import x1.n_2;

import y1.h;

import z.p_2;

import okhttp3.Callback;
import okhttp3.Response;

import app.epg.EpgManager;
import app.listeners.ActivationResultRunnable;
import app.listeners.ResponseRunnable;
import app.listeners.StatusRunnable;
import app.tmdb.DetailsListener;
import app.tmdb.MovieInfo;

/**
 * One holder type serves several unrelated roles. The constructor and tag decide what state and
 * target hold, and each method casts them to the types its role expects.
 */
public final class DispatchHolder implements Callback, d, retrofit2.Callback, DetailsListener {
    public final int tag;
    public Object state;
    public Object target;

    public DispatchHolder(int tag, Object state) {
        this.tag = tag;
        this.state = state;
    }

    /**
     * Details for a channel that is no longer the current playlist are dropped. All info fields
     * must be non-null. For example, year "2020", genres "Drama" and rating "7.5" give "2020 •
     * Drama • ⭐ 7.5".
     */
    @Override
    public void onMovieLoaded(MovieInfo info) {
        MainActivity activity = (MainActivity) this.state;
        PlaylistModel item = (PlaylistModel) this.target;
        PlaylistModel current = activity.currentPlaylist;
        if (current != null && current.getChannel().equals(item.getChannel())) {
            MainActivity activity2 = (MainActivity) this.state;
            String overview = info.overview;
            String backdrop = info.backdropUrl;
            String rating = info.rating;
            String genres = info.genres;
            String year = info.year;
            activity2.heroDescription.setText(overview);
            StringBuilder metadata = new StringBuilder();
            if (!year.isEmpty()) {
                metadata.append(year);
            }
            if (!genres.isEmpty()) {
                if (metadata.length() > 0) metadata.append(" • ");
                metadata.append(genres);
            }
            if (!rating.isEmpty()) {
                if (metadata.length() > 0) metadata.append(" • ");
                metadata.append("⭐ ").append(rating);
            }
            if (metadata.length() > 0) {
                activity2.heroMetadata.setText(metadata.toString());
            } else if (activity2.heroMetadata.getText().toString().equals("Movie / Series")) {
                activity2.heroMetadata.setText("TMDB Found");
            }
            if (!backdrop.isEmpty()) {
                com.bumptech.glide.Glide.with(activity2).load(backdrop).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)).into(activity2.heroBackgroundBlurImage);
            }
        }
    }

    @Override
    public void onError(String message) {
        MainActivity activity = (MainActivity) this.state;
        PlaylistModel current = activity.currentPlaylist;
        PlaylistModel item = (PlaylistModel) this.target;
        if (current != null && current.getChannel().equals(item.getChannel())) {
            ((MainActivity) this.state).heroDescription.setText("Deskripsi tidak tersedia.");
        }
    }

    @Override
    public void c(Exception exc) {
        e0_2 job = (e0_2) this.state;
        s_2 ticket = (s_2) this.target;
        s_2 current = job.f;
        // Only acts while the ticket is still the job's current one. Results for a replaced ticket
        // are ignored.
        if (current != null && current == ticket) {
            e0_2 job2 = (e0_2) this.state;
            s_2 ticket2 = (s_2) this.target;
            l_2 dispatcher = job2.b;
            x1.d request = job2.g;
            e_2 fetcher = ticket2.c;
            dispatcher.c(request, exc, fetcher, fetcher.d());
        }
    }

    /**
     * Feeds the key into a pooled container's digest and returns it as lowercase-order hex pairs.
     * The container goes back to the pool in finally, even if hashing throws.
     */
    public String computeDigest(g_2 key) {
        z1.f_2 container = (z1.f_2) ((i_2) this.state).acquire();
        String hex;
        try {
            key.a(container.a);
            byte[] digest = container.a.digest();
            char[] buffer = o_2.b;
            // The hex buffer is one shared array, so both filling it and copying it into the
            // String must happen under its lock. new String(buffer) copies the whole array, so it
            // has to be exactly twice the digest length.
            synchronized (buffer) {
                for (int i = 0; i < digest.length; i++) {
                    int offset = i * 2;
                    // Masking turns the signed byte into 0..255, e.g. -85 becomes 171. Then 171
                    // >>> 4 = 10 and 171 & 15 = 11 pick the two characters. Without the mask the
                    // high nibble index would be negative.
                    int b = digest[i] & 255;
                    buffer[offset] = o_2.a[b >>> 4];
                    buffer[offset + 1] = o_2.a[b & 15];
                }
                hex = new String(buffer);
            }
        } finally {
            ((i_2) this.state).a(container);
        }
        return hex;
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        ((ActivationActivity) this.state).runOnUiThread(new ResponseRunnable(this, 10, t));
    }

    @Override
    public void f(Object data) {
        e0_2 job = (e0_2) this.state;
        s_2 ticket = (s_2) this.target;
        s_2 current = job.f;
        if (current != null && current == ticket) {
            e0_2 job2 = (e0_2) this.state;
            s_2 ticket2 = (s_2) this.target;
            n_2 policy = job2.a.p;
            // Non-null data that the policy accepts for this source is kept on the job with a
            // switch request. Everything else, including null data, goes straight to the
            // dispatcher.
            if (data != null && policy.a(ticket2.c.d())) {
                job2.e = data;
                job2.b.o(j_2.SWITCH_TO_SOURCE_SERVICE);
            } else {
                l_2 dispatcher = job2.b;
                g_2 cacheKey = ticket2.a;
                e_2 source = ticket2.c;
                dispatcher.b(cacheKey, data, source, source.d(), job2.g);
            }
        }
    }

    /**
     * Returns the most recently added value for the key, or null. Taking a key moves its entry to
     * just after the head. addToBucket links new entries before the head, and removeLastItem walks
     * backwards from there, so keys taken least recently are drained first.
     */
    public Object takeBucketItem(h key) {
        y1.c_2 entry = (y1.c_2) ((HashMap) this.state).get(key);
        if (entry == null) {
            entry = new y1.c_2(key);
            ((HashMap) this.state).put(key, entry);
        } else {
            key.a();
        }
        // unlink the entry, then move it right after the head
        y1.c_2 prev = entry.d;
        prev.c = entry.c;
        entry.c.d = prev;
        y1.c_2 head = (y1.c_2) this.target;
        entry.d = head;
        entry.c = head.c;
        entry.c.d = entry;
        entry.d.c = entry;
        ArrayList arrayList = entry.b;
        // An entry created here has no list until addToBucket runs for its key.
        int size = arrayList != null ? arrayList.size() : 0;
        if (size > 0) {
            return entry.b.remove(size - 1);
        }
        return null;
    }

    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        ActivationActivity activity = (ActivationActivity) this.state;
        // A failed status or a missing body is handled on the UI thread without reading anything.
        // The body is read on this callback's thread before switching.
        if (!response.isSuccessful() || response.body() == null) {
            activity.runOnUiThread(new ResponseRunnable(this, 9, response));
            return;
        }
        try {
            String body = ((okhttp3.ResponseBody) response.body()).string();
            String mac = (String) this.target;
            activity.runOnUiThread(new ActivationResultRunnable(this, body, mac, 9));
        } catch (IOException e) {
            activity.runOnUiThread(new StatusRunnable(12, this));
        }
    }

    /**
     * Lookup and store are locked separately, and the digest runs outside the lock. Two threads
     * missing on the same key may both compute it, and the second store overwrites the first.
     */
    public String getOrComputeKey(g_2 key) {
        String id;
        synchronized ((k_2) this.target) {
            id = (String) ((k_2) this.target).a(key);
        }
        if (id == null) id = computeDigest(key);
        synchronized ((k_2) this.target) {
            ((k_2) this.target).d(key, id);
            return id;
        }
    }

    public void showPlaylistError(String error) {
        MainActivity activity = (MainActivity) this.state;
        // error must be non-null.
        if (error.contains("VPN") || error.contains("Security Violation")) {
            activity.showSecurityDialog("VPN Active (M3U Download)");
        } else {
            MainActivity activity2 = (MainActivity) this.state;
            activity2.showMessage("Gagal memuat playlist: ".concat(error));
        }
    }

    @Override
    public String toString() {
        switch (this.tag) {
            case 1: {
                u.f_2 variable = (u.f_2) this.target;
                StringBuilder matrix = new StringBuilder("[ ");
                if (variable != null) {
                    for (int i = 0; i < 9; i++) {
                        matrix.append(((u.f_2) this.target).h[i]);
                        matrix.append(" ");
                    }
                }
                matrix.append("] ");
                // Prints the nine values of h, e.g. "[ 0.0 1.0 … ] ", followed by the object
                // itself.
                return matrix.append((u.f_2) this.target).toString();
            }
            case 10: {
                StringBuilder stringBuilder = new StringBuilder("GroupedLinkedMap( ");
                y1.c_2 head = (y1.c_2) this.target;
                boolean hasEntries = false;
                for (y1.c_2 item = head.c; !item.equals(head); item = item.c) {
                    hasEntries = true;
                    stringBuilder.append('{').append(item.a).append(':');
                    ArrayList arrayList = item.b;
                    stringBuilder.append(arrayList != null ? arrayList.size() : 0).append("}, ");
                }
                if (hasEntries) {
                    // Removes the trailing ", ", giving e.g. "GroupedLinkedMap( {k1:2}, {k2:0} )".
                    stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
                }
                stringBuilder.append(" )");
                return stringBuilder.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Only the first "id" attribute is used, and the method returns after it. Without one, nothing
     * is stored.
     */
    public void parseConstraintSet(Context context, XmlResourceParser xmlResourceParser) {
        p_2 constraintSet = new p_2();
        int attributeCount = xmlResourceParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            String attributeName = xmlResourceParser.getAttributeName(i);
            String attributeValue = xmlResourceParser.getAttributeValue(i);
            if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
                int id;
                if (attributeValue.contains("/")) {
                    // 47 is '/'. "@+id/main" resolves the name "main" in this package.
                    id = context.getResources().getIdentifier(attributeValue.substring(attributeValue.indexOf(47) + 1), "id", context.getPackageName());
                } else {
                    id = -1;
                }
                if (id == -1) {
                    if (attributeValue.length() > 1) {
                        // Without a resolved id, the first character is dropped, e.g. "#5" becomes
                        // 5. A non-numeric rest throws NumberFormatException. A one-character
                        // value is only logged and stays -1.
                        id = Integer.parseInt(attributeValue.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                try {
                    z.k_2 constraint = null;
                    parsing:
                    for (int eventType = xmlResourceParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlResourceParser.next()) {
                        if (eventType == XmlPullParser.START_DOCUMENT) {
                            xmlResourceParser.getName();
                        } else if (eventType == XmlPullParser.START_TAG) {
                            // Child tags other than the three that start a constraint need an open
                            // constraint, or parsing stops with an exception.
                            switch (xmlResourceParser.getName()) {
                                case "Layout":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    constraint.d.a(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "Motion":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    constraint.c.a(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "ConstraintOverride":
                                    constraint = p_2.d(context, Xml.asAttributeSet(xmlResourceParser), true);
                                    break;
                                case "PropertySet":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    constraint.b.a(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "Transform":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    constraint.e.a(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "Guideline":
                                    constraint = p_2.d(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    constraint.d.a = true;
                                    break;
                                case "Barrier":
                                    constraint = p_2.d(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    constraint.d.h0 = 1;
                                    break;
                                case "Constraint":
                                    constraint = p_2.d(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    break;
                                case "CustomMethod":
                                case "CustomAttribute":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    z.c_2.a(context, xmlResourceParser, constraint.f);
                                    break;
                                default:
                                    break;
                            }
                        } else if (eventType == XmlPullParser.END_TAG) {
                            // Locale.ROOT keeps lowercasing independent of the device language.
                            switch (xmlResourceParser.getName().toLowerCase(Locale.ROOT)) {
                                case "guideline":
                                case "constraint":
                                case "constraintoverride":
                                    // Closing one of these tags files the constraint under its own
                                    // id and clears it for the next one.
                                    constraintSet.c.put(constraint.a, constraint);
                                    constraint = null;
                                    break;
                                case "constraintset":
                                    break parsing;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (XmlPullParserException e) {
                    // Parse errors are only printed. The partly filled set is still stored under
                    // the id.
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                ((SparseArray) this.state).put(id, constraintSet);
                return;
            }
        }
    }

    public void addToBucket(h key, Object value) {
        y1.c_2 entry = (y1.c_2) ((HashMap) this.state).get(key);
        if (entry == null) {
            entry = new y1.c_2(key);
            // link the new entry right before the head
            y1.c_2 head = (y1.c_2) this.target;
            entry.d = head.d;
            entry.c = head;
            head.d = entry;
            entry.d.c = entry;
            ((HashMap) this.state).put(key, entry);
        } else {
            key.a();
        }
        if (entry.b == null) {
            entry.b = new ArrayList();
        }
        entry.b.add(value);
    }

    /**
     * Each key's count must be at least 1. At zero the entry leaves the map and is handed to
     * state. The unlock runs after the monitor is left, using the entry captured inside it.
     */
    public void releaseLock(String key) {
        z1.b_2 lockEntry;
        synchronized (this) {
            z1.b_2 entry = (z1.b_2) ((HashMap) this.target).get(key);
            q2.g_2.c("Argument must not be null", entry);
            lockEntry = entry;
            if (lockEntry.b < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + key + ", interestedThreads: " + lockEntry.b);
            }
            lockEntry.b--;
            if (lockEntry.b == 0) {
                z1.b_2 removed = (z1.b_2) ((HashMap) this.target).remove(key);
                if (removed.equals(lockEntry)) {
                    ((i2.a_2) this.state).b(removed);
                } else {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockEntry + ", but actually removed: " + removed + ", safeKey: " + key);
                }
            }
        }
        lockEntry.a.unlock();
    }

    /**
     * Scans from the entry before the head toward the head. Entries whose list is empty are
     * unlinked and dropped from the map. Null means every entry was empty, and the list is then
     * left empty.
     */
    public Object removeLastItem() {
        y1.c_2 entry = (y1.c_2) this.target;
        y1.c_2 current = entry.d;
        while (!current.equals(entry)) {
            Object key = current.a;
            ArrayList arrayList = current.b;
            int size = arrayList != null ? arrayList.size() : 0;
            Object remove = size > 0 ? current.b.remove(size - 1) : null;
            if (remove != null) return remove;
            // drop the empty entry and continue with the previous one
            y1.c_2 prevNode = current.d;
            prevNode.c = current.c;
            current.c.d = prevNode;
            ((HashMap) this.state).remove(key);
            ((h) key).a();
            // Unlinking changes only the neighbours' links, so current.d still points at the
            // previous node.
            current = current.d;
        }
        return null;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        Log.e("EPGManager", "Gagal Download EPG: " + e.getMessage());
        ((EpgManager) this.state).loading = false;
    }

    /**
     * Every path resets loading. loaded is set only when parsing finished without throwing.
     */
    @Override
    public void onResponse(okhttp3.Call call, Response response) {
        EpgManager manager = (EpgManager) this.state;
        if (response.isSuccessful() && response.body() != null) {
            try {
                try (InputStream inputStream = response.body().byteStream()) {
                    InputStream source;
                    // Compression is chosen by the URL suffix in target, not by response headers.
                    if (((String) this.target).endsWith(".gz")) {
                        Log.d("EPGManager", "Mendeteksi GZIP EPG...");
                        source = new GZIPInputStream(inputStream);
                    } else {
                        source = inputStream;
                    }
                    // The main-thread post follows the parse, so it runs only after channels are
                    // filled.
                    EpgManager.parse(manager, source);
                    manager.loaded = true;
                    Log.d("EPGManager", "EPG SUKSES! Total Channel tersimpan: " + ((ConcurrentHashMap) manager.channels).size());
                    new Handler(Looper.getMainLooper()).post(new StatusRunnable(10, manager));
                }
            } catch (Exception e) {
                Log.e("EPGManager", "CRITICAL ERROR saat parsing XML", e);
            } finally {
                manager.loading = false;
            }
        } else {
            Log.e("EPGManager", "Gagal Download. Kode: " + response.code());
            response.close();
            manager.loading = false;
        }
    }

    /**
     * The requested padding is kept in d, while the applied padding adds the insets in c. For
     * example, left 8 with c.left 4 applies 12.
     */
    public void setCardPadding(int left, int top, int right, int bottom) {
        CardView view = (CardView) this.state;
        view.setContentPadding(left, top, right, bottom);
    }

    /**
     * isEnabled is not used, and state and target stay null.
     */
    public DispatchHolder(int tag, boolean isEnabled) {
        this.tag = tag;
    }

    public DispatchHolder(Object state, int tag, Object target) {
        this.tag = tag;
        this.state = state;
        this.target = target;
    }

    /**
     * Tag 12 sets up the lock map used by releaseLock. Tag 13 sets up the cache used by
     * getOrComputeKey. Any other tag sets up the head node and map used by the bucket methods.
     */
    public DispatchHolder(int tag) {
        this.tag = tag;
        switch (tag) {
            case 12:
                this.target = new HashMap<>();
                this.state = new i2.a_2(1);
                break;
            case 13:
                this.target = new k_2(1000L);
                this.state = r2.c_2.a(10, new v0.a_2(17));
                break;
            default:
                this.target = new y1.c_2(null);
                this.state = new HashMap<>();
                break;
        }
    }

    public DispatchHolder(EditText editText) {
        this.tag = 4;
        this.target = editText;
        x0.i_2 watcher = new x0.i_2(editText);
        this.state = watcher;
        editText.addTextChangedListener(watcher);
        // Checked twice so the shared factory is built only once. If the class lookup fails, the
        // error is ignored and the factory is still published.
        if (x0.a_2.b == null) {
            synchronized (x0.a_2.a) {
                if (x0.a_2.b == null) {
                    x0.a_2 factory = new x0.a_2();
                    try {
                        x0.a_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, x0.a_2.class.getClassLoader());
                    } catch (Throwable ignored) {
                    }
                    x0.a_2.b = factory;
                }
            }
        }
        editText.setEditableFactory(x0.a_2.b);
    }
}
