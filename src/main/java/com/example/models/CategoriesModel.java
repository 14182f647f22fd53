package com.example.models;

import com.google.gson.c_2;

import java.util.ArrayList;
import java.util.List;

import u4.b_2;

public class CategoriesModel {
    @b_2("id") String id;
    @b_2("logos") String logos;
    @b_2("name") String name;
    @b_2("type") String type;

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

    @b_2("playlist") List<PlaylistModel> playlist;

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
     * Each element goes through a fresh c_2 twice, f then b with CategoriesModel.class. The result
     * keeps input order and size. An empty list gives an empty result, and a null list throws.
     * This instance's fields are not used.
     */
    public List<CategoriesModel> getCategoriesModel(List<Object> list) {
        List<CategoriesModel> list1 = new ArrayList<>();
        for (Object object: list) {
            CategoriesModel model = new c_2().b(CategoriesModel.class, new c_2().f(object));
            list1.add(model);
        }

        return list1;
    }
}
