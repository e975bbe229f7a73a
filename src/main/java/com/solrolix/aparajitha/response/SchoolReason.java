/*
 * Gson model holding an Integer id and the text from "reason"; the id stays null when its key is
 * absent.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reason a relay was not shown.
 */
public class SchoolReason {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("reason")
    @Expose
    private String reason;

    public Integer getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }
}
