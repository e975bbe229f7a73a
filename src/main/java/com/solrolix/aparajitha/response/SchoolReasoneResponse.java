/*
 * Gson model of the reason-list reply, carrying status and message strings alongside the
 * SchoolReason entries.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reasons a relay was not shown, listed under "Reason".
 */
public class SchoolReasoneResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("Reason")
    @Expose
    private List<SchoolReason> reason = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SchoolReason> getReason() {
        return reason;
    }
}
