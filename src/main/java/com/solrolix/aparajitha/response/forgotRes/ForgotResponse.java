/*
 * Gson model of the forgot-password reply: a status, a message and a boxed id, each left null when
 * its key is missing from the JSON.
 */
package com.solrolix.aparajitha.response.forgotRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("id")
    @Expose
    private Integer id;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getId() {
        return id;
    }
}
