/*
 * One entry of that list, holding an integer id and a text value, each read by Gson from its own
 * JSON key.
 */
package com.solrolix.aparajitha.response.WhatStudentLike;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Whatstudentlike {
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Uses the same "whatstudentlikes" key as the wrapper's array, but here the key holds a single
     * String rather than a list.
     */
    @SerializedName("whatstudentlikes")
    @Expose
    private String whatstudentlikes;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getWhatstudentlikes() {
        return whatstudentlikes;
    }

    public void setWhatstudentlikes(String whatstudentlikes) {
        this.whatstudentlikes = whatstudentlikes;
    }
}
