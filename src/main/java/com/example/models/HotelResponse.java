package com.example.models;

import java.util.List;

import u4.b_2;

/**
 * Both fields are public and mutable, and status is plain text rather than a flag.
 */
public class HotelResponse {
    @b_2("status")
    public String status;
    @b_2("data")
    public List<HotelPromo> data;
}
