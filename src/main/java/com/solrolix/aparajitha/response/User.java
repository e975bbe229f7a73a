/*
 * Gson model of one user record: each field is filled from the JSON key named in its
 * @SerializedName, and the getters only read it back, so with no setters the values come only from
 * deserialization.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * A key missing from the JSON leaves its field null, the boxed id included, so callers must
     * check for null before using a value.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("grid")
    @Expose
    private String grid;
    @SerializedName("url")
    @Expose
    private String url;

    public Integer getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFullname() {
        return fullname;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getGrid() {
        return grid;
    }

    public String getUrl() {
        return url;
    }
}
