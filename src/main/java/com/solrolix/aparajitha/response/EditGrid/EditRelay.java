/*
 * Gson model of a relay-edit reply: status, message and the GetRelay entries under "Relay".
 */
package com.solrolix.aparajitha.response.EditGrid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditRelay {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("Relay")
    @Expose
    private List<GetRelay> relay = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<GetRelay> getRelay() {
        return relay;
    }
}
