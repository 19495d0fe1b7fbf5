package com.altemex.kar.tts.bean;

import java.io.Serializable;

/**
 * A voice that the robot can speak in: its id, its name and the state of its making (see
 * MergeStatusManger).
 */
public class PronunciationPersonInfo implements Serializable {
    private String voiceId;
    private String name;
    private int status;

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
