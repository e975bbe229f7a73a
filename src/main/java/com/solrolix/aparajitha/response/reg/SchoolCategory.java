/*
 * Wraps the JSON array under the "SchoolCategory" key as a list of SchoolCategoryList items for
 * Gson.
 */
package com.solrolix.aparajitha.response.reg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolCategory {
    /**
     * The key and this class share the name SchoolCategory; the field stays null when that key is
     * absent.
     */
    @SerializedName("SchoolCategory")
    @Expose
    private List<SchoolCategoryList> schoolCategory = null;

    public List<SchoolCategoryList> getSchoolCategory() {
        return schoolCategory;
    }

    public void setSchoolCategory(List<SchoolCategoryList> schoolCategory) {
        this.schoolCategory = schoolCategory;
    }
}
