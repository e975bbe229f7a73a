/*
 * Gson model of a programme-list reply that, unlike ProgramResponse, carries status and message
 * strings instead of a type.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Programmes of a state, standard and date; each Program carries its id and topic.
 */
public class SchoolRelayProgramResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("Program")
    @Expose
    private List<Program> program = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Program> getProgram() {
        return program;
    }
}
