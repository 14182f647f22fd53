/*
 * Carries one playlist entry as M3uParser fills it in: display attributes from #EXTINF, the stream
 * URL, request headers from #EXTVLCOPT and #EXTHTTP, and DRM settings from #KODIPROP. The fields
 * are package-private, so the parser writes them directly, and code outside the package reads them
 * only through the getters. The Gson names let an entry be written to or read from JSON with
 * snake_case keys.
 */
package com.example.utils.m3u_reader;

import com.google.gson.annotations.SerializedName;

public final class M3uChannel {

    @SerializedName("group_title")
    String groupTitle;

    @SerializedName("http_origin")
    String httpOrigin;

    @SerializedName("http_referrer")
    String httpReferrer;

    @SerializedName("http_user_agent")
    String httpUserAgent;

    /**
     * The parser removes every space from this value.
     */
    @SerializedName("license_key")
    String licenseKey;

    @SerializedName("license_type")
    String licenseType;

    @SerializedName("manifest_type")
    String manifestType;

    /**
     * Taken from the first one present of tvg-synopsis, tvg-desc, description or tvg-plot.
     */
    @SerializedName("tvg_synopsis")
    String tvgSynopsis;

    @SerializedName("title")
    String title;

    @SerializedName("tvg_date")
    String tvgDate;

    @SerializedName("tvg_id")
    String tvgId;

    @SerializedName("tvg_logo")
    String tvgLogo;

    /**
     * The parser sets this to "vod" or "tv".
     */
    @SerializedName("type")
    String type;

    @SerializedName("url")
    String url;

    /**
     * The parser sets this only to "portrait", and only when type is "vod".
     */
    @SerializedName("type_vod")
    String typeVod;

    /**
     * An #EXTHTTP value that is not wrapped in braces, with all spaces removed.
     */
    @SerializedName("ext_http")
    String extHttp;

    /**
     * An #EXTHTTP value wrapped in braces, kept as raw JSON text.
     */
    @SerializedName("ext_http_headers")
    String extHttpHeaders;

    public final String getExtHttpHeaders() {
        return this.extHttpHeaders;
    }

    public final String getGroupTitle() {
        return this.groupTitle;
    }

    public final String getHttpOrigin() {
        return this.httpOrigin;
    }

    public final String getHttpReferrer() {
        return this.httpReferrer;
    }

    public final String getHttpUserAgent() {
        return this.httpUserAgent;
    }

    public final String getLicenseKey() {
        return this.licenseKey;
    }

    public final String getLicenseType() {
        return this.licenseType;
    }

    public final String getManifestType() {
        return this.manifestType;
    }

    public final String getSynopsis() {
        return this.tvgSynopsis;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTvgDate() {
        return this.tvgDate;
    }

    public final String getTvgId() {
        return this.tvgId;
    }

    public final String getTvgLogo() {
        return this.tvgLogo;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getTypeVod() {
        return this.typeVod;
    }
}
