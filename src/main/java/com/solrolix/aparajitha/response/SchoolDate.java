/*
 * Wraps the "Date" array of a JSON response as a list of SchoolDateResponse items, each carrying
 * one program date string.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SchoolDate {

    /**
     * Defaults to an empty list, so a response without a "Date" key still gives callers a list
     * they can loop over.
     */
    @SerializedName("Date")
    @Expose
    private List<SchoolDateResponse> date = new ArrayList<>();

    public List<SchoolDateResponse> getDate() {
        return date;
    }

    public void setDate(List<SchoolDateResponse> date) {
        this.date = date;
    }
}
