/*
 * Holds one record that Gson reads from a JSON object with id, state, standard, program and relay
 * date and time. The getters and setters only read and write the fields, with no checks or
 * conversion. @Expose matters only when Gson is built to skip fields that lack it.
 */
package com.solrolix.aparajitha.response.AdminResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdminGrid {


    /**
     * id and standard are boxed Integers, so a key missing from the JSON leaves them null rather
     * than 0, and unboxing them without a null check would throw.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("standard")
    @Expose
    private Integer standard;
    /**
     * The JSON key is the capitalised "Program" while most other keys are lower case. Key matching
     * is case-sensitive, so changing this string would leave the field unfilled.
     */
    @SerializedName("Program")
    @Expose
    private String Program;
    @SerializedName("relaydate")
    @Expose
    private String relaydate;
    @SerializedName("relaytime")
    @Expose
    private String relaytime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getStandard() {
        return standard;
    }

    public void setStandard(Integer standard) {
        this.standard = standard;
    }

    public String getProgram() {
        return Program;
    }

    public void setProgram(String program) {
        Program = program;
    }

    public String getRelaydate() {
        return relaydate;
    }

    public void setRelaydate(String relaydate) {
        this.relaydate = relaydate;
    }

    public String getRelaytime() {
        return relaytime;
    }

    public void setRelaytime(String relaytime) {
        this.relaytime = relaytime;
    }
}
