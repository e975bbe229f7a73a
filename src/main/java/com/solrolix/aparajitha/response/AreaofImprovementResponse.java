/*
 * Wraps the array under the "AreaOfImprovement" key of a JSON response, so Gson can read it into a
 * list of AreaOfImprovement objects.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AreaofImprovementResponse {

    /**
     * Starts as null, not as an empty list, so when the key is absent the getter returns null and
     * callers must check before iterating.
     */
    @SerializedName("AreaOfImprovement")
    @Expose
    private List<AreaOfImprovement> areaOfImprovement = null;

    public List<AreaOfImprovement> getAreaOfImprovement() {
        return areaOfImprovement;
    }

    public void setAreaOfImprovement(List<AreaOfImprovement> areaOfImprovement) {
        this.areaOfImprovement = areaOfImprovement;
    }

}
