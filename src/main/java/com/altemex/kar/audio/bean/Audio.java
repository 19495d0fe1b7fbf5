/*
 * Holds one track's values with a getter and setter for each of eighteen fields and no logic, so
 * unset numbers read 0 and unset strings null. Several fields look alike but are stored apart:
 * audioId and id, title and name, duration and durationTime, dataSource and dateSource. No getter
 * falls back from one to its twin, so code reading a track must pick the field that was filled.
 * Being Serializable, a track can be passed whole in an Android Bundle or Intent extra.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;

/**
 * A track: its ids, title, artist, length, cover and address, where it comes from, how often it was played and whether it is paid for.
 */
public class Audio implements Serializable {
    /**
     * Kept apart from id below; setting one never changes the other.
     */
    private long audioId;
    private long albumId;
    private long id;
    private String title;
    /**
     * name and title are separate strings, so one can be null while the other is set.
     */
    private String name;
    private String artist;
    private int duration;
    /**
     * Both lengths are plain ints with no unit stated here, and neither is derived from the other.
     */
    private int durationTime;
    private int index;
    private int dataSource;
    /**
     * A String, unlike the int dataSource above despite the near-same name; each is read and
     * written on its own.
     */
    private String dateSource;
    private String imgUrl;
    private String url;
    private int playTimes;
    /**
     * depth, audition, alreadyPaid and paidContent are bare int codes with no meaning given in
     * this class; each holds 0 until set.
     */
    private int depth;
    private int audition;
    private int alreadyPaid;
    private int paidContent;

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(int durationTime) {
        this.durationTime = durationTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getDateSource() {
        return dateSource;
    }

    public void setDateSource(String dateSource) {
        this.dateSource = dateSource;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getAudition() {
        return audition;
    }

    public void setAudition(int audition) {
        this.audition = audition;
    }

    public int getAlreadyPaid() {
        return alreadyPaid;
    }

    public void setAlreadyPaid(int alreadyPaid) {
        this.alreadyPaid = alreadyPaid;
    }

    public int getPaidContent() {
        return paidContent;
    }

    public void setPaidContent(int paidContent) {
        this.paidContent = paidContent;
    }
}
