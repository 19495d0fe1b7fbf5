package com.altemex.zjrobot.ui.search;

/**
 * A keyword for the search pages, by what it is for (type "event_audio_key_word": the tracks).
 */
public class SearchBean {
    private final String type;
    private final String keyword;

    public SearchBean(String type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    public String getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }
}
