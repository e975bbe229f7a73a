/*
 * Gson model for a reply with a status, a message and a list of AdminGrid rows read from the
 * "Grid" key.
 */
package com.solrolix.aparajitha.response.AdminResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdminGridResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("Grid")
    @Expose
    private List<AdminGrid> grid = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<AdminGrid> getGrid() {
        return grid;
    }
}
