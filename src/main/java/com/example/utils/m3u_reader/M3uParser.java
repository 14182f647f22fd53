/*
 * Reads an M3U playlist line by line into an M3uPlaylist holding channels and the EPG URLs named
 * in the header. Tag lines (#EXTHTTP, #KODIPROP, #EXTVLCOPT, #EXTINF) write into one pending
 * channel, and a line recognized as a stream URL completes it: the channel is added and a fresh
 * one started. Tags must therefore come before their URL, and tags after the last URL are dropped.
 * extractAttribute and valueAfterEquals pull quoted attributes and key=value text out of single
 * lines.
 */
package com.example.utils.m3u_reader;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class M3uParser {

    /**
     * Captures the quoted value of the first url-tvg, x-tvg-url or tvg-url attribute; the lazy
     * group stops at the next quote.
     */
    public static final Pattern tvgUrlPattern = Pattern.compile(
            "(?:url-tvg|x-tvg-url|tvg-url)=\"(.*?)\""
    );

    public static M3uPlaylist parse(BufferedReader reader) throws IOException {

        ArrayList<String> globalEpgUrls = new ArrayList<>();
        ArrayList<M3uChannel> channels = new ArrayList<>();

        M3uChannel currentChannel = new M3uChannel();

        String line;
        // Only the first line that is not skipped is checked for the header; if it is not #EXTM3U
        // no EPG URLs are read, and in either case the line still goes through the tag checks
        // below.
        boolean isFirstLine = true;

        while ((line = reader.readLine()) != null) {

            line = line.trim();
            if (line.isEmpty()) continue;
            // Lines starting with '=', '-' or '*' are skipped as separators before the header
            // check, so they never count as the first line.
            if (line.startsWith("=")) continue;
            if (line.startsWith("-")) continue;
            if (line.startsWith("*")) continue;

            // Header global
            if (isFirstLine) {
                if (line.startsWith("#EXTM3U")) {

                    Matcher matcher = tvgUrlPattern.matcher(line);

                    if (matcher.find()) {
                        String raw = matcher.group(1);

                        if (raw != null && !raw.isEmpty()) {
                            // A comma-separated value gives several URLs, e.g. "a.xml, b.xml"
                            // gives a.xml and b.xml.
                            String[] urls = raw.split(",");
                            for (String u : urls) {
                                globalEpgUrls.add(u.trim());
                            }
                        }
                    }
                }
                isFirstLine = false;
            }

            // #EXTHTTP
            if (line.startsWith("#EXTHTTP")) {

                int index = line.indexOf(":");
                // The line needs a colon with text after it; a value wrapped in braces is kept as
                // JSON text, and anything else loses all its spaces.
                if (index > 0 && index < line.length() - 1) {

                    String value = line.substring(index + 1).trim();

                    if (value.startsWith("{") && value.endsWith("}")) {
                        currentChannel.extHttpHeaders = value;
                    } else {
                        currentChannel.extHttp =
                                value.replace(" ", "");
                    }
                }
            }

            // #KODIPROP
            else if (line.startsWith("#KODIPROP")) {

                // Only one property per line is taken, checked in this order; the value is
                // everything after the first '=', so
                // "#KODIPROP:inputstream.adaptive.license_key=a:b" gives "a:b".
                if (line.contains("manifest_type=")) {
                    currentChannel.manifestType =
                            valueAfterEquals(line);
                } else if (line.contains("license_type=")) {
                    currentChannel.licenseType =
                            valueAfterEquals(line);
                } else if (line.contains("license_key=")) {
                    currentChannel.licenseKey =
                            valueAfterEquals(line).replace(" ", "");
                }
            }

            // #EXTVLCOPT
            else if (line.startsWith("#EXTVLCOPT")) {

                // Quotes are stripped from the user agent but its spaces are kept; the referrer
                // and origin lose both.
                if (line.contains("http-user-agent=")) {
                    currentChannel.httpUserAgent =
                            valueAfterEquals(line).replace("\"", "");
                } else if (line.contains("http-referrer=")) {
                    currentChannel.httpReferrer =
                            valueAfterEquals(line)
                                    .replace(" ", "")
                                    .replace("\"", "");
                } else if (line.contains("http-origin=")) {
                    currentChannel.httpOrigin =
                            valueAfterEquals(line)
                                    .replace(" ", "")
                                    .replace("\"", "");
                }
            }

            // #EXTINF
            else if (line.startsWith("#EXTINF")) {

                // An odd number of double quotes means an attribute is still open, so following
                // lines are read and joined with a space until the count is even or input ends;
                // the joined lines are used up here and never treated as tags or URLs.
                StringBuilder extinfLine = new StringBuilder(line);
                String nextLine;

                while (true) {
                    String current = extinfLine.toString();
                    int quoteCount = 0;

                    for (int i = 0; i < current.length(); i++) {
                        if (current.charAt(i) == '\"') {
                            quoteCount++;
                        }
                    }

                    if (quoteCount % 2 != 0) {
                        nextLine = reader.readLine();
                        if (nextLine == null) break;

                        extinfLine.append(" ").append(nextLine.trim());
                    } else {
                        break;
                    }
                }

                String fullLine = extinfLine.toString();

                // Missing attributes come back as null, so a second #EXTINF before a URL replaces
                // all of these values on the pending channel.
                currentChannel.tvgId = extractAttribute(fullLine, "tvg-id");
                currentChannel.tvgLogo = extractAttribute(fullLine, "tvg-logo");
                currentChannel.groupTitle = extractAttribute(fullLine, "group-title");
                currentChannel.tvgDate = extractAttribute(fullLine, "tvg-date");

                String synopsis = extractAttribute(fullLine, "tvg-synopsis");
                if (synopsis == null) {
                    synopsis = extractAttribute(fullLine, "tvg-desc");
                }
                if (synopsis == null) {
                    synopsis = extractAttribute(fullLine, "description");
                }
                if (synopsis == null) {
                    synopsis = extractAttribute(fullLine, "tvg-plot");
                }

                currentChannel.tvgSynopsis = synopsis;

                String vodType = extractAttribute(fullLine, "type-vod");
                String typeVal = extractAttribute(fullLine, "type");

                // ================= VOD DETECTION =================

                if (vodType != null && !vodType.isEmpty()) {
                    currentChannel.typeVod = "portrait";
                    currentChannel.type = "vod";
                } else {

                    String normalized = typeVal != null ? typeVal.toLowerCase(Locale.getDefault()) : "";

                    if (normalized.contains("movie")
                            || normalized.contains("film")
                            || normalized.contains("vod")
                            || normalized.contains("series")) {

                        currentChannel.typeVod = "portrait";
                        currentChannel.type = "vod";

                    } else if (synopsis != null
                            && !synopsis.isEmpty()
                            && synopsis.length() > 20) {

                        currentChannel.type = "vod";
                        currentChannel.typeVod = "portrait";

                    } else {

                        currentChannel.type = "tv";
                    }
                }

                // Ambil title setelah koma terakhir
                int commaIndex = fullLine.lastIndexOf(",");
                // A title that contains a comma is cut, e.g. ",News, Live" gives "Live"; if
                // nothing follows the last comma, the title keeps its earlier value.
                if (commaIndex != -1
                        && commaIndex + 1 < fullLine.length()) {

                    currentChannel.title =
                            fullLine.substring(commaIndex + 1).trim();
                }
            }

            // URL handling
            else if (!line.startsWith("#")) {

                // A non-tag line counts as a stream URL by its scheme, by its media extension, by
                // .php or .jsp anywhere in it, or as any space-free text longer than 8 characters
                // holding both '/' and '.'; every other line is ignored.
                String lower = line.toLowerCase();

                if (lower.startsWith("http://") ||
                        lower.startsWith("https://") ||
                        lower.startsWith("rtmp://") ||
                        lower.startsWith("rtsp://") ||
                        lower.startsWith("mms://") ||
                        lower.startsWith("udp://") ||

                        lower.endsWith(".m3u8") ||
                        lower.endsWith(".ts") ||
                        lower.endsWith(".mpd") ||
                        lower.endsWith(".mp4") ||
                        lower.endsWith(".mkv") ||
                        lower.endsWith(".avi") ||
                        lower.endsWith(".flv") ||
                        lower.endsWith(".mov") ||
                        lower.endsWith(".wmv") ||

                        lower.contains(".php") ||
                        lower.contains(".jsp") ||

                        (line.contains("/") &&
                                line.contains(".") &&
                                line.length() > 8 &&
                                !line.contains(" "))) {

                    currentChannel.url = line;

                    if (currentChannel.title == null ||
                            currentChannel.title.isEmpty()) {

                        try {
                            String val = line;
                            int idx = val.lastIndexOf('/');

                            if (idx != -1 && idx < val.length() - 1) {
                                val = val.substring(idx + 1);
                            } else {
                                val = "Unknown Channel";
                            }

                            currentChannel.title = val;

                        } catch (Exception ignored) {
                            currentChannel.title = "Unknown Channel";
                        }
                    }

                    // The URL closes the entry: it is stored, and a new pending channel collects
                    // the tags that follow.
                    channels.add(currentChannel);
                    currentChannel = new M3uChannel();
                }
            }
        }
        // A pending channel that never got a URL is discarded.
        return new M3uPlaylist(channels, globalEpgUrls);
    }

    /**
     * Builds the regex from the key without escaping it and returns the text up to the next quote
     * from the first match, e.g. tvg-id="a" tvg-id="b" gives a; no match, or any exception, gives
     * null.
     */
    public static String extractAttribute(String line, String key) {
        try {
            Pattern pattern = Pattern.compile(key.concat("=\"(.*?)\""));
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                return matcher.group(1);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns the text after the first '='; no '=', an '=' at position 0, or an '=' as the last
     * character gives an empty string, e.g. "license_type=" gives "".
     */
    public static String valueAfterEquals(String line) {
        int index = line.indexOf("=");
        if (index > 0 && index < line.length() - 1) {
            return line.substring(index + 1);
        }
        return "";
    }
}
