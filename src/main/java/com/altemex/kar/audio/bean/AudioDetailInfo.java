/*
 * A plain holder of six fields with a getter and setter each; unlike Audio it is not Serializable,
 * so it cannot travel in a Bundle as a Serializable extra.
 */
package com.altemex.kar.audio.bean;

/**
 * A track's details, with its (encrypted) address.
 */
public class AudioDetailInfo {
    private long id;
    private String title;
    private String artist;
    /**
     * Total play time and play count are separate ints; nothing here derives one from the other.
     */
    private int totalContentPlayTime;
    private int playCount;
    /**
     * Stored exactly as given; this class does nothing to decode it.
     */
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getTotalContentPlayTime() {
        return totalContentPlayTime;
    }

    public void setTotalContentPlayTime(int totalContentPlayTime) {
        this.totalContentPlayTime = totalContentPlayTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
