/*
 * Gson model of the help-download reply: status, message and the Usermanual entries under
 * "Usermanual".
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HelpDownloadResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("Usermanual")
    @Expose
    private List<Usermanual> usermanual = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Usermanual> getUsermanual() {
        return usermanual;
    }
}
