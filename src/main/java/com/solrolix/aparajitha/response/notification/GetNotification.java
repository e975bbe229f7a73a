/*
 * Wraps the JSON array under the "Notify" key as a list of DetailsNotification objects for Gson.
 */
package com.solrolix.aparajitha.response.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNotification {
    /**
     * Null until Gson fills it, and it stays null if the response lacks "Notify", so check it
     * before use.
     */
    @SerializedName("Notify")
    @Expose
    private List<DetailsNotification> notify = null;

    public List<DetailsNotification> getNotify() {
        return notify;
    }

    public void setNotify(List<DetailsNotification> notify) {
        this.notify = notify;
    }
}
