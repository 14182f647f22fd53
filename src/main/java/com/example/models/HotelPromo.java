package com.example.models;

import u4.b_2;

/**
 * id is mapped but has no getter, so callers cannot read it. The other fields are read-only
 * through getters and have no setters.
 */
public class HotelPromo {
    @b_2("id")
    private String id;

    @b_2("title")
    private String title;

    @b_2("description")
    private String description;

    @b_2("image_url")
    private String imageUrl;

    @b_2("wifi_ssid")
    private String wifiSsid;

    @b_2("wifi_pass")
    private String wifiPass;

    @b_2("cs_contact")
    private String csContact;

    @b_2("cs_text")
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
