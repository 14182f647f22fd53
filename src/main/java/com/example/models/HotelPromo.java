/*
 * Holds one promotion entry that Gson fills from snake_case JSON keys such as image_url and
 * wifi_ssid, mapped onto camelCase fields. Every field is a string, and a key missing from the
 * JSON leaves its field null.
 */
package com.example.models;

import com.google.gson.annotations.SerializedName;

public class HotelPromo {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * wifi_ssid and wifi_pass are kept as plain strings exactly as received.
     */
    @SerializedName("wifi_ssid")
    private String wifiSsid;

    @SerializedName("wifi_pass")
    private String wifiPass;

    @SerializedName("cs_contact")
    private String csContact;

    @SerializedName("cs_text")
    private String csText;


    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWifiPass() {
        return wifiPass;
    }

    public String getCsContact() {
        return csContact;
    }

    public String getCsText() {
        return csText;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }
}
