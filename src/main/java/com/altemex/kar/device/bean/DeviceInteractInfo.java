package com.altemex.kar.device.bean;

/**
 * One entry of a robot's interaction history: what was asked and answered, when (milliseconds),
 * the request's session and the asker's name.
 */
public class DeviceInteractInfo {
    private String sid;
    private long time;
    private String request;
    private String response;
    private String uri;
    private String nickname;

    /** The request's session, whose recording the server keeps; empty for online and offline events. */
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
