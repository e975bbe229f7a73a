/*
 * Gson model of the profile reply. Unlike most replies, its text comes under "msg", and the
 * MYProfile entries come under "Profile".
 */
package com.solrolix.aparajitha.response.MyProfileResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("Profile")
    @Expose
    private List<MYProfile> profile = null;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<MYProfile> getProfile() {
        return profile;
    }
}
