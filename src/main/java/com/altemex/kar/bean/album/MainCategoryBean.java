package com.altemex.kar.bean.album;

import java.io.Serializable;

/**
 * An entry of the home page's banner or category grid: what it opens (depth: 0 a track, 1 an album, 2 a collection, 3 a web page, 4 textbooks, 5 stories), with its names, pictures, place and whether it is paid.
 */
public class MainCategoryBean implements Serializable {
    private Long albumId;
    private String albumName;
    private String name;
    private int depth;
    private int paidContent;
    private int position;
    private String uri;
    private String squareUri;
    private String webUri;

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getSquareUri() {
        return squareUri;
    }

    public void setSquareUri(String squareUri) {
        this.squareUri = squareUri;
    }

    public String getWebUri() {
        return webUri;
    }

    public void setWebUri(String webUri) {
        this.webUri = webUri;
    }
}
