package com.altemex.uniotaserver.client;

/**
 * What a call of the OTA client came to: a version check's answer, or a download's task.
 */
public class UniOTAResult {
    private final VersionInfo versionInfoResult;
    private final DownLoadTaskInfo taskInfoResult;

    UniOTAResult(VersionInfo versionInfoResult, DownLoadTaskInfo taskInfoResult) {
        this.versionInfoResult = versionInfoResult;
        this.taskInfoResult = taskInfoResult;
    }

    public VersionInfo getVersionInfoResult() {
        return versionInfoResult;
    }

    public DownLoadTaskInfo getTaskInfoResult() {
        return taskInfoResult;
    }
}
