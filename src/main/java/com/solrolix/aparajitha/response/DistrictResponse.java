/*
 * Gson model wrapping the "District" list; getDistrict returns null when the key is missing.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistrictResponse {

    @SerializedName("District")
    @Expose
    private List<District> district = null;

    public List<District> getDistrict() {
        return district;
    }
}
