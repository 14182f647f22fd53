/*
 * Describes one playlist entry whose string fields Gson fills from snake_case JSON keys, plus a
 * local selection flag. Instances come from Gson through the no-argument constructor, from the
 * six-argument constructor, or from getPlaylistModel, which turns loose list elements into typed
 * copies by a JSON round trip. Getters and setters pass values through unchanged, so any reading
 * of flags such as is_private or custom_http is left to callers. The class is Serializable, and
 * its fields are strings plus one boolean.
 */
package com.example.models;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlaylistModel implements Serializable{
    /**
     * A numeric JSON id such as 12 is read by Gson as the string "12".
     */
    @SerializedName("id") String id;
    @SerializedName("category") String category;
    @SerializedName("channel") String channel;
    @SerializedName("custom_http") String custom_http;
    @SerializedName("custom_http_value") String custom_http_value;
    @SerializedName("img") String img;
    /**
     * Stored as text, so a JSON boolean true arrives as the string "true" and callers must compare
     * strings.
     */
    @SerializedName("is_private") String is_private;
    @SerializedName("label") String label;
    @SerializedName("license_key") String license_key;
    @SerializedName("license_type") String license_type;
    @SerializedName("manifest_type") String manifest_type;
    @SerializedName("origin_value") String origin_value;
    @SerializedName("pl_type") String pl_type;
    @SerializedName("referrer") String referrer;
    @SerializedName("referrer_value") String referrer_value;
    @SerializedName("source") String source;
    @SerializedName("telegram") String telegram;
    @SerializedName("tvg_id") String tvg_id;
    @SerializedName("tvg_date") String tvg_date;
    @SerializedName("type") String type;
    @SerializedName("url") String url;
    @SerializedName("user_agent") String user_agent;
    /**
     * A key absent from the JSON keeps "portrait", because Gson builds instances through the
     * no-argument constructor, which runs this initializer; the six-argument constructor keeps it
     * too.
     */
    @SerializedName("vod_orientation") String vod_orientation = "portrait";

    /**
     * Carries no SerializedName key, so selection is local state that starts false.
     */
    boolean isSelect = false;

    /**
     * Gson uses this constructor when one exists, so initializers such as vod_orientation and
     * isSelect run before JSON values are applied. Without it, Gson would allocate instances
     * without running those initializers.
     */
    public PlaylistModel() {
    }

    public String getCategory() {
        return category;
    }

    public String getChannel() {
        return channel;
    }

    public String getCustom_http() {
        return custom_http;
    }

    public String getCustom_http_value() {
        return custom_http_value;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIs_private() {
        return is_private;
    }

    public String getLabel() {
        return label;
    }

    public String getLicense_key() {
        return license_key;
    }

    public String getLicense_type() {
        return license_type;
    }

    public String getManifest_type() {
        return manifest_type;
    }

    public String getOrigin_value() {
        return origin_value;
    }

    public String getPl_type() {
        return pl_type;
    }

    /**
     * Works like getCategoriesModel: each element goes through toJson then fromJson on fresh Gson
     * instances, in input order. Empty input gives an empty list and a null list throws. This instance is not
     * used.
     */
    public List<PlaylistModel> getPlaylistModel(List<Object> list) {
        List<PlaylistModel> playlistModels = new ArrayList<>();
        for (Object obj: list) {
            // The element, whether a Map from generic parsing or a PlaylistModel, is written to
            // JSON and read back, so keys match by SerializedName names, unknown keys are dropped
            // and the result is a new object. A null element becomes JSON null and adds null to
            // the list.
            PlaylistModel playlistModel = new Gson().fromJson(new Gson().toJson(obj), PlaylistModel.class);
            playlistModels.add(playlistModel);
        }

        return playlistModels;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getReferrer_value() {
        return referrer_value;
    }

    public String getSource() {
        return source;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getTvg_date() {
        return tvg_date;
    }

    public String getTvg_id() {
        return tvg_id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public String getVodOrientation() {
        return vod_orientation;
    }

    /**
     * Gson still writes and reads this field under the name isSelect, so the flag survives the
     * round trip in getPlaylistModel.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCustom_http(String custom_http) {
        this.custom_http = custom_http;
    }

    public void setCustom_http_value(String custom_http_value) {
        this.custom_http_value = custom_http_value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLicense_key(String license_key) {
        this.license_key = license_key;
    }

    public void setLicense_type(String license_type) {
        this.license_type = license_type;
    }

    public void setManifest_type(String manifest_type) {
        this.manifest_type = manifest_type;
    }

    public void setOrigin_value(String origin_value) {
        this.origin_value = origin_value;
    }

    public void setPl_type(String pl_type) {
        this.pl_type = pl_type;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setReferrer_value(String referrer_value) {
        this.referrer_value = referrer_value;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public void setTvg_date(String tvg_date) {
        this.tvg_date = tvg_date;
    }

    public void setTvg_id(String tvg_id) {
        this.tvg_id = tvg_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public void setVodOrientation(String vod_orientation) {
        this.vod_orientation = vod_orientation;
    }

    /**
     * Sets only six fields; the other strings stay null, vod_orientation stays "portrait" and
     * isSelect stays false, because the field initializers run before this body.
     */
    public PlaylistModel(String id, String channel, String img, String category,
                         String telegram, String tvg_id) {
        this.id = id;
        this.channel = channel;
        this.img = img;
        this.category = category;
        this.telegram = telegram;
        this.tvg_id = tvg_id;
    }
}
