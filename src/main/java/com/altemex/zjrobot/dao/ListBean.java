package com.altemex.zjrobot.dao;

/**
 * A track as a play list stores it: its id (fid), its play count (c) and its name (n).
 */
public class ListBean {
    private long fid;
    private int c;
    private String n;

    public long getFid() {
        return fid;
    }

    public int getC() {
        return c;
    }

    public String getN() {
        return n;
    }
}
