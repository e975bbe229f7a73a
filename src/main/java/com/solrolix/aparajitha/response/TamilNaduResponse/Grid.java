/*
 * Maps one record from JSON with Gson, binding each field to the exact key in its @SerializedName
 * and leaving it null when that key is absent. Here the ids are Strings while Programid and
 * standard are Integers, so comparing ids as numbers needs parsing first.
 */
package com.solrolix.aparajitha.response.TamilNaduResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Grid {
    @SerializedName("Editid")
    @Expose
    private String editid;
    @SerializedName("relayid")
    @Expose
    private String relayid;
    @SerializedName("Relaydate")
    @Expose
    private String relaydate;
    @SerializedName("topic")
    @Expose
    private String topic;
    /**
     * Integer in this class, while SumitEditGetRelay holds Programid as a String, so moving a
     * value between the two needs a conversion and a null check.
     */
    @SerializedName("Programid")
    @Expose
    private Integer Programid;
    @SerializedName("relaytime")
    @Expose
    private String relaytime;
    /**
     * The key here is lower-case "standard" and the type is Integer, unlike the String "Standard"
     * in SumitEditGetRelay; a non-integer JSON value under this key makes Gson's parse fail.
     */
    @SerializedName("standard")
    @Expose
    private Integer standard;

    /**
     * Both flags are kept as raw strings; this class gives their values no meaning and does no
     * check on them.
     */
    @SerializedName("EditFlag")
    @Expose
    private String editFlag;

    @SerializedName("UpdateFlag")
    @Expose
    private String UpdateFlag;

    public String getEditid() {
        return editid;
    }

    public void setEditid(String editid) {
        this.editid = editid;
    }

    public String getRelayid() {
        return relayid;
    }

    public void setRelayid(String relayid) {
        this.relayid = relayid;
    }

    public String getRelaydate() {
        return relaydate;
    }

    public void setRelaydate(String relaydate) {
        this.relaydate = relaydate;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Integer getProgramid() {
        return Programid;
    }

    public void setProgramid(Integer programid) {
        Programid = programid;
    }

    public String getRelaytime() {
        return relaytime;
    }

    public void setRelaytime(String relaytime) {
        this.relaytime = relaytime;
    }

    public Integer getStandard() {
        return standard;
    }

    public void setStandard(Integer standard) {
        this.standard = standard;
    }

    public String getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(String editFlag) {
        this.editFlag = editFlag;
    }

    public String getUpdateFlag() {
        return UpdateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        UpdateFlag = updateFlag;
    }
}
