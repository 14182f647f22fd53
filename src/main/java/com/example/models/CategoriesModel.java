package com.example.models;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CategoriesModel {
    @SerializedName("id") String id;
    @SerializedName("logos") String logos;
    @SerializedName("name") String name;
    @SerializedName("type") String type;

    public String getId() {
        return id;
    }

    public String getLogos() {
        return logos;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @SerializedName("playlist") List<PlaylistModel> playlist;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaylist(List<PlaylistModel> playlist) {
        this.playlist = playlist;
    }

    public List<PlaylistModel> getPlaylist() {
        return playlist;
    }

    /**
     * Each element goes through a fresh Gson twice, toJson then fromJson with CategoriesModel.class. The
     * result keeps input order and size. An empty list gives an empty result, and a null list throws.
     * This instance's fields are not used.
     */
    public List<CategoriesModel> getCategoriesModel(List<Object> list) {
        List<CategoriesModel> list1 = new ArrayList<>();
        for (Object object: list) {
            CategoriesModel model = new Gson().fromJson(new Gson().toJson(object), CategoriesModel.class);
            list1.add(model);
        }

        return list1;
    }
}
