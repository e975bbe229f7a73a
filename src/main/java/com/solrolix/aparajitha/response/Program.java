/*
 * Gson model of one programme: its Integer id and its topic text, read from "id" and "topic".
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Program {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("topic")
    @Expose
    private String topic;

    public Integer getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }
}
