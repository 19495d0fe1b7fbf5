package com.altemex.zjrobot.model;

/**
 * Which list the player plays from, by the type number the robot knows it by.
 */
public enum PlayListEnum {
    ALBUM(1),
    COLLECTION(3),
    SEARCH(4);

    private final int type;

    PlayListEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
