/*
 * Wraps the "MorningTime" array of a JSON response as a list of MorningTime entries that Gson
 * fills during deserialisation.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MorningRelayResponse {

    /**
     * Set to an empty ArrayList, so a response without this key still gives an empty list rather
     * than null, unless the setter is passed null.
     */
    @SerializedName("MorningTime")
    @Expose
    private List<MorningTime> morningTime = new ArrayList<>();

    public List<MorningTime> getMorningTime() {
        return morningTime;
    }

    public void setMorningTime(List<MorningTime> morningTime) {
        this.morningTime = morningTime;
    }

}
