package com.altemex.kar.audio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An album with what its page shows: cover, number of tracks, introduction, whether it is paid
 * content (1) or free (2), whether the controlled robot has bought it (1) or not (2), and the
 * caller's role on that robot (2 its manager, 1 a member).
 */
public class AlbumDetail {
    private String albumId;
    private String albumName;
    private String imgUrl;
    private int counter;
    private int paidContent;
    private int alreadyPaid;
    private int role;
    private ArrayList<AlbumContentDesBean> descriptions = new ArrayList<>();

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getCounter() {
        return counter;
    }

    public int getPaidContent() {
        return paidContent;
    }

    public int getAlreadyPaid() {
        return alreadyPaid;
    }

    public int getRole() {
        return role;
    }

    public ArrayList<AlbumContentDesBean> getDescriptions() {
        return descriptions;
    }
}
