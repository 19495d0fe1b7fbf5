package com.altemex.uniotaserver.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Something that happened to a version check or download, with the download's size and how much
 * of it came.
 */
public class UniOTAEvent {
    public enum Event {
        /** The check found no newer version. */
        NOT_NEED_UPDATE,
        START_DOWNLOAD,
        DOWNLOAD_PROGRESS,
        /** The whole file came. */
        END_DOWNLOAD,
        /** The file was there already, whole. */
        ALREADY_DOWNLOAD,
        STOP_DOWNLOAD
    }

    private final Event event;
    private final long fileSize;
    private final long downloadFileSize;

    UniOTAEvent(Event event, long fileSize, long downloadFileSize) {
        this.event = event;
        this.fileSize = fileSize;
        this.downloadFileSize = downloadFileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getDownloadFileSize() {
        return downloadFileSize;
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("event", event).put("fileSize", fileSize)
                    .put("downloadFileSize", downloadFileSize).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
