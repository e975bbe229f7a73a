/*
 * Gson model wrapping the "State" list, which stays null when the key is missing.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateResponse {

    @SerializedName("State")
    @Expose
    private List<State> state = null;

    public List<State> getState() {
        return state;
    }
}
