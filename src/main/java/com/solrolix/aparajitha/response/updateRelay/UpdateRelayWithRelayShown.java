/*
 * Gson model of the reply to storing a shown-relay report: a status, a message and the stored
 * report's id.
 */
package com.solrolix.aparajitha.response.updateRelay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * "Editid" is the id of the report just stored; RatingNew sends it to doRating as rating_id.
 */
public class UpdateRelayWithRelayShown {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The id arrives as a string under the capitalized key "Editid", not as a number, so it is
     * passed on as text.
     */
    @SerializedName("Editid")
    @Expose
    private String editid;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getEditid() {
        return editid;
    }
}
