/*
 * Gson model of an OTP reply: status and message strings plus an Integer gid, which stays null
 * when the reply omits "gid".
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("gid")
    @Expose
    private Integer gid;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getGid() {
        return gid;
    }
}
