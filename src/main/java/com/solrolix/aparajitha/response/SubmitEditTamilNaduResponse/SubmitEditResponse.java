/*
 * Gson model of the reply that loads a relay report: status, message and the SumitEditGetRelay
 * entries under "Relay".
 */
package com.solrolix.aparajitha.response.SubmitEditTamilNaduResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmitEditResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("Relay")
    @Expose
    private List<SumitEditGetRelay> relay = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<SumitEditGetRelay> getRelay() {
        return relay;
    }
}
