package com.altemex.kar.bean.kangli;

/**
 * An uploaded audio: its id and the address it is served at.
 */
public class KangliAudioUrl {
    private String id;
    private String url;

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
}
