/*
 * Describes one download for the OTA client: the address to fetch, and the folder and name the
 * file is saved under. The size and MD5 are checked against a file already there before any new
 * download. The object also carries the stop flag that the client's download loop reads between
 * chunks.
 */
package com.altemex.uniotaserver.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A file to download: from where, into which folder and name, its size and MD5.
 */
public class DownLoadTaskInfo {
    private String fileDownloadUrl;
    private String saveFilePath;
    private String savefileName;
    private long fileSize;
    private String md5;
    /**
     * Set by stopDownloadTask and cleared when a download starts. It is volatile so the download
     * thread sees a stop made from another thread.
     */
    volatile boolean stopped;

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSavefileName() {
        return savefileName;
    }

    public void setSavefileName(String savefileName) {
        this.savefileName = savefileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("fileDownloadUrl", fileDownloadUrl).put("saveFilePath", saveFilePath)
                    .put("savefileName", savefileName).put("fileSize", fileSize).put("md5", md5).toString();
        } catch (JSONException e) {
            // Falls back to an empty JSON object, so callers get parseable text either way.
            return "{}";
        }
    }
}
