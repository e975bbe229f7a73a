/*
 * Gson model of one help-manual entry, read from JSON and exposed only through getters.
 */
package com.solrolix.aparajitha.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Usermanual {

    /**
     * The file keys are capitalized "Filename" and "Filepath" while "language" is lower case; Gson
     * matches names exactly, so the JSON must use these spellings.
     */
    @SerializedName("Filename")
    @Expose
    private String filename;
    @SerializedName("Filepath")
    @Expose
    private String filepath;
    @SerializedName("language")
    @Expose
    private String language;

    public String getFilename() {
        return filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getLanguage() {
        return language;
    }
}
