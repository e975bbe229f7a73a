/*
 * Gson model holding a notification's topic, which is null when the JSON has no "topic" key.
 */
package com.solrolix.aparajitha.response.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailsNotification {

    @SerializedName("topic")
    @Expose
    private String topic;

    public String getTopic() {
        return topic;
    }
}
