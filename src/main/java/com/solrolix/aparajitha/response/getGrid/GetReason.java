/*
 * Maps from JSON with Gson a record that has the same keys as Grid, apart from "Programid". Each
 * field reads the exact key in its @SerializedName and stays null when that key is absent.
 */
package com.solrolix.aparajitha.response.getGrid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetReason {
    /**
     * The field name starts with an upper-case letter, like its key; Gson binds by the annotation,
     * so renaming the field alone leaves the JSON key unchanged.
     */
    @SerializedName("Editid")
    @Expose
    private String Editid;
    @SerializedName("relayid")
    @Expose
    private String relayid;
    @SerializedName("Relaydate")
    @Expose
    private String relaydate;
    @SerializedName("topic")
    @Expose
    private String topic;
    @SerializedName("relaytime")
    @Expose
    private String relaytime;
    /**
     * Typed Integer, so Gson expects a whole number under "standard"; this key is lower-case,
     * unlike "Standard" in SumitEditGetRelay.
     */
    @SerializedName("standard")
    @Expose
    private Integer standard;

    @SerializedName("EditFlag")
    @Expose
    private String EditFlag;

    @SerializedName("UpdateFlag")
    @Expose
    private String UpdateFlag;

    public String getEditid() {
        return Editid;
    }

    /**
     * Assigns directly because the parameter editid differs in case from the field Editid, so the
     * parameter does not shadow the field.
     */
    public void setEditid(String editid) {
        Editid = editid;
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
        return EditFlag;
    }

    public void setEditFlag(String editFlag) {
        EditFlag = editFlag;
    }

    public String getUpdateFlag() {
        return UpdateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        UpdateFlag = updateFlag;
    }
}
