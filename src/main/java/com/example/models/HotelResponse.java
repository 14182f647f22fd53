/*
 * Public fields receive the status and the data list directly from Gson.
 */
package com.example.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HotelResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public List<HotelPromo> data;
}
