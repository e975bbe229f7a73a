/*
 * Gson model for one area-of-improvement entry: a numeric id and its text, read from the "id" and
 * "areaofimprovement" keys.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AreaOfImprovement {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("areaofimprovement")
    @Expose
    private String areaofimprovement;

    public Integer getId() {
        return id;
    }

    public String getAreaofimprovement() {
        return areaofimprovement;
    }
}
