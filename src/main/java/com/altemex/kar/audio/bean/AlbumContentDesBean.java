package com.altemex.kar.audio.bean;

import java.io.Serializable;

/**
 * One part of an album's introduction: its heading and its text.
 */
public class AlbumContentDesBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
