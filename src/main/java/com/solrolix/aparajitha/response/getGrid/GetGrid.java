/*
 * Gson model of a reply holding a status, a message and a list of GetReason entries under the
 * capitalized key "Reason".
 */
package com.solrolix.aparajitha.response.getGrid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGrid {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The null initializer stays when the key is absent, so getReason can return null rather than
     * an empty list.
     */
    @SerializedName("Reason")
    @Expose
    private List<GetReason> reason = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<GetReason> getReason() {
        return reason;
    }
}
