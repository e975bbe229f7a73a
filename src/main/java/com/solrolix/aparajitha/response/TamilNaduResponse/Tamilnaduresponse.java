/*
 * Gson model of a grid reply: status, message and the Grid rows under "Grid".
 */
package com.solrolix.aparajitha.response.TamilNaduResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tamilnaduresponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("Grid")
    @Expose
    private List<Grid> grid = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Grid> getGrid() {
        return grid;
    }
}
