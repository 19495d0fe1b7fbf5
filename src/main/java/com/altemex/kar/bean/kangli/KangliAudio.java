/*
 * Plain holder whose ten fields are all strings, numbers included, so channel, frequency, bitrate
 * and duration arrive and leave as text and any arithmetic on them needs parsing first. It has
 * getters and setters only, with no checks. KangliScriptAudios holds lists of these in its audios
 * field.
 */
package com.altemex.kar.bean.kangli;

/**
 * An audio of a custom-content script: its id and address once uploaded, the script and item
 * (index) it belongs to, its title and its format (type, channels, frequency, bit rate) and
 * length.
 */
public class KangliAudio {
    private String id;
    /**
     * KangliAudioUrl carries the same id and url pair on its own.
     */
    private String url;
    /**
     * scriptId with index ties the audio to a KangliScriptInfo, which carries the same two fields.
     */
    private String scriptId;
    private String index;
    private String title;
    private String audioType;
    /**
     * Format values are kept as text, and this class attaches no unit to them.
     */
    private String channel;
    private String frequency;
    private String bitrate;
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getScriptId() {
        return scriptId;
    }

    public void setScriptId(String scriptId) {
        this.scriptId = scriptId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
