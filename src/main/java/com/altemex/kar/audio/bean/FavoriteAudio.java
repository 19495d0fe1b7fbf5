/*
 * Three fields with a getter and setter each and no logic; FavoriteInfo groups lists of these by
 * robot id.
 */
package com.altemex.kar.audio.bean;

/**
 * A favourite track: its id, name and cover.
 */
public class FavoriteAudio {
    /**
     * The accessors are spelled getfID and setfID, with a lower-case f after get and set.
     */
    private long fID;
    private String name;
    private String imgUrl;

    public long getfID() {
        return fID;
    }

    public void setfID(long fID) {
        this.fID = fID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
