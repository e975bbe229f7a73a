/*
 * Gson model wrapping the Taluka entries listed under "Taluka"; the list is null when the key is
 * absent.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TalukResponse {

    @SerializedName("Taluka")
    @Expose
    private List<Taluka> taluka = null;

    public List<Taluka> getTaluka() {
        return taluka;
    }
}
