/*
 * Holds a tag, a state object and a target object, and reuses them across several unrelated
 * callback and helper roles. Each method casts state and target to the types its role needs, so
 * the constructor used decides which methods may be called. Retrofit and OkHttp callbacks pass
 * activation results to the activity's UI thread or feed a downloaded EPG to its manager. Glide
 * fetcher callbacks forward data to the source job only while its current load still matches the
 * held ticket. Other methods keep a grouped linked map of values, per-key write locks with holder
 * counts, or digest strings cached in an LRU cache.
 */
package app.dispatch;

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
import androidx.constraintlayout.widget.ConstraintAttribute;
import androidx.core.util.Pools;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.pool.FactoryPools;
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

import okhttp3.Callback;
import okhttp3.Response;

import app.epg.EpgManager;
import app.listeners.ActivationResultRunnable;
import app.listeners.ResponseRunnable;
import app.listeners.StatusRunnable;
import app.solver.SolverVariable;
import app.tmdb.DetailsListener;
import app.tmdb.MovieInfo;

/**
 * Every method assumes the state and target set up by a matching constructor; calling a method
 * from a different role throws ClassCastException at its first cast.
 */
public final class DispatchHolder implements Callback, DataFetcher.DataCallback, retrofit2.Callback, DetailsListener {
    /**
     * Fixed at construction; toString reads values 1 and 10, and the int-only constructor uses 12
     * and 13 to choose its setup.
     */
    public final int tag;
    /**
     * Main object of the current role, such as the activity, source job, bucket map or pool; null
     * after the int-and-boolean constructor.
     */
    public Object state;
    /**
     * Secondary object of the role, such as the playlist item, load ticket, list head, MAC string,
     * URL or cache; null unless a constructor sets it.
     */
    public Object target;

    /**
     * Leaves target null, so roles that read target cannot be used with an instance built this
     * way.
     */
    public DispatchHolder(int tag, Object state) {
        this.tag = tag;
        this.state = state;
    }

    /**
     * Applies movie details to the hero area only if the activity still shows the same channel as
     * the item the lookup was for, so a late reply for an earlier selection is dropped.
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
            // Joins the non-empty parts with a bullet separator; e.g. year 2020, empty genres and
            // rating 7.5 give "2020 • ⭐ 7.5".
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
            // With no metadata at all, the label is replaced only when it still holds its default
            // text, so any other existing value is kept.
            if (metadata.length() > 0) {
                activity2.heroMetadata.setText(metadata.toString());
            } else if (activity2.heroMetadata.getText().toString().equals("Movie / Series")) {
                activity2.heroMetadata.setText("TMDB Found");
            }
            // An empty backdrop URL leaves the current background as it is; otherwise Glide loads
            // it, showing the placeholder while loading and on error.
            if (!backdrop.isEmpty()) {
                com.bumptech.glide.Glide.with(activity2).load(backdrop).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)).into(activity2.heroBackgroundBlurImage);
            }
        }
    }

    /**
     * Uses the same channel check as the success path, so an error for a previous item does not
     * overwrite the current description.
     */
    @Override
    public void onError(String message) {
        MainActivity activity = (MainActivity) this.state;
        PlaylistModel current = activity.currentPlaylist;
        PlaylistModel item = (PlaylistModel) this.target;
        if (current != null && current.getChannel().equals(item.getChannel())) {
            ((MainActivity) this.state).heroDescription.setText("Deskripsi tidak tersedia.");
        }
    }

    /**
     * Reports the failure only while the job's current load data is this exact ticket, compared by
     * reference; a ticket from a replaced load is ignored. The job's original key is passed, not
     * the ticket's source key.
     */
    @Override
    public void onLoadFailed(Exception exc) {
        SourceGenerator job = (SourceGenerator) this.state;
        ModelLoader.LoadData ticket = (ModelLoader.LoadData) this.target;
        ModelLoader.LoadData current = job.loadData;
        if (current != null && current == ticket) {
            SourceGenerator job2 = (SourceGenerator) this.state;
            ModelLoader.LoadData ticket2 = (ModelLoader.LoadData) this.target;
            FetcherReadyCallback dispatcher = job2.cb;
            Key request = job2.originalKey;
            DataFetcher fetcher = ticket2.fetcher;
            dispatcher.onDataFetcherFailed(request, exc, fetcher, fetcher.getDataSource());
        }
    }

    /**
     * Borrows a digest holder from the pool in state, feeds the key's cache bytes into it and
     * turns the digest into hex text, two characters per byte. The holder goes back to the pool in
     * the finally block even when hashing throws.
     */
    public String computeDigest(Key key) {
        DigestContainer container = (DigestContainer) ((Pools.Pool) this.state).acquire();
        String hex;
        try {
            key.updateDiskCacheKey(container.messageDigest);
            byte[] digest = container.messageDigest.digest();
            char[] buffer = HexChars.SHA_256_CHARS;
            // The output buffer is a shared static array, so filling it and copying it into a
            // String happen under its lock; the String copies the whole buffer, so its length sets
            // the result length.
            synchronized (buffer) {
                for (int i = 0; i < digest.length; i++) {
                    int offset = i * 2;
                    // Masking turns the signed byte into 0..255; e.g. byte -1 gives 255, so both
                    // the high nibble and the low nibble are 15.
                    int b = digest[i] & 255;
                    buffer[offset] = HexChars.HEX_CHAR_ARRAY[b >>> 4];
                    buffer[offset + 1] = HexChars.HEX_CHAR_ARRAY[b & 15];
                }
                hex = new String(buffer);
            }
        } finally {
            ((Pools.Pool) this.state).release(container);
        }
        return hex;
    }

    /**
     * Hands the throwable to the activation activity's UI thread through a runnable built with
     * this holder and code 10.
     */
    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        ((ActivationActivity) this.state).runOnUiThread(new ResponseRunnable(this, 10, t));
    }

    /**
     * Uses the same staleness check as onLoadFailed: data for a ticket that is no longer the job's
     * current load is ignored.
     */
    @Override
    public void onDataReady(Object data) {
        SourceGenerator job = (SourceGenerator) this.state;
        ModelLoader.LoadData ticket = (ModelLoader.LoadData) this.target;
        ModelLoader.LoadData current = job.loadData;
        if (current != null && current == ticket) {
            SourceGenerator job2 = (SourceGenerator) this.state;
            ModelLoader.LoadData ticket2 = (ModelLoader.LoadData) this.target;
            DiskCacheStrategy policy = job2.helper.diskCacheStrategy;
            // Non-null data whose source the strategy allows to be cached is kept on the job, and
            // the callback is asked to reschedule so the data is written to cache first; anything
            // else goes straight to the callback with the ticket's source key and the job's
            // original key.
            if (data != null && policy.isDataCacheable(ticket2.fetcher.getDataSource())) {
                job2.dataToCache = data;
                job2.cb.reschedule(RunReason.SWITCH_TO_SOURCE_SERVICE);
            } else {
                FetcherReadyCallback dispatcher = job2.cb;
                Key cacheKey = ticket2.sourceKey;
                DataFetcher source = ticket2.fetcher;
                dispatcher.onDataFetcherReady(cacheKey, data, source, source.getDataSource(), job2.originalKey);
            }
        }
    }

    /**
     * Returns the last value stored under key and moves its entry to just after the head, the end
     * opposite to where removeLastItem starts. A key with no entry gets a new entry recorded in
     * the map, and the call returns null.
     */
    public Object takeBucketItem(Poolable key) {
        LinkedEntry entry = (LinkedEntry) ((HashMap) this.state).get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            ((HashMap) this.state).put(key, entry);
        } else {
            // An entry for an equal key already exists and keeps its own key, so the passed key is
            // handed to its offer method.
            key.offer();
        }
        // unlink the entry, then move it right after the head
        LinkedEntry prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
        LinkedEntry head = (LinkedEntry) this.target;
        entry.prev = head;
        entry.next = head.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        ArrayList arrayList = entry.values;
        // values stays null until addToBucket first adds, so null counts as size 0; taking from
        // the end makes each bucket last-in, first-out.
        int size = arrayList != null ? arrayList.size() : 0;
        if (size > 0) {
            return entry.values.remove(size - 1);
        }
        return null;
    }

    /**
     * A failed status or missing body goes to the UI thread with code 9 and the raw response;
     * otherwise the body is read here and passed along with the MAC held in target.
     */
    @Override
    public void onResponse(retrofit2.Call call, retrofit2.Response response) {
        ActivationActivity activity = (ActivationActivity) this.state;
        if (!response.isSuccessful() || response.body() == null) {
            activity.runOnUiThread(new ResponseRunnable(this, 9, response));
            return;
        }
        try {
            // string() reads the whole body and can throw IOException, which posts a status
            // runnable with code 12 instead.
            String body = ((okhttp3.ResponseBody) response.body()).string();
            String mac = (String) this.target;
            activity.runOnUiThread(new ActivationResultRunnable(this, body, mac, 9));
        } catch (IOException e) {
            activity.runOnUiThread(new StatusRunnable(12, this));
        }
    }

    /**
     * Looks up the key in the LRU cache and, on a miss, computes the digest outside the cache lock
     * before storing it. Two threads missing the same key both compute the same string, and the
     * later put stores an equal value.
     */
    public String getOrComputeKey(Key key) {
        String id;
        synchronized ((LruCache) this.target) {
            id = (String) ((LruCache) this.target).get(key);
        }
        if (id == null) id = computeDigest(key);
        synchronized ((LruCache) this.target) {
            ((LruCache) this.target).put(key, id);
            return id;
        }
    }

    /**
     * Errors whose text mentions VPN or a security violation open the security dialog; any other
     * error is shown as a message with a fixed prefix joined to it. A null error throws on
     * contains.
     */
    public void showPlaylistError(String error) {
        MainActivity activity = (MainActivity) this.state;
        if (error.contains("VPN") || error.contains("Security Violation")) {
            activity.showSecurityDialog("VPN Active (M3U Download)");
        } else {
            MainActivity activity2 = (MainActivity) this.state;
            activity2.showMessage("Gagal memuat playlist: ".concat(error));
        }
    }

    /**
     * Tag 1 prints the first nine values of the solver variable in brackets followed by the
     * variable; a null variable gives "[ ] null". Tag 10 lists the buckets, and any other tag
     * falls back to the default.
     */
    @Override
    public String toString() {
        switch (this.tag) {
            case 1: {
                SolverVariable variable = (SolverVariable) this.target;
                StringBuilder matrix = new StringBuilder("[ ");
                if (variable != null) {
                    for (int i = 0; i < 9; i++) {
                        matrix.append(((SolverVariable) this.target).values[i]);
                        matrix.append(" ");
                    }
                }
                matrix.append("] ");
                return matrix.append((SolverVariable) this.target).toString();
            }
            case 10: {
                StringBuilder stringBuilder = new StringBuilder("GroupedLinkedMap( ");
                LinkedEntry head = (LinkedEntry) this.target;
                boolean hasEntries = false;
                // Walks forward from the entry after head until it reaches the head again, so the
                // list must be circular; an empty map prints "GroupedLinkedMap(  )".
                for (LinkedEntry item = head.next; !item.equals(head); item = item.next) {
                    hasEntries = true;
                    stringBuilder.append('{').append(item.key).append(':');
                    ArrayList arrayList = item.values;
                    stringBuilder.append(arrayList != null ? arrayList.size() : 0).append("}, ");
                }
                if (hasEntries) {
                    // Trims the comma and space after the last bucket; e.g. two buckets give
                    // "GroupedLinkedMap( {a:2}, {b:0} )".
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
     * Reads one ConstraintSet element: finds the id attribute on the start tag, parses the child
     * tags into a new set, and stores that set in the SparseArray held in state under the id.
     * Without an id attribute nothing is parsed or stored.
     */
    public void parseConstraintSet(Context context, XmlResourceParser xmlResourceParser) {
        ConstraintSetData constraintSet = new ConstraintSetData();
        int attributeCount = xmlResourceParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            String attributeName = xmlResourceParser.getAttributeName(i);
            String attributeValue = xmlResourceParser.getAttributeValue(i);
            if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
                int id;
                if (attributeValue.contains("/")) {
                    // A value with a slash, such as "@+id/name", is resolved by the resource name
                    // after the slash; 47 is the char code of '/'.
                    id = context.getResources().getIdentifier(attributeValue.substring(attributeValue.indexOf(47) + 1), "id", context.getPackageName());
                } else {
                    id = -1;
                }
                if (id == -1) {
                    // Without a slash, the id is parsed as a number after dropping the first
                    // character; e.g. "#12" gives 12, and a non-numeric rest throws
                    // NumberFormatException. A one-character value only logs and keeps -1.
                    if (attributeValue.length() > 1) {
                        id = Integer.parseInt(attributeValue.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                try {
                    ConstraintData constraint = null;
                    parsing:
                    for (int eventType = xmlResourceParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlResourceParser.next()) {
                        if (eventType == XmlPullParser.START_DOCUMENT) {
                            xmlResourceParser.getName();
                        } else if (eventType == XmlPullParser.START_TAG) {
                            switch (xmlResourceParser.getName()) {
                                // Layout, Motion, PropertySet, Transform and custom tags fill
                                // parts of the constraint opened by an enclosing Constraint,
                                // Guideline, Barrier or ConstraintOverride tag; outside one of
                                // those they throw with the parser's line number.
                                case "Layout":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    constraint.layout.fillFromAttributeList(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "Motion":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    constraint.motion.fillFromAttributeList(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "ConstraintOverride":
                                    // Override entries are read with the flag set to true, while
                                    // the other three constraint kinds pass false.
                                    constraint = ConstraintSetData.fillFromAttributeList(context, Xml.asAttributeSet(xmlResourceParser), true);
                                    break;
                                case "PropertySet":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    constraint.propertySet.fillFromAttributeList(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "Transform":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    constraint.transform.fillFromAttributeList(context, Xml.asAttributeSet(xmlResourceParser));
                                    break;
                                case "Guideline":
                                    constraint = ConstraintSetData.fillFromAttributeList(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    // Guideline and Barrier are read like a Constraint and then
                                    // marked through fields of their layout part.
                                    constraint.layout.isGuideline = true;
                                    break;
                                case "Barrier":
                                    constraint = ConstraintSetData.fillFromAttributeList(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    constraint.layout.helperType = 1;
                                    break;
                                case "Constraint":
                                    constraint = ConstraintSetData.fillFromAttributeList(context, Xml.asAttributeSet(xmlResourceParser), false);
                                    break;
                                case "CustomMethod":
                                case "CustomAttribute":
                                    if (constraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                    }
                                    ConstraintAttribute.parse(context, xmlResourceParser, constraint.customConstraints);
                                    break;
                                default:
                                    break;
                            }
                        } else if (eventType == XmlPullParser.END_TAG) {
                            // End tags match case-insensitively. Closing a constraint kind stores
                            // it under its view id, replacing any earlier entry with that id, and
                            // clears the current constraint.
                            switch (xmlResourceParser.getName().toLowerCase(Locale.ROOT)) {
                                case "guideline":
                                case "constraint":
                                case "constraintoverride":
                                    constraintSet.constraints.put(constraint.viewId, constraint);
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
                    // Parse errors are only printed, so the set stored below holds whatever
                    // constraints were closed before the error.
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                ((SparseArray) this.state).put(id, constraintSet);
                // Returns after the first id attribute, so one call handles exactly one set.
                return;
            }
        }
    }

    /**
     * Appends value to the list for key. A new key gets an entry linked just before the head,
     * which is the first place removeLastItem looks.
     */
    public void addToBucket(Poolable key, Object value) {
        LinkedEntry entry = (LinkedEntry) ((HashMap) this.state).get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            // link the new entry right before the head
            LinkedEntry head = (LinkedEntry) this.target;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            ((HashMap) this.state).put(key, entry);
        } else {
            // An equal key is already stored in the entry, so the passed key is handed to its
            // offer method.
            key.offer();
        }
        // The list is created on first use; takeBucketItem and toString treat a null list as
        // empty.
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    /**
     * Lowers the count of threads interested in the key's lock. When the count reaches 0, the
     * entry is removed from the map and offered to the pool. A key with no entry fails the null
     * check, and a count below 1 throws IllegalStateException.
     */
    public void releaseLock(String key) {
        WriteLock lockEntry;
        synchronized (this) {
            WriteLock entry = (WriteLock) ((HashMap) this.target).get(key);
            Preconditions.checkNotNull(entry, "Argument must not be null");
            lockEntry = entry;
            if (lockEntry.interestedThreads < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + key + ", interestedThreads: " + lockEntry.interestedThreads);
            }
            lockEntry.interestedThreads--;
            if (lockEntry.interestedThreads == 0) {
                WriteLock removed = (WriteLock) ((HashMap) this.target).remove(key);
                // The removed entry must be the one just counted down; a different one is reported
                // with both entries and the key.
                if (removed.equals(lockEntry)) {
                    ((WriteLockPool) this.state).offer(removed);
                } else {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockEntry + ", but actually removed: " + removed + ", safeKey: " + key);
                }
            }
        }
        // Unlocking happens after leaving the monitor, through the reference captured inside,
        // because the entry may already be back in the pool.
        lockEntry.lock.unlock();
    }

    /**
     * Walks backward from the entry before head and pops the last value of the first bucket that
     * yields one. Buckets left behind on the way are unlinked, removed from the map, and their
     * keys offered. Returns null once the walk reaches the head; e.g. with A:[x] then B:[] before
     * the head, B is dropped and x is returned.
     */
    public Object removeLastItem() {
        LinkedEntry entry = (LinkedEntry) this.target;
        LinkedEntry current = entry.prev;
        while (!current.equals(entry)) {
            Object key = current.key;
            ArrayList arrayList = current.values;
            int size = arrayList != null ? arrayList.size() : 0;
            Object remove = size > 0 ? current.values.remove(size - 1) : null;
            if (remove != null) return remove;
            // drop the empty entry and continue with the previous one
            LinkedEntry prevNode = current.prev;
            prevNode.next = current.next;
            current.next.prev = prevNode;
            ((HashMap) this.state).remove(key);
            ((Poolable) key).offer();
            // Unlinking changes only the neighbours' links, so current.prev still points at the
            // previous node.
            current = current.prev;
        }
        return null;
    }

    /**
     * A failed EPG download only logs and clears the manager's loading flag; loaded keeps its
     * previous value.
     */
    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        Log.e("EPGManager", "Gagal Download EPG: " + e.getMessage());
        ((EpgManager) this.state).loading = false;
    }

    /**
     * On success the body is parsed into the manager, which is then marked loaded, and a status
     * runnable is posted to the main looper. The loading flag is cleared on every path; parse
     * errors are logged and leave loaded unchanged.
     */
    @Override
    public void onResponse(okhttp3.Call call, Response response) {
        EpgManager manager = (EpgManager) this.state;
        if (response.isSuccessful() && response.body() != null) {
            try {
                // try-with-resources closes the raw body stream whether parsing succeeds or
                // throws.
                try (InputStream inputStream = response.body().byteStream()) {
                    InputStream source;
                    // Only the URL suffix decides; e.g. "guide.xml.gz" is unzipped, while a URL
                    // ending in ".xml" is parsed as plain text.
                    if (((String) this.target).endsWith(".gz")) {
                        Log.d("EPGManager", "Mendeteksi GZIP EPG...");
                        source = new GZIPInputStream(inputStream);
                    } else {
                        source = inputStream;
                    }
                    EpgManager.parse(manager, source);
                    manager.loaded = true;
                    Log.d("EPGManager", "EPG SUKSES! Total Channel tersimpan: " + ((ConcurrentHashMap) manager.channels).size());
                    // OkHttp delivers this callback on one of its own threads, so the status
                    // update is posted to the main thread.
                    new Handler(Looper.getMainLooper()).post(new StatusRunnable(10, manager));
                }
            } catch (Exception e) {
                Log.e("EPGManager", "CRITICAL ERROR saat parsing XML", e);
            } finally {
                manager.loading = false;
            }
        } else {
            Log.e("EPGManager", "Gagal Download. Kode: " + response.code());
            // Closed here because this path never opens the body stream that the success path
            // closes.
            response.close();
            manager.loading = false;
        }
    }

    /**
     * Forwards the padding values, in pixels, to the CardView held in state.
     */
    public void setCardPadding(int left, int top, int right, int bottom) {
        CardView view = (CardView) this.state;
        view.setContentPadding(left, top, right, bottom);
    }

    /**
     * The boolean is not read; state and target stay null.
     */
    public DispatchHolder(int tag, boolean isEnabled) {
        this.tag = tag;
    }

    /**
     * Sets all three fields, which the fetcher and network callbacks need because they read both
     * objects.
     */
    public DispatchHolder(Object state, int tag, Object target) {
        this.tag = tag;
        this.state = state;
        this.target = target;
    }

    /**
     * Tag 12 builds the lock map and lock pool used by releaseLock. Tag 13 builds a key cache of
     * size 1000 and a thread-safe pool of 10 digest holders for getOrComputeKey. Any other tag
     * builds a head entry and key map for the bucket methods.
     */
    public DispatchHolder(int tag) {
        this.tag = tag;
        switch (tag) {
            case 12:
                this.target = new HashMap<>();
                this.state = new WriteLockPool(1);
                break;
            case 13:
                this.target = new LruCache(1000L);
                this.state = FactoryPools.threadSafe(10, new DigestContainerFactory());
                break;
            default:
                // The head has a null key and is the sentinel that every list walk stops at.
                this.target = new LinkedEntry(null);
                this.state = new HashMap<>();
                break;
        }
    }

    /**
     * Uses tag 4, attaches a new emoji text watcher to the field, and installs the shared editable
     * factory on it.
     */
    public DispatchHolder(EditText editText) {
        this.tag = 4;
        this.target = editText;
        EmojiTextWatcher watcher = new EmojiTextWatcher(editText);
        this.state = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked creation under a lock gives every field the same factory instance.
        if (EmojiEditableFactory.sInstance == null) {
            synchronized (EmojiEditableFactory.INSTANCE_LOCK) {
                if (EmojiEditableFactory.sInstance == null) {
                    EmojiEditableFactory factory = new EmojiEditableFactory();
                    try {
                        // Looks up the platform's DynamicLayout$ChangeWatcher class without
                        // initialising it. Any failure is swallowed, and the factory is still
                        // published.
                        EmojiEditableFactory.sWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiEditableFactory.class.getClassLoader());
                    } catch (Throwable ignored) {
                    }
                    EmojiEditableFactory.sInstance = factory;
                }
            }
        }
        editText.setEditableFactory(EmojiEditableFactory.sInstance);
    }
}
