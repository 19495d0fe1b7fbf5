/*
 * Orders Album objects ascending by getPosition, returning the difference of the two positions.
 */
package com.altemex.zjrobot.util;

import com.altemex.kar.audio.bean.Album;

import java.util.Comparator;

/**
 * 按位置比较专辑
 */

public class ComparatorTag  implements Comparator {

    @Override
    public int compare(Object p1, Object p2) {
        Album album1 = (Album) p1;
        Album album2 = (Album) p2;
        return album1.getPosition() - album2.getPosition();
    }
}
