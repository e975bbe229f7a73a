/*
 * Wraps the "EveningTime" array of a JSON response as a list of EveningTime entries that Gson
 * fills during deserialisation.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EveningRelayResponse {

    /**
     * Set to an empty ArrayList, so when the key is absent the getter yields an empty list instead
     * of null. Passing null to the setter would still replace it.
     */
    @SerializedName("EveningTime")
    @Expose
    private List<EveningTime> eveningTime = new ArrayList<>();

    public List<EveningTime> getEveningTime() {
        return eveningTime;
    }

    public void setEveningTime(List<EveningTime> eveningTime) {
        this.eveningTime = eveningTime;
    }
}
