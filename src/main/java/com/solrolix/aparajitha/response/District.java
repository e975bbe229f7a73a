/*
 * Gson model pairing a district's numeric id with its name; id is an Integer, so it can be null.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class District {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("district")
    @Expose
    private String district;

    public Integer getId() {
        return id;
    }

    public String getDistrict() {
        return district;
    }
}
