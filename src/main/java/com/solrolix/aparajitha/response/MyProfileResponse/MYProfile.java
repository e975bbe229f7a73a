/*
 * Holds a school profile as a flat set of strings that Gson reads from one JSON object. The fields
 * cover type, category, composition, name, medium, contact details, address lines, a location
 * hierarchy and two flags. Every value, including numbers and flags, is kept as the raw JSON
 * string, and the accessors pass values through without trimming, parsing or checks. The keys mix
 * upper- and lower-case first letters, so each @SerializedName must match the JSON spelling
 * exactly or its field stays null.
 */
package com.solrolix.aparajitha.response.MyProfileResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MYProfile {

    @SerializedName("Schooltype")
    @Expose
    private String schooltype;

    @SerializedName("SchoolCategory")
    @Expose
    private String SchoolCategory;

    @SerializedName("schoolcomposition")
    @Expose
    private String schoolcomposition;

    /**
     * "Schoolname" is capitalised in the JSON while the neighbouring "schoolcomposition" and
     * "schoolmedium" keys are not. Each key must be copied exactly rather than made uniform.
     */
    @SerializedName("Schoolname")
    @Expose
    private String schoolname;

    @SerializedName("schoolmedium")
    @Expose
    private String schoolmedium;

    @SerializedName("contactperson")
    @Expose
    private String contactperson;

    /**
     * Contact numbers are Strings, which keeps leading zeros or a plus sign that a numeric type
     * would drop.
     */
    @SerializedName("contactpersonNo")
    @Expose
    private String contactpersonNo;

    @SerializedName("SchoolNumber")
    @Expose
    private String SchoolNumber;

    @SerializedName("Emailid")
    @Expose
    private String emailid;

    /**
     * add1 and add2 come from separate keys and nothing here joins them. A caller building one
     * address line must combine them and allow for either being null.
     */
    @SerializedName("add1")
    @Expose
    private String add1;

    @SerializedName("add2")
    @Expose
    private String add2;

    /**
     * state, district, taluka and village are each read from their own key, and the class never
     * checks them against one another.
     */
    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("district")
    @Expose
    private String district;

    @SerializedName("taluka")
    @Expose
    private String taluka;

    @SerializedName("village")
    @Expose
    private String village;

    @SerializedName("ruralurban")
    @Expose
    private String ruralurban;

    /**
     * uptostd is kept as a String, so any numeric comparison needs parsing and must allow for null
     * when the key is missing.
     */
    @SerializedName("uptostd")
    @Expose
    private String uptostd;
    /**
     * Mflag and Eflag are read as Strings with no limit on their values. Any meaning given to them
     * lives in the code that reads this profile.
     */
    @SerializedName("Mflag")
    @Expose
    private String Mflag;
    @SerializedName("Eflag")
    @Expose
    private String Eflag;


    /**
     * The accessors do not follow the field order, but Gson maps by field and key, so reordering
     * either has no effect on parsing.
     */
    public String getSchooltype() {
        return schooltype;
    }

    public void setSchooltype(String schooltype) {
        this.schooltype = schooltype;
    }

    public String getSchoolCategory() {
        return SchoolCategory;
    }

    public void setSchoolCategory(String schoolCategory) {
        SchoolCategory = schoolCategory;
    }

    public String getSchoolcomposition() {
        return schoolcomposition;
    }

    public void setSchoolcomposition(String schoolcomposition) {
        this.schoolcomposition = schoolcomposition;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getSchoolmedium() {
        return schoolmedium;
    }

    public void setSchoolmedium(String schoolmedium) {
        this.schoolmedium = schoolmedium;
    }

    public String getContactperson() {
        return contactperson;
    }

    public void setContactperson(String contactperson) {
        this.contactperson = contactperson;
    }

    public String getContactpersonNo() {
        return contactpersonNo;
    }

    public void setContactpersonNo(String contactpersonNo) {
        this.contactpersonNo = contactpersonNo;
    }

    public String getSchoolNumber() {
        return SchoolNumber;
    }

    public void setSchoolNumber(String schoolNumber) {
        SchoolNumber = schoolNumber;
    }

    public String getRuralurban() {
        return ruralurban;
    }

    public void setRuralurban(String ruralurban) {
        this.ruralurban = ruralurban;
    }

    public String getUptostd() {
        return uptostd;
    }

    public void setUptostd(String uptostd) {
        this.uptostd = uptostd;
    }

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public String getAdd1() {
        return add1;
    }

    public void setAdd1(String add1) {
        this.add1 = add1;
    }

    public String getAdd2() {
        return add2;
    }

    public void setAdd2(String add2) {
        this.add2 = add2;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getMflag() {
        return Mflag;
    }

    public void setMflag(String mflag) {
        Mflag = mflag;
    }

    public String getEflag() {
        return Eflag;
    }

    public void setEflag(String eflag) {
        Eflag = eflag;
    }
}
