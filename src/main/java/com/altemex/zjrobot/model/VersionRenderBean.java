package com.altemex.zjrobot.model;

/**
 * A row of the version history: the version's id, day and headline, as shown.
 */
public class VersionRenderBean {
    private String id;
    private String time;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
