/*
 * Maps a single id and name pair from JSON with Gson.
 */
package com.solrolix.aparajitha.response.reg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolType {
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The key is "Schooltype" with a capital S; Gson matches names exactly, so any other casing in
     * the JSON leaves this field null.
     */
    @SerializedName("Schooltype")
    @Expose
    private String schooltype;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSchooltype() {
        return schooltype;
    }

    public void setSchooltype(String schooltype) {
        this.schooltype = schooltype;
    }
}
