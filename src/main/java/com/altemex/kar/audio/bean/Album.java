/*
 * Carries an album's values with a getter and setter for each of nine fields and no logic; numbers
 * read 0 and strings null until set. Being Serializable, a whole Album can be put into an Android
 * Bundle or Intent extra, and Section holds a list of them.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;

/**
 * An album or a category entry on the home page: its id, names, covers, how deep it leads (depth) and whether it is paid (paidContent).
 */
public class Album implements Serializable {
    /**
     * A long here, while AlbumDetail keeps its album id as a String, so matching the two needs a
     * conversion.
     */
    private long albumId;
    private String albumName;
    private String displayName;
    /**
     * Two covers are kept apart, imgUrl and squareImgUrl; neither getter falls back to the other
     * when one is null.
     */
    private String imgUrl;
    private String squareImgUrl;
    private int counter;
    private int position;
    private int depth;
    /**
     * An int code, not a boolean; this class gives its values no meaning, so readers compare it
     * with the codes the server sends.
     */
    private int paidContent;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSquareImgUrl() {
        return squareImgUrl;
    }

    public void setSquareImgUrl(String squareImgUrl) {
        this.squareImgUrl = squareImgUrl;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getPaidContent() {
        return paidContent;
    }

    public void setPaidContent(int paidContent) {
        this.paidContent = paidContent;
    }
}
