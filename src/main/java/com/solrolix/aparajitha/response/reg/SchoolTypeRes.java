/*
 * Gson model wrapping the list of SchoolType entries sent under the key "SchoolType"; the list
 * stays null when that key is missing.
 */
package com.solrolix.aparajitha.response.reg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolTypeRes {

    @SerializedName("SchoolType")
    @Expose
    private List<SchoolType> schoolType = null;

    public List<SchoolType> getSchoolType() {
        return schoolType;
    }
}
