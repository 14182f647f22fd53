package app.epg;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.clients.ClientFactory;
import app.core.StreamRefreshListener;
import app.dispatch.DispatchHolder;
import okhttp3.Request;
import schedule.ScheduleInfo;

/**
 * The one EPG store. load downloads an XMLTV guide (DispatchHolder tag 6 is its callback, which
 * decompresses ".gz" URLs and calls parse), programmes are kept per channel id and per display
 * name, and the listeners are told on the main thread once a guide has been parsed.
 */
public final class EpgManager {
    /** At most this many programmes after the current one are returned. */
    private static final int MAX_UPCOMING = 5;

    private static EpgManager instance;

    public final List<StreamRefreshListener> listeners = new CopyOnWriteArrayList<>();
    public final Map<String, List<EpgProgram>> channels = new ConcurrentHashMap<>();
    public volatile boolean loaded;
    public volatile boolean loading;
    /** The guide URL last requested. */
    public volatile String url;

    public static synchronized EpgManager getInstance() {
        if (instance == null) {
            instance = new EpgManager();
        }
        return instance;
    }

    /**
     * Starts the download of the guide at guideUrl, unless one is running or this guide is
     * already loaded.
     */
    public synchronized void load(String guideUrl) {
        if (guideUrl == null || guideUrl.trim().isEmpty()) return;
        guideUrl = guideUrl.trim();
        if (loading || (loaded && guideUrl.equals(url))) return;
        Request request;
        try {
            request = new Request.Builder().url(guideUrl).build();
        } catch (IllegalArgumentException e) {
            Log.e("EPGManager", "URL EPG tidak valid: " + guideUrl);
            return;
        }
        url = guideUrl;
        loading = true;
        Log.d("EPGManager", "Download EPG: " + guideUrl);
        new ClientFactory(3).create().newCall(request).enqueue(new DispatchHolder(this, 6, guideUrl));
    }

    /**
     * Reads an XMLTV document into manager.channels, replacing the previous guide. Programmes are
     * filed under their channel id and also under that channel's display names, each list in start
     * order.
     */
    public static void parse(EpgManager manager, InputStream input) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(input, null);
        Map<String, List<EpgProgram>> byId = new HashMap<>();
        Map<String, List<String>> names = new HashMap<>();
        String channelId = null;
        EpgProgram program = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                switch (parser.getName()) {
                    case "channel":
                        channelId = parser.getAttributeValue(null, "id");
                        break;
                    case "display-name":
                        if (channelId != null) {
                            String name = parser.nextText().trim();
                            List<String> list = names.get(channelId);
                            if (list == null) names.put(channelId, list = new ArrayList<>());
                            list.add(name);
                        }
                        break;
                    case "programme":
                        String id = parser.getAttributeValue(null, "channel");
                        long start = parseTime(parser.getAttributeValue(null, "start"));
                        long stop = parseTime(parser.getAttributeValue(null, "stop"));
                        if (id == null || start < 0 || stop < 0) break;
                        program = new EpgProgram();
                        program.startTime = start;
                        program.endTime = stop;
                        program.start = clock(start);
                        program.end = clock(stop);
                        List<EpgProgram> programs = byId.get(id);
                        if (programs == null) byId.put(id, programs = new ArrayList<>());
                        programs.add(program);
                        break;
                    case "title":
                        if (program != null && program.title == null) program.title = parser.nextText().trim();
                        break;
                    case "desc":
                        if (program != null && program.description == null) program.description = parser.nextText().trim();
                        break;
                    default:
                        break;
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("programme".equals(parser.getName())) program = null;
                else if ("channel".equals(parser.getName())) channelId = null;
            }
        }
        Map<String, List<EpgProgram>> result = new HashMap<>();
        for (Map.Entry<String, List<EpgProgram>> entry : byId.entrySet()) {
            List<EpgProgram> programs = entry.getValue();
            programs.sort((a, b) -> Long.compare(a.startTime, b.startTime));
            result.put(entry.getKey(), programs);
        }
        for (Map.Entry<String, List<String>> entry : names.entrySet()) {
            List<EpgProgram> programs = byId.get(entry.getKey());
            if (programs == null) continue;
            for (String name : entry.getValue()) {
                if (!name.isEmpty() && !result.containsKey(name)) result.put(name, programs);
            }
        }
        manager.channels.clear();
        manager.channels.putAll(result);
    }

    /**
     * The programme on air now for the channel id (or display name) and the ones after it; null
     * when the guide has nothing for that channel.
     */
    public ScheduleInfo getCurrentAndNext(String id) {
        if (id == null) return null;
        List<EpgProgram> programs = channels.get(id);
        if (programs == null) return null;
        long now = System.currentTimeMillis();
        ScheduleInfo info = new ScheduleInfo();
        for (EpgProgram program : programs) {
            if (program.endTime <= now) continue;
            if (info.current == null && program.startTime <= now) {
                info.current = program;
            } else if (info.upcoming.size() < MAX_UPCOMING) {
                info.upcoming.add(program);
            } else {
                break;
            }
        }
        return info;
    }

    /** XMLTV time "yyyyMMddHHmmss +zzzz" (offset optional) in epoch milliseconds, or -1. */
    static long parseTime(String value) {
        if (value == null) return -1;
        value = value.trim();
        try {
            if (value.length() > 14) {
                return new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(value).getTime();
            }
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(value).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    static String clock(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new java.util.Date(time));
    }
}
