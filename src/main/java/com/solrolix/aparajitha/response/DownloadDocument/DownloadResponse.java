/*
 * Gson model of a download reply: status, message and the DownloadFile entries listed under
 * "File".
 */
package com.solrolix.aparajitha.response.DownloadDocument;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DownloadResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("File")
    @Expose
    private List<DownloadFile> file = null;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DownloadFile> getFile() {
        return file;
    }
}
