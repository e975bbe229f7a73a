/*
 * Gson model of one taluka: an Integer id and its name, read from the "id" and "taluka" keys.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Taluka {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("taluka")
    @Expose
    private String taluka;

    public Integer getId() {
        return id;
    }

    public String getTaluka() {
        return taluka;
    }
}
