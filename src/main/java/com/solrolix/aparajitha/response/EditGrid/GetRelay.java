/*
 * Models one editable record that Gson reads from JSON: an integer id, several free-text strings,
 * and two file values, each with an extension value. Values are set only by Gson's reflection or
 * by the setters, and nothing here checks them or links them to each other. Any rule tying a file
 * to its extension, or requiring either to be present, belongs to the code that reads this object.
 */
package com.solrolix.aparajitha.response.EditGrid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRelay {

    /**
     * editid is the only numeric field, and as a boxed Integer it is null when the key is missing.
     */
    @SerializedName("editid")
    @Expose
    private Integer editid;
    @SerializedName("Relayshown")
    @Expose
    private String relayshown;
    @SerializedName("reason")
    @Expose
    private String reason;
    @SerializedName("OthersRemark")
    @Expose
    private String OthersRemark;
    /**
     * Kept as a String exactly as sent. Code that needs a number must parse it itself and handle
     * null or non-numeric text.
     */
    @SerializedName("NoofStudentAttended")
    @Expose
    private String NoofStudentAttended;
    @SerializedName("WhatStudentLikes")
    @Expose
    private String WhatStudentLikes;
    /**
     * File1 and File2 are independent strings, and the class does not require that both, or
     * either, be present.
     */
    @SerializedName("File1")
    @Expose
    private String file1;
    @SerializedName("File2")
    @Expose
    private String file2;
    /**
     * Ext1 and Ext2 come from their own keys and are never derived from the file values here.
     */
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

    public String getOthersRemark() {
        return OthersRemark;
    }

    public void setOthersRemark(String othersRemark) {
        OthersRemark = othersRemark;
    }

    public String getNoofStudentAttended() {
        return NoofStudentAttended;
    }

    public void setNoofStudentAttended(String noofStudentAttended) {
        NoofStudentAttended = noofStudentAttended;
    }

    public String getWhatStudentLikes() {
        return WhatStudentLikes;
    }

    public void setWhatStudentLikes(String whatStudentLikes) {
        WhatStudentLikes = whatStudentLikes;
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
