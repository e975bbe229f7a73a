/*
 * Holds one element of the "Date" array: a single program date taken from the "Programdate" key.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolDateResponse {

    /**
     * Kept as the raw string with no date format assumed, so callers must parse it themselves.
     */
    @SerializedName("Programdate")
    @Expose
    private String programdate;

    public String getProgramdate() {
        return programdate;
    }

    public void setProgramdate(String programdate) {
        this.programdate = programdate;
    }

}
