/*
 * Carries the three strings that Gson reads from the "File", "Filename" and "language" keys of a
 * JSON object. The class only stores them and hands them out through plain accessors.
 */
package com.solrolix.aparajitha.response.DownloadDocument;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadFile {


    @SerializedName("File")
    @Expose
    private String file;
    @SerializedName("Filename")
    @Expose
    private String Filename;

    @SerializedName("language")
    @Expose
    private String language;


    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFilename() {
        return Filename;
    }

    public void setFilename(String filename) {
        Filename = filename;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
