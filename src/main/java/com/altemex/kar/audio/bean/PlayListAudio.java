/*
 * Eight fields with a getter and setter each, named like the matching fields of Audio but in a
 * separate, non-Serializable class, so a list entry is not an Audio and must be copied field by
 * field to become one. Unset numbers read 0 and strings null.
 */
package com.altemex.kar.audio.bean;

/**
 * A track of a play list as the server lists it.
 */
public class PlayListAudio {
    private long id;
    /**
     * name and title are both kept; neither getter falls back to the other.
     */
    private String name;
    private String title;
    private String artist;
    /**
     * An int position held as given; nothing here checks it against the length of any list.
     */
    private int index;
    private int durationTime;
    private int dataSource;
    private String imgUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
