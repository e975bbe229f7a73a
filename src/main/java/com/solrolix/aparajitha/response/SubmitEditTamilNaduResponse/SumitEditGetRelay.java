/*
 * Holds one relay record as Gson reads it from, or writes it to, JSON. Each field is bound to the
 * exact key in its @SerializedName, so the mixed casing of those keys (for example "Editid" beside
 * "relayid") must match the JSON character for character. @Expose keeps each field in play when
 * Gson is built to skip fields without that annotation. Every field is an Integer or a String, so
 * any key missing from the JSON leaves its field null, and its getter then returns null.
 */
package com.solrolix.aparajitha.response.SubmitEditTamilNaduResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SumitEditGetRelay {
    /**
     * Typed Integer, so Gson expects a whole number under "Editid"; a value it cannot read as an
     * int makes the parse fail instead of giving null.
     */
    @SerializedName("Editid")
    @Expose
    private Integer editid;
    @SerializedName("relayid")
    @Expose
    private Integer relayid;
    /**
     * Date and time arrive as two separate raw strings, and nothing here parses or checks their
     * format.
     */
    @SerializedName("Relaydate")
    @Expose
    private String relaydate;
    @SerializedName("relaytime")
    @Expose
    private String relaytime;
    @SerializedName("Standard")
    @Expose
    private String standard;
    @SerializedName("Program")
    @Expose
    private String program;
    /**
     * Gson maps this capitalised field by the "Programid" key, not by the field name, and
     * getProgramid and setProgramid are its only accessors.
     */
    @SerializedName("Programid")
    @Expose
    private String Programid;
    @SerializedName("Relayshown")
    @Expose
    private String relayshown;
    @SerializedName("reason")
    @Expose
    private String reason;
    /**
     * Held as a String rather than a number, so a caller that needs a count must parse it and deal
     * with null or non-numeric text.
     */
    @SerializedName("NoofStudentAttended")
    @Expose
    private String noofStudentAttended;
    @SerializedName("WhatStudentLikes")
    @Expose
    private String whatStudentLikes;
    @SerializedName("OthersRemark")
    @Expose
    private String othersRemark;
    /**
     * The two file strings and the two Ext strings are independent fields; this class does not
     * check that a file has a matching extension.
     */
    @SerializedName("File1")
    @Expose
    private String file1;
    @SerializedName("File2")
    @Expose
    private String file2;
    @SerializedName("Ext1")
    @Expose
    private String Ext1;
    @SerializedName("Ext2")
    @Expose
    private String Ext2;

    public Integer getEditid() {
        return editid;
    }

    public void setEditid(Integer editid) {
        this.editid = editid;
    }

    public Integer getRelayid() {
        return relayid;
    }

    public void setRelayid(Integer relayid) {
        this.relayid = relayid;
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

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getProgramid() {
        return Programid;
    }

    /**
     * Assigns the field directly because the parameter's lower-case name differs from the field
     * Programid, so the parameter does not shadow the field.
     */
    public void setProgramid(String programid) {
        Programid = programid;
    }

    public String getRelayshown() {
        return relayshown;
    }

    public void setRelayshown(String relayshown) {
        this.relayshown = relayshown;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNoofStudentAttended() {
        return noofStudentAttended;
    }

    public void setNoofStudentAttended(String noofStudentAttended) {
        this.noofStudentAttended = noofStudentAttended;
    }

    public String getWhatStudentLikes() {
        return whatStudentLikes;
    }

    public void setWhatStudentLikes(String whatStudentLikes) {
        this.whatStudentLikes = whatStudentLikes;
    }

    public String getOthersRemark() {
        return othersRemark;
    }

    public void setOthersRemark(String othersRemark) {
        this.othersRemark = othersRemark;
    }

    public String getFile1() {
        return file1;
    }

    public void setFile1(String file1) {
        this.file1 = file1;
    }

    public String getFile2() {
        return file2;
    }

    public void setFile2(String file2) {
        this.file2 = file2;
    }

    public String getExt1() {
        return Ext1;
    }

    /**
     * This uses the same direct assignment as setProgramid, since the parameter ext1 differs in
     * case from the field Ext1.
     */
    public void setExt1(String ext1) {
        Ext1 = ext1;
    }

    public String getExt2() {
        return Ext2;
    }

    public void setExt2(String ext2) {
        Ext2 = ext2;
    }
}
