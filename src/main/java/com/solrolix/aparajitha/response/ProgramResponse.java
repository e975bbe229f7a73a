/*
 * Gson model of a programme list reply: a "type" string and the Program entries under "Program",
 * null when that key is absent.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgramResponse {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("Program")
    @Expose
    private List<Program> program = null;

    public String getType() {
        return type;
    }

    public List<Program> getProgram() {
        return program;
    }
}
