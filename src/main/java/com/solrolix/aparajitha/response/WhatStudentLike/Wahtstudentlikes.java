/*
 * Wraps the JSON array under the "whatstudentlikes" key as a list of Whatstudentlike items for
 * Gson.
 */
package com.solrolix.aparajitha.response.WhatStudentLike;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Wahtstudentlikes {
    /**
     * Starts null and stays null if the key is absent, so check it before iterating.
     */
    @SerializedName("whatstudentlikes")
    @Expose
    private List<Whatstudentlike> whatstudentlikes = null;

    public List<Whatstudentlike> getWhatstudentlikes() {
        return whatstudentlikes;
    }

    public void setWhatstudentlikes(List<Whatstudentlike> whatstudentlikes) {
        this.whatstudentlikes = whatstudentlikes;
    }
}
