/*
 * Holds one evening entry: a single string read from the "relaytime_evening" key of a JSON
 * element.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EveningTime {

    @SerializedName("relaytime_evening")
    @Expose
    private String relaytimeEvening;

    public String getRelaytimeEvening() {
        return relaytimeEvening;
    }

    public void setRelaytimeEvening(String relaytimeEvening) {
        this.relaytimeEvening = relaytimeEvening;
    }

}
