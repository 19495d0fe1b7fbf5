/*
 * Four fields with a getter and setter each; list holds the section's Album entries, which are
 * Serializable though a Section itself is not.
 */
package com.altemex.kar.audio.bean;

import java.util.List;

/**
 * A section of the home page: its name, type, position and its albums.
 */
public class Section {
    private String name;
    /**
     * A free string; this class gives it no fixed set of values.
     */
    private String type;
    private int position;
    private List<Album> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<Album> getList() {
        return list;
    }

    public void setList(List<Album> list) {
        this.list = list;
    }
}
