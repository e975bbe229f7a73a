/*
 * Gson model of one school category entry, read from the capitalized JSON key "SchoolCategory".
 */
package com.solrolix.aparajitha.response.reg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolCategoryList {

    @SerializedName("SchoolCategory")
    @Expose
    private String schoolCategory;

    public String getSchoolCategory() {
        return schoolCategory;
    }
}
