/*
 * Holds one morning entry: a single string read from the "relaytime" key of a JSON element.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MorningTime {

    /**
     * Uses the plain "relaytime" key, unlike the evening entry's "relaytime_evening", so the two
     * entry types cannot be swapped when parsing.
     */
    @SerializedName("relaytime")
    @Expose
    private String relaytime;

    public String getRelaytime() {
        return relaytime;
    }

    public void setRelaytime(String relaytime) {
        this.relaytime = relaytime;
    }

}
